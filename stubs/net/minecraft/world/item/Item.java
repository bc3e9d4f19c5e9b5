// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    public void m_5551_(ItemStack p0, Level p1, LivingEntity p2, int p3) { } // releaseUsing
    public boolean m_5812_(ItemStack p0) { return false; } // isFoil
    public ItemStack m_5922_(ItemStack p0, Level p1, LivingEntity p2) { return null; } // finishUsingItem
    public UseAnim m_6164_(ItemStack p0) { return null; } // getUseAnimation
    public InteractionResultHolder<ItemStack> m_7203_(Level p0, Player p1, InteractionHand p2) { return null; } // use
    public void m_7373_(ItemStack p0, Level p1, List<Component> p2, TooltipFlag p3) { } // appendHoverText
    public int m_8105_(ItemStack p0) { return 0; } // getUseDuration

    public static class Properties {
        public Item.Properties m_41486_() { return this; } // fireResistant
        public Item.Properties m_41487_(int p0) { return this; } // stacksTo
        public Item.Properties m_41489_(FoodProperties p0) { return this; } // food
    }
}
