/*
 * Maps a character id to a fixed list of skill names and resolves an index into one of them.
 * getSkills hands out the shared static array, so writing into it changes every later result.
 * Unknown ids get a new empty array and a count of 0.
 */
package com.ElroVo.sakamoddays.character;

public final class CharacterSkills {
    // キャラ別スキル名
    private static final String[] NAGUMO_SKILLS = {
        "通常攻撃",
        "重攻撃",
        "跳躍攻撃",
        "変装",
        "サイコロフェイント",
        "武器変形技"
    };

    private static final String[] SAKAMOTO_SKILLS = {
        "通常攻撃",
        "重攻撃",
        "跳躍攻撃",
        "斬撃(デパートのチラシ)",
        "ラッシュ(シャーペン)",
        "薙ぎ払い攻撃(電車のつり革)"
    };

    private static final String[] GAKU_SKILLS = {
        "通常攻撃",
        "重攻撃",
        "跳躍攻撃",
        "超重量攻撃",
        "寸勁"
    };

    private static final String[] KUMANOMI_SKILLS = {
        "通常攻撃",
        "重攻撃",
        "磁力吸引",
        "磁力反発",
        "コイルガン",
        "磁性体射出"
    };

    private CharacterSkills() {}

    public static String[] getSkills(String characterId) {
        return switch (characterId) {
            case ModCharacters.NAGUMO -> NAGUMO_SKILLS;
            case ModCharacters.SAKAMOTO -> SAKAMOTO_SKILLS;
            case ModCharacters.GAKU -> GAKU_SKILLS;
            case ModCharacters.KUMANOMI -> KUMANOMI_SKILLS;
            default -> new String[0];
        };
    }

    public static int getSkillCount(String characterId) {
        return getSkills(characterId).length;
    }

    public static String getSkillName(String characterId, int skillIndex) {
        String[] skills = getSkills(characterId);
        if (skills.length == 0) {
            return "技なし";
        }
        // floorMod wraps any index into range. With SAKAMOTO's six skills, -1 gives 5 and 7 gives
        // 1; with GAKU's five, 5 gives 0. The empty case returns earlier because floorMod by zero
        // throws ArithmeticException.
        int safeIndex = Math.floorMod(skillIndex, skills.length);
        return skills[safeIndex];
    }
}
