// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.sounds;


public class SoundEvents {
    public static SoundEvent f_11668_ = null; // ANVIL_LAND
    public static SoundEvent f_11669_ = null; // ANVIL_PLACE
    public static SoundEvent f_11678_ = null; // ARMOR_EQUIP_LEATHER
    public static SoundEvent f_11705_ = null; // BLAZE_SHOOT
    public static SoundEvent f_11745_ = null; // CHAIN_PLACE?
    public static SoundEvent f_11887_ = null; // ENCHANTMENT_TABLE_USE
    public static SoundEvent f_11913_ = null; // GENERIC_EXPLODE
    public static SoundEvent f_11928_ = null; // FIREWORK_ROCKET_BLAST
    public static SoundEvent f_12275_ = null; // PLAYER_LEVELUP
    public static SoundEvent f_12346_ = null; // SHIELD_BLOCK
    public static SoundEvent f_12442_ = null; // STONE_BREAK?
}
