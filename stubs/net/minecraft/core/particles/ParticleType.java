// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.core.particles;


public abstract class ParticleType<T extends ParticleOptions> {
}
