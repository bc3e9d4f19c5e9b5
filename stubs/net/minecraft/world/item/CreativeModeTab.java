// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/** A creative inventory tab: title, icon, the tabs it comes after, and what it lists. */
public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final CreativeModeTab.DisplayItemsGenerator generator;
    private final List<ResourceLocation> tabsBefore;

    private CreativeModeTab(Builder b) {
        title = b.title; icon = b.icon; generator = b.generator; tabsBefore = List.copyOf(b.tabsBefore);
    }

    /** Forge's builder. */
    public static CreativeModeTab.Builder builder() { return new Builder(); }

    public Component m_40786_() { return title; } // getDisplayName
    /**
     * Calls the supplier on every call, where Minecraft builds the icon once and keeps it.
     */
    public ItemStack m_40787_() { return icon.get(); } // getIconItem
    public List<ResourceLocation> tabsBefore() { return tabsBefore; }

    /** Runs the display-items generator and returns what it listed, in order. */
    public List<ItemStack> displayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Stacks are listed as given, with no check that each holds exactly one or appears once,
        // which Minecraft enforces by throwing.
        if (generator != null) generator.accept(new ItemDisplayParameters(), out::add);
        return out;
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private CreativeModeTab.DisplayItemsGenerator generator;
        private final List<ResourceLocation> tabsBefore = new ArrayList<>();

        public CreativeModeTab.Builder m_257941_(Component title) { this.title = title; return this; } // title
        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; } // icon
        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator g) { this.generator = g; return this; } // displayItems
        public CreativeModeTab.Builder withTabsBefore(ResourceLocation... ids) { tabsBefore.addAll(List.of(ids)); return this; } // Forge
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }

    public interface Output {
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); } // accept
    }

    public static class ItemDisplayParameters {
    }

    public interface DisplayItemsGenerator { void accept(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output); }
}
