// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public float f_19789_; // fallDistance
    public boolean f_19794_; // noPhysics
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    public SynchedEntityData f_19804_; // entityData
    public boolean f_19812_; // hasImpulse
    public float f_19859_; // yRotO
    public float f_19860_; // xRotO
    public boolean f_19864_; // hurtMarked
    public void m_213846_(Component p0) { } // sendSystemMessage
    public boolean m_142038_() { return false; } // isCurrentlyGlowing
    public void m_146870_() { } // discard
    public Vec3 m_146892_() { return null; } // getEyePosition
    public float m_146908_() { return 0; } // getYRot
    public float m_146909_() { return 0; } // getXRot
    public void m_146915_(boolean p0) { } // setGlowingTag
    public void m_146922_(float p0) { } // setYRot
    public void m_146926_(float p0) { } // setXRot
    public int m_19879_() { return 0; } // getId
    public boolean m_20069_() { return false; } // isInWater
    public boolean m_20096_() { return false; } // onGround
    public boolean m_20142_() { return false; } // isSprinting
    public UUID m_20148_() { return null; } // getUUID
    public Vec3 m_20154_() { return null; } // getLookAngle
    public boolean m_20159_() { return false; } // isPassenger
    public Vec3 m_20182_() { return null; } // position
    public BlockPos m_20183_() { return null; } // blockPosition
    public Vec3 m_20184_() { return null; } // getDeltaMovement
    public double m_20185_() { return 0; } // getX
    public double m_20186_() { return 0; } // getY
    public double m_20188_() { return 0; } // getEyeY
    public double m_20189_() { return 0; } // getZ
    public AABB m_20191_() { return null; } // getBoundingBox
    public MinecraftServer m_20194_() { return null; } // getServer
    public float m_20206_() { return 0; } // getBbHeight
    public void m_20242_(boolean p0) { } // setNoGravity
    public void m_20254_(int p0) { } // setSecondsOnFire
    public void m_20256_(Vec3 p0) { } // setDeltaMovement
    public float m_20270_(Entity p0) { return 0; } // distanceTo
    public double m_20275_(double p0, double p1, double p2) { return 0; } // distanceToSqr
    public double m_20280_(Entity p0) { return 0; } // distanceToSqr
    public void m_20334_(double p0, double p1, double p2) { } // setDeltaMovement
    public boolean m_213877_() { return false; } // isRemoved
    public RandomSource m_217043_() { return null; } // getRandom
    public DamageSources m_269291_() { return null; } // damageSources
    public void m_274367_(float p0) { } // setMaxUpStep
    public void m_5616_(float p0) { } // setYHeadRot
    public void m_5618_(float p0) { } // setYBodyRot
    public Packet<ClientGamePacketListener> m_5654_() { return null; } // getAddEntityPacket
    public boolean m_5833_() { return false; } // isSpectator
    public void m_6021_(double p0, double p1, double p2) { } // teleportTo
    public void m_6034_(double p0, double p1, double p2) { } // setPos
    public boolean m_6069_() { return false; } // isSwimming
    public float m_6080_() { return 0; } // getYHeadRot
    public boolean m_6084_() { return false; } // isAlive
    public EntityType<?> m_6095_() { return null; } // getType
    public boolean m_6144_() { return false; } // isShiftKeyDown
    public String m_6302_() { return null; } // getScoreboardName
    public boolean m_6469_(DamageSource p0, float p1) { return false; } // hurt
    public void m_6478_(MoverType p0, Vec3 p1) { } // move
    protected void m_7378_(CompoundTag p0) { } // readAdditionalSaveData
    protected void m_7380_(CompoundTag p0) { } // addAdditionalSaveData
    public void m_8061_(EquipmentSlot p0, ItemStack p1) { } // setItemSlot
    protected void m_8097_() { } // defineSynchedData
    public void m_8119_() { } // tick
    public Level m_9236_() { return null; } // level
}
