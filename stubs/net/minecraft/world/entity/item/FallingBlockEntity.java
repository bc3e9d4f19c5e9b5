// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public boolean f_31943_; // dropItem
    public static FallingBlockEntity m_201971_(Level p0, BlockPos p1, BlockState p2) { return null; } // fall
}
