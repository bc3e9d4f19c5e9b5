/*
 * Declares the mod's item registry in the sakamoddays namespace, with one RegistryObject handle
 * per item, each built by a supplier that Forge runs only when this register's registry event
 * fires. Other code reaches an item through its handle's get(), which works only after that event.
 * The tab arrays in the tab package call get() in their own static initialisers, so those classes
 * must not load earlier. Weapons, ability items, spawn eggs, armour and plain render items all go
 * through the same ITEMS register, and each string id must be unique within it.
 */
package com.ElroVo.sakamoddays.regi;

import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.item.RationItem;
import com.ElroVo.sakamoddays.item.ability.AbilityTrainingBookItem;
import com.ElroVo.sakamoddays.item.ability.KillLicenseItem;
import com.ElroVo.sakamoddays.item.ability.RankRecommendationItem;
import com.ElroVo.sakamoddays.item.ability.SatsudoGuidebookItem;
import com.ElroVo.sakamoddays.item.armor.GakuArmorItem;
import com.ElroVo.sakamoddays.item.armor.GakuArmorMaterial;
import com.ElroVo.sakamoddays.item.gaku.WeaponGakuHammer;
import com.ElroVo.sakamoddays.item.nagumo.WeaponNagumoKnife;
import com.ElroVo.sakamoddays.item.shishiba.WeaponNailHammer;
import com.ElroVo.sakamoddays.item.weapon.GunItem;
import com.ElroVo.sakamoddays.progression.AssassinRankAbilityMath;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SakaItems {
	/**
	 * The register does nothing until it is attached to the mod event bus; the string is the
	 * namespace put before every id below, so "gun" becomes sakamoddays:gun.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "sakamoddays");
	
	// Weapon
	public static final RegistryObject<Item> WEAPON_GAKUHAMMER = ITEMS.register("gakuhammer", WeaponGakuHammer::new);
	public static final RegistryObject<Item> WEAPON_NAGUMOKNIFE = ITEMS.register("nagumoknife", WeaponNagumoKnife::new);
	public static final RegistryObject<Item> WEAPON_NAILHAMMER = ITEMS.register("nailhammer", WeaponNailHammer::new);
	/**
	 * GUN is the only weapon here whose Properties are built in this class; the other three
	 * weapons use no-argument constructors.
	 */
	public static final RegistryObject<Item> GUN = ITEMS.register("gun", () -> new GunItem(new Item.Properties().m_41487_(1)));
	
	// Ability Traits
	public static final RegistryObject<Item> KILL_LICENSE = ITEMS.register("kill_license", KillLicenseItem::new);
	/**
	 * The dice is a bare Item with no behaviour of its own and is in none of the tab arrays in the
	 * tab package.
	 */
	public static final RegistryObject<Item> NAGUMO_DICE = ITEMS.register("dice", () -> new Item(new Item.Properties().m_41487_(1)));
	/**
	 * Both recommendation items share one class and differ only in the boolean passed, false here
	 * and true on the next line.
	 */
	public static final RegistryObject<Item> PROMOTION_RECOMMENDATION = ITEMS.register("promotion_recommendation", () -> new RankRecommendationItem(false));
	public static final RegistryObject<Item> ORDER_RECOMMENDATION = ITEMS.register("order_recommendation", () -> new RankRecommendationItem(true));
	/**
	 * Each training book raises the ability it names; the lines are not in index order.
	 */
	public static final RegistryObject<Item> PHYSICAL_TRAINING_BOOK = ITEMS.register("physical_training_book", () -> new AbilityTrainingBookItem(AssassinRankAbilityMath.PHYSICAL, "身体能力"));
	public static final RegistryObject<Item> WEAPON_ADAPTABILITY_BOOK = ITEMS.register("weapon_adaptability_book", () -> new AbilityTrainingBookItem(AssassinRankAbilityMath.WEAPON_ADAPTABILITY, "武器応用力"));
	public static final RegistryObject<Item> MARTIAL_ARTS_GUIDE = ITEMS.register("martial_arts_guide", () -> new AbilityTrainingBookItem(AssassinRankAbilityMath.MARTIAL_ARTS, "格闘術"));
	public static final RegistryObject<Item> POTENTIAL_DIAGNOSIS = ITEMS.register("potential_diagnosis", () -> new AbilityTrainingBookItem(AssassinRankAbilityMath.POTENTIAL, "潜在能力"));
	/**
	 * Unlike the four books above, the guidebook takes no ability index or label.
	 */
	public static final RegistryObject<Item> SATSUDO_GUIDEBOOK = ITEMS.register("satsudo_guidebook", SatsudoGuidebookItem::new);
	
	// Misc
	public static final RegistryObject<Item> RATION = ITEMS.register("ration", RationItem::new);
	/**
	 * Each egg gets the entity's RegistryObject rather than the entity type itself, so the type is
	 * resolved lazily, plus two colour ints for the egg's base and spots; the member egg uses the
	 * same value for both.
	 */
	public static final RegistryObject<Item> SATSUREN_MEMBER_SPAWN_EGG = ITEMS.register("satsuren_member_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SATSUREN_MEMBER, 0x303030, 0x303030, new Item.Properties()));
	public static final RegistryObject<Item> SATSUREN_STAFF_SPAWN_EGG = ITEMS.register("satsuren_staff_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SATSUREN_STAFF, 0xE8E8E8, 0x202020, new Item.Properties()));
	public static final RegistryObject<Item> GAKU_SPAWN_EGG = ITEMS.register("gaku_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.GAKU, 0x80, 0x800000, new Item.Properties()));
	public static final RegistryObject<Item> NAGUMO_SPAWN_EGG = ITEMS.register("nagumo_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.NAGUMO, 0xE8E8E8, 0x303030, new Item.Properties()));

	
	// Gaku Armor
	public static final RegistryObject<Item> GAKU_HELMET = ITEMS.register("gaku_helmet", () -> new GakuArmorItem(GakuArmorMaterial.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> GAKU_CHESTPLATE = ITEMS.register("gaku_chestplate", () -> new GakuArmorItem(GakuArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> GAKU_LEGGINGS = ITEMS.register("gaku_leggings", () -> new GakuArmorItem(GakuArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> GAKU_BOOTS = ITEMS.register("gaku_boots", () -> new GakuArmorItem(GakuArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties()));
	
	/**
	 * The render items are plain Items with no behaviour and appear in no tab array in these
	 * files, so they do not show in the creative tabs registered here.
	 */
	public static final RegistryObject<Item> STEEL_FRAME_RENDER_ITEM = ITEMS.register("steel_frame_render", () -> new Item(new Item.Properties()));
	
	public static final RegistryObject<Item> CAR_GRAY_RENDER_ITEM = ITEMS.register("car_gray_render", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> CAR_WHITE_RENDER_ITEM = ITEMS.register("car_white_render", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> CAR_BLACK_RENDER_ITEM = ITEMS.register("car_black_render", () -> new Item(new Item.Properties()));
	
	public static final RegistryObject<Item> SCRAP_SPEAR_RENDER_ITEM = ITEMS.register("scrap_spear_render", () -> new Item(new Item.Properties()));
}
