/*
 * Tracks a player's assassin EXP, rank and Gaku-defeated flag in persistent data, and keeps
 * advancements and rank-based ability levels in step with them. Every public entry point that
 * changes state first requires a selected character. Rewards add EXP, and then recalculateRank
 * raises the rank to the highest tier the EXP reaches, never lowering it, and refreshes
 * advancements and abilities. Recommendation promotions set the rank directly through
 * RankRecommendationMath without touching EXP, so the rank can run ahead of the EXP.
 */
package com.ElroVo.sakamoddays.progression;

import com.ElroVo.sakamoddays.character.ModCharacters;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class AssassinProgression {
    public static final String ASSASSIN_EXP_KEY = "sakamoddays_assassin_exp";
    public static final String ASSASSIN_RANK_KEY = "sakamoddays_assassin_rank";
    public static final String GAKU_DEFEATED_KEY = "sakamoddays_assassin_gaku_defeated";
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";

    public static final int RANK_NONE = 0;
    public static final int RANK_APPRENTICE = 1;
    public static final int RANK_THIRD_RATE = 2;
    public static final int RANK_SECOND_RATE = 3;
    public static final int RANK_FIRST_RATE = 4;
    public static final int RANK_ORDER = 5;

    /**
     * EXP needed to reach each tier; a player below 400 EXP stays an apprentice.
     */
    public static final int THIRD_RATE_EXP = 400;
    public static final int SECOND_RATE_EXP = 2000;
    public static final int FIRST_RATE_EXP = 5500;
    public static final int ORDER_EXP = 8000;

    private static final String ADVANCEMENT_APPRENTICE = "apprentice_assassin";
    private static final String ADVANCEMENT_THIRD_RATE = "third_rate_assassin";
    private static final String ADVANCEMENT_SECOND_RATE = "second_rate_assassin";
    private static final String ADVANCEMENT_FIRST_RATE = "first_rate_assassin";
    private static final String ADVANCEMENT_ORDER = "order";

    public static final int SATSUREN_MEMBER_EXP_REWARD = 10;
    public static final int GAKU_EXP_REWARD = 750;
    public static final int NAGUMO_EXP_REWARD = 800;

    private AssassinProgression() {
    }

    /**
     * Enrolls a player who has a character but no rank as an apprentice and grants that
     * advancement. It then recalculates, so any existing EXP can lift the rank further.
     */
    public static void checkCharacterSelection(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return;
        }

        if (getRank(player) == RANK_NONE) {
            player.getPersistentData().m_128405_(ASSASSIN_RANK_KEY, RANK_APPRENTICE);
            grantAdvancement(player, ADVANCEMENT_APPRENTICE);
        }

        recalculateRank(player);
    }

    public static void addSatsurenMemberExp(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return;
        }

        // Enrollment runs first so a player still at rank 0 is registered before EXP is added.
        // Enrollment already recalculates once; the second recalculation, after the new total is
        // stored, picks up the reward.
        checkCharacterSelection(player);
        int exp = getExp(player) + SATSUREN_MEMBER_EXP_REWARD;
        player.getPersistentData().m_128405_(ASSASSIN_EXP_KEY, exp);
        recalculateRank(player);
        showExpProgress(player);
    }

    public static void rewardGakuDefeat(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return;
        }

        checkCharacterSelection(player);
        int exp = getExp(player) + GAKU_EXP_REWARD;
        player.getPersistentData().m_128405_(ASSASSIN_EXP_KEY, exp);
        // Sets the flag read by hasDefeatedGaku; every later defeat leaves it true and adds the
        // reward again.
        player.getPersistentData().m_128379_(GAKU_DEFEATED_KEY, true);
        recalculateRank(player);
        player.m_5661_(Component.m_237113_("殺し屋EXP +" + GAKU_EXP_REWARD + "  |  現在 " + exp)
                .m_130940_(ChatFormatting.GOLD), true);
        // The ORDER hint depends on the rank after recalculation, so recalculateRank must run
        // before this check.
        if (getRank(player) < RANK_ORDER) {
            player.m_5661_(Component.m_237113_("殺し屋EXP " + ORDER_EXP + "到達でORDER")
                    .m_130940_(ChatFormatting.GOLD), true);
        }
    }

    public static void rewardNagumoDefeat(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return;
        }

        checkCharacterSelection(player);
        int exp = getExp(player) + NAGUMO_EXP_REWARD;
        player.getPersistentData().m_128405_(ASSASSIN_EXP_KEY, exp);
        recalculateRank(player);
        player.m_5661_(Component.m_237113_("殺し屋EXP +" + NAGUMO_EXP_REWARD + "  |  現在 " + exp)
                .m_130940_(ChatFormatting.GOLD), true);
        if (getRank(player) < RANK_ORDER) {
            player.m_5661_(Component.m_237113_("殺し屋EXP " + ORDER_EXP + "到達でORDER")
                    .m_130940_(ChatFormatting.GOLD), true);
        }
    }

    public static void recalculateRank(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return;
        }

        int exp = getExp(player);
        // Starts from apprentice and checks each threshold in ascending order, so the last one met
        // wins. For example, 2500 EXP passes 400 and 2000 but not 5500, giving rank 3.
        int desiredRank = RANK_APPRENTICE;
        if (exp >= THIRD_RATE_EXP) {
            desiredRank = RANK_THIRD_RATE;
        }
        if (exp >= SECOND_RATE_EXP) {
            desiredRank = RANK_SECOND_RATE;
        }
        if (exp >= FIRST_RATE_EXP) {
            desiredRank = RANK_FIRST_RATE;
        }
        if (exp >= ORDER_EXP) {
            desiredRank = RANK_ORDER;
        }

        int currentRank = getRank(player);
        // Only ever raises the stored rank, so a rank promoted higher than the EXP would give
        // survives this call. The rank-up message appears only when the rank actually rises.
        if (desiredRank > currentRank) {
            player.getPersistentData().m_128405_(ASSASSIN_RANK_KEY, desiredRank);
            showAbilityRankUp(player, desiredRank);
        }

        // Advancements and ability levels are refreshed on every call, even when the rank has not
        // changed.
        syncAdvancements(player);
        SakaRankAbilityProgression.apply(player);
    }

    /**
     * Returns false without a character, or when RankRecommendationMath leaves the rank unchanged
     * (first rate or ORDER). Enrollment first turns rank 0 into apprentice so the step has a valid
     * starting rank.
     */
    public static boolean promoteOneRank(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return false;
        }
        checkCharacterSelection(player);

        int currentRank = getRank(player);
        int promotedRank = RankRecommendationMath.promotedRank(currentRank);
        if (promotedRank == currentRank) {
            return false;
        }

        setRecommendedRank(player, promotedRank);
        return true;
    }

    /**
     * Jumps any rank from apprentice to first rate straight to ORDER; returns false when the
     * player is already ORDER.
     */
    public static boolean promoteToOrder(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return false;
        }
        checkCharacterSelection(player);

        int currentRank = getRank(player);
        int promotedRank = RankRecommendationMath.orderRank(currentRank);
        if (promotedRank == currentRank) {
            return false;
        }

        setRecommendedRank(player, promotedRank);
        return true;
    }

    /**
     * Stores the rank before showAbilityRankUp, which reads the name and levels back from stored
     * data. EXP is left as is.
     */
    private static void setRecommendedRank(ServerPlayer player, int rank) {
        player.getPersistentData().m_128405_(ASSASSIN_RANK_KEY, rank);
        showAbilityRankUp(player, rank);
        syncAdvancements(player);
        SakaRankAbilityProgression.apply(player);
    }

    public static void syncAdvancements(ServerPlayer player) {
        if (!hasSelectedCharacter(player)) {
            return;
        }

        int exp = getExp(player);
        int rank = getRank(player);
        grantAdvancement(player, ADVANCEMENT_APPRENTICE);
        // Each tier is granted when either the rank or the EXP reaches it, so a promoted rank with
        // low EXP still unlocks its advancements. For example, rank 5 with 100 EXP grants all
        // five. The grants are repeated on every call.
        if (rank >= RANK_THIRD_RATE || exp >= THIRD_RATE_EXP) {
            grantAdvancement(player, ADVANCEMENT_THIRD_RATE);
        }
        if (rank >= RANK_SECOND_RATE || exp >= SECOND_RATE_EXP) {
            grantAdvancement(player, ADVANCEMENT_SECOND_RATE);
        }
        if (rank >= RANK_FIRST_RATE || exp >= FIRST_RATE_EXP) {
            grantAdvancement(player, ADVANCEMENT_FIRST_RATE);
        }
        if (rank >= RANK_ORDER || exp >= ORDER_EXP) {
            grantAdvancement(player, ADVANCEMENT_ORDER);
        }
    }

    /**
     * Does nothing when the player has no server or no advancement with this id exists in the mod
     * namespace. Otherwise it awards the criterion named "unlock".
     */
    private static void grantAdvancement(ServerPlayer player, String path) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ResourceLocation id = new ResourceLocation("sakamoddays", path);
        Advancement advancement = server.m_129889_().m_136041_(id);
        if (advancement == null) {
            return;
        }

        player.m_8960_().m_135988_(advancement, "unlock");
    }

    private static void showExpProgress(ServerPlayer player) {
        int exp = getExp(player);
        int rank = getRank(player);
        Component message;

        // ORDER is checked first, so a player promoted to ORDER with low EXP sees ORDER rather
        // than a target. Otherwise the next threshold above the EXP is shown; for example, 6000
        // EXP shows "EXP 6000 / 8000" with the first-rate label.
        if (rank >= RANK_ORDER) {
            message = Component.m_237113_("EXP " + exp + "  |  ORDER").m_130940_(ChatFormatting.DARK_PURPLE);
        } else if (exp < THIRD_RATE_EXP) {
            message = Component.m_237113_("EXP " + exp + " / " + THIRD_RATE_EXP).m_130940_(ChatFormatting.GRAY);
        } else if (exp < SECOND_RATE_EXP) {
            message = Component.m_237113_("EXP " + exp + " / " + SECOND_RATE_EXP).m_130940_(ChatFormatting.GREEN);
        } else if (exp < FIRST_RATE_EXP) {
            message = Component.m_237113_("EXP " + exp + " / " + FIRST_RATE_EXP).m_130940_(ChatFormatting.AQUA);
        } else {
            message = Component.m_237113_("EXP " + exp + " / " + ORDER_EXP + "  |  一流殺し屋")
                    .m_130940_(ChatFormatting.GOLD);
        }

        player.m_5661_(message, true);
    }

    /**
     * The rank argument only picks the colour. The name and levels come from stored data, so
     * callers must store the new rank before calling.
     */
    private static void showAbilityRankUp(ServerPlayer player, int rank) {
        // Indexed by the AssassinRankAbilityMath slot constants.
        int[] levels = SakaRankAbilityProgression.getCurrentLevels(player);
        player.m_213846_(Component.m_237113_("階級昇格: " + getRankName(player)
                        + "  |  身体能力 Lv" + levels[AssassinRankAbilityMath.PHYSICAL]
                        + " / 格闘術 Lv" + levels[AssassinRankAbilityMath.MARTIAL_ARTS]
                        + " / 武器応用力 Lv" + levels[AssassinRankAbilityMath.WEAPON_ADAPTABILITY]
                        + " / 潜在能力 Lv" + levels[AssassinRankAbilityMath.POTENTIAL]).m_130940_(rank >= RANK_ORDER ? ChatFormatting.DARK_PURPLE : ChatFormatting.AQUA));
    }

    public static boolean hasSelectedCharacter(ServerPlayer player) {
        String character = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
        // An empty stored string and the NONE character both count as having no character.
        return !character.isEmpty() && !character.equals(ModCharacters.NONE);
    }

    public static int getExp(ServerPlayer player) {
        return player.getPersistentData().m_128451_(ASSASSIN_EXP_KEY);
    }

    public static int getRank(ServerPlayer player) {
        return player.getPersistentData().m_128451_(ASSASSIN_RANK_KEY);
    }

    public static boolean hasDefeatedGaku(ServerPlayer player) {
        return player.getPersistentData().m_128471_(GAKU_DEFEATED_KEY);
    }

    public static String getRankName(ServerPlayer player) {
        return switch (getRank(player)) {
            case RANK_APPRENTICE -> "見習い殺し屋";
            case RANK_THIRD_RATE -> "三流殺し屋";
            case RANK_SECOND_RATE -> "二流殺し屋";
            case RANK_FIRST_RATE -> "一流殺し屋";
            case RANK_ORDER -> "ORDER";
            // Rank 0 and any value outside 1 to 5 fall back to the 未登録 label.
            default -> "未登録";
        };
    }
}
