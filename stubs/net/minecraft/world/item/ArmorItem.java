// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;


public class ArmorItem extends Item {
    public ArmorItem.Type m_266204_() { return null; } // getType

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS; }
}
