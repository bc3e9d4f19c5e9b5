package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.client.ClientCombatData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells this player's client that the skill cooldown started, so the HUD can show it. The client
 * then counts its own copy down.
 */
public class SyncCooldownS2CPacket {
    private final int ticks;

    public SyncCooldownS2CPacket(int ticks) {
        this.ticks = ticks;
    }

    public static void encode(SyncCooldownS2CPacket message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.ticks);
    }

    public static SyncCooldownS2CPacket decode(FriendlyByteBuf buffer) {
        return new SyncCooldownS2CPacket(buffer.readInt());
    }

    /**
     * Client only, as SyncCombatDataS2CPacket: the nested supplier keeps ClientCombatData from
     * being loaded on a dedicated server.
     */
    public static void handle(SyncCooldownS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientCombatData.startCooldown(message.ticks)
                )
        );
        context.setPacketHandled(true);
    }
}
