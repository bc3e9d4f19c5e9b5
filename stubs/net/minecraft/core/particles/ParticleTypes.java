// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla particle types the mod sends, registered under their minecraft ids. */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = reg("flame", false); // FLAME
    public static final SimpleParticleType f_123747_ = reg("flash", false); // FLASH
    public static final SimpleParticleType f_123755_ = reg("large_smoke", false); // LARGE_SMOKE
    public static final SimpleParticleType f_123759_ = reg("poof", true); // POOF
    public static final SimpleParticleType f_123762_ = reg("smoke", false); // SMOKE
    public static final SimpleParticleType f_123766_ = reg("sweep_attack", true); // SWEEP_ATTACK
    public static final SimpleParticleType f_123796_ = reg("cloud", false); // CLOUD
    public static final SimpleParticleType f_123797_ = reg("crit", false); // CRIT
    public static final SimpleParticleType f_123810_ = reg("end_rod", false); // END_ROD
    public static final SimpleParticleType f_123813_ = reg("explosion", true); // EXPLOSION
    public static final SimpleParticleType f_175830_ = reg("electric_spark", true); // ELECTRIC_SPARK
    public static final ParticleType<DustParticleOptions> DUST = reg("dust", DustParticleOptions.TYPE);

    private static SimpleParticleType reg(String id, boolean overrideLimiter) {
        return reg(id, new SimpleParticleType(overrideLimiter));
    }

    private static <T extends ParticleType<?>> T reg(String id, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }
}
