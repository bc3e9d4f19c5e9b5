/*
 * Drives a Nagumo mob's combat as a small state machine in which each m_8037_ call counts down
 * cooldowns and then does one of three things: advances a running attack, finishes a pending
 * weapon switch, or picks a new action from distance, the health ratio and random rolls passed to
 * NagumoTacticsMath. A begin method starts an attack by setting action, attackTicks and hitTimer.
 * tickAttack then counts them down, runs performHit once when hitTimer reaches zero, and on expiry
 * either chains the next combo hit or sets the finished action's cooldown. performHit sends each
 * hit to hitForward, a strip in front of the mob, or hitCircle, a cylinder around it. All state is
 * held in instance fields, and resetAttack returns the attack fields to idle.
 */
package com.ElroVo.sakamoddays.entity.ai;

import com.ElroVo.sakamoddays.entity.NagumoEntity;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import static com.ElroVo.sakamoddays.entity.ai.NagumoTacticsMath.*;

public class NagumoAttackGoal extends Goal {

    private final NagumoEntity mob;
    private final double moveSpeed;
    /**
     * Distance thresholds for choosing actions: beyond CLOSE_RANGE the far branch is used, and a
     * jump is only offered within VERY_FAR_RANGE.
     */
    private static final double CLOSE_RANGE = 7.5;
    private static final double FAR_RANGE = 10.0;
    private static final double VERY_FAR_RANGE = 15.0;

    /**
     * Multipliers on moveSpeed used by ultraApproach. ULTRA applies only while
     * aggressiveFollowupTicks is positive, so with moveSpeed 1.0 the chase runs at 4.25 instead of
     * 1.55.
     */
    private static final double RUN_SPEED_MULTIPLIER = 1.55;
    private static final double ULTRA_CHASE_SPEED_MULTIPLIER = 4.25;
    private static final int FOLLOWUP_CHASE_TICKS = 24;

    // Normal combo: 4 fast hits.
    private static final int NORMAL_COMBO_HITS = 4;
    private static final float NORMAL_DAMAGE = 30.0F;
    private static final double NORMAL_RANGE = 8.50;
    private static final double NORMAL_WIDTH = 4.20;
    private static final double NORMAL_VERTICAL = 3.50;
    private static final double NORMAL_FINISHER_KNOCKBACK = 1.10;

    /**
     * Per combo step, the number of tickAttack calls the hit occupies. Four steps take 2+2+2+3 = 9
     * calls in all. Hit delays of 0 make each hit land inside beginNormalHit itself.
     */
    private static final int[] NORMAL_ATTACK_TICKS = {2, 2, 2, 3};
    private static final int[] NORMAL_HIT_DELAYS = {0, 0, 0, 0};
    private static final int COMBO_LINK_DELAY = 0;

    private static final double HEAVY_RADIUS = 6.50;
    private static final double HEAVY_VERTICAL = 3.50;
    private static final float HEAVY_DAMAGE = 40.00F;
    private static final double HEAVY_KNOCKBACK = 7.50;
    private static final int HEAVY_HIT_DELAY = 1;
    private static final int HEAVY_ATTACK_TICKS = 7;

    // Special Issen: dash toward the target, then a wide circular hit.
    private static final double ISSEN_MIN_RANGE = 6.0;
    private static final double ISSEN_MAX_RANGE = 16.0;
    private static final double ISSEN_RADIUS = 10.00;
    private static final double ISSEN_VERTICAL = 5.00;
    private static final float ISSEN_DAMAGE = 40.00F;
    private static final double ISSEN_KNOCKBACK = 2.00;
    private static final double ISSEN_DASH_POWER = 6.0;
    private static final int ISSEN_HIT_DELAY = 1;
    private static final int ISSEN_ATTACK_TICKS = 7;

    private static final double GUILLOTINE_RADIUS = 8.00;
    private static final double GUILLOTINE_VERTICAL = 5.50;
    private static final float GUILLOTINE_DAMAGE = 45.00F;
    private static final double GUILLOTINE_KNOCKBACK = 3.00;
    private static final int GUILLOTINE_HIT_DELAY = 1;
    private static final int GUILLOTINE_ATTACK_TICKS = 7;

    private static final double AXE_RANGE = 7.50;
    private static final double AXE_WIDTH = 4.50;
    private static final float AXE_DAMAGE = 50.00F;
    private static final double AXE_KNOCKBACK = 7.50;
    private static final double AXE_DASH_POWER = 1.55;
    private static final int AXE_HIT_DELAY = 1;
    private static final int AXE_ATTACK_TICKS = 7;

    private static final double JUMP_IMPACT_RADIUS = 6.00;
    private static final double JUMP_IMPACT_VERTICAL = 4.00;
    private static final float JUMP_DAMAGE = 35.00F;
    private static final double JUMP_KNOCKBACK = 5.00;
    private static final double JUMP_FORWARD_POWER = 1.80;
    private static final double JUMP_UP_POWER = 0.42;
    private static final int JUMP_HIT_DELAY = 4;
    private static final int JUMP_ATTACK_TICKS = 9;

