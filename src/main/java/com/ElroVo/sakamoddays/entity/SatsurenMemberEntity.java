/*
 * Defines a mob that, when spawned, rolls one of four skin indices and one of four main-hand
 * loadouts, then fights through melee or gun goals. Two synced values carry its state to clients:
 * the skin index, which is also saved to and restored from NBT, and an aiming flag with a getter
 * and setter for other code to change. Its target order starts with whoever hurt it, then players,
 * Monster instances and GakuEntity instances.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.entity.ai.SatsurenGunAttackGoal;
import com.ElroVo.sakamoddays.entity.ai.SatsurenMeleeAttackGoal;
import com.ElroVo.sakamoddays.regi.SakaItems;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class SatsurenMemberEntity extends PathfinderMob {
    /**
     * Synced skin index, set from a roll with bound 4 at spawn and restored from the SkinVariant
     * key on load, so clients show the skin the server chose.
     */
    private static final EntityDataAccessor<Integer> SKIN_VARIANT =
            SynchedEntityData.m_135353_(SatsurenMemberEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced aiming flag that is never saved, so a reloaded member starts at the default false.
     */
    private static final EntityDataAccessor<Boolean> AIMING_GUN =
            SynchedEntityData.m_135353_(SatsurenMemberEntity.class, EntityDataSerializers.f_135035_);

    public SatsurenMemberEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Lower priority numbers take precedence. The melee and gun goals share priority 2 and move at
     * speed factors 1.15 and 1.0.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SatsurenMeleeAttackGoal(this, 1.15D, false));
        this.f_21345_.m_25352_(2, new SatsurenGunAttackGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The true argument on each nearest-target goal requires line of sight before a target is
        // chosen.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, GakuEntity.class, true));
    }

    @Override
    public @Nullable SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                            MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                            @Nullable CompoundTag dataTag) {
        // The parent runs first, then the skin and main hand are overwritten, and the parent's
        // group data is returned unchanged.
        SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
        this.f_19804_.m_135381_(SKIN_VARIANT, this.m_217043_().m_188503_(4));

        // The roll falls into bands of 35, 30, 25 and the rest. For example, a roll of 70 fails
        // both earlier tests but passes the test below 90, so that member gets the gun.
        int weaponRoll = this.m_217043_().m_188503_(100);
        if (weaponRoll < 35) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        } else if (weaponRoll < 65) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        } else if (weaponRoll < 90) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SakaItems.GUN.get()));
        } else {
            // The last band sets an explicitly empty stack, clearing whatever the slot held.
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
        return result;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Each accessor must get a default here before any get or set on it, and the parent call
        // comes first so its own values are defined too.
        this.f_19804_.m_135372_(SKIN_VARIANT, 0);
        this.f_19804_.m_135372_(AIMING_GUN, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The rolled skin is saved, so a reloaded member keeps it.
        tag.m_128405_("SkinVariant", this.getSkinVariant());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Writing to the synced value rather than a plain field sends the restored skin to clients
        // instead of the default 0.
        this.f_19804_.m_135381_(SKIN_VARIANT, tag.m_128451_("SkinVariant"));
    }

    public int getSkinVariant() {
        return this.f_19804_.m_135370_(SKIN_VARIANT);
    }

    public boolean isAimingGun() {
        return this.f_19804_.m_135370_(AIMING_GUN);
    }

    public void setAimingGun(boolean aiming) {
        this.f_19804_.m_135381_(AIMING_GUN, aiming);
    }

    /**
     * Extends PathfinderMob's base attribute builder with five overridden values and leaves
     * building to the caller.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22281_, 2.5D)
                .m_22268_(Attributes.f_22277_, 25.0D)
                .m_22268_(Attributes.f_22278_, 0.0D);
    }
}
