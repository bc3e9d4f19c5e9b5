/*
 * Plays gaku at a skill index, reached by tapping the next-skill key that many times, and uses the
 * skill key on Satsuren members that stand still at 200 health. Damage is read as 200 minus
 * current health and compared, within 0.01, with a base amount times ARTS. Pushes are read from z
 * positions. The last two cases use the hammer item and the RTA effect at half health.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.effect.SakaAbilityMath;
import com.ElroVo.sakamoddays.entity.SatsurenMemberEntity;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

/** J7-J13: Gaku's skills used by a player (damage is scaled by the starting martial arts level 1). */
class GakuSkillsTest {
    /**
     * Taken from SakaAbilityMath, so the expected values follow that formula as it stands.
     */
    private static final float ARTS = SakaAbilityMath.martialArtsMultiplier(1);
    private static final KeyMapping R = ModKeyMappings.USE_SKILL.get();

    private static Game gaku(int skill) {
        return Game.playing("gaku", skill);
    }

    private static SatsurenMemberEntity mob(Game g, double x, double z) {
        SatsurenMemberEntity m = (SatsurenMemberEntity) g.still(x, z);
        // The maximum is raised to 200 before health is set to 200, so lost() reads 0 before any
        // hit.
        m.m_21051_(Attributes.f_22276_).m_22100_(200);
        m.m_21153_(200);
        return m;
    }

    private static float lost(SatsurenMemberEntity m) {
        return 200 - m.m_21223_();
    }

    @Test
    void gakuNormalComboHitsOnlyInFront() {
        Game g = gaku(0);
        SatsurenMemberEntity front = mob(g, 0.5, 3.5), behind = mob(g, 0.5, -2.5);
        g.tap(R);
        g.tick(1);
        // One tick after the tap, the front mob has lost 30 times ARTS.
        assertEquals(30 * ARTS, lost(front), 0.01);
        assertEquals(0, lost(behind));
    }

    @Test
    void gakuHeavyAttackHitsAroundAndPushesAway() {
        Game g = gaku(1);
        SatsurenMemberEntity front = mob(g, 0.5, 5.5), behind = mob(g, 0.5, -3.5), far = mob(g, 0.5, 12.5);
        g.tap(R);
        g.tick(3);
        assertEquals(40 * ARTS, lost(front), 0.01);
        assertEquals(40 * ARTS, lost(behind), 0.01);
        assertEquals(0, lost(far));
        // Both mobs are thrown outward. The front one starts at 5.5 and must end past 7, and the
        // one behind starts at -3.5 and must end past -5.
        assertTrue(front.m_20189_() > 7 && behind.m_20189_() < -5);
    }

    @Test
    void gakuHeelDropSmashesTheGround() {
        Game g = gaku(1);
        g.local().m_20260_(true);
        g.tap(R);
        g.tick(3);
        // The same skill index as the heavy attack, with the flag above set first. Success is read
        // as the block at (0, 63, 0) being air.
        assertTrue(g.level().m_8055_(new BlockPos(0, 63, 0)).m_60795_());
    }

    @Test
    void gakuJumpAttackLaunchesDivesAndSlams() {
        Game g = gaku(2);
        SatsurenMemberEntity near = mob(g, 0.5, 12.5), far = mob(g, 0.5, 30.5);
        g.local().m_146926_(60);
        R.m_7249_(true);
        g.tick(1);
        R.m_7249_(false);
        // The key is held for one tick, then released without a tick. That gives upward velocity
        // above 0.3, and eight ticks later the player has landed, the mob 12 ahead has lost 35
        // times ARTS and the one at 30 has lost nothing.
        assertTrue(g.local().m_20184_().f_82480_ > 0.3);
        g.tick(8);
        assertTrue(g.player().m_20096_());
        assertEquals(35 * ARTS, lost(near), 0.01);
        assertEquals(0, lost(far));
        KeyMapping forward = g.mc.f_91066_.f_92085_;
        forward.m_7249_(true);
        g.tick(2);
        forward.m_7249_(false);
        // Holding forward for two ticks after landing leaves z velocity at 0, and health is still
        // at its maximum, so the slam cost the player nothing.
        assertEquals(0, g.local().m_20184_().f_82481_);
        assertEquals(g.player().m_21233_(), g.player().m_21223_());
    }

