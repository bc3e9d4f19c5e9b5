/*
 * Runs a two-stage dive attack from three persistent-data entries: a countdown timer, an active
 * flag and an airborne flag. While the timer is positive it drops by one each server end tick and,
 * at zero, launches the player along the look direction with a forced downward component.
 * Separately, while the active flag is set, the handler records leaving the ground and, on the
 * first grounded tick after that, sends the landing animation, calls doJumpImpact and clears all
 * three entries. Whatever starts the move must set the timer and the active flag; neither is set
 * to a start value here.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.PlayPlayerAnimationS2CPacket;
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
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoJumpAttackEvents {
    private NagumoJumpAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only on END keeps the countdown at one step per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Only server players are handled, so impact and launch happen once on the server.
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // The landing check runs before the countdown, so a landing returns early and skips the
        // decrement that tick.
        boolean jumpAttackActive = player.getPersistentData().m_128471_("sakamoddays_nagumo_jump_attack_active");
        if (jumpAttackActive) {
            boolean airborne = player.getPersistentData().m_128471_("sakamoddays_nagumo_jump_attack_airborne");
            // The airborne flag persists across ticks; while the player stays grounded and it is
            // still false, nothing fires and the active flag simply stays set.
            if (!player.m_20096_()) {
                player.getPersistentData().m_128379_("sakamoddays_nagumo_jump_attack_airborne", true);
                airborne = true;
            }

            // Impact triggers on the first tick back on the ground after leaving it
            if (airborne && player.m_20096_()) {
                playAnimation(player, "gaku_attack_6");
                doJumpImpact(player);
                // Clearing all three entries, the timer included, ends the move, so a pending
                // launch cannot fire after the player has already landed.
                player.getPersistentData().m_128379_("sakamoddays_nagumo_jump_attack_active", false);
                player.getPersistentData().m_128379_("sakamoddays_nagumo_jump_attack_airborne", false);
                player.getPersistentData().m_128405_("sakamoddays_nagumo_jump_attack_timer", 0);
                return;
            }
        }

        // A non-positive timer means no launch is pending.
        int timer = player.getPersistentData().m_128451_("sakamoddays_nagumo_jump_attack_timer");
        if (timer <= 0) {
            return;
        }

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_nagumo_jump_attack_timer", timer);
        if (timer == 0) {
            Vec3 look = player.m_20154_().m_82541_();
            double divePower = 1.8D;
            // Always dive downward, even when looking up
            double motionY = Math.min(look.f_82480_ * divePower, -0.45D);
            // Example: looking level gives look Y 0, and min(0, -0.45) makes motionY -0.45;
            // looking down with Y -0.5 gives -0.9, which is kept; horizontal speed is the look
            // vector times 1.8.
            player.m_20334_(look.f_82479_ * divePower, motionY, look.f_82481_ * divePower);
            player.f_19864_ = true;
            player.f_19812_ = true;
        }
    }

    private static void doJumpImpact(ServerPlayer player) {
        double radius = 6.0D;
        float damage = 45.0F;
        double knockbackStrength = 2.0D;

        // Search box reaches 6 blocks sideways but only 2 up and down, and the circle test below
        // trims the box corners.
        AABB hitBox = player.m_20191_().m_82377_(radius, 2.0D, radius);
        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            double horizontalDistanceSqr = (difference.f_82479_ * difference.f_82479_) + (difference.f_82481_ * difference.f_82481_);
            if (horizontalDistanceSqr > radius * radius) {
                continue;
            }

            // The damage call's result is kept so the explosion hit effect only plays on targets
            // actually damaged, while knockback applies to every target in range.
            boolean damaged = target.m_6469_(player.m_269291_().m_269075_(player), damage);
            Vec3 direction = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);
            if (direction.m_82556_() > 0.001D) {
                direction = direction.m_82541_();
            }

            // Adds 2.0 outward and 0.65 upward to the target's current velocity, a much stronger
            // launch than the Issen slash.
            target.m_20256_(target.m_20184_().m_82520_(direction.f_82479_ * knockbackStrength, 0.65D, direction.f_82481_ * knockbackStrength));
            target.f_19864_ = true;
            target.f_19812_ = true;

            if (damaged) {
                GakuHitEffects.spawnExplosionHit(player, target);
            }
        }

        // Ground-impact particles centred just above the player's feet, spawned once per landing
        // regardless of hits.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    player.m_20185_(), player.m_20186_() + 0.2D, player.m_20189_(),
                    35, 2.5D, 0.3D, 2.5D, 0.08D);
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                    player.m_20185_(), player.m_20186_() + 0.3D, player.m_20189_(),
                    4, 1.0D, 0.2D, 1.0D, 0.02D);
        }

        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.NAGUMO_JUMP_ATTACK.get(),
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }

    /**
     * Sends the player's entity id and the animation name to every client tracking the player and
     * to the player's own client.
     */
    private static void playAnimation(ServerPlayer player, String animationName) {
        ModMessages.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayPlayerAnimationS2CPacket(player.m_19879_(), animationName)
        );
    }
}
