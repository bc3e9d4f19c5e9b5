/*
 * Carries an empty release message from client to server and passes its sender to
 * KumanomiMagneticGrabEvents.releaseGrab. encode writes nothing and decode returns a new instance,
 * so the body on the wire is zero bytes.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.combat.KumanomiMagneticGrabEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when R is released, whatever the character, and carries no payload. The release does
 * nothing unless a grab is charging.
 */
public class KumanomiMagneticGrabReleaseC2SPacket {
    public static void encode(KumanomiMagneticGrabReleaseC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static KumanomiMagneticGrabReleaseC2SPacket decode(FriendlyByteBuf buffer) {
        return new KumanomiMagneticGrabReleaseC2SPacket();
    }

    public static void handle(KumanomiMagneticGrabReleaseC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork runs the release on the main game thread, not the network thread. A null
        // sender ends it with no release.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                KumanomiMagneticGrabEvents.releaseGrab(player);
            }
        });
        context.setPacketHandled(true);
    }
}
