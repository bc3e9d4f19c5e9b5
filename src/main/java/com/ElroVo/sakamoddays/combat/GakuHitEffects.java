/*
 * Sends a small particle burst at the middle of a struck target's height, on the server only. If
 * the attacker is a ServerPlayer for whom isRtaActive on GakuRtaEvents returns true, a red-dust
 * burst replaces the normal one; otherwise a two-particle burst is used.
 */
package com.ElroVo.sakamoddays.combat;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

public final class GakuHitEffects {

    private GakuHitEffects() {
    }

    public static void spawnExplosionHit(LivingEntity attacker, LivingEntity target) {
        // On a client-side level nothing is sent.
        if (!(target.m_9236_() instanceof ServerLevel serverLevel)) return;

        double x = target.m_20185_();
        // The burst height is the feet plus half the bounding-box height.
        double y = target.m_20186_() + target.m_20206_() * 0.5D;
        double z = target.m_20189_();

        // Attackers that are not server players always get the normal burst.
        boolean rtaActive = attacker instanceof ServerPlayer serverPlayer
                && GakuRtaEvents.isRtaActive(serverPlayer);

        if (rtaActive) {
            // The dust colour is RGB in the 0 to 1 range, followed by a size: bright red at 1.7,
            // near-black red at 1.4.
            DustParticleOptions red = new DustParticleOptions(
                    new Vector3f(1.0F, 0.0F, 0.0F),
                    1.7F
            );

            DustParticleOptions darkRed = new DustParticleOptions(
                    new Vector3f(0.15F, 0.0F, 0.0F),
                    1.4F
            );

            serverLevel.m_8767_(
                    red,
                    x,
                    y,
                    z,
                    30,
                    0.55D,
                    0.55D,
                    0.55D,
                    0.12D
            );

            serverLevel.m_8767_(
                    darkRed,
                    x,
                    y,
                    z,
                    18,
                    0.45D,
                    0.45D,
                    0.45D,
                    0.08D
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    x,
                    y,
                    z,
                    12,
                    0.5D,
                    0.5D,
                    0.5D,
                    0.06D
            );

            // Returning here keeps the normal burst from being drawn on top of the red one.
            return;
        }

        serverLevel.m_8767_(
                ParticleTypes.f_123813_,
                x,
                y,
                z,
                2,
                0.25D,
                0.25D,
                0.25D,
                0.0D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                x,
                y,
                z,
                10,
                0.35D,
                0.35D,
                0.35D,
                0.05D
        );
    }
}
