/*
 * Sets spawn placement rules for three mob types. Satsuren members may be placed on any ground
 * spot. Gaku and Nagumo must first pass the base mob rule, and then, for natural and
 * chunk-generation spawns only, a player rank gate and a check that no living one of the same type
 * is within 512 blocks. Other spawn types skip both extra checks. REPLACE swaps out any predicate
 * registered earlier for these types.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.progression.AssassinProgression;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntitySpawnRules {
    /**
     * Compared squared, 512 * 512 = 262144, against each same-type mob's squared distance from the
     * center of the spawn block.
     */
    private static final double STRONG_MOB_MIN_SPAWN_DISTANCE = 512.0D;
    /**
     * Half-width of the cube searched for players whose rank feeds the gate.
     */
    private static final double PLAYER_RANK_SEARCH_RADIUS = 160.0D;

    private ModEntitySpawnRules() {
    }

    @SubscribeEvent
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // The always-true predicate leaves only the ON_GROUND placement and the heightmap to
        // decide where members appear.
        event.register(ModEntities.SATSUREN_MEMBER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, spawnType, pos, random) -> true,
                SpawnPlacementRegisterEvent.Operation.REPLACE);

        event.register(ModEntities.GAKU.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntitySpawnRules::checkGakuSpawn,
                SpawnPlacementRegisterEvent.Operation.REPLACE);

        event.register(ModEntities.NAGUMO.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntitySpawnRules::checkNagumoSpawn,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    private static boolean checkGakuSpawn(EntityType<GakuEntity> type,
                                          ServerLevelAccessor level,
                                          MobSpawnType spawnType,
                                          BlockPos pos,
                                          RandomSource random) {
        if (!Mob.m_217057_(type, level, spawnType, pos, random)) {
            return false;
        }

        if (spawnType == MobSpawnType.NATURAL
                || spawnType == MobSpawnType.CHUNK_GENERATION) {
            // The rank gate runs first and draws one random float, so the 512-block search happens
            // only when the gate passes.
            if (!passesPlayerRankGate(level, pos, random)) {
                return false;
            }

            double x = pos.m_123341_() + 0.5D;
            double y = pos.m_123342_() + 0.5D;
            double z = pos.m_123343_() + 0.5D;

            AABB area = new AABB(
                    x - STRONG_MOB_MIN_SPAWN_DISTANCE,
                    y - STRONG_MOB_MIN_SPAWN_DISTANCE,
                    z - STRONG_MOB_MIN_SPAWN_DISTANCE,
                    x + STRONG_MOB_MIN_SPAWN_DISTANCE,
                    y + STRONG_MOB_MIN_SPAWN_DISTANCE,
                    z + STRONG_MOB_MIN_SPAWN_DISTANCE
            );

            // The cube query is narrowed to a sphere by the squared-distance filter. A Gaku 400
            // blocks away along one axis (160000 ≤ 262144) blocks the spawn. One at offset (400,
            // 0, 400) (320000) does not, even though it lies inside the cube.
            boolean nearbyGakuExists = !level.m_6443_(
                    GakuEntity.class,
                    area,
                    gaku -> gaku.m_6084_()
                            && gaku.m_20275_(x, y, z)
                            <= STRONG_MOB_MIN_SPAWN_DISTANCE * STRONG_MOB_MIN_SPAWN_DISTANCE
            ).isEmpty();

            if (nearbyGakuExists) {
                return false;
            }
        }

        return true;
    }

    private static boolean checkNagumoSpawn(EntityType<NagumoEntity> type,
                                            ServerLevelAccessor level,
                                            MobSpawnType spawnType,
                                            BlockPos pos,
                                            RandomSource random) {
        if (!Mob.m_217057_(type, level, spawnType, pos, random)) {
            return false;
        }

        if (spawnType == MobSpawnType.NATURAL
                || spawnType == MobSpawnType.CHUNK_GENERATION) {
            if (!passesPlayerRankGate(level, pos, random)) {
                return false;
            }

            double x = pos.m_123341_() + 0.5D;
            double y = pos.m_123342_() + 0.5D;
            double z = pos.m_123343_() + 0.5D;

            AABB area = new AABB(
                    x - STRONG_MOB_MIN_SPAWN_DISTANCE,
                    y - STRONG_MOB_MIN_SPAWN_DISTANCE,
                    z - STRONG_MOB_MIN_SPAWN_DISTANCE,
                    x + STRONG_MOB_MIN_SPAWN_DISTANCE,
                    y + STRONG_MOB_MIN_SPAWN_DISTANCE,
                    z + STRONG_MOB_MIN_SPAWN_DISTANCE
            );

            // Same rule as for Gaku, returned directly: true only when no live Nagumo is within
            // 512 blocks.
            return level.m_6443_(
                    NagumoEntity.class,
                    area,
                    nagumo -> nagumo.m_6084_()
                            && nagumo.m_20275_(x, y, z)
                            <= STRONG_MOB_MIN_SPAWN_DISTANCE * STRONG_MOB_MIN_SPAWN_DISTANCE
            ).isEmpty();
        }

        return true;
    }

    /**
     * Takes the highest rank among live, non-spectator players in a 160-block cube around the
     * spawn. With no such player the rank stays at its starting 0. That rank and a random float in
     * [0, 1) go to StrongMobSpawnMath.canNaturalSpawn, which makes the decision.
     */
    private static boolean passesPlayerRankGate(ServerLevelAccessor level,
                                                BlockPos pos,
                                                RandomSource random) {
        double x = pos.m_123341_() + 0.5D;
        double y = pos.m_123342_() + 0.5D;
        double z = pos.m_123343_() + 0.5D;

        AABB playerArea = new AABB(
                x - PLAYER_RANK_SEARCH_RADIUS,
                y - PLAYER_RANK_SEARCH_RADIUS,
                z - PLAYER_RANK_SEARCH_RADIUS,
                x + PLAYER_RANK_SEARCH_RADIUS,
                y + PLAYER_RANK_SEARCH_RADIUS,
                z + PLAYER_RANK_SEARCH_RADIUS
        );

        int highestRank = 0;

        for (ServerPlayer player : level.m_6443_(
                ServerPlayer.class,
                playerArea,
                candidate -> candidate.m_6084_() && !candidate.m_5833_()
        )) {
            highestRank = Math.max(highestRank, AssassinProgression.getRank(player));
        }

        return StrongMobSpawnMath.canNaturalSpawn(highestRank, random.m_188501_());
    }
}
