// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {

    public abstract static class BlockStateBase {
        public boolean m_155947_() { return false; } // hasBlockEntity
        public boolean m_204336_(TagKey<Block> p0) { return false; } // is
        public boolean m_60713_(Block p0) { return false; } // is
        public Block m_60734_() { return null; } // getBlock
        public boolean m_60783_(BlockGetter p0, BlockPos p1, Direction p2) { return false; } // isFaceSturdy
        public boolean m_60795_() { return false; } // isAir
        public float m_60800_(BlockGetter p0, BlockPos p1) { return 0; } // getDestroySpeed
        public VoxelShape m_60812_(BlockGetter p0, BlockPos p1) { return null; } // getCollisionShape
        public FluidState m_60819_() { return null; } // getFluidState
    }

    public static class Properties {
        public static BlockBehaviour.Properties m_284310_() { return null; } // of
        public BlockBehaviour.Properties m_60913_(float p0, float p1) { return this; } // strength
        public BlockBehaviour.Properties m_60918_(SoundType p0) { return this; } // sound
        public BlockBehaviour.Properties m_60953_(ToIntFunction<BlockState> p0) { return this; } // lightLevel
    }
}
