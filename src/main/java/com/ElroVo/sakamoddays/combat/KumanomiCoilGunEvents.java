/*
 * Runs the coil gun's per-tick upkeep on the server. It first counts down a release-animation
 * timer and stops the player's animation on the tick it reaches zero. While the charging flag is
 * set, it emits the inward charge particles and advances a charge timer capped at 30. It plays the
 * magnet sound when that timer reaches 10, and holds an attack movement slow for as long as the
 * charge lasts. All of this state lives in the player's persistent data.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;
import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiCoilGunEvents {

    /**
     * The sound only plays on the tick the increment lands exactly on 10, so it plays once per
     * climb of the timer.
     */
    private static final int MAGNET_SOUND_TRIGGER_TICKS = 10;

    private KumanomiCoilGunEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        int releaseAnimationTimer = player.getPersistentData().m_128451_("sakamoddays_kumanomi_coil_release_animation_timer");

        // This countdown runs whether or not the player is charging. For example, a timer of 3
        // stops the animation on the third tick, and a timer of 0 is left alone.
        if (releaseAnimationTimer > 0) {
            releaseAnimationTimer--;
            player.getPersistentData().m_128405_("sakamoddays_kumanomi_coil_release_animation_timer", releaseAnimationTimer);

            if (releaseAnimationTimer == 0) {
                UseSkillC2SPacket.stopPlayerAnimation(player);
            }
        }

        if (!player.getPersistentData().m_128471_("sakamoddays_kumanomi_coil_charging")) {
            return;
        }

        // Particles are spawned on every charging tick, including after the timer has reached its
        // cap of 30.
        KumanomiMagneticChargeEffect.spawn(player);

        int chargeTicks = player.getPersistentData().m_128451_("sakamoddays_kumanomi_coil_charge_timer");

        // Charge timer caps at 30 ticks
        if (chargeTicks < 30) {
            chargeTicks++;
            player.getPersistentData().m_128405_("sakamoddays_kumanomi_coil_charge_timer", chargeTicks);

            if (chargeTicks == MAGNET_SOUND_TRIGGER_TICKS) {
                playMagnetChargeSound(player);
            }
        }

        // Taking the maximum keeps any longer slow already stored. Raising it to at least 2 on
        // every charging tick keeps the slow from running out mid-charge.
        int currentSlow = player.getPersistentData().m_128451_("sakamoddays_attack_move_slow_timer");
        player.getPersistentData().m_128405_("sakamoddays_attack_move_slow_timer", Math.max(currentSlow, 2));
    }

    private static void playMagnetChargeSound(ServerPlayer player) {
        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.KUMANOMI_MAGNET_1.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }
}
