package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.effect.SakaAbilityMath;
import com.ElroVo.sakamoddays.effect.SakaAbilityProfiles;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.SyncCooldownS2CPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Gives back what the packets use up: counts the shared skill cooldown down and returns the air
 * jumps once the player stands on the ground.
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerRecoveryEvents {
    private static final String COOLDOWN_KEY = "sakamoddays_skill_cooldown";
    /**
     * The part of a tick the potential step has gained but not yet taken off the cooldown.
     */
    private static final String COOLDOWN_PROGRESS_KEY = "sakamoddays_skill_cooldown_progress";
    private static final String AIR_JUMPS_KEY = "sakamoddays_air_jumps";

    private PlayerRecoveryEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        if (player.m_20096_()) {
            data.m_128405_(AIR_JUMPS_KEY, 0);
        }

        // Charged skills start their cooldown on release, so nothing here needs to know about
        // charging.
        int cooldown = data.m_128451_(COOLDOWN_KEY);
        if (cooldown <= 0) {
            return;
        }

        // One tick off per tick, plus the potential step while potential is active. The step is a
        // fraction, so what it gains is carried until it makes a whole tick. At level 5 a
        // 20-tick cooldown ends after 16 ticks.
        double progress = 1.0D + data.m_128459_(COOLDOWN_PROGRESS_KEY);
        if (SakaAbilityProfiles.isPotentialActive(player)) {
            progress += SakaAbilityMath.potentialCooldownExtraStep(
                    SakaAbilityProfiles.getLevel(player, ModEffects.POTENTIAL));
        }

        int steps = (int) progress;
        int left = Math.max(0, cooldown - steps);
        data.m_128405_(COOLDOWN_KEY, left);
        // The client counts its copy down by one a tick, so a bigger step is sent to it.
        if (steps > 1) {
            ModMessages.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncCooldownS2CPacket(left));
        }
        // Nothing is carried past the end of a cooldown, so the next one starts clean.
        data.m_128347_(COOLDOWN_PROGRESS_KEY, cooldown > steps ? progress - steps : 0.0D);
    }
}
