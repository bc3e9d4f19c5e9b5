/*
 * Cancels fall events for server players while the gaku jump attack flag is set in their
 * persistent data. A private slam routine damages every other living entity in a wide box around a
 * player and pushes each one outward and upward. It then shows particles and plays a sound at the
 * player.
 */
package com.ElroVo.sakamoddays.combat;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LandingAnimationEvents {
    private static final float LAND_ANIMATION_DISTANCE = 4.0F;

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Only server players are considered; other living entities fall normally.
        if (event.getEntity() instanceof ServerPlayer player) {
            boolean gakuJumpAttack = player.getPersistentData().m_128471_("sakamoddays_gaku_jump_attack_active");
            // No fall damage during the jump attack
            if (gakuJumpAttack) {
                event.setCanceled(true);
                return;
            }

            float fallDistance = event.getDistance();
            if (fallDistance < LAND_ANIMATION_DISTANCE) return;
            return;
        }
    }

    private static void doGakuJumpSlamImpact(ServerPlayer player) {
        double radius = 10.0D;
        float damage = 40.0F;
        // Strength scales only the horizontal push. The vertical lift is a fixed 0.65 added on top
        // of current motion.
        double knockbackStrength = 1.0D;

        // The area is the player's box grown by 10 horizontally and 2 vertically. It is a box, not
        // a circle, so corners reach about 14 blocks diagonally.
        AABB hitBox = player.m_20191_().m_82377_(radius, 2.0D, radius);
        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            // Every target takes the full 40, whatever its distance from the player.
            target.m_6469_(player.m_269291_().m_269075_(player), damage);

            Vec3 knockbackDirection = target.m_20182_().m_82546_(player.m_20182_());
            // A target at the exact same position keeps a near-zero direction, so it gets only the
            // vertical lift.
            if (knockbackDirection.m_82556_() > 1.0E-3D) {
                knockbackDirection = knockbackDirection.m_82541_();
            }

            // Adds to existing motion rather than replacing it. A still target 3 blocks east and
            // level with the player ends with (1, 0.65, 0).
            target.m_20256_(target.m_20184_().m_82520_(
                    knockbackDirection.f_82479_ * knockbackStrength,
                    0.65D,
                    knockbackDirection.f_82481_ * knockbackStrength
            ));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        // The level cast is needed only for particles; damage and sound happen either way.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    player.m_20185_(), player.m_20186_() + 0.2D, player.m_20189_(),
                    35, 2.5D, 0.3D, 2.5D, 0.08D);
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                    player.m_20185_(), player.m_20186_() + 0.3D, player.m_20189_(),
                    4, 1.0D, 0.2D, 1.0D, 0.02D);
        }

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.75F);
    }
}
