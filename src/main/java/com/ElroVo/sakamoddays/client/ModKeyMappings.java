/*
 * Defines translation keys and lazily built key mappings for the combat controls: use skill on R,
 * next skill on X, cooldown reset on C and guard on G. All of them sit in one controls category
 * and use the in-game conflict context. Each Lazy builds its KeyMapping on the first get() and
 * returns that same instance afterwards, so registration and later reads share one object.
 */
package com.ElroVo.sakamoddays.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.util.Lazy;

import org.lwjgl.glfw.GLFW;

public class ModKeyMappings {
    /**
     * SatsudoKeyMappings uses this category too, so the Satsudo key is listed with these.
     */
    public static final String CATEGORY = "key.categories.sakamoddays.combat";
    
    // スキル発動
    public static final String KEY_USE_SKILL = "key.sakamoddays.use_skill"; // キー割り当て設定の画面で使われる翻訳キー
    /**
     * The IN_GAME context means the binding only acts while no screen is open, and it conflicts
     * only with other keys in a compatible context.
     */
    public static final Lazy<KeyMapping> USE_SKILL = Lazy.of(() -> new KeyMapping(KEY_USE_SKILL, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, CATEGORY));
    // スキル変更
    public static final String KEY_PREVIOUS_SKILL = "key.sakamoddays.previous_skill";
    public static final String KEY_NEXT_SKILL = "key.sakamoddays.next_skill";
    public static final Lazy<KeyMapping> NEXT_SKILL = Lazy.of(() -> new KeyMapping(KEY_NEXT_SKILL, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, CATEGORY));
    
    // CTリセット用
    public static final String KEY_RESET_SKILL = "key.sakamoddays.reset_skill";
    public static final Lazy<KeyMapping> RESET_SKILL = Lazy.of(() -> new KeyMapping(KEY_RESET_SKILL, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C, CATEGORY));

    // ガード
    public static final String KEY_GUARD = "key.sakamoddays.guard";
    /**
     * CombatHudEvents reads its held state every frame, so the guard marker lasts only while the
     * key is down.
     */
    public static final Lazy<KeyMapping> GUARD = Lazy.of(() -> new KeyMapping(KEY_GUARD, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, CATEGORY));

    /**
     * Holds constants only and is never instantiated.
     */
    private ModKeyMappings() {
    }
}
