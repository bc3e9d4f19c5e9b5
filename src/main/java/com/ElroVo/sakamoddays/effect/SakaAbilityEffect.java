/*
 * A beneficial mob effect whose colour is the only thing that differs between instances.
 */
package com.ElroVo.sakamoddays.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class SakaAbilityEffect extends MobEffect
{
    public SakaAbilityEffect(int color)
    {
        super(MobEffectCategory.BENEFICIAL, color);
    }
}
