/*
 * Sometimes spawns a Satsuren staff entity beside a newly generated structure villager. When such
 * a villager first joins a server level it is marked as checked, and on a 10% roll a request is
 * queued for its dimension, due two game ticks later. Each END level tick handles due requests
 * from that dimension's queue, at most two per tick, putting back any not yet due. A spawn looks
 * for an empty two-block-tall spot on a solid floor within two blocks of the villager. Queues are
 * dropped when their level unloads.
 */
package com.ElroVo.sakamoddays.event;

import com.ElroVo.sakamoddays.entity.ModEntities;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SatsurenStaffSpawnEvents {
    /**
     * A roll below 0.10 queues a spawn; for example a roll of 0.07 queues one, while 0.10 or more
     * does not.
     */
    private static final float SPAWN_CHANCE = 0.10F;
    /**
     * For example a villager joining at game time 1000 gives a request due at 1002 or later.
     */
    private static final long SPAWN_DELAY_TICKS = 2L;
    /**
     * Due requests beyond this count stay queued for later ticks; for example five due requests
     * take three ticks, at 2, 2 and 1.
     */
    private static final int MAX_SPAWNS_PER_LEVEL_TICK = 2;
    /**
     * Marks a villager once it has been rolled, so it is never rolled a second time.
     */
    private static final String SPAWN_CHECKED_KEY = "sakamoddays_satsuren_staff_spawn_checked";
    /**
     * One queue per dimension key, created on the first request and removed once empty or when
     * that level unloads.
     */
    private static final ConcurrentHashMap<ResourceKey<Level>, Queue<PendingSpawn>> PENDING_SPAWNS = new ConcurrentHashMap<>();

    private SatsurenStaffSpawnEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Villagers loaded from saved chunks are skipped, so only newly created ones can roll.
        if (event.loadedFromDisk()) {
            return;
        }

        if (!(event.getEntity() instanceof Villager villager)) {
            return;
        }

        // Only villagers spawned as part of a structure can trigger a staff spawn.
        if (villager.getSpawnType() != MobSpawnType.STRUCTURE) {
            return;
        }

        if (villager.getPersistentData().m_128471_(SPAWN_CHECKED_KEY)) {
            return;
        }
        // The mark is set before the roll, so a villager that fails the roll is not given another
        // chance later.
        villager.getPersistentData().m_128379_(SPAWN_CHECKED_KEY, true);

        if (level.m_213780_().m_188501_() >= SPAWN_CHANCE) {
            return;
        }

        // The center is the villager's position at join time; the staff is placed relative to it
        // even if the villager has moved since.
        PendingSpawn request = new PendingSpawn(
                villager.m_20183_().m_7949_(),
                level.m_46467_() + SPAWN_DELAY_TICKS
        );
        PENDING_SPAWNS.computeIfAbsent(level.m_46472_(), ignored -> new ConcurrentLinkedQueue<>()).offer(request);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        Queue<PendingSpawn> queue = PENDING_SPAWNS.get(level.m_46472_());
        if (queue == null || queue.isEmpty()) {
            return;
        }

        long gameTime = level.m_46467_();
        // The loop is bounded by the size taken here, so each request, including those put back,
        // is looked at no more than once per tick; without it a queue of requests that are not yet
        // due would cycle forever.
        int remaining = queue.size();
        int processed = 0;
        while (remaining-- > 0 && processed < MAX_SPAWNS_PER_LEVEL_TICK) {
            PendingSpawn request = queue.poll();
            if (request == null) {
                break;
            }

            // A request that is not yet due goes back to the tail and does not count toward the
            // per-tick cap.
            if (request.executeAtTick() > gameTime) {
                queue.offer(request);
                continue;
            }

            // A request counts toward the cap once it is due, even if processSpawn then places
            // nothing.
            processed++;
            processSpawn(level, request.center());
        }

        if (queue.isEmpty()) {
            // Removes the map entry only if it still maps to this same queue.
            PENDING_SPAWNS.remove(level.m_46472_(), queue);
        }
    }

    private static void processSpawn(ServerLevel level, BlockPos center) {
        // A request whose center is not loaded is dropped, not retried.
        if (!level.m_46805_(center)) {
            return;
        }

        BlockPos spawnPos = findNearbySpawnPos(level, center);
        if (spawnPos == null) {
            return;
        }

        // The staff is spawned with the STRUCTURE spawn type, the same type the triggering
        // villager had.
        ModEntities.SATSUREN_STAFF.get().m_262496_(
                level,
                spawnPos,
                MobSpawnType.STRUCTURE
        );
    }

    private static BlockPos findNearbySpawnPos(ServerLevel level, BlockPos center) {
        // Up to 12 random tries; if none fits, null is returned and the request is dropped.
        for (int attempt = 0; attempt < 12; attempt++) {
            // Each offset is in -2 to 2; for example a draw of 0 gives -2 and a draw of 4 gives 2.
            // A 0,0 pair is skipped so the staff never lands on the center column.
            int offsetX = level.m_213780_().m_188503_(5) - 2;
            int offsetZ = level.m_213780_().m_188503_(5) - 2;
            if (offsetX == 0 && offsetZ == 0) {
                continue;
            }

            // Candidates stay at the center's height, so only spots level with the villager are
            // tried.
            BlockPos pos = center.m_7918_(offsetX, 0, offsetZ);
            BlockPos above = pos.m_7494_();
            BlockPos below = pos.m_7495_();
            // The position, the block above and the block below must all be loaded before
            // their states are read.
            if (!level.m_46805_(pos) || !level.m_46805_(above) || !level.m_46805_(below)) {
                continue;
            }

            // Both the candidate and the block above must be air, and the block below must have a
            // sturdy upward face.
            boolean bodyClear = level.m_8055_(pos).m_60795_() && level.m_8055_(above).m_60795_();
            boolean floorOk = level.m_8055_(below).m_60783_(level, below, Direction.UP);
            if (bodyClear && floorOk) {
                return pos.m_7949_();
            }
        }

        return null;
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Pending requests for an unloading level are discarded rather than saved.
        PENDING_SPAWNS.remove(level.m_46472_());
    }

    /**
     * A queued spawn holding the center position and the earliest game time at which it may run.
     */
    private record PendingSpawn(BlockPos center, long executeAtTick) {
    }
}
