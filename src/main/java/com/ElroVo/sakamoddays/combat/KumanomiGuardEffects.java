/*
 * Surrounds a guarding kumanomi player with electric sparks on the server. At the end of each
 * server tick it checks two persistent-data values: the selected character must equal "kumanomi"
 * and the guarding flag must be set. When both hold, it sends up to four particles. Each particle
 * starts just outside a random point on the body and flies outward.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.particle.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiGuardEffects {

    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private static final int PARTICLES_PER_TICK = 4;

    private KumanomiGuardEffects() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        String selectedCharacter = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);

        // The literal is compared first, so an absent or null character value fails the check
        // instead of throwing.
        if (!"kumanomi".equals(selectedCharacter)) {
            return;
        }

        if (!player.getPersistentData().m_128471_("sakamoddays_guarding")) {
            return;
        }

        spawnGuardParticles(player);
    }

    private static void spawnGuardParticles(ServerPlayer player) {
        // Particles are sent through the server level; any other level type produces nothing.
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Up to PARTICLES_PER_TICK particles are sent; an iteration that hits the near-zero skip
        // below sends none.
        for (int i = 0; i < PARTICLES_PER_TICK; i++) {
            // The body point lies within ±0.375 of the player on X and Z and between 0.2 and 1.85
            // above the player's position on Y.
            double bodyOffsetX = (player.m_217043_().m_188500_() - 0.5D) * 0.75D;
            double bodyOffsetY = 0.20D + player.m_217043_().m_188500_() * 1.65D;
            double bodyOffsetZ = (player.m_217043_().m_188500_() - 0.5D) * 0.75D;

            Vec3 bodyPosition = new Vec3(
                    player.m_20185_() + bodyOffsetX,
                    player.m_20186_() + bodyOffsetY,
                    player.m_20189_() + bodyOffsetZ
            );

            double randomX = player.m_217043_().m_188500_() * 2.0D - 1.0D;
            double randomY = player.m_217043_().m_188500_() * 2.0D - 1.0D;
            double randomZ = player.m_217043_().m_188500_() * 2.0D - 1.0D;

            Vec3 outward = new Vec3(randomX, randomY, randomZ);

            // A random vector too short to normalize is dropped rather than given an arbitrary
            // direction.
            if (outward.m_82556_() < 0.001D) {
                continue;
            }

            outward = outward.m_82541_();

            // Spawning 0.25 to 0.6 blocks out from the body point keeps sparks from starting
            // inside the player.
            double spawnDistance = 0.25D + player.m_217043_().m_188500_() * 0.35D;
            Vec3 spawnPosition = bodyPosition.m_82549_(outward.m_82490_(spawnDistance));

            // Outward speed is 0.12 to 0.30. Adding ±0.02 of jitter per axis keeps the sparks from
            // moving in perfectly straight radial lines.
            double speed = 0.12D + player.m_217043_().m_188500_() * 0.18D;
            Vec3 movement = outward.m_82490_(speed);

            movement = movement.m_82520_(
                    (player.m_217043_().m_188500_() - 0.5D) * 0.04D,
                    (player.m_217043_().m_188500_() - 0.5D) * 0.04D,
                    (player.m_217043_().m_188500_() - 0.5D) * 0.04D
            );

            // Count 0 makes the offsets act as the particle's velocity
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
