/*
 * Carries a list of entity ids and an effect duration from server to client, where the handler
 * passes them to SatsudoClientEvents.activateScan. encode writes the list size, then each id, then
 * the duration, and decode reads them back in that same order. The leading size is what tells
 * decode how many ids to read before the duration.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.client.SatsudoClientEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Satsudo発動時にサーバー→クライアントで送るスキャン結果パケット。
 * 検知されたエンティティIDのリストと効果時間を送信する。
 */
public class SatsudoScanS2CPacket {

    private final List<Integer> entityIds;
    private final int durationTicks;

    public SatsudoScanS2CPacket(List<Integer> entityIds, int durationTicks) {
        this.entityIds = entityIds;
        this.durationTicks = durationTicks;
    }

    public static void encode(SatsudoScanS2CPacket message, FriendlyByteBuf buffer) {
        // An empty list writes only a size of 0 and then the duration, so decode reads no ids and
        // the next value it reads is the duration.
        buffer.m_130130_(message.entityIds.size());
        for (int id : message.entityIds) {
            buffer.m_130130_(id);
        }
        buffer.m_130130_(message.durationTicks);
    }

    public static SatsudoScanS2CPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        List<Integer> ids = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ids.add(buffer.m_130242_());
        }
        int duration = buffer.m_130242_();
        return new SatsudoScanS2CPacket(ids, duration);
    }

    public static void handle(SatsudoScanS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued with enqueueWork and the inner lambda runs only when the current dist
        // is CLIENT.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> SatsudoClientEvents.activateScan(message.entityIds, message.durationTicks)));
        context.setPacketHandled(true);
    }
}
