/*
 * Holds the local player's body yaw to their look yaw for as long as the lock is on, with no time
 * limit. start() arms it and aligns once, and each END-phase client tick aligns again. It ends
 * only through stop() or when a tick finds no player.
 */
package com.ElroVo.sakamoddays.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class KumanomiCarBodyLock {
    private KumanomiCarBodyLock() {
    }

    /**
     * The only state; there is no counter, so a caller must call stop() to release the lock.
     */
    private static boolean locked = false;

    public static void start() {
        // Armed even without a player; if there is still none, the next END tick clears it.
        locked = true;

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        if (player == null) {
            return;
        }

        float lookYaw = player.m_146908_();
        player.m_5618_(lookYaw);
        // The previous-tick body yaw is set too, so the turn does not blend across frames.
        player.f_20884_ = lookYaw;
    }

    public static void stop() {
        locked = false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!locked) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        if (player == null) {
            // Clearing here means a lock left on without a player does not resume once a player
            // exists again.
            stop();
            return;
        }

        float lookYaw = player.m_146908_();

        player.m_5618_(lookYaw);
        player.f_20884_ = lookYaw;
    }
}
