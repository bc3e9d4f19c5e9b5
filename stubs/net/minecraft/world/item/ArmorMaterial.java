// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public interface ArmorMaterial {
    default int m_266425_(ArmorItem.Type p0) { return 0; } // getDurabilityForType
    default String m_6082_() { return null; } // getName
    default Ingredient m_6230_() { return null; } // getRepairIngredient
    default int m_6646_() { return 0; } // getEnchantmentValue
    default float m_6649_() { return 0; } // getKnockbackResistance
    default float m_6651_() { return 0; } // getToughness
    default SoundEvent m_7344_() { return null; } // getEquipSound
    default int m_7366_(ArmorItem.Type p0) { return 0; } // getDefenseForType
}
