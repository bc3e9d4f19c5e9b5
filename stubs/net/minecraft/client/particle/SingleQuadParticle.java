// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.particle;


public abstract class SingleQuadParticle extends Particle {
    public float f_107663_; // quadSize
}
