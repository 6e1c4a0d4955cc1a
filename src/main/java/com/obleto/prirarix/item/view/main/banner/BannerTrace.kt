/*
 * Builds and sends analytics events for home-page banners: exposures, clicks and one joined list
 * of banner ids. buildBannerTrackInfo is the shared step that turns a banner's jumpType and
 * jumpValue into a three-slot array (content id, label, prefix value), which reportNewOrderBanner
 * and reportBannerExposure read by index. The mIsSale flag selects between two different jumpType
 * numberings, so one jumpType can map to different targets. Several paths branch on
 * GrayUtils.isNotNeverVersion, which decides both the shape of web content ids and, for clicks,
 * whether the YjReportEvent builder or the YJReportTrack calls are used.
 */
package com.obleto.prirarix.item.view.main.banner

import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent

object BannerTrace {

    fun reportNewOrderBanner(bo: ItemBannerInfo?, position: Int, mIsSale: Boolean) {
        // Sends an exposure only for a banner whose bannerOrder is -1; a null banner or any other
        // order sends nothing. The content type comes from slot 2 of buildBannerTrackInfo, and the
        // index is one-based, so position 0 reports 1.
        if (bo != null && bo.bannerOrder == -1) {
            val ss = buildBannerTrackInfo(bo, mIsSale)
            YjReportEvent.exposure().withPageId("80453")
                    .withPointId("24062")
                    .withContentType(ss[2])
                    .withContentId(YJPersonalizedPreference.getNewOrderNumber())
                    .withItemId(bo.jumpValue)
                    .withIndex(position + 1)
                    .send()
        }
    }

    /**
     * Returns a new array of three strings: slot 0 is a prefix key followed by jumpValue, slot 1 a
     * display label, slot 2 the prefix value. A jumpType not matched in the chosen branch leaves
     * all three slots empty. Example: mIsSale false, jumpType 2, jumpValue "123" gives slot 0 =
     * PREFIX_ITEM.key + "123".
     */
    fun buildBannerTrackInfo(info: ItemBannerInfo, mIsSale: Boolean): Array<String> {
        val ss = arrayOf("", "", "")
        // In sale mode jumpType 0, 1 and 2 map to the SUB, ITEM and WEB prefixes, whereas the
        // other branch maps 1, 2 and 3 to them; only 5 and 8 mean the same in both.
        if(mIsSale) {
            when (info.jumpType) {
                0 -> {
                    ss[0] = YJPID.PREFIX_SUB.key + info.jumpValue
                    ss[1] = "专题"
                    ss[2] = YJPID.PREFIX_SUB.value
                }
                1 -> {
                    ss[0] = YJPID.PREFIX_ITEM.key + info.jumpValue
                    ss[1] = "商品"
                    ss[2] = YJPID.PREFIX_ITEM.value
                }
                2 -> {
                    // When isNotNeverVersion is false, the web id is the bare prefix key and
                    // jumpValue is dropped.
                    ss[0] = if (GrayUtils.getInstance().isNotNeverVersion)  YJPID.PREFIX_WEB.key + info.jumpValue else YJPID.PREFIX_WEB.key
                    ss[1] = "链接"
                    ss[2] = YJPID.PREFIX_WEB.value
                }
                8 -> {
                    ss[0] = YJPID.PREFIX_SHOP.key + info.jumpValue
                    ss[1] = "店铺"
                    ss[2] = YJPID.PREFIX_SHOP.value
                }
                5 -> {
                    ss[0] = YJPID.PREFIX_LIV.key + info.jumpValue
                    ss[1] = "直播"
                    ss[2] = YJPID.PREFIX_LIV.value
                }
            }
        }else{
            when (info.jumpType) {
                1 -> {
                    ss[0] = YJPID.PREFIX_SUB.key + info.jumpValue
                    ss[1] = "专题"
                    ss[2] = YJPID.PREFIX_SUB.value
                }
                2 -> {
                    ss[0] = YJPID.PREFIX_ITEM.key + info.jumpValue
                    ss[1] = "商品"
                    ss[2] = YJPID.PREFIX_ITEM.value
                }
                3 -> {
                    ss[0] = YJPID.PREFIX_WEB.key + info.jumpValue
                    ss[1] = "链接"
                    ss[2] = YJPID.PREFIX_WEB.value
                }
                4 -> {
                    ss[0] = YJPID.PREFIX_BRAND.key + info.jumpValue
                    ss[1] = "品牌团"
                    ss[2] = YJPID.PREFIX_BRAND.value
                }
                5 -> {
                    ss[0] = YJPID.PREFIX_LIV.key + info.jumpValue
                    ss[1] = "直播"
                    ss[2] = YJPID.PREFIX_LIV.value
                }
                // Types 5 and 6 both use the LIV prefix and differ only in the slot 1 label.
                6 -> {
                    ss[0] = YJPID.PREFIX_LIV.key + info.jumpValue
                    ss[1] = "主播"
                    ss[2] = YJPID.PREFIX_LIV.value
                }
                7 -> {
                    ss[0] = YJPID.PREFIX_RANK.key + info.jumpValue
                    ss[1] = "榜单"
                    ss[2] = YJPID.PREFIX_RANK.value
                }
                8 -> {
                    ss[0] = YJPID.PREFIX_SHOP.key + info.jumpValue
                    ss[1] = "店铺"
                    ss[2] = YJPID.PREFIX_SHOP.value
                }
                9 -> {
                    ss[0] = YJPID.PREFIX_CAT.key + info.jumpValue
                    ss[1] = "类目"
                    ss[2] = YJPID.PREFIX_CAT.value
                }
            }
        }

        return ss
    }


