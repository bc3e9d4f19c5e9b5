// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class Registries {
    public static ResourceKey<Registry<Item>> f_256913_ = null; // ITEM
    public static ResourceKey<Registry<CreativeModeTab>> f_279569_ = null; // CREATIVE_MODE_TAB
}
