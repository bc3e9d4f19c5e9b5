// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** About once in 10 ticks, picks the nearest attackable entity of the class within follow range (seen, if mustSee). */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    private final Predicate<LivingEntity> selector;
    public LivingEntity f_26050_; // target

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    /**
     * mustReach is ignored here; the real goal passes it to TargetGoal, which then accepts only
     * targets it can path to.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        findTarget();
        return f_26050_ != null;
    }

    protected void findTarget() {
        double range = getFollowDistance();
        f_26050_ = null;
        double best = range * range;
        // Only distance, the selector and sight filter here; real combat targeting also skips
        // teammates and invulnerable entities.
        for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range, 4.0, range), e -> true)) {
            if (!canAttack(e) || (selector != null && !selector.test(e)) || (mustSee && !mob.m_21574_().m_148306_(e))) continue;
            double d = mob.m_20280_(e);
            if (d <= best) { best = d; f_26050_ = e; }
        }
    }

    @Override public void m_8056_() {
        mob.m_6710_(f_26050_);
        super.m_8056_();
    }

    public void setTarget(LivingEntity t) { f_26050_ = t; }
}
