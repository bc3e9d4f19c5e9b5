/*
 * Handles a backstep on the server. An empty client-to-server message makes the handler, on the
 * server thread, push the sender opposite to the way it faces. It then broadcasts the "backstep"
 * animation to the sender and to every client tracking it. All of this happens only if m_20096_()
 * holds or the player appears to have just left it.
 */
package com.ElroVo.sakamoddays.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class BackstepC2SPacket {
    public static void encode(BackstepC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static BackstepC2SPacket decode(FriendlyByteBuf buffer) {
        return new BackstepC2SPacket();
    }

    public static void handle(BackstepC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            // justJumped requires three things: m_20096_() is false, the middle velocity component
            // is positive, and f_19789_ is at or below zero. A rising player therefore still
            // qualifies, while an airborne player whose middle velocity component is negative does
            // not.
            boolean justJumped = !player.m_20096_() && player.m_20184_().f_82480_ > 0.0 && player.f_19789_ <= 0.0F;

            if (player.m_20096_() || justJumped) {
                Vec3 look = player.m_20154_();
                Vec3 horizontalLook = new Vec3(look.f_82479_, 0.0, look.f_82481_);
                // At 0.001 or below the vector is left as it is, for example when looking almost
                // straight up or down, so the resulting horizontal push stays tiny.
                if (horizontalLook.m_82556_() > 0.001) {
                    horizontalLook = horizontalLook.m_82541_();
                }

                double backPower = 1.10;
                double upPower = 0.32;

                // The horizontal parts flip sign and scale by 1.10 while the middle part is a
                // fixed 0.32. For example, horizontalLook (0, 0, 1) gives (0, 0.32, -1.10).
                player.m_20334_(-horizontalLook.f_82479_ * backPower, upPower, -horizontalLook.f_82481_ * backPower);
                player.f_19864_ = true;
                player.f_19812_ = true;

                ModMessages.CHANNEL.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new PlayPlayerAnimationS2CPacket(player.m_19879_(), "backstep")
                );
            }
        });
        context.setPacketHandled(true);
    }
}
