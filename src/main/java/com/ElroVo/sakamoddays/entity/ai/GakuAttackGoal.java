/*
 * Runs a mob's fight against the target returned by m_5448_ as a state machine kept in fields and
 * advanced once per call of m_8037_. On each call the first branch that applies acts: a running
 * attack, the next step of a four-step normal chain, adaptive pursuit, a short decision delay, a
 * pressure-triggered super heavy, a feint, a multi-jump, and finally a choice by distance. An
 * attack begins with prepareAttackStart plus one start method and is advanced either by the shared
 * hit-timer path or by its own tick method. It ends in finishAttack, which records
 * lastCombatAction, sets a cooldown and may queue pursuit. Hit methods gather living entities in a
 * box, filter them, then deal damage and push velocity; three of them also clear or launch blocks,
 * and m_8041_ clears most of this state.
 */
package com.ElroVo.sakamoddays.entity.ai;

import com.ElroVo.sakamoddays.combat.GakuHitEffects;
import com.ElroVo.sakamoddays.combat.MeleeClashHelper;
import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Each start method clears the other attack-mode flags (heavy, jump, super heavy, sunkei), so at
 * most one is set. No mode flag set while attacking means a normal chain step, and m_8037_
 * dispatches on these flags in a fixed order.
 */
public class GakuAttackGoal extends Goal {
    private final GakuEntity mob;
    /**
     * Base speed. Every m_5624_ call in this class passes it scaled by one of the multipliers
     * below, except doCooldownMovement, which passes it unscaled.
     */
    private final double moveSpeed;

    private static final double WALK_SPEED_MULTIPLIER = 0.75;
    private static final double RUN_SPEED_MULTIPLIER = 1.45;

    /**
     * Distance bands used by m_8037_: at 6 or less an attack is chosen, and from just over 6 to
     * under 10 the mob runs in at moveSpeed times 1.45. From 10 to 15 a long-range attack is
     * chosen, and beyond 15 it runs again. At distance 12, for example, selectNextCombatAction
     * picks a jump or a super heavy without closing in first.
     */
    private static final double CLOSE_ATTACK_RANGE = 6.0;
    private static final double LONG_RANGE_ATTACK_MIN = 10.0;
    private static final double LONG_RANGE_ATTACK_MAX = 15.0;
    private static final double APPROACH_SLOW_RANGE = 8.0;
    private static final double APPROACH_SLOW_MULTIPLIER = 0.55;
    /**
     * Fraction of horizontal velocity kept by prepareAttackStart. A mob moving at 0.5 along x
     * enters an attack at 0.19 along x, and its vertical velocity is left as it was.
     */
    private static final double ATTACK_START_MOMENTUM_MULTIPLIER = 0.38;

    /**
     * Normal hit: 30 damage to entities within 7 blocks of the mob (plus grace for the main
     * target). Candidates are searched in a box centred 3.5 blocks ahead, with a horizontal
     * half-width of 3 plus 1.25. NORMAL_COOLDOWN is the cooldown set after the chain ends.
     */
    private static final float NORMAL_DAMAGE = 30.0F;
    private static final double NORMAL_HIT_RANGE = 7.0;
    private static final double NORMAL_HIT_WIDTH = 3.0;
    private static final int NORMAL_COOLDOWN = 1;

    private static final float HEAVY_ATTACK_CHANCE = 0.20F;
    /**
     * A heavy lands when hitTimer, set to 4, reaches zero, which is on the fourth attacking call
     * after startHeavyAttack. finishAttack gives a finished heavy JUMP_COOLDOWN.
     */
    private static final int HEAVY_HIT_DELAY = 4;
    private static final int HEAVY_COOLDOWN = 10;

    /**
     * Heavy area: entities inside the mob's bounding box grown by 7 horizontally and 3 vertically,
     * kept only if they lie within a horizontal circle of radius 7 around the mob's position.
     */
    private static final double HEAVY_RADIUS = 7.0;
    private static final double HEAVY_VERTICAL_RANGE = 3.0;

    private static final float HEAVY_DAMAGE = 40.0F;
    private static final double HEAVY_KNOCKBACK = 4.5;

    /**
     * Jump attack launch velocity: the horizontal unit vector toward the target times 0.55, with
     * 1.20 upward.
     */
    private static final double JUMP_UP_POWER = 1.20;
    private static final double JUMP_FORWARD_POWER = 0.55;
    /**
     * Diving starts once vertical velocity falls to 0.05 or less, near the top of the arc. From
     * then on, each airborne call aims the mob at the target's feet at speed 4.20.
     */
    private static final double JUMP_DIVE_START_Y_SPEED = 0.05;
    private static final double JUMP_DIVE_POWER = 4.20;
    /**
     * Upper bound on the dive's vertical velocity. For a target level with the mob, a unit
     * direction y of about -0.1 gives -0.42, which is clamped to -0.75 so the dive still descends
     * firmly. A steep -0.6 gives -2.52 and is kept.
     */
    private static final double JUMP_MIN_DOWN_POWER = -0.75;
    /**
     * The slam hits every living entity in the bounding box grown by 6 horizontally and 2
     * vertically, with no circle or facing test.
     */
    private static final double JUMP_HIT_RADIUS = 6.0;
    private static final float JUMP_DAMAGE = 35.0F;
    private static final double JUMP_KNOCKBACK = 5.0;
    /**
     * After landing, horizontal velocity is zeroed for the first 5 of the 13 landing-animation
     * calls.
     */
    private static final int JUMP_LANDING_LOCK = 5;
    private static final int JUMP_COOLDOWN = 10;

    /**
     * Super heavy lunges along the look vector, with the horizontal parts times 7.5 and the
     * vertical part times 1.5. On the first following attacking call, velocity is cut to 35% and
     * the sweep resolves.
     */
    private static final double SUPER_HEAVY_HORIZONTAL_POWER = 7.50;
    private static final double SUPER_HEAVY_VERTICAL_POWER = 1.50;
    private static final int SUPER_HEAVY_HIT_DELAY = 1;
    /**
     * Sweep area: a horizontal circle of radius 5 inside a box grown by 5 horizontally and 4
     * vertically, dealing 50 damage with 12.5 outward knockback.
     */
    private static final double SUPER_HEAVY_RADIUS = 5.0;
    private static final double SUPER_HEAVY_VERTICAL_RANGE = 4.0;
    private static final float SUPER_HEAVY_DAMAGE = 50.0F;
    private static final double SUPER_HEAVY_KNOCKBACK = 12.5;
    private static final int SUPER_HEAVY_COOLDOWN = 15;

    /**
     * Sunkei resolves when sunkeiTimer, set to 3, reaches zero. The hit area is a box centred 1.5
     * blocks ahead and 1 up, with a half-width of 3.5 plus 1.25, and entities are kept only within
     * 6 blocks.
     */
    private static final int SUNKEI_HIT_DELAY = 3;
    private static final double SUNKEI_RANGE = 6.0;
    private static final double SUNKEI_WIDTH = 3.5;
    private static final float SUNKEI_DAMAGE = 37.5F;
    private static final double SUNKEI_KNOCKBACK = 7.5;
    private static final int SUNKEI_COOLDOWN = 5;

    /**
     * Multi-jump: after the ground launch, the first air jump comes on the fourth airborne call
     * (three countdown calls first), and later ones on every fifth call, up to 4 air jumps. The
     * sequence ends on landing or after more than 30 calls, then blocks new sequences for 20
     * calls.
     */
    private static final int MAX_AIR_JUMPS = 4;
    private static final double MULTI_JUMP_INITIAL_UP_POWER = 0.25;
    private static final double MULTI_JUMP_INITIAL_FORWARD_POWER = 0.35;
    private static final double MULTI_JUMP_FORWARD_POWER = 2.0;
    private static final double MULTI_JUMP_SIDE_POWER = 1.45;
    private static final double MULTI_JUMP_UP_POWER = 0.38;
    private static final int MULTI_JUMP_INTERVAL = 4;
    private static final int MULTI_JUMP_FIRST_DELAY = 3;
    private static final int MULTI_JUMP_COOLDOWN = 20;
    private static final double MULTI_JUMP_MIN_DISTANCE = 2.5;
    private static final double MULTI_JUMP_MAX_DISTANCE = 20.0;
    /**
     * Start chance per eligible call is 12% for a target that is not high. It rises to 85% when
     * the target is at least 2.5 blocks above, and the allowed range then widens from 20 to 28.
     */
    private static final float MULTI_JUMP_START_CHANCE = 0.12F;
    private static final int MULTI_JUMP_MAX_SEQUENCE_TICKS = 30;

    /**
     * A target whose Y is at least 2.5 above the mob's counts as high. A high target blocks feints
     * and pressure super heavies, and makes multi-jumps likelier, more often forward and higher
     * (0.50 launch, 0.72 per air jump).
     */
    private static final double HIGH_TARGET_Y_THRESHOLD = 2.5;
    private static final double HIGH_TARGET_MULTI_JUMP_MAX_DISTANCE = 28.0;
    private static final float HIGH_TARGET_MULTI_JUMP_CHANCE = 0.85F;
    private static final double HIGH_TARGET_INITIAL_UP_POWER = 0.50;
    private static final double HIGH_TARGET_AIR_UP_POWER = 0.72;

    /**
     * Pressure counters. closePressureTicks fills by one per non-attacking call within 7 blocks
     * and triggers at 45; stuckPursuitTicks fills when the mob barely moves while chasing and
     * triggers at 16. A trigger rolls for a super heavy at 60% if stuck, otherwise 35%, and a
     * success blocks further pressure super heavies for 90 calls.
     */
    private static final double PRESSURE_CLOSE_RANGE = 7.0;
    private static final int PRESSURE_CLOSE_TICKS = 45;
    private static final int PRESSURE_STUCK_TICKS = 16;
    private static final float PRESSURE_CLOSE_SUPER_HEAVY_CHANCE = 0.35F;
    private static final float PRESSURE_STUCK_SUPER_HEAVY_CHANCE = 0.60F;
    private static final int PRESSURE_SUPER_HEAVY_COOLDOWN = 90;
    /**
     * Squared horizontal step at or below which a call counts as stuck; 0.0025 corresponds to a
     * step of 0.05 blocks.
     */
    private static final double PRESSURE_MOVE_EPSILON_SQR = 0.0025;

