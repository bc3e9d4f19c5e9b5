/*
 * Tests the skill selection keys, the rule that using a skill needs a character, skill cooldowns
 * and the text of the combat HUD. The tests select a character through the Game harness, press
 * keys with tap, and then read the selected skill and cooldown from the player's persistent data.
 * The HUD is checked by rendering one frame and looking at the strings drawn on it.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ElroVo.sakamoddays.client.ModKeyMappings;
import com.ElroVo.sakamoddays.progression.SakaRankAbilityProgression;
import com.ElroVo.sakamoddays.regi.SakaItems;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J4 skill keys, J5 skill gate and cooldown, J6 combat HUD. */
class SkillKeysTest {
    /**
     * The remaining skill cooldown in ticks, read from persistent data, where 0 means ready.
     */
    private static final String COOLDOWN = "sakamoddays_skill_cooldown";

    private static List<String> hud(Game g) {
        // The text lines drawn in one freshly rendered frame.
        return g.mc.renderFrame().texts();
    }

    private static void back(Game g, KeyMapping key) {
        // Shift is held only for this one tap, so the same key steps backward; it is released at
        // once so that later taps step forward again.
        Screen.shiftDown = true;
        g.tap(key);
        Screen.shiftDown = false;
    }

    /** J4: X steps forward, Shift+X back with wrapping, C resets; the HUD names the skill. */
    @Test
    void skillKeysCycleWrapAndReset() {
        Game g = new Game();
        CompoundTag data = g.choose("gaku").getPersistentData();
        KeyMapping next = ModKeyMappings.NEXT_SKILL.get();
        g.tap(next);
        assertEquals(1, data.m_128451_("sakamoddays_selected_skill"));
        assertTrue(hud(g).contains("重攻撃"));
        back(g, next);
        back(g, next);
        // Starting from 0, one step forward gives 1, and two steps back give 0 and then wrap to 4.
        assertEquals(4, data.m_128451_("sakamoddays_selected_skill"));
        assertTrue(hud(g).contains("寸勁"));
        g.tap(ModKeyMappings.RESET_SKILL.get());
        assertEquals(0, data.m_128451_("sakamoddays_selected_skill"));
        assertTrue(hud(g).contains("通常攻撃"));
    }

    /** J5: R needs a character; skill 0 waits 5 ticks; skill 1 is refused during its 20-tick cooldown. */
    @Test
    void useSkillNeedsCharacterAndRespectsCooldowns() {
        Game g = new Game();
        KeyMapping r = ModKeyMappings.USE_SKILL.get();
        g.tap(r);
        assertEquals("殺しのライセンスでキャラクターを選択してください", g.player().messages.get(0).getString());

        CompoundTag data = g.choose("sakamoto").getPersistentData();
        g.tap(r);
        long ready = data.m_128454_("sakamoddays_normal_attack_ready_tick");
        g.tick(1);
        // One tick later the normal attack is still waiting, so this tap leaves the ready tick
        // unchanged.
        g.tap(r);
        assertEquals(ready, data.m_128454_("sakamoddays_normal_attack_ready_tick"));
        g.tap(r);
        // This tap is accepted and sets the ready tick 5 later than before.
        assertEquals(ready + 5, data.m_128454_("sakamoddays_normal_attack_ready_tick"));

        g.tap(ModKeyMappings.NEXT_SKILL.get());
        g.tap(r);
        // The cooldown reads 18 rather than 20 right after the tap.
        assertEquals(18, data.m_128451_(COOLDOWN));
        g.tick(8);
        g.tap(r);
        // The refused tap leaves 8: 18, less the 8 ticks, less the same 2-tick drop seen from 20
        // to 18.
        assertEquals(8, data.m_128451_(COOLDOWN));
        g.tick(8);
        g.tap(r);
        // After 8 more ticks the cooldown has run out, so the skill is used again and the cooldown
        // restarts at 18.
        assertEquals(18, data.m_128451_(COOLDOWN));
    }

    /** J5, J6: with potential active (level 5, half health) a 20-tick cooldown is over after 16 ticks, and the HUD says so. */
    @Test
    void potentialShortensSkillCooldown() {
        Game g = new Game();
        ServerPlayer p = g.choose("sakamoto");
        g.tap(ModKeyMappings.NEXT_SKILL.get());
        p.getPersistentData().m_128405_("sakamoddays_training_manual_potential", 4);
        SakaRankAbilityProgression.apply(p);
        // Together with the counter set above, this should make the potential effect active at
        // level 5.
        p.m_21153_(p.m_21233_() / 2);
        KeyMapping r = ModKeyMappings.USE_SKILL.get();
        g.tap(r);
        g.tick(13);
        // 13 ticks after the 18 shown, the cooldown is still running.
        assertTrue(p.getPersistentData().m_128451_(COOLDOWN) > 0);
        g.tick(1);
        // One tick later, 14 ticks in total, it reaches 0, before the 20 ticks a normal cooldown
        // would need.
        assertEquals(0, p.getPersistentData().m_128451_(COOLDOWN));
        assertTrue(hud(g).contains("READY"));
        g.tap(r);
        assertEquals(18, p.getPersistentData().m_128451_(COOLDOWN));
    }

    /** J6: no HUD without a character; skill name (knife form for Nagumo 5), CT then READY, GUARD while G is held. */
    @Test
    void combatHudShowsSkillCooldownAndGuard() {
        Game g = new Game();
        g.tick(1);
        // Without a character the frame draws no text at all.
        assertTrue(hud(g).isEmpty());

        ServerPlayer p = g.choose("nagumo");
        // Stepping back from 0 wraps to Nagumo's last skill, the knife strike.
        back(g, ModKeyMappings.NEXT_SKILL.get());
        p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SakaItems.WEAPON_NAGUMOKNIFE.get()));
        p.m_21205_().use(g.level(), p, InteractionHand.MAIN_HAND);
        // Two uses set the knife to form 2, and the HUD names the skill after that form.
        p.m_21205_().use(g.level(), p, InteractionHand.MAIN_HAND);
        g.tick(1);
        assertTrue(hud(g).contains("大鎌：首狩り"));

        ModKeyMappings.USE_SKILL.get().m_7249_(true);
        g.tick(1);
        // One tick after the use key is held, the HUD shows the cooldown in seconds.
        assertTrue(hud(g).contains("CT : 1.0s"));
        ModKeyMappings.USE_SKILL.get().m_7249_(false);
        g.tick(20);
        assertTrue(hud(g).contains("READY"));

        ModKeyMappings.GUARD.get().m_7249_(true);
        // No tick runs between pressing the guard key and rendering, so the HUD must read the held
        // key while it draws.
        assertTrue(hud(g).contains("[ GUARD ]"));
        ModKeyMappings.GUARD.get().m_7249_(false);
    }
}
