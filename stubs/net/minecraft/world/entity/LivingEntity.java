// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public int f_20916_; // hurtTime
    public int f_20917_; // hurtDuration
    public boolean m_142582_(Entity p0) { return false; } // hasLineOfSight
    public boolean m_21023_(MobEffect p0) { return false; } // hasEffect
    public AttributeInstance m_21051_(Attribute p0) { return null; } // getAttribute
    public ItemStack m_21120_(InteractionHand p0) { return null; } // getItemInHand
    public MobEffectInstance m_21124_(MobEffect p0) { return null; } // getEffect
    public void m_21153_(float p0) { } // setHealth
    public boolean m_21195_(MobEffect p0) { return false; } // removeEffect
    public ItemStack m_21205_() { return null; } // getMainHandItem
    public float m_21223_() { return 0; } // getHealth
    public float m_21233_() { return 0; } // getMaxHealth
    public boolean m_21255_() { return false; } // isFallFlying
    public void m_5634_(float p0) { } // heal
    public boolean m_6162_() { return false; } // isBaby
    public void m_6672_(InteractionHand p0) { } // startUsingItem
    public void m_6703_(LivingEntity p0) { } // setLastHurtByMob
    public boolean m_7292_(MobEffectInstance p0) { return false; } // addEffect
}
