/*
 * Exercises guarding through the shared GUARD key mapping: each test presses or releases the key,
 * advances the Game with tick, and then checks the player's speed attribute, health, motion, the
 * level's recorded sounds or the client's playing sounds. played and speed read that state for the
 * assertions. The key state lives on one static mapping, so every test that presses it releases it
 * again before it finishes.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.GakuGuardSound;
import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.entity.NagumoDiceEntity;
import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class GuardTest {
    /**
     * Matches by reference (==), so the recorded entry must be this exact SoundEvent instance; the
     * list holds every sound played in the level so far, so a match may come from any earlier
     * tick.
     */
    private static boolean played(Game g, SoundEvent sound) {
        return g.level().playedSounds.stream().anyMatch(s -> s.sound() == sound);
    }

    /**
     * Reads the value of attribute f_22279_ on the player; tests take it before guarding and
     * compare it after release.
     */
    private static double speed(ServerPlayer p) {
        return p.m_21051_(Attributes.f_22279_).m_22135_();
    }

    /** J28: a guarding Nagumo walks a quarter as far, and entity attacks, knockback and projectiles are stopped. */
    @Test
    void guardBlocksAttacksKnockbackAndProjectiles() {
        // The baseline distance comes from a separate, unguarded Nagumo game, so the ratio below
        // compares two 20-tick walks.
        Game base = Game.playing("nagumo", 0);
        base.tick(1);
        double unguarded = base.walk(20);
        Game g = new Game();
        ServerPlayer p = g.choose("nagumo");
        // Taken before the key is pressed, so the last assertion can check that the value is
        // restored once guard ends.
        double walk = speed(p);
        ModKeyMappings.GUARD.get().m_7249_(true);
        g.tick(1);
        // Example: if the unguarded walk covered 4.0 blocks, the guarded walk must cover 1.0,
        // within 1e-4.
        assertEquals(0.25, g.walk(20) / unguarded, 1e-4);
        // The mob stands 2 blocks along z from the player.
        Mob mob = g.still(0.5, p.m_20189_() + 2);
        float health = p.m_21223_();
        // The attack call must report failure and play f_11669_; health is compared only at the
        // end, after the dice too.
        assertFalse(mob.m_7327_(p));
        assertTrue(played(g, SoundEvents.f_11669_));
        p.m_147240_(1.0, 0.0, 1.0);
        // Motion must equal Vec3.f_82478_ exactly after the knockback call; equality here uses
        // Vec3's equals.
        assertEquals(Vec3.f_82478_, p.m_20184_());
        // The dice is owned by the mob and given motion -1 on z, the direction from the mob's z
        // toward the player's, and it gets four ticks to arrive and be removed.
        NagumoDiceEntity dice = new NagumoDiceEntity(g.level(), mob);
        dice.m_20334_(0.0, 0.0, -1.0);
        g.level().m_7967_(dice);
        g.tick(4);
        assertTrue(dice.m_213877_());
        assertTrue(played(g, SoundEvents.f_11668_));
        // Health is unchanged across the blocked attack and the dice, so neither dealt damage.
        assertEquals(health, p.m_21223_());
        // Releasing the key and ticking once must return speed to the value read before guarding,
        // within 1e-9.
        ModKeyMappings.GUARD.get().m_7249_(false);
        g.tick(1);
        assertEquals(walk, speed(p), 1e-9);
    }

    /** J28: characters other than gaku, nagumo and kumanomi cannot guard. */
    @Test
    void guardRefusedForOtherCharacters() {
        // "none" keeps g.player() without choosing a character, so the case of no character at all
        // is covered as well.
        for (String character : new String[] {"sakamoto", "none"}) {
            Game g = new Game();
            ServerPlayer p = character.equals("none") ? g.player() : g.choose(character);
            double walk = speed(p);
            Mob mob = g.still(0.5, 2.5);
            ModKeyMappings.GUARD.get().m_7249_(true);
            g.tick(1);
            // Speed is unchanged even though the key is down, so no guard was applied; the
            // character name serves as the failure message.
            assertEquals(walk, speed(p), 1e-9, character);
            float health = p.m_21223_();
            // The attack must succeed and lower health, the opposite of the guarded case.
            assertTrue(mob.m_7327_(p), character);
            assertTrue(p.m_21223_() < health, character);
            // Released inside the loop, so the next iteration's fresh Game does not start with the
            // key held.
            ModKeyMappings.GUARD.get().m_7249_(false);
        }
    }

    /** J28: holding G as Gaku starts the looping guard sound on the client; releasing stops it. */
    @Test
    void gakuGuardSoundLoopsWhileHeld() {
        Game g = new Game();
        g.choose("gaku");
        ModKeyMappings.GUARD.get().m_7249_(true);
        // Three ticks pass before the client's playing sounds are checked, and two after release
        // before the check for absence.
        g.tick(3);
        // Searched by type, so any GakuGuardSound instance counts.
        assertTrue(g.mc.m_91106_().playing().stream().anyMatch(s -> s instanceof GakuGuardSound));
        ModKeyMappings.GUARD.get().m_7249_(false);
        g.tick(2);
        assertFalse(g.mc.m_91106_().playing().stream().anyMatch(s -> s instanceof GakuGuardSound));
    }

    /** J33: a player's normal attack meeting a Gaku mob's normal swing cancels both, with the collide sound. */
    @Test
    void meleeClashCancelsBothNormalAttacks() {
        Game g = new Game();
        ServerPlayer p = g.choose("nagumo");
        GakuEntity gaku = g.spawn(ModEntities.GAKU.get(), 0.5, 3.5);
        // Seed 2 fixes Gaku's roll so that it swings on the first tick, which the next assertion
        // confirms.
        gaku.m_217043_().setSeed(2);
        gaku.m_6710_(p);
        g.tick(1);
        assertTrue(played(g, ModSounds.GAKU_NORMAL_ATTACK.get()), "Gaku swings");
        float playerHealth = p.m_21223_(), gakuHealth = gaku.m_21223_();
        // The tap puts the player's normal attack in the same window as Gaku's swing, and COLLIDE
        // must play.
        g.tap(ModKeyMappings.USE_SKILL.get());
        assertTrue(played(g, ModSounds.COLLIDE.get()));
        // Neither health value changes, so both attacks were cancelled rather than traded.
        assertEquals(playerHealth, p.m_21223_());
        assertEquals(gakuHealth, gaku.m_21223_());
    }
}
