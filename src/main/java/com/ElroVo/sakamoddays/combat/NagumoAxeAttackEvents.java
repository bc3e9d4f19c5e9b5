/*
 * Counts down a landing lock timer kept in a server player's persistent data, one step per tick,
 * and on reaching zero performs a wide axe sweep. doAxeSweep damages every living entity inside a
 * vertical cylinder around the player and pushes each damaged one outward and upward with
 * particles. spawnAxeSwingEffect then draws a particle ring and burst around the player. The sweep
 * uses fixed damage and range and never looks at the held item.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When the landing lock timer reaches zero, the axe sound plays and one sweep runs.
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoAxeAttackEvents {

    private NagumoAxeAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only END-phase ticks of a ServerPlayer count, so the timer drops by exactly one per
        // server tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        int timer = player.getPersistentData()
                .m_128451_("sakamoddays_nagumo_landing_lock_timer");

        // Zero or negative means no sweep is pending; only the tick that takes the value from 1 to
        // 0 fires, so each countdown gives one sweep.
        if (timer <= 0) return;

        timer--;
        player.getPersistentData().m_128405_(
                "sakamoddays_nagumo_landing_lock_timer",
                timer
        );

        if (timer == 0) {
            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.NAGUMO_AXE.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );

            doAxeSweep(player);
        }
    }

    private static void doAxeSweep(ServerPlayer player) {
        // Fixed values: 9 blocks of horizontal radius and of vertical reach, 50 damage and a
        // horizontal push of 3.0.
        double radius = 9.0;
        double verticalRange = 9.0;
        float damage = 50.0F;
        double knockbackStrength = 3.0;

        // The grown bounding box is only a coarse query; the loop trims it to a cylinder.
        AABB hitBox = player.m_20191_().m_82377_(radius, verticalRange, radius);

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());

            double horizontalDistanceSqr = difference.f_82479_ * difference.f_82479_ + difference.f_82481_ * difference.f_82481_;

            // Squared lengths avoid a square root: offsets 6 and 7 give 36 + 49 = 85 > 81 and are
            // skipped though inside the box, while 5 and 7 give 74 and are kept.
            if (horizontalDistanceSqr > radius * radius) continue;
            // Height difference is measured from position to position, up to 9 either way.
            if (Math.abs(difference.f_82480_) > verticalRange) continue;

            // Knockback and particles follow only when m_6469_ returns true.
            boolean damaged = target.m_6469_(player.m_269291_().m_269075_(player), damage);

            if (damaged) {
                // The push points horizontally from player to target; for a target almost straight
                // above or below, the squared length is at most 0.001, so it stays unscaled and
                // gives next to no sideways push, leaving only the 0.65 lift.
                Vec3 direction = new Vec3(difference.f_82479_, 0.0, difference.f_82481_);

                if (direction.m_82556_() > 0.001) {
                    direction = direction.m_82541_();
                }

                // The push is added to the target's current motion rather than replacing it.
                target.m_20256_(target.m_20184_().m_82520_(
                        direction.f_82479_ * knockbackStrength,
                        0.65,
                        direction.f_82481_ * knockbackStrength
                ));

                target.f_19864_ = true;
                target.f_19812_ = true;

                // Particles need a ServerLevel; the damage and push above apply either way.
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123797_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() * 0.5,
                            target.m_20189_(),
                            18,
                            0.6,
                            0.6,
                            0.6,
                            0.2
                    );

                    serverLevel.m_8767_(
                            ParticleTypes.f_123759_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() * 0.5,
                            target.m_20189_(),
                            8,
                            0.4,
                            0.4,
                            0.4,
                            0.08
                    );
                }
            }
        }

        // The swing effect runs once after the loop, whether or not any target was hit.
        spawnAxeSwingEffect(player);
    }

    private static void spawnAxeSwingEffect(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // 36 points, 10 degrees apart, on a 3.7-block circle, 1.1 above the player's m_20186_; i =
        // 9 gives 90 degrees, so cos 0 and sin 1 put that point 3.7 along f_82481_ from the
        // player.
        double radius = 3.7;
        double height = 1.1;
        int points = 36;

        for (int i = 0; i < points; i++) {
            double angle = Math.toRadians((360.0 / points) * i);

            double x = player.m_20185_() + Math.cos(angle) * radius;
            double z = player.m_20189_() + Math.sin(angle) * radius;

            serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    x,
                    player.m_20186_() + height,
                    z,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );
        }

        // A single burst of 5 at the player adds to the ring, spread 2.0 sideways and 0.4
        // vertically.
        serverLevel.m_8767_(
                ParticleTypes.f_123766_,
                player.m_20185_(),
                player.m_20186_() + 1.0,
                player.m_20189_(),
                5,
                2.0,
                0.4,
                2.0,
                0.0
        );
    }
}
