/*
 * Computes target ranks for recommendation promotions. When no promotion applies, it returns the
 * input unchanged, so callers can detect a no-op by equality.
 */
package com.ElroVo.sakamoddays.progression;

public final class RankRecommendationMath {
    private static final int RANK_APPRENTICE = 1;
    private static final int RANK_FIRST_RATE = 4;
    private static final int RANK_ORDER = 5;

    private RankRecommendationMath() {
    }

    public static int promotedRank(int currentRank) {
        // Steps 1 to 2, 2 to 3 and 3 to 4; ranks 0, 4 and 5 stay as they are.
        if (currentRank >= RANK_APPRENTICE && currentRank < RANK_FIRST_RATE) {
            return currentRank + 1;
        }
        return currentRank;
    }

    public static int orderRank(int currentRank) {
        // Ranks 1 to 4 jump straight to 5.
        if (currentRank >= RANK_APPRENTICE && currentRank < RANK_ORDER) {
            return RANK_ORDER;
        }
        return currentRank;
    }
}
