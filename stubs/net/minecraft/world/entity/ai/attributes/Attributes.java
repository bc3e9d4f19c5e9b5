// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;


public class Attributes {
    public static Attribute f_22276_ = null; // MAX_HEALTH
    public static Attribute f_22277_ = null; // FOLLOW_RANGE
    public static Attribute f_22278_ = null; // KNOCKBACK_RESISTANCE
    public static Attribute f_22279_ = null; // MOVEMENT_SPEED
    public static Attribute f_22281_ = null; // ATTACK_DAMAGE
    public static Attribute f_22284_ = null; // ARMOR
    public static Attribute f_22285_ = null; // ARMOR_TOUGHNESS
}
