/*
 * Tests each Kumanomi skill through a Game started by Game.playing at a skill index, by tapping or
 * holding the shared R mapping and then ticking. The checks read damage, positions, blocks, entity
 * counts, sounds or client state. Targets have their health raised to 500, so lost can measure
 * damage as 500 minus current health without the mob dying. Expected damage passes through
 * boosted, which applies the player's MARTIAL_ARTS level through SakaAbilityMath, so the literal
 * numbers in the tests are the values before that multiplier.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ClientCombatData;
import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.client.particle.KumanomiElectricParticle;
import com.ElroVo.sakamoddays.combat.SafeCombatBlockBreaker;
import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.effect.SakaAbilityMath;
import com.ElroVo.sakamoddays.effect.SakaAbilityProfiles;
import com.ElroVo.sakamoddays.entity.MagneticCarProjectileEntity;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.entity.SteelFrameProjectileEntity;
import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J20–J26: Kumanomi's skills used as a player, through keys and release packets. */
class KumanomiSkillsTest {
    /**
     * One static mapping whose press state survives across games, which is why hold always
     * releases it.
     */
    private static final KeyMapping R = ModKeyMappings.USE_SKILL.get();

    /**
     * The int selects the starting skill; these tests use 0 to 5.
     */
    private static Game kumanomi(int skill) {
        return Game.playing("kumanomi", skill);
    }

    /**
     * The base of attribute f_22276_ and the current health are both set to 500, the figure that
     * lost subtracts from.
     */
    private static Mob target(Game g, double x, double z) {
        Mob mob = g.still(x, z);
        mob.m_21051_(Attributes.f_22276_).m_22100_(500.0D);
        mob.m_21153_(500.0F);
        return mob;
    }

    /**
     * Example: a mob at 440 health has lost 60.
     */
    private static float lost(Mob mob) {
        return 500.0F - mob.m_21223_();
    }

    /**
     * Example: with a multiplier of 1.5, a base of 30 becomes 45.
     */
    private static float boosted(Game g, float damage) {
        return damage * SakaAbilityMath.martialArtsMultiplier(SakaAbilityProfiles.getLevel(g.player(), ModEffects.MARTIAL_ARTS));
    }

    /**
     * Presses for the given number of ticks, then releases and runs one more tick so the release
     * is handled before the caller checks.
     */
    private static void hold(Game g, int ticks) {
        R.m_7249_(true);
        g.tick(ticks);
        R.m_7249_(false);
        g.tick(1);
    }

    private static void stone(Game g, int x, int y, int z) {
        g.level().m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
    }

    private static boolean air(Game g, int x, int y, int z) {
        return g.level().m_8055_(new BlockPos(x, y, z)).m_60795_();
    }

    /**
     * Uses isInstance, so subclasses of the given type count as well.
     */
    private static int count(Game g, Class<?> type) {
        return (int) g.level().entities().stream().filter(type::isInstance).count();
    }

    @Test
    void kumanomiComboAndHeavyHitInFrontAndHeavyBreaksFrontBlocks() {
        Game g = kumanomi(0);
        Mob front = target(g, 0.5, 3.5);
        Mob behind = target(g, 0.5, -3.5);
        // Combo: one tap and two ticks; only the mob in front loses boosted 30.
        g.tap(R);
        g.tick(2);
        assertEquals(boosted(g, 30.0F), lost(front), 0.01F);
        assertEquals(0.0F, lost(behind));

        g.tick(10);
        g.tap(ModKeyMappings.NEXT_SKILL.get());
        // After switching skill with NEXT_SKILL, stone is placed at (0,65,4) for the heavy hit to
        // break.
        stone(g, 0, 65, 4);
        g.tap(R);
        g.tick(6);
        // lost is cumulative from 500, so this total includes the combo: the heavy adds boosted 70
        // minus boosted 30, which is boosted 40.
        assertEquals(boosted(g, 70.0F), lost(front), 0.01F);
        // Either a z velocity above 1 or a position past z 5 counts as pushed.
        assertTrue(front.m_20184_().f_82481_ > 1.0D || front.m_20189_() > 5.0D, "pushed along the look");
        assertTrue(air(g, 0, 65, 4), "heavy breaks the block in front");
        assertEquals(0.0F, lost(behind));
        assertTrue(stoneSound(g));

        // A second world starts its game time again at 0; the first world's sound pause is gone with it.
        Game second = kumanomi(1);
        stone(second, 0, 65, 4);
        second.tap(R);
        second.tick(6);
        assertTrue(air(second, 0, 65, 4));
        assertTrue(stoneSound(second), "break sound in the second world");

        // With mobGriefing off, the smash and the sweep that break at once break nothing either.
        second.level().m_46469_().setBoolean(GameRules.f_46132_, false);
        // Fills the block 0.75 along z from the player's position, so the direct smash call below
        // has stone there to leave or break.
        BlockPos ahead = BlockPos.m_274446_(second.player().m_20182_().m_82520_(0.0D, 0.0D, 0.75D));
        second.level().m_7731_(ahead, Blocks.f_50069_.m_49966_(), 3);
        SafeCombatBlockBreaker.breakHeavyFront(second.player());
        assertFalse(second.level().m_8055_(ahead).m_60795_(), "heavy front smash");
        SafeCombatBlockBreaker.breakSuperHeavySweep(second.player());
        // The sweep is checked at the block below the player's block position.
        assertFalse(second.level().m_8055_(second.player().m_20183_().m_7495_()).m_60795_(), "super-heavy sweep");
    }

