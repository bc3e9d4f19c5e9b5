/*
 * A GeckoLib-animated pathfinding mob whose server tick turns its target and velocity into synced
 * flags that the client animation controllers read. On the server, CHASING is set each tick from
 * whether a live target exists. MOVEMENT_STATE (0 idle, 1 walk, 2 run) comes from navigation,
 * horizontal speed and a short grace countdown. The movement controller plays IDLE, WALK or RUN
 * from that state and stops while ATTACKING is set. Attack clips are not chosen by a controller; a
 * caller passes an index to playAttackAnimation, which fires a named trigger on the combat
 * controller. ATTACKING, ATTACK_TICKS and ATTACK_COMBO are held through public accessors for the
 * attack logic.
 */
package com.ElroVo.sakamoddays.entity;

import com.ElroVo.sakamoddays.entity.ai.GakuAttackGoal;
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
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GakuEntity extends PathfinderMob implements GeoEntity
{
    /**
     * Per-entity GeckoLib animation state, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Five synced values written in the server tick or through the setters. ATTACKING gates the
     * movement controller, MOVEMENT_STATE picks its loop, and CHASING mirrors whether a live
     * target exists.
     */
    private static final EntityDataAccessor<Boolean> ATTACKING =
            SynchedEntityData.m_135353_(GakuEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> ATTACK_TICKS =
            SynchedEntityData.m_135353_(GakuEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ATTACK_COMBO =
            SynchedEntityData.m_135353_(GakuEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(GakuEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> MOVEMENT_STATE =
            SynchedEntityData.m_135353_(GakuEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Number of extra ticks the moving state is held after motion stops, used by the grace step in
     * m_8119_.
     */
    private static final int MOVEMENT_GRACE_TICKS = 4;
    private int movementGraceTicks = 0;

    /**
     * Movement loops repeat while selected, while each attack clip below plays once per trigger.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");

    private static final RawAnimation ATTACK_1 = RawAnimation.begin().thenPlay("gaku_attack_1");
    private static final RawAnimation ATTACK_2 = RawAnimation.begin().thenPlay("gaku_attack_2");
    private static final RawAnimation ATTACK_3 = RawAnimation.begin().thenPlay("gaku_attack_3");
    private static final RawAnimation ATTACK_3_1 = RawAnimation.begin().thenPlay("gaku_attack_3-1");

    private static final RawAnimation HEAVY = RawAnimation.begin().thenPlay("gaku_attack_4");
    private static final RawAnimation JUMP = RawAnimation.begin().thenPlay("gaku_attack_5");
    private static final RawAnimation JUMP_LANDING = RawAnimation.begin().thenPlay("gaku_attack_6");
    private static final RawAnimation SUPER_HEAVY = RawAnimation.begin().thenPlay("gaku_attack_7");
    private static final RawAnimation SUNKEI = RawAnimation.begin().thenPlay("gaku_attack_8");

    /**
     * Controller and trigger names must match between registerControllers and playAttackAnimation,
     * or a trigger finds nothing to play.
     */
    public static final String MOVEMENT_CONTROLLER = "movement";
    public static final String COMBAT_CONTROLLER = "combat";
    public static final String TRIGGER_ATTACK_1 = "attack_1";
    public static final String TRIGGER_ATTACK_2 = "attack_2";
    public static final String TRIGGER_ATTACK_3 = "attack_3";
    public static final String TRIGGER_ATTACK_3_1 = "attack_3_1";
    public static final String TRIGGER_HEAVY = "heavy";
    public static final String TRIGGER_JUMP = "jump";
    public static final String TRIGGER_JUMP_LANDING = "jump_landing";
    public static final String TRIGGER_SUPER_HEAVY = "super_heavy";
    public static final String TRIGGER_SUNKEI = "sunkei";

    public GakuEntity(EntityType<? extends PathfinderMob> entityType, Level level)
    {
        super(entityType, level);
        this.m_274367_(1.0F);
        m_21441_(BlockPathTypes.WALKABLE, 0.0F);
    }

    @Override
    protected PathNavigation m_6037_(Level level)
    {
        GroundPathNavigation navigation = new GroundPathNavigation(this, level);
        navigation.m_26477_(true);
        return navigation;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
    {
        // The transition length of 4 blends changes between idle, walk and run. Returning STOP
        // while attacking means no movement loop plays during an attack.
        controllers.add(new AnimationController<>(this, MOVEMENT_CONTROLLER, 4, state ->
        {
            if (isAttacking()) return PlayState.STOP;

            // Any value other than 1 or 2 falls back to IDLE.
            int movementState = getMovementState();

            if (movementState == 2)
                return state.setAndContinue(RUN);
            if (movementState == 1)
                return state.setAndContinue(WALK);

            return state.setAndContinue(IDLE);
        }));

        // The state handler always returns STOP, so this controller plays nothing until a trigger
        // fires, and each trigger plays its clip once.
        controllers.add(new AnimationController<>(this, COMBAT_CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(TRIGGER_ATTACK_1, ATTACK_1)
                .triggerableAnim(TRIGGER_ATTACK_2, ATTACK_2)
                .triggerableAnim(TRIGGER_ATTACK_3, ATTACK_3)
                .triggerableAnim(TRIGGER_ATTACK_3_1, ATTACK_3_1)
                .triggerableAnim(TRIGGER_HEAVY, HEAVY)
                .triggerableAnim(TRIGGER_JUMP, JUMP)
                .triggerableAnim(TRIGGER_JUMP_LANDING, JUMP_LANDING)
                .triggerableAnim(TRIGGER_SUPER_HEAVY, SUPER_HEAVY)
                .triggerableAnim(TRIGGER_SUNKEI, SUNKEI));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.animationCache;
    }

    public void playAttackAnimation(int attack)
    {
        // Continues only when m_5776_ is false, so triggers are fired from one side only.
        if (m_9236_().m_5776_())
            return;

        // Indices 0–8 map in order to the nine triggers; for example, 3 plays attack_3_1 and 8
        // plays sunkei. Any other value does nothing.
        switch (attack)
        {
            case 0 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_ATTACK_1);
            case 1 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_ATTACK_2);
            case 2 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_ATTACK_3);
            case 3 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_ATTACK_3_1);
            case 4 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_HEAVY);
            case 5 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_JUMP);
            case 6 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_JUMP_LANDING);
            case 7 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_SUPER_HEAVY);
            case 8 -> triggerAnim(COMBAT_CONTROLLER, TRIGGER_SUNKEI);
        }
    }

    @Override
    protected void m_8099_()
    {
        // Lower numbers take precedence: floating at 0, the attack goal at 2 with factor 1.25,
        // then strolling at 0.7 and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new GakuAttackGoal(this, 1.25));
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.7));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Targeting order is whoever hurt it first, then players, then SatsurenMemberEntity, then
        // any Monster.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true)
        {
            @Override
            public boolean m_8036_()
            {
                // super.m_8036_ runs first because it picks f_26050_, and the override then only
                // narrows that choice by distance.
                if (!super.m_8036_()) return false;

                if (this.f_26050_ == null)
                    return false;

                // m_20280_ is compared with the range squared, so 30.0 allows up to 900.0 with no
                // square root.
                double detectionRange = 30.0;
                return GakuEntity.this.m_20280_(this.f_26050_) <= detectionRange * detectionRange;
            }
        });
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SatsurenMemberEntity.class, true)
        {
            @Override
            public boolean m_8036_()
            {
                // Same check as for players, with the same 30.0 range.
                if (!super.m_8036_()) return false;

                if (this.f_26050_ == null)
                    return false;

                double detectionRange = 30.0;
                return GakuEntity.this.m_20280_(this.f_26050_) <= detectionRange * detectionRange;
            }
        });
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Monster.class, true)
        {
            @Override
            public boolean m_8036_()
            {
                if (!super.m_8036_()) return false;

                if (this.f_26050_ == null)
                    return false;

                // Monsters use a shorter range of 25.0, compared as 625.0.
                double detectionRange = 25.0;
                return GakuEntity.this.m_20280_(this.f_26050_) <= detectionRange * detectionRange;
            }
        });
    }

    @Override
    protected void m_8097_()
    {
        // Each key gets its starting value here, and every accessor below reads one of these keys.
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACKING, false);
        this.f_19804_.m_135372_(ATTACK_COMBO, 0);
        this.f_19804_.m_135372_(ATTACK_TICKS, 0);
        this.f_19804_.m_135372_(CHASING, false);
        this.f_19804_.m_135372_(MOVEMENT_STATE, 0);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // State is computed only when m_5776_ is false, and the synced values carry it to the
        // other side.
        if (!m_9236_().m_5776_())
        {
            // A target that exists but fails m_6084_ does not count as chasing.
            boolean chasing = m_5448_() != null && m_5448_().m_6084_();
            if (isChasing() != chasing)
                setChasing(chasing);

            Vec3 movement = m_20184_();
            double horizontalSpeedSqr = movement.m_165925_();

            // Clears leftover drift when m_20096_ holds, the mob is not attacking, navigation
            // reports m_26571_ true and horizontal speed squared is below 0.08. It zeroes x and z
            // while keeping f_82480_, then treats the speed as 0 so the mob reads as still.
            if (m_20096_() && !isAttacking() && m_21573_().m_26571_()
                    && horizontalSpeedSqr < 0.08D)
            {
                m_20334_(0.0D, movement.f_82480_, 0.0D);
                // Read again so movement matches the cleared velocity.
                movement = m_20184_();
                horizontalSpeedSqr = 0.0D;
            }

            // Moving means an active path or a speed squared above 0.00005, so a mob that is held
            // back while still following a path animates as moving.
            boolean navigating = !m_21573_().m_26571_();
            boolean actuallyMoving = horizontalSpeedSqr > 0.00005D;
            boolean moving = navigating || actuallyMoving;

            // Keep the moving state for a few ticks to avoid animation flicker
            if (moving)
            {
                this.movementGraceTicks = MOVEMENT_GRACE_TICKS;
            }
            else if (this.movementGraceTicks > 0)
            {
                this.movementGraceTicks--;
                moving = true;
            }

            // 0 = idle, 1 = walk, 2 = run
            int movementState = 0;
            // A moving mob runs when it has a live target and walks otherwise.
            if (moving)
                movementState = chasing ? 2 : 1;

            if (getMovementState() != movementState)
                setMovementState(movementState);
        }
    }

    /**
     * Getters read and setters write the synced entries given starting values in m_8097_.
     */
    public boolean isChasing()
    {
        return this.f_19804_.m_135370_(CHASING);
    }

    public void setChasing(boolean chasing)
    {
        this.f_19804_.m_135381_(CHASING, chasing);
    }

    public int getMovementState()
    {
        return this.f_19804_.m_135370_(MOVEMENT_STATE);
    }

    public void setMovementState(int movementState)
    {
        this.f_19804_.m_135381_(MOVEMENT_STATE, movementState);
    }

    public int getAttackTicks()
    {
        return this.f_19804_.m_135370_(ATTACK_TICKS);
    }

    public void setAttackTicks(int ticks)
    {
        this.f_19804_.m_135381_(ATTACK_TICKS, ticks);
    }

    public boolean isAttacking()
    {
        return this.f_19804_.m_135370_(ATTACKING);
    }

    public void setAttacking(boolean attacking)
    {
        this.f_19804_.m_135381_(ATTACKING, attacking);

        // Clearing ATTACKING also zeroes ATTACK_TICKS, so the next attack starts counting from 0.
        if (!attacking)
            setAttackTicks(0);
    }

    public int getAttackCombo()
    {
        return this.f_19804_.m_135370_(ATTACK_COMBO);
    }

    public void setAttackCombo(int combo)
    {
        this.f_19804_.m_135381_(ATTACK_COMBO, combo);
    }

    public static AttributeSupplier.Builder createAttributes()
    {
        // Starts from PathfinderMob's base set and overrides seven attributes. f_22276_ at 352.0
        // and f_22279_ at 0.5 are the same attributes that PHYSICAL_ABILITY adds 8.0 to and scales
        // by 0.03.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 352.0)
                .m_22268_(Attributes.f_22284_, 30.0)
                .m_22268_(Attributes.f_22285_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22277_, 50.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType,
                                  @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag)
    {
        // Keeps the parent's spawn result and returns it unchanged after equipping.
        SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);

        // Each spawn that goes through this method gets a new WEAPON_GAKUHAMMER stack in the main
        // hand.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SakaItems.WEAPON_GAKUHAMMER.get()));
        return result;
    }
}
