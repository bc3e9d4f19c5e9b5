// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 hotbar), 36-39 armor (feet, legs, chest, head), 40 offhand. */
public class Inventory {
    public static final int MAIN = 36, ARMOR = 36, OFFHAND = 40;
    public final Player player;
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public int m_6643_() { return slots.length; } // getContainerSize
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_; } // getItem
    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }
    public ItemStack getSelected() { return slots[selected]; }
    public boolean isEmpty() { for (ItemStack s : slots) if (!s.m_41619_()) return false; return true; }
    public void clearContent() { Arrays.fill(slots, ItemStack.f_41583_); }

    /** Merges into matching stacks, then fills empty main slots; shrinks the stack by what fit. True if any went in (creative: all). */
    public boolean m_36054_(ItemStack stack) { // add
        if (stack.m_41619_()) return false;
        int before = stack.getCount();
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
            ItemStack s = slots[i];
            if (s.m_41619_() || !ItemStack.isSameItemSameTags(s, stack)) continue;
            int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
            if (move > 0) { s.grow(move); stack.m_41774_(move); }
        }
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
            if (!slots[i].m_41619_()) continue;
            int move = Math.min(stack.getCount(), stack.getMaxStackSize());
            ItemStack put = stack.m_41777_();
            put.setCount(move);
            slots[i] = put;
            stack.m_41774_(move);
        }
        if (stack.getCount() == before && player != null && player.m_150110_().f_35937_) { stack.setCount(0); return true; }
        return stack.getCount() < before;
    }

    /** How many of the item the inventory holds. */
    public int countItem(net.minecraft.world.item.Item item) {
        int n = 0;
        for (ItemStack s : slots) if (s.m_150930_(item)) n += s.getCount();
        return n;
    }
}
