/*
 * Carries a player's character and skill selection across death on the server. On a death clone it
 * copies both persistent-data values from the old player to the new one. If a character other than
 * NONE is stored, it reapplies that character's effects through CharacterEffects.apply. Clones not
 * caused by death, and non-ServerPlayer entities, are ignored.
 */
package com.ElroVo.sakamoddays.character;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CharacterRespawnEvents {
    /**
     * The character key string is the same one PlayerSprintSpeedEvents reads, so the two must stay
     * equal.
     */
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private static final String SKILL_DATA_KEY = "sakamoddays_selected_skill";

    private CharacterRespawnEvents() {}

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) {
            return;
        }

        Player oldPlayer = event.getOriginal();

        // キャラクター選択データを復元
        String selectedCharacter = oldPlayer.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
        newPlayer.getPersistentData().m_128359_(CHARACTER_DATA_KEY, selectedCharacter);

        // スキル選択データを復元
        int selectedSkill = oldPlayer.getPersistentData().m_128451_(SKILL_DATA_KEY);
        newPlayer.getPersistentData().m_128405_(SKILL_DATA_KEY, selectedSkill);

        // Both values are copied even when empty or NONE, so the new player keeps the same stored
        // data; only the effect step is skipped.
        if (!selectedCharacter.isEmpty() && !selectedCharacter.equals(ModCharacters.NONE)) {
            applyCharacterEffects(newPlayer, selectedCharacter);
        }
    }

    private static void applyCharacterEffects(ServerPlayer player, String character) {
        CharacterEffects.apply(player, character);
    }
}
