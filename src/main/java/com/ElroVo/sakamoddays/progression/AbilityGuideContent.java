/*
 * Holds the fixed text of an in-game ability guide: a title, a persistent-data key name, and five
 * Japanese pages that introduce the four ability stats and how they grow.
 */
package com.ElroVo.sakamoddays.progression;

import java.util.List;

public final class AbilityGuideContent {
    public static final String RECEIVED_DATA_KEY = "sakamoddays_received_ability_guide";
    public static final String TITLE = "殺しの技術 入門";

    private static final List<String> PAGES = List.of(
            "【ようこそ！殺し屋の世界へ！】\n\nこの世界では強さの指標が4つ存在します\n\n・身体能力\n・格闘術\n・武器応用力\n・潜在能力",
            "【身体能力】\n\n・移動速度、HP上限、防御力、ノックバック耐性の上昇\n\n・被ダメージをレベルごとに軽減\n\n・移動するほど成長",
            "【格闘術】\n\n・与ダメージ全般を強化\n・素手で攻撃すると成長\n\n【武器応用力】\n\n・武器での攻撃に固定ダメージを加算。\n・武器による攻撃で成長",
            "【潜在能力】\n\n体力が半分以下になると発動\n\n攻撃力、防御力、移動速度の上昇、CT短縮\n\nより多くのXPを獲得すると成長",
            "【能力の成長】\n\n殺し屋の階級が上がると、全項目の最低レベルが1段階上昇\n\n各種の行動実績や能力強化本でも個別に成長\n\nではHave a nice fight!!");

    private AbilityGuideContent() {
    }

    /**
     * Returns the same list on every call; List.of makes it unmodifiable, so callers can share it
     * without copying.
     */
    public static List<String> pages() {
        return PAGES;
    }
}
