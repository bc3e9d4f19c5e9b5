/*
 * Turns a player whose stored character is "gaku" into a temporary rage mode once their health
 * falls to half, and runs that mode's combat and visual effects. A boolean in the player's
 * persistent data marks the mode. The tick handler sets that flag on activation and keeps it in
 * step with a custom timed effect. It clears the flag when the effect is gone or the character
 * changes, while the hurt handler reads it to scale damage. Death clears both the flag and the
 * effects.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuRtaEvents {

    /**
     * Persistent-data flag read by isRtaActive; the custom effect, not this flag, decides how long
     * the mode lasts.
     */
    private static final String ACTIVE_KEY = "sakamoddays_gaku_rta_active";
    /**
     * Character selection read by isGaku; only the value "gaku" enables anything in these
     * handlers.
     */
    private static final String CHARACTER_KEY = "sakamoddays_selected_character";
    /**
     * 3600 ticks, which at 20 ticks per second is three minutes of the custom effect.
     */
    private static final int RTA_DURATION = 20 * 180;

    private GakuRtaEvents() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Outgoing side: an active Gaku attacker deals double, so 10 becomes 20.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
            if (isGaku(attacker) && isRtaActive(attacker)) {
                event.setAmount(event.getAmount() * 2.0F);
            }
        }

        // The incoming side runs after the outgoing one on the same amount, so an active Gaku hit
        // by another active Gaku takes 10 × 2 / 1.2 ≈ 16.7.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isGaku(player)) {
            return;
        }

        if (isRtaActive(player)) {
            // Dividing by 1.2 cuts incoming damage by a sixth, so 12 becomes 10.
            event.setAmount(event.getAmount() / 1.2F);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side is handled, so these checks run once per tick per
        // player.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // A player who stops being Gaku while the flag is set loses the mode and both effects at
        // once.
        if (!isGaku(player)) {
            if (isRtaActive(player)) {
                deactivateRta(player);
            }
            return;
        }

        if (!isRtaActive(player)) {
            // Triggers while alive at or below half, for example 10 of 20, so not on the death
            // screen. Returning after activation means the extra effect is first applied on the
            // next tick.
            float halfHealth = player.m_21233_() * 0.5F;
            if (player.m_6084_() && player.m_21223_() <= halfHealth) {
                activateRta(player);
                return;
            }
        }

        if (!isRtaActive(player)) {
            return;
        }

        // The flag follows the custom effect: when it expires after RTA_DURATION or is removed by
        // any means, the mode ends. A Gaku still at or below half health re-enters it on the
        // following tick, because the activation check runs first.
        if (!player.m_21023_(ModEffects.BUKKOROSHI_RTA.get())) {
            deactivateRta(player);
            return;
        }

        // Reapplied every tick with 40 ticks left, so it never lapses while the mode holds; the
        // three false flags make it non-ambient, with no particles and no icon.
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19596_,
                20 * 2,
                0,
                false,
                false,
                false
        ));

        // The aura spawns only on even tick counts, so every other tick.
        if (player.f_19797_ % 2 == 0) {
            spawnRtaAura(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Cleared for every dying player, Gaku or not, together with both effects, just as
        // deactivateRta does.
        player.getPersistentData().m_128379_(ACTIVE_KEY, false);

        player.m_21195_(ModEffects.BUKKOROSHI_RTA.get());
        player.m_21195_(MobEffects.f_19596_);
    }

    private static void activateRta(ServerPlayer player) {
        // The guard keeps the sound, particles and a fresh three-minute effect from firing twice
        // for one activation.
        if (isRtaActive(player)) {
            return;
        }

        player.getPersistentData().m_128379_(ACTIVE_KEY, true);

        spawnActivationEffect(player);
        // A null player argument plays the sound to everyone in range, including the activating
        // player.
        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.GAKU_RTA_MODE.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );

        // Unlike the per-tick helper effect, this one is visible with an icon, and its absence
        // ends the mode in onPlayerTick.
        player.m_7292_(new MobEffectInstance(
                ModEffects.BUKKOROSHI_RTA.get(),
                RTA_DURATION,
                0,
                false,
                true,
                true
        ));
    }

    private static void deactivateRta(ServerPlayer player) {
        // Also removes the hidden effect at once rather than letting its remaining 40 ticks run
        // out.
        player.getPersistentData().m_128379_(ACTIVE_KEY, false);

        player.m_21195_(ModEffects.BUKKOROSHI_RTA.get());
        player.m_21195_(MobEffects.f_19596_);
    }

    public static boolean isRtaActive(ServerPlayer player) {
        // A missing key reads as false, so players who never activated count as inactive.
        return player.getPersistentData().m_128471_(ACTIVE_KEY);
    }

    private static boolean isGaku(ServerPlayer player) {
        // Only an exact, case-sensitive "gaku" passes.
        String character = player.getPersistentData().m_128461_(CHARACTER_KEY);
        return character.equals("gaku");
    }

    private static void spawnRtaAura(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Colour is RGB in 0 to 1 plus a particle scale: a bright red, then a near-black red drawn
        // slightly larger.
        DustParticleOptions red =
                new DustParticleOptions(new Vector3f(1.0F, 0.02F, 0.02F), 1.2F);

        DustParticleOptions darkRed =
                new DustParticleOptions(new Vector3f(0.08F, 0.0F, 0.0F), 1.4F);

        double x = player.m_20185_();
        // Centred one block above the feet; the spreads of 0.45 to 0.65 sideways and up to 0.9
        // vertically scatter a few particles around the body on each call.
        double y = player.m_20186_() + 1.0D;
        double z = player.m_20189_();

        level.m_8767_(red, x, y, z, 3, 0.55D, 0.9D, 0.55D, 0.03D);
        level.m_8767_(darkRed, x, y, z, 2, 0.65D, 0.8D, 0.65D, 0.02D);

        level.m_8767_(ParticleTypes.f_123762_, x, y, z, 2, 0.55D, 0.75D, 0.55D, 0.015D);
        level.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0.45D, 0.65D, 0.45D, 0.015D);
    }

    private static void spawnActivationEffect(ServerPlayer player) {
        // Particles are sent only when the level is a ServerLevel; otherwise nothing is shown.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        DustParticleOptions red =
                new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 2.0F);

        DustParticleOptions darkRed =
                new DustParticleOptions(new Vector3f(0.12F, 0.0F, 0.0F), 1.8F);

        // A one-off burst of 105 particles in total, much denser and wider than the per-tick aura.
        level.m_8767_(
                red,
                player.m_20185_(),
                player.m_20186_() + 1.0D,
                player.m_20189_(),
                50,
                1.2D,
                1.2D,
                1.2D,
                0.15D
        );

        level.m_8767_(
                darkRed,
                player.m_20185_(),
                player.m_20186_() + 1.0D,
                player.m_20189_(),
                30,
                1.0D,
                1.0D,
                1.0D,
                0.10D
        );

        level.m_8767_(
                ParticleTypes.f_123762_,
                player.m_20185_(),
                player.m_20186_() + 1.0D,
                player.m_20189_(),
                25,
                1.0D,
                1.0D,
                1.0D,
                0.08D
        );
    }
}
