// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head, yaw and pitch toward a point, at most yMax/xMax degrees a tick, for two ticks after each request. */
public class LookControl {
    protected final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRot, xMaxRot;
    private int lookAtCooldown;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); } // setLookAt

    public void m_24950_(double x, double y, double z, float yMax, float xMax) { // setLookAt
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRot = yMax;
        xMaxRot = xMax;
        lookAtCooldown = 2;
    }

    public boolean isLookingAtTarget() { return lookAtCooldown > 0; }
    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }

    public void tick() {
        if (lookAtCooldown <= 0) return;
        lookAtCooldown--;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) > 1.0E-5 || Math.abs(h) > 1.0E-5) {
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, h));
            float y = rotateTowards(mob.m_6080_(), yaw, yMaxRot);
            mob.m_5616_(y);
            // This stub also turns the body yaw; the real LookControl turns only the head, and
            // when not looking it resets pitch and eases the head back toward the body.
            mob.m_146922_(y);
            mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRot));
        }
    }

    public static float rotateTowards(float from, float to, float max) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, d));
    }
}
