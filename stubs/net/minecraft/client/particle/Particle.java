// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    public double x, y, z, xo, yo, zo;
    protected double f_107215_; // xd
    protected double f_107216_; // yd
    protected double f_107217_; // zd
    protected boolean f_107220_; // removed
    protected int f_107224_; // age
    /**
     * Fixed at 20 here; Minecraft's constructor picks a random lifetime.
     */
    protected int f_107225_ = 20; // lifetime
    protected float f_107226_; // gravity
    protected float f_107230_ = 1.0F; // alpha
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
    }

    /**
     * Keeps the given velocity exactly; Minecraft's constructor adds a random spread to it.
     */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    public void m_5989_() { // tick
        xo = x; yo = y; zo = z;
        if (f_107224_++ >= f_107225_) {
            remove();
            return;
        }
        // Moves with no block collision or ground slowdown, unlike Minecraft's tick.
        f_107216_ -= 0.04 * f_107226_;
        x += f_107215_; y += f_107216_; z += f_107217_;
        f_107215_ *= f_172258_; f_107216_ *= f_172258_; f_107217_ *= f_172258_;
    }

    /**
     * Always 0 here; Minecraft reads the light at the particle's position.
     */
    protected int m_6355_(float partialTick) { return 0; } // getLightColor

    public abstract ParticleRenderType m_7556_(); // getRenderType

    public void remove() { f_107220_ = true; }

    public boolean isAlive() { return !f_107220_; }

    /** Host readers for tests. */
    public int getAge() { return f_107224_; }
    public int getLifetime() { return f_107225_; }
    public float getAlpha() { return f_107230_; }
    public int lightColor(float partialTick) { return m_6355_(partialTick); }
}
