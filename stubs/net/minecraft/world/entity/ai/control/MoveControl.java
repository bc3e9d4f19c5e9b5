// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks the mob: each tick on the ground its horizontal velocity is speed × movement speed toward the wanted point (or strafing). */
public class MoveControl {
    /**
     * The real enum also has JUMPING; this stub never jumps.
     */
    public enum Operation { WAIT, MOVE_TO, STRAFE }

    protected final Mob mob;
    private double wantedX, wantedY, wantedZ, speedModifier;
    private float strafeForwards, strafeRight;
    private Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    public void m_24988_(float forward, float right) { // strafe
        strafeForwards = forward;
        strafeRight = right;
        speedModifier = 0.25;
        operation = Operation.STRAFE;
    }

    public boolean hasWanted() { return operation == Operation.MOVE_TO; }
    public Operation getOperation() { return operation; }
    public double getSpeedModifier() { return speedModifier; }
    public void stop() { operation = Operation.WAIT; }

    public void tick() {
        double speed = speedModifier * mob.getAttributeValue(Attributes.f_22279_);
        Vec3 v = mob.m_20184_();
        if (operation == Operation.STRAFE) {
            operation = Operation.WAIT;
            double f = strafeForwards, r = strafeRight, len = Math.sqrt(f * f + r * r);
            if (len < 1.0E-4 || !mob.m_20096_()) return;
            double s = speed / Math.max(1.0, len), yaw = Math.toRadians(mob.m_146908_());
            double sin = Math.sin(yaw), cos = Math.cos(yaw);
            mob.m_20334_((r * cos - f * sin) * s, v.f_82480_, (f * cos + r * sin) * s);
        } else if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.m_20185_(), dz = wantedZ - mob.m_20189_(), h = Math.sqrt(dx * dx + dz * dz);
            if (h < 1.0E-4) return;
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            mob.m_146922_(LookControl.rotateTowards(mob.m_146908_(), yaw, 90.0F));
            if (!mob.m_20096_()) return;
            double step = Math.min(speed, h);
            // Velocity is set directly here. The real control sets the mob's speed and forward
            // input and lets travel move it, and when strafing it also avoids unwalkable ground.
            mob.m_20334_(dx / h * step, v.f_82480_, dz / h * step);
        }
    }
}
