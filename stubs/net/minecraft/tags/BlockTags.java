// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static TagKey<Block> f_13029_ = null; // SAND
    public static TagKey<Block> f_13090_ = null; // PLANKS
    public static TagKey<Block> f_13106_ = null; // LOGS
    public static TagKey<Block> f_144259_ = null; // DIAMOND_ORES
    public static TagKey<Block> f_144263_ = null; // EMERALD_ORES
    public static TagKey<Block> f_144274_ = null; // DIRT
    public static TagKey<Block> f_144280_ = null; // MINEABLE_WITH_AXE
    public static TagKey<Block> f_144282_ = null; // MINEABLE_WITH_PICKAXE
}
