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

    /**
     * The ID string comes first, then the skill index as a fixed four-byte int. Decode reads them
     * back in the same order.
     */
    public static void encode(SyncCombatDataS2CPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.characterId);
        buf.writeInt(msg.skillIndex);
    }

    public static SyncCombatDataS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncCombatDataS2CPacket(
                buf.m_130277_(),
                buf.readInt()
        );
    }

    /**
     * Runs on the main thread, and only on the client. The nested supplier keeps ClientCombatData
     * from being loaded on a dedicated server.
     */
    public static void handle(SyncCombatDataS2CPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientCombatData.setCombatData(msg.characterId, msg.skillIndex)
                )
        );
        ctx.setPacketHandled(true);
    }
}
