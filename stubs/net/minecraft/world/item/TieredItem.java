// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.item;

/** An item of a tier; weapons among them carry an attack damage and speed. */
public class TieredItem extends Item {
    private final Tier tier;
    /** The weapon's damage with its tier bonus, and its attack speed modifier (0 for plain tiered items). */
    protected float attackDamage, attackSpeed;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.durability(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier m_43314_() { return tier; } // getTier
    /** What a hit with it deals: the hand's base 1 + the tier bonus + the weapon's own damage. */
    public float getDamage() { return 1.0F + attackDamage; }
    /** Attacks per second: the base 4 + the weapon's (negative) speed modifier. */
    public float getAttackSpeed() { return 4.0F + attackSpeed; }
}
