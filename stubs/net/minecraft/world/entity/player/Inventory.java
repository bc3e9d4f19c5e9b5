// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public int m_6643_() { return 0; } // getContainerSize
    public ItemStack m_8020_(int p0) { return null; } // getItem
    public boolean m_36054_(ItemStack p0) { return false; } // add
}
