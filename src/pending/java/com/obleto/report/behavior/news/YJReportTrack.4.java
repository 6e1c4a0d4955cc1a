package com.obleto.report.behavior.news;

import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.report.user.MUserManagers;

import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description app 公共方法.
 */
public class YJReportTrack
{
    /**
     * Each catch block builds a join point from one of these static parts and the caught
     * exception, then hands it to TryCatchAspect.
     */
    public static JoinPoint.StaticPart otherCatchPoint1;
    public static JoinPoint.StaticPart otherCatchPoint2;
    public static JoinPoint.StaticPart otherCatchPoint3;
    public static JoinPoint.StaticPart othersWithConsumerPoint;
    public static JoinPoint.StaticPart otherCatchPoint4;
    public static JoinPoint.StaticPart othersWithPageIdPoint;
    public static JoinPoint.StaticPart addToCartPoint;
    public static JoinPoint.StaticPart tabOthersPoint;
    public static JoinPoint.StaticPart contentOthersPoint;
    public static JoinPoint.StaticPart itemOthersPoint;
    public static JoinPoint.StaticPart orderCompletedPoint;
    public static JoinPoint.StaticPart othersPoint;
    public static JoinPoint.StaticPart otherCatchPoint5;
    public static JoinPoint.StaticPart clickListPoint;
    public static ITrackLog trackLog;
    public static JoinPoint.StaticPart otherCatchPoint6;
    public static JoinPoint.StaticPart otherCatchPoint7;
    public static JoinPoint.StaticPart otherCatchPoint8;
    public static JoinPoint.StaticPart commonParamsPoint;
    public static JoinPoint.StaticPart otherCatchPoint9;
    public static JoinPoint.StaticPart otherCatchPoint10;
    public static JoinPoint.StaticPart otherCatchPoint11;
    public static JoinPoint.StaticPart clickContentPoint;
    public static JoinPoint.StaticPart otherCatchPoint12;
    public static JoinPoint.StaticPart enterancePoint;
    public static JoinPoint.StaticPart otherCatchPoint13;
    public static JoinPoint.StaticPart clickContentWithTypePoint;
    public static JoinPoint.StaticPart logTrackPoint;
    public static JoinPoint.StaticPart otherCatchPoint14;
    public static JoinPoint.StaticPart otherCatchPoint15;
    public static JoinPoint.StaticPart otherCatchPoint16;
    public static JoinPoint.StaticPart otherCatchPoint17;
    public static JoinPoint.StaticPart fillCommonParamsPoint;
    public static JoinPoint.StaticPart otherCatchPoint18;
    public static JoinPoint.StaticPart otherCatchPoint19;
    public static JoinPoint.StaticPart otherCatchPoint20;
    public static JoinPoint.StaticPart clickNameContentPoint;
    public static JoinPoint.StaticPart otherCatchPoint21;
    public static JoinPoint.StaticPart otherCatchPoint22;
    public static JoinPoint.StaticPart liveChannelPoint;
    public static JoinPoint.StaticPart otherCatchPoint23;
    public static JoinPoint.StaticPart commonTailPoint;
    public static JoinPoint.StaticPart otherCatchPoint24;
    public static JoinPoint.StaticPart otherCatchPoint25;
    public static JoinPoint.StaticPart liveOthersPoint;
    public static JoinPoint.StaticPart otherCatchPoint26;
    public static JoinPoint.StaticPart otherCatchPoint27;
    public static JoinPoint.StaticPart anchorLivePoint;
    public static JoinPoint.StaticPart otherCatchPoint28;
    public static JoinPoint.StaticPart contentOperationPoint;
    public static JoinPoint.StaticPart channelPointClick;
    /**
     * These are static and read without locking; volatile makes each write visible to later reads
     * on other threads.
     */
    public static volatile String pageId;
    public static volatile String primaryCode;
    public static volatile String extraId;

