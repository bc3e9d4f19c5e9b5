// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the mod and the flat world name, with plausible destroy speeds and the
 * vanilla block tags the mod tests; each is registered under its minecraft id.
 */
public class Blocks {
    /**
     * Only these tags are attached, each kept in the block's own set, while Minecraft reads block
     * tags from data packs; there, for example, dirt, sand and gravel are also mineable with a
     * shovel, and the ores and obsidian carry tool-level tags that this stub leaves out.
     */
    private static final TagKey<Block> PICKAXE = BlockTags.f_144282_, AXE = BlockTags.f_144280_, DIRT = BlockTags.f_144274_,
            SAND = BlockTags.f_13029_, PLANKS = BlockTags.f_13090_, LOGS = BlockTags.f_13106_,
            DIAMOND_ORES = BlockTags.f_144259_, EMERALD_ORES = BlockTags.f_144263_;

    /**
     * Air and water are plain Blocks with an isAir or fluid flag set, not Minecraft's air block
     * and a liquid block backed by a flowing water fluid.
     */
    public static final Block f_50016_ = reg("air", air()); // AIR
    public static final Block f_50069_ = reg("stone", block(1.5F, 6.0F, PICKAXE)); // STONE
    public static final Block f_50752_ = reg("bedrock", block(-1.0F, 3600000.0F)); // BEDROCK
    public static final Block f_50493_ = reg("dirt", block(0.5F, 0.5F, DIRT)); // DIRT
    public static final Block f_50440_ = reg("grass_block", block(0.6F, 0.6F, DIRT)); // GRASS_BLOCK
    public static final Block f_49992_ = reg("sand", new FallingBlock(props(0.5F, 0.5F)), SAND); // SAND
    public static final Block f_49994_ = reg("gravel", new FallingBlock(props(0.6F, 0.6F))); // GRAVEL
    public static final Block f_49990_ = reg("water", water()); // WATER
    public static final Block f_50705_ = reg("oak_planks", block(2.0F, 3.0F, PLANKS, AXE)); // OAK_PLANKS
    public static final Block f_49999_ = reg("oak_log", block(2.0F, 2.0F, LOGS, AXE)); // OAK_LOG
    /**
     * The ores, like most blocks here, are plain Blocks; in Minecraft the ores drop experience,
     * and grass, logs, glass and panes have their own block classes.
     */
    public static final Block DIAMOND_ORE = reg("diamond_ore", block(3.0F, 3.0F, DIAMOND_ORES, PICKAXE));
    public static final Block EMERALD_ORE = reg("emerald_ore", block(3.0F, 3.0F, EMERALD_ORES, PICKAXE));
    public static final Block f_50080_ = reg("obsidian", block(50.0F, 1200.0F, PICKAXE)); // OBSIDIAN
    public static final Block f_50723_ = reg("crying_obsidian", block(50.0F, 1200.0F, PICKAXE)); // CRYING_OBSIDIAN
    public static final Block f_50129_ = reg("clay", block(0.6F, 0.6F)); // CLAY
    public static final Block f_50135_ = reg("soul_sand", block(0.5F, 0.5F)); // SOUL_SAND
    public static final Block f_50136_ = reg("soul_soil", block(0.5F, 0.5F)); // SOUL_SOIL
    public static final Block f_220864_ = reg("mud", block(0.5F, 0.5F, DIRT)); // MUD
    public static final Block f_220843_ = reg("packed_mud", block(1.0F, 3.0F)); // PACKED_MUD
    public static final Block f_220844_ = reg("mud_bricks", block(1.5F, 3.0F, PICKAXE)); // MUD_BRICKS
    public static final Block f_50058_ = reg("glass", block(0.3F, 0.3F)); // GLASS
    public static final Block f_152498_ = reg("tinted_glass", block(0.3F, 0.3F)); // TINTED_GLASS
    public static final Block f_50185_ = reg("glass_pane", block(0.3F, 0.3F)); // GLASS_PANE
    public static final Block f_50147_ = reg("white_stained_glass", block(0.3F, 0.3F)); // WHITE_STAINED_GLASS
    public static final Block f_50148_ = reg("orange_stained_glass", block(0.3F, 0.3F)); // ORANGE_STAINED_GLASS
    public static final Block f_50202_ = reg("magenta_stained_glass", block(0.3F, 0.3F)); // MAGENTA_STAINED_GLASS
    public static final Block f_50203_ = reg("light_blue_stained_glass", block(0.3F, 0.3F)); // LIGHT_BLUE_STAINED_GLASS
    public static final Block f_50204_ = reg("yellow_stained_glass", block(0.3F, 0.3F)); // YELLOW_STAINED_GLASS
    public static final Block f_50205_ = reg("lime_stained_glass", block(0.3F, 0.3F)); // LIME_STAINED_GLASS
    public static final Block f_50206_ = reg("pink_stained_glass", block(0.3F, 0.3F)); // PINK_STAINED_GLASS
    public static final Block f_50207_ = reg("gray_stained_glass", block(0.3F, 0.3F)); // GRAY_STAINED_GLASS
    public static final Block f_50208_ = reg("light_gray_stained_glass", block(0.3F, 0.3F)); // LIGHT_GRAY_STAINED_GLASS
    public static final Block f_50209_ = reg("cyan_stained_glass", block(0.3F, 0.3F)); // CYAN_STAINED_GLASS
    public static final Block f_50210_ = reg("purple_stained_glass", block(0.3F, 0.3F)); // PURPLE_STAINED_GLASS
    public static final Block f_50211_ = reg("blue_stained_glass", block(0.3F, 0.3F)); // BLUE_STAINED_GLASS
    public static final Block f_50212_ = reg("brown_stained_glass", block(0.3F, 0.3F)); // BROWN_STAINED_GLASS
    public static final Block f_50213_ = reg("green_stained_glass", block(0.3F, 0.3F)); // GREEN_STAINED_GLASS
    public static final Block f_50214_ = reg("red_stained_glass", block(0.3F, 0.3F)); // RED_STAINED_GLASS
    public static final Block f_50215_ = reg("black_stained_glass", block(0.3F, 0.3F)); // BLACK_STAINED_GLASS
    public static final Block f_50303_ = reg("white_stained_glass_pane", block(0.3F, 0.3F)); // WHITE_STAINED_GLASS_PANE
    public static final Block f_50304_ = reg("orange_stained_glass_pane", block(0.3F, 0.3F)); // ORANGE_STAINED_GLASS_PANE
    public static final Block f_50305_ = reg("magenta_stained_glass_pane", block(0.3F, 0.3F)); // MAGENTA_STAINED_GLASS_PANE
    public static final Block f_50306_ = reg("light_blue_stained_glass_pane", block(0.3F, 0.3F)); // LIGHT_BLUE_STAINED_GLASS_PANE
    public static final Block f_50307_ = reg("yellow_stained_glass_pane", block(0.3F, 0.3F)); // YELLOW_STAINED_GLASS_PANE
    public static final Block f_50361_ = reg("lime_stained_glass_pane", block(0.3F, 0.3F)); // LIME_STAINED_GLASS_PANE
    public static final Block f_50362_ = reg("pink_stained_glass_pane", block(0.3F, 0.3F)); // PINK_STAINED_GLASS_PANE
    public static final Block f_50363_ = reg("gray_stained_glass_pane", block(0.3F, 0.3F)); // GRAY_STAINED_GLASS_PANE
    public static final Block f_50364_ = reg("light_gray_stained_glass_pane", block(0.3F, 0.3F)); // LIGHT_GRAY_STAINED_GLASS_PANE
    public static final Block f_50365_ = reg("cyan_stained_glass_pane", block(0.3F, 0.3F)); // CYAN_STAINED_GLASS_PANE
    public static final Block f_50366_ = reg("purple_stained_glass_pane", block(0.3F, 0.3F)); // PURPLE_STAINED_GLASS_PANE
    public static final Block f_50367_ = reg("blue_stained_glass_pane", block(0.3F, 0.3F)); // BLUE_STAINED_GLASS_PANE
    public static final Block f_50368_ = reg("brown_stained_glass_pane", block(0.3F, 0.3F)); // BROWN_STAINED_GLASS_PANE
    public static final Block f_50369_ = reg("green_stained_glass_pane", block(0.3F, 0.3F)); // GREEN_STAINED_GLASS_PANE
    public static final Block f_50370_ = reg("red_stained_glass_pane", block(0.3F, 0.3F)); // RED_STAINED_GLASS_PANE
    public static final Block f_50371_ = reg("black_stained_glass_pane", block(0.3F, 0.3F)); // BLACK_STAINED_GLASS_PANE

    private static BlockBehaviour.Properties props(float destroyTime, float resistance) {
        return BlockBehaviour.Properties.m_284310_().m_60913_(destroyTime, resistance);
    }

    @SafeVarargs
    private static Block block(float destroyTime, float resistance, TagKey<Block>... tags) {
        Block b = new Block(props(destroyTime, resistance));
        for (TagKey<Block> t : tags) b.tags.add(t);
        return b;
    }

    private static Block air() {
        BlockBehaviour.Properties p = props(0.0F, 0.0F).m_60910_();
        p.isAir = true;
        return new Block(p);
    }

    private static Block water() {
        BlockBehaviour.Properties p = props(100.0F, 100.0F).m_60910_();
        p.fluid = true;
        return new Block(p);
    }

    @SafeVarargs
    private static Block reg(String id, Block block, TagKey<Block>... tags) {
        for (TagKey<Block> t : tags) block.tags.add(t);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
