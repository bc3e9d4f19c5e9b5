// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.damagesource;

import java.util.HashSet;
import java.util.Arrays;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** The damage kinds the mod and the host use. */
public class DamageSources {
    /**
     * These are fixed types with hard-coded tag sets, where Minecraft reads them from the damage
     * type registry and its data-driven tags.
     */
    public static final DamageType GENERIC = new DamageType("generic", tags());
    public static final DamageType GENERIC_KILL = new DamageType("genericKill",
            tags(DamageTypeTags.f_268738_, DamageTypeTags.BYPASSES_ARMOR));
    public static final DamageType FALL = new DamageType("fall", tags(DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.IS_FALL));
    public static final DamageType ON_FIRE = new DamageType("onFire", tags(DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.IS_FIRE));
    public static final DamageType MAGIC = new DamageType("magic", tags(DamageTypeTags.BYPASSES_ARMOR));
    public static final DamageType PLAYER_ATTACK = new DamageType("player", tags());
    public static final DamageType MOB_ATTACK = new DamageType("mob", tags());
    public static final DamageType THROWN = new DamageType("thrown", tags(DamageTypeTags.IS_PROJECTILE));

    @SafeVarargs
    private static Set<TagKey<DamageType>> tags(TagKey<DamageType>... tags) { return new HashSet<>(Arrays.asList(tags)); }

    /**
     * Builds a new source on each call, where Minecraft returns one cached instance.
     */
    public DamageSource generic() { return new DamageSource(GENERIC); }
    public DamageSource genericKill() { return new DamageSource(GENERIC_KILL); }
    public DamageSource fall() { return new DamageSource(FALL); }
    public DamageSource onFire() { return new DamageSource(ON_FIRE); }
    public DamageSource magic() { return new DamageSource(MAGIC); }
    public DamageSource m_269075_(Player p) { return new DamageSource(PLAYER_ATTACK, p); } // playerAttack
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob); } // mobAttack
    public DamageSource m_269390_(Entity projectile, Entity owner) { return new DamageSource(THROWN, projectile, owner); } // thrown
}
