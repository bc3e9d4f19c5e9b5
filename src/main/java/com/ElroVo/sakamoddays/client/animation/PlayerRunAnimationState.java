/*
 * A side-effect-free test that combines a player's movement flags into one yes-or-no answer for
 * the run animation.
 */
package com.ElroVo.sakamoddays.client.animation;

public final class PlayerRunAnimationState {

    /**
     * Compared against a squared speed, so this equals a horizontal speed of 0.05 without taking a
     * square root.
     */
    public static final double MIN_HORIZONTAL_SPEED_SQR = 0.0025;

    private PlayerRunAnimationState() {
    }

    public static boolean shouldPlay(
            boolean sprinting,
            double horizontalSpeedSqr,
            boolean onGround,
            boolean passenger,
            boolean swimming,
            boolean fallFlying
    ) {
        // All six conditions must hold. Any single failing one, such as being a passenger, gives
        // false.
        return sprinting
                && horizontalSpeedSqr > MIN_HORIZONTAL_SPEED_SQR
                && onGround
                && !passenger
                && !swimming
                && !fallFlying;
    }
}
