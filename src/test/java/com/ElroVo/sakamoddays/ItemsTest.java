/*
 * Drives the mod's items through a Game. use puts a fresh stack in the main hand and calls its
 * use, and team reads the client scoreboard's team for an entity. Each test then ticks and checks
 * stack counts, health, food level, blocks, sounds, client messages or scoreboard colours.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.client.SatsudoKeyMappings;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.regi.SakaItems;
import com.ElroVo.sakamoddays.regi.SakaModBlocks;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.PlayerTeam;
import org.junit.jupiter.api.Test;

/** J40–J43: satsudo, ration, gun, the saka block and the weapons. */
class ItemsTest {
    /**
     * The stack goes into the main hand before use is called, and the same stack object is
     * returned, so callers can see how many items use left in it.
     */
    private static ItemStack use(Game g, Player p, Item item) {
        ItemStack stack = new ItemStack(item);
        p.m_8061_(EquipmentSlot.MAINHAND, stack);
        stack.use(g.level(), p, InteractionHand.MAIN_HAND);
        return stack;
    }

    /**
     * Looks up the team on the client level's scoreboard by the entity's m_6302_ key; the satsudo
     * test expects null once the mark has lifted.
     */
    private static PlayerTeam team(Game g, Entity e) {
        return g.mc.f_91073_.m_6188_().m_83500_(e.m_6302_());
    }

    @Test
    void satsudoGuidebookLetsMMarkNearbyMonstersRedFor100Ticks() {
        Game g = new Game();
        // near is 20 blocks along z and far is 40; only near may be marked, so marking must reach
        // the first and not the second.
        Mob near = g.still(0.5, 20.5), far = g.still(0.5, 40.5);
        // A staff close by must stay unmarked, as the assertion below requires.
        LivingEntity staff = g.spawn(ModEntities.SATSUREN_STAFF.get(), 5.5, 5.5);
        // Tapping the key before the guidebook has been used must mark nothing.
        g.tap(SatsudoKeyMappings.USE_SATSUDO);
        assertFalse(near.m_142038_());
        // Using the guidebook consumes the single item, leaving a count of 0.
        assertEquals(0, use(g, g.player(), SakaItems.SATSUDO_GUIDEBOOK.get()).getCount());
        g.tap(SatsudoKeyMappings.USE_SATSUDO);
        assertTrue(near.m_142038_());
        assertEquals(ChatFormatting.RED, team(g, near).getColor());
        assertFalse(far.m_142038_() || staff.m_142038_());
        // The newest client message is the last entry in clientMessages, and it must go to the
        // action bar.
        Player.ClientMessage shown = g.player().clientMessages.get(g.player().clientMessages.size() - 1);
        assertEquals("殺道：敵影 1", shown.message().getString());
        assertTrue(shown.actionBar());
        // The mark holds after 99 further ticks and lifts on the 100th, when its team is also
        // removed, so it lasts exactly 100 ticks.
        g.tick(99);
        assertTrue(near.m_142038_());
        g.tick(1);
        assertFalse(near.m_142038_());
        assertNull(team(g, near));
    }

    @Test
    void rationKeepsHungerFullUntilACookieEndsIt() {
        Game g = new Game();
        FoodData food = g.player().m_36324_();
        // Food level is set to 4 so that any refill shows.
        food.m_38705_(4);
        use(g, g.player(), SakaItems.RATION.get());
        // 32 ticks matches the usual eating time before the ration takes effect.
        g.tick(32);
        // Hunger is lowered again after eating, and one tick later it must be back at 20, so the
        // ration keeps refilling rather than acting once.
        food.m_38705_(4);
        g.tick(1);
        assertEquals(20, food.getFoodLevel());
        // Using Items.f_42572_ must end the effect: food set to 4 stays at 4 after a tick.
        use(g, g.player(), Items.f_42572_);
        food.m_38705_(4);
        g.tick(1);
        assertEquals(4, food.getFoodLevel());
    }

    @Test
    void gunHeldAndReleasedShootsTheFirstTargetInLineFor5() {
        Game g = new Game();
        // front and behind lie on one line along z, and aside is off it; only front may lose
        // health.
        Mob front = g.still(0.5, 20.5), behind = g.still(0.5, 30.5), aside = g.still(3.5, 3.5);
        ServerPlayer p = g.player();
        // Released after one tick, the shot must do no damage, so a short hold does not fire.
        use(g, p, SakaItems.GUN.get());
        g.tick(1);
        p.releaseUsingItem();
        assertEquals(front.m_21233_(), front.m_21223_());
        // Held five ticks, the release fires once and costs front exactly 5 health.
        use(g, p, SakaItems.GUN.get());
        g.tick(5);
        p.releaseUsingItem();
        assertEquals(front.m_21233_() - 5, front.m_21223_());
        assertEquals(behind.m_21233_(), behind.m_21223_());
        assertEquals(aside.m_21233_(), aside.m_21223_());
    }

    @Test
    void gunShotIsDeflectedByAGuardingPlayer() {
        Game g = new Game();
        ServerPlayer p = g.choose("gaku");
        ModKeyMappings.GUARD.get().m_7249_(true);
        // Two ticks let the guard take effect before the shot.
        g.tick(2);
        // A second ServerPlayer is placed 10 blocks along z and turned with m_146922_(180); the
        // assertions need its shot to meet the guarding player.
        ServerPlayer shooter = new ServerPlayer(g.level(), UUID.randomUUID(), "Shooter");
        shooter.m_6034_(0.5, 64, 10.5);
        shooter.m_146922_(180);
        g.level().m_7967_(shooter);
        use(g, shooter, SakaItems.GUN.get());
        g.tick(5);
        shooter.releaseUsingItem();
        // Full health together with f_11668_ shows the guard stopped the shot.
        assertEquals(p.m_21233_(), p.m_21223_());
        assertTrue(g.level().playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11668_));
    }

    @Test
    void sakaBlockPlacesAndMines() {
        Game g = new Game();
        ServerPlayer p = g.player();
        BlockPos ground = new BlockPos(0, 63, 3);
        // Two items, so that one is left after placing and the test can prove exactly one was
        // used.
        ItemStack blocks = new ItemStack(SakaModBlocks.BlockItems.SMD_BLOCK.get(), 2);
        p.m_8061_(EquipmentSlot.MAINHAND, blocks);
        assertTrue(p.useItemOn(ground));
        // The placed block is read at ground.m_7494_(), the position the mining step then clears.
        assertSame(SakaModBlocks.Blocks.SMD_BLOCK.get(), g.level().m_8055_(ground.m_7494_()).m_60734_());
        assertEquals(1, blocks.getCount());
        assertTrue(p.mine(ground.m_7494_()));
        assertTrue(g.level().m_8055_(ground.m_7494_()).m_60795_());
    }

    @Test
    void weaponsHitAsTheirTiersSay() {
        Game g = new Game();
        // Two separate mobs, so each weapon's damage is measured from full health.
        Mob a = g.still(0.5, 3.5), b = g.still(3.5, 3.5);
        g.player().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SakaItems.WEAPON_NAGUMOKNIFE.get()));
        g.player().attack(a);
        g.player().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SakaItems.WEAPON_GAKUHAMMER.get()));
        g.player().attack(b);
        // Damage is expected to be 15 from the knife and 17 from the hammer, within 0.01.
        assertEquals(15, a.m_21233_() - a.m_21223_(), 0.01F);
        assertEquals(17, b.m_21233_() - b.m_21223_(), 0.01F);
    }
}
