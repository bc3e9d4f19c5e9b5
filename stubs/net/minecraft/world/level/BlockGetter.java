// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    default BlockHitResult m_45547_(ClipContext p0) { return null; } // clip
    default BlockEntity m_7702_(BlockPos p0) { return null; } // getBlockEntity
    default BlockState m_8055_(BlockPos p0) { return null; } // getBlockState
}
