/*
 * Registers one block and its item form in the sakamoddays namespace, using a block register plus
 * a second item register whose entries go into the same item registry as SakaItems.ITEMS.
 */
package com.ElroVo.sakamoddays.regi;

import com.ElroVo.sakamoddays.block.BlockSakaBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SakaModBlocks {
	public static class Blocks {
		public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "sakamoddays");
		
		public static final RegistryObject<Block> SMD_BLOCK = BLOCKS.register("sakablock", BlockSakaBlock::new);
	}
	
	public static class BlockItems {
		public static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "sakamoddays");
		
		/**
		 * Calling Blocks.SMD_BLOCK.get() inside the supplier works because Forge fills the block
		 * registry before the item registry; the id sakablock must also stay unused in
		 * SakaItems.ITEMS.
		 */
		public static final RegistryObject<Item> SMD_BLOCK = BLOCK_ITEMS.register("sakablock", () -> new BlockItem(Blocks.SMD_BLOCK.get(), new Item.Properties().m_41486_()));
	}
}
