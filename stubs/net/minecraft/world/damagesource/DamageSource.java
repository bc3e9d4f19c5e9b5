// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    public boolean m_269533_(TagKey<DamageType> p0) { return false; } // is
    public Entity m_7639_() { return null; } // getEntity
    public Entity m_7640_() { return null; } // getDirectEntity
}
