package com.ElroVo.sakamoddays.entity;

/**
 * Shared spawn-roll math for strong mobs. Uses rank rates:
 *  - order 5: 1/5
 *  - order 4: 1/20
 *  - order 3: 1/100
 *
 * Order 1 and 2 are excluded from natural spawns.
 */
public final class StrongMobSpawnMath {
    public static final int RANK_ORDER = 5;
    public static final int RANK_FIRST_RATE = 4;
    public static final int RANK_SECOND_RATE = 3;

    private StrongMobSpawnMath() {
    }

    public static float chanceForRank(int rank) {
        return switch (rank) {
            case RANK_ORDER -> 0.20f;
            case RANK_FIRST_RATE -> 0.05f;
            case RANK_SECOND_RATE -> 0.01f;
            default -> 0.0f;
        };
    }

    /**
     * Needs a roll in [0, 1), and negative rolls never pass. For example, rank 4 passes when the
     * roll is below 0.05, and unlisted ranks get chance 0 so they never pass.
     */
    public static boolean canNaturalSpawn(int rank, float roll) {
        return roll >= 0f && roll < chanceForRank(rank);
    }
}