    /**
     * Cooldowns are counted in m_8037_ calls and are set only when an attack ends, each as a MIN
     * plus a random part drawn with the RANDOM value.
     */
    private static final int SPECIAL_COOLDOWN_MIN = 16;
    private static final int SPECIAL_COOLDOWN_RANDOM = 20;
    private static final int HEAVY_COOLDOWN_MIN = 32;
    private static final int HEAVY_COOLDOWN_RANDOM = 24;
    private static final int JUMP_COOLDOWN_MIN = 48;
    private static final int JUMP_COOLDOWN_RANDOM = 32;
    private static final int REPOSITION_TICKS_MIN = 5;
    private static final int REPOSITION_TICKS_RANDOM = 7;
    private static final int POST_ATTACK_DELAY = 0;
    private static final int DISGUISE_DURATION = 36;
    private static final int DISGUISE_COOLDOWN_MIN = 60;
    private static final int DISGUISE_COOLDOWN_RANDOM = 40;

    /**
     * Overwritten to 100 by m_8056_, so the initializer only matters if m_8037_ runs before
     * m_8056_.
     */
    private int disguiseCooldown = 40;

    /**
     * The ACTION_* code of the running attack. performHit and the end of tickAttack both branch on
     * it.
     */
    private int action = ACTION_NONE;
    private int comboStep = 0;
    /**
     * Calls left in the current attack; while this is positive, m_8037_ does nothing but
     * tickAttack.
     */
    private int attackTicks = 0;
    /**
     * Calls until the damage lands; -1 means no pending hit, so tickAttack skips the countdown.
     */
    private int hitTimer = -1;
    /**
     * Guards performHit so each attack deals damage at most once.
     */
    private boolean hitDone = false;
    private int comboLinkDelay = 0;
    /**
     * While positive, each m_8037_ call keeps sidestepping instead of choosing a new action.
     */
    private int decisionDelay = 0;
    private int specialCooldown = 8;
    private int heavyCooldown = 0;
    private int jumpCooldown = 0;
    private double repositionSide = 1.0;
    private int aggressiveFollowupTicks = 0;
    /**
     * Set to 1 when a special needs a weapon mode change; the special in preparedSpecial then
     * starts on the next m_8037_ call.
     */
    private int transformDelay = 0;
    private int preparedSpecial = 0;

    /**
     * Claims the MOVE and LOOK flags, since this goal both paths the mob and turns it toward the
     * target.
     */
    public NagumoAttackGoal(NagumoEntity mob, double moveSpeed) {
        this.mob = mob;
        this.moveSpeed = moveSpeed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * True only while a target exists and its m_6084_ check passes. m_8045_ applies the same test.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    /**
     * Clears any half-finished attack and resets cooldowns, giving specials a short wait of 8 and
     * the disguise a wait of 100.
     */
    @Override
    public void m_8056_() {
        resetAttack();
        decisionDelay = 0;
        specialCooldown = 8;
        heavyCooldown = 0;
        jumpCooldown = 0;
        aggressiveFollowupTicks = 0;
        this.disguiseCooldown = 100;
    }

    /**
     * Resets attack fields and clears the attacking flag so no attack or weapon switch carries
     * over to the next run.
     */
    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
        resetAttack();
        this.mob.setAttacking(false);
    }

    /**
     * Priority each call: running attack, pending weapon switch, combo link, disguised behaviour,
     * new disguise, post-axe follow-up, repositioning, then a fresh close or far choice; each
     * branch returns so only one runs.
     */
    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        // Cooldowns tick down before the attack branch, so they also run out while an attack is
        // playing.
        if (specialCooldown > 0) {
            specialCooldown--;
        }
        if (heavyCooldown > 0) {
            heavyCooldown--;
        }
        if (jumpCooldown > 0) {
            jumpCooldown--;
        }
        if (disguiseCooldown > 0) {
            disguiseCooldown--;
        }
        if (aggressiveFollowupTicks > 0) {
            aggressiveFollowupTicks--;
        }

        // While Nagumo acts, his body always faces the target.
        lockFacingToTarget(target);

        if (attackTicks > 0) {
            tickAttack(target);
            return;
        }

        // One call spent after a weapon mode change before the prepared special begins.
        if (transformDelay > 0) {
            this.mob.m_21573_().m_26573_();
            lockFacingToTarget(target);
            transformDelay--;
            if (transformDelay <= 0) {
                beginSpecial(preparedSpecial, target);
            }
            return;
        }

        // Counts down and then starts the next normal hit at the current comboStep without
        // resetting it.
        if (comboLinkDelay > 0) {
            comboLinkDelay--;
            if (comboLinkDelay <= 0) {
                beginNormalHit(target);
            }
            return;
        }

