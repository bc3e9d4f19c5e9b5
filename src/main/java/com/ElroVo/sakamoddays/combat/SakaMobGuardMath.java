/*
 * Pure helpers for the guard decision and the reduced damage, with no game objects involved.
 */
package com.ElroVo.sakamoddays.combat;

public final class SakaMobGuardMath {
    private SakaMobGuardMath() {
    }

    public static boolean shouldGuard(float randomRoll, float chance, long currentTick, long readyTick) {
        return currentTick >= readyTick && randomRoll < chance;
    }

    /**
     * The multiplier is clamped to [0, 1], so a guard never raises damage: 1.5 acts as 1 and -0.2
     * acts as 0.
     */
    public static float guardedDamage(float originalDamage, float remainingMultiplier) {
        return Math.max(0.0F, originalDamage * Math.max(0.0F, Math.min(1.0F, remainingMultiplier)));
    }
}
