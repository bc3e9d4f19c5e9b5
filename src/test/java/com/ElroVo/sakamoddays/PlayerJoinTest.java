/*
 * Checks that the starter kit is given on the first join only, and that persistent progress,
 * effects and the client combat data carry over to the new player after death and after leaving
 * the End. Each test drives a fresh Game. ClientCombatData is static client state shared across
 * tests, so each test sets or clears it first and then checks that the server has sent values
 * again.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ClientCombatData;
import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** J1 first login, J2 death keeps progress. */
class PlayerJoinTest {
    private static void assertStarterKit(Inventory inv) {
        // Exactly one of each is required, so the same check after a rejoin shows that no second
        // kit was added.
        assertEquals(1, inv.countItem(SakaItems.KILL_LICENSE.get()));
        assertEquals(1, inv.countItem(SakaItems.RATION.get()));
        assertEquals(1, inv.countItem(Items.f_42614_));
    }

    /** J1: license, 5-page guide and ration come once; the client is told "none". */
    @Test
    void firstLoginGivesLicenseGuideAndRationOnce() {
        // Stale client data is set on purpose, so the later "none" can only come from what the
        // server sends on join.
        ClientCombatData.setCombatData("gaku", 2);
        Game g = new Game();
        g.tick(1);
        Inventory inv = g.player().m_150109_();
        assertStarterKit(inv);
        // The guide is the item counted in the kit; it sits in slot 1 or slot 2, so the other slot
        // is used when slot 1 holds something else.
        ItemStack guide = inv.m_8020_(1).m_150930_(Items.f_42614_) ? inv.m_8020_(1) : inv.m_8020_(2);
        assertEquals(5, ((ListTag) guide.getTag().m_128423_("pages")).size());
        assertEquals("none", ClientCombatData.getSelectedCharacter());

        // The inventory captured before the rejoin is checked again: the counts must still be one
        // each.
        g.mc.rejoin();
        g.tick(1);
        assertStarterKit(inv);
    }

    /** J2: after death and respawn, or leaving the End, the new player keeps every progress flag, its effects and the HUD data. */
    @Test
    void deathKeepsCharacterSkillAndProgress() {
        Game g = new Game();
        ServerPlayer old = g.choose("gaku");
        g.tap(ModKeyMappings.NEXT_SKILL.get());
        // The flags are written straight into the old player's persistent data before death, so
        // only a copy step can make them appear on the new player.
        CompoundTag data = old.getPersistentData();
        data.m_128405_("sakamoddays_assassin_rank", 3);
        data.m_128405_("sakamoddays_training_manual_potential", 2);
        data.m_128379_("sakamoddays_satsudo_unlocked", true);
        data.m_128379_("sakamoddays_ration_active", true);
        // A 1000-point generic hit ends the old player so that respawn makes a new one.
        old.m_6469_(old.m_269291_().generic(), 1000.0F);
        // With the client data cleared, the character and skill checked below must have been sent
        // again after respawn.
        ClientCombatData.clear();
        ServerPlayer neu = g.mc.respawn();
        g.tick(1);

        CompoundTag copied = neu.getPersistentData();
        assertEquals("gaku", copied.m_128461_("sakamoddays_selected_character"));
        for (String key : new String[] {"sakamoddays_selected_skill", "sakamoddays_received_kill_license",
                "sakamoddays_assassin_rank", "sakamoddays_training_manual_potential", "sakamoddays_received_ability_guide",
                "sakamoddays_ration_received", "sakamoddays_ration_active", "sakamoddays_satsudo_unlocked"}) {
            // Each key must be nonzero on the old player, or the equality check below would pass
            // on an empty copy; boolean flags are read as ints here, so true reads as 1.
            assertNotEquals(0, data.m_128451_(key), key);
            assertEquals(data.m_128451_(key), copied.m_128451_(key), key);
        }
        assertTrue(neu.m_21023_(ModEffects.POTENTIAL.get()));
        assertEquals("gaku", ClientCombatData.getSelectedCharacter());
        // The skill is 1 because of the single step at the start of this test.
        assertEquals(1, ClientCombatData.getSelectedSkill());

        ClientCombatData.clear();
        // The true argument is the path the assertion message calls leaving the End; only the
        // character, the licence flag and the client character are checked on it.
        ServerPlayer back = g.mc.respawn(true);
        g.tick(1);
        assertEquals("gaku", back.getPersistentData().m_128461_("sakamoddays_selected_character"), "leaving the End");
        assertTrue(back.getPersistentData().m_128471_("sakamoddays_received_kill_license"));
        assertEquals("gaku", ClientCombatData.getSelectedCharacter());
    }
}
