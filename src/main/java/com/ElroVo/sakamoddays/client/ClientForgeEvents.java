/*
 * Turns key states into client-to-server packets after each client tick's END phase: multi-jump,
 * backstep, guard, skill use and release, and skill cycling or reset. Each handler compares the
 * current key state with a static flag from the previous tick, so a held key sends once, on its
 * edge. When f_91074_, f_91073_ or m_91403_() is null, the flags are reset and no handler runs.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.network.BackstepC2SPacket;
import com.ElroVo.sakamoddays.network.ChangeSkillC2SPacket;
import com.ElroVo.sakamoddays.network.GakuSuperHeavyReleaseC2SPacket;
import com.ElroVo.sakamoddays.network.GuardStateC2SPacket;
import com.ElroVo.sakamoddays.network.KumanomiCoilGunReleaseC2SPacket;
import com.ElroVo.sakamoddays.network.KumanomiMagneticGrabReleaseC2SPacket;
import com.ElroVo.sakamoddays.network.KumanomiMagneticProjectileReleaseC2SPacket;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.MultiJumpC2SPacket;
import com.ElroVo.sakamoddays.network.ResetSkillC2SPacket;
import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientForgeEvents {
    private static boolean wasGuarding = false;
    private static boolean wasBackstepPressed = false;
    private static boolean wasJumpPressed = false;
    private static boolean airJumpReady = false;
    private static boolean wasOnGround = false;
    private static boolean wasUseSkillDown = false;

    private ClientForgeEvents() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91403_() == null) {
            resetInputState(minecraft);
            return;
        }

        // クールダウンを更新
        ClientCombatData.tickCooldown();

        // handleMultiJump and handleBackstep both read the jump key. A back+jump press yields only
        // the backstep packet, because handleMultiJump stays silent while the backward key is
        // down.
        handleMultiJump(minecraft);
        handleBackstep(minecraft);
        handleGuard();
        handleUseSkill(minecraft);
        handleSkillSelection();
    }

    private static void handleMultiJump(Minecraft minecraft) {
        boolean isJumpPressed = minecraft.f_91066_.f_92089_.m_90857_();
        // While m_20096_ holds, readiness is cleared and the key is tracked, so the press that
        // starts a jump there never counts as an air jump.
        if (minecraft.f_91074_.m_20096_()) {
            airJumpReady = false;
            wasJumpPressed = isJumpPressed;
            return;
        }

        // Holding jump keeps airJumpReady false until a release sets it. The next press then sends
        // one MultiJumpC2SPacket and clears it again.
        if (!isJumpPressed) {
            airJumpReady = true;
        }

        if (airJumpReady && isJumpPressed && !wasJumpPressed) {
            boolean backward = minecraft.f_91066_.f_92087_.m_90857_(); // Sキー（バックステップ用）
            boolean moving = minecraft.f_91066_.f_92085_.m_90857_()
                || minecraft.f_91066_.f_92086_.m_90857_()
                || minecraft.f_91066_.f_92088_.m_90857_();
            // With the backward key down, airJumpReady is still consumed, so a further air jump
            // needs another release and press.
            if (!backward) {
                ModMessages.CHANNEL.sendToServer(new MultiJumpC2SPacket(moving, false));
            }
            airJumpReady = false;
        }

        wasJumpPressed = isJumpPressed;
    }

    private static void handleBackstep(Minecraft minecraft) {
        boolean backstepOnGround = minecraft.f_91074_.m_20096_();
        boolean isBackstepPressed = minecraft.f_91066_.f_92087_.m_90857_() &&
                                   minecraft.f_91066_.f_92089_.m_90857_();

        // 着地の瞬間にキー状態を確実にリセット
        if (backstepOnGround && !wasOnGround) {
            // Clearing the flag on the tick m_20096_ turns true makes a back+jump combination
            // still held then count as a new press, so another BackstepC2SPacket is sent on that
            // tick.
            wasBackstepPressed = false;
        }

        // パケット送信
        if (isBackstepPressed && !wasBackstepPressed) {
            // サーバーにBackstepリクエストを送信
            ModMessages.CHANNEL.sendToServer(new BackstepC2SPacket());
        }

        wasBackstepPressed = isBackstepPressed;
        wasOnGround = backstepOnGround;
    }

    private static void handleGuard() {
        boolean isGuarding = ModKeyMappings.GUARD.get().m_90857_();
        // Only changes are sent, carrying the new state, so the server hears once when the key
        // goes down and once when it comes up.
        if (isGuarding == wasGuarding) {
            return;
        }

        ModMessages.CHANNEL.sendToServer(new GuardStateC2SPacket(isGuarding));
        wasGuarding = isGuarding;
    }

    private static void handleUseSkill(Minecraft minecraft) {
        boolean useSkillDown = ModKeyMappings.USE_SKILL.get().m_90857_();
        if (useSkillDown && !wasUseSkillDown) {
            ModMessages.CHANNEL.sendToServer(new UseSkillC2SPacket());
        }
        // On release, all four release packets go out whatever character is selected; the client
        // does not filter them.
        if (!useSkillDown && wasUseSkillDown) {
            ModMessages.CHANNEL.sendToServer(new GakuSuperHeavyReleaseC2SPacket());
            ModMessages.CHANNEL.sendToServer(new KumanomiMagneticGrabReleaseC2SPacket());
            ModMessages.CHANNEL.sendToServer(new KumanomiCoilGunReleaseC2SPacket());
            ModMessages.CHANNEL.sendToServer(new KumanomiMagneticProjectileReleaseC2SPacket());
        }
        wasUseSkillDown = useSkillDown;
    }

    private static void handleSkillSelection() {
        if (ModKeyMappings.NEXT_SKILL.get().m_90859_()) {
            // direction is -1 when Screen.m_96638_() is true and 1 otherwise.
            int direction = Screen.m_96638_() ? -1 : 1;
            ModMessages.CHANNEL.sendToServer(new ChangeSkillC2SPacket(direction));
        }
        if (ModKeyMappings.RESET_SKILL.get().m_90859_()) {
            ModMessages.CHANNEL.sendToServer(new ResetSkillC2SPacket());
        }
    }

    private static void resetInputState(Minecraft minecraft) {
        wasGuarding = false;
        wasBackstepPressed = false;
        airJumpReady = false;
        wasOnGround = false;
        wasUseSkillDown = false;
        // wasJumpPressed mirrors the live key rather than false, so a jump already held when the
        // handlers resume is not taken as a fresh press.
        if (minecraft.f_91066_ != null) {
            wasJumpPressed = minecraft.f_91066_.f_92089_.m_90857_();
        } else {
            wasJumpPressed = false;
        }
    }
}
