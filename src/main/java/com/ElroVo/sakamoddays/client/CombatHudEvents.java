/*
 * Draws the combat HUD on the client after GUI overlays render, using the selection and cooldown
 * state read from ClientCombatData. Nothing is drawn when there is no player, when the HUD is
 * hidden, or when the selected character is "none". The skill label comes from CharacterSkills,
 * except that Nagumo's skill 5 takes its label from the Mode tag of the held knife. A background
 * texture at a fixed top-left position carries three text rows: the skill name, the cooldown or
 * READY, and a guard marker shown while the guard key is held.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.character.CharacterSkills;
import com.ElroVo.sakamoddays.item.nagumo.WeaponNagumoKnife;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CombatHudEvents {
    /**
     * The texture is drawn at 128 by 64 and the same size is given as its full dimensions, so the
     * whole image maps one to one onto the HUD area.
     */
    private static final ResourceLocation HUD_TEXTURE = new ResourceLocation("sakamoddays", "textures/gui/combat_hud.png");

    @SubscribeEvent
    public static void renderCombatHud(RenderGuiOverlayEvent.Post event) {
        // プレイヤーがいない時やGUI非表示の時は描画しない
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) return;

        String characterId = ClientCombatData.getSelectedCharacter();
        // The ID must not be null, since equals is called on it; "none" is the value meaning no
        // character is chosen.
        if (characterId.equals("none")) return;

        int skillIndex = ClientCombatData.getSelectedSkill();
        String skillName = CharacterSkills.getSkillName(characterId, skillIndex);

        // 南雲でスキルが5の場合、武器のモードによって名前を切り替える
        if (characterId.equals("nagumo") && skillIndex == 5) {
            ItemStack heldItem = minecraft.f_91074_.m_21205_();
            if (heldItem.m_41720_() instanceof WeaponNagumoKnife) {
                // Modes 1 to 4 pick fixed labels; any other value, including 0, falls to the
                // generic weapon label.
                int mode = heldItem.m_41784_().m_128451_("Mode");
                skillName = switch (mode) {
                    case 1 -> "剣：一閃";
                    case 2 -> "大鎌：首狩り";
                    case 3 -> "缶切り:wip";
                    case 4 -> "斧：薙ぎ払い攻撃";
                    default -> "武器固有技";
                };
            } else {
                // Any other item in hand shows the same generic label as an unknown mode.
                skillName = "武器固有技";
            }
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();

        // Layout is in GUI pixels: text starts 42 to the right of the HUD's left edge, and rows
        // sit 22, 32 and 44 below its top. With the origin at (8, 24), the skill name lands at
        // (50, 46), the cooldown at (50, 56) and the guard marker at (50, 68).
        int hudWidth = 128;
        int hudHeight = 64;
        int renderX = 8;
        int renderY = 24;

        // 背景テクスチャの描画
        guiGraphics.m_280163_(HUD_TEXTURE, renderX, renderY, 0.0F, 0.0F, hudWidth, hudHeight, hudWidth, hudHeight);
        // テキストの描画
        guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237113_(skillName), renderX + 42, renderY + 22, 0xFFFFFF, false);

        // ガード中の表示
        if (ModKeyMappings.GUARD.get().m_90857_()) {
            // 水色で目立たせる
            guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237113_("[ GUARD ]"), renderX + 42, renderY + 44, 0x55FFFF, true);
        }

        // 負荷（CT）の表示
        int cooldownTicks = ClientCombatData.getCooldownTicks();
        String cooldownText;
        int color;

        if (cooldownTicks > 0) {
            // Ticks convert at 20 per second, so 70 ticks gives 3.5 and shows "CT : 3.5s".
            // String.format uses the default locale, so the decimal separator can differ.
            float cooldownSeconds = cooldownTicks / 20.0f;
            // 秒単位で表示（例：CT : 3.5s）
            cooldownText = String.format("CT : %.1fs", cooldownSeconds);
            // クールダウン中は淡い赤色にして目立たせる
            color = 0xFFAAAA;
        } else {
            // Zero and negative counts both land here.
            cooldownText = "READY";
            color = 0x77FF77; // 準備完了時は緑色
        }

        // Drawn on the middle row, between the skill name and the guard marker.
        guiGraphics.m_280614_(minecraft.f_91062_, Component.m_237113_(cooldownText), renderX + 42, renderY + 32, color, false);
    }
}
