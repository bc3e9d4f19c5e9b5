// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/** A plain villager with no trades of its own. */
public class Villager extends AbstractVillager {
    private static final AttributeSupplier ATTRIBUTES = m_35503_().m_22265_();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_35503_() { // createAttributes
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override protected AttributeSupplier builtInAttributes() { return ATTRIBUTES; }
    /**
     * Adds no offers, so m_6616_ stays empty; Minecraft fills them from the villager's profession
     * and level.
     */
    @Override protected void m_7604_() { }
    @Override protected void m_8058_(MerchantOffer offer) { }
    @Override public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) { return null; } // getBreedOffspring
}
