/*
 * Supplies one shared armor material made of fixed values. Two methods map each of the four armor
 * piece types to an int, and each remaining override returns a single constant, one of them the
 * namespaced string "sakamoddays:gaku".
 */
package com.ElroVo.sakamoddays.item.armor;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public class GakuArmorMaterial implements ArmorMaterial {
    /**
     * This is the only instance, because the constructor is private, so every user of this
     * material shares this one object.
     */
    public static final GakuArmorMaterial INSTANCE = new GakuArmorMaterial();

    private GakuArmorMaterial() {}

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // The switch lists every constant of the piece type, so it needs no default branch; the
        // chestplate gets the largest value here (400) and the helmet the smallest (275).
        return switch (type) {
            case BOOTS -> 325;
            case LEGGINGS -> 375;
            case CHESTPLATE -> 400;
            case HELMET -> 275;
        };
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // This switch has the same shape as the one above, with a separate set of values per
        // piece, from 2 for boots up to 6 for the chestplate.
        return switch (type) {
            case BOOTS -> 2;
            case LEGGINGS -> 5;
            case CHESTPLATE -> 6;
            case HELMET -> 3;
        };
    }

    @Override
    public int m_6646_() {
        return 15;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11678_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    @Override
    public String m_6082_() {
        return "sakamoddays:gaku";
    }

    @Override
    public float m_6651_() {
        return 2.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
