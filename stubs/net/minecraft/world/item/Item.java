// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize, maxDamage;
    private final FoodProperties food;
    private final boolean fireResistant;

    public Item(Item.Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.food = p.food;
        this.fireResistant = p.fireResistant;
    }

    @Override public Item m_5456_() { return this; } // asItem
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public boolean isEdible() { return food != null; }
    public FoodProperties getFoodProperties() { return food; }
    public boolean isFireResistant() { return fireResistant; }

    /** Food starts being eaten (CONSUME) when the player may eat (hungry, always-edible food, or invulnerable), else FAIL; anything else passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        if (!isEdible()) return InteractionResultHolder.m_19098_(stack);
        if (!food.canAlwaysEat() && !player.m_150110_().f_35934_ && player.m_36324_().getFoodLevel() >= 20) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Food: a player eats it (FoodData.eat), and one is used up unless in creative. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { // finishUsingItem
        if (!isEdible()) return stack;
        boolean creative = entity instanceof Player p && p.m_150110_().f_35937_;
        if (entity instanceof Player p) p.m_36324_().eat(food.getNutrition(), food.getSaturationModifier());
        if (!creative) stack.m_41774_(1);
        return stack;
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { } // releaseUsing
    public int m_8105_(ItemStack stack) { return isEdible() ? 32 : 0; } // getUseDuration
    public UseAnim m_6164_(ItemStack stack) { return isEdible() ? UseAnim.EAT : UseAnim.NONE; } // getUseAnimation
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { } // appendHoverText
    public boolean m_5812_(ItemStack stack) { return false; } // isFoil

    /** Forge: client-only extensions (armour models and the like). */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) { }

    private Object renderProperties;

    /** Forge: what initializeClient gave, asked for once (on first use, on the client). */
    public Object getRenderPropertiesInternal() {
        if (renderProperties == null) initializeClient(e -> renderProperties = e);
        return renderProperties;
    }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id != null ? id.m_135815_() : super.toString();
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        FoodProperties food;
        boolean fireResistant;

        public Item.Properties m_41487_(int n) { maxStackSize = n; return this; } // stacksTo
        public Item.Properties m_41489_(FoodProperties f) { food = f; return this; } // food
        public Item.Properties m_41486_() { fireResistant = true; return this; } // fireResistant
        /** Damageable items stack to one. */
        public Item.Properties durability(int d) { maxDamage = d; maxStackSize = 1; return this; }
    }
}
