// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static ItemStack f_41583_ = null; // EMPTY
    public boolean m_150930_(Item p0) { return false; } // is
    public boolean m_204117_(TagKey<Item> p0) { return false; } // is
    public boolean m_41619_() { return false; } // isEmpty
    public ItemStack m_41714_(Component p0) { return this; } // setHoverName
    public Item m_41720_() { return null; } // getItem
    public void m_41774_(int p0) { } // shrink
    public ItemStack m_41777_() { return this; } // copy
    public CompoundTag m_41784_() { return null; } // getOrCreateTag
}
