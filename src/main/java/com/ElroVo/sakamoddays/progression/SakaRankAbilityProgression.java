/*
 * Pushes the training levels from SakaAbilityTraining onto a player: all four levels go to
 * SakaAbilityProfiles, and the physical level also drives max health and armor modifiers. Players
 * without a selected character instead have the profile and both modifiers removed. The modifiers
 * use fixed UUIDs, so each refresh replaces the earlier modifier instead of stacking another.
 * Health is adjusted after each change so it fits the new maximum.
 */
package com.ElroVo.sakamoddays.progression;

import com.ElroVo.sakamoddays.effect.SakaAbilityProfiles;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Applies training-based ability levels to the player.
 */
public final class SakaRankAbilityProgression {
    /**
     * Fixed identifiers let setModifier and removeModifier find the modifiers this class added in
     * earlier calls.
     */
    private static final UUID MAX_HEALTH_MODIFIER_ID =
            UUID.fromString("31a6ead4-61ce-4489-a019-a99434f09d91");
    private static final UUID ARMOR_MODIFIER_ID =
            UUID.fromString("efec2d70-76a5-4654-b2a9-951d35af01a1");

    private SakaRankAbilityProgression() {
    }

    /**
     * Players without a selected character get no ability profile and no
     * physical health/armor modifiers.
     */
    public static void apply(ServerPlayer player) {
        if (!AssassinProgression.hasSelectedCharacter(player)) {
            SakaAbilityProfiles.remove(player);
            removePlayerAttributes(player);
            return;
        }

        int[] levels = SakaAbilityTraining.getCurrentLevels(player);
        SakaAbilityProfiles.apply(
                player,
                levels[AssassinRankAbilityMath.PHYSICAL],
                levels[AssassinRankAbilityMath.MARTIAL_ARTS],
                levels[AssassinRankAbilityMath.WEAPON_ADAPTABILITY],
                levels[AssassinRankAbilityMath.POTENTIAL]
        );
        updatePlayerAttributes(player, levels[AssassinRankAbilityMath.PHYSICAL]);
    }

    /**
     * Delegates to SakaAbilityTraining, which recomputes the levels on every call.
     */
    public static int[] getCurrentLevels(ServerPlayer player) {
        return SakaAbilityTraining.getCurrentLevels(player);
    }

    private static void updatePlayerAttributes(ServerPlayer player, int physicalLevel) {
        // Whether the player was at full health (within 0.01) is recorded before the modifiers
        // change the maximum.
        float previousMax = player.m_21233_();
        boolean wasAtMax = player.m_21223_() >= previousMax - 0.01F;

        // Each physical level adds 8 max health and 1.5 armor: level 3 gives +24 and +4.5, and
        // level 0 leaves neither modifier in place.
        setModifier(player, Attributes.f_22276_, MAX_HEALTH_MODIFIER_ID,
                "Sakamoto Days physical max health",
                8.0D * physicalLevel, AttributeModifier.Operation.ADDITION);
        setModifier(player, Attributes.f_22284_, ARMOR_MODIFIER_ID,
                "Sakamoto Days physical armor",
                1.5D * physicalLevel, AttributeModifier.Operation.ADDITION);

        // A player who was at full health stays full when the maximum grows; otherwise health is
        // only lowered to fit a smaller maximum.
        if (wasAtMax && player.m_21233_() > previousMax) {
            player.m_21153_(player.m_21233_());
        } else if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    private static void removePlayerAttributes(ServerPlayer player) {
        removeModifier(player, Attributes.f_22276_, MAX_HEALTH_MODIFIER_ID);
        removeModifier(player, Attributes.f_22284_, ARMOR_MODIFIER_ID);
        // Health is clamped once the max health modifier is gone, so it cannot exceed the reduced
        // maximum.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    private static void setModifier(ServerPlayer player,
            Attribute attribute,
            UUID id, String name, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }

        AttributeModifier existing = instance.m_22111_(id);
        // Skips the rewrite when a modifier with an equal amount (within 1e-6) and the same
        // operation is already present, so repeated refreshes leave the attribute untouched.
        if (existing != null && Math.abs(existing.m_22218_() - amount) < 1.0E-6D
                && existing.m_22217_() == operation) {
            return;
        }
        if (existing != null) {
            instance.m_22120_(id);
        }
        // A zero amount leaves the attribute without this modifier instead of adding one that does
        // nothing.
        if (amount != 0.0D) {
            instance.m_22118_(new AttributeModifier(id, name, amount, operation));
        }
    }

    private static void removeModifier(ServerPlayer player,
            Attribute attribute,
            UUID id) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance != null && instance.m_22111_(id) != null) {
            instance.m_22120_(id);
        }
    }
}
