/*
 * Defines a GeckoLib-animated mob whose server-side logic feeds a few synced values that drive
 * both its animations and its held weapon. Each server pass of m_8119_ counts down the disguise,
 * keeps the main-hand knife's "Mode" tag equal to WEAPON_MODE, and derives MOVEMENT_STATE (0 idle,
 * 1 walk, 2 run) for the movement controller; after 40 ticks without a live target it returns the
 * weapon to normal. Combat animations are fired by the play methods, all but
 * playGuardDeflectAnimation also setting ATTACKING, which halts the movement controller. A
 * disguise raises damage through scaleCombatDamage and ends on a timer or through
 * onSuccessfulCombatHit.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.entity.ai.NagumoAttackGoal;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NagumoEntity extends PathfinderMob implements GeoEntity {
    // Weapon modes
    public static final int WEAPON_NORMAL = 0;
    public static final int WEAPON_SWORD = 1;
    public static final int WEAPON_GUILLOTINE = 2;
    public static final int WEAPON_CAN_OPENER = 3;
    /**
     * WEAPON_AXE is the upper bound setWeaponMode accepts; a mode numbered past it would be
     * ignored unless that check changes.
     */
    public static final int WEAPON_AXE = 4;
    
    /**
     * These synced values are written only where m_5776_() is false, through the setters below,
     * and are read by the animation controllers and the tick logic.
     */
    private static final EntityDataAccessor<Integer> WEAPON_MODE = SynchedEntityData.m_135353_(NagumoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.m_135353_(NagumoEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> MOVEMENT_STATE = SynchedEntityData.m_135353_(NagumoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DISGUISED = SynchedEntityData.m_135353_(NagumoEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Keeps the walk or run state for 4 extra ticks after motion stops, so a short stall does not
     * drop the state to idle.
     */
    private static final int MOVEMENT_GRACE_TICKS = 4;
    private int movementGraceTicks = 0;
    
    private static final double BASE_ATTACK_DAMAGE = 12.0D;
    private static final double BASE_ARMOR = 30.0D;
    private int disguiseTicks = 0;
    /**
     * Damage factor while disguised; e.g. a base of 12 becomes 18 in scaleCombatDamage.
     */
    private static final double DISGUISE_AMBUSH_MULTIPLIER = 1.5D;
    /**
     * Number of ticks with no live target and a non-normal weapon before the weapon reverts; they
     * must be consecutive, because a target or the normal mode resets the counter.
     */
    private static final int RETURN_TO_NORMAL_DELAY = 40;
    private int returnToNormalTicks = 0;
    
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation NORMAL_ATTACK_1 = RawAnimation.begin().thenPlay("nagumo_attack_1");
    private static final RawAnimation NORMAL_ATTACK_2 = RawAnimation.begin().thenPlay("nagumo_attack_2");
    private static final RawAnimation NORMAL_ATTACK_3 = RawAnimation.begin().thenPlay("nagumo_attack_3");
    /**
     * Trigger and animation names are offset here: normal_4 plays nagumo_attack_3-1, and the heavy
     * trigger plays nagumo_attack_4.
     */
    private static final RawAnimation NORMAL_ATTACK_4 = RawAnimation.begin().thenPlay("nagumo_attack_3-1");
    private static final RawAnimation HEAVY_ATTACK = RawAnimation.begin().thenPlay("nagumo_attack_4");
    private static final RawAnimation JUMP_ATTACK = RawAnimation.begin().thenPlay("nagumo_attack_6");
    private static final RawAnimation SWORD = RawAnimation.begin().thenPlay("nagumo_sword");
    private static final RawAnimation GUILLOTINE = RawAnimation.begin().thenPlay("nagumo_guillotine");
    private static final RawAnimation AXE = RawAnimation.begin().thenPlay("nagumo_axe");
    /**
     * Controller names must match the ones passed to triggerAnim, and the trigger strings must
     * match the keys registered on the combat controller.
     */
    public static final String MOVEMENT_CONTROLLER = "movement";
    public static final String COMBAT_CONTROLLER = "combat";
    public static final String TRIGGER_NORMAL_1 = "normal_1";
    public static final String TRIGGER_NORMAL_2 = "normal_2";
    public static final String TRIGGER_NORMAL_3 = "normal_3";
    public static final String TRIGGER_NORMAL_4 = "normal_4";
    public static final String TRIGGER_HEAVY = "heavy";
    public static final String TRIGGER_JUMP = "jump";
    public static final String TRIGGER_SWORD = "sword";
    public static final String TRIGGER_GUILLOTINE = "guillotine";
    public static final String TRIGGER_AXE = "axe";
    public NagumoEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_274367_(1.0F);
        this.m_21441_(BlockPathTypes.WALKABLE, 0.0F);

        // Equipping during construction means a freshly made entity already holds the knife before
        // its first tick.
        if (!level.m_5776_()) {
            this.ensureNagumoWeapon();
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        GroundPathNavigation navigation = new GroundPathNavigation(this, level);
        navigation.m_26477_(true);
        return navigation;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults: normal weapon, not attacking, movement state 0 (idle), not disguised.
        this.f_19804_.m_135372_(WEAPON_MODE, WEAPON_NORMAL);
        this.f_19804_.m_135372_(ATTACKING, false);
        this.f_19804_.m_135372_(MOVEMENT_STATE, 0);
        this.f_19804_.m_135372_(DISGUISED, false);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4-tick transition blends between idle, walk and run; returning STOP while ATTACKING
        // leaves the combat animation unmixed.
        controllers.add(new AnimationController<>(this, MOVEMENT_CONTROLLER, 4, state -> {
            if (this.isAttacking()) {
                return PlayState.STOP;
            }
            int movementState = this.getMovementState();
            if (movementState == 2) {
                return state.setAndContinue(RUN);
            }
            if (movementState == 1) {
                return state.setAndContinue(WALK);
            }
            return state.setAndContinue(IDLE);
        }));
        // Its handler always returns STOP, so this controller plays only animations started
        // through triggerAnim with the keys registered below.
        controllers.add(new AnimationController<>(this, COMBAT_CONTROLLER, 0, state -> PlayState.STOP)
            .triggerableAnim(TRIGGER_NORMAL_1, NORMAL_ATTACK_1)
            .triggerableAnim(TRIGGER_NORMAL_2, NORMAL_ATTACK_2)
            .triggerableAnim(TRIGGER_NORMAL_3, NORMAL_ATTACK_3)
            .triggerableAnim(TRIGGER_NORMAL_4, NORMAL_ATTACK_4)
            .triggerableAnim(TRIGGER_HEAVY, HEAVY_ATTACK)
            .triggerableAnim(TRIGGER_JUMP, JUMP_ATTACK)
            .triggerableAnim(TRIGGER_SWORD, SWORD)
            .triggerableAnim(TRIGGER_GUILLOTINE, GUILLOTINE)
            .triggerableAnim(TRIGGER_AXE, AXE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    /**
     * comboStep values 0 to 2 map to the first three normal triggers; any other value, negatives
     * included, plays normal_4.
     */
    public void playNormalAttackAnimation(int comboStep) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.setAttacking(true);
        String trigger = switch (comboStep) {
            case 0 -> TRIGGER_NORMAL_1;
            case 1 -> TRIGGER_NORMAL_2;
            case 2 -> TRIGGER_NORMAL_3;
            default -> TRIGGER_NORMAL_4;
        };
        this.triggerAnim(COMBAT_CONTROLLER, trigger);
    }

    /**
     * Reuses the first normal attack animation but leaves ATTACKING untouched, so the movement
     * controller keeps playing alongside it.
     */
    public void playGuardDeflectAnimation() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.triggerAnim(COMBAT_CONTROLLER, TRIGGER_NORMAL_1);
    }

    public void playHeavyAttackAnimation() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.setAttacking(true);
        this.triggerAnim(COMBAT_CONTROLLER, TRIGGER_HEAVY);
    }

    public void playJumpAttackAnimation() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.setAttacking(true);
        this.triggerAnim(COMBAT_CONTROLLER, TRIGGER_JUMP);
    }

    public void playSwordAnimation() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.setAttacking(true);
        this.triggerAnim(COMBAT_CONTROLLER, TRIGGER_SWORD);
    }

    public void playGuillotineAnimation() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.setAttacking(true);
        this.triggerAnim(COMBAT_CONTROLLER, TRIGGER_GUILLOTINE);
    }
    
    public void playAxeAnimation() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.setAttacking(true);
        this.triggerAnim(COMBAT_CONTROLLER, TRIGGER_AXE);
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(ATTACKING);
    }

    public void setAttacking(boolean attacking) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.f_19804_.m_135381_(ATTACKING, attacking);
    }

    public int getMovementState() {
        return this.f_19804_.m_135370_(MOVEMENT_STATE);
    }

    public void setMovementState(int movementState) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.f_19804_.m_135381_(MOVEMENT_STATE, movementState);
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        super.m_213945_(random, difficulty);
        // Runs after the superclass step, so the knife is in place once that step is done.
        this.ensureNagumoWeapon();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new NagumoAttackGoal(this, 1.25D));
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Target selection first turns on whatever hurt this mob, and otherwise seeks the nearest
        // GakuEntity.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, GakuEntity.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // The disguise countdown and the weapon sync run every server tick, before movement is
        // classified.
        this.tickDisguise();
        this.ensureNagumoWeapon();
        Vec3 movement = this.m_20184_();
        double horizontalSpeedSqr = movement.m_165925_();
        // Under these conditions, horizontal speed squared below 0.08 is cut to zero while the
        // vertical part is kept, so slow drift counts as standing; e.g. 0.2 blocks per tick gives
        // 0.04 and is stopped.
        if (this.m_20096_() && !this.isAttacking() && this.m_21573_().m_26571_() && horizontalSpeedSqr < 0.08D) {
            this.m_20334_(0.0D, movement.f_82480_, 0.0D);
            movement = this.m_20184_();
            horizontalSpeedSqr = 0.0D;
        }
        boolean navigating = !this.m_21573_().m_26571_();
        // Counts as moving when the navigator's m_26571_() is false or when horizontal speed
        // squared exceeds 0.00005, which is about 0.007 blocks per tick.
        boolean actuallyMoving = horizontalSpeedSqr > 0.00005D;
        boolean moving = navigating || actuallyMoving;
        // Movement refreshes the 4-tick grace; once movement stops, the next 4 ticks still count
        // as moving, so the state falls to 0 on the fifth still tick.
        if (moving) {
            this.movementGraceTicks = MOVEMENT_GRACE_TICKS;
        } else if (this.movementGraceTicks > 0) {
            this.movementGraceTicks--;
            moving = true;
        }
        int movementState = 0;
        if (moving) {
            // A live target selects run (2) over walk (1).
            boolean chasing = this.m_5448_() != null && this.m_5448_().m_6084_();
            movementState = chasing ? 2 : 1;
        }
        // The synced value is written only when it changes, not on every tick.
        if (this.getMovementState() != movementState) {
            this.setMovementState(movementState);
        }

        // A live target or the normal weapon resets the revert counter, so only an unbroken run of
        // 40 targetless ticks holding a special weapon reverts it.
        if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
            this.returnToNormalTicks = 0;
            return;
        }

        if (this.getWeaponMode() == WEAPON_NORMAL) {
            this.returnToNormalTicks = 0;
            return;
        }

        this.returnToNormalTicks++;
        if (this.returnToNormalTicks >= RETURN_TO_NORMAL_DELAY) {
            this.useNormalWeapon();
            this.returnToNormalTicks = 0;
        }
    }

    /**
     * Only the disguise changes the factor; e.g. 20 becomes 30 while disguised and stays 20
     * otherwise.
     */
    public float scaleCombatDamage(float baseDamage) {
        double multiplier = 1.0D;
        if (this.isDisguised()) {
            multiplier *= DISGUISE_AMBUSH_MULTIPLIER;
        }
        return (float) (baseDamage * multiplier);
    }

    public boolean isDisguised() {
        return this.f_19804_.m_135370_(DISGUISED);
    }

    public void startDisguise(int ticks) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Values below 1 are raised to 1, so every disguise lasts at least one tick.
        this.disguiseTicks = Math.max(ticks, 1);
        this.f_19804_.m_135381_(DISGUISED, true);
        this.clearHostilityTowardNagumo();
    }

    public void breakDisguise() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.disguiseTicks = 0;
        if (this.isDisguised()) {
            this.f_19804_.m_135381_(DISGUISED, false);
        }
    }

    /**
     * A running disguise counts down and breaks when the counter reaches 0; e.g. startDisguise(3)
     * ends on the third tick. When DISGUISED is false, the counter is simply cleared.
     */
    private void tickDisguise() {
        if (!this.isDisguised()) { 
            this.disguiseTicks = 0;
            return;
        }
        if (this.disguiseTicks > 0) {
            this.disguiseTicks--;
        }
        if (this.disguiseTicks <= 0) {
            this.breakDisguise();
        }
    }

    /**
     * Finds live mobs within 32 blocks whose m_5448_() is this entity, then resets each one
     * through m_6710_(null) and its navigator, so starting a disguise sheds current pursuers.
     */
    private void clearHostilityTowardNagumo() {
        this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(32.0D),
                other -> other != this && other.m_6084_() && other.m_5448_() == this)
                .forEach(other -> {
                    other.m_6710_(null);
                    other.m_21573_().m_26573_();
                });
    }

    /**
     * Because scaleCombatDamage reads DISGUISED, a caller must scale a hit's damage before calling
     * this to keep the ambush bonus on that hit.
     */
    public void onSuccessfulCombatHit() {
        if (this.isDisguised()) {
            this.breakDisguise();
        }
    }

    /**
     * Keeps the main hand holding the knife with a "Mode" tag equal to WEAPON_MODE. A different
     * item is replaced by a fresh tagged knife, a knife with the wrong tag is replaced by a tagged
     * copy, and the drop chance is set to 0 in every case. Since this runs every server tick,
     * anything placed in the main hand is overwritten on the next tick.
     */
    private void ensureNagumoWeapon() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        ItemStack current = this.m_21205_();
        int wantedMode = this.getWeaponMode();
        if (!current.m_150930_(SakaItems.WEAPON_NAGUMOKNIFE.get())) {
            ItemStack weapon = new ItemStack(SakaItems.WEAPON_NAGUMOKNIFE.get());
            weapon.m_41784_().m_128405_("Mode", wantedMode);
            this.m_8061_(EquipmentSlot.MAINHAND, weapon);
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            return;
        }
        int itemMode = current.m_41784_().m_128451_("Mode");
        if (itemMode != wantedMode) {
            // Edits a copy and equips it rather than changing the held stack in place.
            ItemStack updated = current.m_41777_();
            updated.m_41784_().m_128405_("Mode", wantedMode);
            this.m_8061_(EquipmentSlot.MAINHAND, updated);
        }
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    public int getWeaponMode() {
        return this.f_19804_.m_135370_(WEAPON_MODE);
    }

    public void setWeaponMode(int mode) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Modes outside 0 to 4 are ignored entirely, with no state or item change.
        if (mode < WEAPON_NORMAL || mode > WEAPON_AXE) {
            return;
        }
        if (this.getWeaponMode() != mode) {
            this.f_19804_.m_135381_(WEAPON_MODE, mode);
        }
        // Unlike ensureNagumoWeapon, this always equips a knife tagged with the new mode, either
        // fresh or a copy of the held one, so the item follows at once without waiting for the
        // next tick.
        ItemStack current = this.m_21205_();
        ItemStack weapon = current.m_150930_(SakaItems.WEAPON_NAGUMOKNIFE.get()) ? current.m_41777_() : new ItemStack(SakaItems.WEAPON_NAGUMOKNIFE.get());
        weapon.m_41784_().m_128405_("Mode", mode);
        this.m_8061_(EquipmentSlot.MAINHAND, weapon);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    public void useNormalWeapon() {
        this.setWeaponMode(WEAPON_NORMAL);
    }

    public void useSword() {
        this.setWeaponMode(WEAPON_SWORD);
    }

    public void useGuillotine() {
        this.setWeaponMode(WEAPON_GUILLOTINE);
    }

    public void useCanOpener() {
        this.setWeaponMode(WEAPON_CAN_OPENER);
    }

    public void useAxe() {
        this.setWeaponMode(WEAPON_AXE);
    }

    /**
     * Attribute defaults for this entity type; BASE_ARMOR and BASE_ATTACK_DAMAGE feed this
     * builder, so changing those constants changes the defaults.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 410.0D)
            .m_22268_(Attributes.f_22284_, BASE_ARMOR)
            .m_22268_(Attributes.f_22285_, 10.0D)
            .m_22268_(Attributes.f_22279_, 0.5D)
            .m_22268_(Attributes.f_22281_, BASE_ATTACK_DAMAGE)
            .m_22268_(Attributes.f_22277_, 50.0D)
            .m_22268_(Attributes.f_22278_, 0.5D);
    }
}
