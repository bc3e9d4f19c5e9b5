/*
 * Tracks per-player training progress in the player's persistent tag data and turns it into
 * ability levels. Counters for moved distance, weapon attacks, unarmed attacks, enemy defeats and
 * per-ability manual bonuses are stored under fixed keys, and getCurrentLevels recomputes every
 * level from them plus the assassin rank on each call. Each recording method reads the level
 * before and after bumping its counter. Only when that level rises does it reapply
 * SakaRankAbilityProgression and send a yellow chat message. Movement tracking also keeps a last
 * position and dimension between calls, which copyProgress drops so that copied data starts
 * without a baseline.
 */
package com.ElroVo.sakamoddays.progression;

import com.ElroVo.sakamoddays.effect.SakaAbilityMath;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Training access points for training manuals and gameplay events.
 */
public final class SakaAbilityTraining {
    /**
     * Progress keys that copyProgress carries over; the moved distance is stored as a double and
     * the others as integer counts.
     */
    public static final String MOVED_BLOCKS_KEY = "sakamoddays_training_moved_blocks";
    public static final String WEAPON_ATTACKS_KEY = "sakamoddays_training_weapon_attacks";
    public static final String UNARMED_ATTACKS_KEY = "sakamoddays_training_unarmed_attacks";
    public static final String ENEMY_DEFEATS_KEY = "sakamoddays_training_enemy_defeats";
    public static final String MANUAL_PHYSICAL_KEY = "sakamoddays_training_manual_physical";
    public static final String MANUAL_MARTIAL_ARTS_KEY = "sakamoddays_training_manual_martial_arts";
    public static final String MANUAL_WEAPON_ADAPTABILITY_KEY =
            "sakamoddays_training_manual_weapon_adaptability";
    public static final String MANUAL_POTENTIAL_KEY = "sakamoddays_training_manual_potential";

    /**
     * Baseline for movement measurement, rewritten on every recordMovement call for a player with
     * a selected character and cleared by copyProgress.
     */
    private static final String HAS_LAST_POSITION_KEY =
            "sakamoddays_training_has_last_position";
    private static final String LAST_X_KEY = "sakamoddays_training_last_x";
    private static final String LAST_Y_KEY = "sakamoddays_training_last_y";
    private static final String LAST_Z_KEY = "sakamoddays_training_last_z";
    private static final String LAST_DIMENSION_KEY = "sakamoddays_training_last_dimension";

    // Movement larger than this between two recorded positions is not counted.
    private static final double MAX_MOVEMENT_PER_TICK = 4.0D;

    private SakaAbilityTraining() {
    }

    /**
     * Levels are never cached: each call rebuilds the array from the rank and all stored counters,
     * so callers compare two calls around a write to detect a level-up. The returned array is
     * indexed by the AssassinRankAbilityMath ability constants.
     */
    public static int[] getCurrentLevels(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return AbilityTrainingMath.levels(
                AssassinProgression.getRank(player),
                data.m_128459_(MOVED_BLOCKS_KEY),
                data.m_128451_(WEAPON_ATTACKS_KEY),
                data.m_128451_(UNARMED_ATTACKS_KEY),
                data.m_128451_(ENEMY_DEFEATS_KEY),
                data.m_128451_(MANUAL_PHYSICAL_KEY),
                data.m_128451_(MANUAL_MARTIAL_ARTS_KEY),
                data.m_128451_(MANUAL_WEAPON_ADAPTABILITY_KEY),
                data.m_128451_(MANUAL_POTENTIAL_KEY)
        );
    }

