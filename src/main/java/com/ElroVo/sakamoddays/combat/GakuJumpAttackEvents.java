/*
 * Runs a player jump-slam on the server using flags kept in the player's persistent data. A
 * countdown under JUMP_ATTACK_TIMER_KEY launches the player along their look direction when it
 * reaches zero. While the active flag is set, each tick speeds up the rise and then switches to a
 * steep dive once upward speed fades. The first ground contact after being airborne in that state
 * triggers the slam: area damage and knockback, an animation packet, a queued
 * SafeCombatBlockBreaker impact, sounds, a 20-tick landing lock and a shockwave. The shockwave's
 * centre and remaining ticks also live in persistent data, so tickShockwave keeps drawing rings
 * after the attack flags are cleared.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.PlayPlayerAnimationS2CPacket;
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
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GakuJumpAttackEvents {

    /**
     * These keys hold per-player state in persistent data so it carries over from tick to tick.
     * The active-flag string is also written out literally in GakuJumpAttackFallEvents, and the
     * landing-lock string in GakuLandingLockEvents, so renaming a key here means changing it there
     * too.
     */
    private static final String JUMP_ATTACK_ACTIVE_KEY = "sakamoddays_gaku_jump_attack_active";
    private static final String JUMP_ATTACK_AIRBORNE_KEY = "sakamoddays_gaku_jump_attack_airborne";
    private static final String JUMP_ATTACK_DIVING_KEY = "sakamoddays_gaku_jump_attack_diving";
    private static final String WAS_ON_GROUND_KEY = "sakamoddays_gaku_jump_was_on_ground";
    private static final String JUMP_ATTACK_TIMER_KEY = "sakamoddays_gaku_jump_attack_timer";
    private static final String LANDING_LOCK_TIMER_KEY = "sakamoddays_gaku_landing_lock_timer";

    private static final String SHOCKWAVE_TIMER_KEY = "sakamoddays_gaku_shockwave_timer";
    private static final String SHOCKWAVE_X_KEY = "sakamoddays_gaku_shockwave_x";
    private static final String SHOCKWAVE_Y_KEY = "sakamoddays_gaku_shockwave_y";
    private static final String SHOCKWAVE_Z_KEY = "sakamoddays_gaku_shockwave_z";

    /**
     * Scales both launch powers and the rise's minimum horizontal speed, which works out to 1.0 ×
     * 1.4 = 1.4.
     */
    private static final double JUMP_SPEED_MULTIPLIER = 1.4D;

    private static final double EXTRA_GRAVITY = 0.075D;

    private static final double BASE_MIN_HORIZONTAL_SPEED = 1.0D;
    private static final double DIVE_START_Y_SPEED = 0.05D;
    private static final double DIVE_SPEED = 4.2D;
    private static final double MIN_DIVE_DOWN_SPEED = -0.75D;

    private static final int SHOCKWAVE_MAX_TICKS = 10;
    private static final int SHOCKWAVE_PULSE_COUNT = 3;
    private static final int SHOCKWAVE_PULSE_DELAY = 2;
    private static final int SHOCKWAVE_PULSE_LIFETIME = 6;
    private static final int SHOCKWAVE_POINTS = 20;

    private static final int MAX_DAMAGE_TARGETS = 48;

    private GakuJumpAttackEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        tickShockwave(player);

        boolean jumpAttackActive = player.getPersistentData().m_128471_(JUMP_ATTACK_ACTIVE_KEY);
        boolean wasOnGround = player.getPersistentData().m_128471_(WAS_ON_GROUND_KEY);
        boolean isOnGround = player.m_20096_();

        if (jumpAttackActive) {
            boolean airborne = player.getPersistentData().m_128471_(JUMP_ATTACK_AIRBORNE_KEY);
            boolean diving = player.getPersistentData().m_128471_(JUMP_ATTACK_DIVING_KEY);

            if (!isOnGround) {
                // The first off-ground tick of an active attack sets the airborne flag. The slam
                // below requires it, so a player who is standing when the attack becomes active
                // only slams after leaving the ground and coming back down.
                if (!airborne) {
                    airborne = true;
                    player.getPersistentData().m_128379_(JUMP_ATTACK_AIRBORNE_KEY, true);
                }

                Vec3 movement = player.m_20184_();

                // Once the rise has nearly stopped, switch to diving along the look direction.
                if (!diving && movement.f_82480_ <= DIVE_START_Y_SPEED) {
                    diving = true;
                    player.getPersistentData().m_128379_(JUMP_ATTACK_DIVING_KEY, true);
                }

                if (!diving) {
                    Vec3 horizontalMovement = new Vec3(movement.f_82479_, 0.0D, movement.f_82481_);
                    double horizontalSpeed = horizontalMovement.m_82553_();
                    double minimumHorizontalSpeed = BASE_MIN_HORIZONTAL_SPEED * JUMP_SPEED_MULTIPLIER;

                    double newX = movement.f_82479_;
                    double newZ = movement.f_82481_;

                    // While rising, horizontal speed is raised to at least 1.4 along its current
                    // heading. A speed of 0.5 becomes 1.4 in the same direction and 2.0 is left
                    // alone. A speed of 0.001 or less is also left alone, because it has no usable
                    // direction.
                    if (horizontalSpeed > 0.001D && horizontalSpeed < minimumHorizontalSpeed) {
                        horizontalMovement = horizontalMovement.m_82541_().m_82490_(minimumHorizontalSpeed);
                        newX = horizontalMovement.f_82479_;
                        newZ = horizontalMovement.f_82481_;
                    }

                    // Every rising tick takes 0.075 off the current vertical speed, so the climb
                    // reaches the 0.05 dive threshold sooner.
                    double newY = movement.f_82480_ - EXTRA_GRAVITY;

                    PlayerVelocityHelper.setVelocity(player, newX, newY, newZ);
                } else {
                    Vec3 diveDirection = player.m_20154_();

                    if (diveDirection.m_82556_() > 0.001D) {
                        diveDirection = diveDirection.m_82541_();
                    }

                    double diveX = diveDirection.f_82479_ * DIVE_SPEED;
                    double diveZ = diveDirection.f_82481_ * DIVE_SPEED;

                    // Vertical dive speed is the lower of -0.75 and the look's vertical component
                    // times 4.2. A level look gives -0.75, a component of -0.71 gives about -2.97,
                    // and an upward look still gives -0.75, so the dive always heads down.
                    double diveY = Math.min(MIN_DIVE_DOWN_SPEED, diveDirection.f_82480_ * DIVE_SPEED);

                    PlayerVelocityHelper.setVelocity(player, diveX, diveY, diveZ);
                }
            }

            // Landing is the change from not grounded on the last tick to grounded now, and it
            // only counts once the airborne flag has been set during this attack.
            if (airborne && !wasOnGround && isOnGround) {
                playAnimation(player, "gaku_attack_6");

                doGakuJumpSlamImpact(player);

                // Visual expanding shockwave rings.
                startShockwave(player);

                SafeCombatBlockBreaker.queueJumpImpact(player);

                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        ModSounds.GAKU_JUMP_ATTACK.get(),
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F
                );

                PlayerVelocityHelper.setVelocity(
                        player,
                        0.0D,
                        player.m_20184_().f_82480_,
                        0.0D
                );

                // Twenty ticks of landing lock, counted down and enforced by
                // GakuLandingLockEvents.
                player.getPersistentData().m_128405_(LANDING_LOCK_TIMER_KEY, 20);

                player.getPersistentData().m_128379_(JUMP_ATTACK_ACTIVE_KEY, false);
                player.getPersistentData().m_128379_(JUMP_ATTACK_AIRBORNE_KEY, false);
                player.getPersistentData().m_128379_(JUMP_ATTACK_DIVING_KEY, false);
                // Set here because the return below skips the ground-state write at the end, and
                // also skips this tick's launch countdown.
                player.getPersistentData().m_128379_(WAS_ON_GROUND_KEY, true);
                return;
            }
        }

        // The launch countdown runs on every tick that did not just slam, whether or not the
        // attack is active. Only the step from 1 to 0 launches; a stored 0 or a negative value
        // does nothing.
        int timer = player.getPersistentData().m_128451_(JUMP_ATTACK_TIMER_KEY);

        if (timer > 0) {
            timer--;
            player.getPersistentData().m_128405_(JUMP_ATTACK_TIMER_KEY, timer);

            if (timer == 0) {
                player.getPersistentData().m_128379_(JUMP_ATTACK_DIVING_KEY, false);

                Vec3 look = player.m_20154_();
                Vec3 horizontalDirection = new Vec3(look.f_82479_, 0.0D, look.f_82481_);

                if (horizontalDirection.m_82556_() > 0.001D) {
                    horizontalDirection = horizontalDirection.m_82541_();
                }

                float pitch = player.m_146909_();
                float clampedPitch = Math.max(-45.0F, Math.min(55.0F, pitch));

                // Pitch is clamped to -45..55 and mapped so that 55 gives a ratio of 0 and -45
                // gives 1. At pitch 0 the ratio is 0.55, giving 0.9 + 0.605 = 1.505 horizontal and
                // 0.65 + 0.7425 = 1.3925 upward, or about 2.107 and 1.950 after the 1.4
                // multiplier.
                double aimUpRatio = (55.0D - clampedPitch) / 100.0D;
                aimUpRatio = Math.max(0.0D, Math.min(1.0D, aimUpRatio));

                double baseHorizontalPower = 0.9D + (aimUpRatio * 1.1D);
                double baseUpwardPower = 0.65D + (aimUpRatio * 1.35D);

                // A pitch of 25 or more is damped further. At pitch 40 the down ratio is 0.5,
                // which cuts horizontal power by 20% and upward power by 30%. From 55 on the ratio
                // stays at 1, leaving 0.9 × 0.6 = 0.54 and 0.65 × 0.4 = 0.26 before the
                // multiplier.
                if (pitch >= 25.0F) {
                    double downRatio = Math.min(1.0D, (pitch - 25.0D) / 30.0D);
                    baseHorizontalPower *= (1.0D - (downRatio * 0.4D));
                    baseUpwardPower *= (1.0D - (downRatio * 0.6D));
                }

                double horizontalPower = baseHorizontalPower * JUMP_SPEED_MULTIPLIER;
                double upwardPower = baseUpwardPower * JUMP_SPEED_MULTIPLIER;

                PlayerVelocityHelper.setVelocity(
                        player,
                        horizontalDirection.f_82479_ * horizontalPower,
                        upwardPower,
                        horizontalDirection.f_82481_ * horizontalPower
                );
            }
        }

        player.getPersistentData().m_128379_(WAS_ON_GROUND_KEY, isOnGround);
    }

    private static void startShockwave(ServerPlayer player) {
        player.getPersistentData().m_128405_(SHOCKWAVE_TIMER_KEY, SHOCKWAVE_MAX_TICKS);
        player.getPersistentData().m_128347_(SHOCKWAVE_X_KEY, player.m_20185_());
        // The centre is the player's position at landing, raised 0.08 on the y axis.
        player.getPersistentData().m_128347_(SHOCKWAVE_Y_KEY, player.m_20186_() + 0.08D);
        player.getPersistentData().m_128347_(SHOCKWAVE_Z_KEY, player.m_20189_());

        // Ticking straight away draws the first rings on the landing tick itself; later ticks come
        // from onPlayerTick.
        tickShockwave(player);
    }

    private static void tickShockwave(ServerPlayer player) {
        int timer = player.getPersistentData().m_128451_(SHOCKWAVE_TIMER_KEY);

        if (timer <= 0) {
            return;
        }

        double centerX = player.getPersistentData().m_128459_(SHOCKWAVE_X_KEY);
        double centerY = player.getPersistentData().m_128459_(SHOCKWAVE_Y_KEY);
        double centerZ = player.getPersistentData().m_128459_(SHOCKWAVE_Z_KEY);

        // Elapsed runs from 0 on the first call to 9 on the last. Pulse p starts at elapsed 2p (0,
        // 2, 4) and is drawn for ages 0 to 5, so the third pulse ends at elapsed 9, the final tick
        // of the ten-tick timer.
        int elapsed = SHOCKWAVE_MAX_TICKS - timer;

        for (int pulse = 0; pulse < SHOCKWAVE_PULSE_COUNT; pulse++) {
            int launchTick = pulse * SHOCKWAVE_PULSE_DELAY;
            int pulseAge = elapsed - launchTick;

            if (pulseAge < 0 || pulseAge >= SHOCKWAVE_PULSE_LIFETIME) {
                continue;
            }

            // With each tick of age, a ring grows 2.5 blocks, rises 0.015 and speeds up 0.025. Age
            // 0 gives radius 1.5 and speed 0.34; age 5 gives radius 14 and speed 0.465.
            double radius = 1.5D + (pulseAge * 2.5D);
            double height = centerY + (pulseAge * 0.015D);
            double outwardSpeed = 0.34D + (pulseAge * 0.025D);

            spawnShockwaveRing(
                    player,
                    centerX,
                    height,
                    centerZ,
                    radius,
                    SHOCKWAVE_POINTS,
                    outwardSpeed
            );
        }

        timer--;
        player.getPersistentData().m_128405_(SHOCKWAVE_TIMER_KEY, timer);
    }

    private static void spawnShockwaveRing(
            ServerPlayer player,
            double centerX,
            double centerY,
            double centerZ,
            double radius,
            int points,
            double outwardSpeed
    ) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2.0D) * i / points;

            double directionX = Math.cos(angle);
            double directionZ = Math.sin(angle);

            double x = centerX + (directionX * radius);
            double z = centerZ + (directionZ * radius);

            // With a count of 0, the three offsets act as a motion direction scaled by the last
            // argument, so each particle moves outward along its own spoke with a slight upward
            // part.
            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    x, centerY, z,
                    0,
                    directionX,
                    0.035D,
                    directionZ,
                    outwardSpeed
            );

            // Every fourth point (0, 4, 8, 12, 16 of 20) adds a slower particle set a little
            // higher. The i % 7 case below adds a faster one at points 0, 7 and 14.
            if (i % 4 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        x, centerY + 0.025D, z,
                        0,
                        directionX,
                        0.020D,
                        directionZ,
                        outwardSpeed * 0.72D
                );
            }

            if (i % 7 == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123797_,
                        x, centerY + 0.060D, z,
                        0,
                        directionX,
                        0.055D,
                        directionZ,
                        outwardSpeed * 1.18D
                );
            }
        }
    }

    private static void doGakuJumpSlamImpact(ServerPlayer player) {
        double radius = 15.0D;
        float damage = 35.0F;
        double knockbackStrength = 5.0D;

        // The hit area comes from the player's bounding box, with the 15-block radius passed for
        // both horizontal axes and 2 for the vertical axis. The filter leaves out the player.
        AABB hitBox = player.m_20191_().m_82377_(radius, 2.0D, radius);

        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                target -> target != player && target.m_6084_()
        );

        int processedTargets = 0;

        for (LivingEntity target : targets) {
            if (processedTargets >= MAX_DAMAGE_TARGETS) {
                break;
            }

            processedTargets++;

            // Every target takes the full 35 damage, whatever its distance, from a source built
            // from the player.
            target.m_6469_(player.m_269291_().m_269075_(player), damage);

            // Knockback points from the player to the target and is normalised in three
            // dimensions, so a height difference shrinks the sideways push. A level target gets 5;
            // one offset equally across and up gets about 3.54. A target almost at the player's
            // position is only pushed up.
            Vec3 direction = target.m_20182_().m_82546_(player.m_20182_());

            if (direction.m_82556_() > 0.001D) {
                direction = direction.m_82541_();
            }

            target.m_20256_(target.m_20184_().m_82520_(
                    direction.f_82479_ * knockbackStrength,
                    0.65D,
                    direction.f_82481_ * knockbackStrength
            ));

            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // Small burst at the impact point; the expanding rings are animated by tickShockwave.
            serverLevel.m_8767_(
                    ParticleTypes.f_123747_,
                    player.m_20185_(), player.m_20186_() + 0.18D, player.m_20189_(),
                    1,
                    0.0D, 0.0D, 0.0D,
                    0.0D
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    player.m_20185_(), player.m_20186_() + 0.20D, player.m_20189_(),
                    4,
                    0.80D,
                    0.22D,
                    0.80D,
                    0.025D
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 0.10D, player.m_20189_(),
                    24,
                    1.30D,
                    0.16D,
                    1.30D,
                    0.10D
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123759_,
                    player.m_20185_(), player.m_20186_() + 0.14D, player.m_20189_(),
                    16,
                    1.05D,
                    0.14D,
                    1.05D,
                    0.075D
            );
        }

        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                2.0F,
                1.5F
        );
    }

    /**
     * The packet carries the player's m_19879_ value and the animation name. It goes to the player
     * and to every client tracking them, so onlookers see the animation too.
     */
    private static void playAnimation(ServerPlayer player, String animationName) {
        ModMessages.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayPlayerAnimationS2CPacket(player.m_19879_(), animationName)
        );
    }
}