    /**
     * Feint: 1% chance per eligible call at a distance of 3 to 14. The mob retreats to 10 blocks
     * (at most 24 calls), orbits for 72 calls, then closes in at 1.9 times moveSpeed for at most
     * 40 calls, after which a 160-call cooldown applies.
     */
    private static final float FEINT_START_CHANCE = 0.01F;
    private static final double FEINT_MIN_START_DISTANCE = 3.0;
    private static final double FEINT_MAX_START_DISTANCE = 14.0;
    private static final double FEINT_RETREAT_DISTANCE = 10.0;
    private static final double FEINT_RETREAT_SPEED = 1.20;
    private static final double FEINT_ORBIT_SPEED = 3.50;
    private static final double FEINT_ORBIT_DISTANCE_CORRECTION = 0.16;
    private static final int FEINT_ORBIT_TICKS = 72;
    private static final double FEINT_CLOSE_SPEED_MULTIPLIER = 1.90;
    private static final int FEINT_RETREAT_MAX_TICKS = 24;
    private static final int FEINT_CLOSE_MAX_TICKS = 40;
    private static final int FEINT_COOLDOWN = 160;

    /**
     * Pause after an attack before the next choice: COMBAT_DECISION_DELAY_MIN plus a random offset
     * drawn from the span between the two bounds.
     */
    private static final int COMBAT_DECISION_DELAY_MIN = 2;
    private static final int COMBAT_DECISION_DELAY_MAX = 6;
    /**
     * Chances, checked in finishAttack, that a heavy, or a sunkei that damaged someone, is
     * followed by adaptive pursuit. Pursuit runs at 2.25 times moveSpeed until the mob is within 5
     * blocks, the target is beyond 18, or 50 calls have passed.
     */
    private static final float HEAVY_PURSUIT_CHANCE = 0.55F;
    private static final float SUNKEI_PURSUIT_CHANCE = 0.70F;
    private static final double ADAPTIVE_PURSUIT_SPEED_MULTIPLIER = 2.25;
    private static final double ADAPTIVE_PURSUIT_STOP_RANGE = 5.0;
    private static final double ADAPTIVE_PURSUIT_MAX_DISTANCE = 18.0;
    private static final int ADAPTIVE_PURSUIT_MAX_TICKS = 50;

    /**
     * Calls left before a new attack may be chosen. m_8037_ decrements it only after
     * combatDecisionDelay and adaptive pursuit have passed.
     */
    private int cooldownTicks = 0;
    /**
     * Countdown to the hit for normal and heavy attacks. Zero means nothing is pending on the
     * shared path, so sunkei, jump and super heavy set it to 0 and use their own timers.
     */
    private int hitTimer = 0;
    /**
     * Animation calls left. An attack on the shared, sunkei or super heavy path ends only once
     * this is zero and its hit flag is set.
     */
    private int attackAnimationTicks = 0;
    private boolean attackHitProcessed = false;
    /**
     * Step of the normal chain, 0 to 3. finishAttack advances it and resets it after step 3; the
     * other start methods set it to 0.
     */
    private int combo = 0;
    /**
     * True from prepareAttackStart or startNormalAttack until finishAttack. While it is true,
     * m_8037_ only advances the current attack.
     */
    private boolean attacking = false;
    /**
     * True for the whole normal chain, including the one-call gaps between steps when attacking is
     * false.
     */
    private boolean normalComboActive = false;
    private int normalComboDelay = 0;
    /**
     * Last finished attack kind, read by selectNextCombatAction: 0 none, 1 normal chain, 2 heavy,
     * 3 jump, 4 super heavy, 5 sunkei.
     */
    private int lastCombatAction = 0;

    /**
     * Calls to wait, strafing, before the next choice. Set by scheduleNextCombatDecision and
     * cleared by startAdaptivePursuit.
     */
    private int combatDecisionDelay = 0;
    private boolean adaptivePursuitActive = false;
    private int adaptivePursuitTicks = 0;
    /**
     * Set when doSunkeiAttack damages anything, so finishAttack can offer pursuit; cleared at the
     * end of finishAttack.
     */
    private boolean sunkeiComboHitConfirmed = false;

    private boolean heavyAttack = false;
    private boolean jumpAttack = false;
    /**
     * jumpAirborne becomes true on the first call off the ground. jumpWasOnGround holds the
     * previous call's ground state, so a landing is detected as a change, not as merely standing.
     */
    private boolean jumpAirborne = false;
    private boolean jumpWasOnGround = true;
    private boolean jumpDiving = false;
    /**
     * A jumpLandingAnimationTicks value above zero means the slam has happened and the jump attack
     * is only waiting out its landing.
     */
    private int jumpLandingLockTicks = 0;
    private int jumpLandingAnimationTicks = 0;
    private boolean superHeavyAttack = false;
    private int superHeavyTimer = 0;
    private boolean superHeavyHitProcessed = false;
    private boolean sunkeiAttack = false;
    private int sunkeiTimer = 0;
    private boolean sunkeiHitProcessed = false;

    private boolean combatMultiJumpActive = false;
    /**
     * Separates the initial wait on the ground from flight, so touching the ground ends the
     * sequence only after the mob has left it.
     */
    private boolean combatMultiJumpWasAirborne = false;
    private int airJumpCount = 0;
    private int multiJumpIntervalTicks = 0;
    private int multiJumpCooldownTicks = 0;
    private int multiJumpSequenceTicks = 0;
    /**
     * Direction of the last air jump: 0 forward, 1 left, 2 right.
     */
    private int multiJumpDirection = 0;

    private int closePressureTicks = 0;
    private int stuckPursuitTicks = 0;
    private int pressureSuperHeavyCooldownTicks = 0;
    /**
     * Position from the previous call, compared with the current one to detect a stalled chase. It
     * is null until the first sample and after a reset.
     */
    private Vec3 lastPressurePosition = null;

    private boolean feintSequenceActive = false;
    /**
     * Feint phase: 0 retreat, 1 orbit, 2 close in; any other value ends the feint.
     */
    private int feintPhase = 0;
    private int feintPhaseTicks = 0;
    private int feintCooldownTicks = 0;
    /**
     * Sign of the orbit tangent, chosen at random for each feint, so the orbit can go either way
     * around the target.
     */
    private double feintOrbitDirection = 1.0;

    /**
     * Facing computed by lockFacingToTarget and reapplied by keepLockedFacing. This keeps the
     * super heavy on its starting heading, and keeps sunkei on its last heading if the target is
     * lost.
     */
    private float lockedYaw = 0.0F;
    private float lockedPitch = 0.0F;

    /**
     * Strafe sign for doCooldownMovement and the calls left until it is rerolled. finishAttack
     * sets the counter to 0, so each cooldown starts with a fresh roll.
     */
    private float cooldownStrafeDirection = 1.0F;
    private int cooldownStrafeChangeTicks = 0;

    public GakuAttackGoal(GakuEntity mob, double moveSpeed) {
        this.mob = mob;
        this.moveSpeed = moveSpeed;
        // Passes MOVE and LOOK to m_7021_ as this goal's flag set.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Returns true only when m_5448_ gives a target and that target's m_6084_ is true; m_8045_
     * below applies the identical test.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    /**
     * Runs one step of the state machine. Each branch that acts returns, so later branches wait
     * for a following call.
     */
    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();

        // A missing target does nothing here; the state is not reset until m_8041_.
        if (target == null) {
            return;
        }

        // Head turning is skipped during attacks because attacks set yaw and pitch directly
        // through lockFacingToTarget or keepLockedFacing.
        if (!attacking) {
            mob.m_21563_().m_24960_(target, 40.0F, 40.0F);
        }

        // The pressure counters update even while attacking, so they decay during attacks rather
        // than freeze.
        updateEnvironmentalPressure(target);

        if (attacking) {
            // Jump, super heavy and sunkei have their own tick methods; only normal and heavy
            // attacks fall through to the shared hit-timer path below.
            mob.m_21573_().m_26573_();

            if (jumpAttack) {
                tickJumpAttack(target);
                return;
            }

            if (superHeavyAttack) {
                tickSuperHeavyAttack();
                return;
            }

            if (sunkeiAttack) {
                tickSunkeiAttack();
                return;
            }

            // The aim lead equals the calls left before the hit, kept within 1 to 3. A heavy with
            // hitTimer 4 aims 3 calls ahead, and once the hit is past (hitTimer 0) the lead is 1.
            double predictionTicks = Math.max(1.0, Math.min(3.0, hitTimer));
            lockFacingToTarget(target, predictionTicks);

            // Light, limited ground prediction for normal attacks and heavy hits.
            // It acts only just before the actual moment of the hit.
            if (!attackHitProcessed && hitTimer <= 3) {
                SakaCombatPrediction.applyGroundTracking(
                    mob,
                    target,
                    predictionTicks,
                    0.34,
                    0.72
                );
            }

            // Counts attacking calls on the mob; each start method and finishAttack reset it to 0.
            mob.setAttackTicks(mob.getAttackTicks() + 1);

            // The hit resolves on the call where hitTimer drops to 0, and attackHitProcessed makes
            // it resolve only once. A step-3 normal attack starts with hitTimer 2, so it hits on
            // its second attacking call.
            if (!attackHitProcessed && hitTimer > 0) {
                hitTimer--;

                if (hitTimer == 0) {
                    attackHitProcessed = true;

                    // Re-aims with a one-call lead just before the hit, so the facing used by the
                    // hit box is current.
                    lockFacingToTarget(target, 1.0);

                    // Heavy hits deal damage before blocks are removed. The clash cancel is
                    // checked only for normal attacks, which armed it in startNormalAttack.
                    if (heavyAttack) {
                        doHeavyAttack();
                        breakHeavyAttackBlocks();
                    } else {
                        boolean canceledByClash = MeleeClashHelper.consumeClashCancel(mob);

                        if (!canceledByClash) {
                            // Only the fourth step of the chain (combo 3) keeps knockback; earlier
                            // steps restore the target's previous velocity inside
                            // doNormalAttackHit.
                            boolean allowKnockback = combo >= 3;
                            doNormalAttackHit(allowKnockback);
                        }
                    }
                }
            }

            if (attackAnimationTicks > 0) {
                attackAnimationTicks--;
            }

            // Ending needs both the animation counter at 0 and the hit done. Step 0 has hitTimer 1
            // and animation 2: the first call hits and leaves animation 1, and the second call
            // brings it to 0 and calls finishAttack.
            if (attackAnimationTicks <= 0 && attackHitProcessed) {
                finishAttack();
            }

            return;
        }

        // Gap between chain steps. finishAttack sets normalComboDelay to 1, so the next call
        // counts it to 0, re-aims and starts the next step without a new decision.
        if (normalComboActive && normalComboDelay > 0) {
            normalComboDelay--;
            mob.m_21563_().m_24960_(target, 60.0F, 40.0F);

            if (normalComboDelay <= 0) {
                lockFacingToTarget(target);
                startNormalAttack();
            }

            return;
        }

        // Pursuit runs before the decision delay and the cooldown. When it gives up it returns
        // false and the rest of this call proceeds.
        if (tickAdaptivePursuit(target)) {
            return;
        }

        // While the decision delay runs, cooldownTicks is not counted down, so the two waits
        // follow one another.
        if (combatDecisionDelay > 0) {
            combatDecisionDelay--;

            doCooldownMovement(target, mob.m_20280_(target));
            return;
        }

        // Feint and pressure starts refuse while this is above zero, but a running feint
        // continues. tickCombatMultiJump does not check it, so a multi-jump may begin during
        // cooldown.
        if (cooldownTicks > 0) {
            cooldownTicks--;
        }

        // Pressure is checked before the feint cooldown countdown and the feint, so a pressure
        // super heavy takes this call's place.
        if (tryStartPressureSuperHeavy(target)) {
            return;
        }

        if (feintCooldownTicks > 0) {
            feintCooldownTicks--;
        }

        if (tickFeintSequence(target)) {
            return;
        }

        if (tickCombatMultiJump(target)) {
            return;
        }

        // The value from m_20280_ is square-rooted below, so it is a squared distance.
        double distanceSqr = mob.m_20280_(target);

        if (cooldownTicks > 0) {
            doCooldownMovement(target, distanceSqr);
            return;
        }

        double distance = Math.sqrt(distanceSqr);

        // Both attack bands call startAttack. Between them (over 6, under 10) and beyond 15 the
        // mob runs in, so a target at distance 8 is approached until it is within 6.
        if (distance <= CLOSE_ATTACK_RANGE) {
            mob.m_21573_().m_26573_();
            startAttack(target);
            return;
        }

        if (distance < LONG_RANGE_ATTACK_MIN) {
            mob.m_21573_().m_5624_(target, moveSpeed * RUN_SPEED_MULTIPLIER);
            return;
        }

        if (distance <= LONG_RANGE_ATTACK_MAX) {
            mob.m_21573_().m_26573_();
            startAttack(target);
            return;
        }

        mob.m_21573_().m_5624_(target, moveSpeed * RUN_SPEED_MULTIPLIER);
    }

