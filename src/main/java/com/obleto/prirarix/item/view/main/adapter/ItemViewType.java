/*
 * Maps each home section adapter to a fixed view-type number, keeping the adapter's name as the
 * key. Adapters such as the tab and tagline adapters return getValue from getItemViewType, so
 * values must stay distinct for the list to tell the types apart. Each constant carries a name and
 * a number, stored by the constructor and read back through the two getters.
 */
package com.obleto.prirarix.item.view.main.adapter;

public enum ItemViewType {


    PIT_POSITION("HomePitPositionAdapter", 2307),//2307  - HomePitPositionAdapter
    TAGLINE("HomeTaglinedapter", 2313),//2313  - HomeTaglinedapter
    TIMES("HomeTimesAdapter", 2320),//2320  - HomeTimesAdapter
    SPECIAL_SALE("SpecialSaleTabAdapter", 37129),//37129 - SpecialSaleTabAdapter
    NNM_TAB("HomeNinetyNineMallTabAdapter", 37136),                  //37136 -HomeNinetyNineMallTabAdapter
    COUNT_DOWN("HomeTimeAxisCountDownAdapter", 37137),              //37137  -HomeTimeAxisCountDownAdapter
    HEAD_LINES("HomeHeadlinesAdapter", 37138),                       //37138  -HomeHeadlinesAdapter
    TAB_NEW_BANNER("TabNewBanner", 37139),                                 //37139
    TAB_NEW_PIT("TabNewPit", 37140),                                       //37140
    FLASH_SALE("FlashSaleAdapter", 37141),                                 //37141  -闪购adapter
    NEW_PRODUCT_EX("NewProductExpressAdapter", 37142),                   //37142  -新品adapter
    BRAND_SELECTION("BrandSelectionAdapter", 37143),                   //37143  - 品牌精选层apdater
    LEADER_BOARD("HomeLeaderBoardAdapter", 37144),                   //37144   业绩榜
    TAB_RECOMMENDATION_ITEM("TabRecommendationItem", 37145), //单品pos
    TAB_RECOMMENDATION_STORE("TabRecommendationStore", 37152),
    TAB_RECOMMENDATION_HEADER("TabRecommendationHeader", 37153),
    TAB_RECOMMENDATION_RANK("TabRecommendationRank", 37154),
    TAB_RECOMMENDATION_SUBJECT("TabRecommendationSubject", 37155),
    EXPLOSIVE("HomeExplosiveAdapter", 37160),                           //37160  - HomeExplosiveAdapter, 今日爆款
    /**
     * These five use the 23xx range of the first entries; none of the numbers listed here repeats
     * another constant's value.
     */
    HOT_ZONE("HomeHotZoneAdapter", 2310), RUBIKS_CUBE("HomeRubiksCubeAdapter", 2311), NEW_PEOPLE_MULTI("HomeNewPeopleMultiAdapter", 2312), BANNER("HomeBannerAdapter", 2305), CTA("HomeCtaAdapter", 2306),

    /**
     * The lone semicolon ends the constant list so the fields and constructor can follow.
     */
    ;

    private String key;
    private int value;

    ItemViewType(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
