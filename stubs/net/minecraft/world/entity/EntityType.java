// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F, "player");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, "item");
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = new EntityType<>(FallingBlockEntity::new, MobCategory.MISC, 0.98F, 0.98F, "falling_block");
    public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new, MobCategory.MISC, 0.6F, 1.95F, "villager");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    public final float width, height;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public MobCategory m_20674_() { return category; } // getCategory
    public String getId() { return id; }
    @Override public String toString() { return "EntityType[" + id + "]"; }

    /** Host op: a new entity of this type in the level (not added to it). */
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    /** Creates at the block's bottom centre, finalizes a mob's spawn with the spawn type, adds it to the level. */
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType spawnType) { // spawn
        T e = create(level);
        if (e == null) return null;
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        e.m_146922_(e.m_217043_().m_188501_() * 360.0F);
        if (e instanceof Mob mob) {
            mob.m_5616_(mob.m_146908_());
            mob.m_5618_(mob.m_146908_());
            mob.setSpawnType(spawnType);
            // Difficulty is passed as null here and no Forge FinalizeSpawn event is posted, unlike
            // Minecraft, which passes the level's difficulty at the position.
            mob.m_6518_(level, null, spawnType, null, null);
        }
        level.m_7967_(e);
        return e;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> EntityType.Builder<T> m_20704_(EntityType.EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public EntityType.Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized
        /**
         * Tracking range, update interval and the velocity-update flag (this line and the next
         * two) are dropped here, unlike Minecraft, whose built type keeps them.
         */
        public EntityType.Builder<T> m_20702_(int chunks) { return this; } // clientTrackingRange
        public EntityType.Builder<T> m_20717_(int ticks) { return this; } // updateInterval
        public EntityType.Builder<T> setShouldReceiveVelocityUpdates(boolean v) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, id); } // build
    }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
