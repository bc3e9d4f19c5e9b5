/*
 * After each END phase, checks the two mappings held in backPressed and jumpPressed, and sends one
 * BackstepC2SPacket when both become held together. wasPressed carries the combined state between
 * calls, so holding the keys sends only once. Calls with no player, or while f_91080_ is set,
 * return early and leave wasPressed unchanged, so a combination still held when that clears does
 * not send again.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.network.BackstepC2SPacket;
import com.ElroVo.sakamoddays.network.ModMessages;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 後退キー + ジャンプキーでBackstepを検出し、サーバーに送信
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BackstepKeyHandler {
    private static boolean wasPressed = false;

    private BackstepKeyHandler() {}

    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return;
        }

        // 画面が開いている時は検出しない
        if (minecraft.f_91080_ != null) {
            return;
        }

        // 後退キー + ジャンプキーを検出
        boolean backPressed = minecraft.f_91066_.f_92087_.m_90857_();
        boolean jumpPressed = minecraft.f_91066_.f_92089_.m_90857_();
        boolean isPressed = backPressed && jumpPressed;

        // キーが押された瞬間のみパケットを送信
        if (isPressed && !wasPressed) {
            // サーバーにリクエスト
            ModMessages.CHANNEL.sendToServer(new BackstepC2SPacket());
        }

        wasPressed = isPressed;
    }
}
