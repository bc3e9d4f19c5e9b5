/*
 * Draws electric particles inward toward a player, once per call; the coil gun handler calls
 * spawn() on every tick the player is charging. For each of up to four particles it chooses a
 * target point on the body. It places the spawn point 2.5 to 4 blocks away from that target in a
 * random direction. It then aims the particle's velocity back at the target, so the sparks
 * converge on the player.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.particle.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class KumanomiMagneticChargeEffect {

    private static final int PARTICLES_PER_TICK = 4;

    private static final double MIN_SPAWN_DISTANCE = 2.5D;
    private static final double MAX_SPAWN_DISTANCE = 4.0D;

    private static final double MIN_SPEED = 0.50D;
    private static final double MAX_SPEED = 1.00D;

    private KumanomiMagneticChargeEffect() {
    }

    public static void spawn(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (int i = 0; i < PARTICLES_PER_TICK; i++) {
            // The target lies within ±0.35 of the player on X and Z and between 0.4 and 1.75 above
            // the player's position on Y.
            double targetOffsetX = (player.m_217043_().m_188500_() - 0.5D) * 0.70D;
            double targetOffsetY = 0.40D + player.m_217043_().m_188500_() * 1.35D;
            double targetOffsetZ = (player.m_217043_().m_188500_() - 0.5D) * 0.70D;

            Vec3 target = new Vec3(
                    player.m_20185_() + targetOffsetX,
                    player.m_20186_() + targetOffsetY,
                    player.m_20189_() + targetOffsetZ
            );

            double offsetX = player.m_217043_().m_188500_() * 2.0D - 1.0D;
            double offsetY = player.m_217043_().m_188500_() * 2.0D - 1.0D;
            double offsetZ = player.m_217043_().m_188500_() * 2.0D - 1.0D;

            Vec3 randomDirection = new Vec3(offsetX, offsetY, offsetZ);

            if (randomDirection.m_82556_() < 0.001D) {
                continue;
            }

            // After normalizing, the distance chosen next alone sets how far out the particle
            // starts.
            randomDirection = randomDirection.m_82541_();

            // A random value of 0.5 gives 2.5 + 0.5 × 1.5 = 3.25 blocks from the target.
            double spawnDistance = MIN_SPAWN_DISTANCE + player.m_217043_().m_188500_() * (MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);
            Vec3 spawnPosition = target.m_82549_(randomDirection.m_82490_(spawnDistance));

            // Particles fly inward toward a point on the player's body
            Vec3 movement = target.m_82546_(spawnPosition);

            if (movement.m_82556_() < 0.001D) {
                continue;
            }

            // Normalizing drops the spawn distance from the velocity, so far and near sparks share
            // the same speed range.
            movement = movement.m_82541_();

            // Inward speed is 0.5 to 1.0. This is faster than the outward sparks, so the particles
            // close the 2.5 to 4 block gap quickly.
            double speed = MIN_SPEED + player.m_217043_().m_188500_() * (MAX_SPEED - MIN_SPEED);
            movement = movement.m_82490_(speed);

            // Jitter of ±0.04 per axis bends the paths a little, so they don't all aim at the
            // exact target.
            double jitterX = (player.m_217043_().m_188500_() - 0.5D) * 0.08D;
            double jitterY = (player.m_217043_().m_188500_() - 0.5D) * 0.08D;
            double jitterZ = (player.m_217043_().m_188500_() - 0.5D) * 0.08D;
            movement = movement.m_82520_(jitterX, jitterY, jitterZ);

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
