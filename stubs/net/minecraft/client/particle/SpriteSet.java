// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    default TextureAtlasSprite m_5819_(int p0, int p1) { return null; } // get
}
