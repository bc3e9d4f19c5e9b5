// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

/** Per-entity values by accessor id; both sides see the same entity object, so they read back what was set. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Next id after the highest one any superclass (or this class) has defined. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> cls, EntityDataSerializer<T> serializer) { // defineId
        int last = -1;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Integer l = LAST_ID.get(c);
            if (l != null) { last = l; break; }
        }
        LAST_ID.put(cls, last + 1);
        return new EntityDataAccessor<>(last + 1, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " for " + entity.getClass().getSimpleName());
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " for " + entity.getClass().getSimpleName());
        values.put(key.id(), value);
    }
}
