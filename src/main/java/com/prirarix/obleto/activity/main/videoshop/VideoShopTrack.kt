/*
 * Builds and sends analytics events for the video shop screens, one method per tracked action,
 * through the YjReportEvent builder. Most methods chain a page id, a point id and the ab-test tag
 * read from the homepage gray record, add item fields from ShopMaterialInfo or
 * VideoShopSharingInfo, and call send. Item clicks are routed through reportItemEvent,
 * reportMaterialEvent and reportFeedEvent, which differ in target page and point and in how the
 * content type is mapped. Where a newType flag is taken, it chooses mapFrontTextType over
 * mapTextType. reportSource is state shared across calls: the setSourceType methods set it and the
 * tab and click events read it as content source, so a setter must run before those reports to
 * take effect.
 */
package com.prirarix.obleto.activity.main.videoshop

import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.GrayscaleBo
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.bo.VideoShopSharingInfo
import com.obleto.prirarix.personalized.utils.MainDBHelper
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 视频荐物相关埋点 统一管理
 */
object VideoShopTrack {
    var cachedTabName: String = ""
    /**
     * Content source read by reportTabClick, reportClickEvent and reportTabEvent. It starts at
     * "12", which setSourceTypeDefault restores. Because it lives in a singleton, a value set for
     * one screen stays in effect for every later event until another setter runs.
     */
    private var reportSource: String = "12"
    fun setSourceTypeOne() {
        this.reportSource = "1"
    }

    fun setSourceTypeTwo() {
        this.reportSource = "2"
    }

    fun setSourceTypeDefault() {
        this.reportSource = "12"
    }

    @JvmField
    val tabPageIds: HashMap<String, String> = hashMapOf(
            "个人中心" to "81178",
            "我的店" to "81176",
            "选品仓" to "81176",
            "视频详情" to "81195"
    )

    /**
     * Produces the content source for share page events. For a VIP user "我的店" becomes "团长推荐",
     * "选品仓" becomes "更多推荐" and "个人中心" becomes empty. For anyone else only "个人中心" is blanked.
     * Example: "视频详情" comes back unchanged in both cases, while "我的店" comes back unchanged only
     * for a non-VIP user.
     */
    @JvmStatic
    fun resolveTabName(fromTabName: String): String {
        return when {
            // The VIP check runs on each call, so the result follows the Authentication state at
            // send time, not the state when the screen opened.
            Authentication.getInstance().isVip() -> {
                when (fromTabName) {
                    "我的店" -> "团长推荐"
                    "选品仓" -> "更多推荐"
                    "个人中心" -> ""
                    else -> fromTabName
                }
            }
            // Non-VIP branch: the same blanking of "个人中心" as the VIP branch, without the renaming
            // of the other two tabs.
            fromTabName == "个人中心" -> ""
            else -> fromTabName
        }
    }

    /**
     * Read on every access, so each share event sends the consumerId of the user signed in at
     * that moment.
     */
    private val userLevel: Int
        get() = Authentication.getInstance().consumerId

    fun getReportSource(): String {
        return reportSource
    }

    /**
     * Alias for readAbtestId, used by the event builders here. Nothing is cached, so each event
     * re-reads the gray record from MainDBHelper.
     */
    fun getAbtestTag(): String {
        return readAbtestId()
    }

    fun getTabPageIds(): HashMap<String, String> {
        return tabPageIds
    }

    /**
     * Returns the abtestId of the homepage gray record, or an empty string when there is no record
     * or its abtestId is null, so callers never get null back.
     */
    fun readAbtestId(): String {
        val bo: GrayscaleBo? = MainDBHelper.getHomepageGray()
        if (bo != null) {
            val abtestId = bo.abtestId
            if (abtestId != null)
                return abtestId
        }
        return ""
    }

