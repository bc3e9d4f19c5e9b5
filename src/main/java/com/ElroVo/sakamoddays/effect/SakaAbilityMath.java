/*
 * Turns ability levels into damage, defense, movement and cooldown factors. Every level-based
 * formula clamps its input to 0–6 first, so an out-of-range level acts as the nearest bound.
 */
package com.ElroVo.sakamoddays.effect;

public final class SakaAbilityMath
{
    public static final int MAX_LEVEL = 6;

    private SakaAbilityMath() {}

    public static int clampLevel(int level)
    {
        return Math.max(0, Math.min(MAX_LEVEL, level));
    }

    /**
     * Physical Ability reduces incoming body damage. Level 1 = -12%,
     * Level 6 = -72%.
     */
    public static float bodyDamageMultiplier(int level)
    {
        // Drops 0.12 per level, so level 3 gives 1 − 0.36 = 0.64 and level 6 gives 0.28.
        return Math.max(0.20F, 1.0F - 0.12F * clampLevel(level));
    }

    /**
     * Rank-specific defense multiplier.
     */
    public static float playerRankDefenseMultiplier(int rank)
    {
        return switch (rank)
        {
            case 2 -> 0.95F;
            case 3 -> 0.90F;
            case 4 -> 0.80F;
            case 5 -> 0.30F;
            // Rank 1 and any rank outside 2–5, negatives included, take no reduction.
            default -> 1.0F;
        };
    }

    public static float martialArtsMultiplier(int level)
    {
        return 1.0F + 0.18F * clampLevel(level);
    }

    public static float weaponDamageBonus(int level)
    {
        return 5.0F * clampLevel(level);
    }

    public static float potentialAttackMultiplier(int level)
    {
        return 1.0F + 0.07F * clampLevel(level);
    }

    public static float potentialDefenseMultiplier(int level)
    {
        return Math.max(0.65F, 1.0F - 0.04F * clampLevel(level));
    }

    public static double potentialMovementBonus(int level)
    {
        return 0.03D * clampLevel(level);
    }

    public static double potentialCooldownExtraStep(int level)
    {
        double reduction = Math.min(0.24D, 0.04D * clampLevel(level));
        // Returns the extra per-step speed that matches the capped reduction. At level 6 the
        // reduction is 0.24, giving 1/0.76 − 1 ≈ 0.316, so a countdown advancing 1.316 per step
        // ends in 76% of the steps.
        return 1.0D / (1.0D - reduction) - 1.0D;
    }
}
