// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets whoever last hurt the mob (once per hurt), unless of an ignored class. */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override public boolean m_8036_() {
        LivingEntity by = mob.m_21188_();
        if (mob.getLastHurtByMobTimestamp() == timestamp || by == null) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(by.getClass())) return false;
        return canAttack(by);
    }

    @Override public void m_8056_() {
        mob.m_6710_(mob.m_21188_());
        targetMob = mob.m_5448_();
        timestamp = mob.getLastHurtByMobTimestamp();
        unseenMemoryTicks = 300;
        super.m_8056_();
    }
}
