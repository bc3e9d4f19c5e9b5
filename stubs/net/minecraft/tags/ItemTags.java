// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static TagKey<Item> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256913_, id); }
}
