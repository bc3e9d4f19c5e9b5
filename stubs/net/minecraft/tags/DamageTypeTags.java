// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Keys carry a null registry, unlike Minecraft's damage type keys.
 */
public interface DamageTypeTags {
    TagKey<DamageType> f_268738_ = create("bypasses_invulnerability"); // BYPASSES_INVULNERABILITY
    TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor");
    TagKey<DamageType> IS_FALL = create("is_fall");
    TagKey<DamageType> IS_FIRE = create("is_fire");
    TagKey<DamageType> IS_PROJECTILE = create("is_projectile");

    private static TagKey<DamageType> create(String name) { return TagKey.m_203882_(null, new ResourceLocation("minecraft", name)); }
}
