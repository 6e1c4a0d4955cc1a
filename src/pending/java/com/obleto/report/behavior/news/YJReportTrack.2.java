package com.obleto.report.behavior.news;

import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;

import org.json.JSONObject;

/**
 * 用户行为上报工具类
 */
public class YJReportTrack {

    /**
     * All four fields are volatile, so a write on one thread is seen by later reads on others.
     * Each read is still separate: a Default method reads pageId once for page_id, and buildAreaId
     * reads it again.
     */
    public static volatile String extraId;
    // 页面ID
    public static volatile String pageId;
    /**
     * Returned by getReferrerId; null until assigned.
     */
    public static volatile String primaryCode;
    // 来源ID按"-"拆分后的第三段
    public static volatile String subSource;

    public static void trackSimilarGoodsClick(int sourceContentId, int contentId, int index) {
        try {
            // Every track method has this shape. Identity params go in first, so event fields put
            // after them replace any entries with the same name. A null value given to
            // JSONObject.put drops that key instead of storing null. Any exception, including one
            // from track, is printed and swallowed, and flushTrack then does not run for that
            // event.
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            // Reads the static pageId at call time. Before parseSourceId has stored one it is
            // null, so page_id is left out.
            jo.put("page_id", pageId);
            // point_id is sent as a number, unlike the string point ids of the other methods.
            jo.put("point_id", 20540);
            jo.put("source_content_id", sourceContentId);
            jo.put("content_id", contentId);
            jo.put("index", index);
            jo.put("point_name", "商品相似商品点击");
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index and source_content_id are sent as strings, while item_id, content_id and content_type
     * stay numbers. trackClickList10270 builds the same shape under page "10270".
     */
    public static void trackClickList80241(String pointId, int pointType, int imageId, int contentId, int index, int rawId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", "80241");
            jo.put("point_id", pointId);
            jo.put("item_id", imageId);
            jo.put("content_id", contentId);
            jo.put("content_type", pointType);
            jo.put("index", index + "");
            jo.put("source_content_id", rawId + "");
            YJReportTrack.hasSpecialService().track("click_list", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 状态按钮点击 （点赞、评论等）
     *
     * @param pageId     页面ID
     * @param pointId    点位ID
     * @param pointName  点位名称
     * @param contentId  内容ID
     * @param index      对应列表索引
     * @param clickState 对应点击状态
     */
    public static void trackStateClick(String pageId, String pointId,
                                       String pointName, String contentId, String index, String clickState) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("point_id", pointId);
            jo.put("point_name", pointName);
            jo.put("content_id", contentId);
            jo.put("index", index);
            jo.put("click_state", clickState);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackLiveEnd(String operationName, String eventName,
                                    String anchorId, String consumerId, String index, int liveId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            // page_id is sent as the number 80067 here, while other events send page ids as
            // strings, so the JSON type of the field differs between events.
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播结束");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("anchorId", anchorId);
            jo.put("index", index);
            jo.put("live_id", liveId);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds an area id under the current static pageId, keeping only the segment after the
     * first dot, or the whole id when it has no dot. With pageId "10270": "80241.3" gives
     * "10270.3", "a.b.c" gives "10270.b", and "5" gives "10270.5". Input made only of dots splits
     * to an empty array, so it is appended whole: "." gives "10270..". When pageId is null or
     * empty the input comes back unchanged. Null or empty input yields "", never null.
     */
    public static String buildAreaId(String areaId) {
        if (!TextUtils.isEmpty(areaId)) {
            if (!TextUtils.isEmpty(pageId)) {
                String[] split = areaId.split("\\.");
                if (split.length > 1) {
                    areaId = pageId + "." + split[1];
                } else if (split.length == 1) {
                    areaId = pageId + "." + split[0];
                } else {
                    areaId = pageId + "." + areaId;
                }
            }
            return areaId;
        }
        return "";
    }

    /**
     * 取消关注
     */
    public static void trackUnfollowTalentDefault(String areaId, String tabName, String listIndex, String ownerId) {
        // Passes the static pageId as read now. buildAreaId reads the field again for the area_id
        // prefix.
        trackUnfollowTalent(pageId, areaId, tabName, listIndex, ownerId);
    }

    public static void trackClickList10270(String pointId, int pointType, int imageId, int contentId, int index, int rawId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", "10270");
            jo.put("point_id", pointId);
            jo.put("item_id", imageId);
            jo.put("content_id", contentId);
            jo.put("content_type", pointType);
            jo.put("index", index + "");
            jo.put("source_content_id", rawId + "");
            YJReportTrack.hasSpecialService().track("click_list", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 2 and 1 to channel names; any other pointType returns null.
     */
    public static String getChannelName(int pointType) {
        String name = null;
        if (pointType == 2) {
            name = "云集买家版";
        } else if (pointType == 1) {
            name = "云集app";
        }
        return name;
    }

    public static void trackLiveRoomFocus(String operationName, String eventName,
                                          String anchorId, String consumerId, String focusState, int businessState, int liveId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播间");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("focusState", focusState);
            jo.put("anchorId", anchorId);
            jo.put("business_state", businessState);
            jo.put("live_id", liveId);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the second "-" segment as the page id and the third as subSource. It stores the result
     * in the static pageId, which the Default methods and buildAreaId read later. "a-b-c" sets
     * pageId "b" and subSource "c", "a-b" sets "b" and clears subSource, and "a" sets "a".
     * Segments past the third are ignored. Null or empty input returns "" and leaves both fields
     * untouched.
     */
    public static String parseSourceId(String pageSourceId) {
        if (!TextUtils.isEmpty(pageSourceId)) {
            String[] split = pageSourceId.split("-");
            // Cleared on every non-empty call, so a third segment from an earlier source cannot
            // carry over to a shorter one.
            subSource = "";
            if (split.length >= 2) {
                pageSourceId = split[1];
                if (split.length >= 3) {
                    subSource = split[2];
                }
            } else if (split.length == 1) {
                pageSourceId = split[0];
            }
            // When split yields no elements, as for "-" or "--", the raw input itself is stored.
            // "--x" keeps its empty second segment, so pageId becomes "" and subSource "x".
            pageId = pageSourceId;
            return pageSourceId;
        }
        return "";
    }

    /**
     * 取消关注
     */
    public static void trackUnfollowTalent(String pageId, String areaId, String tabName, String listIndex, String ownerId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            // The area_id prefix comes from the static pageId inside buildAreaId, not from the
            // pageId parameter. When a caller passes its own page, page_id and area_id can
            // therefore name different pages. The same holds for trackPayOrder, trackWelcomeAds,
            // trackPayOther, trackClickScroll and trackPublishMatter.
            jo.put("area_id", buildAreaId(areaId));
            jo.put("tab_name", tabName);
            jo.put("list_index", listIndex);
            jo.put("owner_id", ownerId);
            YJReportTrack.hasSpecialService().track("unfollow_talent", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPageEvent(String pointId, String pointName, String contentType, String listIndex, String index) {
        // Uses the static pageId as read at call time. Nothing here catches exceptions from the
        // builder or from report().
        YjReportEvent.newPageEvent()
                .setPageId(YJReportTrack.pageId)
                .setPointId(pointId)
                .setPointName(pointName)
                .setContentType(contentType)
                .setListIndex(listIndex)
                .setIndex(index)
                .report();
    }

    /**
     * Exact, null-safe comparison through TextUtils.equals. The first constant whose value matches
     * wins, and "" comes back when none does.
     */
    public static String getKeyByValue(String value) {
        for (YJPID yjpid : YJPID.values()) {
            if (TextUtils.equals(yjpid.getValue(), value)) {
                return yjpid.getKey();
            }
        }
        return "";
    }

    public static void trackLiveRoomEnter(String pageId, String pageName, String operationName, String eventName,
                                          String anchorId, String consumerId, String liveId, String enterTime, String index) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("channel_name", "云集");
            jo.put("page_name", pageName);
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("anchorId", anchorId);
            jo.put("live_id", liveId);
            // Optional fields are left out entirely when null or empty. Most other events send an
            // empty string as "".
            if (!TextUtils.isEmpty(enterTime)) {
                jo.put("enterTime", enterTime);
            }
            if (!TextUtils.isEmpty(index)) {
                jo.put("index", index);
            }
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付入口
     */
    public static void trackPayOrderDefault(String orderId, String payAmount, String tabName, String listIndex) {
        // Passes "" as areaId, so buildAreaId returns "" and area_id is always sent as an empty
        // string.
        trackPayOrder(pageId, "", orderId, payAmount, tabName, listIndex);
    }

    /**
     * 微信错误
     */
    public static void trackPayWxError(String pageId, String orderId, String errorTime, String errorCode, String errorMsg) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("order_id", orderId);
            jo.put("error_time", errorTime);
            jo.put("error_code", errorCode);
            jo.put("error_msg", errorMsg);
            YJReportTrack.hasSpecialService().track("pay_wx_error", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模块banner点击
     */
    public static void trackBannerClickDefault(String bannerIndex, String bannerTitle) {
        trackBannerClick(pageId, bannerIndex, bannerTitle);
    }

    /**
     * Prefix match, not equality. It returns the value of the first YJPID constant, in declaration
     * order, whose key starts the given key. When one key is a prefix of another, the earlier
     * constant wins. Returns "" when nothing matches. key must be non-null, since startsWith is
     * called on it.
     */
    public static String getValueByKey(String key) {
        for (YJPID yjpid : YJPID.values()) {
            if (key.startsWith(yjpid.getKey())) {
                return yjpid.getValue();
            }
        }
        return "";
    }

    public static void trackLiveRoomBusinessState(String operationName, String eventName,
                                                  String consumerId, String index, int businessState) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播间");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("index", index);
            jo.put("business_state", businessState);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付入口
     */
    public static void trackPayOrder(String pageId, String areaId, String orderId, String payAmount, String tabName, String listIndex) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("order_id", orderId);
            jo.put("pay_amount", payAmount);
            jo.put("tab_name", tabName);
            jo.put("list_index", listIndex);
            YJReportTrack.hasSpecialService().track("pay_order", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 欢迎页广告
     */
    public static void trackWelcomeAdsDefault(String adsId, String adsIndex, String contentType, String contentId) {
        // Empty areaId, so area_id is sent as "".
        trackWelcomeAds(pageId, "", adsId, adsIndex, contentType, contentId);
    }

    /**
     * 模块banner点击
     */
    public static void trackBannerClick(String pageId, String bannerIndex, String bannerTitle) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("banner_index", bannerIndex);
            jo.put("banner_title", bannerTitle);
            YJReportTrack.hasSpecialService().track("click_module_banner", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供领券接口
     */
    public static void trackCouponDefault(String storeId, String couponId, String couponValue) {
        trackGetCoupon(pageId, storeId, couponId, couponValue);
    }

    public static void trackLiveRoomLive(String operationName, String eventName,
                                         String anchorId, String consumerId, String liveId, int businessState) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播间");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("live_id", liveId);
            // liveState is fixed at "1" for this event, while trackLiveRoomExit takes it from the
            // caller.
            jo.put("liveState", "1");
            jo.put("anchorId", anchorId);
            jo.put("business_state", businessState);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pay other
     */
    public static void trackPayOtherDefault(String operationName) {
        // Empty areaId and operationParam, so both fields are sent as "".
        trackPayOther(pageId, "", operationName, "");
    }

    /**
     * 欢迎页广告
     */
    public static void trackWelcomeAds(String pageId, String areaId, String adsId, String adsIndex, String contentType, String contentId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("ads_id", adsId);
            jo.put("ads_index", adsIndex);
            jo.put("content_type", contentType);
            // The YJPID key for contentType is prepended to the id. With no matching value the
            // prefix is "", and content_id is the bare contentId.
            jo.put("content_id", getKeyByValue(contentType) + contentId);
            YJReportTrack.hasSpecialService().track("welcome_ads", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportSimpleEvent(String pageId, String pointName, String pointId) {
        YjReportEvent.newSimpleEvent().setPageId(pageId).setPointId(pointId).setPointName(pointName).report();
    }

    /**
     * 提供领券接口
     */
    public static void trackGetCoupon(String pageId, String storeId, String couponId, String couponValue) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("store_id", storeId);
            jo.put("coupon_id", couponId);
            jo.put("coupon_value", couponValue);
            YJReportTrack.hasSpecialService().track("get_coupon", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackLiveRoomExit(String operationName, String eventName,
                                         String anchorId, String consumerId, String liveId, String enterTime, String exitTime, String liveState, int businessState) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播间");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("anchorId", anchorId);
            jo.put("live_id", liveId);
            jo.put("exitTime", exitTime);
            jo.put("enterTime", enterTime);
            jo.put("liveState", liveState);
            jo.put("business_state", businessState);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pay other
     */
    public static void trackPayOtherWithOp(String operationName, String operationParam) {
        // Empty areaId, so area_id is sent as "".
        trackPayOther(pageId, "", operationName, operationParam);
    }

    /**
     * 点击推送
     */
    public static void trackClickPush(String pageId, String openType, String openValue, String param) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("openType", openType);
            jo.put("openValue", openValue);
            jo.put("param", param);
            YJReportTrack.hasSpecialService().track("click_push", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "-" for anything EmptyUtils.isEmpty reports as empty, otherwise the value itself
     * with its type unchanged.
     */
    public static Object valueOrDash(Object value) {
        return EmptyUtils.isEmpty(value) ? "-" : value;
    }

    public static void trackLiveRoomAnchor(String operationName, String eventName,
                                           String anchorId, String consumerId, int businessState, int liveId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播间");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("anchorId", anchorId);
            jo.put("business_state", businessState);
            jo.put("live_id", liveId);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pay other
     */
    public static void trackPayOther(String pageId, String areaId, String operationName, String operationParam) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("operation_name", operationName);
            jo.put("operation_param", operationParam);
            YJReportTrack.hasSpecialService().track("pay_other", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模块点击，content_type 按 contentId 的前缀取得
     */
    public static void trackClickScrollByKey(String areaId, String scrollIndex, String contentId, String param) {
        // Runs outside trackClickScroll's try block, so a null contentId throws to the caller here
        // rather than being printed and swallowed.
        String contentType = getValueByKey(contentId);
        trackClickScroll(pageId, areaId, scrollIndex, contentId, contentType, param);
    }

    /**
     * String-typed form of valueOrDash, with the same "-" rule.
     */
    public static String valueOrDashString(String value) {
        return EmptyUtils.isEmpty(value) ? "-" : value;
    }

    public static void trackLiveRoomEnterAnchor(String operationName, String eventName,
                                                String anchorId, String consumerId, String liveId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播间");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("anchorId", anchorId);
            jo.put("live_id", liveId);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单操作
     */
    public static void trackOrderOperation(String orderId, String operationName, String orderPrice) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("order_id", orderId);
            jo.put("operation_name", operationName);
            jo.put("order_price", orderPrice);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模块点击
     */
    public static void trackClickScroll(String pageId, String areaId, String scrollIndex, String contentId, String contentType, String param) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("scroll_index", scrollIndex);
            jo.put("content_id", contentId);
            jo.put("content_type", contentType);
            jo.put("param", param);
            YJReportTrack.hasSpecialService().track("click_scroll", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getReferrerId() {
        return primaryCode;
    }

    public static void trackLiveRoomIndex(String operationName, String eventName,
                                          String liveId, String consumerId, String index) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播间");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("live_id", liveId);
            // index is omitted when null or empty, unlike trackLiveRoomBusinessState, which always
            // puts it.
            if (!TextUtils.isEmpty(index)) {
                jo.put("index", index);
            }
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布素材
     */
    public static void trackPublishMatterDefault(String areaId, String itemId, String mattermId) {
        trackPublishMatter(YJReportTrack.pageId, areaId, itemId, mattermId);
    }

    public static void trackNewsItemTab(String itemId, int index, String subTabName, String contentId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", "80194");
            jo.put("point_id", "21686");
            // item_id and sub_tab_name are omitted when null or empty, while content_id is always
            // put.
            if (!TextUtils.isEmpty(itemId)) {
                jo.put("item_id", itemId);
            }
            if (!TextUtils.isEmpty(subTabName)) {
                jo.put("sub_tab_name", subTabName);
            }
            jo.put("index", index + "");
            jo.put("content_id", contentId);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the page id last stored by parseSourceId, or null before any non-empty call.
     */
    public static String getPageSource() {
        return pageId;
    }

    /**
     * 个人中心
     */
    public static void trackPersonalCenter(String operationName, String eventName, String recId, String consumerId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            // Fixed page 10268 and channel_id 1, both sent as numbers.
            jo.put("page_id", 10268);
            jo.put("channel_id", 1);
            jo.put("channel_name", "卖家版");
            jo.put("page_name", "个人中心");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("rec_id", recId);
            jo.put("consumer_id", consumerId);
            YJReportTrack.hasSpecialService().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布素材
     */
    public static void trackPublishMatter(String pageId, String areaId, String itemId, String mattermId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("item_id", itemId);
            jo.put("matterm_id", mattermId);
            YJReportTrack.hasSpecialService().track("publish_matter", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
