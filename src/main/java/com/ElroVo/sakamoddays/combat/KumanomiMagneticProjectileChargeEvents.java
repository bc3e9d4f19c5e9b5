/*
 * Charges a magnetic attack on a server player and, on release, hands off to one of two skills by
 * how long the charge lasted. start sets a charging flag and a zeroed timer in persistent data and
 * plays the first animation. Each end-of-tick pass while the flag is set spawns the charge effect,
 * keeps the slow timer at 3 or more, and counts up to 30, with a sound on tick 2 and a full-charge
 * burst on tick 30. release reads the timer, clears the state, starts either the car launch or the
 * steel frame barrage, then the skill cooldown.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;
import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiMagneticProjectileChargeEvents {

    public static final String CHARGING_KEY =
            "sakamoddays_kumanomi_magnetic_projectile_charging";

    public static final String CHARGE_TIMER_KEY =
            "sakamoddays_kumanomi_magnetic_projectile_charge_timer";

    /**
     * Serves as both the tick cap and the release threshold, so the car launch needs the full 30
     * ticks.
     */
    public static final int CAR_CHARGE_TICKS = 30;

    private static final int MAGNET_SOUND_TRIGGER_TICKS = 2;

    private KumanomiMagneticProjectileChargeEvents() {
    }

    public static void start(ServerPlayer player) {
        // Repeated starts are ignored, so the timer is not reset mid-charge.
        if (player.getPersistentData().m_128471_(CHARGING_KEY)) {
            return;
        }

        player.getPersistentData().m_128379_(CHARGING_KEY, true);
        player.getPersistentData().m_128405_(CHARGE_TIMER_KEY, 0);

        UseSkillC2SPacket.playPlayerAnimation(player, "magnet_1");
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!player.getPersistentData().m_128471_(CHARGING_KEY)) {
            return;
        }

        KumanomiMagneticChargeEffect.spawn(player);

        int currentSlowTimer =
                player.getPersistentData().m_128451_("sakamoddays_attack_move_slow_timer");

        player.getPersistentData().m_128405_(
                "sakamoddays_attack_move_slow_timer",
                Math.max(currentSlowTimer, 3)
        );

        int chargeTimer =
                player.getPersistentData().m_128451_(CHARGE_TIMER_KEY);

        // Because the counter stops at 30, each one-shot check inside fires once per charge.
        if (chargeTimer < CAR_CHARGE_TICKS) {
            chargeTimer++;

            player.getPersistentData().m_128405_(CHARGE_TIMER_KEY, chargeTimer);

            if (chargeTimer == MAGNET_SOUND_TRIGGER_TICKS) {
                playMagnetChargeSound(player);
            }

            if (chargeTimer == CAR_CHARGE_TICKS) {
                spawnFullChargeEffect(player);
            }
        }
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

    public static void release(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_(CHARGING_KEY)) {
            return;
        }

        // Read before the state is cleared, since clearing zeroes it.
        int chargeTicks =
                player.getPersistentData().m_128451_(CHARGE_TIMER_KEY);

        player.getPersistentData().m_128379_(CHARGING_KEY, false);
        player.getPersistentData().m_128405_(CHARGE_TIMER_KEY, 0);

        UseSkillC2SPacket.playPlayerAnimation(player, "magnet_2");

        // A release after 29 ticks starts the barrage; one after 30 starts the car launch.
        if (chargeTicks >= CAR_CHARGE_TICKS) {
            KumanomiCarLaunchEvents.start(player);
        } else {
            KumanomiSteelFrameBarrageEvents.start(player);
        }

        // The cooldown follows both outcomes, but a release without an active charge returns
        // before reaching it.
        UseSkillC2SPacket.startSkillCooldown(player);
    }

    private static void spawnFullChargeEffect(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Effects are centred one block above m_20186_() at the player's horizontal position.
        double x = player.m_20185_();
        double y = player.m_20186_() + 1.0D;
        double z = player.m_20189_();

        // Four particle bursts of 4, 16, 18 and 10 with growing spread, then one sound at volume
        // 0.75 and pitch 1.35.
        serverLevel.m_8767_(
                ParticleTypes.f_123813_,
                x,
                y,
                z,
                4,
                0.35D,
                0.45D,
                0.35D,
                0.02D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                x,
                y,
                z,
                16,
                0.6D,
                0.75D,
                0.6D,
                0.08D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123797_,
                x,
                y,
                z,
                18,
                0.75D,
                0.85D,
                0.75D,
                0.14D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123796_,
                x,
                y,
                z,
                10,
                0.65D,
                0.55D,
                0.65D,
                0.06D
        );

        serverLevel.m_6263_(
                null,
                x,
                y,
                z,
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                0.75F,
                1.35F
        );
    }
}
