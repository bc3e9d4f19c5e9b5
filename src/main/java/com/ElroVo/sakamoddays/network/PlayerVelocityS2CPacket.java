package com.ElroVo.sakamoddays.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent only to the player whose velocity the server set, so the local player moves at once
 * instead of waiting for the server's correction.
 */
public class PlayerVelocityS2CPacket {
    private final double x;
    private final double y;
    private final double z;

    public PlayerVelocityS2CPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(PlayerVelocityS2CPacket message, FriendlyByteBuf buffer) {
        buffer.writeDouble(message.x);
        buffer.writeDouble(message.y);
        buffer.writeDouble(message.z);
    }

    public static PlayerVelocityS2CPacket decode(FriendlyByteBuf buffer) {
        return new PlayerVelocityS2CPacket(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
    }

    public static void handle(PlayerVelocityS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor keeps the client-only classes below off a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> handleClient(message)));
        context.setPacketHandled(true);
    }

    private static void handleClient(PlayerVelocityS2CPacket message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // No local player (for example in a menu): nothing to move.
        if (player != null) {
            player.m_20334_(message.x, message.y, message.z);
        }
    }
}