    /**
     * Sends an "others" event with the fixed page_id 10270. The caller's consumerId replaces the
     * consumer_id filled in by addIdentityParams.
     */
    public static void trackOthersWithConsumer(String pointId, String eventName, String consumerId, String pointName){
        try {
            // Every track method follows the same order: common fields first, then its own fields
            // so they override, then the SDK call, then flushTrack. If the SDK call throws, the
            // event is not logged locally.
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 10270);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", eventName);
            jsonObject.put("consumer_id", consumerId);
            // Exceptions are reported to TryCatchAspect and printed, never rethrown, so tracking
            // cannot break the calling screen.
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(othersWithConsumerPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared identity and device fields. A null argument gets a fresh object, so callers
     * that pass null must use the return value; addIdentityParams ignores it and relies on the
     * caller's object. Any exception is passed to TryCatchAspect and not rethrown, so the object
     * comes back with only the fields put before the failure.
     */
    public static JSONObject fillCommonParams(JSONObject jsonObject, boolean seqId) throws JSONException{
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            // identity_type is written only when absent, so a value the caller set beforehand is
            // kept. seqId true takes getReferrerId(), false takes loadEarnest().
            if (!jsonObject.has("identity_type")) {
                jsonObject.put("identity_type", seqId ? getReferrerId() : loadEarnest());
            }
            jsonObject.put("isNewShop", MUserManagers.isNewShop);
            //设备id
            jsonObject.put("mobile_id", MUserManagers.mobileId);
            //手机系统
            jsonObject.put("mobile_system", MUserManagers.mobileSystem);
            //手机型号
            jsonObject.put("mobile", MUserManagers.mobile);
            //app版本
            jsonObject.put("obletoAppversion",  MUserManagers.appVersion);
            //用户id
            jsonObject.put("participate_user_id", MUserManagers.userId);


            // Callers put their own consumer_id after this call, and put replaces the value, so
            // their argument wins over MUserManagers.userId.
            jsonObject.put("consumer_id", MUserManagers.userId);
            //店铺id
            if (MUserManagers.userType == 1) {
                if (!TextUtils.isEmpty(MUserManagers.shopId)) {
                    jsonObject.put("new_shop_id", MUserManagers.shopId);
                }
            } else {
                if (!TextUtils.isEmpty(MUserManagers.userId)) {
                    jsonObject.put("new_consumer_id", MUserManagers.userId);
                }
            }
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(fillCommonParamsPoint,null,null,e));
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void trackClickList(String pageId, String pointId, String pointName, String contentType, String contentId, String contentName, String itemId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_name", contentName);
            jsonObject.put("item_id", itemId);
            getAnalyticsSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(clickListPoint,null,null,e));
            e.printStackTrace();
        }
    }

    public static void trackEnterItemFull(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName, String enteranceListName, String enteranceIndex, String itemId,
                                          Object itemStorage, Object itemType, Object reckeyWord, String param, Map<String, Object> mapParams,
                                          String timeAxisId){
        trackEnterance(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex,
                itemId, itemStorage, itemType, reckeyWord, param,mapParams, timeAxisId, "enter_item");
    }

