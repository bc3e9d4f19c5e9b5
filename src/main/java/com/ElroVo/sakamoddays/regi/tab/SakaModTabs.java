/*
 * Registers four creative tabs in the sakamoddays namespace, each with an icon supplier, a
 * translated title and a display lambda that copies one of the tab-package item arrays into the
 * tab. Each tab after the first names the previous one in withTabsBefore, chaining them in the
 * order clothes, weapon, skills, spawneggs. The icon and display lambdas run only when the game
 * builds the tab, after item registration, which is what lets the item arrays resolve their
 * handles.
 */
package com.ElroVo.sakamoddays.regi.tab;

import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SakaModTabs {
    public static final DeferredRegister<CreativeModeTab> MOD_TABS =
            DeferredRegister.create(Registries.f_279569_, "sakamoddays");
    
    /**
     * The clothing tab heads the chain, so it names no tab before it; its registry id, field name
     * and translation key are each spelled differently, and the key must match an entry in the
     * language files.
     */
    public static final RegistryObject<CreativeModeTab> SAKA_CLOTHEING = MOD_TABS.register("saka_clothes",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(SakaItems.GAKU_CHESTPLATE.get()))
            .m_257941_(Component.m_237115_("itemGroup.saka_clothing"))
            .m_257501_((parameters, output) -> {for (Item item : SakaClothing.items) {output.m_246326_(item);}})
            .m_257652_());
    
    public static final RegistryObject<CreativeModeTab> SAKA_WEAPONS = MOD_TABS.register("saka_weapon",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(SakaItems.GUN.get()))
            .m_257941_(Component.m_237115_("itemGroup.saka_weapon"))
            .withTabsBefore(SAKA_CLOTHEING.getId())
            .m_257501_((parameters, output) -> {for (Item item : SakaWeapon.items) {output.m_246326_(item);}})
            .m_257652_());
    
    
    public static final RegistryObject<CreativeModeTab> SAKA_ABILITYS = MOD_TABS.register("saka_skills",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(SakaItems.KILL_LICENSE.get()))
            .m_257941_(Component.m_237115_("itemGroup.saka_ability"))
            .withTabsBefore(SAKA_WEAPONS.getId())
            .m_257501_((parameters, output) -> {for (Item item : SakaAbility.items) {output.m_246326_(item);}})
            .m_257652_());
    
    
    public static final RegistryObject<CreativeModeTab> SAKA_SPAWNEGGS = MOD_TABS.register("saka_spawneggs",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(SakaItems.SATSUREN_MEMBER_SPAWN_EGG.get()))
            .m_257941_(Component.m_237115_("itemGroup.saka_spawnegg"))
            .withTabsBefore(SAKA_ABILITYS.getId())
            .m_257501_((parameters, output) -> {for (Item item : SakaSpawnegg.items) {output.m_246326_(item);}})
            .m_257652_());
}
