/*
 * Counts down a per-player wind-up timer stored in the player's persistent data and, on the tick
 * it reaches zero, plays the slash sound, slows the player's horizontal movement and calls
 * doIssenAttack. The timer is only read and decremented here, so whatever starts the move must
 * write a positive value first; a stored value of zero or below leaves the handler idle.
 * doIssenAttack damages living entities within a ten-block horizontal circle around the player,
 * pushes each one outward and spawns particles.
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

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoIssenAttackEvents {
    private NagumoIssenAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both phases; acting only on END makes the countdown drop by one per
        // tick rather than two.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Client-side player instances are skipped, so the countdown and damage run only on the
        // server.
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        int timer = player.getPersistentData().m_128451_("sakamoddays_nagumo_issen_timer");
        if (timer <= 0) {
            return;
        }

        // Example: a stored 3 becomes 2, 1, then 0 over three end ticks and the slash fires on the
        // third; writing the decremented value back means the next tick reads 0 and returns early,
        // so it fires once.
        timer--;
        player.getPersistentData().m_128405_("sakamoddays_nagumo_issen_timer", timer);
        // The slash lands once the wind-up countdown reaches zero
        if (timer == 0) {
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.NAGUMO_SLASH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            Vec3 movement = player.m_20184_();
            // Keeps 35% of horizontal speed and leaves vertical speed as is, so an X speed of 1.0
            // drops to 0.35.
            player.m_20334_(movement.f_82479_ * 0.35D, movement.f_82480_, movement.f_82481_ * 0.35D);
            player.f_19864_ = true;
            player.f_19812_ = true;
            doIssenAttack(player);
        }
    }

    private static void doIssenAttack(ServerPlayer player) {
        double radius = 10.0D;
        double verticalRange = 5.0D;
        float damage = 37.5F;
        double knockbackStrength = 0.8D;

        // Candidates come from the player's box grown by 10 blocks sideways and 5 up and down; the
        // filter drops the player itself and entities failing the per-entity check.
        AABB hitBox = player.m_20191_().m_82377_(radius, verticalRange, radius);
        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            // Only hit targets inside the horizontal circle, not the box corners
            double horizontalDistanceSqr = (difference.f_82479_ * difference.f_82479_) + (difference.f_82481_ * difference.f_82481_);
            // Example: a target 8 blocks east and 8 north lies inside the box but has squared
            // distance 128, above 100, so it is skipped.
            if (horizontalDistanceSqr > radius * radius) {
                continue;
            }

            // Knockback and particles below are applied whether or not this damage call succeeds.
            target.m_6469_(player.m_269291_().m_269075_(player), damage);

            Vec3 direction = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);
            // A target at the player's exact horizontal position gives a near-zero vector that is
            // left unnormalized, so it gets almost no sideways push, only the lift.
            if (direction.m_82556_() > 0.001D) {
                direction = direction.m_82541_();
            }

            // Adds 0.8 outward and 0.15 upward to the target's existing velocity instead of
            // replacing it.
            target.m_20256_(target.m_20184_().m_82520_(direction.f_82479_ * knockbackStrength, 0.15D, direction.f_82481_ * knockbackStrength));
            target.f_19864_ = true;
            target.f_19812_ = true;

            if (player.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(),
                        12, 0.4D, 0.6D, 0.4D, 0.15D);
            }
        }

        // This burst around the player spawns once per attack, even when no target was hit.
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123766_,
                    player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                    6, 2.5D, 0.4D, 2.5D, 0.0D);
        }
    }
}
