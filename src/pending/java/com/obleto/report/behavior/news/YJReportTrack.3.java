package com.obleto.report.behavior.news;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import com.obleto.report.user.MUserManagers;

import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the current page and source context that the track methods read when they are called. The
 * fields are volatile, so a value set on one thread is seen by later calls on another. When pageId
 * is null, Android's JSONObject.put drops the "page_id" key instead of sending null.
 */
public class YJReportTrack {

    public static volatile String pageId;
    public static volatile String subSource;
    public static volatile String extraId;



    public static void trackShareContent(@IntRange(from = 1,to = 4) int type, String contentId, String shareMethod, String param) {
        // Every track method catches and prints any exception, so the event is lost and the caller
        // never sees the failure. A null argument just leaves its key out of the event.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            String typeStr = "";
            if (type == 1) {
                typeStr = "1";
            } else if (type == 2) {
                typeStr = "2";
            } else if (type == 3) {
                typeStr = "3";
            }
            jsonObject.put("content_type",typeStr);
            jsonObject.put("content_id",contentId);
            jsonObject.put("share_method",shareMethod);
            jsonObject.put("param",param);
            getSdk().track("share_page", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * operationType goes to "area_id" and operationName goes to "share_method" on the
     * "invite_vendor" event, using the current static pageId.
     */
    public static void trackMoreSaleBanner(String operationType, String operationName) {
        trackInviteVendorSend(pageId, operationType, operationName);
    }

    public static void trackPageEventDefault(String operationName, String pointId, String pointName) {
        trackPageEvent("", operationName, pointId, pointName);
    }

    /**
     * operationType and operationName land in the tab_id and tab_name slots of
     * trackCommonEntrance. pointId and pointName land in the param and parentTabName slots.
     */
    public static void trackPageEvent(String operationType, String operationName, String pointId, String pointName) {
        trackCommonEntrance("", "", "", "", operationType, operationName, pointId, pointName, "");
    }

    /**
     * This sends "select_catelog_tab", not an exposure event. pointId goes to "tab_index", recId
     * to "tab_id", pointName to "tab_name", extra to "param", and "parent_tab_name" is empty.
     */
    public static void trackExposureEvent(String areaId, String pointId, String recId, String pointName, String extra) {
        trackCatalogTabWithParams(pageId, areaId, pointId, recId, pointName, extra, "");
    }

    public static void trackDealMatterDefault(String pageType, String matterId, String matterType, String matterOwnerId, String extra) {
        trackDealMatter(pageId, pageType, matterId, matterType, matterOwnerId, extra);
    }

    /**
     * listIndex is 0-based here and is sent 1-based as text, so index 0 is reported as "1".
     * trackStoreSearchCart and trackEventChain pass their index without this shift.
     */
    public static void trackExposureWithIndex ( String recContentId,
                                                String sceneId, String contentType, int listIndex,
                                                String referrerType, String channelId) {
        trackExposureDefaults(pageId, "", sceneId, "", contentType, recContentId, "", String.valueOf(listIndex + 1), referrerType, channelId);
    }

    public static void trackExposureWithScene(String pageId, String pointId, String contentType,
                                            String messageId, String pointName, long sceneId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("content_type",contentType);
            jsonObject.put("message_id",messageId);
            jsonObject.put("point_name",pointName);
            // sceneId is a long, so it stays a JSON number rather than a string.
            jsonObject.put("scene_id",sceneId);
            getSdk().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackClickListEvent(String pageId, String pointId, String contentType,
                                             String messageId, String pointName, long sceneId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("content_type",contentType);
            jsonObject.put("message_id",messageId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("scene_id",sceneId);
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The argument names do not match the keys: param goes to "content_name", parentTabName to
     * "content_type", and extra to "content_id".
     */
    public static void trackClickListPoint(String pageId, String pointId, String pointName, String param, String parentTabName, String extra) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_name",param);
            jsonObject.put("content_type",parentTabName);
            jsonObject.put("content_id",extra);
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The pageId parameter shadows the static field. The static YJReportTrack.pageId is passed
     * first, and this parameter is passed second.
     */
    public static void trackCommonEntrance (String pageId, String areaId, String pointId, String tabIndex, String tabId, String tabName, String param, String parentTabName, String extra) {
        trackExposureDefaults(YJReportTrack.pageId, pageId, areaId, pointId, tabIndex, tabId, tabName, param, parentTabName, extra);
    }

    public static void trackTextOperation(String operationName, String channelId,
                                          String textId, String eventName) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",channelId);
            jsonObject.put("operation_name",operationName);
            jsonObject.put("text_id",textId);
            jsonObject.put("event_name_ch",eventName);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * recId goes to "watch_source", extra to "content_id", extra1 to "consumer_id", and eventId to
     * "source_content_id". "channel_id" is always the number 1.
     */
    public static void trackWatchSource(String pageId, String pointId,
                                        String extra, String recId, String extra1, String eventId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","观看来源");
            jsonObject.put("watch_source",recId);
            jsonObject.put("content_id",extra);
            jsonObject.put("consumer_id",extra1);
            jsonObject.put("source_content_id",eventId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackStoreSearchCart(String pageId, int listIndex,
                                              String contentId1) {
        YjReportEvent.newClickEvent().setPageId(pageId).setPointName("店铺搜索页两列示加入购物车")
                .setPointId("21011").setPosition(listIndex).setItemId(contentId1).report();
    }

    public static void trackSourceExposure(String watchSource, String extra) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10015");
            // The key is sent exactly as spelled, and renaming it changes the property name that
            // is reported.
            jsonObject.put("source_contene_id",watchSource);
            jsonObject.put("point_id",extra);
            getSdk().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The pageId parameter is sent as "operation_type". "page_id" always comes from the static
     * field.
     */
    public static void trackPageOperation(String pageId, String extra) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",YJReportTrack.pageId);
            jsonObject.put("operation_type",pageId);
            jsonObject.put("operation_name",extra);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * "page_id" is fixed here, and the pageId parameter is sent as "operation_name". The other
     * arguments shift by one: channelName goes to "event_name_ch", operationName to "rec_id", and
     * channelId to "consumer_id".
     */
    public static void trackTopic(String pageId, String channelName, String operationName, String channelId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10290);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","话题");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",channelName);
            jsonObject.put("rec_id",operationName);
            jsonObject.put("consumer_id",channelId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackPersonalCenter(String operationName, String eventName, String recId, String consumerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","个人中心");
            jsonObject.put("operation_name",operationName);
            jsonObject.put("event_name_ch",eventName);
            jsonObject.put("rec_id",recId);
            jsonObject.put("consumer_id",consumerId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Despite the names, operationName is the area passed to buildAreaId, consumerId is the item,
     * and operationName1 and operationName2 are the share method and param.
     */
    public static void trackItemShareWithPage(String pageId, String operationName, String consumerId, String operationName1, String operationName2) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id", buildAreaId(operationName));
            jsonObject.put("item_id",consumerId);
            jsonObject.put("share_method",operationName1);
            jsonObject.put("param",operationName2);
            getSdk().track("item_share", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackItemShareForPage(String pageId, String areaId, String itemId, String shareMethod, String param) {
        trackItemShareWithPage(pageId, areaId, itemId, shareMethod, param);
    }

    public static void trackItemShareDetail(String itemId, String shareMethod, String param,
                                            boolean isPic, boolean isBrand, boolean isMaterial) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("item_id",itemId);
            jsonObject.put("share_method",shareMethod);
            // An empty param leaves the "param" key out of the event, whereas other methods send
            // it as an empty string.
            if (!TextUtils.isEmpty(param)) {
                jsonObject.put("param",param);
            }
            // saving all pictures carries no picture/brand/material flags
            if (TextUtils.isEmpty(shareMethod) || !shareMethod.endsWith("保存全部图片")) {
                jsonObject.put("is_pic", isPic ? "是" : "否");
                jsonObject.put("is_brand", isBrand ? "是" : "否");
                jsonObject.put("is_material", !isMaterial ? "否" : "是");
            }
            getSdk().track("item_share", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * "page_id" is fixed, and the pageId parameter is sent as "operation_name".
     */
    public static void trackFollowListRecommend(String pageId, String operationName, String consumerId, String recId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10272);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","关注列表");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",operationName);
            jsonObject.put("rec_id",recId);
            jsonObject.put("consumer_id",consumerId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackRecommendOperation(String pageId, String recContentId, String sceneId, String contentType) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10267);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","推荐页");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",recContentId);
            jsonObject.put("rec_id",sceneId);
            jsonObject.put("consumer_id",contentType);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * contentType goes to "rec_duration", sceneId to "rec_id", and extra to "consumer_id".
     */
    public static void trackRecommendDuration(String pageId, String recContentId, String sceneId, String contentType, String extra) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10119);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","商详二级视频页");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",recContentId);
            jsonObject.put("rec_duration",contentType);
            jsonObject.put("rec_id",sceneId);
            jsonObject.put("consumer_id",extra);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other recommend-page methods, this one sends the pageId parameter as "page_id".
     * recContentId becomes "operation_name".
     */
    public static void trackWatchRecommend(String pageId, String recContentId, String sceneId, String contentType, String extra, String contentId1) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","推荐页");
            jsonObject.put("operation_name",recContentId);
            jsonObject.put("event_name_ch",sceneId);
            jsonObject.put("watch_source",extra);
            jsonObject.put("rec_id",contentType);
            jsonObject.put("consumer_id",contentId1);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This goes through trackRecommendItems with an empty param, so areaId is passed through
     * buildAreaId and the static pageId is used.
     */
    public static void trackItemShare(String areaId, String itemId, String shareMethod) {
        trackRecommendItems(areaId, itemId, shareMethod, "");
    }

    /**
     * The pageId parameter becomes the area passed to buildAreaId. "page_id" comes from the static
     * field.
     */
    public static void trackRecommendItems(String pageId, String recContentId, String sceneId, String contentType) {
        trackItemShareWithPage(YJReportTrack.pageId, pageId, recContentId, sceneId, contentType);
    }

    /**
     * The pageId parameter is sent as "operation_name", and sceneId is sent as "order_price".
     */
    public static void trackOrderData(String pageId, String recContentId, String sceneId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",YJReportTrack.pageId);
            jsonObject.put("order_id",recContentId);
            jsonObject.put("operation_name",pageId);
            jsonObject.put("order_price",sceneId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * contentType goes to "browsing_duration", contentId1 to "rec_duration", and videoId to
     * "consumer_id".
     */
    public static void trackRecommendBrowse(String pageId, String recContentId, String sceneId,
                                            String contentType, String contentId1, String videoId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10267);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","推荐页");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",recContentId);
            jsonObject.put("rec_id",sceneId);
            jsonObject.put("browsing_duration",contentType);
            jsonObject.put("rec_duration",contentId1);
            jsonObject.put("consumer_id",videoId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackFollowList(String pageId, String recContentId, String sceneId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10272);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","关注列表");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",recContentId);
            jsonObject.put("consumer_id",sceneId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackVideoDetail(String pageId, String recContentId, String sceneId, String contentType) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10271);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","二级视频详情页");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",recContentId);
            jsonObject.put("rec_id",sceneId);
            jsonObject.put("consumer_id",contentType);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The pageId parameter lands in "tab_index" and recContentId lands in "tab_name". area_id and
     * tab_id are empty.
     */
    public static void trackFollowPage(String pageId, String recContentId) {
        trackCatalogTabDefault("", pageId, "", recContentId);
    }

    /**
     * The pageId parameter is the area, recContentId is "tab_index", and sceneId is "tab_name".
     */
    public static void trackFollowRecommend(String pageId, String recContentId, String sceneId) {
        trackCatalogTabDefault(pageId, recContentId, "", sceneId);
    }

    public static void trackCatalogTabDefault(String areaId, String tabIndex, String tabId, String tabName) {
        trackCatalogTabWithParams(pageId, areaId, tabIndex, tabId, tabName, "", "");
    }

    public static void trackCatalogTabByIndex(String pageId, String tabIndex, String tabName) {
        trackCatalogTabWithParams(pageId, "", tabIndex, "", tabName, "", "");
    }

    /**
     * "param" and "parent_tab_name" are always put, so callers that pass "" send empty strings
     * rather than leaving the keys out.
     */
    public static void trackCatalogTabWithParams(String pageId, String areaId, String tabIndex, String tabId,
                                                 String tabName, String param, String parentTabName) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("tab_index",tabIndex);
            jsonObject.put("tab_id",tabId);
            jsonObject.put("tab_name",tabName);
            jsonObject.put("param",param);
            jsonObject.put("parent_tab_name",parentTabName);
            getSdk().track("select_catelog_tab", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackCategoryTab(String pageId, String areaId, String tabIndex, String tabId,
                                        String tabName, String param) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("tab_index",tabIndex);
            jsonObject.put("tab_id",tabId);
            jsonObject.put("tab_name",tabName);
            jsonObject.put("param",param);
            // This event name differs from the "select_catelog_tab" event above, and it carries no
            // "parent_tab_name".
            getSdk().track("select_category_tab", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackVideoOperation(String pageId, String recContentId, String sceneId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10119);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","商详二级视频页");
            jsonObject.put("operation_name",pageId);
            jsonObject.put("event_name_ch",recContentId);
            jsonObject.put("rec_id",sceneId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackContentOthers(String contentId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id","80194");
            jsonObject.put("point_id","21683");
            jsonObject.put("content_id",contentId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The values are shifted one key from their names: matterId goes to "btn_name", matterType to
     * "item_id", matterOwnerId to "matter_id", and extra to "matter_owner_id". pageType is passed
     * through buildAreaId.
     */
    public static void trackDealMatter(String pageId, String pageType, String matterId, String matterType, String matterOwnerId, String extra) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(pageType));
            jsonObject.put("btn_name", matterId);
            jsonObject.put("item_id", matterType);
            jsonObject.put("matter_id", matterOwnerId);
            jsonObject.put("matter_owner_id", extra);
            getSdk().track("deal_matter", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This returns the same instance it receives, without copying it.
     */
    public static JSONObject passThrough(JSONObject jsonObject) {
        return jsonObject;
    }

    /**
     * The global mode is written before storeCode runs. Only mode 2 triggers storeCode, and other
     * modes change only MUserManagers.reportMode.
     */
    public static void setReportMode(int mode) {
        MUserManagers.reportMode = mode;
        if(mode == 2) {
            storeCode(2, true);
        }
    }

    public static void trackEventChain(String recContentId, String sceneId, int listIndex,
                                       String contentType, int referrerType, String channelId){
      // listIndex is passed unchanged here, with no +1 shift.
      YjReportEvent.newListEvent().setPageId("10005").setContentId(recContentId).setPointId("20774").setSceneId(sceneId)
              .setListIndex(listIndex).setContentType(contentType).setReferrerType(referrerType)
              .setChannelId(channelId).report();
    }

    public static void trackEventCount(String contentId, int count) {
        YjReportEvent.newEvent().setContentId(contentId).setCount(count).report();
    }

    public static void trackEventProperties(String contentId, Map<String, Object> properties) {
        YjReportEvent.newEvent().setContentId(contentId).setProperties(properties).report();
    }

    public static void trackInviteVendorSend(String pageId, String areaId, String file) {
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("share_method",file);
            getSdk().track("invite_vendor", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The SDK is looked up on every call and not cached in this class.
     */
    public static ThinkingAnalyticsSDK getSdk() {
        return YJReportUtils.getThinkingSdk();
    }

    public static String getExtraId() {
        return extraId;
    }
}
