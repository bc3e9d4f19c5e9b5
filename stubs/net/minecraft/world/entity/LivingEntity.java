// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private static final java.util.UUID SPRINT_ID = java.util.UUID.fromString("5a1e7a52-3b0e-4f0c-9d3b-7a6c2f1e0a10");
    private static final AttributeModifier SPRINT = new AttributeModifier(SPRINT_ID, "Sprinting speed boost", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);

    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public int f_20916_; // hurtTime
    public int f_20917_; // hurtDuration
    /** Movement input (strafe, forward) in [-1, 1], and the jump key, as the client's input sets them. */
    public float xxa, zza;
    public boolean jumping;
    public int deathTime;

    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    private int noJumpDelay;
    private ItemStack useItem;
    private InteractionHand usedHand;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier s = DefaultAttributes.SUPPLIERS.get(type);
        if (s == null) s = builtInAttributes();
        if (s == null) throw new IllegalStateException("No attributes registered for " + type);
        supplier = s;
        health = m_21233_();
        m_274367_(0.6F);
    }

    /** Attributes of host-made kinds that no EntityAttributeCreationEvent registers (players, villagers). */
    protected AttributeSupplier builtInAttributes() { return null; }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // attributes and health
    public AttributeInstance m_21051_(Attribute a) { return attributes.computeIfAbsent(a, supplier::createInstance); } // getAttribute
    public double getAttributeValue(Attribute a) {
        AttributeInstance i = m_21051_(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return i.m_22135_();
    }
    private double valueOr(Attribute a, double fallback) { AttributeInstance i = m_21051_(a); return i == null ? fallback : i.m_22135_(); }
    public float m_21223_() { return health; } // getHealth
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); } // getMaxHealth
    public void m_21153_(float v) { health = Math.max(0, Math.min(m_21233_(), v)); } // setHealth
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); } // heal
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; } // isAlive
    public boolean m_21255_() { return false; } // isFallFlying
    public boolean m_6162_() { return false; } // isBaby
    public float getSpeed() { return (float) valueOr(Attributes.f_22279_, 0); }

    // rotation
    @Override public float m_6080_() { return f_20885_; } // getYHeadRot
    @Override public void m_5616_(float v) { f_20885_ = v; } // setYHeadRot
    @Override public void m_5618_(float v) { f_20883_ = v; } // setYBodyRot

    @Override public void m_6858_(boolean v) { // setSprinting
        super.m_6858_(v);
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        speed.m_22120_(SPRINT_ID);
        if (v) speed.m_22118_(SPRINT);
    }

    // damage
    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // Shield blocking and Fire Resistance are not checked here, unlike Minecraft.
        if (isInvulnerableTo(source) || m_9236_().m_5776_() || m_213877_() || isDeadOrDying()) return false;
        boolean full = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            full = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            f_20917_ = 10;
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity le) m_6703_(le);
        if (attacker instanceof Player p) { lastHurtByPlayer = p; lastHurtByPlayerTime = 100; }
        if (full) {
            f_19864_ = true;
            if (attacker != null) {
                double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) { dx = (Math.random() - Math.random()) * 0.01; dz = (Math.random() - Math.random()) * 0.01; }
                m_147240_(0.4, dx, dz);
            }
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** LivingHurtEvent, armor, resistance, then the health goes down. */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        if (!source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) {
            double armor = valueOr(Attributes.f_22284_, 0), toughness = valueOr(Attributes.f_22285_, 0);
            double f = 2.0 + toughness / 4.0;
            double g = Math.max(armor * 0.2, Math.min(20.0, armor - amount / f));
            amount = (float) (amount * (1.0 - g / 25.0));
        }
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.m_269533_(DamageTypeTags.f_268738_)) {
            int i = (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * (25 - i) / 25.0F, 0.0F);
        }
        // No absorption, no enchantment protection and no Forge LivingDamageEvent come before the
        // health drops here, unlike Minecraft with Forge.
        if (amount != 0) m_21153_(health - amount);
    }

    /** LivingDeathEvent (cancel = not dead); then dead, and removed after 20 ticks (players stay for respawn). */
    public void die(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Only the flag is set here, whereas Minecraft's die also drops loot and credits the
        // killer.
        dead = true;
    }

    public boolean isDead() { return dead; }

    public void m_147240_(double strength, double x, double z) { // knockback
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength() * (1.0 - valueOr(Attributes.f_22278_, 0));
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 v = m_20184_();
        double len = Math.sqrt(event.getRatioX() * event.getRatioX() + event.getRatioZ() * event.getRatioZ());
        // A near-zero direction ends knockback here with the speed untouched, whereas Minecraft
        // normalizes it to zero and still halves the horizontal speed and may lift the entity.
        if (len < 1.0E-4) return;
        double kx = event.getRatioX() / len * strength, kz = event.getRatioZ() / len * strength;
        m_20334_(v.f_82479_ / 2 - kx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - kz);
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Jump Boost is not subtracted from the distance here, unlike Minecraft.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    public void m_6703_(LivingEntity e) { lastHurtByMob = e; lastHurtByMobTimestamp = f_19797_; } // setLastHurtByMob
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public Player getLastHurtByPlayer() { return lastHurtByPlayer; }

    // effects
    public boolean m_7292_(MobEffectInstance inst) { // addEffect
        MobEffect effect = inst.m_19544_();
        MobEffectInstance old = effects.get(effect);
        if (old == null) {
            effects.put(effect, inst);
            effect.addAttributeModifiers(this, inst.m_19564_());
            return true;
        }
        if (!old.update(inst)) return false;
        effect.removeAttributeModifiers(this);
        effect.addAttributeModifiers(this, old.m_19564_());
        return true;
    }

    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); } // getEffect
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /**
     * No Forge MobEffectEvent.Remove is posted here, so handlers cannot cancel the removal.
     */
    public boolean m_21195_(MobEffect e) { // removeEffect
        MobEffectInstance old = effects.remove(e);
        if (old == null) return false;
        onEffectRemoved(old);
        return true;
    }

    private void onEffectRemoved(MobEffectInstance inst) {
        inst.m_19544_().removeAttributeModifiers(this);
        if (health > m_21233_()) m_21153_(m_21233_());
    }

    // equipment and item use
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand
    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); } // getMainHandItem
    public ItemStack getOffhandItem() { return m_21120_(InteractionHand.OFF_HAND); }

    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean isUsingItem() { return useItem != null; }
    public ItemStack getUseItem() { return useItem == null ? ItemStack.f_41583_ : useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public void stopUsingItem() { useItem = null; usedHand = null; useItemRemaining = 0; }

    /** Host op: the use key is let go; the item's releaseUsing runs with the ticks left. */
    public void releaseUsingItem() {
        if (useItem == null) return;
        ItemStack stack = useItem;
        int left = useItemRemaining;
        stopUsingItem();
        stack.m_41720_().m_5551_(stack, m_9236_(), this, left);
    }

    private void updateUsingItem() {
        if (useItem == null) return;
        // Stacks are compared by reference here, so a different stack of the same item stops the
        // use, whereas Minecraft keeps going while the item matches.
        if (m_21120_(usedHand) != useItem) { stopUsingItem(); return; }
        // Items used on release also finish when the count reaches zero here, whereas Minecraft
        // skips completion for them.
        if (--useItemRemaining == 0 && !m_9236_().m_5776_()) {
            InteractionHand hand = usedHand;
            ItemStack stack = useItem;
            stopUsingItem();
            setItemInHand(hand, stack.m_41720_().m_5922_(stack, m_9236_(), this));
        }
    }

    public boolean m_142582_(Entity other) { // hasLineOfSight
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (from.m_82554_(to) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** Host op: takes attributes (base values and modifiers), effects and health from another copy (server → client player). */
    public void copyStateFrom(LivingEntity other) {
        attributes.clear();
        other.attributes.forEach((a, src) -> {
            AttributeInstance mine = m_21051_(a);
            if (mine == null) return;
            mine.m_22100_(src.m_22115_());
            for (AttributeModifier m : src.getModifiers()) mine.m_22118_(m);
        });
        effects.clear();
        other.effects.forEach((e, i) -> effects.put(e, new MobEffectInstance(e, i.m_19557_(), i.m_19564_(), i.isAmbient(), i.isVisible(), i.showIcon())));
        health = other.health;
    }

    // tick
    @Override
    public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        tickEffects();
        updateUsingItem();
        if (isDeadOrDying()) tickDeath();
        if (noJumpDelay > 0) noJumpDelay--;
        if (!isDeadOrDying() && !m_9236_().m_5776_()) serverAiStep();
        if (jumping && m_20096_() && noJumpDelay == 0) { jumpFromGround(); noJumpDelay = 10; }
        travel();
        f_20883_ = m_146908_();
    }

    private void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(effects.values())) {
            if (!inst.tick()) {
                effects.remove(inst.m_19544_());
                onEffectRemoved(inst);
            }
        }
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !m_213877_() && !(this instanceof Player)) m_146870_();
    }

    /** Mobs run their AI here. */
    protected void serverAiStep() { }

    public void jumpFromGround() {
        Vec3 v = m_20184_();
        // The jump speed is fixed at 0.42, so block jump factor and Jump Boost are ignored, and no
        // Forge LivingJumpEvent is posted, unlike Minecraft.
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        if (m_20142_()) {
            double r = Math.toRadians(m_146908_());
            m_20256_(m_20184_().m_82520_(-Math.sin(r) * 0.2, 0, Math.cos(r) * 0.2));
        }
        f_19812_ = true;
    }

    /**
     * Slow Falling and Forge's gravity attribute are ignored here.
     */
    protected double gravity() { return isNoGravity() ? 0 : 0.08; }

    /** Input acceleration, the move with collisions, then gravity and drag. */
    protected void travel() {
        boolean ground = m_20096_();
        // Ground friction is fixed at an ordinary block's, so ice or slime underfoot changes
        // nothing, and water and lava movement is not modelled, unlike Minecraft.
        float friction = ground ? 0.6F * 0.91F : 0.91F;
        float accel = ground ? getSpeed() * (0.21600002F / (friction * friction * friction)) : (m_20142_() ? 0.026F : 0.02F);
        double in = xxa * xxa + zza * zza;
        if (in > 1.0E-7) {
            double scale = accel / Math.max(1.0, Math.sqrt(in));
            double s = Math.sin(Math.toRadians(m_146908_())), c = Math.cos(Math.toRadians(m_146908_()));
            double ix = xxa * scale, iz = zza * scale;
            m_20256_(m_20184_().m_82520_(ix * c - iz * s, 0, iz * c + ix * s));
        }
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - gravity()) * 0.98, v.f_82481_ * friction);
    }
}
