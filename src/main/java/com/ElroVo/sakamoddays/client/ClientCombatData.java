/*
 * Holds the client's copy of the selected character, skill index and cooldown in static fields,
 * starting at NONE, 0, 0 and 0. setCombatData stores its arguments unchecked. tickCooldown, called
 * from ClientForgeEvents.onClientTick, counts the cooldown down to 0.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.character.ModCharacters;

public final class ClientCombatData {
    private static String selectedCharacter = ModCharacters.NONE;
    private static int selectedSkill = 0;
    private static int cooldownTicks = 0;
    private static int maxCooldownTicks = 0;

    private ClientCombatData() {}

    public static String getSelectedCharacter() {
        return selectedCharacter;
    }

    public static int getSelectedSkill() {
        return selectedSkill;
    }

    public static void setCombatData(String characterId, int skillIndex) {
        selectedCharacter = characterId;
        selectedSkill = skillIndex;
    }

    public static void clear() {
        selectedCharacter = ModCharacters.NONE;
        selectedSkill = 0;
        cooldownTicks = 0;
        maxCooldownTicks = 0;
    }

    public static int getCooldownTicks() {
        return cooldownTicks;
    }

    public static int getMaxCooldownTicks() {
        return maxCooldownTicks;
    }

    /**
     * Negative ticks clamp to 0. For example, startCooldown(40) gives 40 of 40, and ten
     * tickCooldown calls later 30 of 40.
     */
    public static void startCooldown(int ticks) {
        cooldownTicks = Math.max(0, ticks);
        maxCooldownTicks = Math.max(0, ticks);
    }

    public static void tickCooldown() {
        if (cooldownTicks > 0) {
            cooldownTicks--;
        }
    }
}
