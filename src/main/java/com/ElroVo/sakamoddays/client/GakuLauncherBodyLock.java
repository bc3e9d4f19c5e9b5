/*
 * Keeps the local player's body yaw matched to their look yaw for a fixed 20 client ticks after
 * start(), so the body turns with the camera. start() arms the lock and aligns once. Each
 * END-phase client tick counts down and aligns again. stop() clears both fields, either when the
 * count runs out or when it is called directly.
 */
package com.ElroVo.sakamoddays.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class GakuLauncherBodyLock {
    private GakuLauncherBodyLock() {
    }

    private static boolean locked = false;
    /**
     * Ticks left; counted down before each alignment. After start, the handler aligns on 19 ticks
     * (19 down to 1) and stops on the 20th, when the count reaches 0.
     */
    private static int lockTicks = 0;

    public static void start() {
        locked = true;
        // Calling start again while locked restarts the count at 20.
        lockTicks = 20;

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        // With no player the lock stays armed and still counts down, aligning nothing.
        if (player == null) {
            return;
        }

        float yaw = player.m_146908_();
        player.m_5618_(yaw);
        // Both the current body yaw and its previous-tick value are set, so rendering does not
        // blend from an older body angle.
        player.f_20884_ = yaw;
    }

    public static void stop() {
        locked = false;
        lockTicks = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!locked) {
            return;
        }

        if (lockTicks > 0) {
            lockTicks--;
        }

        if (lockTicks <= 0) {
            stop();
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        // A missing player skips this tick, but the countdown continues.
        if (player == null) {
            return;
        }

        float lookYaw = player.m_146908_();

        player.m_5618_(lookYaw);
        player.f_20884_ = lookYaw;
    }
}
