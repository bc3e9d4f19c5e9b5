/*
 * Launches a server player along their aim, shapes the flight until they land, then damages and
 * knocks back living entities within 12 and breaks nearby blocks. start sets the active flag,
 * clears the airborne and diving flags in persistent data, then sets the launch velocity. The
 * end-of-tick handler marks the player airborne once m_20096_() reports false, keeps a minimum
 * horizontal speed and adds fall speed while airborne, and runs the landing impact when m_20096_()
 * turns true again. The impact clears all three flags first, so from the next tick the handler
 * returns early.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiMagneticRepulsionEvents {
    public static final String ACTIVE_KEY =
            "sakamoddays_kumanomi_repulsion_active";

    public static final String AIRBORNE_KEY =
            "sakamoddays_kumanomi_repulsion_airborne";

    public static final String DIVING_KEY =
            "sakamoddays_kumanomi_repulsion_diving";

    /**
     * Scales both the launch velocity and the in-flight minimum horizontal speed.
     */
    private static final double REPULSION_SPEED_MULTIPLIER = 2.2D;

    // Makes the way down faster than a normal fall.
    // 0.08 = normal Minecraft gravity.
    // 0.32 = a much more aggressive descent.
    private static final double REPULSION_EXTRA_GRAVITY = 0.32D;

    // Keeps the player from staying almost still when aiming very high or nearly straight up.
    private static final double BASE_MIN_HORIZONTAL_SPEED = 0.7D;

    /**
     * Grows the search box and also serves as a straight-line limit, so entities in the box
     * corners farther than 12 are skipped.
     */
    private static final double IMPACT_RADIUS = 12.0D;
    private static final float IMPACT_DAMAGE = 40.0F;
    private static final double KNOCKBACK_POWER = 7.5D;
    private static final double KNOCKBACK_UP = 1.75D;

    /**
     * Blocks break within a sphere of 7 around the player, clipped to one layer below and three
     * above.
     */
    private static final int TERRAIN_RADIUS = 7;
    private static final int TERRAIN_DEPTH = 1;
    private static final int TERRAIN_UP_HEIGHT = 3;

    private KumanomiMagneticRepulsionEvents() {
    }

    public static void start(ServerPlayer player) {
        // A start while already active is ignored, so launches can't stack mid-flight.
        if (player.getPersistentData().m_128471_(ACTIVE_KEY)) {
            return;
        }

        player.getPersistentData().m_128379_(ACTIVE_KEY, true);
        player.getPersistentData().m_128379_(AIRBORNE_KEY, false);
        player.getPersistentData().m_128379_(DIVING_KEY, false);

        UseSkillC2SPacket.playPlayerAnimation(player, "arm_jump_1");

        Vec3 look = player.m_20154_();

        Vec3 horizontalDirection =
                new Vec3(look.f_82479_, 0.0D, look.f_82481_);

        // Normalised only when not near zero; aiming straight up or down leaves a near-zero
        // direction and an almost purely vertical launch.
        if (horizontalDirection.m_82556_() > 0.001D) {
            horizontalDirection = horizontalDirection.m_82541_();
        }

        float pitch = player.m_146909_();

        // The pitch is clamped between -50 and 60:
        // the higher the player aims, the stronger the push.
        float clampedPitch = Math.max(-50.0F, Math.min(60.0F, pitch));

        // Pitch 60 maps to 0 and -50 to 1; e.g. pitch 5 gives 0.5, forward 0.725 and upward 1.35,
        // or 1.595 and 2.97 after the multiplier.
        double aimUpRatio = (60.0D - clampedPitch) / 110.0D;
        aimUpRatio = Math.max(0.0D, Math.min(1.0D, aimUpRatio));

        double baseForwardPower = 0.45D + aimUpRatio * 0.55D;
        double baseUpwardPower = 0.75D + aimUpRatio * 1.20D;

        // If the player aims too low, the horizontal push is cut a little
        // without stopping the movement altogether.
        if (pitch >= 20.0F) {
            // Uses the raw pitch rather than the clamped one: pitch 40 gives 0.5, so forward 0.55
            // becomes 0.3575 and upward 0.968 becomes 0.702 (0.787 and 1.544 after the
            // multiplier); pitch 60 or more cuts forward by 70 and upward by 55 percent.
            double downRatio = Math.min(1.0D, (pitch - 20.0D) / 40.0D);

            baseForwardPower *= 1.0D - (downRatio * 0.70D);
            baseUpwardPower *= 1.0D - (downRatio * 0.55D);
        }

        double forwardPower =
                baseForwardPower * REPULSION_SPEED_MULTIPLIER;

        double upwardPower =
                baseUpwardPower * REPULSION_SPEED_MULTIPLIER;

        PlayerVelocityHelper.setVelocity(
                player,
                horizontalDirection.f_82479_ * forwardPower,
                upwardPower,
                horizontalDirection.f_82481_ * forwardPower
        );

        // Sets the slow timer to exactly 6, overwriting any larger stored value.
        player.getPersistentData().m_128405_(
                "sakamoddays_attack_move_slow_timer",
                6
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!player.getPersistentData().m_128471_(ACTIVE_KEY)) {
            return;
        }

        // The airborne flag makes the landing test wait until m_20096_() has been false at least
        // once after start, so ticks where it still reads true right after the launch don't end
        // the skill.
        boolean airborne =
                player.getPersistentData().m_128471_(AIRBORNE_KEY);

        /*
         * Si on ne touche pas le sol, le skill est en train de voler/dasher.
         */
        if (!player.m_20096_() && !airborne) {
            airborne = true;
            player.getPersistentData().m_128379_(AIRBORNE_KEY, true);
        }

        if (airborne && !player.m_20096_()) {
            Vec3 movement = player.m_20184_();

            Vec3 horizontalMovement =
                    new Vec3(movement.f_82479_, 0.0D, movement.f_82481_);

            double horizontalSpeed = horizontalMovement.m_82553_();
            // With the multiplier the floor is 1.54; a horizontal speed of 0.5 is rescaled to 1.54
            // in the same direction, while a speed near zero is left alone since it has no
            // direction.
            double minimumHorizontalSpeed = BASE_MIN_HORIZONTAL_SPEED * REPULSION_SPEED_MULTIPLIER;

            double newX = movement.f_82479_;
            double newZ = movement.f_82481_;

            // If the player aims nearly straight up, a minimum horizontal speed is kept.
            if (horizontalSpeed > 0.001D && horizontalSpeed < minimumHorizontalSpeed) {
                horizontalMovement = horizontalMovement.m_82541_()
                        .m_82490_(minimumHorizontalSpeed);

                newX = horizontalMovement.f_82479_;
                newZ = horizontalMovement.f_82481_;
            }

            /*
             * Extra gravity is added for a faster descent.
             */
            double newY = movement.f_82480_ - REPULSION_EXTRA_GRAVITY;

            // Applied every airborne tick, so the extra term adds up: after five ticks it alone
            // has lowered vertical speed by 1.6.
            PlayerVelocityHelper.setVelocity(
                    player,
                    newX,
                    newY,
                    newZ
            );
        }

        if (airborne && player.m_20096_()) {
            triggerLandingImpact(player);
        }
    }

    private static void triggerLandingImpact(ServerPlayer player) {
        // Flags are cleared first so the next tick returns early and the impact runs once per
        // launch.
        player.getPersistentData().m_128379_(ACTIVE_KEY, false);
        player.getPersistentData().m_128379_(AIRBORNE_KEY, false);
        player.getPersistentData().m_128379_(DIVING_KEY, false);

        UseSkillC2SPacket.stopPlayerAnimation(player);
        UseSkillC2SPacket.playPlayerAnimation(player, "arm_jump_2");

        // Horizontal motion is zeroed and the vertical value kept, so the player stops sliding on
        // landing.
        PlayerVelocityHelper.setVelocity(
                player,
                0.0D,
                player.m_20184_().f_82480_,
                0.0D
        );

        repelNearbyEnemies(player);
        destroyLandingTerrain(player);
    }

    private static void repelNearbyEnemies(ServerPlayer player) {
        AABB searchBox =
                player.m_20191_().m_82400_(IMPACT_RADIUS);

        List<LivingEntity> targets =
                player.m_9236_().m_6443_(
                        LivingEntity.class,
                        searchBox,
                        entity -> entity != player && entity.m_6084_()
                );

        for (LivingEntity target : targets) {
            // This m_20270_ distance drives both the cut-off and the knockback falloff.
            double distance = player.m_20270_(target);

            if (distance > IMPACT_RADIUS) {
                continue;
            }

            target.m_6469_(
                    player.m_269291_().m_269075_(player),
                    IMPACT_DAMAGE
            );

            // Pushes away from the player horizontally; a target straight above or below gets the
            // player's horizontal look instead.
            Vec3 difference =
                    target.m_20182_().m_82546_(player.m_20182_());

            Vec3 horizontal =
                    new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);

            if (horizontal.m_82556_() <= 0.001D) {
                Vec3 look = player.m_20154_();
                horizontal = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
            }

            if (horizontal.m_82556_() > 0.001D) {
                horizontal = horizontal.m_82541_();
            }

            double distanceRatio =
                    Math.min(1.0D, distance / IMPACT_RADIUS);

            // Falloff: distance 0 gives multiplier 1.0, power 7.5 and lift 2.05; distance 6 gives
            // 0.775, 5.81 and 1.98; distance 12 gives 0.55, 4.125 and 1.915.
            double powerMultiplier =
                    1.0D - distanceRatio * 0.45D;

            double power = KNOCKBACK_POWER * powerMultiplier;

            target.m_20334_(
                    horizontal.f_82479_ * power,
                    KNOCKBACK_UP + powerMultiplier * 0.30D,
                    horizontal.f_82481_ * power
            );

            target.f_19864_ = true;
            target.f_19812_ = true;
        }
    }

    private static void destroyLandingTerrain(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos center = player.m_20183_();

        for (int x = -TERRAIN_RADIUS; x <= TERRAIN_RADIUS; x++) {
            for (int z = -TERRAIN_RADIUS; z <= TERRAIN_RADIUS; z++) {
                for (int y = -TERRAIN_DEPTH; y <= TERRAIN_UP_HEIGHT; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);

                    Vec3 blockCenter =
                            Vec3.m_82512_(pos);

                    // Measured from each block centre to m_20182_(), so the broken shape is a
                    // sphere within the loop's box.
                    double distance =
                            blockCenter.m_82554_(player.m_20182_());

                    if (distance > TERRAIN_RADIUS) {
                        continue;
                    }

                    double normalizedDistance =
                            Math.min(1.0D, distance / TERRAIN_RADIUS);

                    // Chance is 0.98 at the centre, 0.58 at distance 3.5 and 0.18 at the rim; the
                    // layer below loses 0.05 more, floored at 0.10.
                    float destroyChance =
                            (float) (0.98D - (normalizedDistance * 0.80D));

                    destroyChance =
                            Math.max(0.18F, destroyChance);

                    if (y < 0) {
                        float depthPenalty =
                                Math.abs(y) * 0.05F;

                        destroyChance =
                                Math.max(0.10F, destroyChance - depthPenalty);
                    }

                    // A block is kept when its draw from m_217043_ exceeds the chance.
                    if (player.m_217043_().m_188501_() > destroyChance) {
                        continue;
                    }

                    BlockState state =
                            serverLevel.m_8055_(pos);

                    if (state.m_60795_()
                            || !state.m_60819_().m_76178_()
                            || state.m_60713_(Blocks.f_50752_)) {
                        continue;
                    }

                    float destroySpeed =
                            state.m_60800_(serverLevel, pos);

                    // The upper m_60800_ cap here is 20, above the 12 used by the grab's terrain
                    // break; negative values are skipped in both.
                    if (destroySpeed < 0.0F || destroySpeed > 20.0F) {
                        continue;
                    }

                    if (serverLevel.m_7702_(pos) != null) {
                        continue;
                    }

                    serverLevel.m_46953_(
                            pos,
                            false,
                            player
                    );
                }
            }
        }
    }
}
