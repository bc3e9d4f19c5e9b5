package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.item.nagumo.WeaponNagumoKnife;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NagumoSkillsTest {
    private static void use(Game g, int nextTaps) {
        for (int i = 0; i < nextTaps; i++) g.tap(ModKeyMappings.NEXT_SKILL.get());
        g.tap(ModKeyMappings.USE_SKILL.get());
    }

    private static boolean hurt(Mob mob) {
        return mob.m_21223_() < mob.m_21233_();
    }

    /** J14-J16: normal combo, heavy and jump attack hurt a mob ahead and spare one behind out of their reach. */
    @Test
    void nagumoAttacksHurtWhatIsAhead() {
        int[][] cases = {{0, 3, 3, -3}, {1, 6, 3, -8}, {2, 30, 14, -3}};
        for (int[] c : cases) {
            Game g = new Game();
            g.choose("nagumo");
            Mob ahead = g.still(0.5, c[2]), behind = g.still(0.5, c[3]);
            use(g, c[0]);
            g.tick(c[1]);
            assertTrue(hurt(ahead), "skill " + c[0]);
            assertFalse(hurt(behind), "skill " + c[0]);
        }
    }

    /** J17: disguised, mobs that found the player by their own AI lose him each tick; hurting something ends the disguise. */
    @Test
    void nagumoDisguiseLosesTargetUntilHeHurtsSomething() {
        Game g = new Game();
        ServerPlayer p = g.choose("nagumo");
        Mob a = g.spawn(ModEntities.SATSUREN_MEMBER.get(), 4.5, -6), b = g.spawn(ModEntities.SATSUREN_MEMBER.get(), -3.5, -6);
        assertTrue(finds(g, a, p));
        use(g, 3);
        // Their target goals may find him again now and then, but lose him on his next tick.
        int[] held = new int[2];
        for (int i = 0; i < 40; i++) {
            g.tick(1);
            if (a.m_5448_() == p) held[0]++;
            if (b.m_5448_() == p) held[1]++;
        }
        assertTrue(held[0] < 20 && held[1] < 20, held[0] + " and " + held[1] + " of 40 ticks");
        Mob victim = g.still(p.m_20185_(), p.m_20189_() + 2.5);
        use(g, 3);
        g.tick(2);
        assertTrue(hurt(victim));
        assertTrue(finds(g, a, p));
    }

    /** Whether the mob's own AI takes the player as target within 100 ticks. */
    private static boolean finds(Game g, Mob mob, ServerPlayer p) {
        for (int i = 0; i < 100 && mob.m_5448_() != p; i++) g.tick(1);
        return mob.m_5448_() == p;
    }

    /** J18: the dice bursts after 8 blocks or on the ground, hurting what is near and moving the thrower there. */
    @Test
    void nagumoDiceBurstsAndTeleportsThrower() {
        float[][] cases = {{0, 9.2f}, {45, 1.9f}};
        for (float[] c : cases) {
            Game g = new Game();
            ServerPlayer p = g.choose("nagumo");
            g.local().m_146926_(c[0]);
            Mob near = g.still(0.5, 5), far = g.still(0.5, -5);
            use(g, 4);
            g.tick(12);
            assertEquals(c[1], p.m_20189_(), 0.75, "pitch " + c[0]);
            assertTrue(hurt(near), "pitch " + c[0]);
            assertFalse(hurt(far), "pitch " + c[0]);
        }
    }

    /** J19: using the knife cycles its form with a message; skill 5 strikes with the sword, scythe or axe form. */
    @Test
    void nagumoKnifeFormsCycleAndStrike() {
        for (int mode : new int[] {1, 2, 4}) {
            Game g = new Game();
            ServerPlayer p = g.choose("nagumo");
            while (!(p.m_21205_().m_41720_() instanceof WeaponNagumoKnife)) p.m_150109_().selected++;
            ItemStack knife = p.m_21205_();
            for (int i = 0; i < mode; i++) knife.use(g.level(), p, InteractionHand.MAIN_HAND);
            assertEquals(mode, knife.m_41784_().m_128451_("Mode"));
            assertTrue(p.messages.get(p.messages.size() - 1).getString().startsWith("武器変形："));
            Mob mob = g.still(0.5, mode == 1 ? 16 : 5);
            use(g, 5);
            g.tick(4);
            assertTrue(hurt(mob), "form " + mode);
            if (mode == 4) {
                knife.use(g.level(), p, InteractionHand.MAIN_HAND);
                assertEquals(0, knife.m_41784_().m_128451_("Mode"));
            }
        }
    }
}
