// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    public BlockState m_49966_() { return null; } // defaultBlockState
}
