/*
 * Lists the four Gaku armour pieces for the clothing tab in display order, resolving each handle
 * when the class loads.
 */
package com.ElroVo.sakamoddays.regi.tab;

import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.world.item.Item;

public class SakaClothing {
	public static final Item[] items = {
			SakaItems.GAKU_HELMET.get(),
			SakaItems.GAKU_CHESTPLATE.get(),
			SakaItems.GAKU_LEGGINGS.get(),
			SakaItems.GAKU_BOOTS.get()};
}
