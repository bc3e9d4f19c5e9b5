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

    /**
     * The list length is written first, then each ID, then the duration. Decode must read them in
     * exactly this order.
     */
    public static void encode(SatsudoScanS2CPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityIds.size());
        for (int id : msg.entityIds) {
            buf.m_130130_(id);
        }
        buf.m_130130_(msg.durationTicks);
    }

    /**
     * An empty list still writes a zero length, so decode skips the loop and returns an empty
     * list.
     */
    public static SatsudoScanS2CPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<Integer> ids = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ids.add(buf.m_130242_());
        }
        int duration = buf.m_130242_();
        return new SatsudoScanS2CPacket(ids, duration);
    }

    public static void handle(SatsudoScanS2CPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // Runs on the main thread, and only on the client. The nested supplier keeps
        // SatsudoClientEvents from being loaded on a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> SatsudoClientEvents.activateScan(msg.entityIds, msg.durationTicks)));
        // Marked handled right away, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
