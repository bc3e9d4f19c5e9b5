// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;

/** Spawn placement rules by entity type, as SpawnPlacementRegisterEvent registers them. */
public class SpawnPlacements {
    public enum Type { ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA }

    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }

    public record Data(Type placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {}

    private static final Map<EntityType<?>, Data> DATA = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Entity> void register(EntityType<T> type, Type placement, Heightmap.Types heightmap,
            SpawnPredicate<T> predicate, SpawnPlacementRegisterEvent.Operation op) {
        Data old = DATA.get(type);
        if (old != null && op != SpawnPlacementRegisterEvent.Operation.REPLACE) {
            SpawnPredicate<T> prev = (SpawnPredicate<T>) old.predicate();
            SpawnPredicate<T> next = predicate;
            predicate = op == SpawnPlacementRegisterEvent.Operation.AND
                    ? (t, l, s, p, r) -> prev.test(t, l, s, p, r) && next.test(t, l, s, p, r)
                    : (t, l, s, p, r) -> prev.test(t, l, s, p, r) || next.test(t, l, s, p, r);
            placement = old.placement();
            heightmap = old.heightmap();
        }
        DATA.put(type, new Data(placement, heightmap, predicate));
    }

    public static Data getData(EntityType<?> type) { return DATA.get(type); }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) { // checkSpawnRules
        Data d = DATA.get(type);
        // No Forge SpawnPlacementCheck event is posted here, so handlers cannot override the
        // result as they can in Forge.
        return d == null || ((SpawnPredicate<T>) d.predicate()).test(type, level, spawnType, pos, random);
    }
}
