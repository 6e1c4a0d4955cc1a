/*
 * Page-load, exposure and click reporting for the newer pit module, all under page id 10001 with a
 * separate point id for each event. Each item is described as jumpType:jumpValue, with contentId
 * as its id. trackList joins these for a whole list, while trackItem sends one item. trackPage and
 * trackList take the tab from the given pageType, and trackItem takes it from the current tab.
 */
package com.obleto.prirarix.item.view.main.pitposition2025.trace

import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 首页蛋坑埋点
 *
 */
object PitPositionTrace2025 {

    /**
     * 页面唯一标识
     *
     * @param pageType
     */
    @JvmStatic
    fun trackPage(pageType:Int) {
        YjReportEvent.pageLoad()
            .withPageId("10001")
            .withPointId("32819")
            .withTabName(ItemReportUtil.getTabTitle(pageType.toString()))
            .send()
    }

    /**
     * 首页蛋坑曝光，上报规则使用号码段类型+跳转链接或专题id
     *
     * @param pageType
     */
    @JvmStatic
    fun trackList(pageType: Int, list: List<ItemBannerInfo>) {
        // Separators go only between entries. Items (1,"a","x") and (2,"b","y") give "1:a;2:b" and
        // "x;y", and an empty list sends two empty strings. A null field is appended as "null".
        var typeString = ""
        var idString = ""
        list.forEachIndexed { index, item ->
            typeString = typeString + item.jumpType + ":" + item.jumpValue
            idString = idString + item.contentId
            if (index < list.size - 1){
                typeString = "$typeString;"
                idString += ";"
            }
        }
        YjReportEvent.pageLoad()
            .withPageId("10001")
            .withPointId("32820")
            .withContentType(typeString)
            .withContentId(idString)
            .withTabName(ItemReportUtil.getTabTitle(pageType.toString()))
            .send()
    }

    /**
     * 首页蛋坑点击，上报规则使用号码段类型+跳转链接或专题id
     *
     * @param good
     */
    @JvmStatic
    fun trackItem(good: ItemBannerInfo?) {
        // A null item is dropped without sending anything.
        if (good == null)
            return
        // Same form as one entry in trackList. If jumpValue is null, the text reads "null".
        val typeString = "${good.jumpType}:${good.jumpValue}"
        YjReportEvent.clickList()
            .withPageId("10001")
            .withPointId("32821")
            .withContentType(typeString)
            .withContentId(good.contentId)
            .withTabName(ItemReportUtil.getCurrentTabTitle())
            .send()
    }

}
