// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    public void m_108337_(TextureAtlasSprite p0) { } // setSprite
}
