// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> p0, EntityDataSerializer<T> p1) { return null; } // defineId
    public <T> T m_135370_(EntityDataAccessor<T> p0) { return null; } // get
    public <T> void m_135372_(EntityDataAccessor<T> p0, T p1) { } // define
    public <T> void m_135381_(EntityDataAccessor<T> p0, T p1) { } // set
}
