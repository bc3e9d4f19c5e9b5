// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Use is inherited and passes, so right-clicking does not equip it as it does in Minecraft.
 */
public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final ArmorItem.Type type;

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.durability(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    public ArmorItem.Type m_266204_() { return type; } // getType
    public ArmorMaterial getMaterial() { return material; }
    public EquipmentSlot getEquipmentSlot() { return type.getSlot(); }
    public int getDefense() { return material.m_7366_(type); }
    public float getToughness() { return material.m_6651_(); }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) { this.slot = slot; }

        public EquipmentSlot getSlot() { return slot; }
    }
}
