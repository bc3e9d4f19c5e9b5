// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268738_ = null; // BYPASSES_INVULNERABILITY
}
