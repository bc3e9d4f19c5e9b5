// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Coloured dust: colour components 0..1 and a size scale. */
public class DustParticleOptions implements ParticleOptions {
    public static final ParticleType<DustParticleOptions> TYPE = new ParticleType<>(false) {};
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    @Override public ParticleType<DustParticleOptions> m_6012_() { return TYPE; } // getType
    public Vector3f getColor() { return color; }
    public float getScale() { return scale; }
}