    public static void trackOthersPoint(String pageId, String pointId, String pointName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(othersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Uses the fixed page_id 80141 and always sets event_name to "others".
     */
    public static void trackOthersWithPageId(String pointId, String consumerId, String pointName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 80141);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", "others");
            jsonObject.put("consumer_id", consumerId);
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(othersWithPageIdPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Calls fillCommonParams with seqId true. jsonObject must be non-null, because a replacement
     * object created for null would be dropped.
     */
    public static void addIdentityParams(JSONObject jsonObject) throws JSONException {
        fillCommonParams(jsonObject, true);
    }

    public static void trackClickContentWithType(String pageId, String pointId, String pointName, String contentName, String contentType, String
            contentId, String itemId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_name", contentName);
            jsonObject.put("content_type", contentType);
            jsonObject.put("item_id", itemId);
            getAnalyticsSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(clickContentWithTypePoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Shared by the enter-type events; eventName decides the SDK event name, for example
     * "enter_item" from trackEnterItemFull. Null String or Object arguments leave their keys out.
     */
    public static void trackEnterance(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName
            , String enteranceListName, String enteranceIndex, String itemId, Object itemStorage, Object itemType, Object reckeyWord, String
                                              param, Map<String, Object> mapParams, String timeAxisId, String eventName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            // area_id goes through buildAreaId rather than being stored as passed.
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("enterance_type", enteranceType);
            jsonObject.put("enterance_content", enteranceContent);
            jsonObject.put("enterance_content_id", enteranceContentId);
            jsonObject.put("enterance_tab_name", enteranceTabName);
            jsonObject.put("enterance_list_name", enteranceListName);
            jsonObject.put("enterance_index", enteranceIndex);
            jsonObject.put("item_id", itemId);
            jsonObject.put("itemstorage", itemStorage);
            jsonObject.put("itemtype", itemType);
            jsonObject.put("reckey_word", reckeyWord);
            jsonObject.put("param", param);
            jsonObject.put("timeaxis_id", timeAxisId);
            // Map entries are put after the fixed fields, so a map key such as "page_id" replaces
            // the value set above.
            putMapParams(jsonObject,mapParams);

            getAnalyticsSdk().track(eventName, jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(enterancePoint,null,null,e));
            e.printStackTrace();
        }
    }

    public static void reportOthersEvent(String pageName, String pointName,String areaName) {
        YjReportEvent.newAreaEvent()
                .pageName(pageName)
                .pointName(pointName)
                .areaName(areaName)
                .report();
    }

    /**
     * Like trackOthersWithPageId, with tab_name added.
     */
    public static void trackTabOthers(String pointId, String consumerId, String pointName, String tabName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 80141);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", "others");
            jsonObject.put("tab_name", tabName);
            jsonObject.put("consumer_id", consumerId);
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(tabOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Stored as a string in primaryCode through storeCode.
     */
    public static void setPrimaryCode(int primaryCode) {
        storeCode(primaryCode,true);
    }

    public static void trackClickContent(String pageId, String pointId, String pointName, String contentName, String contentId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_name", contentName);
            getAnalyticsSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(clickContentPoint,null,null,e));
            e.printStackTrace();
        }
    }

    public static void trackEnterItem(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName, String enteranceListName, String enteranceIndex, String itemId,String param){
        // The four null arguments mean itemstorage, itemtype, reckey_word and timeaxis_id are left
        // out: JSONObject.put with a null value removes the key instead of storing a null.
        trackEnterItemFull(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex,
                itemId, null, null, null, param,null, null);
    }

    /**
     * Sends an empty contentId.
     */
    public static void reportPoint(String pageName, String pointName){
        reportEventWithWord(pageName, pointName, "");
    }

    public static void trackContentOthers(String pointId, String consumerId, String pointName, String contentId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 80141);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", "others");
            jsonObject.put("content_id", contentId);
            jsonObject.put("consumer_id", consumerId);
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(contentOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Stores num as its decimal string, for example 42 becomes "42". primary true overwrites
     * primaryCode, false overwrites extraId.
     */
    public static void storeCode(int num, boolean primary) {
        String code = num + "";
        if (primary) {
            primaryCode = code;
        }else {
            extraId = code;
        }
    }

    public static void trackClickItemContent(String pageId, String pointId, String pointName, String contentId, String contentName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_name", contentName);
            getAnalyticsSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(commonParamsPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Produces the same event as trackEnterItem.
     */
    public static void trackEnterItemWithCode(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName, String enteranceListName, String enteranceIndex, String itemId,String param){
        trackEnterItem(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex, itemId,param);
    }

    public static void reportEventWithWord(String pageName, String pointName, String contentId) {
        YjReportEvent.newContentEvent()
                .pageName(pageName)
                .pointName(pointName)
                .contentId(contentId)
                .report();
    }

    public static void trackItemOthers(String pointId, String consumerId, String pointName, String itemId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 80141);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", "others");
            jsonObject.put("item_id", itemId);
            jsonObject.put("consumer_id", consumerId);
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(itemOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the static field, hence the class-qualified assignment. enterShoppe,
     * trackOrderCompletedWithPage, trackAddToCart and trackPageEvent read this value.
     */
    public static void setPageId(String pageId){
        YJReportTrack.pageId = pageId;
    }

    public static void trackClickNameContent(String pageId, String pointId, String pointName, String contentName, String contentId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_name", contentName);
            jsonObject.put("content_id", contentId);
            getAnalyticsSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(clickNameContentPoint,null,null,e));
            e.printStackTrace();
        }
    }

    public static void enterShoppe(String areaId, String listIndex, String shoppeId) {
        // Uses the static pageId from setPageId, not an argument. If it was never set, page_id is
        // null and the key is left out of the event.
        trackEnterShoppe(pageId, areaId, listIndex, shoppeId);
    }

    public static void trackOrderCompletedWithPage(String areaId, String orderId, String payAmount, String payMethod, String orderShop,
                                                   String itemPrice,String param){
        // param is sent as ABtestId, and itemPrice as item_param.
        trackOrderCompleted(pageId, areaId, orderId, payAmount, payMethod, orderShop, itemPrice, param);
    }

    /**
     * event_name is put twice; the second put replaces the first, so the eventName argument is
     * what gets sent.
     */
    public static void trackLiveOthers(String pointId, String eventName, String consumerId, String liveId, String pointName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);

            jsonObject.put("page_id", 80068);
            jsonObject.put("point_id", pointId);
            jsonObject.put("event_name", "others");
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", eventName);
            jsonObject.put("consumer_id", consumerId);
            jsonObject.put("live_id", liveId);
            // channel_name is a fixed literal and does not come from the caller.
            jsonObject.put("channel_name", "示例app");
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(liveOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * prepareTrackData runs outside the try, so its exceptions reach the caller. From the track
     * methods that is their own catch block, after the SDK call has already run.
     */
    public static void logTrack(String name, JSONObject jsonObject) {
        prepareTrackData(jsonObject);
        try {
            // With no trackLog installed, the event is only written to YjLog.
            if (trackLog != null) {
                trackLog.logTrack(jsonObject);
            }
            // An empty name logs only the JSON text, which is the form flushTrack always uses.
            if (!TextUtils.isEmpty(name)){
                YjLog.appInfoLog("YJReportTrack",name + ":"+jsonObject.toString());
            } else {
                YjLog.appInfoLog("YJReportTrack",""+jsonObject.toString());
            }
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(logTrackPoint,null,null,e));
            e.printStackTrace();
        }
    }

    public static void trackGuideClick(String pageId, String pointId, String contentName, String contentType, String contentId, String guideType){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);

            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("content_name", contentName);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("guide_type", guideType);
            getAnalyticsSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(commonTailPoint,null,null,e));
            e.printStackTrace();
        }
    }

    public static void trackEnterShoppe(String pageId, String areaId, String listIndex, String shoppeId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("list_index", listIndex);
            jsonObject.put("shoppe_id", shoppeId);

            getAnalyticsSdk().track("enter_shoppe", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(contentOperationPoint,null,null,e));
            e.printStackTrace();
        }
    }

    public static void trackOrderCompleted(String pageId, String areaId, String orderId, String payAmount, String payMethod, String orderShop,
                                           String itemPrice,String aBtestId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("order_id", orderId);
            jsonObject.put("pay_amount", payAmount);
            jsonObject.put("pay_method", payMethod);
            jsonObject.put("order_shop", orderShop);
            //商品信息
            jsonObject.put("item_param", itemPrice);
            jsonObject.put("ABtestId", aBtestId);

            getAnalyticsSdk().track("order_completed", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(orderCompletedPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * businessState is stored as a JSON number, not a string.
     */
    public static void trackLiveBusiness(String pageId, String pointId, String pointName, String consumerId, String liveId, int businessState){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("channel_name", "示例app");
            jsonObject.put("consumer_id", consumerId);
            jsonObject.put("live_id", liveId);
            jsonObject.put("business_state", businessState);
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(anchorLivePoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Local logging only; the SDK call is made before this by each track method.
     */
    public static void flushTrack(JSONObject eventProps){
        logTrack("", eventProps);
    }

    /**
     * itemId is stored as a JSON number, and page_id comes from the static pageId.
     */
    public static void trackAddToCart(int itemId, String searchWord, String subjectId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);

            jsonObject.put("page_id", pageId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("subject_id", subjectId);
            getAnalyticsSdk().track("add_to_cart", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e){
            TryCatchAspect.getInstance().handleException(Factory.makeJP(addToCartPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Uses the static pageId set through setPageId.
     */
    public static void trackPageEvent(String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String enteranceTabName, String enteranceListName, String enteranceIndex) {
        trackEnterSubject(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex);
    }

    public static void trackSearchBusiness(String businessState, String tabName, String searchWord, String pointName, String pointId, String orderId, String index, String contentId, String clickState){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            // page_id is a string here, whereas the other fixed page ids in this class are put as
            // numbers.
            jsonObject.put("page_id", "10015");
            jsonObject.put("tab_name", tabName);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("point_name", pointName);
            jsonObject.put("business_state", businessState);
            jsonObject.put("point_id", pointId);
            jsonObject.put("order_id", orderId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index);
            jsonObject.put("click_state", clickState);

            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(channelPointClick,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Same layout as trackLiveOthers but with page_id 80067. The eventName argument replaces the
     * "others" put just before it.
     */
    public static void trackLiveChannel(String pointId, String eventName, String consumerId, String liveId, String pointName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);

            jsonObject.put("page_id", 80067);
            jsonObject.put("point_id", pointId);
            jsonObject.put("event_name", "others");
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", eventName);
            jsonObject.put("consumer_id", consumerId);
            jsonObject.put("live_id", liveId);
            jsonObject.put("channel_name", "示例app");
            getAnalyticsSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.getInstance().handleException(Factory.makeJP(liveChannelPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless EmptyUtils.isNotEmpty(mapParams) holds. Each value goes through
     * valueOrDash before being put, and an existing key is replaced.
     */
    public static void putMapParams(JSONObject jsonObject, Map<String, Object> mapParams) throws Exception {
        if (EmptyUtils.isNotEmpty(mapParams)) {
            Set<String> keys = mapParams.keySet();
            for (String key : keys) {
                jsonObject.put(key, valueOrDash(mapParams.get(key)));
            }
        }
    }

}
