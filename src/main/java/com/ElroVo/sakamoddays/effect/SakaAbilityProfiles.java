/*
 * Applies, removes and reads back the four ability effects as one set of levels. apply saves the
 * m_21233_ value and whether m_21223_ was within 0.01 of it (wasAtFullHealth), then sets each
 * effect through applyEffect. If that value rose and the entity had been full, it passes the new
 * value to m_21153_, so a full entity stays full after gaining PHYSICAL_ABILITY's modifiers. A
 * level maps to amplifier level − 1 and back, and both directions pass through
 * SakaAbilityMath.clampLevel.
 */
package com.ElroVo.sakamoddays.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

public final class SakaAbilityProfiles
{
    /**
     * A duration of Integer.MAX_VALUE ticks means the effects do not run out in practice.
     */
    private static final int LONG_DURATION = Integer.MAX_VALUE;

    /**
     * Preset levels in the 1–6 range, which applyNagumo and applyGaku pass to apply.
     */
    public static final int NAGUMO_PHYSICAL = 5;
    public static final int NAGUMO_MARTIAL_ARTS = 5;
    public static final int NAGUMO_WEAPON_ADAPTABILITY = 6;
    public static final int NAGUMO_POTENTIAL = 5;

    public static final int GAKU_PHYSICAL = 6;
    public static final int GAKU_MARTIAL_ARTS = 6;
    public static final int GAKU_WEAPON_ADAPTABILITY = 4;
    public static final int GAKU_POTENTIAL = 5;

    private SakaAbilityProfiles() {}

    public static void applyNagumo(LivingEntity entity)
    {
        apply(entity, NAGUMO_PHYSICAL, NAGUMO_MARTIAL_ARTS, NAGUMO_WEAPON_ADAPTABILITY, NAGUMO_POTENTIAL);
    }

    public static void applyGaku(LivingEntity entity)
    {
        apply(entity, GAKU_PHYSICAL, GAKU_MARTIAL_ARTS, GAKU_WEAPON_ADAPTABILITY, GAKU_POTENTIAL);
    }

    public static void apply(LivingEntity entity,
                             int physical,
                             int martialArts,
                             int weaponAdaptability,
                             int potential)
    {
        float oldMaxHealth = entity.m_21233_();
        boolean wasAtFullHealth = entity.m_21223_() >= oldMaxHealth - 0.01F;

        applyEffect(entity, ModEffects.PHYSICAL_ABILITY, physical);
        applyEffect(entity, ModEffects.MARTIAL_ARTS, martialArts);
        applyEffect(entity, ModEffects.WEAPON_ADAPTABILITY, weaponAdaptability);
        applyEffect(entity, ModEffects.POTENTIAL, potential);

        if (wasAtFullHealth && entity.m_21233_() > oldMaxHealth)
        {
            entity.m_21153_(entity.m_21233_());
        }
    }

    public static void remove(LivingEntity entity)
    {
        entity.m_21195_(ModEffects.PHYSICAL_ABILITY.get());
        entity.m_21195_(ModEffects.MARTIAL_ARTS.get());
        entity.m_21195_(ModEffects.WEAPON_ADAPTABILITY.get());
        entity.m_21195_(ModEffects.POTENTIAL.get());
    }

    public static int getLevel(LivingEntity entity, RegistryObject<MobEffect> effect)
    {
        MobEffectInstance instance = entity.m_21124_(effect.get());
        // Amplifier 0 reads as level 1, and an absent effect reads as 0.
        return instance == null ? 0 : SakaAbilityMath.clampLevel(instance.m_19564_() + 1);
    }

    public static boolean isPotentialActive(LivingEntity entity)
    {
        // True only when POTENTIAL is at level 1 or more and m_21223_ is at or below half of
        // m_21233_, for example 176 against 352.
        return getLevel(entity, ModEffects.POTENTIAL) > 0
                && entity.m_21223_() <= entity.m_21233_() * 0.5F;
    }

    private static void applyEffect(LivingEntity entity, RegistryObject<MobEffect> effect, int requestedLevel)
    {
        int level = SakaAbilityMath.clampLevel(requestedLevel);

        if (level <= 0)
        {
            entity.m_21195_(effect.get());
            return;
        }

        MobEffectInstance current = entity.m_21124_(effect.get());
        int amplifier = level - 1;

        // An equal amplifier returns early and leaves the existing instance in place instead of
        // adding it again.
        if (current != null && current.m_19564_() == amplifier)
        {
            return;
        }

        // Adding keeps the higher of two levels, so a higher one is removed first to let a lower
        // level replace it.
        if (current != null && current.m_19564_() > amplifier)
        {
            entity.m_21195_(effect.get());
        }

        // The flags false, false, true turn off the ambient and particle display but keep the icon
        // shown.
        entity.m_7292_(new MobEffectInstance(
                effect.get(),
                LONG_DURATION,
                amplifier,
                false,
                false,
                true
        ));
    }
}
