// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static ResourceLocation f_118259_ = null; // LOCATION_BLOCKS
}
