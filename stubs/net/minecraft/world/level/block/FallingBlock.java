// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A block that falls when unsupported (sand, gravel); the falling itself is not simulated here. */
public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties properties) { super(properties); }
}
