/*
 * Maps an assassin rank to a base ability level and defines the index of each of the four ability
 * slots in level arrays. Its private rank values mirror those in AssassinProgression.
 */
package com.ElroVo.sakamoddays.progression;

public final class AssassinRankAbilityMath {
    private static final int RANK_THIRD_RATE = 2;
    private static final int RANK_SECOND_RATE = 3;
    private static final int RANK_FIRST_RATE = 4;
    private static final int RANK_ORDER = 5;

    public static final int PHYSICAL = 0;
    public static final int MARTIAL_ARTS = 1;
    public static final int WEAPON_ADAPTABILITY = 2;
    public static final int POTENTIAL = 3;

    private AssassinRankAbilityMath() {
    }

    public static int[] levelsForRank(int rank) {
        int level = baseLevelForRank(rank);
        return new int[] {level, level, level, level};
    }

    public static int baseLevelForRank(int rank) {
        // Ranks 2 to 5 give their own number as the level; 0, 1 and any other value give 1.
        return switch (rank) {
            case RANK_THIRD_RATE -> 2;
            case RANK_SECOND_RATE -> 3;
            case RANK_FIRST_RATE -> 4;
            case RANK_ORDER -> 5;
            default -> 1;
        };
    }
}