        double distance = this.mob.m_20270_(target);

        // While disguised, the mob closes in at run speed and, once within 5.5, opens with an
        // ambush chosen from the roll and cooldown readiness.
        if (this.mob.isDisguised()) {
            if (distance <= 5.50D) {
                int ambushAction = NagumoTacticsMath.chooseAmbush(this.mob.m_217043_().m_188501_(), specialCooldown <= 0, heavyCooldown <= 0);
                if (ambushAction == ACTION_AXE) prepareTransformSpecial(ACTION_AXE, target);
                else if (ambushAction == ACTION_HEAVY) beginHeavyAttack(target);
                else beginNormalCombo(target);
            } else {
                ultraApproach(target);
            }
            return;
        }

        if (tryStartDisguise(target, distance)) {
            return;
        }

        // After the axe attack, he follows up at once.
        if (aggressiveFollowupTicks > 0 && doAggressiveFollowup(target, distance)) {
            return;
        }

        if (decisionDelay > 0) {
            decisionDelay--;
            tacticalReposition(target, distance);
            return;
        }

        // Exactly 7.5 still counts as close range.
        if (distance > CLOSE_RANGE) {
            chooseFarAction(target, distance);
        } else {
            chooseCloseAction(target, distance);
        }
    }

    /**
     * Starts a disguise when the cooldown is over, the target is within ISSEN_MAX_RANGE, and a
     * roll falls below a chance that grows as health drops.
     */
    private boolean tryStartDisguise(LivingEntity target, double distance) {
        if (disguiseCooldown > 0 || distance > ISSEN_MAX_RANGE) {
            return false;
        }

        // For example, 40 of 100 health gives 0.4, so chance is 0.4 and a roll of 0.35 starts the
        // disguise; at 90 of 100 the chance is 0.04.
        float healthRatio = this.mob.m_21223_() / this.mob.m_21233_();
        float chance;
        if (healthRatio <= 0.50F) {
            chance = 0.4F;
        } else if (healthRatio <= 0.80F) {
            chance = 0.2F;
        } else {
            chance = 0.04F;
        }

        if (this.mob.m_217043_().m_188501_() >= chance) {
            return false;
        }

        this.mob.startDisguise(DISGUISE_DURATION);
        // Cooldown is set here, at the start, so a failed roll costs nothing and the next call can
        // roll again.
        disguiseCooldown = DISGUISE_COOLDOWN_MIN + this.mob.m_217043_().m_188503_(DISGUISE_COOLDOWN_RANDOM);
        this.mob.m_21573_().m_26573_();
        return true;
    }

    private void chooseCloseAction(LivingEntity target, double distance) {
        // Counts every live entity other than the mob within 8 horizontally and 3 vertically, not
        // only enemies. Two or more lets chooseClose favour area attacks.
        int nearby = countNearbyTargets(8.0D);
        int selected = NagumoTacticsMath.chooseClose(
                this.mob.m_217043_().m_188501_(),
                specialCooldown <= 0,
                heavyCooldown <= 0,
                nearby >= 2
        );
        switch (selected) {
            case ACTION_HEAVY -> beginHeavyAttack(target);
            case ACTION_GUILLOTINE -> prepareTransformSpecial(ACTION_GUILLOTINE, target);
            // The axe is only used within 5.5; between 5.5 and 7.5 the choice falls back to a
            // sidestep.
            case ACTION_AXE -> { if (distance <= 5.50D) prepareTransformSpecial(ACTION_AXE, target); else beginTacticalReposition(target, distance); }
            case ACTION_REPOSITION -> beginTacticalReposition(target, distance);
            default -> beginNormalCombo(target);
        }
    }

    private void chooseFarAction(LivingEntity target, double distance) {
        // Issen is offered only when specials are ready and the distance lies between 6 and 16;
        // the jump only when its cooldown is over and the distance is at most 15.
        int selected = NagumoTacticsMath.chooseFar(
                this.mob.m_217043_().m_188501_(),
                specialCooldown <= 0 && distance >= ISSEN_MIN_RANGE && distance <= ISSEN_MAX_RANGE,
                jumpCooldown <= 0 && distance <= VERY_FAR_RANGE
        );
        switch (selected) {
            case ACTION_ISSEN -> prepareTransformSpecial(ACTION_ISSEN, target);
            case ACTION_JUMP -> beginJumpAttack(target);
            case ACTION_REPOSITION -> beginTacticalReposition(target, distance);
            default -> ultraApproach(target);
        }
    }

    /**
     * Within CLOSE_RANGE it opens a normal combo at once. Further away it uses the far choice
     * without ISSEN_MIN_RANGE, so Issen can fire at any distance up to 16.
     */
    private boolean doAggressiveFollowup(LivingEntity target, double distance) {
        if (distance <= CLOSE_RANGE) {
            beginNormalCombo(target);
            return true;
        }

        int selected = NagumoTacticsMath.chooseFar(
                this.mob.m_217043_().m_188501_(),
                specialCooldown <= 0 && distance <= ISSEN_MAX_RANGE,
                jumpCooldown <= 0 && distance <= VERY_FAR_RANGE
        );
        switch (selected) {
            case ACTION_ISSEN -> prepareTransformSpecial(ACTION_ISSEN, target);
            case ACTION_JUMP -> beginJumpAttack(target);
            case ACTION_REPOSITION -> beginTacticalReposition(target, distance);
            default -> ultraApproach(target);
        }
        return true;
    }

    /**
     * Resets comboStep so the combo begins at step 0; later steps are chained from tickAttack
     * through beginNormalHit.
     */
    private void beginNormalCombo(LivingEntity target) {
        comboStep = 0;
        action = ACTION_NORMAL;
        beginNormalHit(target);
    }

    private void beginNormalHit(LivingEntity target) {
        action = ACTION_NORMAL;
        lockFacingToTarget(target);
        this.mob.m_21573_().m_26573_();
        this.mob.playNormalAttackAnimation(comboStep);
        // Indices are clamped to the last entry, so a comboStep beyond the arrays reuses the final
        // step's timing.
        attackTicks = NORMAL_ATTACK_TICKS[Math.min(comboStep, NORMAL_ATTACK_TICKS.length - 1)];
        hitTimer = NORMAL_HIT_DELAYS[Math.min(comboStep, NORMAL_HIT_DELAYS.length - 1)];
        hitDone = false;
        // With a zero delay the hit lands immediately, and hitTimer goes to -1 so tickAttack only
        // counts attackTicks down.
        if (hitTimer <= 0) {
            lockFacingToTarget(target);
            hitDone = true;
            performHit(target);
            hitTimer = -1;
        }
    }

    /**
     * hitTimer 1 makes the hit land on the first tickAttack call; the remaining six calls are
     * recovery.
     */
    private void beginHeavyAttack(LivingEntity target) {
        action = ACTION_HEAVY;
        lockFacingToTarget(target);
        this.mob.m_21573_().m_26573_();
        this.mob.playHeavyAttackAnimation();
        attackTicks = HEAVY_ATTACK_TICKS;
        hitTimer = HEAVY_HIT_DELAY;
        hitDone = false;
    }

    /**
     * The leap velocity is set only when a horizontal direction exists. hitTimer 4 lands the
     * impact on the fourth tickAttack call, and the attack lasts 9 calls.
     */
    private void beginJumpAttack(LivingEntity target) {
        action = ACTION_JUMP;
        lockFacingToTarget(target);
        this.mob.m_21573_().m_26573_();
        this.mob.playJumpAttackAnimation();

        Vec3 direction = horizontalDirectionToTarget(target);
        if (direction != null) {
            this.mob.m_20334_(direction.f_82479_ * JUMP_FORWARD_POWER, JUMP_UP_POWER, direction.f_82481_ * JUMP_FORWARD_POWER);
            this.mob.f_19812_ = true;
        }

        attackTicks = JUMP_ATTACK_TICKS;
        hitTimer = JUMP_HIT_DELAY;
        hitDone = false;
    }

    /**
     * Maps the special to its weapon mode; any other value keeps the current mode, so it starts
     * without delay.
     */
    private void prepareTransformSpecial(int special, LivingEntity target) {
        preparedSpecial = special;
        int mode;
        switch (special) {
            case ACTION_ISSEN -> mode = NagumoEntity.WEAPON_SWORD;
            case ACTION_GUILLOTINE -> mode = NagumoEntity.WEAPON_GUILLOTINE;
            case ACTION_AXE -> mode = NagumoEntity.WEAPON_AXE;
            default -> mode = this.mob.getWeaponMode();
        }

        lockFacingToTarget(target);
        this.mob.m_21573_().m_26573_();

        // Changing mode defers the attack by one call through transformDelay; with the mode
        // already right, the special starts now.
        if (this.mob.getWeaponMode() != mode) {
            this.mob.setWeaponMode(mode);
            transformDelay = 1;
            return;
        }

        beginSpecial(special, target);
    }

    /**
     * Clears preparedSpecial first so a later transform cannot replay it.
     */
    private void beginSpecial(int special, LivingEntity target) {
        preparedSpecial = ACTION_NONE;
        lockFacingToTarget(target);

        switch (special) {
            case ACTION_ISSEN -> {
                action = ACTION_ISSEN;
                this.mob.playSwordAnimation();
                dashTowardTarget(target, ISSEN_DASH_POWER);
                attackTicks = ISSEN_ATTACK_TICKS;
                hitTimer = ISSEN_HIT_DELAY;
            }
            case ACTION_GUILLOTINE -> {
                action = ACTION_GUILLOTINE;
                this.mob.playGuillotineAnimation();
                attackTicks = GUILLOTINE_ATTACK_TICKS;
                hitTimer = GUILLOTINE_HIT_DELAY;
            }
            case ACTION_AXE -> {
                action = ACTION_AXE;
                this.mob.playAxeAnimation();
                dashTowardTarget(target, AXE_DASH_POWER);
                attackTicks = AXE_ATTACK_TICKS;
                hitTimer = AXE_HIT_DELAY;
            }
            // Any action other than the three specials just returns to idle with no attack
            // started.
            default -> {
                resetAttack();
                return;
            }
        }

        hitDone = false;
    }

    /**
     * Runs once per m_8037_ call while attackTicks is positive. The order is face and track, count
     * hitTimer, then count attackTicks.
     */
    private void tickAttack(LivingEntity target) {
        this.mob.m_21573_().m_26573_();

        // The follow runs BEFORE the hit. By the moment the damage lands, Nagumo already faces the target.
        double predictionTicks = Math.max(1.0D, Math.min(3.0D, hitTimer));
        lockFacingToTarget(target, predictionTicks);

        // Track the predicted target position on the ground until the hit lands.
        if (!hitDone && hitTimer <= 3) {
            // Applied only in the last three calls before an unlanded hit, so the long jump
            // wind-up is not steered early.
            SakaCombatPrediction.applyGroundTracking(this.mob, target, predictionTicks, 0.30D, 0.78D);
        }

        // A hitTimer of 1 becomes 0 here, so the hit lands in the same call as the decrement.
        if (hitTimer >= 0) {
            hitTimer--;
            if (hitTimer <= 0 && !hitDone) {
                hitDone = true;
                lockFacingToTarget(target, 1.0D);
                performHit(target);
            }
        }

        attackTicks--;
        if (attackTicks > 0) {
            return;
        }

        this.mob.setAttacking(false);

        // A finished normal hit chains the next step until NORMAL_COMBO_HITS; only after the
        // fourth hit does the code set cooldowns and go idle.
        if (action == ACTION_NORMAL) {
            comboStep++;
            if (comboStep < NORMAL_COMBO_HITS) {
                beginNormalHit(target);
                return;
            }
        }

        // Only the axe opens the 24-call follow-up window; the three specials share one cooldown.
        if (action == ACTION_AXE) aggressiveFollowupTicks = FOLLOWUP_CHASE_TICKS;
        if (action == ACTION_ISSEN || action == ACTION_GUILLOTINE || action == ACTION_AXE) {
            specialCooldown = SPECIAL_COOLDOWN_MIN + this.mob.m_217043_().m_188503_(SPECIAL_COOLDOWN_RANDOM);
        }
        if (action == ACTION_HEAVY) {
            heavyCooldown = HEAVY_COOLDOWN_MIN + this.mob.m_217043_().m_188503_(HEAVY_COOLDOWN_RANDOM);
        }
        if (action == ACTION_JUMP) {
            jumpCooldown = JUMP_COOLDOWN_MIN + this.mob.m_217043_().m_188503_(JUMP_COOLDOWN_RANDOM);
        }

        finishAttack();
    }

    /**
     * Routes to the hit routine matching the current action; ACTION_NONE and ACTION_REPOSITION
     * deal no damage.
     */
    private void performHit(LivingEntity target) {
        switch (action) {
            case ACTION_NORMAL -> hitNormal();
            case ACTION_HEAVY -> hitHeavy();
            case ACTION_ISSEN -> hitIssen();
            case ACTION_GUILLOTINE -> hitGuillotine();
            case ACTION_AXE -> hitAxe();
            case ACTION_JUMP -> hitJump();
            default -> {
            }
        }
    }

    private void hitNormal() {
        // Only the last step, where comboStep is 3, knocks back, and weakly (1.10 with 0.22
        // upward); earlier hits pass applyKnockback false.
        boolean finisher = comboStep == NORMAL_COMBO_HITS - 1;
        hitForward(NORMAL_RANGE, NORMAL_WIDTH, NORMAL_VERTICAL, NORMAL_DAMAGE, finisher ? NORMAL_FINISHER_KNOCKBACK : 0.0D, finisher, 0.22D);
    }

    /**
     * Heavy, Issen, Guillotine and jump all use hitCircle and differ in radius, damage, knockback
     * and effects.
     */
    private void hitHeavy() {
        hitCircle(HEAVY_RADIUS, HEAVY_VERTICAL, HEAVY_DAMAGE, HEAVY_KNOCKBACK, 0.35D);
        this.mob.m_9236_().m_6263_(null, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), ModSounds.NAGUMO_SLASH.get(), SoundSource.HOSTILE, 1.0F, 0.90F);
    }

    private void hitIssen() {
        hitCircle(ISSEN_RADIUS, ISSEN_VERTICAL, ISSEN_DAMAGE, ISSEN_KNOCKBACK, 0.15D);
        if (this.mob.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123766_, this.mob.m_20185_(), this.mob.m_20186_() + 1.0D, this.mob.m_20189_(), 6, 2.5D, 0.4D, 2.5D, 0.0D);
        }
        this.mob.m_9236_().m_6263_(null, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), ModSounds.NAGUMO_SLASH.get(), SoundSource.HOSTILE, 1.0F, 1.00F);
    }

    private void hitGuillotine() {
        hitCircle(GUILLOTINE_RADIUS, GUILLOTINE_VERTICAL, GUILLOTINE_DAMAGE, GUILLOTINE_KNOCKBACK, 0.15D);
        spawnCircleSlash();
        this.mob.m_9236_().m_6263_(null, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), ModSounds.NAGUMO_HEAVY_ATTACK.get(), SoundSource.HOSTILE, 1.0F, 1.00F);
    }

    /**
     * The axe uses the forward strip with a fixed vertical reach of 3.5 and the largest knockback.
     */
    private void hitAxe() {
        hitForward(AXE_RANGE, AXE_WIDTH, 3.5D, AXE_DAMAGE, AXE_KNOCKBACK, true, 0.65D);
        spawnFrontSlash();
        this.mob.m_9236_().m_6263_(null, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), ModSounds.NAGUMO_AXE.get(), SoundSource.HOSTILE, 1.0F, 1.00F);
    }

    private void hitJump() {
        hitCircle(JUMP_IMPACT_RADIUS, JUMP_IMPACT_VERTICAL, JUMP_DAMAGE, JUMP_KNOCKBACK, 0.65D);
        if (this.mob.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123759_, this.mob.m_20185_(), this.mob.m_20186_() + 0.2D, this.mob.m_20189_(), 35, 2.5D, 0.3D, 2.5D, 0.08D);
            level.m_8767_(ParticleTypes.f_123766_, this.mob.m_20185_(), this.mob.m_20186_() + 0.3D, this.mob.m_20189_(), 4, 1.0D, 0.2D, 1.0D, 0.02D);
        }
        this.mob.m_9236_().m_6263_(null, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), ModSounds.NAGUMO_JUMP_ATTACK.get(), SoundSource.HOSTILE, 1.0F, 1.00F);
    }

    /**
     * Hits live entities in front of the mob. The main target's grace widens the tolerance only
     * when m_142582_ passes for it.
     */
    private void hitForward(double range, double width, double vertical, float damage, double knockback, boolean applyKnockback, double upward) {
        LivingEntity mainTarget = this.mob.m_5448_();
        if (mainTarget != null && mainTarget.m_6084_()) {
            lockFacingToTarget(mainTarget, 1.0D);
        }

        // The strike direction aims at the main target while it is alive and otherwise uses the
        // mob's own horizontal look.
        Vec3 forward = mainTarget != null && mainTarget.m_6084_()
                ? SakaCombatPrediction.horizontalDirection(this.mob, mainTarget, 1.0D)
                : horizontalLook();
        // No usable direction means no damage at all for this hit.
        if (forward == null) {
            return;
        }
        // right is forward turned a quarter turn in the horizontal plane, so forward (1,0,0) gives
        // right (0,0,1).
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);

        // The search box adds 1.25 of margin so entities the grace admits are not dropped before
        // the shape test.
        AABB box = this.mob.m_20191_().m_82377_(range + 1.25D, vertical + 1.25D, range + 1.25D);
        List<LivingEntity> targets = this.mob.m_9236_().m_6443_(LivingEntity.class, box, entity -> entity != this.mob && entity.m_6084_());
        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(this.mob.m_20182_());
            Vec3 horizontal = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);
            double forwardDistance = horizontal.m_82526_(forward);
            double sideDistance = Math.abs(horizontal.m_82526_(right));

            // Bystanders get no grace; only the main target, and only when m_142582_ passes for
            // it.
            boolean primaryTarget = target == mainTarget && this.mob.m_142582_(target);
            double grace = primaryTarget ? SakaCombatPrediction.PRIMARY_TARGET_GRACE : 0.0D;
            if (!SakaTargetingMath.isWithinForwardStrike(forwardDistance, sideDistance, difference.f_82480_, range, width, vertical, grace)) {
                continue;
            }

            // Only entities for which m_6469_ returns true count as hit and receive crits and
            // knockback.
            boolean hurt = target.m_6469_(this.mob.m_269291_().m_269333_(this.mob), this.mob.scaleCombatDamage(damage));
            if (!hurt) {
                continue;
            }

            this.mob.onSuccessfulCombatHit();
            spawnHitCrit(target, 12);

            // Knockback is added to the target's existing velocity along the strike direction, not
            // away from the mob.
            if (applyKnockback && knockback > 0.0D) {
                target.m_20256_(target.m_20184_().m_82520_(forward.f_82479_ * knockback, upward, forward.f_82481_ * knockback));
                target.f_19864_ = true;
                target.f_19812_ = true;
            }
        }
    }

    /**
     * Hits every live entity within a vertical cylinder around the mob.
     */
    private void hitCircle(double radius, double vertical, float damage, double knockback, double upward) {
        LivingEntity mainTarget = this.mob.m_5448_();
        AABB box = this.mob.m_20191_().m_82377_(radius + 1.25D, vertical + 1.25D, radius + 1.25D);
        List<LivingEntity> targets = this.mob.m_9236_().m_6443_(LivingEntity.class, box, entity -> entity != this.mob && entity.m_6084_());
        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(this.mob.m_20182_());
            double horizontalDistanceSqr = difference.f_82479_ * difference.f_82479_ + difference.f_82481_ * difference.f_82481_;

            boolean primaryTarget = target == mainTarget && this.mob.m_142582_(target);
            double grace = primaryTarget ? SakaCombatPrediction.PRIMARY_TARGET_GRACE : 0.0D;
            double allowedRadius = radius + grace;
            // Example: heavy radius 6.5 with no grace allows 42.25. Offsets 5 and 4 give 41 and
            // hit; offsets 5 and 5 give 50 and miss. Vertical tolerance grows by three quarters of
            // the grace.
            if (horizontalDistanceSqr > allowedRadius * allowedRadius || Math.abs(difference.f_82480_) > vertical + grace * 0.75D) {
                continue;
            }

            boolean hurt = target.m_6469_(this.mob.m_269291_().m_269333_(this.mob), this.mob.scaleCombatDamage(damage));
            if (!hurt) {
                continue;
            }

            this.mob.onSuccessfulCombatHit();
            spawnHitCrit(target, 12);

            // A zero knockback still deals damage and crits, but leaves velocity alone.
            if (knockback <= 0.0D) {
                continue;
            }

            // Pushes outward from the mob. An entity almost exactly above or below keeps its tiny
            // unscaled offset, so it gets little sideways push but the full upward value.
            Vec3 horizontal = new Vec3(difference.f_82479_, 0.0D, difference.f_82481_);
            if (horizontal.m_82556_() > 0.001D) {
                horizontal = horizontal.m_82541_();
            }
            target.m_20256_(target.m_20184_().m_82520_(horizontal.f_82479_ * knockback, upward, horizontal.f_82481_ * knockback));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }
    }

    /**
     * Paths straight at the target, four times as fast as running would be when the post-axe
     * follow-up is active.
     */
    private void ultraApproach(LivingEntity target) {
        lockFacingToTarget(target);
        double multiplier = aggressiveFollowupTicks > 0 ? ULTRA_CHASE_SPEED_MULTIPLIER : RUN_SPEED_MULTIPLIER;
        this.mob.m_21573_().m_5624_(target, moveSpeed * multiplier);
    }

    /**
     * Picks a random side once and sets decisionDelay, so later m_8037_ calls keep strafing the
     * same way until it runs out.
     */
    private void beginTacticalReposition(LivingEntity target, double distance) {
        action = ACTION_REPOSITION;
        repositionSide = this.mob.m_217043_().m_188499_() ? 1.0D : -1.0D;
        decisionDelay = REPOSITION_TICKS_MIN + this.mob.m_217043_().m_188503_(REPOSITION_TICKS_RANDOM);
        tacticalReposition(target, distance);
    }

    /**
     * Circles the target by setting velocity directly each call instead of pathing.
     */
    private void tacticalReposition(LivingEntity target, double distance) {
        this.mob.m_21573_().m_26573_();
        lockFacingToTarget(target);

        Vec3 forward = horizontalDirectionToTarget(target);
        if (forward == null) {
            return;
        }

        // Sideways vector perpendicular to forward, 0.55 long, flipped by repositionSide.
        Vec3 side = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_).m_82490_(repositionSide * 0.55D);
        double forwardPower;
        // Beyond 9 it drifts in, under 4.5 it backs off, and in between it nearly holds distance.
        // At distance 3 with forward (1,0,0) and side +1, the horizontal velocity becomes (-0.22,
        // 0.55).
        if (distance > 9.0D) {
            forwardPower = 0.28D;
        } else if (distance < 4.50D) {
            forwardPower = -0.22D;
        } else {
            forwardPower = 0.05D;
        }

        Vec3 current = this.mob.m_20184_();
        // Horizontal velocity is replaced and vertical velocity kept, so strafing does not cancel
        // falling or jumping.
        this.mob.m_20334_(side.f_82479_ + forward.f_82479_ * forwardPower, current.f_82480_, side.f_82481_ + forward.f_82481_ * forwardPower);
        this.mob.f_19812_ = true;
    }

    /**
     * Like the strafe, a dash replaces horizontal velocity with power along the target direction
     * and keeps the vertical part; Issen uses 6.0 and the axe 1.55.
     */
    private void dashTowardTarget(LivingEntity target, double power) {
        lockFacingToTarget(target);
        Vec3 direction = horizontalDirectionToTarget(target);
        if (direction == null) {
            return;
        }
        Vec3 current = this.mob.m_20184_();
        this.mob.m_20334_(direction.f_82479_ * power, current.f_82480_, direction.f_82481_ * power);
        this.mob.f_19812_ = true;
    }

    /**
     * Zero lead faces the target's current predicted position; only tickAttack and the hit
     * routines use a lead.
     */
    private void lockFacingToTarget(LivingEntity target) {
        lockFacingToTarget(target, 0.0D);
    }

    private void lockFacingToTarget(LivingEntity target, double leadTicks) {
        Vec3 predicted = SakaCombatPrediction.predictedPosition(target, leadTicks);
        double dx = predicted.f_82479_ - this.mob.m_20185_();
        double dz = predicted.f_82481_ - this.mob.m_20189_();
        // Skips turning when the predicted point is within 0.01 horizontally, where the angle
        // would be meaningless.
        if (dx * dx + dz * dz < 0.0001D) {
            return;
        }

        // Mth.m_14136_(dz, dx) is converted from radians to degrees and shifted by 90 to give the
        // mob's yaw. Setting all the rotation fields stops body and head lagging behind.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        this.mob.m_146922_(yaw);
        this.mob.f_20883_ = yaw;
        this.mob.f_20884_ = yaw;
        this.mob.f_20885_ = yaw;
        this.mob.f_20886_ = yaw;
        // Look height is the predicted position raised by the gap between the target's m_20188_
        // and m_20186_ values.
        this.mob.m_21563_().m_24950_(predicted.f_82479_, target.m_20188_() + predicted.f_82480_ - target.m_20186_(), predicted.f_82481_, 180.0F, 180.0F);
    }

    private Vec3 horizontalDirectionToTarget(LivingEntity target) {
        return SakaCombatPrediction.horizontalDirection(this.mob, target, 1.0D);
    }

    /**
     * Drops the vertical part of the look. Returns null when little horizontal look remains
     * (squared length at most 0.001), which callers treat as no direction.
     */
    private Vec3 horizontalLook() {
        Vec3 look = this.mob.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (horizontal.m_82556_() <= 0.001D) {
            return null;
        }
        return horizontal.m_82541_();
    }

    private int countNearbyTargets(double radius) {
        return this.mob.m_9236_().m_6443_(LivingEntity.class,
                this.mob.m_20191_().m_82377_(radius, 3.0D, radius),
                entity -> entity != this.mob && entity.m_6084_()).size();
    }

    private void spawnHitCrit(LivingEntity target, int count) {
        if (this.mob.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), count, 0.5D, 0.5D, 0.5D, 0.14D);
        }
    }

    /**
     * Thirty-six particles are spaced at 10-degree steps on a ring of radius 4, 1.2 above the
     * mob's base.
     */
    private void spawnCircleSlash() {
        if (this.mob.m_9236_() instanceof ServerLevel level) {
            double radius = 4.0D;
            int points = 36;
            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2.0D * i / points;
                level.m_8767_(ParticleTypes.f_123797_,
                        this.mob.m_20185_() + Math.cos(angle) * radius,
                        this.mob.m_20186_() + 1.2D,
                        this.mob.m_20189_() + Math.sin(angle) * radius,
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    /**
     * Centres the burst 3 ahead along the mob's horizontal look and skips it when there is no
     * horizontal look.
     */
    private void spawnFrontSlash() {
        if (this.mob.m_9236_() instanceof ServerLevel level) {
            Vec3 forward = horizontalLook();
            if (forward == null) {
                return;
            }
            Vec3 center = this.mob.m_20182_().m_82549_(forward.m_82490_(3.0D));
            level.m_8767_(ParticleTypes.f_123766_, center.f_82479_, this.mob.m_20186_() + 1.0D, center.f_82481_, 6, 2.5D, 0.5D, 2.5D, 0.0D);
        }
    }

    /**
     * POST_ATTACK_DELAY of 0 means the next decision can be made on the very next call.
     */
    private void finishAttack() {
        resetAttack();
        this.mob.setAttacking(false);
        decisionDelay = POST_ATTACK_DELAY;
    }

    /**
     * Clears every per-attack field, including a pending weapon switch and combo link, but leaves
     * cooldowns untouched.
     */
    private void resetAttack() {
        action = ACTION_NONE;
        comboStep = 0;
        attackTicks = 0;
        hitTimer = -1;
        hitDone = false;
        comboLinkDelay = 0;
        transformDelay = 0;
        preparedSpecial = ACTION_NONE;
    }
}
