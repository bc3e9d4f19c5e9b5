/*
 * Builds tag keys in the sakamoddays namespace; a key only names a tag, and the blocks or items in
 * it come from the data files loaded for that tag.
 */
package com.ElroVo.sakamoddays.regi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class SakaModTags {
	public static class Blocks {
		private static TagKey<Block> tag (String name) {
			return BlockTags.create(new ResourceLocation("sakamoddays", name));
		}
	}
	
	public static class Items {
		/**
		 * SMD_MOD resolves to the id sakamoddays:smd_mod.
		 */
		public static final TagKey<Item> SMD_MOD = tag("smd_mod");
		
		private static TagKey<Item> tag(String name) {
			return ItemTags.create(new ResourceLocation("sakamoddays", name));
		}
	}
}
