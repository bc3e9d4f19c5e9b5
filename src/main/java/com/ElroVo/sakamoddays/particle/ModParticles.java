/*
 * Declares the mod's particle types through a Forge deferred register under the "sakamoddays"
 * namespace. It holds two simple particle types, whose RegistryObject handles resolve only after
 * the register has been attached to an event bus and registration has run.
 */
package com.ElroVo.sakamoddays.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "sakamoddays");

    public static final RegistryObject<SimpleParticleType> KUMANOMI_ELECTRIC = PARTICLES.register(
            "kumanomi_electric", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> GAKU_EXPLOSION = PARTICLES.register(
            "gaku_explosion", () -> new SimpleParticleType(false));

    private ModParticles() {
    }
}
