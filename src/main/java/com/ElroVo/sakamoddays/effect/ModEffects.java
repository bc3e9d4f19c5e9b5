/*
 * Registers five mob effects in the "sakamoddays" namespace through one DeferredRegister, each
 * built by a supplier when registration runs. PHYSICAL_ABILITY alone gets attribute modifiers; the
 * other SakaAbilityEffect entries carry only a colour, and SakaAbilityProfiles applies and reads
 * all four ability effects by level.
 */
package com.ElroVo.sakamoddays.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects
{
    /**
     * Each RegistryObject below comes from this register, so its get() can be used only after
     * registration has run.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "sakamoddays");

    public static final RegistryObject<MobEffect> BUKKOROSHI_RTA =
            MOB_EFFECTS.register("bukkoroshi_rta", BukkoroshiRtaEffect::new);

    /**
     * Each chained m_19472_ call adds one modifier from an attribute, a fixed UUID string that
     * keeps that modifier's identity stable, an amount and an operation. f_22279_ is scaled by
     * 0.03 with MULTIPLY_TOTAL, and the other three get flat ADDITION amounts.
     */
    public static final RegistryObject<MobEffect> PHYSICAL_ABILITY = MOB_EFFECTS.register("physical_ability",
            () -> new SakaAbilityEffect(0xE85D3F)
                    .m_19472_(Attributes.f_22279_, "4f1e514c-89f6-4ae5-90d1-31af8054c1a4", 0.03,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22276_, "6ed81cb8-7cab-4a33-b43b-12c6138b7c0d", 8.0,
                            AttributeModifier.Operation.ADDITION)
                    .m_19472_(Attributes.f_22285_, "8da06fe2-1879-42fd-af84-227c42866527", 1.5,
                            AttributeModifier.Operation.ADDITION)
                    .m_19472_(Attributes.f_22278_, "d1917044-3ce5-4ab5-875a-8c1e62c21b76", 0.08,
                            AttributeModifier.Operation.ADDITION));

    public static final RegistryObject<MobEffect> MARTIAL_ARTS =
            MOB_EFFECTS.register("martial_arts", () -> new SakaAbilityEffect(0xD84A36));

    public static final RegistryObject<MobEffect> WEAPON_ADAPTABILITY =
            MOB_EFFECTS.register("weapon_adaptability", () -> new SakaAbilityEffect(0xE1B94C));

    public static final RegistryObject<MobEffect> POTENTIAL =
            MOB_EFFECTS.register("potential", () -> new SakaAbilityEffect(0x8259D6));

    private ModEffects() {}
}
