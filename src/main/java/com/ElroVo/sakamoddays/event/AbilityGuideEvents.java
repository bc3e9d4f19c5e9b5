/*
 * Gives a server player one guide book on first login and carries the received flag across player
 * clones. On login, an unset flag in persistent data leads to createGuideBook, which builds a
 * titled book with one string page per entry of AbilityGuideContent.pages(). The book is offered
 * to the inventory, dropped if that fails, and the flag is then set.
 */
package com.ElroVo.sakamoddays.event;

import com.ElroVo.sakamoddays.progression.AbilityGuideContent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AbilityGuideEvents {
    private AbilityGuideEvents() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Logins whose entity is not a server player give nothing and leave the flag untouched.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        CompoundTag playerData = player.getPersistentData();
        // Once the flag is set, later logins return here and never build a second book.
        if (playerData.m_128471_(AbilityGuideContent.RECEIVED_DATA_KEY)) {
            return;
        }

        ItemStack guide = createGuideBook();
        if (!player.m_36356_(guide)) {
            player.m_36176_(guide, false);
        }

        // Set after the give attempt whichever path it took, so a book that was dropped instead
        // still counts as received.
        playerData.m_128379_(AbilityGuideContent.RECEIVED_DATA_KEY, true);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Copies the flag to the new entity after death or a return from the End, so the next
        // login does not hand out another book.
        boolean received = event.getOriginal().getPersistentData().m_128471_(AbilityGuideContent.RECEIVED_DATA_KEY);
        event.getEntity().getPersistentData().m_128379_(AbilityGuideContent.RECEIVED_DATA_KEY, received);
    }

    private static ItemStack createGuideBook() {
        ItemStack guide = new ItemStack(Items.f_42614_);
        guide.m_41714_(Component.m_237113_(AbilityGuideContent.TITLE));

        // Each page becomes a string tag in a list stored under "pages" in the book's tag; an
        // empty pages() gives an empty list.
        ListTag pages = new ListTag();
        for (String page : AbilityGuideContent.pages()) {
            pages.add(StringTag.m_129297_(page));
        }
        guide.m_41784_().m_128365_("pages", pages);
        return guide;
    }
}
