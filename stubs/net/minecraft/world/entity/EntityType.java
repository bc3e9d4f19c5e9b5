// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public MobCategory m_20674_() { return null; } // getCategory
    public T m_262496_(ServerLevel p0, BlockPos p1, MobSpawnType p2) { return null; } // spawn

    public static class Builder<T extends Entity> {
        public EntityType.Builder<T> m_20699_(float p0, float p1) { return this; } // sized
        public EntityType.Builder<T> m_20702_(int p0) { return this; } // clientTrackingRange
        public static <T extends Entity> EntityType.Builder<T> m_20704_(EntityType.EntityFactory<T> p0, MobCategory p1) { return null; } // of
        public EntityType<T> m_20712_(String p0) { return null; } // build
        public EntityType.Builder<T> m_20717_(int p0) { return this; } // updateInterval
    }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
