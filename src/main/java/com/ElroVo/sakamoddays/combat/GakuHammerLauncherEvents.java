/*
 * Drives a delayed hammer-launcher blast and its beam visual from the server player tick. A
 * countdown in persistent data calls fireHammerLauncher when it reaches zero, which damages,
 * knocks back and applies m_20254_ to living entities within a cylinder along the current look,
 * spawns burst particles and draws beam segment 0. The effect-step key then carries the beam over
 * later ticks: tickHammerLauncherEffect draws one segment per tick until eight are drawn. Later
 * segments rebuild the direction from stored pitch and yaw rather than the current look. Firing
 * plays two sounds, one from each method.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.particle.ModParticles;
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
public final class GakuHammerLauncherEvents {
    /**
     * This key holds the next beam segment to draw; a value of 0 or less means no beam is in
     * progress.
     */
    private static final String GAKU_LAUNCHER_EFFECT_STEP_KEY = "sakamoddays_gaku_launcher_effect_step";

    /**
     * Eight segments over the 40-block range makes each segment 5 blocks long.
     */
    private static final int GAKU_LAUNCHER_EFFECT_STEPS = 8;
    private static final double GAKU_LAUNCHER_EFFECT_RANGE = 40.0D;

    private GakuHammerLauncherEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // The beam step runs before the countdown, so on the firing tick segment 0 is drawn by
        // firing, and segment 1 comes on the next tick.
        tickHammerLauncherEffect(player);

        int timer = player.getPersistentData().m_128451_("sakamoddays_gaku_launcher_timer");
        if (timer <= 0) {
            return;
        }

        // A timer set to 10 fires on the tenth end-phase tick after it was set.
        timer--;
        player.getPersistentData().m_128405_("sakamoddays_gaku_launcher_timer", timer);

        if (timer == 0) {
            fireHammerLauncher(player);

            // This custom sound plays after the blast, in addition to the one fireHammerLauncher
            // plays.
            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.GAKU_LAUNCHER.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }
    }

    private static void fireHammerLauncher(ServerPlayer player) {
        double range = GAKU_LAUNCHER_EFFECT_RANGE;
        // The radius is the largest distance from the beam line at which a target is still hit,
        // and it also pads the search box.
        double radius = 8.0D;
        float damage = 37.5F;

        Vec3 look = player.m_20154_().m_82541_();
        // The beam begins one block ahead of the position returned by m_146892_ along the unit
        // look vector.
        Vec3 start = player.m_146892_().m_82549_(look.m_82490_(1.0D));
        Vec3 end = start.m_82549_(look.m_82490_(range));

        // The box spanning start and end is widened by radius through m_82400_, and the checks
        // below narrow the result to the cylinder.
        AABB searchBox = new AABB(
                start.f_82479_,
                start.f_82480_,
                start.f_82481_,
                end.f_82479_,
                end.f_82480_,
                end.f_82481_
        ).m_82400_(radius);

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                searchBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 targetPos = target.m_20191_().m_82399_();
            Vec3 fromStart = targetPos.m_82546_(start);
            // Projecting onto the unit look gives the distance along the beam; a target 10 ahead
            // and 3 to the side has alongBeam 10 and distanceToBeam 3, so it is hit.
            double alongBeam = fromStart.m_82526_(look);

            // Targets behind the start or past 40 blocks are skipped even if the box caught them.
            if (alongBeam < 0.0D || alongBeam > range) {
                continue;
            }

            Vec3 closestPoint = start.m_82549_(look.m_82490_(alongBeam));
            double distanceToBeam = targetPos.m_82554_(closestPoint);

            if (distanceToBeam > radius) {
                continue;
            }

            target.m_6469_(player.m_269291_().m_269075_(player), damage);
            target.m_20254_(50);
            // The knockback is added to current motion: 1.5 times the horizontal look and 0.35
            // times its vertical part, so a level shot pushes straight away with no lift.
            target.m_20256_(target.m_20184_().m_82520_(
                    look.f_82479_ * 1.5D,
                    look.f_82480_ * 0.35D,
                    look.f_82481_ * 1.5D
            ));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        // Without a ServerLevel, no particles are spawned and the step key is not set, so no beam
        // follows, though damage and sound still happen.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ModParticles.GAKU_EXPLOSION.get(),
                    start.f_82479_,
                    start.f_82480_,
                    start.f_82481_,
                    90,
                    0.65D,
                    0.65D,
                    0.65D,
                    0.14D
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    start.f_82479_,
                    start.f_82480_,
                    start.f_82481_,
                    5,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123755_,
                    start.f_82479_,
                    start.f_82480_,
                    start.f_82481_,
                    10,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.04D
            );

            // Segment 0 is drawn now, and storing 1 makes the next tick continue with segment 1.
            spawnHammerLauncherEffectStep(player, serverLevel, start, look, 0);
            player.getPersistentData().m_128405_(GAKU_LAUNCHER_EFFECT_STEP_KEY, 1);
        }

        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_11705_,
                SoundSource.PLAYERS,
                1.6F,
                1.0F
        );
    }

    private static void tickHammerLauncherEffect(ServerPlayer player) {
        int effectStep = player.getPersistentData().m_128451_(GAKU_LAUNCHER_EFFECT_STEP_KEY);
        if (effectStep <= 0) {
            return;
        }

        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            // Clearing the key ends the beam instead of retrying it each tick.
            player.getPersistentData().m_128473_(GAKU_LAUNCHER_EFFECT_STEP_KEY);
            return;
        }

        float pitch = player.getPersistentData().m_128457_("sakamoddays_gaku_launcher_pitch");
        float yaw = player.getPersistentData().m_128457_("sakamoddays_gaku_launcher_yaw");
        // The stored pitch and yaw keep the beam direction fixed after firing, but start is
        // recomputed from the player each tick, so moving shifts later segments.
        Vec3 look = Vec3.m_82498_(pitch, yaw).m_82541_();
        Vec3 start = player.m_146892_().m_82549_(look.m_82490_(1.0D));

        spawnHammerLauncherEffectStep(player, serverLevel, start, look, effectStep);

        // Step 7 is the last: it is drawn and then the key is cleared, so segments 1 to 7 take
        // seven ticks after the firing tick.
        if (effectStep >= GAKU_LAUNCHER_EFFECT_STEPS - 1) {
            player.getPersistentData().m_128473_(GAKU_LAUNCHER_EFFECT_STEP_KEY);
        } else {
            player.getPersistentData().m_128405_(GAKU_LAUNCHER_EFFECT_STEP_KEY, effectStep + 1);
        }
    }

    // Draws one segment of the beam; the whole beam is spread over several ticks
    private static void spawnHammerLauncherEffectStep(
            ServerPlayer player,
            ServerLevel serverLevel,
            Vec3 start,
            Vec3 look,
            int effectStep
    ) {
        // Step 3, for example, spans 15 to 20 blocks; the min caps the last segment at the range.
        double segmentLength = GAKU_LAUNCHER_EFFECT_RANGE / GAKU_LAUNCHER_EFFECT_STEPS;
        double segmentStart = effectStep * segmentLength;
        double segmentEnd = Math.min(GAKU_LAUNCHER_EFFECT_RANGE, segmentStart + segmentLength);

        double particleStep = 0.5D;
        // Steps after 0 skip their first point because the previous segment already drew it: step
        // 0 draws 0 through 5, and step 1 starts at 5.5.
        double firstDistance = effectStep == 0 ? segmentStart : segmentStart + particleStep;

        // 0.5 is exact in binary, so the running sum reaches segmentEnd exactly and the end point
        // is included.
        for (double distance = firstDistance; distance <= segmentEnd; distance += particleStep) {
            Vec3 point = start.m_82549_(look.m_82490_(distance));
            double progress = distance / GAKU_LAUNCHER_EFFECT_RANGE;
            // The spread grows with distance: horizontal spread is 0.25 at the start and 1.4 at 40
            // blocks, so the beam widens toward its far end.
            double flameSpread = 0.25D + progress * 1.15D;
            double verticalSpread = 0.22D + progress * 0.85D;

            serverLevel.m_8767_(
                    ModParticles.GAKU_EXPLOSION.get(),
                    point.f_82479_,
                    point.f_82480_,
                    point.f_82481_,
                    11,
                    flameSpread,
                    verticalSpread,
                    flameSpread,
                    0.085D
            );

            // Beyond 14 blocks, each point adds a second, wider burst.
            if (distance >= 14.0D) {
                serverLevel.m_8767_(
                        ModParticles.GAKU_EXPLOSION.get(),
                        point.f_82479_,
                        point.f_82480_,
                        point.f_82481_,
                        5,
                        flameSpread * 1.35D,
                        verticalSpread * 1.2D,
                        flameSpread * 1.35D,
                        0.065D
                );
            }

            // (int)(distance * 2) is the point index, so every third point, at 0, 1.5, 3 and so
            // on, gets the extra particles.
            if ((int) (distance * 2.0D) % 3 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        point.f_82479_,
                        point.f_82480_,
                        point.f_82481_,
                        3,
                        flameSpread * 0.55D,
                        verticalSpread * 0.55D,
                        flameSpread * 0.55D,
                        0.055D
                );
            }

            // These sparse particles appear only when a random draw falls under 0.15, or under
            // 0.08 for the second kind.
            if (player.m_217043_().m_188501_() < 0.15F) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123813_,
                        point.f_82479_,
                        point.f_82480_,
                        point.f_82481_,
                        1,
                        0.2D,
                        0.2D,
                        0.2D,
                        0.02D
                );
            }

            if (player.m_217043_().m_188501_() < 0.08F) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123755_,
                        point.f_82479_,
                        point.f_82480_,
                        point.f_82481_,
                        1,
                        0.2D,
                        0.2D,
                        0.2D,
                        0.02D
                );
            }
        }

        // Only the final segment adds the burst at the full 40-block end point.
        if (effectStep >= GAKU_LAUNCHER_EFFECT_STEPS - 1) {
            Vec3 end = start.m_82549_(look.m_82490_(GAKU_LAUNCHER_EFFECT_RANGE));

            serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    end.f_82479_,
                    end.f_82480_,
                    end.f_82481_,
                    2,
                    0.5D,
                    0.5D,
                    0.5D,
                    0.06D
            );

            serverLevel.m_8767_(
                    ModParticles.GAKU_EXPLOSION.get(),
                    end.f_82479_,
                    end.f_82480_,
                    end.f_82481_,
                    30,
                    1.25D,
                    0.95D,
                    1.25D,
                    0.12D
            );
        }
    }
}
