package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ModKeyMappings;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;

/** J27 Sakamoto's skills, J29 backstep, J30 air jumps, J31 fall damage, J32 attack slow and sprint bonus. */
class MovementTest {
    private static void assertHitsFrontOnly(Game g) {
        Villager front = g.spawn(EntityType.VILLAGER, 0.5, 3.5);
        Villager behind = g.spawn(EntityType.VILLAGER, 0.5, -2.5);
        g.tap(ModKeyMappings.USE_SKILL.get());
        assertTrue(front.m_21223_() < front.m_21233_());
        assertEquals(behind.m_21233_(), behind.m_21223_());
    }

    private static long airJumps(Game g) {
        return g.level().playedSounds.stream().filter(s -> s.sound() == SoundEvents.f_12442_).count();
    }

    private static float fallFrom20Blocks(Game g) {
        g.local().m_6034_(0.5, 84, 0.5);
        g.tick(40);
        return g.player().m_21223_();
    }

    private static double speed(Game g) {
        return g.player().m_21051_(Attributes.f_22279_).m_22135_();
    }

    /** J27: Sakamoto's normal attack and slash hurt a mob in front and not one behind. */
    @Test
    void sakamotoSkillsHitMobInFrontOnly() {
        Game g = new Game();
        g.choose("sakamoto");
        assertHitsFrontOnly(g);
        for (int i = 0; i < 3; i++) g.tap(ModKeyMappings.NEXT_SKILL.get());
        assertHitsFrontOnly(g);
    }

    /** J29: back + jump throws the player backwards on the client. */
    @Test
    void backstepPushesPlayerBackwards() {
        Game g = new Game();
        g.tick(2);
        Options o = g.mc.f_91066_;
        o.f_92087_.m_7249_(true);
        o.f_92089_.m_7249_(true);
        g.tick(1);
        o.f_92087_.m_7249_(false);
        o.f_92089_.m_7249_(false);
        g.tick(10);
        assertTrue(g.local().m_20189_() < -2.0, "z " + g.local().m_20189_());
    }

    /** J30: five air jumps, a sixth refused, the fall is harmless, and landing gives the jumps back. */
    @Test
    void fiveAirJumpsUntilLanding() {
        Game g = new Game();
        g.tick(2);
        KeyMapping jump = g.mc.f_91066_.f_92089_;
        for (int i = 0; i < 7; i++) g.tap(jump);
        assertEquals(5, airJumps(g));
        for (int i = 0; i < 200 && !g.local().m_20096_(); i++) g.tick(1);
        assertEquals(g.player().m_21233_(), g.player().m_21223_());
        g.tap(jump);
        g.tap(jump);
        assertEquals(6, airJumps(g));
    }

    /** J31: a fall hurts a player without a character and not one with a character. */
    @Test
    void characterPreventsFallDamage() {
        Game g = new Game();
        g.tick(2);
        assertTrue(fallFrom20Blocks(g) < g.player().m_21233_());
        ServerPlayer p = g.choose("gaku");
        assertEquals(p.m_21233_(), fallFrom20Blocks(g));
    }

    /** J32: sprinting goes 25 % farther only with a character; a skill slows walking to a quarter for its timer. */
    @Test
    void attackSlowsAndCharacterSprintIsFaster() {
        double[] bonus = new double[2];
        for (int i = 0; i < 2; i++) {
            Game g = i == 0 ? new Game() : Game.playing("sakamoto", 0);
            g.tick(2);
            double walk = g.walk(20);
            g.tick(40);
            g.local().m_6858_(true);
            g.tick(1);
            bonus[i] = g.walk(20) / walk;
        }
        assertEquals(1.3, bonus[0], 1e-4);
        assertEquals(1.3 * 1.25, bonus[1], 1e-4);

        Game g = Game.playing("sakamoto", 0);
        g.tick(1);
        double walk = g.walk(3);
        g.tick(40);
        g.tap(ModKeyMappings.USE_SKILL.get());
        assertEquals(0.25, g.walk(3) / walk, 1e-4);
        g.tick(40);
        assertEquals(walk, g.walk(3), 1e-4);
    }
}
