// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla sounds the mod plays, registered under their minecraft ids. */
public class SoundEvents {
    public static final SoundEvent f_11668_ = reg("block.anvil.land"); // ANVIL_LAND
    public static final SoundEvent f_11669_ = reg("block.anvil.place"); // ANVIL_PLACE
    public static final SoundEvent f_11678_ = reg("item.armor.equip_leather"); // ARMOR_EQUIP_LEATHER
    public static final SoundEvent f_11705_ = reg("entity.blaze.shoot"); // BLAZE_SHOOT
    public static final SoundEvent f_11745_ = reg("block.chain.place"); // CHAIN_PLACE
    public static final SoundEvent f_11887_ = reg("block.enchantment_table.use"); // ENCHANTMENT_TABLE_USE
    public static final SoundEvent f_11913_ = reg("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11928_ = reg("entity.firework_rocket.blast"); // FIREWORK_ROCKET_BLAST
    public static final SoundEvent f_12275_ = reg("entity.player.levelup"); // PLAYER_LEVELUP
    public static final SoundEvent f_12346_ = reg("item.shield.block"); // SHIELD_BLOCK
    public static final SoundEvent f_12442_ = reg("block.stone.break"); // STONE_BREAK

    private static SoundEvent reg(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent s = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, s);
        return s;
    }
}
