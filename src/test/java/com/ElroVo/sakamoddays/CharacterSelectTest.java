/*
 * Opens the character select screen through the kill license and presses its buttons, then checks
 * the server player's persistent data, inventory and last chat line, plus the client's
 * ClientCombatData. One case is a successful gaku choice. The other covers refusal when the
 * license is missing and when the character id is unknown.
 */
package com.ElroVo.sakamoddays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ElroVo.sakamoddays.client.ClientCombatData;
import com.ElroVo.sakamoddays.client.screen.CharacterSelectScreen;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.SelectCharacterC2SPacket;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J3: choosing a character with the kill license. */
class CharacterSelectTest {
    /** Picks the license given at login on the hotbar, then right-clicks the one the client holds. */
    private static void useLicense(Game g) {
        // The loop moves the selected slot on the server player's inventory. The one tick that
        // follows lets the client see the change before the client's held stack is used.
        Inventory inv = g.player().m_150109_();
        while (!inv.getSelected().m_150930_(SakaItems.KILL_LICENSE.get())) inv.selected++;
        g.tick(1);
        g.local().m_21205_().use(g.mc.f_91073_, g.local(), InteractionHand.MAIN_HAND);
    }

    private static void click(Game g, String label) {
        // Fails unless the select screen is open. Each child is cast to Button, the first one
        // whose label matches is pressed, and two ticks let the choice reach the server and the
        // reply come back.
        Screen screen = assertInstanceOf(CharacterSelectScreen.class, g.mc.f_91080_);
        screen.children().stream().map(Button.class::cast)
                .filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
        g.tick(2);
    }

    private static String lastMessage(ServerPlayer p) {
        // Throws if the player has been sent no message.
        return p.messages.get(p.messages.size() - 1).getString();
    }

    /** The 楽 button stores gaku at skill 0, gives hammer and armour, spends the license and syncs the HUD. */
    @Test
    void gakuButtonStoresChoiceGivesKitAndSpendsLicense() {
        Game g = new Game();
        ServerPlayer p = g.player();
        useLicense(g);
        click(g, "楽");

        // A null screen shows that the choice closed it.
        assertNull(g.mc.f_91080_);
        assertEquals("gaku", p.getPersistentData().m_128461_("sakamoddays_selected_character"));
        assertEquals(0, p.getPersistentData().m_128451_("sakamoddays_selected_skill"));
        Inventory inv = p.m_150109_();
        assertEquals(0, inv.countItem(SakaItems.KILL_LICENSE.get()));
        for (Item item : new Item[] {SakaItems.WEAPON_GAKUHAMMER.get(), SakaItems.GAKU_CHESTPLATE.get(),
                SakaItems.GAKU_LEGGINGS.get(), SakaItems.GAKU_BOOTS.get()}) {
            assertEquals(1, inv.countItem(item), item.toString());
        }
        assertEquals("楽を選択しました！専用武器を入手しました", lastMessage(p));
        assertEquals("gaku", ClientCombatData.getSelectedCharacter());
    }

    /** Without a license (gone while the screen is open) the click is refused with a message; an unknown id is refused even with one. */
    @Test
    void choiceWithoutLicenseOrUnknownIdIsRefused() {
        Game g = new Game();
        ServerPlayer p = g.player();
        useLicense(g);
        // The license is taken away after the screen opens, so the refusal must come from the
        // server's own check at selection time.
        p.m_150109_().clearContent();
        click(g, "楽");
        assertEquals("殺しのライセンスを所持していません", lastMessage(p));
        assertEquals("", p.getPersistentData().m_128461_("sakamoddays_selected_character"));
        assertEquals(0, p.m_150109_().countItem(SakaItems.WEAPON_GAKUHAMMER.get()));

        // With a license back, the packet for an id that has no button is sent straight down the
        // channel. A license count of 1 afterwards shows it was not spent.
        p.m_150109_().m_36054_(new ItemStack(SakaItems.KILL_LICENSE.get()));
        ModMessages.CHANNEL.sendToServer(new SelectCharacterC2SPacket("shishiba"));
        g.tick(1);
        assertEquals("", p.getPersistentData().m_128461_("sakamoddays_selected_character"));
        assertEquals(1, p.m_150109_().countItem(SakaItems.KILL_LICENSE.get()));
    }
}
