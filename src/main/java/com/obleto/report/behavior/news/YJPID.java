/*
 * Enumerates content prefixes. Each pairs a key prefix such as "ITM_", a code value and a Chinese
 * description label, all read through plain getters.
 */
package com.obleto.report.behavior.news;

public enum YJPID {
    PREFIX_ITEM("ITM_", "1","商品"),
    PREFIX_SUB("SUB_", "2","专题"),
    PREFIX_WEB("WEB_", "23", "网页"),
    /**
     * Unlike most entries, the value here is the text "TAB" rather than a numeric code, so not
     * every value parses as a number.
     */
    PREFIX_TAB("TAB_", "TAB", "TAB"),
    PREFIX_CAT("CAT_", "4","类目"),
    PREFIX_ACT("ACT_", "22","时间轴类目"),
    PREFIX_CHA("CHA_", "11","频道"),
    PREFIX_AD("AD_", "5","广告"),
    PREFIX_DOC("DOC_", "6","文案"),
    PREFIX_DIS("DIS_", "7","发现"),
    PREFIX_COH("COH_", "12","课程"),
    PREFIX_SHO("SHO_", "13","专柜"),
    PREFIX_YB("YB_", "20","云币"),
    PREFIX_BAD("BAD_", "27","徽章"),
    PREFIX_VID("VID_", "28","视频"),
    PREFIX_LIV("LIV_", "29","直播"),
    PREFIX_TOP("TOP_", "24","话题"),
    PREFIX_SHOP("SHOP_", "26", "店铺"),
    PREFIX_BRAND("BRA_","16","品牌"),
    PREFIX_QUE("QUE_","30","问卷调查"),
    PREFIX_VOI("VOI_","31","音频"),
    PREFIX_USR("USR_","18","用户"),
    PREFIX_STORE("STORE_","35","新店铺"),
    PREFIX_MSG("MSG_","36","消息"),
    PREFIX_RANK("RANK_","38","榜单"),
    PREFIX_PAG("PAG_","37","原生页面"),
    /**
     * The value repeats the description text instead of giving a numeric code.
     */
    PREFIX_DYLIVE("DYLIVE_","抖音直播","抖音直播");

    /**
     * This is the prefix string, for example "ITM_" for PREFIX_ITEM.
     */
    private final String key;
    private final String value;

    private final String describe;


    YJPID(String key, String value, String describe) {
        this.key = key;
        this.value = value;
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }


    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