    /**
     * Returns true when pursuit used this call. Within 5 blocks it stops and picks an attack at
     * once, skipping the decision delay; beyond 18 blocks or after 50 calls it ends and returns
     * false, letting m_8037_ continue.
     */
    private boolean tickAdaptivePursuit(LivingEntity target) {
        if (!adaptivePursuitActive) {
            return false;
        }

        if (target == null || !target.m_6084_()) {
            stopAdaptivePursuit();
            return false;
        }

        adaptivePursuitTicks++;
        mob.m_21563_().m_24960_(target, 90.0F, 70.0F);

        double distance = mob.m_20270_(target);

        if (distance <= ADAPTIVE_PURSUIT_STOP_RANGE) {
            stopAdaptivePursuit();
            mob.m_21573_().m_26573_();
            // The distance is at most 5 here, so selectNextCombatAction takes its close-range
            // branch, which starts an attack in each of its cases.
            selectNextCombatAction(target);
            return true;
        }

        if (distance > ADAPTIVE_PURSUIT_MAX_DISTANCE || adaptivePursuitTicks >= ADAPTIVE_PURSUIT_MAX_TICKS) {
            stopAdaptivePursuit();
            return false;
        }

        mob.m_21573_().m_5624_(target, moveSpeed * ADAPTIVE_PURSUIT_SPEED_MULTIPLIER);
        return true;
    }

    /**
     * Clears both waits so the following attack is not held back. finishAttack calls this after
     * setting cooldownTicks, and this overrides that value.
     */
    private void startAdaptivePursuit() {
        adaptivePursuitActive = true;
        adaptivePursuitTicks = 0;

        combatDecisionDelay = 0;
        cooldownTicks = 0;
    }

    private void stopAdaptivePursuit() {
        adaptivePursuitActive = false;
        adaptivePursuitTicks = 0;
    }

    /**
     * Picks and starts one attack from distance and lastCombatAction, with one roll compared
     * against cumulative cutoffs. Within 6 blocks it chooses normal, heavy or sunkei, and from 10
     * to 15 jump or super heavy. At any other distance it starts nothing and attacking stays
     * false.
     */
    private void selectNextCombatAction(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return;
        }

        double distance = mob.m_20270_(target);
        float roll = mob.m_217043_().m_188501_();

        if (distance <= CLOSE_ATTACK_RANGE) {
            // After a normal chain: 20% normal, 50% heavy, 30% sunkei, making a second chain in a
            // row less likely.
            if (lastCombatAction == 1) {
                if (roll < 0.20F) {
                    prepareAttackStart(target);
                    startNormalAttack();
                } else if (roll < 0.70F) {
                    prepareAttackStart(target);
                    startHeavyAttack();
                } else {
                    prepareAttackStart(target);
                    startSunkeiAttack(target);
                }

                return;
            }

            // After a heavy: 55% normal, 15% heavy, 30% sunkei.
            if (lastCombatAction == 2) {
                if (roll < 0.55F) {
                    prepareAttackStart(target);
                    startNormalAttack();
                } else if (roll < 0.70F) {
                    prepareAttackStart(target);
                    startHeavyAttack();
                } else {
                    prepareAttackStart(target);
                    startSunkeiAttack(target);
                }

                return;
            }

            // After a sunkei: 35% normal, 50% heavy, 15% sunkei.
            if (lastCombatAction == 5) {
                if (roll < 0.35F) {
                    prepareAttackStart(target);
                    startNormalAttack();
                } else if (roll < 0.85F) {
                    prepareAttackStart(target);
                    startHeavyAttack();
                } else {
                    prepareAttackStart(target);
                    startSunkeiAttack(target);
                }

                return;
            }

            // With no matching history (none, jump or super heavy): 30% normal, 40% heavy, 30%
            // sunkei.
            if (roll < 0.30F) {
                prepareAttackStart(target);
                startNormalAttack();
            } else if (roll < 0.70F) {
                prepareAttackStart(target);
                startHeavyAttack();
            } else {
                prepareAttackStart(target);
                startSunkeiAttack(target);
            }

            return;
        }

