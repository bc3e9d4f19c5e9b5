// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.resources;


public class ResourceKey<T> {
    public ResourceLocation m_135782_() { return null; } // location
}
