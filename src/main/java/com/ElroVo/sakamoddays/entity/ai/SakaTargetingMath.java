/*
 * Geometry helpers for combat targeting that are independent of any entity: a length-capped
 * horizontal lead and a padded strike-box test.
 */
package com.ElroVo.sakamoddays.entity.ai;

// Shared combat targeting math.
public final class SakaTargetingMath {
    private SakaTargetingMath() {
    }

    /**
     * Returns {x, z}. Scaling keeps the direction and caps the length at maxDistance, and negative
     * look-ahead gives {0, 0}.
     */
    public static double[] clampedHorizontalLead(double velocityX, double velocityZ,
                                                 double lookAheadTicks, double maxDistance) {
        double leadX = velocityX * Math.max(0.0, lookAheadTicks);
        double leadZ = velocityZ * Math.max(0.0, lookAheadTicks);
        double length = Math.sqrt(leadX * leadX + leadZ * leadZ);
        if (length > maxDistance && length > 0.0001) {
            double scale = maxDistance / length;
            leadX *= scale;
            leadZ *= scale;
        }
        return new double[]{leadX, leadZ};
    }

    /**
     * Coordinates are relative to the attacker's facing. Negative padding is treated as 0. With
     * padding 0.4, a target may sit 0.6 behind, reach + 0.4 ahead, width + 0.4 to either side and
     * height + 0.3 vertically.
     */
    public static boolean isWithinForwardStrike(double forward, double side, double vertical,
                                                double reach, double width, double height, double padding) {
        double safePadding = Math.max(0.0, padding);
        double backReach = 0.5 + safePadding * 0.25;
        double forwardPadding = safePadding;
        double verticalPadding = safePadding * 0.75;
        return forward >= -backReach
                && forward <= reach + forwardPadding
                && Math.abs(side) <= width + safePadding
                && Math.abs(vertical) <= height + verticalPadding;
    }
}
