/*
 * Sets the sender's selected skill back to index 0. It then sends SyncCombatDataS2CPacket with
 * that index to the sender alone, so its client shows the same value. Players whose stored
 * character is empty or "none" are ignored.
 */
package com.ElroVo.sakamoddays.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ResetSkillC2SPacket {
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private static final String SKILL_DATA_KEY = "sakamoddays_selected_skill";

    public static void encode(ResetSkillC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static ResetSkillC2SPacket decode(FriendlyByteBuf buffer) {
        return new ResetSkillC2SPacket();
    }

    public static void handle(ResetSkillC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            String characterId = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
            if (characterId.isEmpty() || characterId.equals("none")) {
                return;
            }

            // Unlike ChangeSkillC2SPacket, this handler checks no skill count. It writes 0 for any
            // selected character, including one for which CharacterSkills would report no skills.
            player.getPersistentData().m_128405_(SKILL_DATA_KEY, 0);
            ModMessages.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncCombatDataS2CPacket(characterId, 0)
            );
        });
        context.setPacketHandled(true);
    }
}
