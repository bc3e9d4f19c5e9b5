/*
 * Turns a player's rank and training counters into four ability levels. Each counter is compared
 * against an ascending threshold table, earning up to five bonus steps. Those steps are added to
 * the rank's base level and to any manual bonus, and the sum is then clamped. The public bonus
 * helpers return the same step counts for a single counter.
 */
package com.ElroVo.sakamoddays.progression;

import com.ElroVo.sakamoddays.effect.SakaAbilityMath;

public final class AbilityTrainingMath {
    private static final double[] PHYSICAL_THRESHOLDS = {1000.0, 5000.0, 15000.0, 30000.0, 60000.0};
    private static final int[] ATTACK_THRESHOLDS = {50, 200, 500, 1000, 2000};
    private static final int[] KILL_THRESHOLDS = {10, 50, 150, 300, 600};

    private AbilityTrainingMath() {
    }

    public static int[] levels(
            int rank,
            double movedBlocks,
            int weaponAttacks,
            int unarmedAttacks,
            int enemyDefeats) {
        // Same as the full overload with all four manual bonuses set to zero.
        return levels(rank, movedBlocks, weaponAttacks, unarmedAttacks, enemyDefeats, 0, 0, 0, 0);
    }

    public static int[] levels(
            int rank,
            double movedBlocks,
            int weaponAttacks,
            int unarmedAttacks,
            int enemyDefeats,
            int manualPhysical,
            int manualMartialArts,
            int manualWeaponAdaptability,
            int manualPotential) {
        int baseLevel = AssassinRankAbilityMath.baseLevelForRank(rank);
        // The array order matches the AssassinRankAbilityMath index constants. Unarmed hits feed
        // martial arts, weapon hits feed weapon adaptability, and enemy defeats feed potential.
        return new int[] {
                finalLevel(baseLevel, bonus(movedBlocks, PHYSICAL_THRESHOLDS), manualPhysical),
                finalLevel(baseLevel, bonus(unarmedAttacks, ATTACK_THRESHOLDS), manualMartialArts),
                finalLevel(baseLevel, bonus(weaponAttacks, ATTACK_THRESHOLDS), manualWeaponAdaptability),
                finalLevel(baseLevel, bonus(enemyDefeats, KILL_THRESHOLDS), manualPotential)
        };
    }

    public static int physicalBonus(double movedBlocks) {
        return bonus(movedBlocks, PHYSICAL_THRESHOLDS);
    }

    public static int attackBonus(int attacks) {
        return bonus(attacks, ATTACK_THRESHOLDS);
    }

    public static int killBonus(int defeats) {
        return bonus(defeats, KILL_THRESHOLDS);
    }

    private static int finalLevel(int baseLevel, int trainingBonus, int manualBonus) {
        // A negative manual bonus counts as zero, and the sum is kept between 1 and MAX_LEVEL.
        return Math.max(1, Math.min(SakaAbilityMath.MAX_LEVEL, baseLevel + trainingBonus + Math.max(0, manualBonus)));
    }

    /**
     * Counts thresholds reached from the start and stops at the first one missed, so the table
     * must be ascending. For example, 7000 blocks passes 1000 and 5000, fails 15000, and yields 2.
     */
    private static int bonus(double progress, double[] thresholds) {
        int bonus = 0;
        for (double threshold : thresholds) {
            if (progress < threshold) {
                break;
            }
            bonus++;
        }
        return bonus;
    }

    private static int bonus(int progress, int[] thresholds) {
        int bonus = 0;
        for (int threshold : thresholds) {
            if (progress < threshold) {
                break;
            }
            bonus++;
        }
        return bonus;
    }
}
