/*
 * Keeps a player's selected character, selected skill and a one-time kill license in persistent
 * data, and sends the character and skill to that player's client. On login it re-applies effects
 * for a selected character other than NONE, sends a SyncCombatDataS2CPacket, then gives the
 * license once. Respawn and dimension change only resend the packet. On clone the four keys are
 * copied to the new entity and character effects re-applied, with the original's capabilities
 * revived at the start and invalidated at the end.
 */
package com.ElroVo.sakamoddays.event;

import com.ElroVo.sakamoddays.character.CharacterEffects;
import com.ElroVo.sakamoddays.character.ModCharacters;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.SyncCombatDataS2CPacket;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerJoinEvents {

    /**
     * These four keys live in the player's persistent data; this class reads and copies the
     * character and skill values but never chooses them.
     */
    private static final String LICENSE_RECEIVED_KEY = "sakamoddays_received_kill_license";
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private static final String SKILL_DATA_KEY = "sakamoddays_selected_skill";
    private static final String CHARACTER_SELECTED_KEY = "sakamoddays_character_selected_once";

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // 既にキャラクターが選択されている場合は、効果を再適用
        String selectedCharacter = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
        // An empty string means nothing was stored; both empty and NONE skip the effects.
        if (!selectedCharacter.isEmpty() && !selectedCharacter.equals(ModCharacters.NONE)) {
            CharacterEffects.apply(player, selectedCharacter);
        }

        // The sync runs on every login, before the license check, even for a player with no
        // character.
        syncCombatData(player);

        boolean alreadyReceived = player.getPersistentData().m_128471_(LICENSE_RECEIVED_KEY);
        if (alreadyReceived) {
            return;
        }

        ItemStack license = new ItemStack(SakaItems.KILL_LICENSE.get());
        // If the inventory has no room the license is dropped instead; the flag is set
        // either way, so it is given once.
        boolean added = player.m_150109_().m_36054_(license);

        if (!added) {
            player.m_36176_(license, false);
        }

        player.getPersistentData().m_128379_(LICENSE_RECEIVED_KEY, true);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Runs on every clone, death or leaving the End, as the other clone handlers do.
        // Capabilityを復元
        event.getOriginal().reviveCaps();

        // All four values are read from the original before any are written to the new entity.
        boolean licenseReceived = event.getOriginal().getPersistentData().m_128471_(LICENSE_RECEIVED_KEY);
        String selectedCharacter = event.getOriginal().getPersistentData().m_128461_(CHARACTER_DATA_KEY);
        int selectedSkill = event.getOriginal().getPersistentData().m_128451_(SKILL_DATA_KEY);
        boolean characterSelected = event.getOriginal().getPersistentData().m_128471_(CHARACTER_SELECTED_KEY);

        event.getEntity().getPersistentData().m_128379_(LICENSE_RECEIVED_KEY, licenseReceived);
        // データがない場合は空欄のまま、あればそのまま引き継ぐ
        event.getEntity().getPersistentData().m_128359_(CHARACTER_DATA_KEY, selectedCharacter);
        event.getEntity().getPersistentData().m_128405_(SKILL_DATA_KEY, selectedSkill);
        event.getEntity().getPersistentData().m_128379_(CHARACTER_SELECTED_KEY, characterSelected);

        // Effects are only applied when the new entity is a server player, though the keys above
        // are copied either way.
        if (event.getEntity() instanceof ServerPlayer newPlayer) {
            // 選択済みキャラがあれば付与、なければ何もしない
            if (!selectedCharacter.isEmpty() && !selectedCharacter.equals(ModCharacters.NONE)) {
                CharacterEffects.apply(newPlayer, selectedCharacter);
            }
        }

        // Pairs with the revive at the start, so the original's capabilities are invalidated again
        // once copying is done.
        event.getOriginal().invalidateCaps();
    }

    /**
     * Builds the packet from stored data: an empty character string is sent as NONE, and a missing
     * skill reads as 0, so a fresh player sends (NONE, 0).
     */
    private static void syncCombatData(ServerPlayer player) {
        String selectedCharacter = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
        if (selectedCharacter.isEmpty())
            selectedCharacter = ModCharacters.NONE;
        int selectedSkill = player.getPersistentData().m_128451_(SKILL_DATA_KEY);
        // The packet goes only to this player, not to others tracking them.
        ModMessages.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncCombatDataS2CPacket(selectedCharacter, selectedSkill));
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Respawn resends the same stored values without re-applying effects; that is done by the
        // clone handler.
        syncCombatData(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Dimension changes likewise only resend the stored character and skill.
        syncCombatData(player);
    }

}
