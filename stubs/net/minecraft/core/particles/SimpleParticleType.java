// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.core.particles;


public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
