// Stand-in for playerAnimator (not shipped): only what this mod calls.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    private PlayerAnimationAccess() { }

    /** The player's layers, made by the registered factories the first time the player is asked for. */
    public static synchronized PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return DATA.computeIfAbsent(player, PlayerAssociatedAnimationData::new);
    }

    public static final class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> layers = new LinkedHashMap<>();

        PlayerAssociatedAnimationData(AbstractClientPlayer player) {
            // Each entry's priority is ignored in this stub, whereas playerAnimator uses it to
            // order the layers it adds to the player's animation stack.
            PlayerAnimationFactory.ANIMATION_DATA_FACTORY.getFactories().forEach((id, e) -> {
                IAnimation layer = e.factory().invoke(player);
                if (layer != null) layers.put(id, layer);
            });
        }

        public IAnimation get(ResourceLocation id) { return layers.get(id); }

        public void set(ResourceLocation id, IAnimation animation) {
            if (animation == null) layers.remove(id); else layers.put(id, animation);
        }
    }
}
