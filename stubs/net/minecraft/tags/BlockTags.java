// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Vanilla block tag keys; which blocks are in them is set on the blocks themselves (Block.tags). */
public final class BlockTags {
    public static final TagKey<Block> f_13029_ = vanilla("sand"); // SAND
    public static final TagKey<Block> f_13090_ = vanilla("planks"); // PLANKS
    public static final TagKey<Block> f_13106_ = vanilla("logs"); // LOGS
    public static final TagKey<Block> f_144259_ = vanilla("diamond_ores"); // DIAMOND_ORES
    public static final TagKey<Block> f_144263_ = vanilla("emerald_ores"); // EMERALD_ORES
    public static final TagKey<Block> f_144274_ = vanilla("dirt"); // DIRT
    public static final TagKey<Block> f_144280_ = vanilla("mineable/axe"); // MINEABLE_WITH_AXE
    public static final TagKey<Block> f_144282_ = vanilla("mineable/pickaxe"); // MINEABLE_WITH_PICKAXE

    private static TagKey<Block> vanilla(String path) { return create(new ResourceLocation("minecraft", path)); }

    public static TagKey<Block> create(ResourceLocation id) { return TagKey.m_203882_(Registries.BLOCK, id); }
}
