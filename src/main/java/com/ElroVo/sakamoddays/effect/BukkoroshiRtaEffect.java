/*
 * A beneficial mob effect with fixed colour 0xB00000 and no behaviour of its own.
 */
package com.ElroVo.sakamoddays.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BukkoroshiRtaEffect extends MobEffect
{
    public BukkoroshiRtaEffect()
    {
        super(MobEffectCategory.BENEFICIAL, 0xB00000);
    }
}
