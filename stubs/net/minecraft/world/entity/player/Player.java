// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    public Inventory m_150109_() { return null; } // getInventory
    public Abilities m_150110_() { return null; } // getAbilities
    public ItemEntity m_36176_(ItemStack p0, boolean p1) { return null; } // drop
    public FoodData m_36324_() { return null; } // getFoodData
    public ItemCooldowns m_36335_() { return null; } // getCooldowns
    public boolean m_36356_(ItemStack p0) { return false; } // addItem
    public void m_5661_(Component p0, boolean p1) { } // displayClientMessage
}
