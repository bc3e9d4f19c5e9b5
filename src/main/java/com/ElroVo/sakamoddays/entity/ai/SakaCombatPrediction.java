/*
 * Lead-aim helpers that shift a target's position by its current velocity over a number of ticks,
 * capped in each direction. They also turn the prediction into a unit direction or into a capped
 * horizontal velocity for a grounded mob.
 */
package com.ElroVo.sakamoddays.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/**
 * Shared lead-aim helpers for combat AI.
 *
 * The predicted lead distance is bounded.
 */
public final class SakaCombatPrediction {
    public static final double PRIMARY_TARGET_GRACE = 1.25;
    private static final double MAX_PREDICTION_DISTANCE = 2.25;

    private SakaCombatPrediction() {
    }

    /**
     * Negative tick counts give no lead. Example: velocity (0.3, 0, 0.4) over 10 ticks gives a raw
     * lead of (3, 4), length 5, which is scaled down to (1.35, 1.8).
     */
    public static Vec3 predictedPosition(LivingEntity target, double predictedTicks) {
        Vec3 velocity = target.m_20184_();
        double[] lead = SakaTargetingMath.clampedHorizontalLead(
                velocity.f_82479_,
                velocity.f_82481_,
                predictedTicks,
                MAX_PREDICTION_DISTANCE);
        double verticalLead = Math.max(-0.75, Math.min(0.75,
                velocity.f_82480_ * Math.max(0.0, predictedTicks)));
        return target.m_20182_().m_82520_(lead[0], verticalLead, lead[1]);
    }

    public static Vec3 horizontalDirection(LivingEntity origin, LivingEntity target, double predictedTicks) {
        Vec3 predicted = predictedPosition(target, predictedTicks);
        Vec3 delta = new Vec3(
                predicted.f_82479_ - origin.m_20185_(),
                0.0,
                predicted.f_82481_ - origin.m_20189_());
        // If the predicted point is within about 0.03 blocks horizontally, null is returned
        // instead of normalizing a near-zero vector. Callers must handle null.
        if (delta.m_82556_() <= 0.001) {
            return null;
        }
        return delta.m_82541_();
    }

    public static void applyGroundTracking(PathfinderMob mob, LivingEntity target,
                                           double predictedTicks, double force, double maxHorizontalSpeed) {
        if (!mob.m_20096_() || !mob.m_142582_(target)) {
            return;
        }
        double distanceSqr = mob.m_20280_(target);
        // Squared distances, so tracking applies only between 1.5 and 10 blocks away.
        if (distanceSqr < 2.25 || distanceSqr > 100.0) {
            return;
        }
        Vec3 trackDirection = horizontalDirection(mob, target, predictedTicks);
        if (trackDirection == null) {
            return;
        }

        Vec3 motion = mob.m_20184_();
        // Keeps 55% of the current horizontal motion and adds force along the predicted direction.
        // Example: motion x 0.2 with direction (0, 1) and force 0.1 gives (0.11, 0.1). Vertical
        // motion is left unchanged.
        double desiredX = motion.f_82479_ * 0.55 + trackDirection.f_82479_ * force;
        double desiredZ = motion.f_82481_ * 0.55 + trackDirection.f_82481_ * force;
        double desiredLength = Math.sqrt(desiredX * desiredX + desiredZ * desiredZ);
        if (desiredLength > maxHorizontalSpeed && desiredLength > 1.0e-4) {
            double scale = maxHorizontalSpeed / desiredLength;
            desiredX *= scale;
            desiredZ *= scale;
        }
        mob.m_20334_(desiredX, motion.f_82480_, desiredZ);
        mob.f_19812_ = true;
    }
}
