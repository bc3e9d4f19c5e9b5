/*
 * Lists the four weapons for the weapon tab in display order, resolving each handle when the class
 * first loads.
 */
package com.ElroVo.sakamoddays.regi.tab;

import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.world.item.Item;

public class SakaWeapon {
	public static final Item[] items = {
			SakaItems.WEAPON_GAKUHAMMER.get(),
			SakaItems.WEAPON_NAGUMOKNIFE.get(),
			SakaItems.WEAPON_NAILHAMMER.get(),
			SakaItems.GUN.get()};
}
