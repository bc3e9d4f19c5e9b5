/*
 * Lists the spawn eggs for the spawn egg tab in display order, which differs from registration
 * order by putting Nagumo before Gaku.
 */
package com.ElroVo.sakamoddays.regi.tab;

import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.world.item.Item;

public class SakaSpawnegg {
	public static final Item[] items = {
			SakaItems.SATSUREN_MEMBER_SPAWN_EGG.get(),
			SakaItems.SATSUREN_STAFF_SPAWN_EGG.get(),
			SakaItems.NAGUMO_SPAWN_EGG.get(),
			SakaItems.GAKU_SPAWN_EGG.get()};
}
