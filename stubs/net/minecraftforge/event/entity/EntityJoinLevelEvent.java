// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinLevelEvent extends EntityEvent {
    private final Level level;

    public EntityJoinLevelEvent(Entity entity, Level level) {
        super(entity);
        this.level = level;
    }

    public Level getLevel() { return level; }

    /** The stand-in saves nothing, so no entity comes back from disk. */
    public boolean loadedFromDisk() { return false; }
}
