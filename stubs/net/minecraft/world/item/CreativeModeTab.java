// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {

    public static class Builder {
        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator p0) { return this; } // displayItems
        public CreativeModeTab m_257652_() { return null; } // build
        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> p0) { return this; } // icon
        public CreativeModeTab.Builder m_257941_(Component p0) { return this; } // title
    }

    public interface Output {
        default void m_246326_(ItemLike p0) { } // accept
    }

    public static class ItemDisplayParameters {
    }

    public interface DisplayItemsGenerator { void accept(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output); }
}
