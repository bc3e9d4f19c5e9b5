// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level.block.entity;


public abstract class BlockEntity {
}
