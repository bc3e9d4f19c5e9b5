/*
 * Gives GakuEntity mobs an enraged mode that turns on once a living mob is at or below half its
 * maximum health. The ACTIVE_KEY flag in the mob's persistent data marks the mode. The
 * BUKKOROSHI_RTA effect, applied for 3600 ticks on activation, bounds how long the mode lasts.
 * While the mode is on, each tick may heal the mob, refreshes a short hidden effect and shows an
 * aura; the mode ends once the long effect is gone. Damage the mob deals is scaled up, and damage
 * it takes is divided by the defence divisor. Death clears the flag and both effects.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuMobRtaEvents {

    private static final String ACTIVE_KEY = "sakamoddays_gaku_mob_rta_active";

    /**
     * 180 seconds at 20 ticks each, so 3600 ticks.
     */
    private static final int RTA_DURATION = 180 * 20;

    /**
     * An active mob's outgoing damage is multiplied by 1.10, so 20 becomes 22. Incoming damage is
     * divided by 1.0, which leaves it unchanged.
     */
    private static final float RTA_ATTACK_MULTIPLIER = 1.10F;
    private static final float RTA_DEFENSE_DIVISOR = 1.0F;

    /**
     * One health point is restored whenever the mob's f_19797_ value is a multiple of 40, and only
     * while the mob is below maximum health.
     */
    private static final int RTA_HEAL_INTERVAL = 40;
    private static final float RTA_HEAL_AMOUNT = 1.0F;

    private GakuMobRtaEvents() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Both checks can apply to one hit, as when one active GakuEntity hurts another: the
        // amount is multiplied first and then divided.
        if (event.getSource().m_7639_() instanceof GakuEntity attacker && isRtaActive(attacker)) {
            event.setAmount(event.getAmount() * RTA_ATTACK_MULTIPLIER);
        }

        if (event.getEntity() instanceof GakuEntity mob && isRtaActive(mob)) {
            event.setAmount(event.getAmount() / RTA_DEFENSE_DIVISOR);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof GakuEntity mob)) {
            return;
        }

        if (mob.m_9236_().m_5776_()) {
            return;
        }

        // Triggers while alive at or below half of max health; a max of 200 triggers at 100. A
        // dying mob keeps ticking with zero health and does not trigger it again.
        if (!isRtaActive(mob)) {
            float halfHealth = mob.m_21233_() * 0.50F;

            if (mob.m_6084_() && mob.m_21223_() <= halfHealth) {
                activateRta(mob);
                // Returning here skips the heal and the aura on the activation tick.
                return;
            }
        }

        if (!isRtaActive(mob)) {
            return;
        }

        if (mob.f_19797_ % RTA_HEAL_INTERVAL == 0 && mob.m_21223_() < mob.m_21233_()) {
            mob.m_5634_(RTA_HEAL_AMOUNT);
        }

        // The mode ends once the BUKKOROSHI_RTA effect is gone. A mob that is still alive at or
        // below half health re-enters it through the check above on the next tick, with a fresh
        // 3600-tick effect.
        if (!mob.m_21023_(ModEffects.BUKKOROSHI_RTA.get())) {
            deactivateRta(mob);
            return;
        }

        // Reapplied every active tick for 10 ticks at amplifier 0, with no particles or icon. It
        // lasts as long as the mode and would run out within 10 ticks after it; deactivateRta also
        // removes it directly.
        mob.m_7292_(new MobEffectInstance(
                MobEffects.f_19596_,
                10,
                0,
                false,
                false,
                false
        ));

        // The aura appears every other tick, on even f_19797_ values.
        if (mob.f_19797_ % 2 == 0) {
            spawnRtaAura(mob);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof GakuEntity mob)) {
            return;
        }

        // With the flag cleared, onLivingTick stops healing the mob or showing the aura. Its
        // half-health check needs a living mob, so the mode does not turn back on.
        mob.getPersistentData().m_128379_(ACTIVE_KEY, false);
        mob.m_21195_(ModEffects.BUKKOROSHI_RTA.get());
        mob.m_21195_(MobEffects.f_19596_);
    }

    private static void activateRta(GakuEntity mob) {
        // Stops the sound, the particle burst and the long effect from restarting while the mode
        // is already on.
        if (isRtaActive(mob)) {
            return;
        }

        mob.getPersistentData().m_128379_(ACTIVE_KEY, true);

        spawnActivationEffect(mob);

        mob.m_9236_().m_6263_(
                null,
                mob.m_20185_(),
                mob.m_20186_(),
                mob.m_20189_(),
                ModSounds.GAKU_RTA_MODE.get(),
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );

        mob.m_7292_(new MobEffectInstance(
                ModEffects.BUKKOROSHI_RTA.get(),
                RTA_DURATION,
                0,
                false,
                true,
                true
        ));
    }

    private static void deactivateRta(GakuEntity mob) {
        mob.getPersistentData().m_128379_(ACTIVE_KEY, false);
        mob.m_21195_(ModEffects.BUKKOROSHI_RTA.get());
        mob.m_21195_(MobEffects.f_19596_);
    }

    /**
     * Reads only the flag, not the effect, so it stays true from the moment the effect ends until
     * the next tick's check.
     */
    public static boolean isRtaActive(GakuEntity mob) {
        return mob.getPersistentData().m_128471_(ACTIVE_KEY);
    }

    /**
     * A small burst on each call: 3 bright red and 2 dark red dust particles plus 2 and 1 of two
     * other types, spread around a point one block above the mob's position.
     */
    private static void spawnRtaAura(GakuEntity mob) {
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        DustParticleOptions red = new DustParticleOptions(
                new Vector3f(1.0F, 0.02F, 0.02F),
                1.2F
        );

        DustParticleOptions darkRed = new DustParticleOptions(
                new Vector3f(0.08F, 0.0F, 0.0F),
                1.4F
        );

        double x = mob.m_20185_();
        double y = mob.m_20186_() + 1.0D;
        double z = mob.m_20189_();

        serverLevel.m_8767_(
                red,
                x,
                y,
                z,
                3,
                0.55D,
                0.90D,
                0.55D,
                0.03D
        );

        serverLevel.m_8767_(
                darkRed,
                x,
                y,
                z,
                2,
                0.65D,
                0.80D,
                0.65D,
                0.02D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                x,
                y,
                z,
                2,
                0.55D,
                0.75D,
                0.55D,
                0.015D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123744_,
                x,
                y,
                z,
                1,
                0.45D,
                0.65D,
                0.45D,
                0.015D
        );
    }

    /**
     * A one-off burst of 50 red, 30 dark red and 25 other particles, spread wider and moving
     * faster than the aura.
     */
    private static void spawnActivationEffect(GakuEntity mob) {
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        DustParticleOptions red = new DustParticleOptions(
                new Vector3f(1.0F, 0.0F, 0.0F),
                2.0F
        );

        DustParticleOptions darkRed = new DustParticleOptions(
                new Vector3f(0.12F, 0.0F, 0.0F),
                1.8F
        );

        serverLevel.m_8767_(
                red,
                mob.m_20185_(),
                mob.m_20186_() + 1.0D,
                mob.m_20189_(),
                50,
                1.2D,
                1.2D,
                1.2D,
                0.15D
        );

        serverLevel.m_8767_(
                darkRed,
                mob.m_20185_(),
                mob.m_20186_() + 1.0D,
                mob.m_20189_(),
                30,
                1.0D,
                1.0D,
                1.0D,
                0.10D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                mob.m_20185_(),
                mob.m_20186_() + 1.0D,
                mob.m_20189_(),
                25,
                1.0D,
                1.0D,
                1.0D,
                0.08D
        );
    }
}
