/*
 * Lists the known character id strings. isValid accepts NONE as well as the four characters, while
 * getDisplayName returns "未選択" for NONE and for any unknown id. Set.of rejects null, so
 * isValid(null) throws NullPointerException instead of returning false.
 */
package com.ElroVo.sakamoddays.character;

import java.util.Set;

public final class ModCharacters {
    public static final String NONE = "none";
    public static final String NAGUMO = "nagumo";
    public static final String SAKAMOTO = "sakamoto";
    public static final String GAKU = "gaku";
    public static final String KUMANOMI = "kumanomi";

    private static final Set<String> VALID_CHARACTERS = Set.of(
        NONE,
        NAGUMO,
        SAKAMOTO,
        GAKU,
        KUMANOMI
    );

    private ModCharacters() {}

    public static boolean isValid(String characterId) {
        return VALID_CHARACTERS.contains(characterId);
    }

    public static String getDisplayName(String characterId) {
        return switch (characterId) {
            case NAGUMO -> "南雲";
            case SAKAMOTO -> "坂本太郎";
            case GAKU -> "楽";
            case KUMANOMI -> "熊埜御";
            default -> "未選択";
        };
    }
}
