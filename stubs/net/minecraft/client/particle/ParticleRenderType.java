// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.particle;


public interface ParticleRenderType {
    ParticleRenderType f_107431_ = null; // PARTICLE_SHEET_TRANSLUCENT
}
