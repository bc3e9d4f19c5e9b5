/*
 * Counts down two per-player timers kept in the player's persistent data on each server tick. The
 * sound timer plays a heavy-attack sound when it reaches zero. The hit timer, when it reaches
 * zero, runs the delayed heavy attack in a fixed order: it damages and knocks back nearby living
 * entities, then draws the particle sweep in front of the player, then breaks blocks. The blocks
 * broken are a disc under the player when the heel-drop flag is set, with the flag cleared
 * afterwards; otherwise breakHeavyFront on SafeCombatBlockBreaker handles them. This handler only
 * decrements the timers and reads and clears the flag, so it does nothing until they are given
 * positive values.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers the static handler on the Forge game event bus, so the class is never
 * instantiated.
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuHeavyAttackEvents {

    /**
     * Caps how many in-range targets are damaged and knocked back per hit; only targets that pass
     * the distance check count toward it.
     */
    private static final int MAX_DAMAGE_TARGETS = 48;
    /**
     * Caps the per-target particle bursts, counting only targets whose damage call succeeded.
     */
    private static final int MAX_HIT_EFFECT_TARGETS = 12;

    private GakuHeavyAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both START and END phases; keeping only END runs each
        // countdown once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side players stop here, so timers, damage and block changes are handled only on
        // the server copy.
        if (!(event.player instanceof ServerPlayer player)) return;

        // A missing key reads as 0, so a player who never started the sound timer skips the
        // countdown.
        int soundTimer = player.getPersistentData().m_128451_("sakamoddays_gaku_heavy_sound_timer");

        if (soundTimer > 0) {
            soundTimer--;
            player.getPersistentData().m_128405_("sakamoddays_gaku_heavy_sound_timer", soundTimer);

            // The sound fires on the tick the value steps from 1 to 0, e.g. a value of 3 plays on
            // the third END tick; passing null as the excluded player lets everyone nearby hear
            // it, the attacker included.
            if (soundTimer == 0) {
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
            }
        }

        // The early return below comes after the sound countdown, so the sound keeps ticking even
        // when no hit is pending.
        int timer = player.getPersistentData().m_128451_("sakamoddays_gaku_heavy_hit_timer");
        if (timer <= 0) return;

        timer--;
        player.getPersistentData().m_128405_("sakamoddays_gaku_heavy_hit_timer", timer);

        // The delayed hit lands when the timer runs out
        if (timer == 0) {
            hitHeavyAttack(player);
            spawnHeavyAttackEffect(player);

            // The flag picks between smashing the ground and breaking blocks in front.
            boolean heelDrop = player.getPersistentData().m_128471_("sakamoddays_gaku_heel_drop");

            if (heelDrop) {
                smashGround(player);
                // Resetting the flag makes it apply to a single hit; left set, every later heavy
                // attack would smash the ground.
                player.getPersistentData().m_128379_("sakamoddays_gaku_heel_drop", false);
            } else {
                SafeCombatBlockBreaker.breakHeavyFront(player);
            }
        }
    }

    /**
     * Deals 40 player-attack damage and a horizontal push to living entities within 10 blocks
     * horizontally and 5 vertically, and plays the hit sound if any damage landed.
     */
    private static void hitHeavyAttack(ServerPlayer player) {
        double radius = 10.0;
        double verticalRange = 5.0;
        float damage = 40.0F;
        double knockbackStrength = 5.0D;

        boolean hitAnyEnemy = false;
        int processedTargetCount = 0;
        int hitEffectCount = 0;

        // The box reaches 10 blocks out on each horizontal axis, so its corners are about 14
        // blocks away; the distance check below trims it to a circle.
        AABB hitBox = player.m_20191_().m_82377_(radius, verticalRange, radius);

        // Only living entities other than the attacker are returned; the box grows from the
        // player's bounding box, while the range check below measures from positions.
        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(player.m_20182_());
            // Only X and Z count; e.g. a target 6 east and 8 south gives 36 + 64 = 100, equal to
            // the limit, and is kept because the test uses a strict greater-than.
            double horizontalDistanceSqr = difference.f_82479_ * difference.f_82479_ + difference.f_82481_ * difference.f_82481_;

            if (horizontalDistanceSqr > radius * radius) continue;
            // With the cap checked after the range test, out-of-range entities use no slots; once
            // 48 are processed, the rest of the list is dropped.
            if (processedTargetCount >= MAX_DAMAGE_TARGETS) break;

            processedTargetCount++;

            // The hurt call returns false when the target refuses the damage, and then no burst is
            // drawn for it.
            boolean damaged = target.m_6469_(player.m_269291_().m_269075_(player), damage);
            if (damaged) {
                hitAnyEnemy = true;

                if (hitEffectCount < MAX_HIT_EFFECT_TARGETS) {
                    GakuHitEffects.spawnExplosionHit(player, target);
                    hitEffectCount++;
                }
            }

            // Knockback is applied to every processed target, damaged or not, along the flat line
            // from player to target; e.g. an offset of (3, y, 4) normalizes to (0.6, 0, 0.8),
            // adding (3.0, 0.35, 4.0) to the velocity.
            Vec3 knockbackDirection = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);

            // A target almost straight above or below the player has a near-zero vector that is
            // left unnormalized, so its sideways push stays under about 0.16.
            if (knockbackDirection.m_82556_() > 0.001D) {
                knockbackDirection = knockbackDirection.m_82541_();
            }

            target.m_20256_(target.m_20184_().m_82520_(
                    knockbackDirection.f_82479_ * knockbackStrength,
                    0.35D,
                    knockbackDirection.f_82481_ * knockbackStrength
            ));

            // Both flags mark the entity's velocity as changed so the new motion is sent to
            // clients.
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        // The sound needs at least one successful hurt call; pushing targets alone does not
        // trigger it.
        if (hitAnyEnemy) {
            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ModSounds.GAKU_HEAVY_ATTACK.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }
    }


    // Breaks a disc of blocks under the player, launching up to a fixed number of them as falling blocks
    private static void smashGround(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The disc is centred on the block under the feet; in the loop, y = 0 is that layer and y
        // = -1 is the one below it.
        BlockPos center = player.m_20183_().m_7495_();
        int radius = 3;
        int maxFlyingBlocks = 18;
        int flyingBlocks = 0;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double horizontalDistance = Math.sqrt(x * x + z * z);

                // Columns within radius 3 are kept: (3, 0) at exactly 3 stays, and a corner like
                // (3, 3) at 4.24 is dropped.
                if (horizontalDistance > radius) continue;

                double normalizedDistance = horizontalDistance / radius;
                // The chance falls linearly from 1.0 at the centre to 0.55 at the rim; e.g. (2, 2)
                // lies 2.83 away, 2.83 / 3 = 0.943, giving 1 - 0.424 = 0.576.
                float distanceDestroyChance = (float) (1.0D - normalizedDistance * 0.45D);

                for (int y = 0; y >= -1; y--) {
                    // The upper layer gets 0.25 more, capped at 1, so (2, 2) on top breaks with
                    // about 0.826 and a rim block on top with 0.80.
                    float heightBonus = y == 0 ? 0.25F : 0.0F;
                    float finalDestroyChance = Math.min(1.0F, distanceDestroyChance + heightBonus);

                    // A random float in [0, 1) above the chance skips the block, so a chance of
                    // 1.0 never skips.
                    if (player.m_217043_().m_188501_() > finalDestroyChance) continue;

                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = serverLevel.m_8055_(pos);

                    // Air, blocks holding any fluid, one specific block type, blocks with negative
                    // destroy speed (unbreakable) and blocks with a block entity are all left in
                    // place.
                    if (state.m_60795_()) continue;
                    if (!state.m_60819_().m_76178_()) continue;
                    if (state.m_60713_(Blocks.f_50752_)) continue;
                    if (state.m_60800_(serverLevel, pos) < 0.0F) continue;
                    if (serverLevel.m_7702_(pos) != null) continue;

                    // After 18 launched blocks, any further chosen block is destroyed without
                    // drops, which keeps the number of falling entities bounded.
                    if (flyingBlocks >= maxFlyingBlocks) {
                        serverLevel.m_46961_(pos, false);
                        continue;
                    }

                    // The block is replaced by a falling block entity carrying its state.
                    FallingBlockEntity flyingBlock = FallingBlockEntity.m_201971_(serverLevel, pos, state);

                    // The launch direction is the flat vector from the player to the block centre.
                    double dx = pos.m_123341_() + 0.5D - player.m_20185_();
                    double dz = pos.m_123343_() + 0.5D - player.m_20189_();
                    double length = Math.sqrt(dx * dx + dz * dz);

                    // A block whose centre is almost under the player's has no usable outward
                    // direction, so each axis gets a random value in [-0.5, 0.5).
                    if (length < 0.1D) {
                        dx = player.m_217043_().m_188500_() - 0.5D;
                        dz = player.m_217043_().m_188500_() - 0.5D;
                        length = Math.sqrt(dx * dx + dz * dz);
                    }

                    // If the random fallback is still near zero, it is left unnormalized and the
                    // block flies almost straight up.
                    if (length > 0.001D) {
                        dx /= length;
                        dz /= length;
                    }

                    // Each block gets its own speeds: 0.35 to 0.70 outward and 0.65 to 1.10
                    // upward.
                    double horizontalPower = 0.35D + player.m_217043_().m_188500_() * 0.35D;
                    double verticalPower = 0.65D + player.m_217043_().m_188500_() * 0.45D;

                    flyingBlock.m_20334_(
                            dx * horizontalPower,
                            verticalPower,
                            dz * horizontalPower
                    );

                    flyingBlock.f_19864_ = true;
                    flyingBlock.f_19812_ = true;

                    flyingBlocks++;
                }
            }
        }

        // These particles spawn at the feet even when no block was broken.
        serverLevel.m_8767_(
                ParticleTypes.f_123813_,
                player.m_20185_(),
                player.m_20186_() + 0.1D,
                player.m_20189_(),
                3,
                0.6D,
                0.2D,
                0.6D,
                0.02D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123796_,
                player.m_20185_(),
                player.m_20186_() + 0.05D,
                player.m_20189_(),
                28,
                1.2D,
                0.25D,
                1.2D,
                0.1D
        );
    }

    /**
     * Sends particles for a 225-degree arc around the player, a burst 8 blocks ahead, two rings
     * around that burst and a widening trail out to 16 blocks, all relative to the flattened
     * facing direction.
     */
    private static void spawnHeavyAttackEffect(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        Vec3 look = player.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // Looking straight up or down flattens the look vector to almost nothing, so +Z is used
        // instead.
        if (forward.m_82556_() <= 0.001D) {
            forward = new Vec3(0.0D, 0.0D, 1.0D);
        } else {
            forward = forward.m_82541_();
        }

        // Horizontal vector perpendicular to the facing direction
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);

        double minimumParticleRadius = 5.5D;
        double innerRadius = 6.5D;
        double mainRadius = 8.0D;
        double outerRadius = 9.5D;

        // Angles run from forward toward the right vector, so the sweep goes from 105 degrees on
        // one side through straight ahead at 0 to 120 degrees on the other.
        double startAngle = Math.toRadians(-105.0D);
        double endAngle = Math.toRadians(120.0D);
        int sweepPoints = 28;

        // The inclusive bound gives 29 points, about 8.04 degrees apart.
        for (int i = 0; i <= sweepPoints; i++) {
            double progress = (double) i / sweepPoints;
            double angle = startAngle + (endAngle - startAngle) * progress;

            double cos = Math.cos(angle);
            double sin = Math.sin(angle);

            // At angle 0 the point is 8 blocks straight ahead; at 90 degrees it is 8 blocks to the
            // right.
            Vec3 mainPoint = player.m_20182_().m_82520_(
                    forward.f_82479_ * cos * mainRadius + right.f_82479_ * sin * mainRadius,
                    1.15D,
                    forward.f_82481_ * cos * mainRadius + right.f_82481_ * sin * mainRadius
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    mainPoint.f_82479_,
                    mainPoint.f_82480_,
                    mainPoint.f_82481_,
                    3,
                    0.15D,
                    0.11D,
                    0.15D,
                    0.045D
            );

            // Indices 0, 4, ..., 28 pick 8 of the 29 points for extra particles.
            if (i % 4 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123813_,
                        mainPoint.f_82479_,
                        mainPoint.f_82480_ + 0.05D,
                        mainPoint.f_82481_,
                        1,
                        0.18D,
                        0.13D,
                        0.18D,
                        0.01D
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        mainPoint.f_82479_,
                        mainPoint.f_82480_,
                        mainPoint.f_82481_,
                        2,
                        0.14D,
                        0.1D,
                        0.14D,
                        0.025D
                );
            }

            // Every other point also adds an inner arc at 6.5 blocks, lower, and an outer arc at
            // 9.5 blocks, higher.
            if (i % 2 == 0) {
                Vec3 innerPoint = player.m_20182_().m_82520_(
                        forward.f_82479_ * cos * innerRadius + right.f_82479_ * sin * innerRadius,
                        0.85D,
                        forward.f_82481_ * cos * innerRadius + right.f_82481_ * sin * innerRadius
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        innerPoint.f_82479_,
                        innerPoint.f_82480_,
                        innerPoint.f_82481_,
                        3,
                        0.15D,
                        0.1D,
                        0.15D,
                        0.032D
                );

                Vec3 outerPoint = player.m_20182_().m_82520_(
                        forward.f_82479_ * cos * outerRadius + right.f_82479_ * sin * outerRadius,
                        1.35D,
                        forward.f_82481_ * cos * outerRadius + right.f_82481_ * sin * outerRadius
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123797_,
                        outerPoint.f_82479_,
                        outerPoint.f_82480_,
                        outerPoint.f_82481_,
                        2,
                        0.1D,
                        0.1D,
                        0.1D,
                        0.11D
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

        // The impact point sits where the sweep crosses straight ahead: 8 blocks forward and 1
        // block up.
        Vec3 impactPoint = player.m_20182_().m_82520_(
                forward.f_82479_ * mainRadius,
                1.0D,
                forward.f_82481_ * mainRadius
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123747_,
                impactPoint.f_82479_,
                impactPoint.f_82480_ + 0.35D,
                impactPoint.f_82481_,
                1,
                0.18D,
                0.14D,
                0.18D,
                0.0D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123813_,
                impactPoint.f_82479_,
                impactPoint.f_82480_ + 0.15D,
                impactPoint.f_82481_,
                4,
                0.75D,
                0.4D,
                0.75D,
                0.025D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123796_,
                impactPoint.f_82479_,
                impactPoint.f_82480_,
                impactPoint.f_82481_,
                26,
                1.05D,
                0.5D,
                1.05D,
                0.085D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                impactPoint.f_82479_,
                impactPoint.f_82480_,
                impactPoint.f_82481_,
                20,
                0.9D,
                0.45D,
                0.9D,
                0.065D
        );

        serverLevel.m_8767_(
                ParticleTypes.f_123797_,
                impactPoint.f_82479_,
                impactPoint.f_82480_ + 0.35D,
                impactPoint.f_82481_,
                22,
                1.15D,
                0.55D,
                1.15D,
                0.14D
        );

        double minimumRadiusSqr = minimumParticleRadius * minimumParticleRadius;

        for (int ring = 0; ring < 2; ring++) {
            // Ring 0 has radius 1.5 with 14 points at 0.4 above the feet; ring 1 has radius 2.7
            // with 18 points at 0.56.
            double ringRadius = 1.5D + ring * 1.2D;
            int ringPoints = 14 + ring * 4;

            for (int i = 0; i < ringPoints; i++) {
                double ringAngle = 2.0D * Math.PI * i / ringPoints;

                Vec3 ringPoint = impactPoint.m_82520_(
                        Math.cos(ringAngle) * ringRadius,
                        -0.6D + ring * 0.16D,
                        Math.sin(ringAngle) * ringRadius
                );

                double differenceX = ringPoint.f_82479_ - player.m_20185_();
                double differenceZ = ringPoint.f_82481_ - player.m_20189_();
                double distanceSqr = differenceX * differenceX + differenceZ * differenceZ;

                // Points within 5.5 blocks of the player horizontally are skipped; ring 0 stays at
                // least 6.5 away, but ring 1's nearest point is 8 - 2.7 = 5.3 away and is dropped.
                if (distanceSqr < minimumRadiusSqr) continue;

                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        ringPoint.f_82479_,
                        ringPoint.f_82480_,
                        ringPoint.f_82481_,
                        2,
                        0.09D,
                        0.06D,
                        0.09D,
                        0.04D
                );

                if (i % 4 == 0) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123759_,
                            ringPoint.f_82479_,
                            ringPoint.f_82480_ + 0.08D,
                            ringPoint.f_82481_,
                            2,
                            0.07D,
                            0.05D,
                            0.07D,
                            0.025D
                    );
                }
            }
        }

        // Rows sit at 5.5, 7.5, ... 15.5 blocks ahead, six in all, since 17.5 exceeds 16.
        for (double distance = minimumParticleRadius; distance <= 16.0D; distance += 2.0D) {
            // The half width grows 0.2 per block of distance: 1.0 on the first row, 3.0 on the
            // last.
            double halfWidth = 1.0D + (distance - minimumParticleRadius) * 0.2D;

            // Stepping 2.5 from the left edge gives offsets -1.0 and 1.5 on the first row and
            // -3.0, -0.5 and 2.0 on the last.
            for (double side = -halfWidth; side <= halfWidth; side += 2.5D) {
                Vec3 windPoint = player.m_20182_().m_82520_(
                        forward.f_82479_ * distance + right.f_82479_ * side,
                        0.65D + player.m_217043_().m_188500_() * 1.1D,
                        forward.f_82481_ * distance + right.f_82481_ * side
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        windPoint.f_82479_,
                        windPoint.f_82480_,
                        windPoint.f_82481_,
                        3,
                        0.19D,
                        0.14D,
                        0.19D,
                        0.065D
                );

                // About a quarter of trail points get the second particle type.
                if (player.m_217043_().m_188501_() < 0.25F) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123759_,
                            windPoint.f_82479_,
                            windPoint.f_82480_,
                            windPoint.f_82481_,
                            2,
                            0.16D,
                            0.11D,
                            0.16D,
                            0.045D
                    );
                }
            }
        }
    }
}
