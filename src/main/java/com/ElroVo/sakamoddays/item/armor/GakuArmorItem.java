/*
 * Gives Gaku armour a GeckoLib instance cache and a client extension that swaps the vanilla armour
 * model for a GakuArmorRenderer. Forge asks the item for its client extensions through
 * initializeClient; after that, each armour model request goes to getHumanoidArmorModel, which
 * prepares the renderer for that request and returns it. getAnimatableInstanceCache hands GeckoLib
 * the cache field, and registerControllers adds nothing to the manager.
 */
package com.ElroVo.sakamoddays.item.armor;

import com.ElroVo.sakamoddays.client.renderer.GakuArmorRenderer;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Worn Gaku armour is drawn by GakuArmorRenderer instead of the vanilla armour layer. It has no
 * animation controller.
 */
public class GakuArmorItem extends ArmorItem implements GeoItem {
    /**
     * Built once per item object from this item and returned as is on every
     * getAnimatableInstanceCache call.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public GakuArmorItem(ArmorMaterial material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
    }

    /**
     * Called on the client only. The renderer is made on first use and then shared by every
     * wearer of this item.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Stays null until the first armour model request, so the renderer is built on the
            // client when it is first needed.
            private GakuArmorRenderer renderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
                    EquipmentSlot slot, HumanoidModel<?> original) {
                if (this.renderer == null) {
                    this.renderer = new GakuArmorRenderer();
                }
                // Runs on every request before the renderer is returned, so the one shared
                // renderer is given this request's wearer, stack, slot and original model.
                this.renderer.prepForRender(entity, stack, slot, original);
                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
