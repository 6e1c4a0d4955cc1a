/*
 * Builds and sends analytics events for the two-banner home module through YjReportEvent builder
 * chains, each on page "10001" with a fixed point id. The two exposure methods join fields of
 * every item into parallel comma-separated strings and send one event for the whole list, even an
 * empty one. The click methods report one item or one "more" link and return without sending when
 * their object is null. No state is shared between calls.
 */
package com.obleto.prirarix.item.view.main.twobanner

import com.obleto.prirarix.personalized.bo.TwoBannerInfo
import com.obleto.prirarix.personalized.bo.TwoBannerItem
import com.obleto.report.behavior.news.YjReportEvent

object TwoBannerTrace2025 {
    /**
     * 查看更多点击
     */
    @JvmStatic
    public fun reportMoreClick(value:String){
        // The caller's value goes out as the content id, while the content type is the fixed
        // "more" label.
        YjReportEvent.others().withPageId("10001")
            .withPointId("33082")
            .withContentType("查看更多")
            .withContentId(value)
            .withPointName("朔源坑点击")
            .send()
    }



    @JvmStatic
    public fun reportBannerExposure(list:List<TwoBannerItem>){
        // The three strings grow in step, so the n-th entry of each describes the same item. For
        // example, items (jumpType 1, jumpValue "a", indexPosition 0) and (2, "b", 1) give
        // "1:a,2:b" and positions "1,2".
        var str = ""
        var l = ""
        var pi = ""
        list.forEachIndexed { index, item ->
            str += "${item.jumpType}:${item.jumpValue}"
            l += "${item.contentId}"
            // indexPosition is 0-based, so adding 1 reports a 1-based position.
            pi += "${item.indexPosition + 1}"
            // A comma follows every item except the last, so no trailing separator appears.
            if (index < list.size - 1) {
                str += ","
                l += ","
                pi += ","
            }
        }
        YjReportEvent.exposure().withPageId("10001")
            .withPointId("33081")
            .withContentType(str)
            .withContentId(l)
            .withIndex(pi)
            .send()
    }



    @JvmStatic
    public fun reportItemClick(good: TwoBannerItem?) {
        if (good == null) return
        YjReportEvent.others().withPageId("10001")
            .withPointId("33082")
            .withContentType("${good.jumpType}:${good.jumpValue}")
            .withContentId(good.contentId)
            .withIndex(good.indexPosition + 1)
            .withPointName("溯源坑点击")
            .send()
    }



    @JvmStatic
    public fun reportGroupClick(good: TwoBannerItem?, type: Int) {
        if (good == null) return
        // Type 2 sends the item's content id and "jumpType:jumpValue". Any other type sends an
        // empty content id and the item's link as content type.
        var reactFlag = if (type == 2) "社区团长" else "非社区团长"
        var contentId = if (type == 2) "${good.contentId}" else ""
        var contentType = if (type == 2) "${good.jumpType}:${good.jumpValue}" else good.link

        YjReportEvent.others().withPageId("10001")
            .withPointId("33244")
            .withContentId(contentId)
            .withContentType(contentType)
            .withReactFlag(reactFlag)
            .withPointName("社区团购板块点击")
            .send()
    }



    @JvmStatic
    fun reportThemeExposure(list: List<TwoBannerItem>) {
        var str = ""
        var l = ""
        var pi = ""
        // Here the item ids go out through withLiveId instead of the content id, under point
        // 33083.
        list?.forEachIndexed { index, item ->
            str += "${item.theme}"
            l += "${item.id}"
            pi += "${item.indexPosition + 1}"
            if (index < list.size - 1) {
                str += ","
                l += ","
                pi += ","
            }
        }
        YjReportEvent.exposure().withPageId("10001")
            .withPointId("33083")
            .withContentType(str)
            .withLiveId(l)
            .withIndex(pi)
            .send()
    }


    @JvmStatic
    public fun reportMoreLinkClick(good: TwoBannerInfo?,flag:String){
        // Uses the same point id as reportGroupClick. The caller's flag becomes the react flag and
        // moreLink becomes the content id.
        if(good == null)return
        YjReportEvent.others().withPageId("10001")
            .withPointId("33244")
            .withContentType("查看更多")
            .withContentId(good.moreLink)
            .withReactFlag(flag)
            .withPointName("社区团购板块点击")
            .send()
    }


}
