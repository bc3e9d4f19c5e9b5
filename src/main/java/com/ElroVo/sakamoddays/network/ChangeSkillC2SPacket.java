/*
 * Cycles the sender's selected skill. The client sends a signed step, and the server reads the
 * character id and skill index from the player's persistent data. It wraps the index into that
 * character's skill count, stores the result and sends SyncCombatDataS2CPacket back to that player
 * only. Players with no character, with "none", or with zero skills are left unchanged.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.character.CharacterSkills;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ChangeSkillC2SPacket {
    /**
     * These key strings are repeated as literals in GuardStateC2SPacket and ResetSkillC2SPacket.
     * All copies must stay equal, or the classes will read different entries.
     */
    public static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    public static final String SKILL_DATA_KEY = "sakamoddays_selected_skill";

    private final int direction;

    public ChangeSkillC2SPacket(int direction) {
        this.direction = direction;
    }

    public static void encode(ChangeSkillC2SPacket message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.direction);
    }

    public static ChangeSkillC2SPacket decode(FriendlyByteBuf buffer) {
        return new ChangeSkillC2SPacket(buffer.readInt());
    }

    public static void handle(ChangeSkillC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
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

            int skillCount = CharacterSkills.getSkillCount(characterId);
            if (skillCount <= 0) {
                return;
            }

            int currentSkill = player.getPersistentData().m_128451_(SKILL_DATA_KEY);
            // floorMod keeps the result in 0..skillCount-1 even for a negative step or a stale
            // index. For example, current 0 with direction -1 and count 3 gives 2; current 5 with
            // direction 0 and count 3 also gives 2.
            int newSkill = Math.floorMod(currentSkill + message.direction, skillCount);
            player.getPersistentData().m_128405_(SKILL_DATA_KEY, newSkill);

            ModMessages.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncCombatDataS2CPacket(characterId, newSkill)
            );
        });
        context.setPacketHandled(true);
    }
}