    /**
     * 页面停留曝光
     */
    @JvmStatic
    fun reportPageStay(pageId: String, pointId: String, subTabName: String, tabName: String, source: String, startTime: Long, endTime: Long, floor: Int) {
        // Unlike most events here, the page and point ids come from the caller. startTime and
        // endTime are forwarded as given; nothing here computes or checks the interval.
        YjReportEvent.exposure()
                .withPageId(pageId)
                .withAbTestIdNotEmpty(getAbtestTag())
                .withPointId(pointId)
                .withTabName(tabName)
                .withSubTabName(subTabName)
                .withContentSource(source)
                .withStartTime(startTime)
                .withEndTime(endTime)
                .withFloor(floor)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 视频浏览时长
     */
    fun reportBrowseTime(info: ShopMaterialInfo, contentSource: String, startTime: Long, endTime: Long, browseTime: Long) {
        // browseTime is sent as text next to startTime and endTime and is not derived from them,
        // so the caller must keep the three consistent. The ab-test value joins the item's
        // textTrackData and the global tag with "&": textTrackData "t1" with an empty tag gives
        // "t1&". Content type always comes from mapTextType.
        YjReportEvent.others()
                .withPointId("29961")
                .withPageId("81176")
                .withAbTestIdNotEmpty("${info.textTrackData}&${getAbtestTag()}")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withContentSource(contentSource)
                .withStartTime(startTime)
                .withEndTime(endTime)
                .withVideoBrowseTime("$browseTime")
                .withContentType(mapTextType(info.textType))
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 点击上架/下架  clickType=1
     */
    @JvmStatic
    fun reportShelfToggle(contentSource: String, itemInfo: ShopMaterialInfo, newType: Boolean, subTabName: String, tabName: String) {
        // Click state is 2 when shelvesStatus is 1 and 1 for any other status, so status 0 gives
        // 1.
        reportItemEvent(itemInfo, 1, contentSource, if (itemInfo.shelvesStatus == 1) 2 else 1, newType, subTabName, tabName)
    }

    /**
     * 视频/主播/精选（良品）点击进入商品详情  clickType=2
     */
    @JvmStatic
    fun reportItemClickTwo(contentSource: String, itemInfo: ShopMaterialInfo, newType: Boolean, subTabName: String, tabName: String) {
        // Click state 0 is sent for a click that has no on/off state. The same value is used by
        // clickTypes 3, 5 and 6 and by reportItemShare.
        reportItemEvent(itemInfo, 2, contentSource, 0, newType, subTabName, tabName)
    }

    /**
     * 视频/主播/精选（良品）点击进入视频详情  clickType=3
     */
    @JvmStatic
    fun reportItemClickThree(contentSource: String, itemInfo: ShopMaterialInfo, newType: Boolean, subTabName: String, tabName: String) {
        reportItemEvent(itemInfo, 3, contentSource, 0, newType, subTabName, tabName)
    }

    /**
     * 视频/主播/精选（良品）点击分享  clickType=4
     */
    @JvmStatic
    fun reportItemOpen(contentSource: String, itemInfo: ShopMaterialInfo, isOpen: Boolean, newType: Boolean, subTabName: String, tabName: String) {
        // Shares clickType 4 with reportItemShare. Here click state is 1 for isOpen and 2
        // otherwise, while reportItemShare sends 0, so for the same item the click state is the
        // only field that differs between the two.
        reportItemEvent(itemInfo, 4, contentSource, if (isOpen) 1 else 2, newType, subTabName, tabName)
    }

    /**
     * 跟卖素材点击分享（含下载后分享）  clickType=4
     */
    @JvmStatic
    fun reportItemShare(contentSource: String, itemInfo: ShopMaterialInfo, newType: Boolean, subTabName: String, tabName: String) {
        reportItemEvent(itemInfo, 4, contentSource, 0, newType, subTabName, tabName)
    }

    /**
     * 视频/主播/精选（良品）点击喜欢/取消喜欢  clickType=5
     */
    @JvmStatic
    fun reportItemClickFive(contentSource: String, itemInfo: ShopMaterialInfo, newType: Boolean, subTabName: String, tabName: String) {
        reportItemEvent(itemInfo, 5, contentSource, 0, newType, subTabName, tabName)
    }

    /**
     * 店铺观看（精选）页面
     */
    fun reportOpenPage() {
        // Fixed page 81214 with content source "0". No item fields are sent.
        YjReportEvent.others()
                .withPageId("81214")
                .withPointId("30196")
                .withAbTestIdNotEmpty(getAbtestTag())
                .withContentSource("0")
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * reportServiceOne and reportServiceTwo send the same point on page 81214 and differ only in
     * click type, "1" versus "2".
     */
    fun reportServiceOne() {
        YjReportEvent.others()
                .withPageId("81214")
                .withPointId("30219")
                .withAbTestIdNotEmpty(getAbtestTag())
                .withClickType("1")
                .withContentSource("0")
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    fun reportServiceTwo() {
        YjReportEvent.others()
                .withPageId("81214")
                .withPointId("30219")
                .withAbTestIdNotEmpty(getAbtestTag())
                .withClickType("2")
                .withContentSource("0")
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 精选/主播点击下方视频仓或更多视频
     */
    @JvmStatic
    fun reportSourceClick(tabName: String, subTabName: String, source: String) {
        // Uses clickList rather than others, and sends tab, sub tab and source exactly as passed,
        // unlike reportTabSourceClick, which first converts tabName to a code.
        YjReportEvent.clickList()
                .withAbTestIdNotEmpty(getAbtestTag())
                .withPageId("81213")
                .withPointId("30180")
                .withTabName(tabName)
                .withSubTabName(subTabName)
                .withContentSource(source)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 分享页面流量 进入
     */
    fun reportSharePageEnter(fromTabName: String, subPageId: String?, info: VideoShopSharingInfo) {
        // Page id is looked up from fromTabName in tabPageIds; a name missing from the map gives
        // null, which is what reaches withPageId. Content source is resolveTabName(fromTabName),
        // so it depends on VIP status at send time. Share page events carry the participate user
        // id and neither the ab-test tag nor link_consumer_id.
        YjReportEvent.others()
                .withPageId(tabPageIds[fromTabName])
                .withSubPageId(subPageId)
                .withPointId("29987")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withContentSource(resolveTabName(fromTabName))
                .withParticipateUserId(userLevel)
                .send()
    }

    /**
     * 分享页面流量 返回
     */
    fun reportSharePageBack(fromTabName: String, subPageId: String?, info: VideoShopSharingInfo) {
        // Same fields as reportSharePageEnter; only the point id differs.
        YjReportEvent.others()
                .withPageId(tabPageIds[fromTabName])
                .withSubPageId(subPageId)
                .withPointId("29985")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withContentSource(resolveTabName(fromTabName))
                .withParticipateUserId(userLevel)
                .send()
    }

    /**
     * 分享页面流量 停留
     */
    fun reportSharePageStay(fromTabName: String, subPageId: String?, info: VideoShopSharingInfo) {
        // Same fields as reportSharePageEnter with its own point id; the order of the builder
        // calls differs, the values do not.
        YjReportEvent.others()
                .withPageId(tabPageIds[fromTabName])
                .withPointId("29984")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withSubPageId(subPageId)
                .withContentSource(resolveTabName(fromTabName))
                .withParticipateUserId(userLevel)
                .send()
    }

    /**
     * 分享页面流量 离开
     */
    fun reportSharePageLeave(fromTabName: String, subPageId: String?, info: VideoShopSharingInfo) {
        // Same fields as reportSharePageEnter; only the point id differs.
        YjReportEvent.others()
                .withPageId(tabPageIds[fromTabName])
                .withSubPageId(subPageId)
                .withPointId("29986")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withContentSource(resolveTabName(fromTabName))
                .withParticipateUserId(userLevel)
                .send()
    }

    /**
     * 详情入口 tab 来源点击
     */
    fun reportTabSourceClick(tabName: String, subTabName: String, source: String) {
        // tabName is converted by mapTabCode before sending, so "选品仓" goes out as "2" and an
        // unlisted name as "0". subTabName and source are sent unchanged.
        YjReportEvent.others()
                .withPageId("81176")
                .withAbTestIdNotEmpty(getAbtestTag()) //本期策略标识
                .withPointId("29946")
                .withTabName(mapTabCode(tabName))
                .withSubTabName(subTabName)
                .withContentSource(source)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 详情入口 tab 来源停留
     */
    fun reportTabSourceStay(tabName: String, subTabName: String, source: String, startTime: Long, endTime: Long, floor: Int) {
        // Same tabName mapping as reportTabSourceClick, plus the caller's time window and floor.
        YjReportEvent.others()
                .withAbTestIdNotEmpty(getAbtestTag()) //本期策略标识
                .withPageId("81176")
                .withPointId("29952")
                .withTabName(mapTabCode(tabName))
                .withSubTabName(subTabName)
                .withContentSource(source)
                .withStartTime(startTime)
                .withEndTime(endTime)
                .withFloor(floor)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * Maps both the raw tab names and the VIP names produced by resolveTabName to codes "1" to
     * "4". Any other input, an empty string included, gives "0".
     */
    fun mapTabCode(tabName: String): String {
        return when (tabName) {
            "我的店" -> "1"
            "选品仓" -> "2"
            "团长推荐" -> "3"
            "更多推荐" -> "4"
            else -> {
                "0"
            }
        }
    }

    /**
     * 精选（视频仓）列表视频块下静音点击  clickType=7
     */
    fun reportMute(contentSource: String, itemInfo: ShopMaterialInfo, mute: Boolean) {
        // Click state is 1 when muting and 2 when unmuting.
        reportMaterialEvent(itemInfo, 7, contentSource, if (mute) 1 else 2)
    }

    /**
     * 精选（视频仓）列表视频块下收藏按钮点击  clickType=9
     */
    fun reportFavoriteToggle(contentSource: String, add: Boolean, info: ShopMaterialInfo) {
        // Click state is 1 when add is false and 2 when it is true.
        reportMaterialEvent(info, 9, contentSource, if (!add) 1 else 2)
    }

    /**
     * 精选（视频仓）列表视频块下点赞按钮点击
     * 1点赞，2 取消点赞  clickType=2
     */
    fun reportLikeToggle(contentSource: String, itemInfo: ShopMaterialInfo) {
        // Click state is 1 when likeStatus is 0 and 2 for any other value. The value read is
        // whatever likeStatus holds at the call, so calling before or after the item's likeStatus
        // is updated flips the reported state.
        reportMaterialEvent(itemInfo, 2, contentSource, if (itemInfo.likeStatus == 0) 1 else 2)
    }

    /**
     * 精选（视频仓）列表视频块下大红包领取  clickType=4
     */
    fun reportMaterialClickFour(contentSource: String, info: ShopMaterialInfo) {
        reportMaterialEvent(info, 4, contentSource, 0)
    }

    /**
     * 精选（视频仓）列表视频块下图文体验/视频分析按钮点击 clickType=3
     */
    fun reportMaterialClickThree(info: ShopMaterialInfo, contentSource: String) {
        // Takes info before contentSource, the reverse of the neighbouring methods.
        reportMaterialEvent(info, 3, contentSource, 0)
    }

    /**
     * 精选（视频仓）列表视频块点击  clickType=6
     */
    fun reportMaterialClickSix(contentSource: String, itemInfo: ShopMaterialInfo) {
        reportMaterialEvent(itemInfo, 6, contentSource, 0)
    }

    /**
     * 精选（视频仓）列表视频块下图文/视频 排名点击  clickType=8
     */
    fun reportMaterialClickEight(contentSource: String, itemInfo: ShopMaterialInfo) {
        reportMaterialEvent(itemInfo, 8, contentSource, 0)
    }

    /**
     * 精选（视频仓）
     * 视频块下Vip/Elite等级标识点击  clickType=1
     */
    fun reportVipClick(contentSource: String, itemInfo: ShopMaterialInfo, isVip: Boolean) {
        // Click state is 1 for a VIP badge and 2 otherwise.
        reportMaterialEvent(itemInfo, 1, contentSource, if (isVip) 1 else 2)
    }

    /**
     * 精选（视频仓）
     * 视频块下商品上下架点击  clickType=5
     */
    fun reportShelfClick(contentSource: String, itemInfo: ShopMaterialInfo) {
        // Click state is 1 when shelvesStatus is 0 and 2 for any other value.
        reportMaterialEvent(itemInfo, 5, contentSource, if (itemInfo.shelvesStatus == 0) 1 else 2)
    }

    /**
     * 精选（视频仓）的列表曝光
     */
    @JvmStatic
    fun reportMaterialExpose(pageId: String, pointId: String, info: ShopMaterialInfo, contentSource: String, subTabName: String, tabName: String, newType: Boolean) {
        // With newType the content type comes from mapFrontTextType on frontTextType and
        // previewSaleTime, otherwise from mapTextType on textType. reportMaterialStay,
        // reportFeedEvent and reportItemEvent make the same choice.
        YjReportEvent.exposure()
                .withPageId(pageId)
                .withPointId(pointId)
                .withAbTestIdNotEmpty("${info.textTrackData}&${getAbtestTag()}")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withSubTabName(subTabName)
                .withTabName(tabName)
                .withContentSource(contentSource)
                .withContentType(if (newType) mapFrontTextType(info.frontTextType, info.previewSaleTime) else mapTextType(info.textType))
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 精选（视频仓）的列表停留
     * 包括视频层在屏幕的停留时间
     */
    @JvmStatic
    fun reportMaterialStay(pageId: String, pointId: String, tabName: String, subTabName: String, info: ShopMaterialInfo, contentSource: String, startTime: Long, endTime: Long, newType: Boolean) {

        // Tab and sub tab are added only when tabName is not empty, so a non-empty subTabName is
        // dropped whenever tabName is empty.
        YjReportEvent.exposure()
                .withPageId(pageId)
                .withPointId(pointId)
                .withAbTestIdNotEmpty("${info.textTrackData}&${getAbtestTag()}")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withContentSource(contentSource)
                .withStartTime(startTime)
                .withEndTime(endTime)
                .withContentType(if (newType) mapFrontTextType(info.frontTextType, info.previewSaleTime) else mapTextType(info.textType))
                .putStringValue("link_consumer_id", "0")
                .apply {
                    // tab 名称为空时不带 tab 信息
                    if (isNotEmpty(tabName)) {
                        withTabName(tabName)
                        withSubTabName(subTabName)
                    }
                }
                .send()
    }

    /**
     * 点击全部售罄的现货（未播）按钮以及进入详情页  clickType=6
     */
    @JvmStatic
    fun reportItemClickSix(contentSource: String, itemInfo: ShopMaterialInfo, newType: Boolean, subTabName: String, tabName: String) {
        // clickType 6 with click state 0. The target page and point follow the same newType and
        // contentSource rule as the other item clicks.
        reportItemEvent(itemInfo, 6, contentSource, 0, newType, subTabName, tabName)
    }

    /**
     * textType 2 gives "1", 5 gives "2", and every other value, including 0, gives "3".
     */
    fun mapTextType(contentType: Int): String {
        return if (contentType == 2) {
            "1"
        } else if (contentType == 5) {
            "2"
        } else {
            "3"
        }
    }

    /**
     * Fixed to page 81176 and point 30088. Content type always comes from mapTextType, and the tab
     * names are sent as passed.
     */
    fun reportMaterialSubTab(tabName: String, subTabName: String, contentSource: String, info: ShopMaterialInfo) {
        YjReportEvent.others()
                .withPageId("81176")
                .withPointId("30088")
                .withAbTestIdNotEmpty("${info.textTrackData}&${getAbtestTag()}")    //本期策略标识
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withTabName(tabName)
                .withSubTabName(subTabName)
                .withContentSource(contentSource)
                .withContentType(mapTextType(info.textType))
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 精选（预告）点击视频列表  clickType=1
     * 在动态领域：点击视频区域
     */
    fun reportFeedClickOne(pageId: String, info: ShopMaterialInfo, contentSource: String, newType: Boolean, subTabName: String, tabName: String) {
        // The caller's pageId is passed on as reportFeedEvent's sourceContentId, while the page id
        // actually sent is fixed at 81215.
        reportFeedEvent(pageId, info, 1, contentSource, newType, subTabName, tabName)
    }

    /**
     * 精选（预告）点击视频列表  clickType=2
     * 在动态领域：点击头像
     */
    fun reportFeedClickTwo(pageId: String, info: ShopMaterialInfo, contentSource: String, newType: Boolean, subTabName: String, tabName: String) {
        reportFeedEvent(pageId, info, 2, contentSource, newType, subTabName, tabName)
    }

    /**
     * 精选（预告）点击视频列表  clickType=3
     * 3，图文体验按钮/预览视频分析按钮
     */
    @JvmStatic
    fun reportFeedClickThree(pageId: String, info: ShopMaterialInfo, contentSource: String, newType: Boolean, subTabName: String, tabName: String) {
        reportFeedEvent(pageId, info, 3, contentSource, newType, subTabName, tabName)
    }

    /**
     * 精选（预告）点击视频列表  clickType=4
     * 4，分享按钮/预览视频
     */
    fun reportFeedClickFour(pageId: String, info: ShopMaterialInfo, contentSource: String, newType: Boolean, subTabName: String, tabName: String) {
        reportFeedEvent(pageId, info, 4, contentSource, newType, subTabName, tabName)
    }

    /**
     * 精选（预告）点击视频列表  clickType=6  在动态领域：点击小红包按钮
     */
    @JvmStatic
    fun reportFeedClickFive(pageId: String, info: ShopMaterialInfo, contentSource: String, newType: Boolean, subTabName: String, tabName: String) {
        // Sends clickType 6, while reportFeedClickSix below sends 5.
        reportFeedEvent(pageId, info, 6, contentSource, newType, subTabName, tabName)
    }

    /**
     * 精选（预告）点击视频列表  clickType=5  在动态领域：点击博主
     */
    @JvmStatic
    fun reportFeedClickSix(pageId: String, info: ShopMaterialInfo, contentSource: String, newType: Boolean, subTabName: String, tabName: String) {
        reportFeedEvent(pageId, info, 5, contentSource, newType, subTabName, tabName)
    }

    /**
     * 二方页面点击
     */
    fun reportFeedEvent(sourceContentId: String, info: ShopMaterialInfo, clickType: Int, contentSource: String, newType: Boolean, subTabName: String, tabName: String) {
        // Every feed click goes to page 81215, point 30203. The first argument lands in
        // withSourceContentId, and clickType is sent as its decimal text, so 3 becomes "3".
        YjReportEvent.others()
                .withSourceContentId(sourceContentId)
                .withPageId("81215")
                .withPointId("30203")
                .withAbTestIdNotEmpty("${info.textTrackData}&${getAbtestTag()}")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withSubTabName(subTabName)
                .withTabName(tabName)
                .withClickType(clickType.toString())
                .withContentSource(contentSource)
                .withContentType(if (newType) mapFrontTextType(info.frontTextType, info.previewSaleTime) else mapTextType(info.textType))
                .putStringValue("link_consumer_id", "0")
                .send()
    }


    /**
     * frontTextType 1 maps to "4" when previewSaleTime is positive and to "3" otherwise. Type 2
     * maps to "2" or "1" by the same test. Any other type gives an empty string. Example: (2, 0)
     * gives "1" and (1, 5) gives "4". A zero or negative previewSaleTime counts as no preview sale
     * time.
     */
    fun mapFrontTextType(frontTextType: Int, previewSaleTime: Long): String {
        return if (frontTextType == 1) {
            if (previewSaleTime > 0) {
                "4"
            } else {
                "3"
            }
        } else if (frontTextType == 2) {
            if (previewSaleTime > 0) {
                "2"
            } else {
                "1"
            }
        } else {
            ""
        }
    }

    /**
     * 二方页面 精选（视频仓）列表视频块点击
     */
    fun reportMaterialEvent(info: ShopMaterialInfo, clickType: Int, contentSource: String, clickState: Int) {
        // Shared by the video-warehouse list clicks; page and point are fixed. Unlike
        // reportItemEvent it has no tab fields and no newType, so content type always comes from
        // mapTextType.
        YjReportEvent.others()
                .withPageId("81176")
                .withPointId("30209")
                .withAbTestIdNotEmpty("${info.textTrackData}&${getAbtestTag()}")
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withClickType(clickType.toString())
                .withClickState(clickState.toString())
                .withContentSource(contentSource)
                .withContentType(mapTextType(info.textType))
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 二方页面 视频块点击
     * 非新类型且 contentSource 为 "0" 时上报到 81214/30199，否则上报到 81213/30185
     */
    fun reportItemEvent(info: ShopMaterialInfo, clickType: Int, contentSource: String, clickState: Int, newType: Boolean, subTabName: String, tabName: String) {

        // These locals hold the two page and point pairs. The values in pageId and itemId go out
        // only when newType is false and contentSource is exactly "0". For example, newType false
        // with contentSource "1" still takes 81213/30185.
        val itemId = "30199"
        val pageId = "81214"
        val itemId1 = "81213"
        val itemId2 = "30185"
        YjReportEvent.clickList()
                .withPageId(if (newType || contentSource != "0") itemId1 else pageId)
                .withPointId(if (newType || contentSource != "0") itemId2 else itemId)
                .withAbTestIdNotEmpty("${info.textTrackData}&${getAbtestTag()}")    //本期策略标识
                .withContentId(info.contentId)
                .withItemId(info.itemId)
                .withClickType(clickType.toString())
                .withTabName(tabName)
                .withSubTabName(subTabName)
                .withClickState(clickState.toString())
                .withContentSource(contentSource)
                .withContentType(if (newType) mapFrontTextType(info.frontTextType, info.previewSaleTime) else mapTextType(info.textType))
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 统计tab切换
     */
    @JvmStatic
    fun reportTabClick(tabName: String, subTabName: String) {
        // Always sends clickType "5" with reportSource as content source, so the value left by the
        // last setSourceType call decides the source.
        YjReportEvent.others()
                .withPageId("81213")
                .withPointId("30217")
                .withAbTestIdNotEmpty(getAbtestTag()) //本期策略标识
                .withClickType("5")
                .withContentSource(reportSource)
                .withTabName(tabName)
                .withSubTabName(subTabName)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * 精选（视频仓）tab－1切换
     */
    fun reportSubTabOneClick(subTabName: String, tabName: String) {
        // The four sub-tab methods differ only in click type, "1" to "4". All use page 81213 and
        // point 30217, the same pair reportTabClick uses.
        reportTabEvent("81213", "1", "30217", subTabName, tabName)
    }

    /**
     * 精选（视频仓）tab－2切换
     */
    fun reportSubTabTwoClick(subTabName: String, tabName: String) {
        reportTabEvent("81213", "2", "30217", subTabName, tabName)
    }

    /**
     * 精选（视频仓）tab－3切换
     */
    fun reportSubTabThreeClick(subTabName: String, tabName: String) {
        reportTabEvent("81213", "3", "30217", subTabName, tabName)
    }

    /**
     * 精选（视频仓）tab－4切换
     */
    @JvmStatic
    fun reportSubTabClick(subTabName: String, tabName: String) {
        reportTabEvent("81213", "4", "30217", subTabName, tabName)
    }


    /**
     * 团长核心tab 点击  clickType=2
     */
    fun reportHomeTwoClick() {
        // reportHomeTwoClick and reportHomeOneClick send the same point 30110 on page 81176 and
        // differ only in click type.
        reportClickEvent("81176", "2", "30110")
    }

    /**
     * 团长核心tab 点击  clickType=1
     */
    fun reportHomeOneClick() {
        reportClickEvent("81176", "1", "30110")
    }


    /**
     * Same payload as reportTabEvent minus the tab fields. Content source is the shared
     * reportSource.
     */
    fun reportClickEvent(pageId: String, clickType: String, pointId: String) {
        YjReportEvent.others()
                .withPageId(pageId)
                .withPointId(pointId)
                .withAbTestIdNotEmpty(getAbtestTag()) //本期策略标识
                .withClickType(clickType)
                .withContentSource(reportSource)
                .putStringValue("link_consumer_id", "0")
                .send()
    }

    /**
     * Sends page, point, ab-test tag, clickType, reportSource, tab name and sub-tab name.
     */
    fun reportTabEvent(pageId: String, clickType: String, pointId: String, subTabName: String, tabName: String) {
        YjReportEvent.others()
                .withPageId(pageId)
                .withPointId(pointId)
                .withAbTestIdNotEmpty(getAbtestTag()) //本期策略标识
                .withClickType(clickType)
                .withContentSource(reportSource)
                .withTabName(tabName)
                .withSubTabName(subTabName)
                .putStringValue("link_consumer_id", "0")
                .send()
    }


    /**
     * 进入主播
     */
    fun reportAnchorClick(anchorId: String) {
        // The anchor, back and load events on page 81176 send only page, point and, here, anchor
        // id: no ab-test tag, content source or link_consumer_id.
        YjReportEvent.others()
                .withPageId("81176")
                .withPointId("30038")
                .withAnchorId(anchorId)
                .send()
    }

    fun reportPageBack() {
        YjReportEvent.others()
                .withPageId("81176")
                .withPointId("30039")
                .send()
    }

    fun reportPageLoad() {
        YjReportEvent.others()
                .withPageId("81176")
                .withPointId("30037")
                .send()
    }

    /**
     * 进入分享界面
     */
    fun reportShareInfo(info: VideoShopSharingInfo) {
        // The four share-screen events on page 81183 differ only in point id (30001 to 30004) and
        // in the event type. All of them send the consumer id read from userLevel.
        YjReportEvent.others()
                .withPageId("81183")
                .withPointId("30003")
                .withContentId(info.contentId)
                .withParticipateUserId(userLevel)
                .withItemId(info.itemId)
                .send()
    }


    /**
     * 进入分享界面
     */
    fun reportShareInfoSecond(info: VideoShopSharingInfo) {
        YjReportEvent.others()
                .withPageId("81183")
                .withPointId("30002")
                .withContentId(info.contentId)
                .withParticipateUserId(userLevel)
                .withItemId(info.itemId)
                .send()
    }

    /**
     * 进入分享页面的入口及item信息
     */
    fun reportShareInfoAlt(info: VideoShopSharingInfo) {
        YjReportEvent.clickList()
                .withPageId("81183")
                .withPointId("30001")
                .withContentId(info.contentId)
                .withParticipateUserId(userLevel)
                .withItemId(info.itemId)
                .send()
    }

    /**
     * 分享页提示
     * 完成分享
     */
    fun reportShareInfoFourth(info: VideoShopSharingInfo) {
        YjReportEvent.others()
                .withPageId("81183")
                .withPointId("30004")
                .withContentId(info.contentId)
                .withParticipateUserId(userLevel)
                .withItemId(info.itemId)
                .send()
    }
}
