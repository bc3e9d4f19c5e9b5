/*
 * Sends a bodiless release from client to server, and the server passes its sender to
 * KumanomiMagneticProjectileChargeEvents.release. Because encode writes no bytes and decode reads
 * none, both sides agree on an empty message.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.combat.KumanomiMagneticProjectileChargeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when R is released, whatever the character, and carries no payload. The release does
 * nothing unless a projectile charge is running.
 */
public class KumanomiMagneticProjectileReleaseC2SPacket {
    public static void encode(KumanomiMagneticProjectileReleaseC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static KumanomiMagneticProjectileReleaseC2SPacket decode(FriendlyByteBuf buffer) {
        return new KumanomiMagneticProjectileReleaseC2SPacket();
    }

    public static void handle(KumanomiMagneticProjectileReleaseC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The release runs later on the main thread, and only when the packet has a sending
        // player.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                KumanomiMagneticProjectileChargeEvents.release(player);
            }
        });
        // Marked handled at once, before the queued release has run.
        context.setPacketHandled(true);
    }
}
