// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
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
    public final BlockBehaviour.Properties properties;

    protected BlockBehaviour(BlockBehaviour.Properties properties) { this.properties = properties; }

    /** A block's state; each block here has exactly one, and it answers from the block. */
    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) { this.owner = owner; }

        public Block m_60734_() { return owner; } // getBlock
        public boolean m_60713_(Block block) { return owner == block; } // is
        public boolean m_204336_(TagKey<Block> tag) { return owner.tags.contains(tag); } // is
        public boolean m_60795_() { return owner.properties.isAir; } // isAir
        /**
         * Always false in this stub; Minecraft answers true for blocks that make a block entity.
         */
        public boolean m_155947_() { return false; } // hasBlockEntity
        public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; } // getDestroySpeed
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
            return owner.properties.hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
        }
        /**
         * Answers from the collision flag alone; Minecraft checks whether the face's shape fully
         * covers that face.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return owner.properties.hasCollision; } // isFaceSturdy
        /**
         * Only water or no fluid here; Minecraft gives the block's own fluid state.
         */
        public FluidState m_60819_() { return owner.properties.fluid ? FluidState.WATER : FluidState.EMPTY; } // getFluidState

        @Override public String toString() { return "Block{" + owner + "}"; }
    }

    public static class Properties {
        public float destroyTime, explosionResistance;
        public SoundType soundType = SoundType.STONE;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public boolean hasCollision = true, isAir, fluid;

        public static BlockBehaviour.Properties m_284310_() { return new Properties(); } // of
        public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) { // strength
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }
        public BlockBehaviour.Properties m_60918_(SoundType sound) { this.soundType = sound; return this; } // sound
        public BlockBehaviour.Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; } // lightLevel
        public BlockBehaviour.Properties m_60910_() { this.hasCollision = false; return this; } // noCollission
    }
}