    @Test
    void gakuSuperHeavyChargesThenDashesAndSweeps() {
        Game g = gaku(3);
        SatsurenMemberEntity m = mob(g, 0.5, 10.5);
        R.m_7249_(true);
        g.tick(41);
        float charging = lost(m);
        R.m_7249_(false);
        g.tick(4);
        // The 41 ticks of holding deal no damage. After release and 4 ticks, the mob 10 ahead has
        // lost 50 times 1.5 times ARTS.
        assertEquals(0, charging);
        assertEquals(50 * 1.5f * ARTS, lost(m), 0.01);
    }

    @Test
    void gakuSuperHeavyReleasesItselfAfter160Ticks() {
        Game g = gaku(3);
        SatsurenMemberEntity m = mob(g, 0.5, 10.5);
        R.m_7249_(true);
        g.tick(159);
        float charging = lost(m);
        g.tick(4);
        R.m_7249_(false);
        assertEquals(0, charging);
        // The key stays down throughout. There is no damage at tick 159, yet by tick 163 the
        // charge has gone off by itself for the same 50 times 1.5 times ARTS.
        assertEquals(50 * 1.5f * ARTS, lost(m), 0.01);
    }

    @Test
    void gakuSunkeiHitsTheConeAndPushesAlongTheLook() {
        Game g = gaku(4);
        SatsurenMemberEntity front = mob(g, 0.5, 3.5), side = mob(g, 4.5, 0.5), far = mob(g, 0.5, 8.5);
        g.tap(R);
        g.tick(2);
        // Only the mob 3 ahead is hit, for 42.5 times ARTS. The mob 4 to the side is outside the
        // cone and the one 8 ahead is beyond its reach.
        assertEquals(42.5f * ARTS, lost(front), 0.01);
        assertEquals(0, lost(side));
        assertEquals(0, lost(far));
        assertTrue(front.m_20189_() > 5);
    }

    @Test
    void gakuHammerLauncherBlastsAheadAndSetsFire() {
        Game g = gaku(0);
        ServerPlayer p = g.player();
        Item hammer = SakaItems.WEAPON_GAKUHAMMER.get();
        while (p.m_21205_().m_41720_() != hammer) p.m_150109_().selected++;
        SatsurenMemberEntity near = mob(g, 0.5, 30.5), far = mob(g, 0.5, 50.5);
        p.m_21205_().use(g.level(), p, InteractionHand.MAIN_HAND);
        g.tick(7);
        // The blast lands on tick 8, since the mob 30 ahead is untouched after 7 ticks.
        assertEquals(0, lost(near));
        g.tick(1);
        // The expected damage is base 37.5 plus the level-1 weapon bonus, times ARTS. The mob at
        // 50 is never reached.
        assertEquals((37.5f + SakaAbilityMath.weaponDamageBonus(1)) * ARTS, lost(near), 0.01);
        assertTrue(near.isOnFire());
        assertEquals(0, lost(far));
        assertTrue(p.m_36335_().m_41519_(hammer));
        g.tick(42);
        // The hammer's item cooldown is still on 8 ticks after use and gone 42 ticks later.
        assertFalse(p.m_36335_().m_41519_(hammer));
    }

    @Test
    void gakuRtaAtHalfHealthDoublesDamageAndEndsOnDeath() {
        Game g = gaku(0);
        ServerPlayer p = g.player();
        SatsurenMemberEntity m = mob(g, 0.5, 3.5);
        p.m_21153_(p.m_21233_() / 2);
        float before = p.m_21223_();
        p.m_6469_(p.m_269291_().magic(), 6);
        // plain is what a 6-point magic hit takes before RTA starts, and dropping to half health
        // starts RTA within a tick.
        float plain = before - p.m_21223_();
        g.tick(1);
        assertTrue(p.m_21023_(ModEffects.BUKKOROSHI_RTA.get()));
        g.tick(20);
        assertTrue(p.m_21023_(MobEffects.f_19596_));
        before = p.m_21223_();
        p.m_6469_(p.m_269291_().magic(), 6);
        // Twenty ticks later, the same hit takes plain divided by 1.2.
        assertEquals(plain / 1.2f, before - p.m_21223_(), 0.01);
        g.tap(R);
        g.tick(1);
        // A combo hit under RTA deals 30 times ARTS times the level-1 potential multiplier,
        // doubled.
        assertEquals(30 * ARTS * SakaAbilityMath.potentialAttackMultiplier(1) * 2, lost(m), 0.01);
        p.m_6469_(p.m_269291_().genericKill(), 1000);
        g.tick(1);
        // One tick after a 1000-point kill, RTA and the other effect are both gone.
        assertFalse(p.m_21023_(ModEffects.BUKKOROSHI_RTA.get()), "not again on the death screen");
        assertFalse(p.m_21023_(MobEffects.f_19596_));
    }
}
