// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Tag checks use the DamageType's fixed tag set, not data-pack tags as in Minecraft.
 */
public class DamageSource {
    private final DamageType type;
    private final Entity directEntity, causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, Entity entity) { this(type, entity, entity); }
    public DamageSource(DamageType type) { this(type, null, null); }

    public DamageType type() { return type; }
    public String getMsgId() { return type.msgId(); }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); } // is
    public Entity m_7639_() { return causingEntity; } // getEntity
    public Entity m_7640_() { return directEntity; } // getDirectEntity
    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
