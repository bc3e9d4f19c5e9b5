package com.ElroVo.sakamoddays.client.screen;

import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.network.SelectCharacterC2SPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Shows four buttons in a centered column, one per character id, and a press sends a
 * SelectCharacterC2SPacket carrying that id through ModMessages.CHANNEL, then calls m_7379_ on the
 * screen. The layout method places the buttons, and the render method draws a white title and a
 * grey prompt above them before calling the parent's render.
 */
public class CharacterSelectScreen extends Screen {

    /**
     * Buttons are 20 tall but placed 24 apart, which leaves a 4-pixel gap between rows.
     */
    private static final int BUTTON_WIDTH = 160;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;

    public CharacterSelectScreen() {
        super(Component.m_237113_("キャラクター選択"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        // The first button starts 67 above the vertical middle; the fourth starts 72 lower and is
        // 20 tall, so the column runs from middle - 67 to middle + 25.
        int startY = this.f_96544_ / 2 - 67;

        // The last argument is the id sent to the server; the label is only the text shown on the
        // button.
        addCharacterButton(centerX, startY, "南雲", "nagumo");
        addCharacterButton(centerX, startY + BUTTON_SPACING, "坂本太郎", "sakamoto");
        addCharacterButton(centerX, startY + BUTTON_SPACING * 2, "楽", "gaku");
        addCharacterButton(centerX, startY + BUTTON_SPACING * 3, "熊埜御", "kumanomi");
    }

    private void addCharacterButton(int centerX, int y, String buttonText, String characterId) {
        // The lambda captures characterId, so each button sends its own id, and subtracting half
        // the width centers the button on centerX.
        Button button = Button.m_253074_(
                Component.m_237113_(buttonText),
                pressedButton -> selectCharacter(characterId)
        )
        .m_252987_(
                centerX - BUTTON_WIDTH / 2,
                y,
                BUTTON_WIDTH,
                BUTTON_HEIGHT
        )
        .m_253136_();

        this.m_142416_(button);
    }

    private void selectCharacter(String characterId) {
        ModMessages.CHANNEL.sendToServer(new SelectCharacterC2SPacket(characterId));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // The title at 97 and the prompt at 82 above the middle both sit above the first button at
        // 67; the colors are RGB hex values.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 97, 0xFFFFFF);

        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237113_("使用するキャラクターを選択してください"),
                this.f_96543_ / 2,
                this.f_96544_ / 2 - 82,
                0xAAAAAA
        );

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
