// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    private ItemStack item;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level) { super(type, owner, level); }

    protected abstract Item m_7881_(); // getDefaultItem

    /**
     * Copies the stack at its full count, unlike Minecraft, which stores a one-item copy.
     */
    public void setItem(ItemStack stack) { item = stack.m_41777_(); }

    @Override public ItemStack getItem() { return item == null ? new ItemStack(m_7881_()) : item; }
}
