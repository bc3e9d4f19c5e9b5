/*
 * Emits a single outward burst of electric particles around a player. spawn() is a one-shot call
 * with no tick handler of its own. It sends up to 32 particles from random body points, each
 * pushed outward along a random direction. They move faster and scatter wider than the guard
 * sparks.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.particle.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class KumanomiMagneticBurstEffect {

    /**
     * 32 particles per call, versus 4 per tick for the guard and charge effects, gives the burst
     * its density.
     */
    private static final int BURST_PARTICLE_COUNT = 32;

    /**
     * Speed is drawn uniformly from this range; a random value of 0.5 gives 0.45 + 0.5 × 0.45 =
     * 0.675.
     */
    private static final double MIN_SPEED = 0.45D;
    private static final double MAX_SPEED = 0.9D;

    private KumanomiMagneticBurstEffect() {
    }

    public static void spawn(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (int i = 0; i < BURST_PARTICLE_COUNT; i++) {
            // The horizontal spread of ±0.4 is slightly wider than the guard's ±0.375.
            double bodyOffsetX = (player.m_217043_().m_188500_() - 0.5D) * 0.80D;
            double bodyOffsetY = 0.20D + player.m_217043_().m_188500_() * 1.65D;
            double bodyOffsetZ = (player.m_217043_().m_188500_() - 0.5D) * 0.80D;

            Vec3 bodyPosition = new Vec3(
                    player.m_20185_() + bodyOffsetX,
                    player.m_20186_() + bodyOffsetY,
                    player.m_20189_() + bodyOffsetZ
            );

            Vec3 outward = new Vec3(
                    player.m_217043_().m_188500_() * 2.0D - 1.0D,
                    player.m_217043_().m_188500_() * 2.0D - 1.0D,
                    player.m_217043_().m_188500_() * 2.0D - 1.0D
            );

            // A near-zero direction is skipped rather than normalized, so a call can send slightly
            // fewer than 32 particles.
            if (outward.m_82556_() < 0.001D) {
                continue;
            }

            outward = outward.m_82541_();

            double spawnDistance = 0.25D + player.m_217043_().m_188500_() * 0.35D;
            Vec3 spawnPosition = bodyPosition.m_82549_(outward.m_82490_(spawnDistance));

            double speed = MIN_SPEED + player.m_217043_().m_188500_() * (MAX_SPEED - MIN_SPEED);

            Vec3 movement = outward.m_82490_(speed);
            // Jitter of ±0.03 per axis roughens the otherwise radial paths.
            movement = movement.m_82520_(
                    (player.m_217043_().m_188500_() - 0.5D) * 0.06D,
                    (player.m_217043_().m_188500_() - 0.5D) * 0.06D,
                    (player.m_217043_().m_188500_() - 0.5D) * 0.06D
            );

            // A count of 0 makes the three offset arguments act as the particle's velocity, and
            // the last argument scales that velocity by 1.
            serverLevel.m_8767_(
                    ModParticles.KUMANOMI_ELECTRIC.get(),
                    spawnPosition.f_82479_,
                    spawnPosition.f_82480_,
                    spawnPosition.f_82481_,
                    0,
                    movement.f_82479_,
                    movement.f_82480_,
                    movement.f_82481_,
                    1.0D
            );
        }
    }
}