    private static boolean stoneSound(Game g) {
        return g.level().playedSounds.stream().anyMatch(s -> s.sound() == ModSounds.STONE.get());
    }

    @Test
    void kumanomiMagneticGrabHoldsTenThenReleaseHitsLaunchesAndStartsCooldown() {
        Game g = kumanomi(2);
        List<Mob> mobs = new ArrayList<>();
        // Eleven targets, 2 blocks apart on z starting at 3.5; only the first ten may be held.
        for (int i = 0; i < 11; i++) mobs.add(target(g, 0.5, 3.5 + i * 2));
        R.m_7249_(true);
        g.tick(10);
        Mob held = mobs.get(0);
        // Expected z is 0.5 + 1.75 = 2.25.
        assertEquals(0.5D + 1.75D, held.m_20189_(), 0.01D);
        assertTrue(held.m_20186_() > 64.5D, "lifted in front");
        R.m_7249_(false);
        g.tick(1);
        for (Mob mob : mobs.subList(0, 10)) {
            // Each held mob must lose between boosted 25 and boosted 45, inclusive.
            assertTrue(lost(mob) >= boosted(g, 25.0F) && lost(mob) <= boosted(g, 45.0F), "hit for " + lost(mob));
        }
        // The eleventh mob, at z 23.5, must be untouched.
        assertEquals(0.0F, lost(mobs.get(10)), "only ten are held");
        assertTrue(held.m_20189_() > 2.5D || held.m_20184_().f_82481_ > 2.0D, "launched");
        g.tick(1);
        // The cooldown reaches ClientCombatData one tick after the release hit, and at least 18
        // ticks must remain.
        assertTrue(ClientCombatData.getCooldownTicks() >= 18, "HUD shows the cooldown");
    }

    @Test
    void kumanomiMagneticRepulsionLeapsAndLandsWithImpact() {
        Game g = kumanomi(3);
        Mob near = target(g, 0.5, 8.5);
        Mob far = target(g, 0.5, 20.5);
        // The local player is turned with m_146926_(-90.0F) before the tap.
        g.local().m_146926_(-90.0F);
        g.tap(R);
        g.tick(3);
        assertTrue(g.player().m_20186_() > 66.0D, "leaps");
        // Nothing is hit at take-off; near is hit only on landing, and far at z 20.5 stays out of
        // reach.
        assertEquals(0.0F, lost(near));
        g.tick(40);
        assertTrue(g.player().m_20096_(), "landed");
        assertEquals(boosted(g, 40.0F), lost(near), 0.01F);
        assertEquals(0.0F, lost(far));
        // The ground counts as broken if any one of three blocks at y 63 is air.
        assertTrue(air(g, 0, 63, 0) || air(g, 1, 63, 0) || air(g, 0, 63, 1), "ground broken at the landing");
    }

    @Test
    void kumanomiCoilGunChargesAndFiresBeamThatBreaksBlocks() {
        Game g = kumanomi(4);
        Mob front = target(g, 0.5, 30.5);
        Mob side = target(g, 3.5, 10.5);
        Mob behind = target(g, 0.5, -10.5);
        stone(g, 0, 65, 10);
        // Held 35 ticks, plus the release tick from hold.
        hold(g, 35);
        assertEquals(boosted(g, 80.0F), lost(front), 0.01F);
        // side, 3 blocks off the line, takes the same boosted 80 as front, while behind takes
        // nothing.
        assertEquals(boosted(g, 80.0F), lost(side), 0.01F);
        assertEquals(0.0F, lost(behind));
        assertTrue(air(g, 0, 65, 10), "the beam breaks the block on its path");
    }

