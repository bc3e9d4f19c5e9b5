// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> p0, ResourceLocation p1) { return null; } // create
}
