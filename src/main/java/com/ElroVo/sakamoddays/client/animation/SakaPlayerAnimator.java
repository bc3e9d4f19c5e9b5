/*
 * Adds two animation layers to every player at client setup, a main layer and a separate run
 * layer. Callers then address a player by entity id. Each play or stop looks the id up in
 * f_91073_, fetches that player's layer, and either installs a KeyframeAnimationPlayer or clears
 * it. Animation names resolve in the "sakamoddays" namespace through PlayerAnimationRegistry.
 * Every step fails quietly: a null f_91073_, an id that is not a player, or an unregistered name
 * leaves the layer as it was.
 */
package com.ElroVo.sakamoddays.client.animation;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Player animation bridge for Player's Animator.
 *
 * Usage:
 *   SakaPlayerAnimator.play(playerEntityId, animationName);
 *   SakaPlayerAnimator.stop(playerEntityId);
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SakaPlayerAnimator {

    /** Base animation layer ID. */
    public static final ResourceLocation LAYER_ID =
            new ResourceLocation("sakamoddays", "main_animation");

    /** Sprint animation layer ID. */
    public static final ResourceLocation RUN_LAYER_ID =
            new ResourceLocation("sakamoddays", "run_animation");

    /**
     * Holds only static helpers, so no instances are made.
     */
    private SakaPlayerAnimator() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Register layers on client startup.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                LAYER_ID,
                42,
                player -> new ModifierLayer<>()
        );
        // Running gets its own layer with its own priority, so playRun and stopRun never replace
        // or clear what play put on the main layer, and the reverse holds too.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                RUN_LAYER_ID,
                41,
                player -> new ModifierLayer<>()
        );
    }

    /**
     * The name becomes "sakamoddays:<name>". For example, play(id, "slash") looks up
     * sakamoddays:slash.
     */
    public static void play(int playerEntityId, String animationName) {
        playOnLayer(playerEntityId, LAYER_ID, animationName);
    }

    public static void playRun(int playerEntityId) {
        playOnLayer(playerEntityId, RUN_LAYER_ID, "run");
    }

    /**
     * Shared by play and playRun; layerId picks which of the two registered layers receives the
     * animation.
     */
    private static void playOnLayer(int playerEntityId, ResourceLocation layerId, String animationName) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        // A missing id or a non-player entity fails the instanceof test below, so nothing happens.
        Entity entity = minecraft.f_91073_.m_6815_(playerEntityId);
        if (entity instanceof AbstractClientPlayer player) {
            Object layerObject = PlayerAnimationAccess.getPlayerAssociatedData(player).get(layerId);
            // Anything other than a ModifierLayer means the factory from onClientSetup did not
            // supply this layer. That case is reported below instead of being cast.
            if (layerObject instanceof ModifierLayer<?>) {
                @SuppressWarnings("unchecked")
                ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) layerObject;
                ResourceLocation animationId =
                        new ResourceLocation("sakamoddays", animationName);

                KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(animationId);

                // An unregistered animation id returns early and keeps whatever the layer was
                // already playing.
                if (animation == null) {
                    return;
                }

                // A new KeyframeAnimationPlayer is built on every call, replacing the layer's
                // current animation rather than adding to it.
                layer.setAnimation(new KeyframeAnimationPlayer(animation));
            } else {
                // Prints to standard error and goes on. Unlike the other failure paths, this one
                // is not silent.
                System.err.println("[SakamotoDays] プレイヤーのアニメーションレイヤーがありません");
            }
        }
    }

    public static void stop(int playerEntityId) {
        stopOnLayer(playerEntityId, LAYER_ID);
    }

    public static void stopRun(int playerEntityId) {
        stopOnLayer(playerEntityId, RUN_LAYER_ID);
    }

    /**
     * Mirrors playOnLayer, but clears the layer. A missing layer is ignored here with no message.
     */
    private static void stopOnLayer(int playerEntityId, ResourceLocation layerId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        Entity entity = minecraft.f_91073_.m_6815_(playerEntityId);
        if (entity instanceof AbstractClientPlayer player) {
            Object layerObject = PlayerAnimationAccess.getPlayerAssociatedData(player).get(layerId);
            if (layerObject instanceof ModifierLayer<?>) {
                @SuppressWarnings("unchecked")
                ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) layerObject;
                layer.setAnimation(null);
            }
        }
    }

}
