// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names, registered under their minecraft ids. */
public class Items {
    public static final Item f_41852_ = reg("air", new BlockItem(Blocks.f_50016_, new Item.Properties())); // AIR
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties())); // IRON_SWORD
    public static final Item f_42386_ = reg("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties())); // IRON_AXE
    public static final Item f_42572_ = reg("cookie", new Item(new Item.Properties() // COOKIE
            .m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.1F).m_38767_())));
    public static final Item f_42614_ = reg("writable_book", new Item(new Item.Properties().m_41487_(1))); // WRITABLE_BOOK
    public static final Item f_42616_ = reg("emerald", new Item(new Item.Properties())); // EMERALD

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
