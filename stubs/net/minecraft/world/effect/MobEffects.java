// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The modifier UUIDs are this stub's own, not the ones Minecraft gives these effects.
 */
public final class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x7CAFC6) // MOVEMENT_SPEED
            .m_19472_(Attributes.f_22279_, "5a1e7a52-3b0e-4f0c-9d3b-7a6c2f1e0a01", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x932423) // DAMAGE_BOOST
            .m_19472_(Attributes.f_22281_, "5a1e7a52-3b0e-4f0c-9d3b-7a6c2f1e0a02", 3.0, AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x99453A); // DAMAGE_RESISTANCE
    public static final MobEffect f_19616_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xF87D23) // HEALTH_BOOST
            .m_19472_(Attributes.f_22276_, "5a1e7a52-3b0e-4f0c-9d3b-7a6c2f1e0a03", 4.0, AttributeModifier.Operation.ADDITION);
}