    @Test
    void kumanomiMagneticProjectilesLaunchFramesUnderThirtyTicksAndCarsAtThirty() {
        Game g = kumanomi(5);
        Mob front = target(g, 0.5, 15.5);
        // A wall 11 blocks wide (x -5 to 5) and 5 tall (y 64 to 68) at z 30.
        for (int x = -5; x <= 5; x++) for (int y = 64; y <= 68; y++) stone(g, x, y, 30);
        // A 5-tick hold is under 30, so only steel frames may fly.
        hold(g, 5);
        assertTrue(count(g, SteelFrameProjectileEntity.class) > 0, "steel frames fly");
        assertEquals(0, count(g, MagneticCarProjectileEntity.class));
        g.tick(25);
        // Frames hit front for at least boosted 35 within 25 ticks.
        assertTrue(lost(front) >= boosted(g, 35.0F), "frames hit the mob");
        int broken = 0;
        for (int x = -5; x <= 5; x++) for (int y = 64; y <= 68; y++) if (air(g, x, y, 30)) broken++;
        assertTrue(broken > 0, "frames break the wall");

        // A 32-tick hold passes 30, so cars launch.
        hold(g, 32);
        assertTrue(count(g, MagneticCarProjectileEntity.class) > 0, "cars fly after a full charge");

        // A frame whose step reaches a wall still hits the mob standing before the wall.
        Mob beforeWall = target(g, 40.5, 13.5);
        for (int y = 64; y <= 67; y++) stone(g, 40, y, 15);
        // Built directly, owned by the player, at z 10.5 with speed 5 on z, so one step spans the
        // mob at 13.5 and the wall at 15.
        SteelFrameProjectileEntity frame = new SteelFrameProjectileEntity(ModEntities.STEEL_FRAME_PROJECTILE.get(), g.level());
        frame.setOwner(g.player());
        frame.m_6034_(40.5D, 65.0D, 10.5D);
        frame.m_20256_(new Vec3(0.0D, 0.0D, 5.0D));
        g.level().m_7967_(frame);
        g.tick(1);
        assertTrue(frame.m_213877_(), "the frame stops at the wall");
        assertTrue(lost(beforeWall) > 0.0F, "and hits the mob before it");
    }

    @Test
    void kumanomiScrapSpearRainWhileSneakingDamagesAheadAndBreaksGround() {
        Game g = kumanomi(5);
        List<Mob> ahead = new ArrayList<>();
        // Nine targets: x at -4.5, 0.5 and 5.5, and z at 5.5, 9.5 and 13.5.
        for (double x = -4.5; x <= 5.5; x += 5) for (double z = 5.5; z <= 13.5; z += 4) ahead.add(target(g, x, z));
        Mob behind = target(g, 0.5, -12.5);
        // Sneaking with skill 5 must rain spears instead of firing frames, so no steel frame may
        // exist.
        g.local().m_20260_(true);
        g.tap(R);
        g.tick(40);
        assertTrue(ahead.stream().anyMatch(m -> lost(m) >= boosted(g, 40.0F)), "a spear hits ahead");
        assertEquals(0.0F, lost(behind));
        assertEquals(0, count(g, SteelFrameProjectileEntity.class));
        int broken = 0;
        // Ground at y 63 is scanned over x -7 to 8 and z 3 to 16, an area around the targets.
        for (int x = -7; x <= 8; x++) for (int z = 3; z <= 16; z++) if (air(g, x, 63, z)) broken++;
        assertTrue(broken > 0, "spears break the ground");
    }

    @Test
    void kumanomiGuardSendsElectricParticlesOnlyWhileGuarding() {
        Game g = kumanomi(0);
        KeyMapping guard = ModKeyMappings.GUARD.get();
        guard.m_7249_(true);
        g.tick(3);
        // A live KumanomiElectricParticle must exist while guard is held.
        assertTrue(g.mc.particleEngine.particles().stream().anyMatch(p -> p instanceof KumanomiElectricParticle));
        guard.m_7249_(false);
        g.tick(2);
        // The request count is taken two ticks after release and must not grow over the next three
        // ticks.
        int made = g.mc.particleEngine.requests().size();
        g.tick(3);
        assertEquals(made, g.mc.particleEngine.requests().size(), "no aura after letting go");
    }
}
