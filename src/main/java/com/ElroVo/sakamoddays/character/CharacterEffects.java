/*
 * Swaps a player's character effects. apply first calls remove, so effects from a previous
 * character are cleared. It then runs SakaRankAbilityProgression only for ids other than NONE, and
 * calls m_21153_ with m_21233_() in every case. remove clears three MobEffects and the
 * SakaAbilityProfiles state.
 */
package com.ElroVo.sakamoddays.character;

import com.ElroVo.sakamoddays.effect.SakaAbilityProfiles;
import com.ElroVo.sakamoddays.progression.SakaRankAbilityProgression;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

public final class CharacterEffects {
    private CharacterEffects() {}

    public static void apply(ServerPlayer player, String characterId) {
        remove(player);

        if (!characterId.equals(ModCharacters.NONE)) {
            SakaRankAbilityProgression.apply(player);
        }

        player.m_21153_(player.m_21233_());
    }

    public static void remove(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19600_);
        player.m_21195_(MobEffects.f_19606_);
        player.m_21195_(MobEffects.f_19616_);

        SakaAbilityProfiles.remove(player);
    }
}
