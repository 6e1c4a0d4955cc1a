package com.obleto.report.behavior.news;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 云集行为采集埋点
 *
 */
public class YJReportTrack {
    /**
     * Current page id, read by the methods that take no page id argument: trackTabSearch,
     * trackItemShare, the default, share, operation and store methods. Methods with a pageId
     * parameter shadow it and ignore this field. It is volatile so a value set on one thread is
     * seen by tracking calls on another. Each call reads it once when it builds its event.
     */
    public static volatile String pageId;
    public static volatile String extraId;

    /**
     * 埋点日志接口
     */
    public static ITrackLog trackLog;

    /**
     * 设置埋点日志接口
     * @param log
     */
    public static void setTrackLog(ITrackLog log) {
        // Replaces the one shared log interface for all later calls.
        trackLog = log;
    }

    /**
     * 进入专题
     * @param pageId
     * @param areaId
     * @param subjectId
     * @param subjectName
     * @param enteranceType
     * @param enteranceContentId
     * @param enteranceContentName
     * @param enteranceContentIndex
     */
    public static void trackEnterSubject(String pageId,String areaId,String subjectId,String subjectName,String enteranceType,String enteranceContentId,String enteranceContentName,String enteranceContentIndex){
        try{
            JSONObject jsonObject = new JSONObject();
            // Identity params go in first, so any later key with the same name replaces theirs
            // because JSONObject.put overwrites. Passing a null value to put removes the key
            // instead of storing null. Null arguments therefore leave fields out of the event,
            // while empty strings are still sent.
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("subject_id", subjectId);
            jsonObject.put("subject_name", subjectName);
            jsonObject.put("enterance_type", enteranceType);
            jsonObject.put("enterance_content_id", enteranceContentId);
            jsonObject.put("enterance_content_name", enteranceContentName);
            jsonObject.put("enterance_content_index", enteranceContentIndex);
            hasSpecialService().track("enter_subject", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            // Any failure while building or tracking the event is printed and swallowed, so
            // callers never learn that an event was dropped.
            e.printStackTrace();
        }

    }

    /**
     * 上报搜索点
     * @param tabName
     * @param searchWord
     * @param pointName
     * @param searchMethod
     * @param pointId
     */
    public static void trackTabSearch(String tabName,String searchWord,String pointName,String searchMethod,String pointId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("point_name", pointName);
            jsonObject.put("search_method", searchMethod);
            jsonObject.put("point_id", pointId);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 频道搜索采集
     * @param pageId
     * @param pointId
     * @param pointName
     * @param contentId
     * @param searchWord
     * @param channelName
     * @param consumerId
     * @param liveId
     */
    public static void trackChannelSearch(String pageId,String pointId,String pointName,String contentId,String searchWord,String channelName,String consumerId,String liveId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id",contentId);
            jsonObject.put("search_word",searchWord);
            jsonObject.put("channel_name",channelName);
            // consumer_id and live_id are added only when non-empty. The other fields are put as
            // given, so empty strings for them are still sent.
            if (!TextUtils.isEmpty(consumerId)) {
                jsonObject.put("consumer_id", consumerId);
            }
            if (!TextUtils.isEmpty(liveId)) {
                jsonObject.put("live_id", liveId);
            }
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 上报申请上货
     * @param pageId
     * @param areaId
     * @param shoppeId
     * @param shoppeName
     * @param shoppePrice
     */
    public static void trackApplyShoppe(String pageId,String areaId,String shoppeId,String shoppeName,String shoppePrice){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id",buildAreaId(areaId));
            jsonObject.put("shoppe_id",shoppeId);
            jsonObject.put("shoppe_name",shoppeName);
            jsonObject.put("shoppe_price",shoppePrice);
            hasSpecialService().track("apply_shoppe", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 使用当前页面id上报申请上货
     * @param areaId
     * @param shoppeId
     * @param shoppeName
     * @param shoppePrice
     */
    public static void trackApplyShoppeDefault(String areaId,String shoppeId,String shoppeName,String shoppePrice){
        // Reads the shared pageId at call time.
        trackApplyShoppe(pageId, areaId, shoppeId, shoppeName, shoppePrice);
    }

    /**
     * 曝光事件上报
     * @param pageId
     * @param pointId
     */
    public static void trackEventSimple(String pageId,String pointId){
        // There is no try/catch here, so an exception from parseSourceId or send reaches the
        // caller. The page id also passes through parseSourceId, while the JSONObject methods send
        // it unchanged.
        YjReportEvent.exposure()
                .withPageId(parseSourceId(pageId))
                .withPointId(pointId)
                .send();
    }

    /**
     * 频道点位上报
     * @param pageId
     * @param pointId
     * @param pointName
     * @param contentId
     */
    public static void trackChannelOthers(String pageId,String pointId,String pointName,String contentId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            // channel_id is stored as the int 1 and channel_name as a fixed string. Both are the
            // same in every method that sets them.
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id",contentId);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 主播直播点位上报
     * @param pageId
     * @param pointId
     * @param anchorId
     * @param liveId
     */
    public static void trackAnchorLive(String pageId,String pointId,String anchorId,String liveId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("anchor_id",anchorId);
            jsonObject.put("live_id",liveId);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 频道曝光上报
     * @param pageId
     * @param pointId
     * @param pointName
     * @param extraParams 附加参数
     */
    public static void trackExposureMap(String pageId,String pointId,String pointName,Map<String, String> extraParams){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            // Extra entries are written after the fixed keys, so an entry named page_id,
            // channel_id or point_name replaces the value set above; e.g. {"point_name":"x"} sends
            // "x". A null map, or a null key that makes put throw, ends the method inside the try,
            // so nothing is tracked and the exception is only printed.
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                jsonObject.put(entry.getKey(),entry.getValue());
            }
            hasSpecialService().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 业务状态曝光上报
     * @param businessState
     * @param tabName
     * @param searchWord
     * @param pointName
     * @param pointId
     * @param orderId
     * @param index
     * @param contentId
     */
    public static void trackBusinessExposure(String businessState,String tabName,String searchWord,String pointName,String pointId,String orderId,String index,String contentId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            // The page id is fixed at "80020" whatever the current pageId is.
            jsonObject.put("page_id", "80020");
            jsonObject.put("tab_name", tabName);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("point_name", pointName);
            jsonObject.put("business_state", businessState);
            jsonObject.put("point_id", pointId);
            jsonObject.put("order_id", orderId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index);
            hasSpecialService().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 抽奖曝光
     *
     * page_id	页面id
     point_id	点位id
     point_name	点位名称
     live_id	视频ID
     consumer_id	主播ID
     award_count	第几次奖品
     award_condition	赠送条件
     channel_name	频道名称
     eventId 事件id
     *
     */
    public static void trackAwardExposure(String pageId, String pointId, String pointName, String liveId, String consumerId, String awardCount,String awardCondition,String channelName,String eventId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("live_id",liveId);
            jsonObject.put("consumer_id", consumerId);
            jsonObject.put("award_count", awardCount);
            jsonObject.put("award_condition", awardCondition);
            jsonObject.put("channel_name", channelName);
            // eventId picks the event name and is not itself put into the payload.
            hasSpecialService().track(eventId, jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 商品分享采集
     * @param itemId
     */
    public static void trackItemShare(int itemId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            // itemId is stored as an int, and share_method is a fixed value here.
            jsonObject.put("item_id", itemId);
            jsonObject.put("share_method", "\u5546\u54c1\u94fe\u63a5");
            hasSpecialService().track("item_share_new", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 分享页面采集，使用当前页面id
     * @param areaId
     * @param shareMethod
     * @param contentId
     */
    public static void trackSharePageContent(String areaId,String shareMethod,String contentId){
        // The content type is looked up from contentId through getValueByKey, and the tab name is
        // sent empty.
        trackSharePageArea(pageId,areaId,shareMethod,getValueByKey(contentId),contentId,"");
    }

    /**
     * 品牌分享采集，使用当前页面id
     * @param brandId
     * @param brandName
     * @param shareMethod
     */


    public static void trackBrandShareDefault(String brandId,String brandName,String shareMethod){
        // Area id and param are passed as "", so buildAreaId always receives an empty area id on
        // this path.
        trackBrandShare(pageId,"",brandId,brandName,shareMethod,"");
    }


    /**
     * 内容曝光
     * @param contentType
     * @param contentId
     * @param index 内容顺序
     * @param startTime
     * @param endTime
     * @param browseTime
     * @param componentId
     */
    public static void trackContentExposure(int contentType,int contentId,int index,long startTime,long endTime,long browseTime,int componentId){
        // contentType and contentId stay numbers in the JSON. index, the times and the component
        // id are turned into strings with "" +; e.g. index 3 gives "3" and startTime 1500L gives
        // "1500". component_name "1" marks events that carry component_id.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id","80240");
            jsonObject.put("point_id","23039");
            jsonObject.put("content_type",contentType);
            jsonObject.put("content_id",contentId);
            // Converted so the index field holds text, e.g. 0 gives "0".
            jsonObject.put("index",""+index);
            jsonObject.put("start_time",""+startTime);
            jsonObject.put("end_time",""+endTime);
            jsonObject.put("browse_time",""+browseTime);
            jsonObject.put("component_name","1");
            jsonObject.put("component_id",""+componentId);
            hasSpecialService().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A caller-supplied object is filled in place and holds the identity and page keys after the
     * call. Each name argument is written only when non-empty. A page_id or point_id the caller
     * already put survives an empty argument and is replaced by a non-empty one. A null object is
     * replaced by a fresh one.
     */
    public static void trackPageEvent(String pageId,String pageName,String pointId,String pointName,String eventName,JSONObject jsonObject){
        try{
            if(jsonObject == null){
                jsonObject = new JSONObject();
            }
            addIdentityParams(jsonObject);
            if(!TextUtils.isEmpty(pageId)){
                jsonObject.put("page_id",pageId);
            }
            if(!TextUtils.isEmpty(pageName)){
                jsonObject.put("page_name",pageName);
            }
            if(!TextUtils.isEmpty(pointId)){
                jsonObject.put("point_id",pointId);
            }
            if(!TextUtils.isEmpty(pointName)){
                jsonObject.put("point_name",pointName);
            }
            if(!TextUtils.isEmpty(eventName)){
                jsonObject.put("event_name",eventName);
            }
            hasSpecialService().track("others",jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 操作采集
     * @param operationName
     * @param operationParam
     * @param phoneNum
     */
    public static void trackOperation(String operationName,String operationParam,String phoneNum){
        try{
            JSONObject jsonObject = new JSONObject();
            // Unlike every other JSONObject-based method here, this one starts from
            // fillCommonParams(jsonObject, false) rather than addIdentityParams.
            fillCommonParams(jsonObject,false);
            jsonObject.put("page_id",pageId);
            jsonObject.put("operation_name",operationName);
            if(!TextUtils.isEmpty(operationParam)) {
                jsonObject.put("operation_param",operationParam);
            }
            // Operation param and phone number are sent only when non-empty, so an absent key, not
            // an empty string, marks them unused.
            if (!TextUtils.isEmpty(phoneNum)) {
                jsonObject.put("phone_num", phoneNum);
            }
            hasSpecialService().track("others",jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param areaId
     * @param shareMethod
     * @param contentType
     * @param contentId
     * @param tabName 页面中的模块/
     */
    public static void trackSharePage(String areaId, String shareMethod,String contentType, String contentId,String tabName){
        // Uses the shared pageId at call time; tabName is passed on as given.
        trackSharePageArea(pageId,areaId,shareMethod,contentType,contentId,tabName);
    }

    /**
     * 品牌分享采集
     * @param pageId
     * @param areaId
     * @param brandId
     * @param brandName
     * @param shareMethod
     * @param param
     */
    public static void trackBrandShare(String pageId,String areaId,String brandId,String brandName,String shareMethod,String param){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id",buildAreaId(areaId));
            jsonObject.put("brand_id",brandId);
            jsonObject.put("brand_name",brandName);
            jsonObject.put("share_method",shareMethod);
            jsonObject.put("param",param);
            hasSpecialService().track("brand_share", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 内容曝光，不带组件id
     * @param contentType
     * @param contentId
     * @param index 内容顺序
     * @param startTime
     * @param endTime
     * @param browseTime
     */
    public static void trackContentExposureNoComponent(int contentType,int contentId,int index,long startTime,long endTime,long browseTime){
        // Same layout as trackContentExposure, but component_name is "0" and component_id is never
        // sent.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id","80240");
            jsonObject.put("point_id","23039");
            jsonObject.put("content_type",contentType);
            jsonObject.put("content_id",contentId);
            jsonObject.put("index",""+index);
            jsonObject.put("start_time",""+startTime);
            jsonObject.put("end_time",""+endTime);
            jsonObject.put("browse_time",""+browseTime);
            jsonObject.put("component_name","0");
            hasSpecialService().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 频道-其他
     * @param pageId
     * @param pointId
     * @param pointName
     * @param extraParams 附加参数，可为空
     */
    public static void trackOthersMap(String pageId,String pointId,String pointName,Map<String, String> extraParams){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            // A null or empty map is skipped, so this variant still tracks the fixed keys. Entries
            // overwrite fixed keys of the same name, as in trackExposureMap.
            if(extraParams!=null&&extraParams.size()>0) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    jsonObject.put(entry.getKey(),entry.getValue());
                }
            }
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 频道内容上报
     * @param pageId
     * @param pointId
     * @param pointName
     * @param contentId
     * @param index
     * @param clickState
     */
    public static void trackChannelContent(String pageId,String pointId,String pointName,int contentId,int index,String clickState){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            // contentId and index are stored as ints here, while trackContentIndex sends them as
            // strings.
            jsonObject.put("content_id",contentId);
            jsonObject.put("index",index);
            jsonObject.put("click_state",clickState);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分享页面采集
     * @param pageId
     * @param areaId
     * @param shareMethod
     * @param contentType
     * @param contentId
     * @param tabName
     */
    public static void trackSharePageArea(String pageId,String areaId,String shareMethod,String contentType,String contentId,String tabName){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id",buildAreaId(areaId));
            jsonObject.put("share_method",shareMethod);
            jsonObject.put("content_type",contentType);
            jsonObject.put("content_id",contentId);
            jsonObject.put("tab_name",tabName);
            hasSpecialService().track("share_page", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 以页面 10101 上报其他事件
     * @param tabName
     * @param shareMethod
     * @param jumpUrl
     * @param operationId
     * @param pointId
     * @param pageName
     */
    public static void trackEventDefault(String tabName,String shareMethod,String jumpUrl,String operationId,String pointId,String pageName){
        // "10101" lands in trackEventChain's first slot, the page id. The other arguments fill
        // point name, point id, sub page id, business state, tab name and content name in that
        // order, so pageName here is sent as the content name.
        trackEventChain("10101", tabName, shareMethod, jumpUrl, operationId, pointId, pageName);
    }

    /**
     * 内容点位上报
     * @param pageId
     * @param pointId
     * @param pointName
     * @param contentId
     * @param index
     */
    public static void trackContentIndex(String pageId,String pointId,String pointName,String contentId,String index){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id",contentId);
            jsonObject.put("index",index);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 二级页上报
     * @param pageId
     * @param pointId
     * @param pointName
     * @param subPageId
     */
    public static void trackSubPage(String pageId,String pointId,String pointName,String subPageId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("sub_page_id",subPageId);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackOperationContent(String contentId,String listIndex,String operationName,String operationParam){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("content_id",contentId);
            jsonObject.put("content_type",getValueByKey(contentId));
            jsonObject.put("operation_name",operationName);
            jsonObject.put("operation_param",operationParam);
            // list_index is left out only when contentId is exactly "0". A null contentId is not
            // equal to "0", so it still gets list_index.
            if(!TextUtils.equals("0",contentId)){
                jsonObject.put("list_index",listIndex);
            }
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackCatalogTab(String tabName,String storeId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("tab_name",tabName);
            jsonObject.put("store_id",storeId);
            hasSpecialService().track("select_catelog_tab", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parameter names do not match the fields they fill. pageName becomes the page id after
     * parseSourceId. tabName becomes the point name, shareMethod the point id and jumpUrl the sub
     * page id. operationId becomes the business state, pointId the tab name and pageId1 the
     * content name. Callers must pass values by this position mapping, not by the names.
     */
    public static void trackEventChain(String pageName, String tabName, String shareMethod, String jumpUrl, String operationId, String pointId, String pageId1){

        YjReportEvent.others().withPageId(parseSourceId(pageName)).withPointName(tabName).withPointId(shareMethod).withSubPageId(jumpUrl).withBusinessState(operationId).withTabName(pointId).withContentName(pageId1).send();
    }

    public static void trackRecExposure(String pageId, String pointId, String pointName, String contentId, String index, String recId, String browsingDuration,String recDuration, String browsingStartDate,String browsingEndDate){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index);
            jsonObject.put("rec_id", recId);
            jsonObject.put("browsing_duration",browsingDuration);
            jsonObject.put("rec_duration",recDuration);
            jsonObject.put("browsing_start_date",browsingStartDate);
            jsonObject.put("browsing_end_date",browsingEndDate);
            hasSpecialService().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackOperationStore(String operationName,String storeId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("operation_name",operationName);
            // Store ids are prefixed here; e.g. "123" is sent as "STORE_123" and a null storeId
            // becomes "STORE_null". trackStoreOperation sends the raw id.
            jsonObject.put("store_id","STORE_" + storeId);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackOperationConsumer(String contentId, String listIndex, String operationName, String operationParam, int consumerId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("content_id",contentId);
            jsonObject.put("content_type",getValueByKey(contentId));
            jsonObject.put("operation_name",operationName);
            jsonObject.put("operation_param",operationParam);
            // The key here is consumerId, not consumer_id as in the search and award methods, and
            // the value is an int.
            jsonObject.put("consumerId",consumerId);
            // Same rule as trackOperationContent: list_index is omitted only for contentId "0".
            if(!TextUtils.equals("0",contentId)){
                jsonObject.put("list_index",listIndex);
            }
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param operationName 操作名称
     * @param storeId 店铺id
     */
    public static void trackStoreOperation(String operationName,String storeId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("operation_name",operationName);
            // Raw id, without the "STORE_" prefix that trackOperationStore adds.
            jsonObject.put("store_id",storeId);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackItemCount(int count, int totalNum, String itemId){
        // The content type is the key found for itemId with totalNum appended as text; e.g. key
        // "k" and totalNum 12 give "k12".
        String contentType = getKeyByValue(itemId);
        contentType += totalNum;
        // count is shifted by one, so count 0 goes out as index "1".
        trackBannerClickDetail(pageId, "", "", String.valueOf(count + 1), contentType, itemId, "");
    }

    /**
     * Argument positions map to builder fields under the fixed page "80084": position to point
     * name, resp to point id, errorCode to content type, business to item id, formalAccType to
     * index. There is no try/catch, so an exception from the builder reaches the caller.
     */
    public static void trackEventWithCode(String position, String resp, String errorCode, String business, String formalAccType) {
        YjReportEvent.exposure()
                .withPageId("80084")
                .withPointName(position)
                .withPointId(resp)
                .withContentType(errorCode)
                .withItemId(business)
                .withIndex(formalAccType)
                .send();
    }
    //参与商品活动
    public static void trackParticipate(String contentType, String contentId, String itemId, String activityId,String participateUserId,int index) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", "22582");
            jsonObject.put("content_id",contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("item_id", itemId);
            jsonObject.put("activity_id", activityId);
            jsonObject.put("participate_user_id", participateUserId);
            // Page and point ids are fixed, and index is sent as a string; e.g. 2 gives "2".
            jsonObject.put("index",index+"");
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //直播搜索采集
    public static void trackSearchLive(String pageId, String pointId, String pointName, String contentId, String searchWord, String channelName, String comsumerId,String liveId,String businessState) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("search_word",searchWord);
            jsonObject.put("channel_name", channelName);
            if (!TextUtils.isEmpty(comsumerId)) {
                jsonObject.put("consumer_id", comsumerId);
            }
            if (!TextUtils.isEmpty(liveId)) {
                jsonObject.put("live_id", liveId);
            }
            // business_state is always put, unlike consumer_id and live_id above; a null value
            // leaves the key out.
            jsonObject.put("business_state",businessState);
            hasSpecialService().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSharePageSimple(String contentType, String contentId, String shareMethod) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("share_method", shareMethod);
            hasSpecialService().track("share_page", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackClickBanner(String contentId, String contentType) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            hasSpecialService().track("click_banner", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
