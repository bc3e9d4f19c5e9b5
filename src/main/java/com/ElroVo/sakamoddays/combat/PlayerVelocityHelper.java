/*
 * Applies a velocity to a server player in three steps: store it on the entity, raise the two
 * movement flags, then send the same x, y and z to that player's client as a
 * PlayerVelocityS2CPacket; the overload taking doubles builds a Vec3 and delegates.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.PlayerVelocityS2CPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public final class PlayerVelocityHelper {
    private PlayerVelocityHelper() {
    }

    // Sets the velocity on the server and pushes it to the owning client
    public static void setVelocity(ServerPlayer player, Vec3 velocity) {
        player.m_20256_(velocity);
        player.f_19864_ = true;
        player.f_19812_ = true;
        // PacketDistributor.PLAYER targets only this player's connection, so other clients receive
        // no packet from this helper.
        ModMessages.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new PlayerVelocityS2CPacket(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_)
        );
    }

    public static void setVelocity(ServerPlayer player, double x, double y, double z) {
        setVelocity(player, new Vec3(x, y, z));
    }
}
