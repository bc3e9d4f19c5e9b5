// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level.block;


public class Blocks {
    public static Block f_49994_ = null; // GRAVEL
    public static Block f_50016_ = null; // AIR
    public static Block f_50058_ = null; // GLASS
    public static Block f_50080_ = null; // OBSIDIAN
    public static Block f_50129_ = null; // CLAY
    public static Block f_50135_ = null; // SOUL_SAND
    public static Block f_50136_ = null; // SOUL_SOIL
    public static Block f_50147_ = null; // WHITE_STAINED_GLASS
    public static Block f_50148_ = null; // ORANGE_STAINED_GLASS
    public static Block f_50185_ = null; // GLASS_PANE
    public static Block f_50202_ = null; // MAGENTA_STAINED_GLASS
    public static Block f_50203_ = null; // LIGHT_BLUE_STAINED_GLASS
    public static Block f_50204_ = null; // YELLOW_STAINED_GLASS
    public static Block f_50205_ = null; // LIME_STAINED_GLASS
    public static Block f_50206_ = null; // PINK_STAINED_GLASS
    public static Block f_50207_ = null; // GRAY_STAINED_GLASS
    public static Block f_50208_ = null; // LIGHT_GRAY_STAINED_GLASS
    public static Block f_50209_ = null; // CYAN_STAINED_GLASS
    public static Block f_50210_ = null; // PURPLE_STAINED_GLASS
    public static Block f_50211_ = null; // BLUE_STAINED_GLASS
    public static Block f_50212_ = null; // BROWN_STAINED_GLASS
    public static Block f_50213_ = null; // GREEN_STAINED_GLASS
    public static Block f_50214_ = null; // RED_STAINED_GLASS
    public static Block f_50215_ = null; // BLACK_STAINED_GLASS
    public static Block f_50303_ = null; // WHITE_STAINED_GLASS_PANE
    public static Block f_50304_ = null; // ORANGE_STAINED_GLASS_PANE
    public static Block f_50305_ = null; // MAGENTA_STAINED_GLASS_PANE
    public static Block f_50306_ = null; // LIGHT_BLUE_STAINED_GLASS_PANE
    public static Block f_50307_ = null; // YELLOW_STAINED_GLASS_PANE
    public static Block f_50361_ = null; // LIME_STAINED_GLASS_PANE
    public static Block f_50362_ = null; // PINK_STAINED_GLASS_PANE
    public static Block f_50363_ = null; // GRAY_STAINED_GLASS_PANE
    public static Block f_50364_ = null; // LIGHT_GRAY_STAINED_GLASS_PANE
    public static Block f_50365_ = null; // CYAN_STAINED_GLASS_PANE
    public static Block f_50366_ = null; // PURPLE_STAINED_GLASS_PANE
    public static Block f_50367_ = null; // BLUE_STAINED_GLASS_PANE
    public static Block f_50368_ = null; // BROWN_STAINED_GLASS_PANE
    public static Block f_50369_ = null; // GREEN_STAINED_GLASS_PANE
    public static Block f_50370_ = null; // RED_STAINED_GLASS_PANE
    public static Block f_50371_ = null; // BLACK_STAINED_GLASS_PANE
    public static Block f_50723_ = null; // CRYING_OBSIDIAN
    public static Block f_50752_ = null; // BEDROCK
    public static Block f_152498_ = null; // TINTED_GLASS
    public static Block f_220843_ = null; // PACKED_MUD
    public static Block f_220844_ = null; // MUD_BRICKS
    public static Block f_220864_ = null; // MUD
}
