package com.ElroVo.sakamoddays.entity.ai;

import com.ElroVo.sakamoddays.entity.SatsurenMemberEntity;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

// Satsuren Melee Attack Goal (overrides base to prevent attacks when holding a gun)
public class SatsurenMeleeAttackGoal extends MeleeAttackGoal {
    /**
     * The gun check sits in both start and continue, so switching to the gun mid-fight drops melee
     * at once. The gun goal needs that same held item.
     */
    private final SatsurenMemberEntity mob;

    public SatsurenMeleeAttackGoal(SatsurenMemberEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        // Prevent melee attacks when holding a gun
        if (mob.m_21205_().m_150930_(SakaItems.GUN.get())) {
            return false;
        }
        return super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_21205_().m_150930_(SakaItems.GUN.get())) {
            return false;
        }
        return super.m_8045_();
    }
}
