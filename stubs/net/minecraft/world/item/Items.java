// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;


public class Items {
    public static Item f_42383_ = null; // IRON_SWORD
    public static Item f_42386_ = null; // IRON_AXE
    public static Item f_42572_ = null; // COOKIE
    public static Item f_42614_ = null; // WRITABLE_BOOK
    public static Item f_42616_ = null; // EMERALD
}
