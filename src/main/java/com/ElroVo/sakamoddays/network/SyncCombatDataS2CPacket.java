/*
 * Sends the selected character id and a skill index from server to client, where the handler
 * stores them through ClientCombatData.setCombatData. encode writes the string first and the int
 * second, and decode has to read them in that same order. The update is queued with enqueueWork
 * and runs only when the current dist is CLIENT.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.client.ClientCombatData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * コンバットデータ同期パケット（Server → Client）。
 * 選択中のキャラクターIDとスキルインデックスをクライアント側に反映する。
 */
public class SyncCombatDataS2CPacket {
    private final String characterId;
    private final int skillIndex;

    public SyncCombatDataS2CPacket(String characterId, int skillIndex) {
        this.characterId = characterId;
        this.skillIndex = skillIndex;
    }

    public static void encode(SyncCombatDataS2CPacket message, FriendlyByteBuf buffer) {
        buffer.m_130070_(message.characterId);
        buffer.writeInt(message.skillIndex);
    }

    public static SyncCombatDataS2CPacket decode(FriendlyByteBuf buffer) {
        return new SyncCombatDataS2CPacket(
                buffer.m_130277_(),
                buffer.readInt()
        );
    }

    /**
     * No check is made on the values received; the id and index are passed to ClientCombatData as
     * they were decoded.
     */
    public static void handle(SyncCombatDataS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientCombatData.setCombatData(message.characterId, message.skillIndex)
                )
        );
        context.setPacketHandled(true);
    }
}
