// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A straight-line "path" to a point or an entity, walked through the move control until within a block; stops if stuck. */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Entity targetEntity;
    private double targetX, targetY, targetZ, speedModifier;
    private boolean active;
    private int stuckTicks;
    private double lastX, lastZ;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Walks in a straight line; the real navigation builds a path around blocks and returns false
     * when it finds none.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        targetX = x;
        targetY = y;
        targetZ = z;
        return start(speed);
    }

    public boolean m_5624_(Entity e, double speed) { // moveTo
        targetEntity = e;
        return start(speed);
    }

    private boolean start(double speed) {
        speedModifier = speed;
        active = true;
        stuckTicks = 0;
        lastX = mob.m_20185_();
        lastZ = mob.m_20189_();
        if (closeEnough()) { m_26573_(); return false; }
        return true;
    }

    public boolean m_26571_() { return !active; } // isDone
    public void m_26573_() { active = false; targetEntity = null; } // stop
    public Entity getTargetEntity() { return targetEntity; }
    public double getSpeedModifier() { return speedModifier; }

    private boolean closeEnough() {
        double tx = targetEntity != null ? targetEntity.m_20185_() : targetX, tz = targetEntity != null ? targetEntity.m_20189_() : targetZ;
        double dx = tx - mob.m_20185_(), dz = tz - mob.m_20189_();
        return dx * dx + dz * dz < 1.0;
    }

    public void tick() {
        if (!active) return;
        if (targetEntity != null && !targetEntity.m_6084_() || closeEnough()) { m_26573_(); return; }
        if (targetEntity != null) { targetX = targetEntity.m_20185_(); targetY = targetEntity.m_20186_(); targetZ = targetEntity.m_20189_(); }
        // The real navigation checks for being stuck every 100 ticks, against a distance scaled
        // from the mob's speed.
        if (++stuckTicks >= 40) {
            double dx = mob.m_20185_() - lastX, dz = mob.m_20189_() - lastZ;
            if (dx * dx + dz * dz < 0.25 * speedModifier * speedModifier) { m_26573_(); return; }
            stuckTicks = 0;
            lastX = mob.m_20185_();
            lastZ = mob.m_20189_();
        }
        mob.m_21566_().setWantedPosition(targetX, targetY, targetZ, speedModifier);
    }
}
