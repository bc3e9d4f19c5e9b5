package com.ElroVo.sakamoddays.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when R is released, whatever the character, and carries no payload. The release does
 * nothing unless a super-heavy charge is running.
 */
public class GakuSuperHeavyReleaseC2SPacket {
    public static void encode(GakuSuperHeavyReleaseC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static GakuSuperHeavyReleaseC2SPacket decode(FriendlyByteBuf buffer) {
        return new GakuSuperHeavyReleaseC2SPacket();
    }

    public static void handle(GakuSuperHeavyReleaseC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                UseSkillC2SPacket.releaseGakuSuperHeavyCharge(player);
            }
        });
        context.setPacketHandled(true);
    }
}
