// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Keeps the mob's target while it is alive, attackable, within follow range and (if mustSee) seen in the last 60 ticks. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity targetMob;
    private int unseenTicks;
    protected int unseenMemoryTicks = 60;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    protected double getFollowDistance() {
        AttributeInstance i = mob.m_21051_(Attributes.f_22277_);
        return i == null ? 16.0 : i.m_22135_();
    }

    /** Alive, not the mob, not a creative or spectator player. */
    protected boolean canAttack(LivingEntity t) {
        return t != null && t != mob && t.m_6084_() && !(t instanceof Player p && (p.m_5833_() || p.isCreative()));
    }

    @Override public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) t = targetMob;
        if (!canAttack(t)) return false;
        double d = getFollowDistance();
        if (mob.m_20280_(t) > d * d) return false;
        if (mustSee) {
            if (mob.m_21574_().m_148306_(t)) unseenTicks = 0;
            else if (++unseenTicks > unseenMemoryTicks) return false;
        }
        mob.m_6710_(t);
        return true;
    }

    @Override public void m_8056_() { unseenTicks = 0; }

    @Override public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
