/*
 * A food item that, when a player finishes eating it on the server, sets a boolean flag in that
 * player's persistent data and fills food level and saturation to 20, whatever they were before.
 * Its food properties are built once into the shared FOOD constant and passed to the item
 * properties in the constructor. The tooltip adds two lines before the parent's own lines.
 */
package com.ElroVo.sakamoddays.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class RationItem extends Item {
    /**
     * Key of the boolean written to player persistent data. It is public so other classes can read
     * or clear the same entry, and renaming it would leave flags already saved under the old key
     * unread.
     */
    public static final String RATION_ACTIVE_KEY = "sakamoddays_ration_active";

    private static final FoodProperties FOOD = new FoodProperties.Builder()
            .m_38760_(20)
            .m_38758_(1.0F)
            .m_38765_()
            .m_38767_();

    public RationItem() {
        super(new Item.Properties().m_41489_(FOOD).m_41487_(64));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The parent runs first, and its returned stack is what the caller gets; the flag and
        // refill below never change that return value.
        ItemStack result = super.m_5922_(stack, level, entity);
        // Only a ServerPlayer, and only on the server side, gets the flag and the
        // refill. Other living entities get just the parent behaviour.
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            // Mark the ration as active and fill food level and saturation
            player.getPersistentData().m_128379_(RATION_ACTIVE_KEY, true);
            // Both values are set outright, not added to: a player at food level 3 ends at 20, and
            // one already at 20 stays at 20.
            player.m_36324_().m_38705_(20);
            player.m_36324_().m_38717_(20.0F);
        }
        return result;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Answers true for every stack, with no check of its contents.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("食べると空腹を無効化").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("普通のクッキーで解除").m_130940_(ChatFormatting.DARK_GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