        // Long band after a heavy or sunkei: 65% jump, 35% super heavy.
        if (distance >= LONG_RANGE_ATTACK_MIN && distance <= LONG_RANGE_ATTACK_MAX) {
            if (lastCombatAction == 2 || lastCombatAction == 5) {
                if (roll < 0.65F) {
                    prepareAttackStart(target);
                    startJumpAttack(target);
                } else {
                    prepareAttackStart(target);
                    startSuperHeavyAttack(target);
                }

                return;
            }

            // After a jump: 35% jump, 65% super heavy. With any other history the split is even.
            if (lastCombatAction == 3) {
                if (roll < 0.35F) {
                    prepareAttackStart(target);
                    startJumpAttack(target);
                } else {
                    prepareAttackStart(target);
                    startSuperHeavyAttack(target);
                }

                return;
            }

            if (roll < 0.50F) {
                prepareAttackStart(target);
                startSuperHeavyAttack(target);
            } else {
                prepareAttackStart(target);
                startJumpAttack(target);
            }

            return;
        }
    }

    /**
     * Must run before startHeavyAttack, startSunkeiAttack, startJumpAttack and
     * startSuperHeavyAttack, because only this method and startNormalAttack set attacking. Without
     * it, the mode flag would be set but m_8037_ would never reach that attack's tick method. It
     * also trims horizontal momentum and locks facing with no lead.
     */
    private void prepareAttackStart(LivingEntity target) {
        mob.setAttackTicks(0);
        attacking = true;

        mob.m_21573_().m_26573_();

        Vec3 movement = mob.m_20184_();
        mob.m_20334_(
            movement.f_82479_ * ATTACK_START_MOMENTUM_MULTIPLIER,
            movement.f_82480_,
            movement.f_82481_ * ATTACK_START_MOMENTUM_MULTIPLIER
        );
        mob.f_19864_ = true;
        mob.f_19812_ = true;

        lockFacingToTarget(target);
    }

    /**
     * Returns true while a feint runs, or when one starts this call. During a feint it drives
     * velocity directly through three phases while the head stays on the target.
     */
    private boolean tickFeintSequence(LivingEntity target) {
        if (feintSequenceActive) {
            mob.m_21573_().m_26573_();
            mob.m_21563_().m_24960_(target, 90.0F, 70.0F);

            double distance = mob.m_20270_(target);
            feintPhaseTicks++;

            if (feintPhase == 0) {
                Vec3 away = mob.m_20182_().m_82546_(target.m_20182_());
                Vec3 horizontalAway = new Vec3(away.f_82479_, 0.0, away.f_82481_);

                // Skips the push when the mob is on the target's column, where the away vector
                // cannot be normalised.
                if (horizontalAway.m_82556_() > 0.001) {
                    horizontalAway = horizontalAway.m_82541_();
                    mob.m_20334_(
                        horizontalAway.f_82479_ * FEINT_RETREAT_SPEED,
                        mob.m_20184_().f_82480_,
                        horizontalAway.f_82481_ * FEINT_RETREAT_SPEED
                    );
                    mob.f_19864_ = true;
                    mob.f_19812_ = true;
                }

                // Leaves the retreat at 10 blocks or after 24 calls, whichever comes first.
                if (distance >= FEINT_RETREAT_DISTANCE || feintPhaseTicks >= FEINT_RETREAT_MAX_TICKS) {
                    feintPhase = 1;
                    feintPhaseTicks = 0;
                }

                return true;
            }

            if (feintPhase == 1) {
                Vec3 towardTarget = target.m_20182_().m_82546_(mob.m_20182_());
                Vec3 radial = new Vec3(towardTarget.f_82479_, 0.0, towardTarget.f_82481_);

                if (radial.m_82556_() <= 0.001) {
                    finishFeintSequence();
                    return true;
                }

                radial = radial.m_82541_();
                // The tangent is the radial direction turned a quarter circle in the horizontal
                // plane (its dot product with the radial vector is zero), signed by
                // feintOrbitDirection.
                Vec3 tangent = new Vec3(-radial.f_82481_ * feintOrbitDirection, 0.0, radial.f_82479_ * feintOrbitDirection);

                // The radial correction keeps the orbit near 10 blocks. At distance 12 the error
                // of 2 adds 0.32 toward the target, and at 8 it adds 0.32 away, on top of a
                // sideways speed of 3.5.
                double distanceError = distance - FEINT_RETREAT_DISTANCE;
                Vec3 orbitMovement = tangent.m_82490_(FEINT_ORBIT_SPEED)
                        .m_82549_(radial.m_82490_(distanceError * FEINT_ORBIT_DISTANCE_CORRECTION));

                mob.m_20334_(
                    orbitMovement.f_82479_,
                    mob.m_20184_().f_82480_,
                    orbitMovement.f_82481_
                );
                mob.f_19864_ = true;
                mob.f_19812_ = true;

                if (feintPhaseTicks >= FEINT_ORBIT_TICKS) {
                    feintPhase = 2;
                    feintPhaseTicks = 0;
                }

                return true;
            }

            if (feintPhase == 2) {
                // Closing in ends at 6.5 blocks, or after 40 calls.
                if (distance <= CLOSE_ATTACK_RANGE + 0.5) {
                    finishFeintSequence();
                    return true;
                }

                mob.m_21573_().m_5624_(target, moveSpeed * FEINT_CLOSE_SPEED_MULTIPLIER);

                if (feintPhaseTicks >= FEINT_CLOSE_MAX_TICKS) {
                    finishFeintSequence();
                }

                return true;
            }

            finishFeintSequence();
            return true;
        }

        // Start conditions: no other mode active, m_20096_ true, no attack or feint cooldown,
        // target not high, distance 3 to 14, and a 1% roll.
        if (attacking || normalComboActive || combatMultiJumpActive || adaptivePursuitActive) {
            return false;
        }

        if (!mob.m_20096_()) {
            return false;
        }

        if (cooldownTicks > 0 || feintCooldownTicks > 0) {
            return false;
        }

        double distance = mob.m_20270_(target);
        double verticalDifference = target.m_20186_() - mob.m_20186_();

        if (verticalDifference >= HIGH_TARGET_Y_THRESHOLD) {
            return false;
        }

        if (distance < FEINT_MIN_START_DISTANCE || distance > FEINT_MAX_START_DISTANCE) {
            return false;
        }

        if (mob.m_217043_().m_188501_() >= FEINT_START_CHANCE) {
            return false;
        }

        startFeintSequence();
        return true;
    }

    private void startFeintSequence() {
        feintSequenceActive = true;
        feintPhase = 0;
        feintPhaseTicks = 0;
        feintOrbitDirection = mob.m_217043_().m_188499_() ? 1.0 : -1.0;

        mob.m_21573_().m_26573_();
    }

    /**
     * Sets the 160-call feint cooldown and keeps only a quarter of horizontal velocity, so the
     * orbit's speed does not carry into the next action.
     */
    private void finishFeintSequence() {
        feintSequenceActive = false;
        feintPhase = 0;
        feintPhaseTicks = 0;
        feintCooldownTicks = FEINT_COOLDOWN;

        Vec3 movement = mob.m_20184_();
        mob.m_20334_(movement.f_82479_ * 0.25, movement.f_82480_, movement.f_82481_ * 0.25);
        mob.f_19864_ = true;
        mob.f_19812_ = true;
    }

    /**
     * Returns true while a multi-jump takes this call. The cooldown counts down whenever no attack
     * is running, even while other modes are active.
     */
    private boolean tickCombatMultiJump(LivingEntity target) {
        if (attacking) {
            return false;
        }

        if (multiJumpCooldownTicks > 0) {
            multiJumpCooldownTicks--;
        }

        if (combatMultiJumpActive) {
            multiJumpSequenceTicks++;
            mob.m_21563_().m_24960_(target, 60.0F, 40.0F);

            if (!mob.m_20096_()) {
                combatMultiJumpWasAirborne = true;
            }

            // Touching the ground after being airborne ends the sequence; returning false lets the
            // rest of m_8037_ act on this call.
            if (mob.m_20096_() && combatMultiJumpWasAirborne) {
                finishCombatMultiJump();
                return false;
            }

            if (multiJumpSequenceTicks > MULTI_JUMP_MAX_SEQUENCE_TICKS) {
                finishCombatMultiJump();
                return false;
            }

            // Until the ground launch lifts the mob, the sequence just waits.
            if (!combatMultiJumpWasAirborne) {
                return true;
            }

            // After the fourth air jump, the mob stays in the sequence until it lands or the
            // 30-call limit ends it.
            if (airJumpCount >= MAX_AIR_JUMPS) {
                return true;
            }

            if (multiJumpIntervalTicks > 0) {
                multiJumpIntervalTicks--;
                return true;
            }

            Vec3 towardTarget = target.m_20182_().m_82546_(mob.m_20182_());
            Vec3 forward = new Vec3(towardTarget.f_82479_, 0.0, towardTarget.f_82481_);

            if (forward.m_82556_() <= 0.001) {
                finishCombatMultiJump();
                return false;
            }

            forward = forward.m_82541_();
            // left and right are forward turned a quarter circle each way in the horizontal plane.
            Vec3 left = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
            Vec3 right = new Vec3(forward.f_82481_, 0.0, -forward.f_82479_);

            double verticalDifference = target.m_20186_() - mob.m_20186_();
            boolean targetIsHigh = verticalDifference >= HIGH_TARGET_Y_THRESHOLD;

            // One roll picks the direction: for a normal target 50% forward, 25% left, 25% right;
            // for a high target 80%, 10%, 10%.
            float roll = mob.m_217043_().m_188501_();
            float forwardChance = targetIsHigh ? 0.80F : 0.50F;
            float leftChanceEnd = targetIsHigh ? 0.90F : 0.75F;

            Vec3 moveDirection;
            double horizontalPower;

            if (roll < forwardChance) {
                multiJumpDirection = 0;
                moveDirection = forward;
                horizontalPower = MULTI_JUMP_FORWARD_POWER;
            } else if (roll < leftChanceEnd) {
                multiJumpDirection = 1;
                moveDirection = left;
                horizontalPower = MULTI_JUMP_SIDE_POWER;
            } else {
                multiJumpDirection = 2;
                moveDirection = right;
                horizontalPower = MULTI_JUMP_SIDE_POWER;
            }

            double verticalPower = targetIsHigh ? HIGH_TARGET_AIR_UP_POWER : MULTI_JUMP_UP_POWER;

            // Velocity is replaced, not added, so each air jump sets a fresh heading: forward at
            // 2.0 or sideways at 1.45, with 0.38 or 0.72 upward.
            mob.m_20334_(
                moveDirection.f_82479_ * horizontalPower,
                verticalPower,
                moveDirection.f_82481_ * horizontalPower
            );
            mob.f_19864_ = true;
            mob.f_19812_ = true;

            airJumpCount++;
            multiJumpIntervalTicks = MULTI_JUMP_INTERVAL;
            return true;
        }

        // Starting requires no pursuit, m_20096_ true and no multi-jump cooldown; cooldownTicks is
        // not consulted.
        if (adaptivePursuitActive) {
            return false;
        }

        if (!mob.m_20096_()) {
            return false;
        }

        if (multiJumpCooldownTicks > 0) {
            return false;
        }

        double distance = mob.m_20270_(target);
        double verticalDifference = target.m_20186_() - mob.m_20186_();
        boolean targetIsHigh = verticalDifference >= HIGH_TARGET_Y_THRESHOLD;

        double maxMultiJumpDistance = targetIsHigh
                ? HIGH_TARGET_MULTI_JUMP_MAX_DISTANCE
                : MULTI_JUMP_MAX_DISTANCE;

        // For a normal target the distance must be 2.5 to 20; for a high one, up to 28.
        if (distance < MULTI_JUMP_MIN_DISTANCE || distance > maxMultiJumpDistance) {
            return false;
        }

        float multiJumpChance = targetIsHigh ? HIGH_TARGET_MULTI_JUMP_CHANCE : MULTI_JUMP_START_CHANCE;

        if (mob.m_217043_().m_188501_() >= multiJumpChance) {
            return false;
        }

        combatMultiJumpActive = true;
        combatMultiJumpWasAirborne = false;
        airJumpCount = 0;
        // The first air jump waits for 3 interval counts, which only run once the mob is airborne.
        multiJumpIntervalTicks = MULTI_JUMP_FIRST_DELAY;
        multiJumpSequenceTicks = 0;

        mob.m_21573_().m_26573_();

        Vec3 towardTarget = target.m_20182_().m_82546_(mob.m_20182_());
        Vec3 forward = new Vec3(towardTarget.f_82479_, 0.0, towardTarget.f_82481_);

        // When the mob stands on the target's column, the tiny vector is used unnormalised, so the
        // launch is nearly straight up.
        if (forward.m_82556_() > 0.001) {
            forward = forward.m_82541_();
        }

        double initialUpPower = targetIsHigh ? HIGH_TARGET_INITIAL_UP_POWER : MULTI_JUMP_INITIAL_UP_POWER;

        mob.m_20334_(
            forward.f_82479_ * MULTI_JUMP_INITIAL_FORWARD_POWER,
            initialUpPower,
            forward.f_82481_ * MULTI_JUMP_INITIAL_FORWARD_POWER
        );
        mob.f_19864_ = true;
        mob.f_19812_ = true;

        return true;
    }

    /**
     * Resets the sequence and starts the 20-call cooldown, which tickCombatMultiJump counts down.
     */
    private void finishCombatMultiJump() {
        combatMultiJumpActive = false;
        combatMultiJumpWasAirborne = false;
        airJumpCount = 0;
        multiJumpIntervalTicks = 0;
        multiJumpSequenceTicks = 0;
        multiJumpCooldownTicks = MULTI_JUMP_COOLDOWN;
    }

    /**
     * Feeds the two counters read by tryStartPressureSuperHeavy. Both rise by 1 and fall by 2,
     * with stuck also falling by 1 when not sampled, so brief contact does not build pressure.
     * They are capped at twice their thresholds, 90 and 32, which bounds how long they take to
     * drain.
     */
    private void updateEnvironmentalPressure(LivingEntity target) {
        if (pressureSuperHeavyCooldownTicks > 0) {
            pressureSuperHeavyCooldownTicks--;
        }

        if (target == null || !target.m_6084_()) {
            closePressureTicks = 0;
            stuckPursuitTicks = 0;
            lastPressurePosition = null;
            return;
        }

        double distance = mob.m_20270_(target);

        // Example: 45 consecutive non-attacking calls within 7 blocks reach the close threshold,
        // and one call outside then drops the count to 43.
        if (!attacking && distance <= PRESSURE_CLOSE_RANGE) {
            closePressureTicks = Math.min(closePressureTicks + 1, PRESSURE_CLOSE_TICKS * 2);
        } else {
            closePressureTicks = Math.max(0, closePressureTicks - 2);
        }

        Vec3 currentPosition = mob.m_20182_();

        // A stall is sampled only when there is a previous position, no attack is running,
        // m_21573_().m_26571_() is false and the target is over 3 blocks away.
        if (lastPressurePosition != null
                && !attacking
                && !mob.m_21573_().m_26571_()
                && distance > 3.0) {
            double dx = currentPosition.f_82479_ - lastPressurePosition.f_82479_;
            double dz = currentPosition.f_82481_ - lastPressurePosition.f_82481_;

            double movedHorizontalSqr = dx * dx + dz * dz;

            if (movedHorizontalSqr <= PRESSURE_MOVE_EPSILON_SQR) {
                stuckPursuitTicks = Math.min(stuckPursuitTicks + 1, PRESSURE_STUCK_TICKS * 2);
            } else {
                stuckPursuitTicks = Math.max(0, stuckPursuitTicks - 2);
            }
        } else {
            stuckPursuitTicks = Math.max(0, stuckPursuitTicks - 1);
        }

        // Saved on every call, including during attacks, so the first sample after an attack
        // compares adjacent calls.
        lastPressurePosition = currentPosition;
    }

    /**
     * Turns built-up pressure into a super heavy at any distance. It runs only when no other mode
     * is active, no cooldowns are pending and the target is not high.
     */
    private boolean tryStartPressureSuperHeavy(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }

        if (attacking || normalComboActive || combatMultiJumpActive || feintSequenceActive || adaptivePursuitActive) {
            return false;
        }

        if (cooldownTicks > 0 || pressureSuperHeavyCooldownTicks > 0) {
            return false;
        }

        double verticalDifference = target.m_20186_() - mob.m_20186_();

        if (verticalDifference >= HIGH_TARGET_Y_THRESHOLD) {
            return false;
        }

        boolean closePressure = closePressureTicks >= PRESSURE_CLOSE_TICKS;
        boolean stuckPressure = stuckPursuitTicks >= PRESSURE_STUCK_TICKS;

        if (!closePressure && !stuckPressure) {
            return false;
        }

        // When both counters are triggered, stuck pressure decides the chance.
        float chance = stuckPressure
                ? PRESSURE_STUCK_SUPER_HEAVY_CHANCE
                : PRESSURE_CLOSE_SUPER_HEAVY_CHANCE;

        // A failed roll halves the triggered counters (45/2 gives 22, 16/2 gives 8). Another roll
        // then needs 23 or 8 more calls of pressure instead of retrying on every call.
        if (mob.m_217043_().m_188501_() >= chance) {
            if (closePressure) {
                closePressureTicks = PRESSURE_CLOSE_TICKS / 2;
            }

            if (stuckPressure) {
                stuckPursuitTicks = PRESSURE_STUCK_TICKS / 2;
            }

            return false;
        }

        // Success clears both counters and sets the 90-call pressure cooldown, then starts the
        // attack through the usual prepareAttackStart path.
        closePressureTicks = 0;
        stuckPursuitTicks = 0;
        pressureSuperHeavyCooldownTicks = PRESSURE_SUPER_HEAVY_COOLDOWN;

        prepareAttackStart(target);
        startSuperHeavyAttack(target);
        return true;
    }

    /**
     * Movement between attacks. Beyond 5 blocks it follows the target at moveSpeed; within 5 it
     * stops navigation and calls m_24988_ with a second argument signed by
     * cooldownStrafeDirection.
     */
    private void doCooldownMovement(LivingEntity target, double distanceSqr) {
        mob.m_21563_().m_24960_(target, 40.0F, 40.0F);

        cooldownStrafeChangeTicks--;

        // Rerolls the strafe sign whenever the counter runs out, then sets a new span of 15 plus
        // m_188503_(16) calls; finishAttack zeroes the counter so the first cooldown call rerolls.
        if (cooldownStrafeChangeTicks <= 0) {
            cooldownStrafeDirection = mob.m_217043_().m_188499_() ? 1.0F : -1.0F;
            cooldownStrafeChangeTicks = 15 + mob.m_217043_().m_188503_(16);
        }

        double distance = Math.sqrt(distanceSqr);

        if (distance > 5.0) {
            mob.m_21573_().m_5624_(target, moveSpeed);
            return;
        }

        mob.m_21573_().m_26573_();

        // The threshold is 6 - 3.5 = 2.5 blocks: closer than that, the first argument is -0.55,
        // otherwise 0.20.
        if (distance < CLOSE_ATTACK_RANGE - 3.5) {
            mob.m_21566_().m_24988_(-0.55F, 0.75F * cooldownStrafeDirection);
        } else {
            mob.m_21566_().m_24988_(0.20F, 0.80F * cooldownStrafeDirection);
        }
    }

    private void startAttack(LivingEntity target) {
        selectNextCombatAction(target);
    }

    /**
     * Starts one step of the normal chain at the current combo index. The index resets only when
     * no chain is active, so calls from the combo gap keep counting. Unlike the other start
     * methods, this one sets attacking itself and clears every mode flag.
     */
    private void startNormalAttack() {
        if (!normalComboActive) {
            normalComboActive = true;
            combo = 0;
        }

        attacking = true;
        heavyAttack = false;
        jumpAttack = false;
        superHeavyAttack = false;
        sunkeiAttack = false;
        mob.setAttackTicks(0);

        // Steps 0 to 2 hit on their first attacking call and last 2 calls; step 3 hits on its
        // second call and lasts 3.
        hitTimer = switch (combo) {
            case 0 -> 1;
            case 1 -> 1;
            case 2 -> 1;
            case 3 -> 2;
            default -> 1;
        };
        attackHitProcessed = false;

        attackAnimationTicks = switch (combo) {
            case 0 -> 2;
            case 1 -> 2;
            case 2 -> 2;
            case 3 -> 3;
            default -> 2;
        };

        // Arms the clash check with the same delay as hitTimer; the shared path consumes it on the
        // hit call.
        MeleeClashHelper.armNormalAttack(mob, hitTimer);

        mob.setAttackCombo(combo);
        mob.setAttacking(true);
        mob.playAttackAnimation(combo);

        // The sound is played only when m_5776_ is false.
        if (!mob.m_9236_().m_5776_()) {
            mob.m_9236_().m_6263_(
                    null,
                    mob.m_20185_(),
                    mob.m_20186_(),
                    mob.m_20189_(),
                    ModSounds.GAKU_NORMAL_ATTACK.get(),
                    SoundSource.HOSTILE,
                    0.8F,
                    1.0F
            );
        }
    }

    /**
     * Sets up a heavy that hits on the fourth attacking call and finishes after the fourteenth. It
     * does not set attacking, so callers run prepareAttackStart first.
     */
    private void startHeavyAttack() {
        heavyAttack = true;
        jumpAttack = false;
        superHeavyAttack = false;
        sunkeiAttack = false;
        combo = 0;
        hitTimer = HEAVY_HIT_DELAY;
        attackHitProcessed = false;
        attackAnimationTicks = 14;

        mob.setAttackCombo(4);
        mob.setAttacking(true);
        mob.playAttackAnimation(4);
    }

    private void startSunkeiAttack(LivingEntity target) {
        sunkeiAttack = true;
        heavyAttack = false;
        jumpAttack = false;
        superHeavyAttack = false;
        combo = 0;
        // hitTimer 0 leaves nothing pending on the shared path. The hit is timed by sunkeiTimer (3
        // calls) in tickSunkeiAttack, and the attack lasts 13 calls.
        hitTimer = 0;
        sunkeiHitProcessed = false;
        sunkeiComboHitConfirmed = false;
        sunkeiTimer = SUNKEI_HIT_DELAY;
        attackAnimationTicks = 13;

        mob.setAttackCombo(8);
        mob.setAttacking(true);
        mob.playAttackAnimation(8);
        mob.setAttackTicks(0);

        lockFacingToTarget(target);
    }

    /**
     * Mirrors the shared path using sunkeiTimer: a lead of 1 to 3 calls and ground tracking until
     * the hit, then it waits out the animation.
     */
    private void tickSunkeiAttack() {
        mob.m_21573_().m_26573_();

        LivingEntity target = mob.m_5448_();

        if (target != null && target.m_6084_()) {
            double predictionTicks = Math.max(1.0, Math.min(3.0, sunkeiTimer));
            lockFacingToTarget(target, predictionTicks);

            if (!sunkeiHitProcessed) {
                SakaCombatPrediction.applyGroundTracking(
                    mob,
                    target,
                    predictionTicks,
                    0.32,
                    0.7
                );
            }
        } else {
            // Without a valid target, the last locked heading is reapplied.
            keepLockedFacing();
        }

        mob.setAttackTicks(mob.getAttackTicks() + 1);

        if (!sunkeiHitProcessed && sunkeiTimer > 0) {
            sunkeiTimer--;

            if (sunkeiTimer == 0) {
                doSunkeiAttack();
                sunkeiHitProcessed = true;
            }
        }

        if (attackAnimationTicks > 0) {
            attackAnimationTicks--;
        }

        if (attackAnimationTicks <= 0 && sunkeiHitProcessed) {
            finishAttack();
        }
    }

    /**
     * Hits in a forward cone. Candidates come from a box around a point 1.5 ahead, and must then
     * be within 6 blocks (plus grace for the main target if m_142582_ holds) and roughly in front.
     * Knockback along the look vector is applied whether or not damage succeeded.
     */
    private void doSunkeiAttack() {
        boolean hitAnyEnemy = false;

        LivingEntity mainTarget = mob.m_5448_();

        if (mainTarget != null && mainTarget.m_6084_()) {
            lockFacingToTarget(mainTarget, 1.0);
        }

        Vec3 look = mob.m_20154_().m_82541_();
        Vec3 center = mob.m_20182_().m_82520_(
                look.f_82479_ * 1.50,
                1.0,
                look.f_82481_ * 1.50
        );

        // Box half-sizes: 3.5 + 1.25 = 4.75 horizontally and 1.5 + 1.25 = 2.75 vertically around
        // the centre.
        AABB hitBox = new AABB(
                center.f_82479_ - SUNKEI_WIDTH - 1.25,
                center.f_82480_ - 1.5 - 1.25,
                center.f_82481_ - SUNKEI_WIDTH - 1.25,
                center.f_82479_ + SUNKEI_WIDTH + 1.25,
                center.f_82480_ + 1.5 + 1.25,
                center.f_82481_ + SUNKEI_WIDTH + 1.25
        );

        List<LivingEntity> targets = mob.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != mob && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(mob.m_20182_());
            double distance = difference.m_82553_();

            boolean primaryTarget = target == mainTarget && mob.m_142582_(target);
            double grace = primaryTarget ? SakaCombatPrediction.PRIMARY_TARGET_GRACE : 0.0;

            if (distance > SUNKEI_RANGE + grace) {
                continue;
            }

            // A target at the mob's exact position has no direction and is skipped.
            if (difference.m_82556_() <= 0.001) {
                continue;
            }

            Vec3 direction = difference.m_82541_();
            double dot = look.m_82526_(direction);

            // Cone test: the main target passes at up to about 93 degrees off the look direction
            // (dot -0.05), while others need a dot of 0.35, about 69 degrees.
            if (dot < (primaryTarget ? -0.05 : 0.35)) {
                continue;
            }

            boolean damaged = target.m_6469_(
                    mob.m_269291_().m_269333_(mob),
                    SUNKEI_DAMAGE
            );

            if (damaged) {
                hitAnyEnemy = true;
                GakuHitEffects.spawnExplosionHit(mob, target);
            }

            target.m_20256_(target.m_20184_().m_82520_(
                    look.f_82479_ * SUNKEI_KNOCKBACK,
                    0.35,
                    look.f_82481_ * SUNKEI_KNOCKBACK
            ));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        // Only successful damage confirms the combo for pursuit. The sound below has the same
        // condition, while the particles are spawned on a ServerLevel regardless.
        if (hitAnyEnemy) {
            sunkeiComboHitConfirmed = true;
        }

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            double effectX = mob.m_20185_() + look.f_82479_ * 1.8;
            double effectY = mob.m_20186_() + 1.0;
            double effectZ = mob.m_20189_() + look.f_82481_ * 1.8;

            serverLevel.m_8767_(
                    ParticleTypes.f_123759_,
                    effectX,
                    effectY,
                    effectZ,
                    18,
                    0.7,
                    0.5,
                    0.7,
                    0.08
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123797_,
                    effectX,
                    effectY,
                    effectZ,
                    12,
                    0.5,
                    0.4,
                    0.5,
                    0.15
            );
        }

        if (hitAnyEnemy) {
            mob.m_9236_().m_6263_(
                    null,
                    mob.m_20185_(),
                    mob.m_20186_(),
                    mob.m_20189_(),
                    ModSounds.GAKU_SUNKEI.get(),
                    SoundSource.HOSTILE,
                    1.0F,
                    1.0F
            );
        }
    }

    /**
     * Launches toward the target at 0.55 horizontally and 1.20 up, and records the ground state so
     * tickJumpAttack can detect the landing change.
     */
    private void startJumpAttack(LivingEntity target) {
        jumpAttack = true;
        heavyAttack = false;
        superHeavyAttack = false;
        sunkeiAttack = false;
        combo = 0;
        hitTimer = 0;
        jumpAirborne = false;
        jumpWasOnGround = mob.m_20096_();
        jumpDiving = false;
        jumpLandingLockTicks = 0;
        jumpLandingAnimationTicks = 0;

        mob.setAttackCombo(5);
        mob.setAttacking(true);
        mob.playAttackAnimation(5);
        mob.setAttackTicks(0);

        lockFacingToTarget(target);

        Vec3 towardTarget = target.m_20182_().m_82546_(mob.m_20182_());
        Vec3 horizontal = new Vec3(towardTarget.f_82479_, 0.0, towardTarget.f_82481_);

        // On the target's column the horizontal part stays unnormalised, and the leap is almost
        // vertical.
        if (horizontal.m_82556_() > 0.001) {
            horizontal = horizontal.m_82541_();
        }

        mob.m_20334_(
                horizontal.f_82479_ * JUMP_FORWARD_POWER,
                JUMP_UP_POWER,
                horizontal.f_82481_ * JUMP_FORWARD_POWER
        );
        mob.f_19864_ = true;
        mob.f_19812_ = true;
    }

    /**
     * Three stages: rising, diving once vertical speed reaches 0.05, and a 13-call landing after
     * the slam. The landing is detected when the mob has been airborne and was not grounded on the
     * previous call but is grounded now.
     */
    private void tickJumpAttack(LivingEntity target) {
        mob.m_21573_().m_26573_();
        mob.f_19789_ = 0.0F;
        mob.setAttackTicks(mob.getAttackTicks() + 1);

        // Landing stage: the first 5 calls hold horizontal velocity at 0 while keeping vertical
        // velocity, and the attack finishes when the animation counter runs out.
        if (jumpLandingAnimationTicks > 0) {
            if (jumpLandingLockTicks > 0) {
                mob.m_20334_(0.0, mob.m_20184_().f_82480_, 0.0);
                jumpLandingLockTicks--;
            }

            jumpLandingAnimationTicks--;

            if (jumpLandingAnimationTicks <= 0) {
                finishAttack();
            }

            return;
        }

        boolean isOnGround = mob.m_20096_();

        if (!isOnGround) {
            jumpAirborne = true;
        }

        // The slam runs only once, because it sets jumpLandingAnimationTicks to 13 and the landing
        // stage above then takes over from the next call.
        if (jumpAirborne && !jumpWasOnGround && isOnGround) {
            mob.setAttackCombo(6);
            mob.playAttackAnimation(6);
            mob.setAttackTicks(0);

            // Entities are hit before the blocks around the mob are broken.
            doJumpSlamImpact();
            breakJumpImpactBlocks();

            mob.m_9236_().m_6263_(
                    null,
                    mob.m_20185_(),
                    mob.m_20186_(),
                    mob.m_20189_(),
                    ModSounds.GAKU_JUMP_ATTACK.get(),
                    SoundSource.HOSTILE,
                    1.0F,
                    1.0F
            );

            mob.m_20334_(0.0, mob.m_20184_().f_82480_, 0.0);
            mob.f_19864_ = true;
            mob.f_19812_ = true;

            jumpLandingLockTicks = JUMP_LANDING_LOCK;
            jumpLandingAnimationTicks = 13;
            jumpAirborne = false;
            jumpWasOnGround = true;
            jumpDiving = false;
            return;
        }

        if (!isOnGround) {
            Vec3 movement = mob.m_20184_();

            if (!jumpDiving && movement.f_82480_ <= JUMP_DIVE_START_Y_SPEED) {
                jumpDiving = true;
            }

            if (jumpDiving) {
                lockFacingToTarget(target);

                Vec3 targetPosition = new Vec3(
                        target.m_20185_(),
                        target.m_20186_(),
                        target.m_20189_()
                );

                Vec3 diveDirection = targetPosition.m_82546_(mob.m_20182_());

                if (diveDirection.m_82556_() > 0.001) {
                    diveDirection = diveDirection.m_82541_();
                }

                // Example: a target 3 below and 4 ahead gives direction (0.8, -0.6), so velocity
                // is 3.36 horizontally and -2.52 vertically. For a level target, the clamp holds
                // vertical velocity at -0.75.
                double diveY = Math.min(JUMP_MIN_DOWN_POWER, diveDirection.f_82480_ * JUMP_DIVE_POWER);

                mob.m_20334_(
                        diveDirection.f_82479_ * JUMP_DIVE_POWER,
                        diveY,
                        diveDirection.f_82481_ * JUMP_DIVE_POWER
                );
                mob.f_19864_ = true;
                mob.f_19812_ = true;
            }
        }

        // Stored last so the next call can compare it with its own ground state.
        jumpWasOnGround = isOnGround;
    }

    /**
     * Faces the target before the lunge so it uses a fresh look vector. The hit comes on the first
     * attacking call, and the attack lasts 13 calls.
     */
    private void startSuperHeavyAttack(LivingEntity target) {
        superHeavyAttack = true;
        heavyAttack = false;
        jumpAttack = false;
        sunkeiAttack = false;
        combo = 0;
        hitTimer = 0;
        superHeavyHitProcessed = false;
        attackAnimationTicks = 13;

        mob.setAttackCombo(7);
        mob.setAttacking(true);
        mob.playAttackAnimation(7);
        mob.setAttackTicks(0);

        lockFacingToTarget(target);

        Vec3 look = mob.m_20154_().m_82541_();
        mob.m_20334_(
                look.f_82479_ * SUPER_HEAVY_HORIZONTAL_POWER,
                look.f_82480_ * SUPER_HEAVY_VERTICAL_POWER,
                look.f_82481_ * SUPER_HEAVY_HORIZONTAL_POWER
        );
        mob.f_19864_ = true;
        mob.f_19812_ = true;

        superHeavyTimer = SUPER_HEAVY_HIT_DELAY;
    }

    private void tickSuperHeavyAttack() {
        mob.m_21573_().m_26573_();

        // Reapplies the heading fixed at the start instead of re-aiming, so the lunge and sweep
        // follow the original line.
        keepLockedFacing();

        mob.setAttackTicks(mob.getAttackTicks() + 1);

        if (!superHeavyHitProcessed && superHeavyTimer > 0) {
            superHeavyTimer--;

            if (superHeavyTimer == 0) {
                // Brakes the lunge to 35% before the sweep and block breaking. The sound plays
                // only if either the sweep or the block breaking reports a result.
                Vec3 movement = mob.m_20184_();
                mob.m_20334_(movement.f_82479_ * 0.35, movement.f_82480_, movement.f_82481_ * 0.35);
                mob.f_19864_ = true;
                mob.f_19812_ = true;

                boolean hitEnemy = doSuperHeavySweep();
                boolean brokeBlock = destroySuperHeavyBlocks();

                if (hitEnemy || brokeBlock) {
                    mob.m_9236_().m_6263_(
                            null,
                            mob.m_20185_(),
                            mob.m_20186_(),
                            mob.m_20189_(),
                            ModSounds.GAKU_SUPER_HEAVY.get(),
                            SoundSource.HOSTILE,
                            1.0F,
                            1.0F
                    );
                }

                superHeavyHitProcessed = true;
            }
        }

        if (attackAnimationTicks > 0) {
            attackAnimationTicks--;
        }

        if (attackAnimationTicks <= 0 && superHeavyHitProcessed) {
            finishAttack();
        }
    }

    private void lockFacingToTarget(LivingEntity target) {
        // A lead of zero aims at the position predictedPosition gives for no lead.
        lockFacingToTarget(target, 0.0);
    }

    /**
     * Computes yaw and pitch toward the target's predicted position and applies them at once. Yaw
     * is atan2(dz, dx) in degrees minus 90, so a target due +z gives 0 and one due +x gives -90.
     * Pitch is the negated elevation, so a target above gives negative pitch.
     */
    private void lockFacingToTarget(LivingEntity target, double leadTicks) {
        Vec3 predicted = SakaCombatPrediction.predictedPosition(target, leadTicks);

        double dx = predicted.f_82479_ - mob.m_20185_();
        double dz = predicted.f_82481_ - mob.m_20189_();
        // Vertical aim adds the predicted height offset relative to m_20186_ to the target's
        // m_20188_, then subtracts the mob's m_20188_.
        double dy = target.m_20188_() + predicted.f_82480_ - target.m_20186_() - mob.m_20188_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        lockedYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        lockedPitch = (float) -Math.toDegrees(Math.atan2(dy, horizontalDistance));

        keepLockedFacing();
    }

    /**
     * Writes lockedYaw through m_146922_, m_5618_ and m_5616_, and lockedPitch through m_146926_.
     */
    private void keepLockedFacing() {
        mob.m_146922_(lockedYaw);
        mob.m_5618_(lockedYaw);
        mob.m_5616_(lockedYaw);
        mob.m_146926_(lockedPitch);
    }

    /**
     * Forward swing. Candidates come from a box around a point 3.5 blocks ahead (half the range),
     * then need a direction inside the cone and a distance of at most 7 (plus grace for the main
     * target).
     */
    private void doNormalAttackHit(boolean allowKnockback) {
        LivingEntity mainTarget = mob.m_5448_();

        if (mainTarget != null && mainTarget.m_6084_()) {
            lockFacingToTarget(mainTarget, 1.0);
        }

        Vec3 look = mob.m_20154_().m_82541_();
        double normalForwardOffset = NORMAL_HIT_RANGE * 0.50;
        Vec3 center = mob.m_20182_().m_82520_(
                look.f_82479_ * normalForwardOffset,
                1.0,
                look.f_82481_ * normalForwardOffset
        );

        // The box spans 4.25 horizontally on each side, and from 2.25 below to 2.75 above the
        // centre, which is itself 1 above the mob.
        AABB hitBox = new AABB(
                center.f_82479_ - NORMAL_HIT_WIDTH - 1.25,
                center.f_82480_ - 1.0 - 1.25,
                center.f_82481_ - NORMAL_HIT_WIDTH - 1.25,
                center.f_82479_ + NORMAL_HIT_WIDTH + 1.25,
                center.f_82480_ + 1.5 + 1.25,
                center.f_82481_ + NORMAL_HIT_WIDTH + 1.25
        );

        List<LivingEntity> targets = mob.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != mob && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(mob.m_20182_());

            if (difference.m_82556_() <= 0.001) {
                continue;
            }

            Vec3 toTarget = difference.m_82541_();
            double dot = look.m_82526_(toTarget);
            boolean primaryTarget = target == mainTarget && mob.m_142582_(target);
            // The main target passes with a dot of -0.05, about 93 degrees off the look direction;
            // others need 0.25, about 76 degrees.
            double minimumDot = primaryTarget ? -0.05 : 0.25;

            double maximumDistance = NORMAL_HIT_RANGE + (primaryTarget ? SakaCombatPrediction.PRIMARY_TARGET_GRACE : 0.0);

            if (dot < minimumDot) {
                continue;
            }

            // Compared squared: 49 without grace.
            if (difference.m_82556_() > maximumDistance * maximumDistance) {
                continue;
            }

            target.f_19802_ = 0;

            // Velocity before damage is saved so it can be restored when knockback is not allowed,
            // cancelling any push the damage call applied.
            Vec3 movementBeforeHit = target.m_20184_();

            boolean damaged = target.m_6469_(
                    mob.m_269291_().m_269333_(mob),
                    NORMAL_DAMAGE
            );

            if (damaged) {
                GakuHitEffects.spawnExplosionHit(mob, target);

                mob.m_9236_().m_6263_(
                        null,
                        target.m_20185_(),
                        target.m_20186_(),
                        target.m_20189_(),
                        ModSounds.HIT.get(),
                        SoundSource.HOSTILE,
                        1.0F,
                        1.0F
                );
            }

            if (!allowKnockback) {
                target.m_20256_(movementBeforeHit);
                target.f_19864_ = true;
                target.f_19812_ = true;
            }
        }
    }

    /**
     * Area hit all around the mob, not only in front: the box is cut to a horizontal radius of 7.
     * Knockback of 4.5 outward plus 0.35 up is applied even when damage did not succeed.
     */
    private void doHeavyAttack() {
        boolean hitAnyEnemy = false;

        AABB hitBox = mob.m_20191_().m_82377_(
                HEAVY_RADIUS,
                HEAVY_VERTICAL_RANGE,
                HEAVY_RADIUS
        );

        List<LivingEntity> targets = mob.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != mob && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(mob.m_20182_());

            double horizontalDistanceSqr =
                    difference.f_82479_ * difference.f_82479_ +
                            difference.f_82481_ * difference.f_82481_;

            if (horizontalDistanceSqr > HEAVY_RADIUS * HEAVY_RADIUS) {
                continue;
            }

            boolean damaged = target.m_6469_(
                    mob.m_269291_().m_269333_(mob),
                    HEAVY_DAMAGE
            );

            if (damaged) {
                hitAnyEnemy = true;
                GakuHitEffects.spawnExplosionHit(mob, target);
                GakuHitEffects.spawnExplosionHit(mob, target);
            }

            Vec3 knockbackDirection = new Vec3(difference.f_82479_, 0.0, difference.f_82481_);

            // A target on the mob's column gets only the upward push, since its direction cannot
            // be normalised.
            if (knockbackDirection.m_82556_() > 0.001) {
                knockbackDirection = knockbackDirection.m_82541_();
            }

            target.m_20256_(target.m_20184_().m_82520_(
                    knockbackDirection.f_82479_ * HEAVY_KNOCKBACK,
                    0.35,
                    knockbackDirection.f_82481_ * HEAVY_KNOCKBACK
            ));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        if (hitAnyEnemy) {
            mob.m_9236_().m_6263_(
                    null,
                    mob.m_20185_(),
                    mob.m_20186_(),
                    mob.m_20189_(),
                    ModSounds.GAKU_HEAVY_ATTACK.get(),
                    SoundSource.HOSTILE,
                    1.0F,
                    1.0F
            );
        }
    }

    /**
     * Clears a cylinder of radius 4 from the mob's block level up 4 layers: 49 columns times 5
     * layers, 245 positions. States where m_60795_ is true and protected blocks are skipped. Each
     * remaining block has a 15% chance to become flying debris, and is otherwise replaced by the
     * default state of Blocks.f_50016_ with flag 3. This runs only on a ServerLevel.
     */
    private void breakHeavyAttackBlocks() {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        int radius = 4;
        int upRange = 4;
        BlockPos center = mob.m_20183_();

        for (int x = -radius; x <= radius; x++) {
            for (int y = 0; y <= upRange; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + z * z > radius * radius) {
                        continue;
                    }

                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);

                    if (state.m_60795_()) {
                        continue;
                    }

                    if (isProtectedBlock(state)) {
                        continue;
                    }

                    if (mob.m_217043_().m_188501_() < 0.15F) {
                        // Debris is thrown outward from the mob's column, at 0.70 plus 0.40 times
                        // an m_188500_ value horizontally and 0.45 plus 0.35 times another upward.
                        FallingBlockEntity debris = FallingBlockEntity.m_201971_(level, pos, state);

                        Vec3 direction = new Vec3(
                                pos.m_123341_() + 0.5 - mob.m_20185_(),
                                0.0,
                                pos.m_123343_() + 0.5 - mob.m_20189_()
                        );

                        if (direction.m_82556_() > 0.001) {
                            direction = direction.m_82541_();
                        }

                        double horizontalPower = 0.70 + mob.m_217043_().m_188500_() * 0.40;
                        double upwardPower = 0.45 + mob.m_217043_().m_188500_() * 0.35;

                        debris.m_20334_(
                                direction.f_82479_ * horizontalPower,
                                upwardPower,
                                direction.f_82481_ * horizontalPower
                        );

                        debris.f_31943_ = false;
                    } else {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    /**
     * Hits everything in the box without distance or facing checks, pushing each target away from
     * the mob at 5.0 horizontally plus 0.65 up. The direction is normalised in 3D before its
     * horizontal parts are used, so a target far above gets a weaker sideways push.
     */
    private void doJumpSlamImpact() {
        AABB hitBox = mob.m_20191_().m_82377_(
                JUMP_HIT_RADIUS,
                2.0,
                JUMP_HIT_RADIUS
        );

        List<LivingEntity> targets = mob.m_9236_().m_6443_(
                LivingEntity.class,
                hitBox,
                entity -> entity != mob && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            target.m_6469_(
                    mob.m_269291_().m_269333_(mob),
                    JUMP_DAMAGE
            );

            Vec3 direction = target.m_20182_().m_82546_(mob.m_20182_());

            if (direction.m_82556_() > 0.001) {
                direction = direction.m_82541_();
            }

            target.m_20256_(target.m_20184_().m_82520_(
                    direction.f_82479_ * JUMP_KNOCKBACK,
                    0.65,
                    direction.f_82481_ * JUMP_KNOCKBACK
            ));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123759_,
                    mob.m_20185_(),
                    mob.m_20186_() + 0.2,
                    mob.m_20189_(),
                    35,
                    2.5,
                    0.3,
                    2.5,
                    0.08
            );

            serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    mob.m_20185_(),
                    mob.m_20186_() + 0.3,
                    mob.m_20189_(),
                    4,
                    1.0,
                    0.2,
                    1.0,
                    0.02
            );
        }

        // The impact sound plays whether or not anything was hit.
        mob.m_9236_().m_6263_(
                null,
                mob.m_20185_(),
                mob.m_20186_(),
                mob.m_20189_(),
                SoundEvents.f_11913_,
                SoundSource.HOSTILE,
                1.2F,
                0.75F
        );
    }

    /**
     * Crater around the landing: radius 6, from one layer below to one above the mob's block, 113
     * columns times 3 layers, 339 positions. 20% of the blocks become debris, thrown higher (0.90
     * plus 0.50 times a random value) than the heavy attack's debris.
     */
    private void breakJumpImpactBlocks() {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        int radius = 6;
        BlockPos center = mob.m_20183_();

        for (int x = -radius; x <= radius; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + z * z > radius * radius) {
                        continue;
                    }

                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);

                    if (state.m_60795_()) {
                        continue;
                    }

                    if (isProtectedBlock(state)) {
                        continue;
                    }

                    if (mob.m_217043_().m_188501_() < 0.20F) {
                        FallingBlockEntity debris = FallingBlockEntity.m_201971_(level, pos, state);

                        Vec3 direction = new Vec3(
                                pos.m_123341_() + 0.5 - mob.m_20185_(),
                                0.0,
                                pos.m_123343_() + 0.5 - mob.m_20189_()
                        );

                        if (direction.m_82556_() > 0.001) {
                            direction = direction.m_82541_();
                        }

                        double horizontalPower = 0.60 + mob.m_217043_().m_188500_() * 0.40;
                        double upwardPower = 0.90 + mob.m_217043_().m_188500_() * 0.50;

                        debris.m_20334_(
                                direction.f_82479_ * horizontalPower,
                                upwardPower,
                                direction.f_82481_ * horizontalPower
                        );

                        debris.f_31943_ = false;
                    } else {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as doHeavyAttack, with radius 5, vertical reach 4, 50 damage and
     * 12.5 knockback. It returns whether any damage call succeeded, which together with block
     * breaking decides the sound in tickSuperHeavyAttack.
     */
    private boolean doSuperHeavySweep() {
        boolean hitAnyEnemy = false;

        AABB hitBox = mob.m_20191_().m_82377_(
            SUPER_HEAVY_RADIUS,
            SUPER_HEAVY_VERTICAL_RANGE,
            SUPER_HEAVY_RADIUS
        );

        List<LivingEntity> targets = mob.m_9236_().m_6443_(
            LivingEntity.class,
            hitBox,
            entity -> entity != mob && entity.m_6084_()
        );

        for (LivingEntity target : targets) {
            Vec3 difference = target.m_20182_().m_82546_(mob.m_20182_());

            double horizontalDistanceSqr =
                difference.f_82479_ * difference.f_82479_ +
                    difference.f_82481_ * difference.f_82481_;

            if (horizontalDistanceSqr > SUPER_HEAVY_RADIUS * SUPER_HEAVY_RADIUS) {
                continue;
            }

            boolean damaged = target.m_6469_(
                mob.m_269291_().m_269333_(mob),
                SUPER_HEAVY_DAMAGE
            );

            if (damaged) {
                hitAnyEnemy = true;
                GakuHitEffects.spawnExplosionHit(mob, target);
            }

            Vec3 direction = new Vec3(difference.f_82479_, 0.0, difference.f_82481_);

            if (direction.m_82556_() > 0.001) {
                direction = direction.m_82541_();
            }

            target.m_20256_(target.m_20184_().m_82520_(
                direction.f_82479_ * SUPER_HEAVY_KNOCKBACK,
                0.45,
                direction.f_82481_ * SUPER_HEAVY_KNOCKBACK
            ));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        return hitAnyEnemy;
    }

    /**
     * Largest breaker: radius 13 and 8 layers from the mob's level up, 529 columns times 8, 4232
     * positions. Unlike the other two breakers, each block is replaced first, and only a reported
     * change leads to debris (15%) and particles (35%). The debris uses the state read before
     * replacement.
     */
    private boolean destroySuperHeavyBlocks() {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        int radius = 13;
        int upRange = 7;
        boolean brokeBlock = false;
        BlockPos center = mob.m_20183_();

        for (int x = -radius; x <= radius; x++) {
            for (int y = 0; y <= upRange; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + z * z > radius * radius) {
                        continue;
                    }

                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);

                    if (state.m_60795_()) {
                        continue;
                    }

                    if (isProtectedBlock(state)) {
                        continue;
                    }

                    // The return value of m_7731_ decides both brokeBlock and whether any effects
                    // follow for this position.
                    boolean changed = level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

                    if (changed) {
                        brokeBlock = true;
                    } else {
                        continue;
                    }

                    if (mob.m_217043_().m_188501_() < 0.15F) {
                        FallingBlockEntity debris = FallingBlockEntity.m_201971_(level, pos, state);

                        Vec3 direction = new Vec3(
                            pos.m_123341_() + 0.5 - mob.m_20185_(),
                            0.0,
                            pos.m_123343_() + 0.5 - mob.m_20189_()
                        );

                        if (direction.m_82556_() > 0.001) {
                            direction = direction.m_82541_();
                        }

                        double horizontalPower = 0.70 + mob.m_217043_().m_188500_() * 0.80;
                        double upwardPower = 0.40 + mob.m_217043_().m_188500_() * 0.60;

                        debris.m_20334_(
                            direction.f_82479_ * horizontalPower,
                            upwardPower,
                            direction.f_82481_ * horizontalPower
                        );

                        debris.f_31943_ = false;
                    }

                    if (mob.m_217043_().m_188501_() < 0.35F) {
                        level.m_8767_(
                            ParticleTypes.f_123755_,
                            pos.m_123341_() + 0.5,
                            pos.m_123342_() + 0.5,
                            pos.m_123343_() + 0.5,
                            2,
                            0.3,
                            0.3,
                            0.3,
                            0.02
                        );
                    }
                }
            }
        }

        return brokeBlock;
    }

    /**
     * Skip test shared by the three breakers: true for states in either of two BlockTags, or equal
     * to one of three Blocks constants.
     */
    private boolean isProtectedBlock(BlockState state) {
        boolean protectedOre =
                state.m_204336_(BlockTags.f_144259_) ||
                        state.m_204336_(BlockTags.f_144263_);

        boolean protectedHardBlock =
                state.m_60713_(Blocks.f_50752_) ||
                        state.m_60713_(Blocks.f_50080_) ||
                        state.m_60713_(Blocks.f_50723_);

        return protectedOre || protectedHardBlock;
    }

    /**
     * Ends the current attack. A normal step either schedules the next chain step or, after step
     * 3, closes the chain. Every other attack records its kind, sets its cooldown, then starts
     * pursuit or schedules the next decision, and finally clears the per-attack fields.
     */
    private void finishAttack() {
        if (normalComboActive && !heavyAttack && !jumpAttack && !superHeavyAttack && !sunkeiAttack) {
            attacking = false;
            mob.setAttacking(false);
            mob.setAttackTicks(0);

            // combo goes from 0 to 3 across four steps; reaching 4 here ends the chain.
            combo++;

            if (combo <= 3) {
                // A delay of 1 makes m_8037_ start the next step on the following call, through
                // the combo-gap branch.
                normalComboDelay = 1;
                hitTimer = 0;
                attackAnimationTicks = 0;
                attackHitProcessed = false;
                return;
            }

            combo = 0;
            normalComboActive = false;
            normalComboDelay = 0;
            lastCombatAction = 1;
            attacking = false;
            mob.setAttacking(false);
            hitTimer = 0;
            attackAnimationTicks = 0;
            attackHitProcessed = false;
            cooldownTicks = NORMAL_COOLDOWN;
            scheduleNextCombatDecision();
            return;
        }

        // Mode flags are copied first because they are cleared at the end, after the cooldown and
        // pursuit choices have used them.
        boolean finishedHeavy = heavyAttack;
        boolean finishedJump = jumpAttack;
        boolean finishedSuperHeavy = superHeavyAttack;
        boolean finishedSunkei = sunkeiAttack;

        attacking = false;
        mob.setAttacking(false);
        mob.setAttackTicks(0);

        if (finishedHeavy) {
            lastCombatAction = 2;
        } else if (finishedJump) {
            lastCombatAction = 3;
        } else if (finishedSuperHeavy) {
            lastCombatAction = 4;
        } else if (finishedSunkei) {
            lastCombatAction = 5;
        }

        // Cooldowns: super heavy 15, sunkei 5, jump and heavy 10, otherwise 1.
        if (finishedSuperHeavy) {
            cooldownTicks = SUPER_HEAVY_COOLDOWN;
        } else if (finishedSunkei) {
            cooldownTicks = SUNKEI_COOLDOWN;
        } else if (finishedJump || finishedHeavy) {
            cooldownTicks = JUMP_COOLDOWN;
        } else {
            cooldownTicks = NORMAL_COOLDOWN;
        }

        cooldownStrafeChangeTicks = 0;

        LivingEntity currentTarget = mob.m_5448_();

        if (currentTarget != null && currentTarget.m_6084_()) {
            double distance = mob.m_20270_(currentTarget);
            // Pursuit is offered only when the target is beyond close range but within 18 blocks.
            // A target knocked 9 blocks away by a heavy, for example, has a 55% chance to be
            // chased.
            boolean canPursue = distance > CLOSE_ATTACK_RANGE && distance <= ADAPTIVE_PURSUIT_MAX_DISTANCE;

            // Pursuit clears cooldownTicks and combatDecisionDelay, so a chased target is attacked
            // as soon as the mob gets within 5 blocks.
            if (finishedSunkei && sunkeiComboHitConfirmed && canPursue && mob.m_217043_().m_188501_() < SUNKEI_PURSUIT_CHANCE) {
                startAdaptivePursuit();
            } else if (finishedHeavy && canPursue && mob.m_217043_().m_188501_() < HEAVY_PURSUIT_CHANCE) {
                startAdaptivePursuit();
            } else {
                scheduleNextCombatDecision();
            }
        } else {
            scheduleNextCombatDecision();
        }

        heavyAttack = false;
        jumpAttack = false;
        jumpAirborne = false;
        jumpWasOnGround = true;
        jumpDiving = false;
        jumpLandingLockTicks = 0;

        superHeavyAttack = false;
        superHeavyTimer = 0;

        sunkeiAttack = false;
        sunkeiTimer = 0;

        hitTimer = 0;
        attackAnimationTicks = 0;
        attackHitProcessed = false;
        sunkeiHitProcessed = false;
        superHeavyHitProcessed = false;
        jumpLandingAnimationTicks = 0;
        sunkeiComboHitConfirmed = false;
    }

    private void scheduleNextCombatDecision() {
        int range = COMBAT_DECISION_DELAY_MAX - COMBAT_DECISION_DELAY_MIN + 1;
        // range is 6 - 2 + 1 = 5, and the delay is 2 plus m_188503_(5). Math.max keeps the bound
        // at least 1 if the constants are reordered.
        combatDecisionDelay = COMBAT_DECISION_DELAY_MIN + mob.m_217043_().m_188503_(Math.max(1, range));
    }

    /**
     * Clears attack, combo, pursuit, pressure, multi-jump, feint and strafe state, resets the
     * mob's attack flag and counter, and stops navigation, so a later run starts without leftover
     * sequences.
     */
    @Override
    public void m_8041_() {
        attacking = false;
        normalComboActive = false;
        normalComboDelay = 0;
        combo = 0;

        heavyAttack = false;
        jumpAttack = false;
        jumpAirborne = false;
        jumpWasOnGround = true;
        jumpDiving = false;
        jumpLandingLockTicks = 0;

        superHeavyAttack = false;
        superHeavyTimer = 0;

        sunkeiAttack = false;
        sunkeiTimer = 0;

        hitTimer = 0;
        attackAnimationTicks = 0;
        attackHitProcessed = false;
        sunkeiHitProcessed = false;
        superHeavyHitProcessed = false;
        jumpLandingAnimationTicks = 0;

        stopAdaptivePursuit();
        combatDecisionDelay = 0;
        lastCombatAction = 0;

        closePressureTicks = 0;
        stuckPursuitTicks = 0;
        pressureSuperHeavyCooldownTicks = 0;
        lastPressurePosition = null;

        combatMultiJumpActive = false;
        combatMultiJumpWasAirborne = false;
        airJumpCount = 0;
        multiJumpIntervalTicks = 0;
        multiJumpCooldownTicks = 0;
        multiJumpSequenceTicks = 0;
        multiJumpDirection = 0;

        feintSequenceActive = false;
        feintPhase = 0;
        feintPhaseTicks = 0;
        feintCooldownTicks = 0;
        feintOrbitDirection = 1.0;

        cooldownStrafeChangeTicks = 0;

        mob.setAttacking(false);
        mob.setAttackTicks(0);
        mob.m_21573_().m_26573_();
    }
}
