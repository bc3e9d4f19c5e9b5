/*
 * Declares the mod's entity types in a Forge deferred register under the sakamoddays namespace.
 * Each RegistryObject resolves only after ENTITY_TYPES has been attached to the mod event bus and
 * registration has run. Every builder sets the spawn category, the hitbox width and height, the
 * client tracking range in chunks, the update interval in ticks, and the id given to build.
 */
package com.ElroVo.sakamoddays.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sakamoddays");

    /**
     * The registry name is "dice", not the field's name, so the full id is sakamoddays:dice.
     */
    public static final RegistryObject<EntityType<NagumoDiceEntity>> NAGUMO_DICE =
            ENTITY_TYPES.register("dice",
                    () -> EntityType.Builder.<NagumoDiceEntity>m_20704_(NagumoDiceEntity::new, MobCategory.MISC)
                            .m_20699_(0.35F, 0.35F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("dice"));

    /**
     * MONSTER or CREATURE decides which natural spawn cap a mob counts against. The four humanoid
     * types share a 0.6-wide, 1.8-tall box.
     */
    public static final RegistryObject<EntityType<SatsurenMemberEntity>> SATSUREN_MEMBER =
            ENTITY_TYPES.register("satsuren_member",
                    () -> EntityType.Builder.<SatsurenMemberEntity>m_20704_(SatsurenMemberEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.60F, 1.80F)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("satsuren_member"));

    public static final RegistryObject<EntityType<SatsurenStaffEntity>> SATSUREN_STAFF =
            ENTITY_TYPES.register("satsuren_staff",
                    () -> EntityType.Builder.<SatsurenStaffEntity>m_20704_(SatsurenStaffEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.60F, 1.80F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("satsuren_staff"));

    public static final RegistryObject<EntityType<GakuEntity>> GAKU =
            ENTITY_TYPES.register("gaku",
                    () -> EntityType.Builder.<GakuEntity>m_20704_(GakuEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.60F, 1.80F)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20712_("gaku"));

    public static final RegistryObject<EntityType<NagumoEntity>> NAGUMO =
            ENTITY_TYPES.register("nagumo",
                    () -> EntityType.Builder.<NagumoEntity>m_20704_(NagumoEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.60F, 1.80F)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20712_("nagumo"));

    /**
     * The projectile types update every tick and have velocity updates switched on, so clients can
     * follow fast straight flights between position packets.
     */
    public static final RegistryObject<EntityType<SteelFrameProjectileEntity>> STEEL_FRAME_PROJECTILE =
            ENTITY_TYPES.register("steel_frame_projectile",
                    () -> EntityType.Builder.<SteelFrameProjectileEntity>m_20704_(SteelFrameProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(1.60F, 0.55F)
                            .m_20702_(12)
                            .m_20717_(1)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20712_("steel_frame_projectile"));

    /**
     * A 16-wide, 9-tall box, which MagneticCarProjectileEntity sweeps and inflates for its entity
     * hits. Its 15-chunk tracking range is the widest here apart from the spear's 16.
     */
    public static final RegistryObject<EntityType<MagneticCarProjectileEntity>> MAGNETIC_CAR_PROJECTILE =
            ENTITY_TYPES.register("magnetic_car_projectile",
                    () -> EntityType.Builder.<MagneticCarProjectileEntity>m_20704_(MagneticCarProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(16.0F, 9.0F)
                            .m_20702_(15)
                            .m_20717_(1)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20712_("magnetic_car_projectile"));

    public static final RegistryObject<EntityType<ScrapSpearProjectileEntity>> SCRAP_SPEAR_PROJECTILE =
            ENTITY_TYPES.register("scrap_spear_projectile",
                    () -> EntityType.Builder.<ScrapSpearProjectileEntity>m_20704_(ScrapSpearProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(1.20F, 4.0F)
                            .m_20702_(16)
                            .m_20717_(1)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20712_("scrap_spear_projectile"));

    /**
     * Only holds static registrations and is never instantiated.
     */
    private ModEntities() {
    }
}
