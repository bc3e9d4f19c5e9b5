package com.ElroVo.sakamoddays.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when R is released, whatever the character, and carries no payload. The release does
 * nothing unless the coil gun is charging.
 */
public class KumanomiCoilGunReleaseC2SPacket {
    public static void encode(KumanomiCoilGunReleaseC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static KumanomiCoilGunReleaseC2SPacket decode(FriendlyByteBuf buffer) {
        return new KumanomiCoilGunReleaseC2SPacket();
    }

    public static void handle(KumanomiCoilGunReleaseC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                UseSkillC2SPacket.releaseKumanomiCoilGun(player);
            }
        });
        context.setPacketHandled(true);
    }
}
