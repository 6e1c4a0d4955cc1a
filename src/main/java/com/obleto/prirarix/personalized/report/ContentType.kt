/*
 * Lists the content kinds used in reporting, each pairing an id prefix, a value code and a display
 * name.
 */
package com.obleto.prirarix.personalized.report

//content_type
enum class ContentType(private val contentId: String, val contentValue: String, val contentName: String) {
    NONE("", "", ""),
    ITEM("ITM_", "1", "商品"),
    SUBJECT("SUB_", "2", "专题"),
    WEB("WEB_", "23", "网页"),
    TAB("TAB_", "TAB", "TAB"),
    CAT("CAT_", "4", "类目"),
    ACT("ACT_", "22", "时间轴类目"),
    CHA("CHA_", "11", "频道"),
    AD("AD_", "5", "广告"),
    DOC("DOC_", "6", "文案"),
    DIS("DIS_", "7", "发现"),
    COH("COH_", "12", "课程"),
    SHO("SHO_", "13", "专柜"),
    YB("YB_", "20", "云币"),
    BAD("BAD_", "27", "徽章"),
    VID("VID_", "28", "视频"),
    LIV("LIV_", "29", "直播"),
    TOP("TOP_", "24", "话题"),
    SHOP("SHOP_", "26", "店铺"),
    BRAND("BRA_", "16", "品牌"),
    QUE("QUE_", "30", "问卷调查"),
    VOI("VOI_", "31", "音频"),
    USR("USR_", "18", "用户"),
    /**
     * STORE and SHOP share a display name but differ in prefix and code.
     */
    STORE("STORE_", "35", "店铺"),
    MSG("MSG_", "36", "消息"),
    PAG("PAG_", "37", "原生页面"),
    RANK("RANK_", "38", "榜单"),
    CATEGORY("", "39", "分类"),
    ;

    /**
     * ITEM.getContentId(42) gives "ITM_42" and a null value gives "ITM_null"; NONE and CATEGORY
     * have empty prefixes, so they return the value alone.
     */
    fun getContentId(value: Any?) = "${contentId}${value}"
}
