/*
 * Runs a timed rain of scrap spear projectiles for a player. start arms three entries in the
 * player's persistent data: an active flag, a spawn index and a countdown timer. The end-phase
 * player tick then spawns one spear every third tick until eight have fallen, and stop clears the
 * entries. The state lives on each player, so every player has an independent rain, and a second
 * start while one is running does nothing. Each spear is placed high above a random ground spot
 * ahead of the player and sent straight down.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.entity.ScrapSpearProjectileEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KumanomiScrapSpearRainEvents {
    /**
     * Number of spears in one rain. It is checked both before and after each spawn, so the run
     * ends on the same tick as the last spear.
     */
    private static final int SPEAR_COUNT = 8;
    /**
     * The countdown drops by one per tick and a spear spawns only at zero. A value of 2 therefore
     * gives one spear every 3 ticks, so 8 spears span 22 ticks.
     */
    private static final int SPAWN_INTERVAL_TICKS = 2;

    /**
     * Spears land between 3 and 15 blocks along the horizontal facing, and up to 7 blocks to
     * either side of that line.
     */
    private static final double MIN_FORWARD_DISTANCE = 3.0D;
    private static final double MAX_FORWARD_DISTANCE = 15.0D;
    private static final double SIDE_SPREAD = 7.0D;
    private static final double SPAWN_HEIGHT = 22.0D;
    private static final double FALL_SPEED = 2.5D;

    /**
     * State shared by start, onPlayerTick and stop. It is stored on the player rather than in this
     * class.
     */
    private static final String ACTIVE_KEY = "sakamoddays_scrap_spear_rain_active";
    private static final String SPAWN_INDEX_KEY = "sakamoddays_scrap_spear_rain_index";
    private static final String SPAWN_TIMER_KEY = "sakamoddays_scrap_spear_rain_timer";

    private KumanomiScrapSpearRainEvents() {
    }

    /**
     * Ignored off a server level or while a rain is already active, so repeated calls cannot reset
     * the count mid-rain. The timer starts at 0, so the first spear appears on the next end-phase
     * tick.
     */
    public static void start(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel)) return;
        if (player.getPersistentData().m_128471_(ACTIVE_KEY)) return;

        player.getPersistentData().m_128379_(ACTIVE_KEY, true);
        player.getPersistentData().m_128405_(SPAWN_INDEX_KEY, 0);
        player.getPersistentData().m_128405_(SPAWN_TIMER_KEY, 0);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only in the END phase advances the rain once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!player.getPersistentData().m_128471_(ACTIVE_KEY)) return;

        int timer = player.getPersistentData().m_128451_(SPAWN_TIMER_KEY);
        // Between spears, this tick only counts down and spawns nothing.
        if (timer > 0) {
            player.getPersistentData().m_128405_(SPAWN_TIMER_KEY, timer - 1);
            return;
        }

        int index = player.getPersistentData().m_128451_(SPAWN_INDEX_KEY);
        // Defensive end when the index is already at or past the limit. Normally the check after
        // spawning stops the rain first.
        if (index >= SPEAR_COUNT) {
            stop(player);
            return;
        }

        spawnSpear(player);
        index++;
        player.getPersistentData().m_128405_(SPAWN_INDEX_KEY, index);
        // After the eighth spear (index 8), stop at once instead of waiting another interval.
        if (index >= SPEAR_COUNT) {
            stop(player);
            return;
        }

        // Rearm the countdown. For example, a spear spawns at tick 0 with timer 2; tick 1 sets 1,
        // tick 2 sets 0, and tick 3 spawns again.
        player.getPersistentData().m_128405_(SPAWN_TIMER_KEY, SPAWN_INTERVAL_TICKS);
    }

    private static void spawnSpear(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        Vec3 look = player.m_20154_();
        // Only the horizontal part of the facing is used, so looking down or up still places
        // spears across the ground ahead.
        Vec3 forward = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // Looking straight up or down: derive the horizontal direction from the yaw instead
        if (forward.m_82556_() <= 1.0E-3D) {
            double yawRadians = Math.toRadians(player.m_146908_());
            // With yaw y, the fallback is (-sin y, 0, cos y). For example, yaw 0 gives +Z and yaw
            // 90 gives -X.
            forward = new Vec3(-Math.sin(yawRadians), 0.0D, Math.cos(yawRadians));
        }
        if (forward.m_82556_() > 1.0E-3D) {
            forward = forward.m_82541_();
        }

        // Perpendicular on the horizontal plane: forward (0,0,1) gives (-1,0,0). Because
        // sideOffset is symmetric, its sign covers both sides.
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);

        RandomSource random = player.m_217043_();
        // A draw of 0.5 gives 3 + 0.5 * 12 = 9 blocks ahead.
        double forwardDistance = MIN_FORWARD_DISTANCE + (random.m_188500_() * (MAX_FORWARD_DISTANCE - MIN_FORWARD_DISTANCE));
        // Maps a draw r to (2r - 1) * 7, so 0 gives -7, 0.5 gives 0, and draws near 1 approach +7.
        double sideOffset = (random.m_188500_() * 2.0D - 1.0D) * SIDE_SPREAD;

        Vec3 targetPosition = player.m_20182_()
                .m_82549_(forward.m_82490_(forwardDistance))
                .m_82549_(right.m_82490_(sideOffset));

        // Floor rather than a plain cast, so negative coordinates pick the right block: -0.3
        // floors to -1, where a cast gives 0.
        int blockX = (int) Math.floor(targetPosition.f_82479_);
        int blockZ = (int) Math.floor(targetPosition.f_82481_);
        // Leaves are skipped when finding the top of the column, so a spot under foliage is
        // measured from the block below it.
        int groundY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);

        // Spawned high above the ground at the target spot, falling straight down
        ScrapSpearProjectileEntity spear = new ScrapSpearProjectileEntity(ModEntities.SCRAP_SPEAR_PROJECTILE.get(), serverLevel);
        spear.setOwner(player);
        // X and Z come from the unfloored target, so the spear keeps its random spot inside the
        // block.
        spear.m_6034_(targetPosition.f_82479_, groundY + SPAWN_HEIGHT, targetPosition.f_82481_);
        spear.m_20334_(0.0D, -FALL_SPEED, 0.0D);
        spear.m_146922_(0.0F);
        spear.m_146926_(90.0F);
        serverLevel.m_7967_(spear);
    }

    /**
     * Resetting the index and timer too means a later start always begins from spear 0 with no
     * wait.
     */
    private static void stop(ServerPlayer player) {
        player.getPersistentData().m_128379_(ACTIVE_KEY, false);
        player.getPersistentData().m_128405_(SPAWN_INDEX_KEY, 0);
        player.getPersistentData().m_128405_(SPAWN_TIMER_KEY, 0);
    }
}
