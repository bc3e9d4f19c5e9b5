/*
 * Carries an entity id and an animation name from server to clients. The handler plays the named
 * animation on that player, or stops it when the name is empty. Certain names also start body
 * locks, but only for the local player, and "gaku_guard" starts a guard sound for whichever player
 * the id resolves to. Work is queued with enqueueWork and runs only on the client distribution.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.client.GakuGuardSoundManager;
import com.ElroVo.sakamoddays.client.GakuLauncherBodyLock;
import com.ElroVo.sakamoddays.client.KumanomiCarBodyLock;
import com.ElroVo.sakamoddays.client.KumanomiCoilGunBodyLock;
import com.ElroVo.sakamoddays.client.KumanomiSteelFrameBodyLock;
import com.ElroVo.sakamoddays.client.animation.SakaPlayerAnimator;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PlayPlayerAnimationS2CPacket {
    private final int playerEntityId;
    private final String animationName;

    public PlayPlayerAnimationS2CPacket(int playerEntityId, String animationName) {
        this.playerEntityId = playerEntityId;
        this.animationName = animationName;
    }

    public static void encode(PlayPlayerAnimationS2CPacket message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.playerEntityId);
        buffer.m_130070_(message.animationName);
    }

    public static PlayPlayerAnimationS2CPacket decode(FriendlyByteBuf buffer) {
        // The int is read before the string, matching encode. Java evaluates constructor arguments
        // left to right, which keeps the pair in that order.
        return new PlayPlayerAnimationS2CPacket(buffer.readInt(), buffer.m_130277_());
    }

    public static void handle(PlayPlayerAnimationS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor keeps client-only classes such as Minecraft from loading on a dedicated
        // server, where this lambda never runs.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> handleClient(message)));
        context.setPacketHandled(true);
    }

    private static void handleClient(PlayPlayerAnimationS2CPacket message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (message.animationName.isEmpty()) {
            SakaPlayerAnimator.stop(message.playerEntityId);
            GakuGuardSoundManager.stop(message.playerEntityId);
            // The body lock stop calls take no id, so they run only when the stop message concerns
            // the local player. A stop for another player leaves the locks running.
            if (minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == message.playerEntityId) {
                GakuLauncherBodyLock.stop();
                KumanomiCoilGunBodyLock.stop();
                KumanomiSteelFrameBodyLock.stop();
                KumanomiCarBodyLock.stop();
            }
            return;
        }
        // A new non-empty name does not stop a running body lock; in this handler only an empty
        // name does that.
        SakaPlayerAnimator.play(message.playerEntityId, message.animationName);
        if (message.animationName.equals("coilgun") && minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == message.playerEntityId) {
            KumanomiCoilGunBodyLock.start();
        }
        if (message.animationName.equals("kumanomi_steel_frame") && minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == message.playerEntityId) {
            KumanomiSteelFrameBodyLock.start();
        }
        if (message.animationName.equals("kumanomi_car_launch") && minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == message.playerEntityId) {
            KumanomiCarBodyLock.start();
        }
        if (message.animationName.equals("gaku_guard") && minecraft.f_91073_ != null) {
            // Unlike the locks, the guard sound follows any player, but only if the id resolves to
            // an AbstractClientPlayer in f_91073_. Otherwise no sound starts.
            if (minecraft.f_91073_.m_6815_(message.playerEntityId) instanceof AbstractClientPlayer player) {
                GakuGuardSoundManager.start(player);
            }
        }
        if (message.animationName.equals("gaku_attack_9") && minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == message.playerEntityId) {
            GakuLauncherBodyLock.start();
        }
    }
}
