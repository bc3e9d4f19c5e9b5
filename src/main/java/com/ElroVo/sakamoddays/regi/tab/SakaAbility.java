/*
 * Lists the ability tab's items in display order, calling get() on each handle when the class
 * loads, so it must load only after item registration; RATION sits here although SakaItems groups
 * it under Misc.
 */
package com.ElroVo.sakamoddays.regi.tab;

import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.world.item.Item;

public class SakaAbility {
	public static final Item[] items = {
			SakaItems.KILL_LICENSE.get(),
			SakaItems.RATION.get(),
			SakaItems.SATSUDO_GUIDEBOOK.get(),
			SakaItems.PROMOTION_RECOMMENDATION.get(),
			SakaItems.ORDER_RECOMMENDATION.get(),
			SakaItems.PHYSICAL_TRAINING_BOOK.get(),
			SakaItems.WEAPON_ADAPTABILITY_BOOK.get(),
			SakaItems.MARTIAL_ARTS_GUIDE.get(),
			SakaItems.POTENTIAL_DIAGNOSIS.get()};
}