    /**
     * Requires postion to be a valid index into bo.data; a null response or null data returns
     * before any event is sent. One clickList event is sent, and for bannerOrder -1 a second
     * others event follows on the same page id that reportNewOrderBanner uses.
     */
    fun reportBannerExposure(bo: BannerManageResponse?, postion: Int, mIsSale: Boolean) {
        if (bo == null || bo.data == null) {
            return
        }
        val info = bo.data!![postion]
        // Seller takes priority over VIP; a user who is neither is reported as visitor.
        val identityType = if (Authentication.getInstance().isSeller) "shop" else if (Authentication.getInstance().isVip) "vip" else "visitor"
        val ss = buildBannerTrackInfo(info, mIsSale)
            // Sale mode adds the banner id and identity type, while the other mode adds the
            // current home tab id and title instead.
            if (mIsSale) {
                YjReportEvent.clickList().withPageId("10001")
                    .withPointId("21694")
                    .withIndex(postion + 1)
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                    .withContentId(ss[0])
                    .withContentType(ss[1])
                    .withModuleName("banner")
                    .withSourceContentId("${info.bannerId}")
                    .withIdentityType(identityType)
                    .send()
            }else{
                YjReportEvent.clickList().withPageId("80483")
                    .withPointId("24447")
                    .withIndex(postion + 1)
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                    .withContentId(ss[0])
                    .withContentType(ss[1])
                    .withModuleName("banner")
                    .withTabId("${ItemReportUtil.getHomeTabId()}")
                    .withTabName(ItemReportUtil.getCurrentTabTitle())
                    .send()
            }
        if (info.bannerOrder == -1) {
            YjReportEvent.others().withPageId("80453")
                    .withPointId("24061")
                    .withContentType(ss[2])
                    .withContentId(YJPersonalizedPreference.getNewOrderNumber())
                    .withItemId(info.jumpValue)
                    .withIndex(postion + 1)
                    .send()
        }
    }

    /**
     * Only sale mode sends anything. Banner ids are joined with commas and the trailing comma is
     * removed, so ids 11 and 12 give "11,12"; an empty list still sends an event with an empty
     * source id.
     */
    fun reportSaleBannerIds(data: List<ItemBannerInfo>, mIsSale: Boolean) {
        if(mIsSale) {
            val strBuld = StringBuilder()
            for (info in data) {
                strBuld.append(info.bannerId).append(",")
            }
            if (strBuld.isNotEmpty()) strBuld.deleteCharAt(strBuld.length- 1)
            YjReportEvent.exposure()
                    .withPageId("10001")
                    .withPointId("24584")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                    .withContentType("普通曝光")
                    .withModuleName("banner")
                    .withSourceContentId("$strBuld")
                    .send()
        }
    }
    /**
     * 点击滚动图
     */
    fun reportBannerClick(postion: Int, good: ItemBannerInfo?) {
        // Unlike buildBannerTrackInfo, only jumpTypes 1, 2 and 0 are recognised here, with 1
        // mapping to ITEM; any other type leaves sourceId and sourceType empty, but an event is
        // still sent.
        if (good == null) {
            return
        }
        var sourceId = ""
        var sourceType = ""
        when (good.jumpType) {
            1 -> {
                try {
                    sourceId = YJPID.PREFIX_ITEM.key + good.jumpValue
                    sourceType = "商品"
                } catch (e: Exception) {
                    YjLog.appInfoLog("BannerTrace", "String 转 int 失败 >>> jumpValue:${good.jumpValue}")
                }
            }

            2 ->{
                if (GrayUtils.getInstance().isNotNeverVersion) {
                    sourceId = YJPID.PREFIX_WEB.key + good.jumpValue
                }else {
                    sourceId = YJPID.PREFIX_WEB.key
                }
                sourceType = "链接"
            }

            0 ->{
                sourceId = YJPID.PREFIX_SUB.key + good.jumpValue
                sourceType = "专题"
            }

        }
        // With isNotNeverVersion true the click goes through the YjReportEvent builder; otherwise
        // both YJReportTrack calls get the one-based index as a string, e.g. position 2 becomes
        // "3".
        if (GrayUtils.getInstance().isNotNeverVersion) {
            YjReportEvent.clickList().withPageId("10001")
                    .withPointId("21694")
                    .withContentType(sourceType)
                    .withContentId(sourceId)
                    .withIndex(postion + 1)
                    .withModuleName("banner")
                    .send()
        } else {
            val index = postion + 1
            YJReportTrack.trackClickScrollByKey("3", "" + index, sourceId, "new")
            YJReportTrack.trackBannerArea("3", "" + good.bannerId, "" + index, sourceId, "new")
        }
    }


    /**
     * 单个banner 曝光埋点
     */
    fun reportBannerIdExposure(itemInfo: ItemBannerInfo) {
        // Sends one exposure per banner with its bannerId as source content id, whereas
        // reportSaleBannerIds batches all ids into a single event.
        YjReportEvent.exposure().withPageId("10001")
                .withPointId("30005")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                .withContentType("普通曝光")
                .withModuleName("banner")
                .withSourceContentId(itemInfo.bannerId)
                .send()
    }

}
