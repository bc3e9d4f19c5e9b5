/*
 * Runs a Game and checks what happens on the client. It covers the animation a player layer holds
 * after a PlayPlayerAnimationS2CPacket, whether the body rotation follows the look for some
 * animations, and the run layer while sprinting. It also checks that every name in PLAYED is
 * registered, that the Nagumo renderer swaps textures while disguised, that worn Gaku armour gets
 * GakuArmorRenderer, and that two particle types get their own sprites. The helpers send one
 * animation packet to the single player and tick, read the animation name on a layer, and turn the
 * local player.
 */
package com.ElroVo.sakamoddays;

import static com.ElroVo.sakamoddays.client.animation.SakaPlayerAnimator.LAYER_ID;
import static com.ElroVo.sakamoddays.client.animation.SakaPlayerAnimator.RUN_LAYER_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ElroVo.sakamoddays.client.model.NagumoGeoModel;
import com.ElroVo.sakamoddays.client.particle.KumanomiElectricParticle;
import com.ElroVo.sakamoddays.client.renderer.GakuArmorRenderer;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.entity.NagumoEntity;
import com.ElroVo.sakamoddays.item.armor.GakuArmorItem;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.PlayPlayerAnimationS2CPacket;
import com.ElroVo.sakamoddays.particle.ModParticles;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** J34, J51, J52: player animations, renderers and particle providers on the client. */
class ClientTest {
    /**
     * Split on spaces by the registry test. Each name must exist as an animation under the
     * sakamoddays namespace.
     */
    private static final String PLAYED = "arm_1 arm_2 arm_3 arm_4 arm_5 arm_6 arm_jump_1 arm_jump_2 backstep charge coilgun"
            + " gaku_attack_1 gaku_attack_2 gaku_attack_3 gaku_attack_3-1 gaku_attack_4 gaku_attack_5 gaku_attack_6"
            + " gaku_attack_7 gaku_attack_8 gaku_attack_9 gaku_guard kumanomi_car_launch kumanomi_guard"
            + " kumanomi_steel_frame magnet_1 magnet_2 nagumo_axe nagumo_dice nagumo_disguise nagumo_guard"
            + " nagumo_guillotine nagumo_sword run";

    private static void send(Game g, String animation) {
        ModMessages.CHANNEL.send(PacketDistributor.PLAYER.with(g::player),
                new PlayPlayerAnimationS2CPacket(g.player().m_19879_(), animation));
        g.tick(1);
    }

    private static String playing(Game g, ResourceLocation layer) {
        // The layer is cast to ModifierLayer and its animation to KeyframeAnimationPlayer, and an
        // empty layer gives null.
        Object a = ((ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(g.local()).get(layer)).getAnimation();
        return a == null ? null : ((KeyframeAnimationPlayer) a).getData().getName();
    }

    private static float turn(Game g) {
        // Each call adds 90 to the yaw and ticks once, so a yaw of 10 returns 100 and then 190 on
        // the next call. The result is what the body rotation is compared against.
        float yaw = g.local().m_146908_() + 90;
        g.local().m_146922_(yaw);
        g.tick(1);
        return yaw;
    }

    @Test
    void animationPacketsSetAndClearThePlayersLayer() {
        Game g = new Game();
        send(g, "gaku_attack_1");
        assertEquals("gaku_attack_1", playing(g, LAYER_ID));
        send(g, "");
        // An empty animation name leaves the layer with no animation.
        assertNull(playing(g, LAYER_ID));
    }

    @Test
    void bodyLocksHoldTheBodyToTheLookWhileTheirAnimationPlays() {
        Game g = new Game();
        for (String name : List.of("coilgun", "kumanomi_steel_frame", "kumanomi_car_launch", "gaku_attack_9")) {
            send(g, name);
            // While a locking animation plays, the body rotation equals the new yaw one tick after
            // the turn. Once the layer is cleared it no longer does, and arm_1 shows that an
            // ordinary animation does not lock.
            assertEquals(turn(g), g.local().f_20884_, name);
            send(g, "");
            assertNotEquals(turn(g), g.local().f_20884_, name);
        }
        send(g, "arm_1");
        assertNotEquals(turn(g), g.local().f_20884_);
    }

    @Test
    void sprintingPlaysTheRunAnimation() {
        Game g = new Game();
        g.local().m_6858_(true);
        // With sprint set and forward held, the run layer plays run after five ticks. One tick
        // after sprint is turned off, the layer is empty.
        g.mc.f_91066_.f_92085_.m_7249_(true);
        g.tick(5);
        assertEquals("run", playing(g, RUN_LAYER_ID));
        g.local().m_6858_(false);
        g.tick(1);
        assertNull(playing(g, RUN_LAYER_ID));
    }

    @Test
    void everyAnimationTheCodePlaysIsRegistered() {
        for (String name : PLAYED.split(" ")) {
            assertNotNull(PlayerAnimationRegistry.getAnimation(new ResourceLocation("sakamoddays", name)), name);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void nagumoRendererDrawsTheGakuTextureWhileDisguised() {
        Game g = new Game();
        NagumoEntity nagumo = g.spawn(ModEntities.NAGUMO.get(), 10.5, 10.5);
        GeoEntityRenderer<NagumoEntity> renderer =
                (GeoEntityRenderer<NagumoEntity>) EntityRenderers.createRenderer(ModEntities.NAGUMO.get());
        assertInstanceOf(NagumoGeoModel.class, renderer.getGeoModel());
        // Only the path of the texture location is compared, so its namespace is not checked.
        assertEquals("textures/entity/nagumo.png", renderer.m_5478_(nagumo).m_135815_());
        nagumo.startDisguise(100);
        assertEquals("textures/entity/gaku.png", renderer.m_5478_(nagumo).m_135815_());
    }

    @Test
    void chosenGakuArmourIsDrawnByTheGakuArmourRenderer() {
        Game g = new Game();
        ServerPlayer p = g.choose("gaku");
        Inventory inv = p.m_150109_();
        // Gathers the Gaku armour stacks from the chosen player's inventory. Three are expected,
        // and the first one found is put in the chest slot, whichever piece it is.
        List<ItemStack> armour = IntStream.range(0, inv.m_6643_()).mapToObj(inv::m_8020_)
                .filter(s -> s.m_41720_() instanceof GakuArmorItem).toList();
        assertEquals(3, armour.size());
        p.m_8061_(EquipmentSlot.CHEST, armour.get(0));
        g.tick(1);
        ItemStack worn = g.local().m_6844_(EquipmentSlot.CHEST);
        assertInstanceOf(GakuArmorItem.class, worn.m_41720_());
        // A null original model is passed. The extension still returns its renderer, and that
        // renderer's type is what is checked.
        assertInstanceOf(GakuArmorRenderer.class,
                IClientItemExtensions.of(worn).getHumanoidArmorModel(g.local(), worn, EquipmentSlot.CHEST, null));
    }

    @Test
    void electricAndExplosionParticlesAreMadeWithTheirOwnSprites() {
        Game g = new Game();
        for (RegistryObject<SimpleParticleType> type : List.of(ModParticles.KUMANOMI_ELECTRIC, ModParticles.GAKU_EXPLOSION)) {
            var particle = g.mc.particleEngine.createParticle(type.get(), 0.5, 65, 0.5, 0, 0, 0);
            // Both types must give a KumanomiElectricParticle, with a sprite path equal to the
            // type's id path plus _0. For an id path p, the sprite is p_0.
            assertEquals(type.getId().m_135815_() + "_0",
                    assertInstanceOf(KumanomiElectricParticle.class, particle).getSprite().getName().m_135815_());
        }
    }
}
