// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.core.particles;


public class ParticleTypes {
    public static SimpleParticleType f_123744_ = null; // FLAME
    public static SimpleParticleType f_123747_ = null; // FLASH
    public static SimpleParticleType f_123755_ = null; // LARGE_SMOKE
    public static SimpleParticleType f_123759_ = null; // POOF
    public static SimpleParticleType f_123762_ = null; // SMOKE
    public static SimpleParticleType f_123766_ = null; // SWEEP_ATTACK
    public static SimpleParticleType f_123796_ = null; // CLOUD
    public static SimpleParticleType f_123797_ = null; // CRIT
    public static SimpleParticleType f_123810_ = null; // END_ROD
    public static SimpleParticleType f_123813_ = null; // EXPLOSION
    public static SimpleParticleType f_175830_ = null; // ELECTRIC_SPARK
}
