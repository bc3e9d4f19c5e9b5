/*
 * Runs a server-side tick loop for a two-stage heavy sweep, driven by flags and counters kept in
 * each player's persistent data. While the charging flag is set, a safety counter rises each tick
 * and hands off to UseSkillC2SPacket.releaseGakuSuperHeavyCharge at 160. The movement-slow timer
 * is held at 3 or more, and a charge counter climbs to 40, where a one-time particle and sound cue
 * plays. After charging ends, a separate countdown runs; at zero it damps the player's horizontal
 * movement, damages and pushes nearby entities, draws the arc, breaks blocks, plays a sound and
 * resets the damage multiplier.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuSuperHeavyAttackEvents {
    /**
     * Key for the count of ticks spent charging. It is reset to 0 on a forced release and on every
     * tick the player is not charging.
     */
    private static final String CHARGE_SAFETY_TIMER_KEY = "sakamoddays_gaku_super_heavy_safety_timer";
    /**
     * The counter is incremented before it is compared, so the automatic release happens on the
     * 160th consecutive charging tick.
     */
    private static final int MAX_CHARGE_HOLD_TICKS = 160;
    /**
     * Upper bound on entities the sweep processes per activation. Entities past this count take no
     * damage or knockback.
     */
    private static final int MAX_DAMAGE_TARGETS = 48;
    /**
     * Caps how many damaged targets get the explosion hit effect, so a crowded sweep does not
     * spawn effects for all 48.
     */
    private static final int MAX_HIT_EFFECT_TARGETS = 12;

    private GakuSuperHeavyAttackEvents() {
    }

    /**
     * The charging branch returns early, so the release countdown below never advances on a tick
     * when the player is charging.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the end phase is handled, so each counter moves once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Only server players are handled, so the counters are never advanced on a client-side
        // player object.
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        boolean charging = player.getPersistentData().m_128471_("sakamoddays_gaku_super_heavy_charging");

        if (charging) {
            // Example: with 159 stored, this becomes 160 and is stored; the check below then
            // triggers the release and resets the count to 0.
            int safetyTimer = player.getPersistentData().m_128451_(CHARGE_SAFETY_TIMER_KEY) + 1;
            player.getPersistentData().m_128405_(CHARGE_SAFETY_TIMER_KEY, safetyTimer);

            if (safetyTimer >= MAX_CHARGE_HOLD_TICKS) {
                // The counter is cleared before the release call so a later charge starts from
                // zero. The return skips the slow and charge updates for this tick.
                player.getPersistentData().m_128405_(CHARGE_SAFETY_TIMER_KEY, 0);
                UseSkillC2SPacket.releaseGakuSuperHeavyCharge(player);
                return;
            }

            // Raises the slow timer to at least 3 without shortening a longer value already set
            // elsewhere. Because it is re-applied on every charging tick, the timer cannot drop
            // below 3 while charging.
            int currentSlowTimer = player.getPersistentData().m_128451_("sakamoddays_attack_move_slow_timer");
            player.getPersistentData().m_128405_("sakamoddays_attack_move_slow_timer", Math.max(currentSlowTimer, 3));

            // The charge counter stops at 40, after which this block does nothing more. The
            // full-charge cue therefore fires only on the tick the counter first reaches 40.
            int chargeTimer = player.getPersistentData().m_128451_("sakamoddays_gaku_super_heavy_charge_timer");
            if (chargeTimer < 40) {
                chargeTimer++;
                player.getPersistentData().m_128405_("sakamoddays_gaku_super_heavy_charge_timer", chargeTimer);

                // The cue needs a ServerLevel; on any other level type the counter still advances
                // but neither the particles nor the sound play.
                if (chargeTimer == 40 && player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123813_,
                            player.m_20185_(),
                            player.m_20186_() + 1.0D,
                            player.m_20189_(),
                            8,
                            0.85D,
                            0.55D,
                            0.85D,
                            0.03D
                    );

                    serverLevel.m_8767_(
                            ParticleTypes.f_123759_,
                            player.m_20185_(),
                            player.m_20186_() + 0.8D,
                            player.m_20189_(),
                            18,
                            0.75D,
                            0.45D,
                            0.75D,
                            0.05D
                    );

                    player.m_9236_().m_6263_(
                            null,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            SoundEvents.f_11913_,
                            SoundSource.PLAYERS,
                            1.2F,
                            0.85F
                    );
                }
            }

            // Returning here keeps the release countdown from running while the player is still
            // charging.
            return;
        }

        // While not charging, the safety counter is cleared every tick, so a later charge gets the
        // full 160 ticks.
        player.getPersistentData().m_128405_(CHARGE_SAFETY_TIMER_KEY, 0);

        // Zero or less means no sweep is pending. A positive value counts down once per tick and
        // fires on the tick it reaches 0; for example, 3 stored fires on the third non-charging
        // tick.
        int timer = player.getPersistentData().m_128451_("sakamoddays_gaku_super_heavy_timer");
        if (timer <= 0) {
            return;
        }

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_gaku_super_heavy_timer", timer);

        if (timer == 0) {
            // Keeps 35% of the horizontal movement and all of the vertical movement, so the player
            // slows sharply at the moment of the strike.
            Vec3 movement = player.m_20184_();
            player.m_20334_(movement.f_82479_ * 0.35D, movement.f_82480_, movement.f_82481_ * 0.35D);
            player.f_19864_ = true;
            player.f_19812_ = true;

            // The sweep must run before the reset below, because it reads the damage multiplier that
            // is reset there.
            doSuperHeavySweep(player);
            spawnSuperHeavyEffect(player);

            // Block breaking is delegated to SafeCombatBlockBreaker and runs after the damage and
            // particle steps.
            SafeCombatBlockBreaker.breakSuperHeavySweep(player);

            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.GAKU_SUPER_HEAVY.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );

            // Resets the multiplier to 1 so the next sweep does not inherit a boosted value.
            player.getPersistentData().m_128350_("sakamoddays_gaku_super_heavy_damage_multiplier", 1.0F);
        }
    }

    /**
     * Draws the strike: a main arc 15 blocks out spanning -105 to 120 degrees around the
     * horizontal facing, with inner and outer arcs on fewer samples. It then adds a burst at the
     * point straight ahead, two rings around that point, and a widening band of wind particles
     * from 12 to 24 blocks ahead. Ring and band points closer than 12 blocks are not placed.
     */
    private static void spawnSuperHeavyEffect(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 look = player.m_20154_();
        // Drops the vertical part of the look direction so the arc stays level when the player
        // looks up or down.
        Vec3 forward = new Vec3(look.f_82479_, 0.0D, look.f_82481_);

        // Looking almost straight up or down leaves almost no horizontal length. A fixed direction
        // is used then instead of normalizing a near-zero vector.
        if (forward.m_82556_() <= 0.001D) {
            forward = new Vec3(0.0D, 0.0D, 1.0D);
        } else {
            forward = forward.m_82541_();
        }

        // Perpendicular to forward in the horizontal plane, a quarter turn from it. With forward
        // (0, 0, 1), right is (-1, 0, 0).
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        // Only the ring and wind sections use this, as the closest horizontal distance at which
        // they place particles.
        double minimumParticleRadius = 12.0D;

        double innerRadius = 12.5D;
        double mainRadius = 15.0D;
        double outerRadius = 17.0D;

        // The arc spans 225 degrees: from 105 degrees on the side opposite right, through forward,
        // to 120 degrees toward right.
        double startAngle = Math.toRadians(-105.0D);
        double endAngle = Math.toRadians(120.0D);

        // Gives 29 samples along the arc because the loop includes both ends; 225 / 28 puts about
        // 8 degrees between samples.
        int sweepPoints = 28;

        for (int i = 0; i <= sweepPoints; i++) {
            double progress = (double) i / sweepPoints;
            // Example: i = 14 gives a progress of 0.5 and an angle of -105 + 225 × 0.5 = 7.5
            // degrees, close to straight ahead.
            double angle = startAngle + (endAngle - startAngle) * progress;

            double cos = Math.cos(angle);
            double sin = Math.sin(angle);

            // Angle 0 points along forward and positive angles turn toward right, so cos scales
            // the forward part and sin the sideways part.
            Vec3 mainPoint = player.m_20182_()
                    .m_82520_(forward.f_82479_ * cos * mainRadius + right.f_82479_ * sin * mainRadius,
                            1.15D,
                            forward.f_82481_ * cos * mainRadius + right.f_82481_ * sin * mainRadius);

            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    mainPoint.f_82479_,
                    mainPoint.f_82480_,
                    mainPoint.f_82481_,
                    4,
                    0.18D,
                    0.13D,
                    0.18D,
                    0.055D
            );

            // Two extra particle kinds are placed only on every fourth sample (8 of the 29), which
            // keeps the particle count down.
            if (i % 4 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123813_,
                        mainPoint.f_82479_,
                        mainPoint.f_82480_ + 0.05D,
                        mainPoint.f_82481_,
                        1,
                        0.24D,
                        0.18D,
                        0.24D,
                        0.015D
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        mainPoint.f_82479_,
                        mainPoint.f_82480_,
                        mainPoint.f_82481_,
                        2,
                        0.18D,
                        0.12D,
                        0.18D,
                        0.03D
                );
            }

            // The inner and outer arcs use every third sample, 10 of the 29.
            if (i % 3 == 0) {
                Vec3 innerPoint = player.m_20182_()
                        .m_82520_(forward.f_82479_ * cos * innerRadius + right.f_82479_ * sin * innerRadius,
                                0.85D,
                                forward.f_82481_ * cos * innerRadius + right.f_82481_ * sin * innerRadius);

                serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        innerPoint.f_82479_,
                        innerPoint.f_82480_,
                        innerPoint.f_82481_,
                        4,
                        0.18D,
                        0.12D,
                        0.18D,
                        0.04D
                );
            }

            if (i % 3 == 0) {
                Vec3 outerPoint = player.m_20182_()
                        .m_82520_(forward.f_82479_ * cos * outerRadius + right.f_82479_ * sin * outerRadius,
                                1.35D,
                                forward.f_82481_ * cos * outerRadius + right.f_82481_ * sin * outerRadius);

                serverLevel.m_8767_(
                        ParticleTypes.f_123797_,
                        outerPoint.f_82479_,
                        outerPoint.f_82480_,
                        outerPoint.f_82481_,
                        3,
                        0.12D,
                        0.12D,
                        0.12D,
                        0.14D
                );
            }

            if (i % 4 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123766_,
                        mainPoint.f_82479_,
                        mainPoint.f_82480_ + 0.15D,
                        mainPoint.f_82481_,
                        1,
                        0.0D,
                        0.0D,
                        0.0D,
                        0.0D
                );
            }
        }

        // The impact point is the angle-0 point of the main arc, straight ahead at 15 blocks and
        // one block up.
        Vec3 impactPoint = player.m_20182_().m_82520_(forward.f_82479_ * mainRadius, 1.0D, forward.f_82481_ * mainRadius);

        serverLevel.m_8767_(
                ParticleTypes.f_123747_,
                impactPoint.f_82479_,
                impactPoint.f_82480_ + 0.4D,
                impactPoint.f_82481_,
                1,
                0.25D,
                0.2D,
                0.25D,
                0.0D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123813_,
                impactPoint.f_82479_,
                impactPoint.f_82480_ + 0.2D,
                impactPoint.f_82481_,
                6,
                1.1D,
                0.6D,
                1.1D,
                0.035D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123796_,
                impactPoint.f_82479_,
                impactPoint.f_82480_,
                impactPoint.f_82481_,
                36,
                1.7D,
                0.75D,
                1.7D,
                0.11D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                impactPoint.f_82479_,
                impactPoint.f_82480_,
                impactPoint.f_82481_,
                26,
                1.45D,
                0.65D,
                1.45D,
                0.085D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123797_,
                impactPoint.f_82479_,
                impactPoint.f_82480_ + 0.45D,
                impactPoint.f_82481_,
                30,
                1.8D,
                0.85D,
                1.8D,
                0.17D
        );

        // Squared so the ring filter can compare squared horizontal distances without taking a
        // square root.
        double minimumRadiusSqr = minimumParticleRadius * minimumParticleRadius;

        // Draws two rings around the impact point: radius 2 with 14 points, then radius 3.8 with
        // 18 points, set 0.18 higher.
        for (int ring = 0; ring < 2; ring++) {
            double ringRadius = 2.0D + ring * 1.8D;
            int ringPoints = 14 + ring * 4;

            for (int i = 0; i < ringPoints; i++) {
                double ringAngle = Math.PI * 2.0D * i / ringPoints;

                Vec3 ringPoint = impactPoint.m_82520_(
                        Math.cos(ringAngle) * ringRadius,
                        -0.65D + ring * 0.18D,
                        Math.sin(ringAngle) * ringRadius
                );

                double differenceX = ringPoint.f_82479_ - player.m_20185_();
                double differenceZ = ringPoint.f_82481_ - player.m_20189_();
                double distanceSqr = differenceX * differenceX + differenceZ * differenceZ;

                // The impact point is 15 blocks ahead, so the radius-2 ring stays at least 13
                // away. Only the near side of the 3.8 ring, which reaches 11.2 blocks, gets
                // skipped.
                if (distanceSqr < minimumRadiusSqr) {
                    continue;
                }

                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        ringPoint.f_82479_,
                        ringPoint.f_82480_,
                        ringPoint.f_82481_,
                        3,
                        0.11D,
                        0.08D,
                        0.11D,
                        0.05D
                );

                if (i % 4 == 0) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123759_,
                            ringPoint.f_82479_,
                            ringPoint.f_82480_ + 0.1D,
                            ringPoint.f_82481_,
                            2,
                            0.09D,
                            0.06D,
                            0.09D,
                            0.03D
                    );
                }
            }
        }

        // Wind rows run at 12, 15, 18, 21 and 24 blocks ahead, widening by 0.24 per block.
        // Example: at 24 blocks the half width is 1.4 + 12 × 0.24 = 4.28.
        for (double distance = minimumParticleRadius; distance <= 24.0D; distance += 3.0D) {
            double halfWidth = 1.4D + (distance - minimumParticleRadius) * 0.24D;

            // Samples step 3.5 from -halfWidth, so rows are not centred. At 12 blocks only -1.4
            // fits; at 24 blocks the points are -4.28, -0.78 and 2.72.
            for (double side = -halfWidth; side <= halfWidth; side += 3.5D) {
                Vec3 windPoint = player.m_20182_()
                        .m_82520_(forward.f_82479_ * distance + right.f_82479_ * side,
                                0.65D + player.m_217043_().m_188500_() * 1.4D,
                                forward.f_82481_ * distance + right.f_82481_ * side);

                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        windPoint.f_82479_,
                        windPoint.f_82480_,
                        windPoint.f_82481_,
                        3,
                        0.26D,
                        0.19D,
                        0.26D,
                        0.085D
                );

                if (player.m_217043_().m_188501_() < 0.22F) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123759_,
                            windPoint.f_82479_,
                            windPoint.f_82480_,
                            windPoint.f_82481_,
                            2,
                            0.21D,
                            0.15D,
                            0.21D,
                            0.065D
                    );
                }
            }
        }
    }

    /**
     * Damages and pushes up to 48 living entities, other than the player, that pass the list
     * filter and lie within 15 blocks horizontally inside the box height. Returns true if any
     * damage call succeeded.
     */
    private static boolean doSuperHeavySweep(ServerPlayer player) {
        double radius = 15.0D;

        // A multiplier of zero or below is treated as 1. Example: 1.5 gives 50 × 1.5 = 75 damage.
        float damageMultiplier = player.getPersistentData().m_128457_("sakamoddays_gaku_super_heavy_damage_multiplier");
        if (damageMultiplier <= 0.0F) {
            damageMultiplier = 1.0F;
        }

        float damage = 50.0F * damageMultiplier;
        double knockbackStrength = 8.0D;

        boolean hitAnyEnemy = false;
        int processedTargetCount = 0;
        int hitEffectCount = 0;

        // The box is 15 blocks wide horizontally and 4 blocks vertically. Its corners reach about
        // 21.2 blocks, so the distance check below trims them back to a circle.
        AABB hitBox = player.m_20191_().m_82377_(radius, 4.0D, radius);

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            double horizontalDistanceSqr = difference.f_82479_ * difference.f_82479_ + difference.f_82481_ * difference.f_82481_;

            // Targets outside the 15-block circle are skipped before the cap check, so they use up
            // none of the 48 slots.
            if (horizontalDistanceSqr > radius * radius) {
                continue;
            }

            if (processedTargetCount >= MAX_DAMAGE_TARGETS) {
                break;
            }

            processedTargetCount++;

            boolean damaged = target.m_6469_(player.m_269291_().m_269075_(player), damage);

            if (damaged) {
                hitAnyEnemy = true;

                // Damaged targets beyond the first 12 get no hit effect but still count toward the
                // returned result.
                if (hitEffectCount < MAX_HIT_EFFECT_TARGETS) {
                    GakuHitEffects.spawnExplosionHit(player, target);
                    hitEffectCount++;
                }
            }

            // Knockback is applied whether or not the damage call succeeded, so a target that took
            // no damage is still pushed.
            Vec3 direction = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);
            // A target almost directly above or below has a near-zero horizontal offset. The
            // vector is then left unnormalized, so the push is tiny apart from the 0.45 upward.
            if (direction.m_82556_() > 0.001D) {
                direction = direction.m_82541_();
            }

            // Adds to the target's current movement rather than replacing it: 8 outward per unit
            // of direction plus 0.45 upward.
            target.m_20256_(
                    target.m_20184_().m_82520_(
                            direction.f_82479_ * knockbackStrength,
                            0.45D,
                            direction.f_82481_ * knockbackStrength
                    )
            );

            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        return hitAnyEnemy;
    }
}
