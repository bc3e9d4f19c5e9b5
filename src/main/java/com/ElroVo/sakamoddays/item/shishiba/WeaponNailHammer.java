package com.ElroVo.sakamoddays.item.shishiba;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * A netherite-tier, single-stack sword item with attack modifier 10, speed modifier -1.5 and no
 * behaviour of its own.
 */
public class WeaponNailHammer extends SwordItem {
    public WeaponNailHammer() {
        super(Tiers.NETHERITE, 10, -1.5F, new Item.Properties().m_41486_().m_41487_(1));
    }
}
