// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level.block.state;


public class BlockState extends BlockBehaviour.BlockStateBase {
}
