// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Base entity of this stub: it keeps position, motion, rotation, fire and removal state, and moves
 * through a simplified block-collision sweep that tracks ground contact and fall distance.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /**
     * Every entity shares this one DamageSources, whereas Minecraft's damageSources() gets it from
     * the entity's level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    public float f_19789_; // fallDistance
    public boolean f_19794_; // noPhysics
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    public SynchedEntityData f_19804_; // entityData
    public boolean f_19812_; // hasImpulse
    public float f_19859_; // yRotO
    public float f_19860_; // xRotO
    public boolean f_19864_; // hurtMarked
    public boolean horizontalCollision, verticalCollision;

    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.m_216327_();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, xRot, maxUpStep;
    private boolean onGround, removed, noGravity, glowing, shiftKeyDown, sprinting;
    private int remainingFireTicks;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    // ids, type, level
    public int m_19879_() { return id; } // getId
    public void setId(int id) { this.id = id; } // host op: a LocalPlayer shares its ServerPlayer's id
    public UUID m_20148_() { return uuid; } // getUUID
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> m_6095_() { return type; } // getType
    public Level m_9236_() { return level; } // level
    public MinecraftServer m_20194_() { return level.m_7654_(); } // getServer
    public RandomSource m_217043_() { return random; } // getRandom
    public DamageSources m_269291_() { return DAMAGE_SOURCES; } // damageSources
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    /**
     * Both capability hooks do nothing here, while Forge revives and invalidates the entity's
     * capabilities in them.
     */
    public void reviveCaps() { }
    public void invalidateCaps() { }
    public String m_6302_() { return uuid.toString(); } // getScoreboardName
    public void m_213846_(Component p0) { } // sendSystemMessage

    // position, size
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); } // blockPosition
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); } // teleportTo
    public float getBbWidth() { return type == null ? 0.6F : type.width; }
    public float m_20206_() { return type == null ? 1.8F : type.height; } // getBbHeight
    public float getEyeHeight() { return m_20206_() * 0.85F; }
    public double m_20188_() { return y + getEyeHeight(); } // getEyeY
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); } // getEyePosition
    public AABB m_20191_() { double w = getBbWidth() / 2.0; return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w); } // getBoundingBox
    public double m_20275_(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; } // distanceToSqr
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); } // distanceToSqr
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo

    // rotation and look
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float v) { if (Float.isFinite(v)) yRot = v; } // setYRot
    public void m_146926_(float v) { if (Float.isFinite(v)) xRot = v; } // setXRot
    public float m_6080_() { return 0; } // getYHeadRot
    public void m_5616_(float p0) { } // setYHeadRot
    public void m_5618_(float p0) { } // setYBodyRot
    public Vec3 m_20154_() { // getLookAngle
        double f = Math.toRadians(xRot), g = Math.toRadians(-yRot);
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    // motion
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); } // setDeltaMovement
    public boolean m_20096_() { return onGround; } // onGround
    public void m_6853_(boolean v) { onGround = v; } // setOnGround
    public void m_20242_(boolean v) { noGravity = v; } // setNoGravity
    public boolean isNoGravity() { return noGravity; }
    public void m_274367_(float v) { maxUpStep = v; } // setMaxUpStep
    public float maxUpStep() { return maxUpStep; }

    /** Moves by the vector, axis by axis against the solid blocks' full cubes (with step-up); keeps onGround and fallDistance. */
    public void m_6478_(MoverType type, Vec3 v) { // move
        if (f_19794_) { m_6034_(x + v.f_82479_, y + v.f_82480_, z + v.f_82481_); return; }
        double[] box = box();
        double dy = collide(1, v.f_82480_, box); offset(box, 1, dy);
        double dx = collide(0, v.f_82479_, box); offset(box, 0, dx);
        double dz = collide(2, v.f_82481_, box); offset(box, 2, dz);
        boolean ground = v.f_82480_ < 0 && dy != v.f_82480_;
        if ((ground || onGround) && maxUpStep > 0 && (dx != v.f_82479_ || dz != v.f_82481_)) {
            double[] s = box();
            double up = collide(1, maxUpStep, s); offset(s, 1, up);
            double sx = collide(0, v.f_82479_, s); offset(s, 0, sx);
            double sz = collide(2, v.f_82481_, s); offset(s, 2, sz);
            double down = collide(1, -up + Math.min(0, v.f_82480_), s); offset(s, 1, down);
            if (sx * sx + sz * sz > dx * dx + dz * dz + 1e-7) { box = s; dx = sx; dz = sz; dy = up + down; }
        }
        horizontalCollision = dx != v.f_82479_ || dz != v.f_82481_;
        verticalCollision = dy != v.f_82480_;
        onGround = v.f_82480_ < 0 && verticalCollision;
        m_6034_((box[0] + box[3]) / 2.0, box[1], (box[2] + box[5]) / 2.0);
        deltaMovement = new Vec3(dx != v.f_82479_ ? 0 : deltaMovement.f_82479_, verticalCollision ? 0 : deltaMovement.f_82480_,
                dz != v.f_82481_ ? 0 : deltaMovement.f_82481_);
        checkFallDamage(dy, onGround);
    }

    /** Fall bookkeeping after a vertical move: falling grows fallDistance; landing calls causeFallDamage, then resets it. */
    protected void checkFallDamage(double dy, boolean landed) {
        if (landed) {
            if (f_19789_ > 0) causeFallDamage(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    private double[] box() { double w = getBbWidth() / 2.0; return new double[] {x - w, y, z - w, x + w, y + m_20206_(), z + w}; }

    private static void offset(double[] b, int axis, double d) { b[axis] += d; b[axis + 3] += d; }

    /** How far the box may go along the axis (0 x, 1 y, 2 z) before touching a solid block. */
    private double collide(int axis, double d, double[] b) {
        if (d == 0) return 0;
        double[] s = b.clone();
        if (d > 0) s[axis + 3] += d; else s[axis] += d;
        int x0 = (int) Math.floor(s[0] + 1e-7), x1 = (int) Math.floor(s[3] - 1e-7);
        int y0 = (int) Math.floor(s[1] + 1e-7), y1 = (int) Math.floor(s[4] - 1e-7);
        int z0 = (int) Math.floor(s[2] + 1e-7), z1 = (int) Math.floor(s[5] - 1e-7);
        for (int bx = x0; bx <= x1; bx++) for (int by = y0; by <= y1; by++) for (int bz = z0; bz <= z1; bz++) {
            double[] c = {bx, by, bz, bx + 1, by + 1, bz + 1};
            boolean overlap = true;
            for (int a = 0; a < 3; a++) if (a != axis && (b[a] >= c[a + 3] - 1e-7 || b[a + 3] <= c[a] + 1e-7)) overlap = false;
            if (!overlap) continue;
            if (d > 0 && c[axis] >= b[axis + 3] - 1e-7 && c[axis] - b[axis + 3] < d && isSolid(bx, by, bz)) d = Math.max(0, c[axis] - b[axis + 3]);
            if (d < 0 && c[axis + 3] <= b[axis] + 1e-7 && c[axis + 3] - b[axis] > d && isSolid(bx, by, bz)) d = Math.min(0, c[axis + 3] - b[axis]);
        }
        return d;
    }

    private boolean isSolid(int bx, int by, int bz) {
        BlockPos pos = new BlockPos(bx, by, bz);
        BlockState state = level.m_8055_(pos);
        return state != null && !state.m_60795_() && !state.m_60812_(level, pos).m_83281_();
    }

    // tick
    public void m_8119_() { baseTick(); } // tick

    protected void baseTick() {
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (remainingFireTicks > 0) {
            // Every burning entity loses one fire tick per tick with no fire-immunity check, and
            // only a LivingEntity takes the 1.0 damage every 20 ticks, whereas Minecraft burns a
            // fire-immune entity down four ticks at a time.
            if (remainingFireTicks % 20 == 0 && this instanceof LivingEntity) m_6469_(m_269291_().onFire(), 1.0F);
            remainingFireTicks--;
        }
    }

    // state
    public boolean m_6469_(DamageSource p0, float p1) { return false; } // hurt
    public void m_146870_() { if (removed) return; removed = true; level.removeEntity(this); } // discard
    public boolean m_213877_() { return removed; } // isRemoved
    public boolean m_6084_() { return !removed; } // isAlive
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); } // setSecondsOnFire
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void m_146915_(boolean v) { glowing = v; } // setGlowingTag
    public boolean m_142038_() { return glowing; } // isCurrentlyGlowing
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void m_20260_(boolean v) { shiftKeyDown = v; } // setShiftKeyDown
    public boolean m_20142_() { return sprinting; } // isSprinting
    public void m_6858_(boolean v) { sprinting = v; } // setSprinting
    /**
     * These four always return false here, unlike Minecraft, which tracks water, swimming, riding
     * and spectator mode.
     */
    public boolean m_20069_() { return false; } // isInWater
    public boolean m_6069_() { return false; } // isSwimming
    public boolean m_20159_() { return false; } // isPassenger
    public boolean m_5833_() { return false; } // isSpectator
    public void m_8061_(EquipmentSlot p0, ItemStack p1) { } // setItemSlot

    // overridden by the mod's entities
    protected void m_8097_() { } // defineSynchedData
    protected void m_7378_(CompoundTag p0) { } // readAdditionalSaveData
    protected void m_7380_(CompoundTag p0) { } // addAdditionalSaveData
    /**
     * Gives null unless a subclass overrides it, while Minecraft declares this method abstract.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; } // getAddEntityPacket

    /** Host: what saving the chunk writes of the entity's own data, and what loading it reads back. */
    public CompoundTag saveWithoutId(CompoundTag tag) { m_7380_(tag); return tag; }
    public void load(CompoundTag tag) { m_7378_(tag); }
}
