/*
 * Holds one banner or live-room entry with mutable, defaulted fields, and can nest further entries
 * in hotSaleList. Equality and hashing are hand-written, and both use the same eleven content
 * fields, so the two stay consistent when entries are kept in sets or used as map keys.
 */
package com.obleto.prirarix.personalized.bo

data class TwoBannerItem(
    var contentId: Int = 0, // 预览单元,直播单元
    var img: String = "", // 商品banner图,直播间封面
    var jumpType: Int = 0, // 跳转类型
    var jumpValue: String = "", // 商品id,房间id
    var title: String = "", // 直播标题

    var buttonText: String = "",
    var id: Int = 0,
    var bgImg: String = "",
    var link: String = "",
    var liveId: String = "",
    var liveTime: String = "",
    var status: Int = 0,
    var theme: String = "",
    var uvText: String = "",
    var commission: String = "",
    var commissionText: String = "",
    var videoImg: String = "",
    var videoName: String = "",
    var traceAddress: String = "",
    var traceTime: String = "",

    var indexPosition: Int = 0,

    var itemId: Int = 0, //预览单元商品ID,直播间商品ID
    var itemImg: String = "", //预览单元商品图 OR 推荐商品图,直播间商品图 banner图

    var hotSaleList: List<TwoBannerItem>? = null
) {
    // Only the displayed content fields take part in equality
    override fun equals(other: Any?): Boolean {
        // Fields outside this set, such as id, status, liveId, indexPosition and hotSaleList, are
        // ignored, so two entries that differ only there compare equal.
        return other is TwoBannerItem && itemId == other.itemId && itemImg == other.itemImg
                && title == other.title && img == other.img && contentId == other.contentId
                && jumpType == other.jumpType && jumpValue == other.jumpValue && theme == other.theme
                && buttonText == other.buttonText && link == other.link && commission == other.commission
    }

    override fun hashCode(): Int {
        // Putting the same fields in a list reuses List.hashCode, which combines the element
        // hashes in order.
        return listOf(itemId, itemImg, title, img, contentId, jumpType, jumpValue, theme,
                buttonText, link, commission).hashCode()
    }
}
