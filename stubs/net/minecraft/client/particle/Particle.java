// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.particle;


public abstract class Particle {
    public double f_107215_; // xd
    public double f_107216_; // yd
    public double f_107217_; // zd
    public boolean f_107220_; // removed
    public int f_107224_; // age
    public int f_107225_; // lifetime
    public float f_107226_; // gravity
    public float f_107230_; // alpha
    public float f_172258_; // friction
    public void m_5989_() { } // tick
    protected int m_6355_(float p0) { return 0; } // getLightColor
    public ParticleRenderType m_7556_() { return null; } // getRenderType
}