    /**
     * Manual use. An unknown index returns false through the null key before the levels array is
     * indexed. An ability already at SakaAbilityMath.MAX_LEVEL consumes nothing. The result is
     * true only when the recomputed level is higher than before, while the chat message is sent
     * whenever the counter was incremented.
     */
    public static boolean grantAbilityLevel(ServerPlayer player, int abilityIndex) {
        if (!AssassinProgression.hasSelectedCharacter(player)) {
            return false;
        }

        String key = manualBonusKey(abilityIndex);
        if (key == null) {
            return false;
        }

        int before = getCurrentLevels(player)[abilityIndex];
        if (before >= SakaAbilityMath.MAX_LEVEL) {
            return false;
        }

        CompoundTag data = player.getPersistentData();
        // Adds one to this ability's manual bonus counter; AbilityTrainingMath decides how much
        // that raises the level.
        data.m_128405_(key, data.m_128451_(key) + 1);
        int after = getCurrentLevels(player)[abilityIndex];
        SakaRankAbilityProgression.apply(player);
        player.m_213846_(Component.m_237113_(
                "能力成長: " + abilityName(abilityIndex) + " Lv" + after
        ).m_130940_(ChatFormatting.YELLOW));
        return after > before;
    }

    /**
     * Adds the distance moved since the last recorded position on the server.
     */
    public static void recordMovement(ServerPlayer player) {
        if (!AssassinProgression.hasSelectedCharacter(player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // The dimension identifier as text is compared with the stored one, so positions from
        // different dimensions are never subtracted.
        String dimension = player.m_9236_().m_46472_()
                .m_135782_().toString();
        double distance = 0.0D;

        // Distance is measured only when a baseline exists in the same dimension and neither of
        // the two player-state checks is true; otherwise this call just sets a new baseline.
        if (data.m_128471_(HAS_LAST_POSITION_KEY)
                && dimension.equals(data.m_128461_(LAST_DIMENSION_KEY))
                && !player.m_20159_() && !player.m_5833_()) {
            double dx = player.m_20185_() - data.m_128459_(LAST_X_KEY);
            double dy = player.m_20186_() - data.m_128459_(LAST_Y_KEY);
            double dz = player.m_20189_() - data.m_128459_(LAST_Z_KEY);
            double measured = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Steps over 4 blocks are dropped rather than counted: going from (0,64,0) to (3,64,4)
            // measures 5 and adds nothing, while going to (1,64,1) adds about 1.41.
            if (measured <= MAX_MOVEMENT_PER_TICK) {
                distance = measured;
            }
        }

        // The baseline is stored even when the step was not counted, so after a large jump the
        // next call measures from the new spot instead of counting the jump.
        data.m_128379_(HAS_LAST_POSITION_KEY, true);
        data.m_128347_(LAST_X_KEY, player.m_20185_());
        data.m_128347_(LAST_Y_KEY, player.m_20186_());
        data.m_128347_(LAST_Z_KEY, player.m_20189_());
        data.m_128359_(LAST_DIMENSION_KEY, dimension);
        // A zero or dropped step returns here without touching the counter or the level.
        if (distance <= 0.0D) {
            return;
        }

        int before = getCurrentLevels(player)[AssassinRankAbilityMath.PHYSICAL];
        data.m_128347_(MOVED_BLOCKS_KEY,
                data.m_128459_(MOVED_BLOCKS_KEY) + distance);
        int after = getCurrentLevels(player)[AssassinRankAbilityMath.PHYSICAL];
        finishProgressUpdate(player, "身体能力", before, after);
    }

    public static void recordWeaponAttack(ServerPlayer player) {
        recordCounter(player, WEAPON_ATTACKS_KEY, AssassinRankAbilityMath.WEAPON_ADAPTABILITY, "武器応用力");
    }

    public static void recordUnarmedAttack(ServerPlayer player) {
        recordCounter(player, UNARMED_ATTACKS_KEY, AssassinRankAbilityMath.MARTIAL_ARTS, "格闘術");
    }

    public static void recordEnemyDefeat(ServerPlayer player) {
        recordCounter(player, ENEMY_DEFEATS_KEY, AssassinRankAbilityMath.POTENTIAL, "潜在能力");
    }

    /**
     * Shared path for counted events. Without a selected character nothing is recorded; otherwise
     * the counter grows by one and a level-up is reported only if the recomputed level at
     * abilityIndex rose.
     */
    private static void recordCounter(ServerPlayer player, String key, int abilityIndex,
            String abilityName) {
        if (!AssassinProgression.hasSelectedCharacter(player)) {
            return;
        }

        int before = getCurrentLevels(player)[abilityIndex];
        CompoundTag data = player.getPersistentData();
        data.m_128405_(key, data.m_128451_(key) + 1);
        int after = getCurrentLevels(player)[abilityIndex];
        finishProgressUpdate(player, abilityName, before, after);
    }

    private static void finishProgressUpdate(ServerPlayer player, String abilityName,
            int before, int after) {
        // Unchanged levels skip the attribute refresh and the message, so an ordinary event only
        // costs the two level computations.
        if (after <= before) {
            return;
        }

        SakaRankAbilityProgression.apply(player);
        player.m_213846_(Component.m_237113_(
                "能力成長: " + abilityName + " Lv" + after
        ).m_130940_(ChatFormatting.YELLOW));
    }

    /** Copies training progress to the new data and clears the last tracked position. */
    public static void copyProgress(CompoundTag oldData, CompoundTag newData) {
        newData.m_128347_(MOVED_BLOCKS_KEY,
                oldData.m_128459_(MOVED_BLOCKS_KEY));
        newData.m_128405_(WEAPON_ATTACKS_KEY, oldData.m_128451_(WEAPON_ATTACKS_KEY));
        newData.m_128405_(UNARMED_ATTACKS_KEY, oldData.m_128451_(UNARMED_ATTACKS_KEY));
        newData.m_128405_(ENEMY_DEFEATS_KEY, oldData.m_128451_(ENEMY_DEFEATS_KEY));
        newData.m_128405_(MANUAL_PHYSICAL_KEY, oldData.m_128451_(MANUAL_PHYSICAL_KEY));
        newData.m_128405_(MANUAL_MARTIAL_ARTS_KEY,
                oldData.m_128451_(MANUAL_MARTIAL_ARTS_KEY));
        newData.m_128405_(MANUAL_WEAPON_ADAPTABILITY_KEY,
                oldData.m_128451_(MANUAL_WEAPON_ADAPTABILITY_KEY));
        newData.m_128405_(MANUAL_POTENTIAL_KEY,
                oldData.m_128451_(MANUAL_POTENTIAL_KEY));

        // Without these removals the first movement after the copy would be measured against the
        // old position; with them, that call only records a baseline.
        newData.m_128473_(HAS_LAST_POSITION_KEY);
        newData.m_128473_(LAST_X_KEY);
        newData.m_128473_(LAST_Y_KEY);
        newData.m_128473_(LAST_Z_KEY);
        newData.m_128473_(LAST_DIMENSION_KEY);
    }

    /**
     * Maps an ability index to its manual bonus key, or null for any index outside the four
     * abilities, which grantAbilityLevel treats as a refusal.
     */
    private static String manualBonusKey(int abilityIndex) {
        return switch (abilityIndex) {
            case AssassinRankAbilityMath.PHYSICAL -> MANUAL_PHYSICAL_KEY;
            case AssassinRankAbilityMath.MARTIAL_ARTS -> MANUAL_MARTIAL_ARTS_KEY;
            case AssassinRankAbilityMath.WEAPON_ADAPTABILITY -> MANUAL_WEAPON_ADAPTABILITY_KEY;
            case AssassinRankAbilityMath.POTENTIAL -> MANUAL_POTENTIAL_KEY;
            default -> null;
        };
    }

    /**
     * Display name for the chat message; an unknown index falls back to a generic label.
     */
    private static String abilityName(int abilityIndex) {
        return switch (abilityIndex) {
            case AssassinRankAbilityMath.PHYSICAL -> "身体能力";
            case AssassinRankAbilityMath.MARTIAL_ARTS -> "格闘術";
            case AssassinRankAbilityMath.WEAPON_ADAPTABILITY -> "武器応用力";
            case AssassinRankAbilityMath.POTENTIAL -> "潜在能力";
            default -> "能力";
        };
    }
}
