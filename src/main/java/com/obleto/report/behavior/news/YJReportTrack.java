/*
 * Builds analytics events and sends each to the ThinkingAnalyticsSDK instance that getSdk()
 * fetches from YJReportUtils on every call. A typical method creates a JSONObject, calls
 * addIdentityParams or fillCommonParams to add identity_type plus the device and user fields from
 * MUserManagers, and puts its own keys. It then calls track with an event name and passes the same
 * object to flushTrack, which logs it through logTrack and the optional trackLog hook. The static
 * pageId, primaryCode and extraId fields are shared state: pageId is rewritten by setPageId and by
 * every non-empty parseSourceId call. Other methods use YjReportEvent builders instead.
 */
package com.obleto.report.behavior.news;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import com.obleto.prirarix.log.YjLog;
import com.obleto.report.user.MUserManagers;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.utils.EmptyUtils;

import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for analytics reporting. Each method builds one JSONObject of event
 * properties, hands it to the ThinkingAnalyticsSDK instance from getSdk(), then passes
 * the same object to flushTrack. Failures are never thrown back to the caller. Any exception
 * inside a method's try block is handed to TryCatchAspect with that method's own
 * JoinPoint.StaticPart, its stack trace is printed, and the call returns normally.
 */
public class YJReportTrack {

    //声明切点参数
    public static JoinPoint.StaticPart catchPoint1;
    /**
     * These StaticPart fields describe AspectJ exception-handler join points. A catch block passes
     * one of them to Factory.makeJP together with the caught exception, and TryCatchAspect
     * receives the resulting JoinPoint. Only the fields assigned in initCatchPoints hold a value
     * after class initialization, and which field a method passes identifies that method's catch
     * block to the aspect.
     */
    public static JoinPoint.StaticPart catchPoint2;
    public static JoinPoint.StaticPart brandCenterOthersPoint;
    public static JoinPoint.StaticPart catchPoint3;
    public static JoinPoint.StaticPart catchPoint4;
    public static JoinPoint.StaticPart catchPoint5;
    public static JoinPoint.StaticPart brandCenterEventPoint;
    public static JoinPoint.StaticPart catchPoint6;
    public static JoinPoint.StaticPart catchPoint7;
    public static JoinPoint.StaticPart catchPoint8;
    public static JoinPoint.StaticPart catchPoint9;
    public static JoinPoint.StaticPart catchPoint10;
    public static JoinPoint.StaticPart catchPoint11;
    public static JoinPoint.StaticPart invitePoint;
    public static JoinPoint.StaticPart catchPoint12;
    public static JoinPoint.StaticPart catchPoint13;
    public static JoinPoint.StaticPart catchPoint14;
    public static JoinPoint.StaticPart catchPoint15;
    public static JoinPoint.StaticPart catchPoint16;
    public static JoinPoint.StaticPart catchPoint17;
    public static JoinPoint.StaticPart catchPoint18;
    public static JoinPoint.StaticPart catchPoint19;
    public static JoinPoint.StaticPart catchPoint20;
    public static JoinPoint.StaticPart catchPoint21;
    public static JoinPoint.StaticPart catchPoint22;
    public static JoinPoint.StaticPart catchPoint23;
    public static JoinPoint.StaticPart catchPoint24;
    public static JoinPoint.StaticPart catchPoint25;
    public static JoinPoint.StaticPart catchPoint26;
    public static JoinPoint.StaticPart catchPoint27;
    public static JoinPoint.StaticPart pointItemPoint;
    public static JoinPoint.StaticPart catchPoint28;
    public static JoinPoint.StaticPart catchPoint29;
    public static JoinPoint.StaticPart catchPoint30;
    public static JoinPoint.StaticPart catchPoint31;
    public static JoinPoint.StaticPart catchPoint32;
    public static JoinPoint.StaticPart catchPoint33;
    public static JoinPoint.StaticPart contentTypePoint;
    public static JoinPoint.StaticPart catchPoint34;
    public static JoinPoint.StaticPart catchPoint35;
    public static JoinPoint.StaticPart catchPoint36;
    public static JoinPoint.StaticPart catchPoint37;
    public static JoinPoint.StaticPart catchPoint38;
    public static JoinPoint.StaticPart catchPoint39;
    public static JoinPoint.StaticPart catchPoint40;
    public static JoinPoint.StaticPart catchPoint41;
    public static JoinPoint.StaticPart catchPoint42;
    public static JoinPoint.StaticPart catchPoint43;
    public static JoinPoint.StaticPart catchPoint44;
    public static JoinPoint.StaticPart catchPoint45;
    public static JoinPoint.StaticPart catchPoint46;
    public static JoinPoint.StaticPart catchPoint47;
    public static JoinPoint.StaticPart catchPoint48;
    public static JoinPoint.StaticPart catchPoint49;
    public static JoinPoint.StaticPart catchPoint50;
    public static JoinPoint.StaticPart catchPoint51;
    public static JoinPoint.StaticPart clickScrollDefaultPoint;
    public static JoinPoint.StaticPart catchPoint52;
    public static JoinPoint.StaticPart catchPoint53;
    public static JoinPoint.StaticPart catchPoint54;
    public static JoinPoint.StaticPart catchPoint55;
    public static JoinPoint.StaticPart catchPoint56;
    public static JoinPoint.StaticPart liveEndPoint;
    public static JoinPoint.StaticPart catchPoint57;
    public static JoinPoint.StaticPart catchPoint58;
    public static JoinPoint.StaticPart catchPoint59;
    public static JoinPoint.StaticPart catchPoint60;
    public static JoinPoint.StaticPart catchPoint61;
    public static JoinPoint.StaticPart catchPoint62;
    public static JoinPoint.StaticPart catchPoint63;
    public static JoinPoint.StaticPart catchPoint64;
    public static JoinPoint.StaticPart catchPoint65;
    public static JoinPoint.StaticPart catchPoint66;
    public static JoinPoint.StaticPart catchPoint67;
    public static JoinPoint.StaticPart catchPoint68;
    public static JoinPoint.StaticPart catchPoint69;
    public static JoinPoint.StaticPart catchPoint70;
    public static JoinPoint.StaticPart catchPoint71;
    public static JoinPoint.StaticPart catchPoint72;
    public static JoinPoint.StaticPart catchPoint73;
    public static JoinPoint.StaticPart yieldStatPoint;
    public static JoinPoint.StaticPart catchPoint74;
    public static JoinPoint.StaticPart catchPoint75;
    public static JoinPoint.StaticPart catchPoint76;
    public static JoinPoint.StaticPart catchPoint77;
    public static JoinPoint.StaticPart catchPoint78;
    public static JoinPoint.StaticPart catchPoint79;
    public static JoinPoint.StaticPart catchPoint80;
    public static JoinPoint.StaticPart catchPoint81;
    public static JoinPoint.StaticPart catchPoint82;
    public static JoinPoint.StaticPart catchPoint83;
    public static JoinPoint.StaticPart catchPoint84;
    public static JoinPoint.StaticPart catchPoint85;
    public static JoinPoint.StaticPart catchPoint86;
    public static JoinPoint.StaticPart catchPoint87;
    public static JoinPoint.StaticPart catchPoint88;
    public static JoinPoint.StaticPart catchPoint89;
    public static JoinPoint.StaticPart catchPoint90;
    public static JoinPoint.StaticPart catchPoint91;
    public static JoinPoint.StaticPart catchPoint92;
    public static JoinPoint.StaticPart catchPoint93;
    public static JoinPoint.StaticPart catchPoint94;
    public static JoinPoint.StaticPart catchPoint95;
    public static JoinPoint.StaticPart catchPoint96;
    public static JoinPoint.StaticPart catchPoint97;
    public static JoinPoint.StaticPart catchPoint98;
    public static JoinPoint.StaticPart catchPoint99;
    public static JoinPoint.StaticPart catchPoint100;
    public static JoinPoint.StaticPart catchPoint101;
    public static JoinPoint.StaticPart catchPoint102;
    public static JoinPoint.StaticPart catchPoint103;
    public static JoinPoint.StaticPart catchPoint104;
    /**
     * 埋点日志接口
     */
    public static ITrackLog trackLog;
    public static JoinPoint.StaticPart catchPoint105;
    public static JoinPoint.StaticPart catchPoint106;
    public static JoinPoint.StaticPart itemSharePoint;
    public static JoinPoint.StaticPart catchPoint107;
    public static JoinPoint.StaticPart catchPoint108;
    public static JoinPoint.StaticPart catchPoint109;
    public static JoinPoint.StaticPart similarItemClickPoint;
    public static JoinPoint.StaticPart catchPoint110;
    public static JoinPoint.StaticPart catchPoint111;
    public static JoinPoint.StaticPart catchPoint112;
    public static JoinPoint.StaticPart catchPoint113;
    public static JoinPoint.StaticPart catchPoint114;
    public static JoinPoint.StaticPart catchPoint115;
    public static JoinPoint.StaticPart catchPoint116;
    public static JoinPoint.StaticPart catchPoint117;
    public static JoinPoint.StaticPart originalItemClickPoint;
    public static JoinPoint.StaticPart catchPoint118;
    public static JoinPoint.StaticPart catchPoint119;
    public static JoinPoint.StaticPart catchPoint120;
    public static JoinPoint.StaticPart catchPoint121;
    public static JoinPoint.StaticPart catchPoint122;
    public static JoinPoint.StaticPart catchPoint123;
    public static JoinPoint.StaticPart guideClickAltPoint;
    public static JoinPoint.StaticPart catchPoint124;
    public static JoinPoint.StaticPart catchPoint125;
    public static JoinPoint.StaticPart similarItemExposurePoint;
    public static JoinPoint.StaticPart catchPoint126;
    public static JoinPoint.StaticPart addToCartAltPoint;
    public static JoinPoint.StaticPart catchPoint127;
    public static JoinPoint.StaticPart catchPoint128;
    public static JoinPoint.StaticPart catchPoint129;
    public static JoinPoint.StaticPart catchPoint130;
    public static JoinPoint.StaticPart catchPoint131;
    public static JoinPoint.StaticPart abTestOthersPoint;
    public static JoinPoint.StaticPart catchPoint132;
    public static JoinPoint.StaticPart catchPoint133;
    public static JoinPoint.StaticPart catchPoint134;
    public static JoinPoint.StaticPart catchPoint135;
    public static JoinPoint.StaticPart catchPoint136;
    public static JoinPoint.StaticPart applyShoppeDefaultPoint;
    public static JoinPoint.StaticPart catchPoint137;
    public static JoinPoint.StaticPart catchPoint138;
    public static JoinPoint.StaticPart catchPoint139;
    public static JoinPoint.StaticPart catchPoint140;
    public static JoinPoint.StaticPart catchPoint141;
    public static JoinPoint.StaticPart foundPoint;
    public static JoinPoint.StaticPart catchPoint142;
    public static JoinPoint.StaticPart catchPoint143;
    public static JoinPoint.StaticPart catchPoint144;
    public static JoinPoint.StaticPart catchPoint145;
    public static JoinPoint.StaticPart catchPoint146;
    public static JoinPoint.StaticPart catchPoint147;
    public static JoinPoint.StaticPart catchPoint148;
    public static JoinPoint.StaticPart catchPoint149;
    public static JoinPoint.StaticPart catchPoint150;
    public static JoinPoint.StaticPart catchPoint151;
    public static JoinPoint.StaticPart catchPoint152;
    public static JoinPoint.StaticPart catchPoint153;
    public static JoinPoint.StaticPart catchPoint154;
    public static JoinPoint.StaticPart catchPoint155;
    public static JoinPoint.StaticPart catchPoint156;
    public static JoinPoint.StaticPart catchPoint157;
    public static JoinPoint.StaticPart catchPoint158;
    public static JoinPoint.StaticPart catchPoint159;
    public static JoinPoint.StaticPart catchPoint160;
    public static JoinPoint.StaticPart catchPoint161;
    public static JoinPoint.StaticPart catchPoint162;
    public static JoinPoint.StaticPart catchPoint163;
    public static JoinPoint.StaticPart catchPoint164;
    public static JoinPoint.StaticPart communitySalesPoint;
    public static JoinPoint.StaticPart catchPoint165;
    public static JoinPoint.StaticPart catchPoint166;
    public static JoinPoint.StaticPart catchPoint167;
    public static JoinPoint.StaticPart catchPoint168;
    public static JoinPoint.StaticPart catchPoint169;
    public static JoinPoint.StaticPart catchPoint170;
    public static JoinPoint.StaticPart catchPoint171;
    public static JoinPoint.StaticPart catchPoint172;
    public static JoinPoint.StaticPart catchPoint173;
    public static JoinPoint.StaticPart catchPoint174;
    public static JoinPoint.StaticPart catchPoint175;
    public static JoinPoint.StaticPart catchPoint176;
    public static JoinPoint.StaticPart catchPoint177;
    public static JoinPoint.StaticPart catchPoint178;
    public static JoinPoint.StaticPart catchPoint179;
    public static JoinPoint.StaticPart activityResourcesPoint;
    public static JoinPoint.StaticPart catchPoint180;
    public static JoinPoint.StaticPart catchPoint181;
    public static JoinPoint.StaticPart catchPoint182;
    public static JoinPoint.StaticPart catchPoint183;
    public static JoinPoint.StaticPart catchPoint184;
    public static JoinPoint.StaticPart catchPoint185;
    public static JoinPoint.StaticPart catchPoint186;
    public static JoinPoint.StaticPart catchPoint187;
    public static JoinPoint.StaticPart catchPoint188;
    public static JoinPoint.StaticPart catchPoint189;
    public static JoinPoint.StaticPart catchPoint190;
    public static JoinPoint.StaticPart catchPoint191;
    public static JoinPoint.StaticPart catchPoint192;
    /*
     * These are static and read without locking; volatile makes each write visible to later reads
     * on other threads. Each read is still separate: a Default method reads pageId once for
     * page_id, and buildAreaId reads it again.
     */
    /**
     * 用于保存页面id (页面ID, 页面id参数)
     * Current page id, read by the methods that take no page id argument: trackTabSearch,
     * trackItemShare, the default, share, operation and store methods. Methods with a pageId
     * parameter shadow it and ignore this field. Each call reads it once when it builds its event.
     */
    public static volatile String pageId;
    /**
     * 来源ID按"-"拆分后的第三段.
     * Read by trackSourcePageLoad as the page_load content_id. It is volatile, so a value written on
     * one thread is seen by reporting calls on another.
     */
    public static volatile String subSource;
    /**
     * Returned by getReferrerId.
     */
    public static volatile String primaryCode;
    /**
     * Returned by getExtraId and written to identity_type when fillCommonParams runs with primary
     * false, as trackOperation(String, String, String) and trackTabLoad with isTop false do.
     * storeCode(num, false) sets it to num as decimal text. The static initializer starts it at
     * "0".
     */
    public static volatile String extraId;

    static {
        // initCatchPoints runs first in the static block, so the handler StaticParts exist before
        // any track method can run. The four defaults follow. With pageId empty, buildAreaId
        // returns a non-empty areaId unchanged, and identity_type is "0" for both primary and
        // extra events until storeCode, setPrimaryCode or setReportMode(2) changes it.
        initCatchPoints();
        pageId = "";
        subSource = "";
        primaryCode = "0";
        extraId = "0";
    }

    /**
     * Sends click_list with the current static pageId. storeId goes into "store_id" and listIndex
     * is sent unchanged, with no +1 shift.
     */
    public static void trackClickListStore(int listIndex, String storeId) {
        // Building the object, the SDK call and flushTrack all sit in one try block. A failure at
        // any step drops the whole event and only the handler below runs, so a partly built
        // payload is never logged.
        try {
            JSONObject jsonObject = new JSONObject();
            // addIdentityParams runs before this method's own keys. Any later put under the same
            // name replaces the common value, while identity_type is never overwritten by it
            // because fillCommonParams writes that key only when it is absent.
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("list_index", listIndex);
            jsonObject.put("store_id", storeId);
            // A null from getSdk() causes a NullPointerException here. The catch below
            // absorbs it, and flushTrack is then skipped for this event.
            YJReportTrack.getSdk().track("click_list", jsonObject);

            // flushTrack runs only after track has returned without throwing. The log therefore
            // shows only payloads the SDK call accepted without an exception.
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(contentTypePoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }


    /**
     * 当前页面浮层加载上报
     */
    public static void trackFloatLoadDefault(String floatName, String param) {
        // Delegates to trackFloatLoad with the static pageId as read at this moment and an empty
        // float id. floatName and param pass through unchanged, and failures are handled inside
        // trackFloatLoad.
        trackFloatLoad(pageId, "", floatName, param);
    }

    /**
     * 推荐页操作上报
     */
    public static void trackRecommendPageOperation(String operationName, String eventName, String recId, String browsingDuration, String consumerId, String recDuration) {
        // Every page identity value here is a constant: page 10267 and channel 1 go in as numbers,
        // and the channel name and page name as fixed text. Only the six arguments vary.
        // browsingDuration and recDuration are strings and are sent exactly as the caller formats
        // them, with no unit conversion.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 10267);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name", "卖家版");
            jsonObject.put("page_name", "推荐页");
            jsonObject.put("operation_name", operationName);
            jsonObject.put("event_name_ch", eventName);
            jsonObject.put("rec_id", recId);
            jsonObject.put("browsing_duration", browsingDuration);
            // consumer_id was already set to MUserManagers.userId by addIdentityParams; this put
            // replaces it with the caller's consumerId. A null consumerId removes the key
            // altogether under org.json's put rules.
            jsonObject.put("consumer_id", consumerId);
            jsonObject.put("rec_duration", recDuration);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(abTestOthersPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 店铺相关操作上报
     *
     * @param pageSource 页面来源
     */
    public static void trackStoreOperationBySource(String pageSource, String operationName, String storeId) {
        // parseSourceId also stores its result in the static pageId and the third '-' piece in
        // subSource, so this call changes the page id that later Default methods send. Example:
        // pageSource "x-10015-7" sends page_id "10015" and leaves pageId "10015" and subSource
        // "7".
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            // The page id comes from parseSourceId(pageSource), not from the static pageId. If it
            // returns null, org.json leaves "page_id" out of the payload.
            jsonObject.put("page_id", parseSourceId(pageSource));
            jsonObject.put("operation_name", operationName);
            jsonObject.put("store_id", storeId);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(invitePoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 商品相似商品点击
     */
    public static void trackSimilarItemClick(int contentId, int index) {
        // The index here is sent exactly as passed. trackSimilarItemExposure and trackClickListDefault add 1 to
        // theirs, so callers must not pre-shift it.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);

            // Page 10274 and point 20538 are fixed numbers, so the static pageId is not read here.
            // contentId and index go in as ints, while the Chinese point_name is a fixed label.
            jsonObject.put("page_id", 10274);
            jsonObject.put("point_id", 20538);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index);
            jsonObject.put("point_name", "商品相似商品点击");

            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(similarItemClickPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 列表点击上报
     *
     * @param index     第几个，从0开始
     * @param contentId 内容id
     */
    public static void trackClickListDefault(int index, String contentId, String contentType, String param) {
        // index is 0-based on input and converted to 1-based text: index 0 sends list_index "1"
        // and index 4 sends "5". The empty areaId makes buildAreaId return "", so area_id is sent
        // empty, along with empty tab id and tab name.
        trackClickListItem(pageId, "", "", "", String.valueOf(index + 1), contentId, contentType, param);
    }

    /**
     * 浮层加载上报
     */
    public static void trackFloatLoad(String pageId, String floatId, String floatName, String param) {
        // The pageId parameter shadows the static field, so the caller's value is sent even when
        // it is empty. This float event has no area_id key at all, unlike the click and share
        // builders.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("float_id", floatId);
            jsonObject.put("float_name", floatName);
            jsonObject.put("param", param);
            YJReportTrack.getSdk().track("float_load", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(applyShoppeDefaultPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 关注列表操作上报
     */
    public static void trackFollowListOperation(String operationName, String eventName, String recId, String consumerId) {
        // Page 10269, with channel 1 and fixed channel and page names. operationName, eventName,
        // recId and consumerId are the only caller values. As elsewhere, the caller's consumer_id
        // replaces the one addIdentityParams set from the user id.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 10269);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name", "卖家版");
            jsonObject.put("page_name", "关注列表");
            jsonObject.put("operation_name", operationName);
            jsonObject.put("event_name_ch", eventName);
            jsonObject.put("rec_id", recId);
            jsonObject.put("consumer_id", consumerId);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(activityResourcesPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * Goes through the YjReportEvent others builder instead of a JSONObject built here, adding
     * contentDesc under the extra key content_desc. No try/catch surrounds the chain, so any
     * exception from the builder or from send() reaches the caller.
     */
    public static void trackOperationWithDesc(String operationName, String contentDesc) {
        YjReportEvent.others()
                .withOperationName(operationName)
                .putValue("content_desc", contentDesc)
                .send();
    }

    /**
     * 相似商品下拉加载
     *
     * @param index    位置，从0开始
     * @param subPageId 子页面id，为空时不上报
     */
    public static void trackSimilarItemExposure(int sourceContentId, String contentId, int index, String subPageId) {
        // sourceContentId is sent as an int under "source_content_id", while contentId is sent as a
        // string.
        try {
            // Page 80041 and point 20541 are fixed. The index is shifted to 1-based before
            // sending, so index 2 goes out as 3. contentId keeps its string form even though
            // sourceContentId is an int.
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 80041);
            jsonObject.put("point_id", 20541);
            jsonObject.put("source_content_id", sourceContentId);
            // sub_page_id is written only for a non-empty subPageId. For null or "" the key is
            // absent, rather than sent empty.
            if (!TextUtils.isEmpty(subPageId)) {
                jsonObject.put("sub_page_id", subPageId);
            }

            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index + 1);
            jsonObject.put("point_name", "相似商品下拉加载");

            YJReportTrack.getSdk().track("exposure", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(similarItemExposurePoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 足迹页进入商详
     */
    public static void trackFootprintEnterItem(String listText, int listIndex, int itemIndex, String toolId) {
        // Built with the YjReportEvent enterItem builder at fixed page "10274" and point "20705".
        // listText becomes the sub page id. The item track data is the PREFIX_ITEM key followed by
        // listIndex, so listIndex 2 gives that key with "2" appended. itemIndex and toolId pass
        // through unchanged, and nothing here catches the builder's exceptions.
        YjReportEvent.enterItem()
                .withItemId(toolId)
                .withPointId("20705")
                .withPageId("10274")
                .withPointName("足迹页进入商详")
                .withSubPageId(listText)
                .withItemTrackData(YJPID.PREFIX_ITEM.getKey() + listIndex)
                .withIndex(itemIndex)
                .send();
    }

    /**
     * 关注达人上报（当前页面）
     */
    public static void trackFollowTalentCurrentPage(String areaId, String tabName, String listIndex, String ownerId) {
        // Passes the static pageId as read now. trackFollowTalent reads the static field a second
        // time inside buildAreaId, so page_id and the area prefix come from two separate reads of
        // the same field.
        trackFollowTalent(pageId, areaId, tabName, listIndex, ownerId);
    }

    /**
     * The same keys as trackBrandCenterEvent, but with the last two arguments swapped.
     */
    public static void trackBrandCenterOthers(String operationName, String eventName, String consumerId, String recId) {
        // Page 10289 with the same fixed channel and page values as trackBrandCenterEvent.
        // Failures are reported with brandCenterOthersPoint rather than brandCenterEventPoint,
        // which is how the aspect tells the two apart.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 10289);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name", "卖家版");
            jsonObject.put("page_name", "品牌号个人中心");
            jsonObject.put("operation_name", operationName);
            jsonObject.put("event_name_ch", eventName);
            jsonObject.put("rec_id", recId);
            jsonObject.put("consumer_id", consumerId);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(brandCenterOthersPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * Equivalent to trackSourcePageLoad(pageSource, null, true). No "param" key is added.
     */
    public static void trackSourcePageLoad(String pageSource) {
        // true is the primary flag, so fillCommonParams takes identity_type from getReferrerId().
        // The pageSource goes through parseSourceId and rewrites the static pageId and subSource.
        trackSourcePageLoad(pageSource, true);
    }

    /**
     * 商品分享上报
     */
    public static void trackItemShare(int itemId, String itemName) {
        // page_id here is the fixed number 10001, not the static pageId. itemId goes in as an int,
        // and share_method is a fixed Chinese label.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 10001);
            jsonObject.put("item_id", itemId);
            jsonObject.put("item_name", itemName);
            jsonObject.put("share_method", "发圈素材");
            YJReportTrack.getSdk().track("item_share", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(itemSharePoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 列表点击上报（当前页面，内容类型由内容id得出）
     */
    public static void trackClickListByKey(String areaId, String listIndex, String contentId, String param) {
        // The content type is derived by getValueByKey from contentId.
        trackClickListItem(pageId, areaId, "", "", listIndex, contentId, getValueByKey(contentId), param);
    }

    /**
     * 关注达人上报
     */
    public static void trackFollowTalent(String pageId, String areaId, String tabName, String listIndex, String ownerId) {
        // area_id depends on both areaId and the static pageId. With static pageId "10001", areaId
        // "x.3" becomes "10001.3", while page_id is this method's own pageId argument, which may
        // be a different page.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("tab_name", tabName);
            jsonObject.put("list_index", listIndex);
            jsonObject.put("owner_id", ownerId);
            YJReportTrack.getSdk().track("follow_talent", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(yieldStatPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 品牌号个人中心操作上报
     */
    public static void trackBrandCenterEvent(String operationName, String eventName, String recId, String consumerId) {
        // Page 10289 with channel 1 and fixed names. This method and trackBrandCenterOthers send
        // the same keys and differ only in the order of the last two parameters and in the handler
        // point used on failure.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 10289);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name", "卖家版");
            jsonObject.put("page_name", "品牌号个人中心");
            jsonObject.put("operation_name", operationName);
            jsonObject.put("event_name_ch", eventName);
            jsonObject.put("rec_id", recId);
            jsonObject.put("consumer_id", consumerId);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(brandCenterEventPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * The parseSourceId result is discarded. The call is there for its side effect of setting the
     * static pageId and subSource from pageSource. pointId and the caller's properties then go
     * through the YjReportEvent others builder, and nothing guards the chain with a try/catch.
     */
    public static void trackOthersBySource(String pageSource, String pointId, Map<String, Object> properties) {
        parseSourceId(pageSource);
        YjReportEvent.others()
                .withPointId(pointId)
                .putAll(properties)
                .send();
    }

    /***
     * ---- 相似荐品详情页  ----
     * 原始商品点击
     * **/
    public static void trackOriginalItemClick(int contentId) {
        // Reads the static pageId for page_id while point 20539 is fixed. contentId is sent as an
        // int under content_id.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", 20539);
            jsonObject.put("content_id", contentId);
            jsonObject.put("point_name", "原始商品点击");
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(originalItemClickPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 列表点击上报（当前页面，内容类型由内容id得出）
     */
    public static void trackClickListTabByKey(String areaId, String tabId, String tabName, String listIndex, String contentId, String param) {
        // Same as trackClickListByKey but with tab id and tab name filled. The content type is derived
        // from contentId.
        trackClickListItem(pageId, areaId, tabId, tabName, listIndex, contentId, getValueByKey(contentId), param);
    }

    /**
     * 其他事件上报
     */
    public static void trackOthersEvent(String pageId, String pointId, String pointName, String contentId) {
        // Channel 1 and a fixed channel name are set here. page_id is the parameter, not the
        // static field, and the caller's three strings fill point_id, content_id and point_name.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name", "星河app");
            jsonObject.put("point_id", pointId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("point_name", pointName);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(foundPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * A minimal others event: the four caller strings plus the identity fields from
     * addIdentityParams. Failures are reported through pointItemPoint.
     */
    public static void trackPointItem(String pageId, String pointId, String contentId, String itemId) {
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("item_id", itemId);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(pointItemPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * parseSourceId runs twice, once in the guard and once for the value, and each call rewrites
     * the static pageId and subSource. Both calls give the same result for the same input.
     * Example: "home-10001-42" sends page_id "10001" and content_id "42", while "10001" sends
     * page_id "10001" and content_id "". A null or empty pageSource sends nothing and leaves the
     * fields as they were.
     */
    public static void trackSourcePageLoad(String pageSource, String param, boolean primary) {
        try {
            if (!TextUtils.isEmpty(parseSourceId(pageSource))) {
                JSONObject jsonObject = new JSONObject();
                // fillCommonParams returns the object it was given whenever that object is
                // non-null. The reassignment keeps the same reference here.
                jsonObject = fillCommonParams(jsonObject, primary);
                // The local starts as the raw pageSource. If the inner parse threw, the unparsed
                // source would still be sent as page_id. The inner catch reports through
                // guideClickAltPoint and lets the method continue.
                String pageId = pageSource;
                try {
                    pageId = parseSourceId(pageSource);
                } catch (Exception e) {
                    JoinPoint exception = Factory.makeJP(guideClickAltPoint, null, null, e);
                    TryCatchAspect.aspectOf().handleException(exception);
                    e.printStackTrace();
                }
                jsonObject.put("page_id", pageId);
                jsonObject.put("content_id", subSource);
                // Only null is filtered out. An empty param is still sent as "param": "".
                if (param != null) {
                    jsonObject.put("param", param);
                }
                // Unlike most methods here, this one checks for a null SDK. The track call is
                // skipped, but flushTrack still logs the payload.
                ThinkingAnalyticsSDK td = YJReportTrack.getSdk();
                if (td != null) {
                    td.track("page_load", jsonObject);
                }
                flushTrack(jsonObject);
            }
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(addToCartAltPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 足迹的商品点击求补货上报
     */
    public static void trackItemReplenish(int itemId) {
        // The tool id is passed as an int, unlike the string ids used by trackFootprintEnterItem.
        YjReportEvent.others()
                .withPointName("足迹的商品点击求补货")
                .withPointId("20782")
                .withItemId(itemId)
                .send();
    }

    /**
     * 列表点击上报
     */
    public static void trackClickListItem(String pageId, String areaId, String tabId, String tabName, String listIndex, String contentId, String contentType, String param) {
        // The shared click_list builder. areaId goes to area_id via buildAreaId.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            // Every value goes in as given, so the empty strings passed by the Default wrappers
            // appear as empty keys. A null value leaves its key out, because org.json removes a
            // key when it is put with null.
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("tab_id", tabId);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("list_index", listIndex);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("param", param);
            YJReportTrack.getSdk().track("click_list", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(clickScrollDefaultPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * 按指定事件名上报打点
     *
     * @param eventName 事件名
     */
    public static void trackNamedEvent(String eventName, String pageId, String pointId, String pointName, String contentId, String index) {
        // The SDK event name is the caller's eventName, so this one method can emit any event type
        // with the point-style keys. The name is passed to track unchanged.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            // index is stored under "index" as given, with no 1-based shift.
            jsonObject.put("index", index);
            YJReportTrack.getSdk().track(eventName, jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(YJReportTrack.communitySalesPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }


    /**
     * 直播结束页操作上报
     */
    public static void trackLiveEnd(String operationName, String eventName, String consumerId, String anchorId, String liveId, String focusState) {
        // Page 80067 with a fixed channel name and page name. The consumer, anchor and focus keys
        // are camelCase (consumerId, anchorId, focusState) while live_id is snake case. Any reader
        // must use these exact keys. The caller's consumerId is stored under consumerId, so the
        // snake-case consumer_id from addIdentityParams stays in the payload alongside it.
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 80067);
            jsonObject.put("channel_name", "星河");
            jsonObject.put("page_name", "直播结束");
            jsonObject.put("operation_name", operationName);
            jsonObject.put("event_name_ch", eventName);
            jsonObject.put("consumerId", consumerId);
            jsonObject.put("anchorId", anchorId);
            jsonObject.put("live_id", liveId);
            jsonObject.put("focusState", focusState);
            YJReportTrack.getSdk().track("others", jsonObject);

            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(liveEndPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(exception);
            e.printStackTrace();
        }
    }

    /**
     * Forwards with a null param, so no param key is written. primary true reads identity_type
     * from getReferrerId(), and false reads it from getExtraId().
     */
    public static void trackSourcePageLoad(String pageSource, boolean primary) {
        trackSourcePageLoad(pageSource, null, primary);
    }


    /*
    * 用户行为上报工具类
    */


    public static void trackSimilarGoodsClick(int sourceContentId, int contentId, int index) {
        // The same keys as trackSimilarItemClick plus source_content_id. Here page_id is the
        // static pageId and the point is 20540, and index is sent without a shift. The catch only
        // prints the stack trace and does not call TryCatchAspect.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("point_id", 20540);
            jo.put("source_content_id", sourceContentId);
            jo.put("content_id", contentId);
            jo.put("index", index);
            jo.put("point_name", "商品相似商品点击");
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page "80241" is a string. item_id, content_id and content_type stay ints, while index and
     * source_content_id are turned into text by concatenation, so index 3 is sent as "3".
     */
    public static void trackClickList80241(String pointId, int contentType, int itemId, int contentId, int index, int sourceContentId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", "80241");
            jo.put("point_id", pointId);
            jo.put("item_id", itemId);
            jo.put("content_id", contentId);
            jo.put("content_type", contentType);
            jo.put("index", index + "");
            jo.put("source_content_id", sourceContentId + "");
            YJReportTrack.getSdk().track("click_list", jo);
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
        // All six values are strings sent as given, so index and clickState carry whatever text
        // the caller formats. Failures are only printed.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("point_id", pointId);
            jo.put("point_name", pointName);
            jo.put("content_id", contentId);
            jo.put("index", index);
            jo.put("click_state", clickState);
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload differs from the all-string trackLiveEnd by its int liveId and its parameter
     * order. It sends index instead of focusState and uses a different fixed channel name. live_id
     * is a number here and text in the other overload.
     */
    public static void trackLiveEnd(String operationName, String eventName,
                                    String anchorId, String consumerId, String index, int liveId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 80067);
            jo.put("channel_name", "云集");
            jo.put("page_name", "直播结束");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("consumerId", consumerId);
            jo.put("anchorId", anchorId);
            jo.put("index", index);
            jo.put("live_id", liveId);
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites an area id so that its page part is the current static pageId, keeping one other
     * dot-separated piece. With pageId "10001", "x.5" becomes "10001.5", "7" becomes "10001.7",
     * and "a.b.c" keeps only its second piece, giving "10001.b". A null or empty areaId returns
     * "". An empty pageId returns areaId unchanged.
     */
    public static String buildAreaId(String areaId) {
        if (!TextUtils.isEmpty(areaId)) {
            if (!TextUtils.isEmpty(pageId)) {
                // split takes a regex, so the dot is escaped. An unescaped "." would match every
                // character.
                String[] split = areaId.split("\\.");
                if (split.length > 1) {
                    areaId = pageId + "." + split[1];
                } else if (split.length == 1) {
                    areaId = pageId + "." + split[0];
                } else {
                    // Reached only when split yields no pieces, as for a string of dots alone such
                    // as "..". The whole areaId is then appended after the page id.
                    areaId = pageId + "." + areaId;
                }
            }
            return areaId;
        }
        return "";
    }

    /**
     * 关注: the follow that trackUnfollowTalentDefault undoes, on the current page.
     */
    public static void trackFollowTalentDefault(String areaId, String tabName, String listIndex, String ownerId) {
        // Builds the follow_talent payload itself rather than delegating to trackFollowTalent, so
        // its failures are only printed and never reach TryCatchAspect. page_id and the area
        // prefix both come from the static pageId, read separately.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("tab_name", tabName);
            jo.put("list_index", listIndex);
            jo.put("owner_id", ownerId);
            YJReportTrack.getSdk().track("follow_talent", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消关注
     */
    public static void trackUnfollowTalentDefault(String areaId, String tabName, String listIndex, String ownerId) {
        // Passes the static pageId as page_id. buildAreaId inside trackUnfollowTalent reads the
        // same field again for the area prefix.
        trackUnfollowTalent(pageId, areaId, tabName, listIndex, ownerId);
    }

    /**
     * Same payload as trackClickList80241, but at page "10270". index and source_content_id become
     * text, and the other ids stay ints.
     */
    public static void trackClickList10270(String pointId, int contentType, int itemId, int contentId, int index, int sourceContentId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", "10270");
            jo.put("point_id", pointId);
            jo.put("item_id", itemId);
            jo.put("content_id", contentId);
            jo.put("content_type", contentType);
            jo.put("index", index + "");
            jo.put("source_content_id", sourceContentId + "");
            YJReportTrack.getSdk().track("click_list", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 2 and 1 to two fixed channel-name strings. Any other pointType returns null.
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

    /**
     * Page 80067 with a fixed channel name and page name. businessState and liveId go in as ints,
     * while focusState, anchorId and consumerId are caller strings under camelCase keys.
     */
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
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a source id of the form "prefix-page-sub" and records the parts in shared state.
     * subSource is reset to "" and then set from the third piece, and the returned page part is
     * also stored in the static pageId. Examples: "a-10001-9" returns "10001" with subSource "9",
     * "a-10001" returns "10001" with subSource "", and "10001" returns "10001". Null or empty
     * input returns "" and leaves both fields untouched.
     */
    public static String parseSourceId(String pageSourceId) {
        if (!TextUtils.isEmpty(pageSourceId)) {
            String[] split = pageSourceId.split("-");
            // Reset before the length checks, so a source without a third piece never keeps the
            // subSource of an earlier call.
            subSource = "";
            if (split.length >= 2) {
                pageSourceId = split[1];
                if (split.length >= 3) {
                    subSource = split[2];
                }
            } else if (split.length == 1) {
                pageSourceId = split[0];
            }
            // Every non-empty call overwrites the current page id. Methods that call this
            // therefore change what later Default methods send, including when the split produced
            // no pieces and the input is kept whole.
            pageId = pageSourceId;
            return pageSourceId;
        }
        return "";
    }

    /**
     * 取消关注
     */
    public static void trackUnfollowTalent(String pageId, String areaId, String tabName, String listIndex, String ownerId) {
        // The same keys as trackFollowTalent under the unfollow_talent event. Its failures are
        // only printed.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("tab_name", tabName);
            jo.put("list_index", listIndex);
            jo.put("owner_id", ownerId);
            YJReportTrack.getSdk().track("unfollow_talent", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPageEvent(String pointId, String pointName, String contentType, String listIndex, String index) {
        // Uses the static pageId as read at call time. Nothing here catches exceptions from the
        // builder or from send().
        YjReportEvent.pageLoad()
                .withPageId(YJReportTrack.pageId)
                .withPointId(pointId)
                .withPointName(pointName)
                .withContentType(contentType)
                .withListIndex(listIndex)
                .withIndex(index)
                .send();
    }

    /**
     * Reverse lookup over YJPID: returns the key of the first constant whose value equals the
     * argument, or "" when none does. TextUtils.equals treats two nulls as equal and null against
     * text as different, so a null argument matches only a constant whose value is null.
     */
    public static String getKeyByValue(String value) {
        for (YJPID yjpid : YJPID.values()) {
            if (TextUtils.equals(yjpid.getValue(), value)) {
                return yjpid.getKey();
            }
        }
        return "";
    }

    /**
     * page_id and page_name come from the caller, with a fixed channel name. enterTime and index
     * are written only when non-empty, so an entry without them simply lacks those keys.
     */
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
            if (!TextUtils.isEmpty(enterTime)) {
                jo.put("enterTime", enterTime);
            }
            if (!TextUtils.isEmpty(index)) {
                jo.put("index", index);
            }
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付入口
     */
    public static void trackPayOrderDefault(String orderId, String payAmount, String tabName, String listIndex) {
        // Uses the static pageId and an empty areaId, which buildAreaId turns into "" for area_id.
        trackPayOrder(pageId, "", orderId, payAmount, tabName, listIndex);
    }

    /**
     * 微信错误
     */
    public static void trackPayWxError(String pageId, String orderId, String errorTime, String errorCode, String errorMsg) {
        // All five values are strings passed straight through. errorTime and errorCode arrive
        // already formatted by the caller, with no parsing or conversion here.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("order_id", orderId);
            jo.put("error_time", errorTime);
            jo.put("error_code", errorCode);
            jo.put("error_msg", errorMsg);
            YJReportTrack.getSdk().track("pay_wx_error", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模块banner点击
     */
    public static void trackBannerClickDefault(String bannerIndex, String bannerTitle) {
        // Forwards the static pageId as read now. banner index and title pass through unchanged to
        // trackBannerClick.
        trackBannerClick(pageId, bannerIndex, bannerTitle);
    }

    /**
     * Prefix lookup over YJPID in declaration order. The first constant whose key starts the given
     * string wins, so if one key is a prefix of another, the earlier constant decides. No match
     * returns "". key must be non-null, since startsWith is called on it.
     */
    public static String getValueByKey(String key) {
        for (YJPID yjpid : YJPID.values()) {
            if (key.startsWith(yjpid.getKey())) {
                return yjpid.getValue();
            }
        }
        return "";
    }

    /**
     * Page 80067 with fixed channel and page names. businessState goes in as an int under
     * business_state, and index is the caller's text.
     */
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
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付入口
     */
    public static void trackPayOrder(String pageId, String areaId, String orderId, String payAmount, String tabName, String listIndex) {
        // area_id goes through buildAreaId, whose page prefix is the static pageId, not this
        // method's pageId argument. With static pageId "10001" and areaId "2", area_id is
        // "10001.2" whatever page_id is.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("order_id", orderId);
            jo.put("pay_amount", payAmount);
            jo.put("tab_name", tabName);
            jo.put("list_index", listIndex);
            YJReportTrack.getSdk().track("pay_order", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 欢迎页广告
     */
    public static void trackWelcomeAdsDefault(String adsId, String adsIndex, String contentType, String contentId) {
        // Passes the static pageId and an empty areaId, so area_id is sent as "". content_id is
        // still built by trackWelcomeAds from contentType and contentId.
        trackWelcomeAds(pageId, "", adsId, adsIndex, contentType, contentId);
    }

    /**
     * 模块banner点击
     */
    public static void trackBannerClick(String pageId, String bannerIndex, String bannerTitle) {
        // Sends click_module_banner with index and title as given. This event carries no area id
        // and no content type.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("banner_index", bannerIndex);
            jo.put("banner_title", bannerTitle);
            YJReportTrack.getSdk().track("click_module_banner", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供领券接口
     */
    public static void trackCouponDefault(String storeId, String couponId, String couponValue) {
        // Uses the static pageId. store, coupon id and value pass through unchanged to
        // trackGetCoupon.
        trackGetCoupon(pageId, storeId, couponId, couponValue);
    }

    public static void trackLiveRoomLive(String operationName, String eventName,
                                         String anchorId, String consumerId, String liveId, int businessState) {
        // liveState is always the string "1" here, while trackLiveRoomExit takes it from the
        // caller. businessState is an int and liveId is a string.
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
            jo.put("liveState", "1");
            jo.put("anchorId", anchorId);
            jo.put("business_state", businessState);
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pay other
     */
    public static void trackPayOtherDefault(String operationName) {
        // Both areaId and operationParam are empty, so area_id and operation_param are sent as
        // empty strings next to the caller's operationName.
        trackPayOther(pageId, "", operationName, "");
    }

    /**
     * 欢迎页广告
     */
    public static void trackWelcomeAds(String pageId, String areaId, String adsId, String adsIndex, String contentType, String contentId) {
        // content_id joins the YJPID key whose value equals contentType with the raw contentId. If
        // some constant's value equals contentType, its key is put in front of contentId. If none
        // matches, getKeyByValue gives "" and contentId is sent unchanged.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("ads_id", adsId);
            jo.put("ads_index", adsIndex);
            jo.put("content_type", contentType);
            jo.put("content_id", getKeyByValue(contentType) + contentId);
            YJReportTrack.getSdk().track("welcome_ads", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pointName comes before pointId in the signature, while the builder call sets the page, then
     * the point id, then the point name. No try/catch guards the chain.
     */
    public static void reportSimpleEvent(String pageId, String pointName, String pointId) {
        YjReportEvent.others().withPageId(pageId).withPointId(pointId).withPointName(pointName).send();
    }

    /**
     * 提供领券接口
     */
    public static void trackGetCoupon(String pageId, String storeId, String couponId, String couponValue) {
        // get_coupon with the caller's page id. storeId, couponId and couponValue are strings sent
        // as given.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("store_id", storeId);
            jo.put("coupon_id", couponId);
            jo.put("coupon_value", couponValue);
            YJReportTrack.getSdk().track("get_coupon", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackLiveRoomExit(String operationName, String eventName,
                                         String anchorId, String consumerId, String liveId, String enterTime, String exitTime, String liveState, int businessState) {
        // enterTime, exitTime and liveState are caller strings, and businessState goes in as an
        // int. Page and names are fixed as in the other live-room methods.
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
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pay other
     */
    public static void trackPayOtherWithOp(String operationName, String operationParam) {
        // Uses the static pageId and an empty areaId. operationName and operationParam go to
        // trackPayOther unchanged.
        trackPayOther(pageId, "", operationName, operationParam);
    }

    /**
     * 点击推送
     */
    public static void trackClickPush(String pageId, String openType, String openValue, String param) {
        // openType and openValue are stored under camelCase keys, unlike the snake_case used by
        // most events here. param is sent as given.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("openType", openType);
            jo.put("openValue", openValue);
            jo.put("param", param);
            YJReportTrack.getSdk().track("click_push", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Substitutes "-" for any value EmptyUtils.isEmpty reports as empty, and otherwise returns the
     * value itself. putMapParams uses it, so empty map entries still appear with a visible
     * placeholder rather than vanishing.
     */
    public static Object valueOrDash(Object value) {
        return EmptyUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * Page 80067 with fixed channel and page names. businessState and liveId are ints, and
     * anchorId and consumerId are camelCase keys.
     */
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
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pay other
     */
    public static void trackPayOther(String pageId, String areaId, String operationName, String operationParam) {
        // The shared pay_other builder used by the three wrappers above. Only areaId is rewritten,
        // through buildAreaId.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("operation_name", operationName);
            jo.put("operation_param", operationParam);
            YJReportTrack.getSdk().track("pay_other", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模块点击，content_type 按 contentId 的前缀取得
     */
    public static void trackClickScrollByKey(String areaId, String scrollIndex, String contentId, String param) {
        // getValueByKey runs here, outside any try, so contentId must be non-null. With no prefix
        // match, content_type is "".
        String contentType = getValueByKey(contentId);
        trackClickScroll(pageId, areaId, scrollIndex, contentId, contentType, param);
    }

    /**
     * String-typed twin of valueOrDash: returns "-" for values EmptyUtils.isEmpty reports as
     * empty, else the value.
     */
    public static String valueOrDashString(String value) {
        return EmptyUtils.isEmpty(value) ? "-" : value;
    }

    public static void trackLiveRoomEnterAnchor(String operationName, String eventName,
                                                String anchorId, String consumerId, String liveId) {
        // Page 80067 with fixed channel and page names. Only the operation, anchor, consumer and
        // live identifiers vary.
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
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单操作
     */
    public static void trackOrderOperation(String orderId, String operationName, String orderPrice) {
        // Reads the static pageId. It sends the same keys as trackOrderData, but takes the
        // arguments in the order orderId, operationName, orderPrice.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("order_id", orderId);
            jo.put("operation_name", operationName);
            jo.put("order_price", orderPrice);
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模块点击
     */
    public static void trackClickScroll(String pageId, String areaId, String scrollIndex, String contentId, String contentType, String param) {
        // The shared click_scroll builder. page_id is the argument, and the area prefix comes from
        // the static pageId through buildAreaId.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("scroll_index", scrollIndex);
            jo.put("content_id", contentId);
            jo.put("content_type", contentType);
            jo.put("param", param);
            YJReportTrack.getSdk().track("click_scroll", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns primaryCode, which fillCommonParams writes as identity_type when primary is true. It
     * is "0" until storeCode, setPrimaryCode or setReportMode(2) changes it.
     */
    public static String getReferrerId() {
        return primaryCode;
    }

    public static void trackLiveRoomIndex(String operationName, String eventName,
                                          String liveId, String consumerId, String index) {
        // index is written only when non-empty. liveId is sent as text here, unlike the int
        // live_id of trackLiveRoomFocus.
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
            if (!TextUtils.isEmpty(index)) {
                jo.put("index", index);
            }
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布素材
     */
    public static void trackPublishMatterDefault(String areaId, String itemId, String mattermId) {
        // Passes the static pageId explicitly through the class name. area_id is still prefixed
        // with the same field inside buildAreaId.
        trackPublishMatter(YJReportTrack.pageId, areaId, itemId, mattermId);
    }

    /**
     * Page "80194" and point "21686" are fixed. item_id and sub_tab_name are written only when
     * non-empty, and index is turned into text without a shift, so 0 is sent as "0".
     */
    public static void trackNewsItemTab(String itemId, int index, String subTabName, String contentId) {
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", "80194");
            jo.put("point_id", "21686");
            if (!TextUtils.isEmpty(itemId)) {
                jo.put("item_id", itemId);
            }
            if (!TextUtils.isEmpty(subTabName)) {
                jo.put("sub_tab_name", subTabName);
            }
            jo.put("index", index + "");
            jo.put("content_id", contentId);
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static pageId, the same value the Default methods send. It reflects the last
     * setPageId or non-empty parseSourceId call.
     */
    public static String getPageSource() {
        return pageId;
    }

    /**
     * A button on the current page (the static pageId): its operation name ("btn_…"), its name
     * as shown, the content it acts on and the user.
     */
    public static void trackButtonClick(String operationName, String eventName, String recId, String consumerId) {
        // The caller's consumer_id replaces the user id that addIdentityParams wrote under the
        // same key.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("rec_id", recId);
            jo.put("consumer_id", consumerId);
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人中心
     */
    public static void trackPersonalCenter(String operationName, String eventName, String recId, String consumerId) {
        // Page 10268 with channel 1 and fixed names. Only the operation, event, recId and
        // consumerId values vary.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", 10268);
            jo.put("channel_id", 1);
            jo.put("channel_name", "卖家版");
            jo.put("page_name", "个人中心");
            jo.put("operation_name", operationName);
            jo.put("event_name_ch", eventName);
            jo.put("rec_id", recId);
            jo.put("consumer_id", consumerId);
            YJReportTrack.getSdk().track("others", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布素材
     */
    public static void trackPublishMatter(String pageId, String areaId, String itemId, String mattermId) {
        // publish_matter with an area id built from the static pageId. The key matterm_id is
        // written exactly as it appears in the put below.
        try {
            JSONObject jo = new JSONObject();
            YJReportTrack.addIdentityParams(jo);
            jo.put("page_id", pageId);
            jo.put("area_id", buildAreaId(areaId));
            jo.put("item_id", itemId);
            jo.put("matterm_id", mattermId);
            YJReportTrack.getSdk().track("publish_matter", jo);
            flushTrack(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    public static void trackShareContent(@IntRange(from = 1,to = 4) int type, String contentId, String shareMethod, String param) {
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
            } else if (type == 4) {
                typeStr = "4";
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
     * operationType lands in trackInviteVendorSend's areaId slot, so it goes through buildAreaId
     * into area_id. operationName is sent as share_method.
     */
    public static void trackInviteVendorDefault(String operationType, String operationName) {
        trackInviteVendorSend(pageId, operationType, operationName);
    }

    /**
     * Puts an empty operationType ahead of the three arguments. The event therefore goes out with
     * an empty content_id, as traced in trackPageEvent.
     */
    public static void trackPageEventDefault(String operationName, String pointId, String pointName) {
        trackPageEvent("", operationName, pointId, pointName);
    }

    /**
     * trackCommonEntrance moves these into trackExposureDefaults' slots. operationType becomes
     * content_id, operationName tab_name, pointId list_index and pointName referrer_type, with the
     * static pageId as page_id and the remaining keys empty. The result is an exposure event.
     */
    public static void trackPageEvent(String operationType, String operationName, String pointId, String pointName) {
        trackCommonEntrance("", "", "", "", operationType, operationName, pointId, pointName, "");
    }

    /**
     * Slot mapping into trackCatalogTabWithParams: pointId is sent as tab_index, recId as tab_id,
     * pointName as tab_name and extra as param. The static pageId is used and parent_tab_name is
     * empty.
     */
    public static void trackCatalogTabDefault(String areaId, String pointId, String recId, String pointName, String extra) {
        trackCatalogTabWithParams(pageId, areaId, pointId, recId, pointName, extra, "");
    }

    /**
     * The arguments move one slot in trackDealMatter. pageType goes through buildAreaId into
     * area_id, matterId becomes btn_name, matterType item_id, matterOwnerId matter_id and extra
     * matter_owner_id.
     */
    public static void trackDealMatterDefault(String pageType, String matterId, String matterType, String matterOwnerId, String extra) {
        trackDealMatter(pageId, pageType, matterId, matterType, matterOwnerId, extra);
    }

    /**
     * listIndex is converted to 1-based text, so 0 sends list_index "1". recContentId becomes
     * content_id, and area, point and tab are empty strings.
     */
    public static void trackExposureWithIndex ( String recContentId,
                                                String sceneId, String contentType, int listIndex,
                                                String referrerType, String channelId) {
        trackExposureDefaults(pageId, "", sceneId, "", contentType, recContentId, "", String.valueOf(listIndex + 1), referrerType, channelId);
    }

    /**
     * Exposure of one list entry; every value is sent as given, empty ones included.
     */
    public static void trackExposureDefaults(String pageId, String areaId, String sceneId, String pointId,
                                             String contentType, String contentId, String tabName,
                                             String listIndex, String referrerType, String channelId) {
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("scene_id", sceneId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("list_index", listIndex);
            jsonObject.put("referrer_type", referrerType);
            jsonObject.put("channel_id", channelId);
            getSdk().track("exposure", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sceneId is a long and goes in as a number. trackClickListEvent sends the same keys under
     * click_list.
     */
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
            jsonObject.put("scene_id",sceneId);
            getSdk().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The click_list counterpart of trackExposureWithScene, with identical keys and sceneId as a
     * number.
     */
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
     * All six values are caller strings sent as given under click_list. There is no area id or
     * index.
     */
    public static void trackClickListPoint(String pageId, String pointId, String pointName, String contentName, String contentType, String contentId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_name",contentName);
            jsonObject.put("content_type",contentType);
            jsonObject.put("content_id",contentId);
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each argument moves one slot in trackExposureDefaults because the static pageId is inserted
     * first. pageId becomes area_id through buildAreaId, areaId becomes scene_id, pointId stays
     * point_id, tabIndex becomes content_type, tabId content_id, tabName tab_name, param
     * list_index, parentTabName referrer_type and extra channel_id.
     */
    public static void trackCommonEntrance (String pageId, String areaId, String pointId, String tabIndex, String tabId, String tabName, String param, String parentTabName, String extra) {
        trackExposureDefaults(YJReportTrack.pageId, pageId, areaId, pointId, tabIndex, tabId, tabName, param, parentTabName, extra);
    }

    /**
     * channel_id is the caller's string here, where most others events fix it at the number 1.
     * page_id is the static pageId.
     */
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
     * "channel_id" is always the number 1.
     */
    public static void trackWatchSource(String pageId, String pointId,
                                        String contentId, String watchSource, String consumerId, String sourceContentId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","观看来源");
            jsonObject.put("watch_source",watchSource);
            jsonObject.put("content_id",contentId);
            jsonObject.put("consumer_id",consumerId);
            jsonObject.put("source_content_id",sourceContentId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent through the YjReportEvent clickList builder with fixed point "21011". listIndex goes
     * under the extra key position as an int, unshifted, and nothing guards the chain.
     */
    public static void trackStoreSearchCart(String pageId, int listIndex,
                                              String itemId) {
        YjReportEvent.clickList().withPageId(pageId).withPointName("店铺搜索页两列示加入购物车")
                .withPointId("21011").putValue("position", listIndex).withItemId(itemId).send();
    }

    /**
     * Fixed page "10015". sourceContentId and pointId are the only caller values, sent under the
     * keys exactly as written below.
     */
    public static void trackSourceExposure(String sourceContentId, String pointId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10015");
            jsonObject.put("source_contene_id",sourceContentId);
            jsonObject.put("point_id",pointId);
            getSdk().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * "page_id" is fixed here.
     */
    public static void trackTopic(String operationName, String eventName, String recId, String consumerId) {
        // Page 10290 with channel 1 and fixed names. Only the four operation and identity
        // arguments vary.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10290);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","话题");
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
     * The shared item_share builder for the area-based overloads. page_id is the argument, but
     * area_id's prefix is the static pageId through buildAreaId.
     */
    public static void trackItemShareWithPage(String pageId, String areaId, String itemId, String shareMethod, String param) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("item_id",itemId);
            jsonObject.put("share_method",shareMethod);
            jsonObject.put("param",param);
            getSdk().track("item_share", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards all five arguments unchanged to trackItemShareWithPage.
     */
    public static void trackItemShareForPage(String pageId, String areaId, String itemId, String shareMethod, String param) {
        trackItemShareWithPage(pageId, areaId, itemId, shareMethod, param);
    }

    /**
     * param is added only when non-empty. The three flags are written as fixed yes and no texts,
     * except when shareMethod ends with the save-all-pictures text. A null or empty shareMethod
     * still gets the flags.
     */
    public static void trackItemShareDetail(String itemId, String shareMethod, String param,
                                            boolean isPic, boolean isBrand, boolean isMaterial) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("item_id",itemId);
            jsonObject.put("share_method",shareMethod);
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
     * "page_id" is fixed here.
     */
    public static void trackFollowListRecommend(String operationName, String eventName, String consumerId, String recId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10272);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","关注列表");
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
     * Page 10267, like trackRecommendPageOperation, but without the two duration keys.
     */
    public static void trackRecommendOperation(String operationName, String eventName, String recId, String consumerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10267);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","推荐页");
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
     * Page 10119. recDuration is sent as the caller's text next to rec_id and consumer_id.
     */
    public static void trackRecommendDuration(String operationName, String eventName, String recId, String recDuration, String consumerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10119);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","商详二级视频页");
            jsonObject.put("operation_name",operationName);
            jsonObject.put("event_name_ch",eventName);
            jsonObject.put("rec_duration",recDuration);
            jsonObject.put("rec_id",recId);
            jsonObject.put("consumer_id",consumerId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other recommend-page methods, this one sends the pageId parameter as "page_id".
     */
    public static void trackWatchRecommend(String pageId, String operationName, String eventName, String recId, String watchSource, String consumerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","推荐页");
            jsonObject.put("operation_name",operationName);
            jsonObject.put("event_name_ch",eventName);
            jsonObject.put("watch_source",watchSource);
            jsonObject.put("rec_id",recId);
            jsonObject.put("consumer_id",consumerId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This goes through trackItemShare with an empty param, so areaId is passed through
     * buildAreaId and the static pageId is used.
     */
    public static void trackItemShare(String areaId, String itemId, String shareMethod) {
        trackItemShare(areaId, itemId, shareMethod, "");
    }

    /**
     * areaId is passed through buildAreaId. "page_id" comes from the static field.
     */
    public static void trackItemShare(String areaId, String itemId, String shareMethod, String param) {
        trackItemShareWithPage(YJReportTrack.pageId, areaId, itemId, shareMethod, param);
    }

    /**
     * The same keys as trackOrderOperation. Only the parameter order differs: operationName comes
     * first.
     */
    public static void trackOrderData(String operationName, String orderId, String orderPrice) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",YJReportTrack.pageId);
            jsonObject.put("order_id",orderId);
            jsonObject.put("operation_name",operationName);
            jsonObject.put("order_price",orderPrice);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The same keys as trackRecommendPageOperation, with parameters in a different order:
     * recDuration comes before consumerId here.
     */
    public static void trackRecommendBrowse(String operationName, String eventName, String recId,
                                            String browsingDuration, String recDuration, String consumerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10267);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","推荐页");
            jsonObject.put("operation_name",operationName);
            jsonObject.put("event_name_ch",eventName);
            jsonObject.put("rec_id",recId);
            jsonObject.put("browsing_duration",browsingDuration);
            jsonObject.put("rec_duration",recDuration);
            jsonObject.put("consumer_id",consumerId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Page 10272, with no rec_id key. consumerId replaces the user id from addIdentityParams.
     */
    public static void trackFollowList(String operationName, String eventName, String consumerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10272);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","关注列表");
            jsonObject.put("operation_name",operationName);
            jsonObject.put("event_name_ch",eventName);
            jsonObject.put("consumer_id",consumerId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Page 10271 with channel 1 and fixed names. The four arguments fill the operation and
     * identity keys.
     */
    public static void trackVideoDetail(String operationName, String eventName, String recId, String consumerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10271);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","二级视频详情页");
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
     * area_id and tab_id are empty.
     */
    public static void trackFollowPage(String tabIndex, String tabName) {
        trackCatalogTabDefault("", tabIndex, "", tabName);
    }

    /**
     * Like trackFollowPage, but with a caller area id that buildAreaId rewrites onto the static
     * pageId.
     */
    public static void trackFollowRecommend(String areaId, String tabIndex, String tabName) {
        trackCatalogTabDefault(areaId, tabIndex, "", tabName);
    }

    /**
     * The 4-argument overload: the static pageId with empty param and parent_tab_name, and
     * arguments in their own slots. The 5-argument overload above remaps its slots instead.
     */
    public static void trackCatalogTabDefault(String areaId, String tabIndex, String tabId, String tabName) {
        trackCatalogTabWithParams(pageId, areaId, tabIndex, tabId, tabName, "", "");
    }

    /**
     * Empty areaId and tabId, so area_id and tab_id are sent as empty strings along with an empty
     * param and parent_tab_name.
     */
    public static void trackCatalogTabByIndex(String pageId, String tabIndex, String tabName) {
        trackCatalogTabWithParams(pageId, "", tabIndex, "", tabName, "", "");
    }

    /** A tab of the page on screen is tapped (the teacher card's three tabs). */
    public static void trackTabClick(String tabIndex, String tabName) {
        // Uses the static pageId through trackCatalogTabByIndex. The area and tab id are therefore
        // empty.
        trackCatalogTabByIndex(pageId, tabIndex, tabName);
    }

    /**
     * The shared builder for select_catelog_tab. Every value goes in as given except areaId, which
     * buildAreaId prefixes with the static pageId.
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

    /**
     * Sends select_category_tab rather than select_catelog_tab, and omits parent_tab_name.
     * Otherwise it matches trackCatalogTabWithParams.
     */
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
            getSdk().track("select_category_tab", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Page 10119 like trackRecommendDuration, but with no consumer or duration keys.
     */
    public static void trackVideoOperation(String operationName, String eventName, String recId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",10119);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","卖家版");
            jsonObject.put("page_name","商详二级视频页");
            jsonObject.put("operation_name",operationName);
            jsonObject.put("event_name_ch",eventName);
            jsonObject.put("rec_id",recId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fixed page "80194" and point "21683". Only contentId varies. The 4-argument overload targets
     * page 80141 instead.
     */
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
     * areaId is passed through buildAreaId.
     */
    public static void trackDealMatter(String pageId, String areaId, String btnName, String itemId, String matterId, String matterOwnerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("btn_name", btnName);
            jsonObject.put("item_id", itemId);
            jsonObject.put("matter_id", matterId);
            jsonObject.put("matter_owner_id", matterOwnerId);
            getSdk().track("deal_matter", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns its argument unchanged. logTrack calls it on every payload before logging.
     */
    public static JSONObject passThrough(JSONObject jsonObject) {
        return jsonObject;
    }

    /**
     * Stores mode in MUserManagers.reportMode. Mode 2 also sets primaryCode to "2", so later
     * primary events send identity_type "2". Other modes leave primaryCode as it was.
     */
    public static void setReportMode(int mode) {
        MUserManagers.reportMode = mode;
        if(mode == 2) {
            storeCode(2, true);
        }
    }

    /**
     * Told apart from the 7-argument trackEventChain by its int parameters. It uses the
     * YjReportEvent clickList builder at page "10005" and point "20774", passing listIndex and
     * referrerType as ints, unshifted. Nothing catches builder exceptions.
     */
    public static void trackEventChain(String recContentId, String sceneId, int listIndex,
                                       String contentType, int referrerType, String channelId){
      YjReportEvent.clickList().withPageId("10005").withContentId(recContentId).withPointId("20774").putValue("scene_id", sceneId)
              .withListIndex(listIndex).withContentType(contentType).putValue("referrer_type", referrerType)
              .putValue("channel_id", channelId).send();
    }

    /**
     * count goes under the extra key count as an int. No page id is set by this method.
     */
    public static void trackEventCount(String contentId, int count) {
        YjReportEvent.others().withContentId(contentId).putValue("count", count).send();
    }

    /**
     * The caller's map is added through putAll after contentId. No page or point id is set here.
     */
    public static void trackEventProperties(String contentId, Map<String, Object> properties) {
        YjReportEvent.others().withContentId(contentId).putAll(properties).send();
    }

    /** The exposure of a point on a page, with the properties the caller adds. */
    public static void reportShowEvent(String pageId, String pointId, Map<String, Object> properties) {
        YjReportEvent.exposure().withPageId(pageId).withPointId(pointId).putAll(properties).send();
    }

    /** A click on a point of a page, with the properties the caller adds (the live goods stock editor's calls). */
    public static void reportClick(String pageId, String pointId, String pointName, Map<String, Object> properties) {
        YjReportEvent.others().withPageId(pageId).withPointId(pointId).withPointName(pointName).putAll(properties).send();
    }

    /** The exposure of a point of a page by its name, with the properties the caller adds. */
    public static void reportExposure(String pageId, String pointId, String pointName, Map<String, Object> properties) {
        YjReportEvent.exposure().withPageId(pageId).withPointId(pointId).withPointName(pointName).putAll(properties).send();
    }

    /**
     * The shared invite_vendor builder. Only areaId is rewritten, through buildAreaId.
     */
    public static void trackInviteVendorSend(String pageId, String areaId, String shareMethod) {
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("share_method",shareMethod);
            getSdk().track("invite_vendor", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every track method fetches the SDK here on each call rather than caching it, so a null
     * affects only the current event. Methods that call track directly on the result then fail
     * inside their try and skip flushTrack.
     */
    public static ThinkingAnalyticsSDK getSdk() {
        return YJReportUtils.getThinkingSdk();
    }

    /**
     * Returns extraId, which fillCommonParams writes as identity_type when primary is false.
     */
    public static String getExtraId() {
        return extraId;
    }

    /*
    * @Description app 公共方法.
    */
    public static JoinPoint.StaticPart otherCatchPoint1;
    /**
     * Handler points for the catch blocks of the methods that follow. Each is passed to
     * Factory.makeJP with the exception before TryCatchAspect handles it.
     */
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
     * Page 10270 is fixed. eventName is stored as the event_name property. The SDK event type is
     * always others.
     */
    public static void trackOthersWithConsumer(String pointId, String eventName, String consumerId, String pointName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", 10270);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("event_name", eventName);
            jsonObject.put("consumer_id", consumerId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(othersWithConsumerPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Adds the identity, device and user fields to an event and returns the object it filled,
     * creating one only for null input. identity_type is set only when absent, while the other
     * fields overwrite earlier values. A shop user (userType 1) gets new_shop_id when shopId is
     * non-empty; any other type gets new_consumer_id when userId is non-empty. After an exception
     * part-way, the partly filled object is still returned.
     */
    public static JSONObject fillCommonParams(JSONObject jsonObject, boolean primary) throws JSONException{
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            // identity_type is written only when absent, so a value the caller set beforehand is
            // kept. primary true takes getReferrerId(), false takes getExtraId().
            if (!jsonObject.has("identity_type")) {
                jsonObject.put("identity_type", primary ? getReferrerId() : getExtraId());
            }
            // These values are read from MUserManagers' static fields at each call, so an event
            // carries whatever they hold at that moment. A null among them leaves its key out
            // under org.json's put rules.
            jsonObject.put("isNewShop", MUserManagers.isNewShop);
            //设备id
            jsonObject.put("mobile_id", MUserManagers.mobileId);
            //手机系统
            jsonObject.put("mobile_system", MUserManagers.mobileSystem);
            //手机型号
            jsonObject.put("mobile", MUserManagers.mobileModel);
            //app版本
            jsonObject.put("obletoAppversion",  MUserManagers.extraParams);
            //用户id
            jsonObject.put("participate_user_id", MUserManagers.userId);


            // consumer_id carries the same userId as participate_user_id. A method that later puts
            // its own consumer_id replaces it.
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
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(fillCommonParamsPoint,null,null,e));
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The caller's seven strings go under click_list. Failures go to clickListPoint.
     */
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
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(clickListPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Forwards everything to trackEnterance with the event name fixed to enter_item. The mapParams
     * entries are merged after the named keys.
     */
    public static void trackEnterItemFull(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName, String enteranceListName, String enteranceIndex, String itemId,
                                          Object itemStorage, Object itemType, Object reckeyWord, String param, Map<String, Object> mapParams,
                                          String timeAxisId){
        trackEnterance(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex,
                itemId, itemStorage, itemType, reckeyWord, param,mapParams, timeAxisId, "enter_item");
    }

    /**
     * The three point values go under others. There is no content, area or index key.
     */
    public static void trackOthersPoint(String pageId, String pointId, String pointName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(othersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Page 80141 and the event_name property "others" are fixed. trackTabOthers,
     * trackContentOthers and trackItemOthers send the same shape with one extra key each.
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
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(othersWithPageIdPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Calls fillCommonParams with primary true. jsonObject must be non-null, because a replacement
     * object created for null would be dropped.
     */
    public static void addIdentityParams(JSONObject jsonObject) throws JSONException {
        fillCommonParams(jsonObject, true);
    }

    /**
     * contentType and itemId go in as given. reportNewActionEvent reuses this method with its own
     * slot mapping.
     */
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
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(clickContentWithTypePoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Sends the entrance event under the caller's eventName. itemStorage, itemType and reckeyWord
     * go in as passed, so numbers stay numbers, and nulls leave their keys out. putMapParams runs
     * last, so a map key equal to a named key replaces it, and empty map values become "-".
     */
    public static void trackEnterance(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName
            , String enteranceListName, String enteranceIndex, String itemId, Object itemStorage, Object itemType, Object reckeyWord, String
                                              param, Map<String, Object> mapParams, String timeAxisId, String eventName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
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
            putMapParams(jsonObject,mapParams);

            getSdk().track(eventName, jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(enterancePoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Names only, no ids: page, point and area names go to the YjReportEvent others builder, with
     * no try/catch.
     */
    public static void reportOthersEvent(String pageName, String pointName,String areaName) {
        YjReportEvent.others()
                .withPageName(pageName)
                .withPointName(pointName)
                .withAreaName(areaName)
                .send();
    }

    /**
     * Page 80141, plus tab_name. Failures are reported through tabOthersPoint.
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
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(tabOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Stores the number as text in primaryCode, so 3 becomes "3", which getReferrerId then returns
     * for identity_type.
     */
    public static void setPrimaryCode(int primaryCode) {
        storeCode(primaryCode,true);
    }

    /**
     * contentName and contentId under click_list, with the caller's page and point.
     */
    public static void trackClickContent(String pageId, String pointId, String pointName, String contentName, String contentId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_name", contentName);
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(clickContentPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Passes null for itemStorage, itemType, reckeyWord, mapParams and timeAxisId. The
     * itemstorage, itemtype, reckey_word and timeaxis_id keys are therefore absent from the event.
     */
    public static void trackEnterItem(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName, String enteranceListName, String enteranceIndex, String itemId,String param){
        trackEnterItemFull(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex,
                itemId, null, null, null, param,null, null);
    }

    /**
     * Calls reportEventWithWord with an empty content id.
     */
    public static void reportPoint(String pageName, String pointName){
        reportEventWithWord(pageName, pointName, "");
    }

    /**
     * Page 80141 with content_id added. Failures go through contentOthersPoint.
     */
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
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(contentOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Writes num as decimal text into primaryCode when primary is true, and into extraId
     * otherwise. For example, storeCode(5, false) makes getExtraId() return "5". Both fields are
     * volatile, so a later event on another thread sees the new value.
     */
    public static void storeCode(int num, boolean primary) {
        String code = num + "";
        if (primary) {
            primaryCode = code;
        }else {
            extraId = code;
        }
    }

    /**
     * The same keys as trackClickContent, with parameters ordered contentId before contentName.
     * Failures are reported under commonParamsPoint.
     */
    public static void trackClickItemContent(String pageId, String pointId, String pointName, String contentId, String contentName){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_name", contentName);
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(commonParamsPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Forwards all ten arguments unchanged to trackEnterItem.
     */
    public static void trackEnterItemWithCode(String pageId, String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String
            enteranceTabName, String enteranceListName, String enteranceIndex, String itemId,String param){
        trackEnterItem(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex, itemId,param);
    }

    /**
     * Page name, point name and content id go through the YjReportEvent others builder, with no
     * try/catch.
     */
    public static void reportEventWithWord(String pageName, String pointName, String contentId) {
        YjReportEvent.others()
                .withPageName(pageName)
                .withPointName(pointName)
                .withContentId(contentId)
                .send();
    }

    /**
     * Page 80141, with item_id added. Failures go through itemOthersPoint.
     */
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
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(itemOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the static field, hence the class-qualified assignment. trackEnterShoppeDefault,
     * trackOrderCompletedWithPage, trackAddToCart and trackEnterSubjectDefault read this value.
     */
    public static void setPageId(String pageId){
        YJReportTrack.pageId = pageId;
    }

    /**
     * contentName and contentId under click_list. Failures go through clickNameContentPoint.
     */
    public static void trackClickNameContent(String pageId, String pointId, String pointName, String contentName, String contentId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_name", contentName);
            jsonObject.put("content_id", contentId);
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(clickNameContentPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Uses the static pageId. The area prefix comes from the same field inside buildAreaId.
     */
    public static void trackEnterShoppeDefault(String areaId, String listIndex, String shoppeId) {
        trackEnterShoppe(pageId, areaId, listIndex, shoppeId);
    }

    /**
     * Uses the static pageId. All order values pass unchanged to trackOrderCompleted.
     */
    public static void trackOrderCompletedWithPage(String areaId, String orderId, String payAmount, String payMethod, String orderShop,
                                                   String itemParam,String aBtestId){
        trackOrderCompleted(pageId, areaId, orderId, payAmount, payMethod, orderShop, itemParam, aBtestId);
    }

    /**
     * Page 80068 with a fixed channel name. live_id and consumer_id are caller strings.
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
            jsonObject.put("channel_name", "示例app");
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(liveOthersPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * passThrough runs outside the try, so its exceptions reach the caller. From the track
     * methods that is their own catch block, after the SDK call has already run.
     */
    public static void logTrack(String name, JSONObject jsonObject) {
        passThrough(jsonObject);
        try {
            // trackLog is optional. With no hook set, only the YjLog line is written.
            if (trackLog != null) {
                trackLog.logTrack(jsonObject);
            }
            // With the empty name that flushTrack passes, the log line is just the JSON text. A
            // non-empty name is put in front as "name:".
            if (!TextUtils.isEmpty(name)){
                YjLog.appInfoLog("YJReportTrack",name + ":"+jsonObject.toString());
            } else {
                YjLog.appInfoLog("YJReportTrack",""+jsonObject.toString());
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(logTrackPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Sent as click_list with the guide type. Failures use commonTailPoint, the same point as
     * trackShareClick.
     */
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
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(commonTailPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * A share of a content page, with the channel the user picked.
     */
    public static void trackShareClick(String pageId, String pointId, String contentName, String contentType, String contentId, String shareMethod){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("content_name", contentName);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("share_method", shareMethod);
            getSdk().track("click_list", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(commonTailPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * enter_shoppe, with area_id built from the static pageId.
     */
    public static void trackEnterShoppe(String pageId, String areaId, String listIndex, String shoppeId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("list_index", listIndex);
            jsonObject.put("shoppe_id", shoppeId);

            getSdk().track("enter_shoppe", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(contentOperationPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * itemParam and aBtestId are strings sent as given. The A/B id uses the mixed-case key
     * ABtestId.
     */
    public static void trackOrderCompleted(String pageId, String areaId, String orderId, String payAmount, String payMethod, String orderShop,
                                           String itemParam,String aBtestId){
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
            jsonObject.put("item_param", itemParam);
            jsonObject.put("ABtestId", aBtestId);

            getSdk().track("order_completed", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(orderCompletedPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies the page. The channel name is fixed, and businessState is an int.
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
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(anchorLivePoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Only logs: it passes the payload to logTrack with an empty name and makes no SDK call.
     */
    public static void flushTrack(JSONObject eventProps){
        logTrack("", eventProps);
    }

    /**
     * itemId is an int. searchWord and subjectId are strings sent as given, and page_id comes from
     * the static field.
     */
    public static void trackAddToCart(int itemId, String searchWord, String subjectId){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);

            jsonObject.put("page_id", pageId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("subject_id", subjectId);
            getSdk().track("add_to_cart", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e){
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(addToCartPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * The six entrance values fill trackEnterSubject's subject_id, subject_name, enterance_type,
     * enterance_content_id, enterance_content_name and enterance_content_index slots, in that
     * order.
     */
    public static void trackEnterSubjectDefault(String areaId, String enteranceType, String enteranceContent, String enteranceContentId, String enteranceTabName, String enteranceListName, String enteranceIndex) {
        trackEnterSubject(pageId, areaId, enteranceType, enteranceContent, enteranceContentId, enteranceTabName, enteranceListName, enteranceIndex);
    }

    /**
     * Fixed page "10015". All nine values are strings, including businessState and clickState.
     */
    public static void trackSearchBusiness(String businessState, String tabName, String searchWord, String pointName, String pointId, String orderId, String index, String contentId, String clickState){
        try {
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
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

            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(channelPointClick,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Page 80067. Otherwise it sends the same keys as trackLiveOthers.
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
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(liveChannelPoint,null,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Copies each map entry into jsonObject, replacing existing keys. valueOrDash turns empty
     * values into "-", and a map that EmptyUtils reports empty adds nothing.
     */
    public static void putMapParams(JSONObject jsonObject, Map<String, Object> mapParams) throws Exception {
        if (EmptyUtils.isNotEmpty(mapParams)) {
            Set<String> keys = mapParams.keySet();
            for (String key : keys) {
                jsonObject.put(key, valueOrDash(mapParams.get(key)));
            }
        }
    }


    /**
     * More handler points, assigned in initCatchPoints.
     */
    public static JoinPoint.StaticPart handlerSjp1012;
    public static JoinPoint.StaticPart handlerSjp2995;
    public static JoinPoint.StaticPart handlerSjp4204;
    public static JoinPoint.StaticPart handlerSjp5710;
    public static JoinPoint.StaticPart handlerSjp1040;
    public static JoinPoint.StaticPart handlerSjp3017;
    public static JoinPoint.StaticPart handlerSjp4226;
    public static JoinPoint.StaticPart handlerSjp5732;
    public static JoinPoint.StaticPart clickScrollPoint;
    public static JoinPoint.StaticPart handlerSjp3033;
    public static JoinPoint.StaticPart handlerSjp4251;
    public static JoinPoint.StaticPart handlerSjp5755;
    public static JoinPoint.StaticPart enterSubjectPoint;
    public static JoinPoint.StaticPart handlerSjp3050;
    public static JoinPoint.StaticPart handlerSjp4275;
    public static JoinPoint.StaticPart handlerSjp5778;
    public static JoinPoint.StaticPart handlerSjp1263;
    public static JoinPoint.StaticPart handlerSjp3074;
    public static JoinPoint.StaticPart handlerSjp4297;
    public static JoinPoint.StaticPart handlerSjp5801;
    public static JoinPoint.StaticPart handlerSjp1286;
    public static JoinPoint.StaticPart handlerSjp3104;
    public static JoinPoint.StaticPart handlerSjp4321;
    public static JoinPoint.StaticPart clickStateSourcePoint;
    public static JoinPoint.StaticPart clickList80241Point;
    public static JoinPoint.StaticPart handlerSjp3131;
    public static JoinPoint.StaticPart handlerSjp4344;
    public static JoinPoint.StaticPart areaExposurePoint;
    public static JoinPoint.StaticPart channelTypePoint;
    public static JoinPoint.StaticPart handlerSjp3151;
    public static JoinPoint.StaticPart handlerSjp4362;
    public static JoinPoint.StaticPart areaClickPoint;
    public static JoinPoint.StaticPart handlerSjp1379;
    public static JoinPoint.StaticPart handlerSjp3175;
    public static JoinPoint.StaticPart handlerSjp4384;
    public static JoinPoint.StaticPart handlerSjp5900;
    public static JoinPoint.StaticPart bannerDefaultPoint;
    public static JoinPoint.StaticPart handlerSjp3195;
    public static JoinPoint.StaticPart handlerSjp4404;
    public static JoinPoint.StaticPart exposureMapPoint;
    public static JoinPoint.StaticPart bannerClickPoint;
    public static JoinPoint.StaticPart handlerSjp3220;
    public static JoinPoint.StaticPart handlerSjp4428;
    public static JoinPoint.StaticPart handlerSjp5946;
    public static JoinPoint.StaticPart eventSimplePoint;
    public static JoinPoint.StaticPart handlerSjp3240;
    public static JoinPoint.StaticPart handlerSjp4451;
    public static JoinPoint.StaticPart channelOthersPoint;
    public static JoinPoint.StaticPart bannerPoint;
    public static JoinPoint.StaticPart handlerSjp3259;
    public static JoinPoint.StaticPart handlerSjp4477;
    public static JoinPoint.StaticPart handlerSjp5988;
    public static JoinPoint.StaticPart clickBannerPoint;
    public static JoinPoint.StaticPart handlerSjp3279;
    public static JoinPoint.StaticPart handlerSjp4505;
    public static JoinPoint.StaticPart handlerSjp6027;
    public static JoinPoint.StaticPart handlerSjp3296;
    public static JoinPoint.StaticPart handlerSjp4532;
    public static JoinPoint.StaticPart handlerSjp6046;
    public static JoinPoint.StaticPart handlerSjp1644;
    public static JoinPoint.StaticPart handlerSjp3317;
    public static JoinPoint.StaticPart handlerSjp4555;
    public static JoinPoint.StaticPart handlerSjp6074;
    public static JoinPoint.StaticPart brandSharePoint;
    public static JoinPoint.StaticPart handlerSjp3342;
    public static JoinPoint.StaticPart handlerSjp4579;
    public static JoinPoint.StaticPart handlerSjp6093;
    public static JoinPoint.StaticPart handlerSjp1705;
    public static JoinPoint.StaticPart handlerSjp3399;
    public static JoinPoint.StaticPart handlerSjp4602;
    public static JoinPoint.StaticPart handlerSjp6113;
    public static JoinPoint.StaticPart handlerSjp1738;
    public static JoinPoint.StaticPart handlerSjp3418;
    public static JoinPoint.StaticPart handlerSjp4623;
    public static JoinPoint.StaticPart handlerSjp6133;
    public static JoinPoint.StaticPart handlerSjp1773;
    public static JoinPoint.StaticPart handlerSjp3438;
    public static JoinPoint.StaticPart handlerSjp4803;
    public static JoinPoint.StaticPart handlerSjp6153;
    public static JoinPoint.StaticPart handlerSjp1818;
    public static JoinPoint.StaticPart handlerSjp3458;
    public static JoinPoint.StaticPart handlerSjp4844;
    public static JoinPoint.StaticPart handlerSjp6173;
    public static JoinPoint.StaticPart handlerSjp1842;
    public static JoinPoint.StaticPart handlerSjp3479;
    public static JoinPoint.StaticPart handlerSjp4868;
    public static JoinPoint.StaticPart handlerSjp6192;
    public static JoinPoint.StaticPart handlerSjp1876;
    public static JoinPoint.StaticPart handlerSjp3498;
    public static JoinPoint.StaticPart handlerSjp4895;
    public static JoinPoint.StaticPart handlerSjp6210;
    public static JoinPoint.StaticPart handlerSjp1907;
    public static JoinPoint.StaticPart handlerSjp3517;
    public static JoinPoint.StaticPart handlerSjp4952;
    public static JoinPoint.StaticPart handlerSjp6231;
    public static JoinPoint.StaticPart handlerSjp1951;
    public static JoinPoint.StaticPart handlerSjp3536;
    public static JoinPoint.StaticPart handlerSjp4973;
    public static JoinPoint.StaticPart handlerSjp6251;
    public static JoinPoint.StaticPart handlerSjp1983;
    public static JoinPoint.StaticPart handlerSjp3572;
    public static JoinPoint.StaticPart handlerSjp4990;
    public static JoinPoint.StaticPart handlerSjp6268;
    public static JoinPoint.StaticPart handlerSjp2021;
    /*
     * The remaining handlers that initCatchPoints builds.
     */
    public static JoinPoint.StaticPart handlerSjp185;
    public static JoinPoint.StaticPart eventChainPoint;
    public static JoinPoint.StaticPart handlerSjp3615;
    public static JoinPoint.StaticPart handlerSjp3640;
    public static JoinPoint.StaticPart handlerSjp3666;
    public static JoinPoint.StaticPart handlerSjp3708;
    public static JoinPoint.StaticPart eventWithWordPoint;
    public static JoinPoint.StaticPart handlerSjp3752;
    public static JoinPoint.StaticPart handlerSjp3774;
    public static JoinPoint.StaticPart handlerSjp3796;
    public static JoinPoint.StaticPart handlerSjp3821;
    public static JoinPoint.StaticPart businessExposurePoint;
    public static JoinPoint.StaticPart handlerSjp697;
    public static JoinPoint.StaticPart channelExposurePoint;
    public static JoinPoint.StaticPart handlerSjp3885;
    public static JoinPoint.StaticPart handlerSjp3912;
    public static JoinPoint.StaticPart handlerSjp3941;
    public static JoinPoint.StaticPart handlerSjp3965;
    public static JoinPoint.StaticPart handlerSjp3990;
    public static JoinPoint.StaticPart contentIndexAltPoint;
    public static JoinPoint.StaticPart handlerSjp4029;
    public static JoinPoint.StaticPart clickStatePoint;
    public static JoinPoint.StaticPart handlerSjp4071;
    public static JoinPoint.StaticPart handlerSjp726;
    public static JoinPoint.StaticPart handlerSjp4095;
    public static JoinPoint.StaticPart handlerSjp4117;
    public static JoinPoint.StaticPart followListEventPoint;
    public static JoinPoint.StaticPart followListRecommendEventPoint;
    public static JoinPoint.StaticPart topicEventPoint;
    public static JoinPoint.StaticPart areaOperationPoint;
    public static JoinPoint.StaticPart bannerDetailPoint;
    public static JoinPoint.StaticPart handlerSjp5011;
    public static JoinPoint.StaticPart consumerPoint;
    public static JoinPoint.StaticPart handlerSjp5053;
    public static JoinPoint.StaticPart handlerSjp5085;
    public static JoinPoint.StaticPart contentOthersAltPoint;
    public static JoinPoint.StaticPart handlerSjp5136;
    public static JoinPoint.StaticPart handlerSjp5158;
    public static JoinPoint.StaticPart handlerSjp5183;
    public static JoinPoint.StaticPart handlerSjp5211;
    public static JoinPoint.StaticPart handlerSjp845;
    public static JoinPoint.StaticPart handlerSjp5239;
    public static JoinPoint.StaticPart awardPoint;
    public static JoinPoint.StaticPart handlerSjp5316;
    public static JoinPoint.StaticPart channelContentPoint;
    public static JoinPoint.StaticPart handlerSjp5363;
    public static JoinPoint.StaticPart handlerSjp5381;
    public static JoinPoint.StaticPart handlerSjp5480;
    public static JoinPoint.StaticPart handlerSjp5501;
    public static JoinPoint.StaticPart contentExposureAltPoint;
    public static JoinPoint.StaticPart businessStatePoint;
    public static JoinPoint.StaticPart areaClickDetailPoint;
    public static JoinPoint.StaticPart exposureComponent0Point;
    public static JoinPoint.StaticPart handlerSjp5600;
    public static JoinPoint.StaticPart handlerSjp5623;
    public static JoinPoint.StaticPart handlerSjp5646;
    public static JoinPoint.StaticPart handlerSjp5667;
    public static JoinPoint.StaticPart handlerSjp5689;
    public static JoinPoint.StaticPart handlerSjp909;
    public static JoinPoint.StaticPart handlerSjp986;
    public static JoinPoint.StaticPart handlerSjp6291;
    public static JoinPoint.StaticPart handlerSjp6320;
    public static JoinPoint.StaticPart handlerSjp6370;
    public static JoinPoint.StaticPart handlerSjp6399;
    public static JoinPoint.StaticPart handlerSjp6426;
    public static JoinPoint.StaticPart handlerSjp6451;
    public static JoinPoint.StaticPart handlerSjp448;
    public static JoinPoint.StaticPart handlerSjp2059;
    public static JoinPoint.StaticPart enterItemFullPoint;
    public static JoinPoint.StaticPart handlerSjp461;
    public static JoinPoint.StaticPart enterItemPoint;
    public static JoinPoint.StaticPart enterItemWithCodePoint;
    public static JoinPoint.StaticPart applyShoppePoint;
    public static JoinPoint.StaticPart enterShoppePoint;
    public static JoinPoint.StaticPart handlerSjp2311;
    public static JoinPoint.StaticPart handlerSjp2350;
    public static JoinPoint.StaticPart handlerSjp2382;
    public static JoinPoint.StaticPart eventPoint;
    public static JoinPoint.StaticPart contentExposurePoint;
    public static JoinPoint.StaticPart contentExposureNoComponentPoint;
    public static JoinPoint.StaticPart contentIndexPoint;
    public static JoinPoint.StaticPart handlerSjp2572;
    public static JoinPoint.StaticPart eventCodePoint;
    public static JoinPoint.StaticPart componentExposurePoint;
    public static JoinPoint.StaticPart handlerSjp2706;
    public static JoinPoint.StaticPart exposureListPoint;
    public static JoinPoint.StaticPart handlerSjp2801;
    public static JoinPoint.StaticPart handlerSjp2838;
    public static JoinPoint.StaticPart handlerSjp2872;
    public static JoinPoint.StaticPart handlerSjp510;
    public static JoinPoint.StaticPart bannerClickEventPoint;
    public static JoinPoint.StaticPart clickPushPoint;
    public static JoinPoint.StaticPart bannerOperationPoint;
    public static JoinPoint.StaticPart handlerSjp535;
    public static JoinPoint.StaticPart handlerSjp574;
    public static JoinPoint.StaticPart handlerSjp3591;

    // Builds the static join points for the exception handlers of the class's catch clauses.
    public static void initCatchPoints() {
        // One AspectJ Factory creates every handler StaticPart. Each has the kind
        // "exception-handler" and a catch-clause signature for java.lang.Exception named e, and
        // they differ only in the final integer. Calling this again replaces each field with a new
        // StaticPart.
        Factory factory = new Factory("YJReportTrack.java", YJReportTrack.class);
        handlerSjp185 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 185);
        fillCommonParamsPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 352);
        eventChainPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 646);
        handlerSjp3615 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3615);
        handlerSjp3640 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3640);
        handlerSjp3666 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3666);
        handlerSjp3708 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3708);
        eventWithWordPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3730);
        handlerSjp3752 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3752);
        handlerSjp3774 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3774);
        handlerSjp3796 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3796);
        handlerSjp3821 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3821);
        businessExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3843);
        handlerSjp697 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 697);
        channelExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3865);
        handlerSjp3885 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3885);
        handlerSjp3912 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3912);
        handlerSjp3941 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3941);
        handlerSjp3965 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3965);
        handlerSjp3990 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3990);
        contentIndexAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4010);
        handlerSjp4029 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4029);
        clickStatePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4049);
        handlerSjp4071 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4071);
        handlerSjp726 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 726);
        handlerSjp4095 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4095);
        handlerSjp4117 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4117);
        followListEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4138);
        followListRecommendEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4160);
        topicEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4182);
        handlerSjp4204 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4204);
        handlerSjp4226 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4226);
        handlerSjp4251 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4251);
        handlerSjp4275 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4275);
        handlerSjp4297 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4297);
        contentOperationPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 751);
        handlerSjp4321 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4321);
        handlerSjp4344 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4344);
        handlerSjp4362 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4362);
        handlerSjp4384 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4384);
        handlerSjp4404 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4404);
        handlerSjp4428 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4428);
        handlerSjp4451 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4451);
        handlerSjp4477 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4477);
        handlerSjp4505 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4505);
        handlerSjp4532 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4532);
        areaOperationPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 779);
        handlerSjp4555 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4555);
        handlerSjp4579 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4579);
        handlerSjp4602 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4602);
        handlerSjp4623 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4623);
        handlerSjp4803 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4803);
        handlerSjp4844 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4844);
        handlerSjp4868 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4868);
        handlerSjp4895 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4895);
        handlerSjp4952 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4952);
        handlerSjp4973 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4973);
        bannerDetailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 825);
        handlerSjp4990 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4990);
        handlerSjp5011 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5011);
        consumerPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5033);
        handlerSjp5053 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5053);
        handlerSjp5085 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5085);
        contentOthersAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5116);
        handlerSjp5136 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5136);
        handlerSjp5158 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5158);
        handlerSjp5183 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5183);
        handlerSjp5211 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5211);
        handlerSjp845 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 845);
        handlerSjp5239 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5239);
        awardPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5263);
        anchorLivePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5287);
        handlerSjp5316 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5316);
        channelContentPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5340);
        handlerSjp5363 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5363);
        handlerSjp5381 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5381);
        handlerSjp5480 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5480);
        handlerSjp5501 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5501);
        contentExposureAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5524);
        businessStatePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 868);
        areaClickDetailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5549);
        exposureComponent0Point = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5573);
        handlerSjp5600 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5600);
        handlerSjp5623 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5623);
        handlerSjp5646 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5646);
        handlerSjp5667 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5667);
        handlerSjp5689 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5689);
        handlerSjp5710 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5710);
        handlerSjp5732 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5732);
        handlerSjp5755 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5755);
        channelPointClick = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 892);
        handlerSjp5778 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5778);
        handlerSjp5801 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5801);
        clickStateSourcePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5824);
        areaExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5846);
        areaClickPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5871);
        handlerSjp5900 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5900);
        exposureMapPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5928);
        handlerSjp5946 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5946);
        channelOthersPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5971);
        handlerSjp5988 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5988);
        handlerSjp909 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 909);
        handlerSjp6027 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6027);
        handlerSjp6046 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6046);
        handlerSjp6074 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6074);
        handlerSjp6093 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6093);
        handlerSjp6113 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6113);
        handlerSjp6133 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6133);
        handlerSjp6153 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6153);
        handlerSjp6173 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6173);
        handlerSjp6192 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6192);
        handlerSjp6210 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6210);
        guideClickAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 401);
        handlerSjp986 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 986);
        handlerSjp6231 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6231);
        handlerSjp6251 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6251);
        handlerSjp6268 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6268);
        handlerSjp6291 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6291);
        handlerSjp6320 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6320);
        commonParamsPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6345);
        handlerSjp6370 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6370);
        handlerSjp6399 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6399);
        handlerSjp6426 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6426);
        handlerSjp6451 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6451);
        handlerSjp1012 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1012);
        commonTailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6476);
        handlerSjp1040 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1040);
        clickScrollPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1181);
        enterSubjectPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1227);
        handlerSjp1263 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1263);
        handlerSjp1286 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1286);
        clickList80241Point = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1307);
        channelTypePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1358);
        handlerSjp1379 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1379);
        addToCartAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 415);
        bannerDefaultPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1417);
        bannerClickPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1483);
        eventSimplePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1508);
        bannerPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1531);
        clickBannerPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1550);
        clickScrollDefaultPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1617);
        handlerSjp1644 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1644);
        brandSharePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1684);
        handlerSjp1705 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1705);
        handlerSjp1738 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1738);
        handlerSjp448 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 448);
        handlerSjp1773 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1773);
        handlerSjp1818 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1818);
        handlerSjp1842 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1842);
        handlerSjp1876 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1876);
        handlerSjp1907 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1907);
        handlerSjp1951 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1951);
        handlerSjp1983 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1983);
        handlerSjp2021 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2021);
        handlerSjp2059 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2059);
        enterItemFullPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2109);
        handlerSjp461 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 461);
        enterancePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2128);
        enterItemPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2159);
        enterItemWithCodePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2200);
        applyShoppePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2239);
        enterShoppePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2273);
        handlerSjp2311 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2311);
        handlerSjp2350 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2350);
        handlerSjp2382 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2382);
        eventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2413);
        contentExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2448);
        applyShoppeDefaultPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 491);
        contentExposureNoComponentPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2493);
        contentIndexPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2541);
        handlerSjp2572 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2572);
        eventCodePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2611);
        componentExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2650);
        handlerSjp2706 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2706);
        exposureListPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2752);
        handlerSjp2801 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2801);
        handlerSjp2838 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2838);
        handlerSjp2872 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2872);
        handlerSjp510 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 510);
        bannerClickEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2903);
        clickPushPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2926);
        bannerOperationPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2976);
        handlerSjp2995 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2995);
        handlerSjp3017 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3017);
        handlerSjp3033 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3033);
        handlerSjp3050 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3050);
        handlerSjp3074 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3074);
        handlerSjp3104 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3104);
        handlerSjp3131 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3131);
        handlerSjp535 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 535);
        handlerSjp3151 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3151);
        handlerSjp3175 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3175);
        handlerSjp3195 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3195);
        handlerSjp3220 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3220);
        handlerSjp3240 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3240);
        handlerSjp3259 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3259);
        handlerSjp3279 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3279);
        handlerSjp3296 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3296);
        handlerSjp3317 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3317);
        handlerSjp3342 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3342);
        handlerSjp574 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 574);
        handlerSjp3399 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3399);
        handlerSjp3418 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3418);
        handlerSjp3438 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3438);
        handlerSjp3458 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3458);
        handlerSjp3479 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3479);
        handlerSjp3498 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3498);
        handlerSjp3517 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3517);
        handlerSjp3536 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3536);
        handlerSjp3572 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3572);
        handlerSjp3591 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3591);
    }

    /*
    * 云集行为采集埋点
    *
    */


    /**
     * 设置埋点日志接口
     * @param log
     */
    public static void setTrackLog(ITrackLog log) {
        // Installs the hook that logTrack calls with every flushed payload. Passing null turns it
        // off.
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
        // The area prefix comes from the static pageId, while page_id is the argument.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id", buildAreaId(areaId));
            jsonObject.put("subject_id", subjectId);
            jsonObject.put("subject_name", subjectName);
            jsonObject.put("enterance_type", enteranceType);
            jsonObject.put("enterance_content_id", enteranceContentId);
            jsonObject.put("enterance_content_name", enteranceContentName);
            jsonObject.put("enterance_content_index", enteranceContentIndex);
            getSdk().track("enter_subject", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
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
        // Reads the static pageId. The search details and the point id go into an others event.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("point_name", pointName);
            jsonObject.put("search_method", searchMethod);
            jsonObject.put("point_id", pointId);
            getSdk().track("others", jsonObject);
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
        // consumer_id and live_id are written only when non-empty, and channelName is the caller's
        // text.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id",contentId);
            jsonObject.put("search_word",searchWord);
            jsonObject.put("channel_name",channelName);
            if (!TextUtils.isEmpty(consumerId)) {
                jsonObject.put("consumer_id", consumerId);
            }
            if (!TextUtils.isEmpty(liveId)) {
                jsonObject.put("live_id", liveId);
            }
            getSdk().track("others", jsonObject);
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
        // apply_shoppe, with the area id rewritten by buildAreaId.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id",buildAreaId(areaId));
            jsonObject.put("shoppe_id",shoppeId);
            jsonObject.put("shoppe_name",shoppeName);
            jsonObject.put("shoppe_price",shoppePrice);
            getSdk().track("apply_shoppe", jsonObject);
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
        // Uses the static pageId for both page_id and the area prefix.
        trackApplyShoppe(pageId, areaId, shoppeId, shoppeName, shoppePrice);
    }

    /**
     * 曝光事件上报
     * @param pageId
     * @param pointId
     */
    public static void trackEventSimple(String pageId,String pointId){
        // The pageId argument goes through parseSourceId, so "a-10001" is sent as page id "10001",
        // and the static pageId and subSource are rewritten. There is no try/catch.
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
        // Channel 1 and a fixed escaped channel-name string. The caller supplies page, point and
        // content.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id",contentId);
            getSdk().track("others", jsonObject);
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
        // anchor_id is snake case here, unlike anchorId in the live-room methods.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("anchor_id",anchorId);
            jsonObject.put("live_id",liveId);
            getSdk().track("others", jsonObject);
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
        // extraParams must be non-null, because a null map throws inside the try and the event is
        // dropped. Entries are copied after the fixed keys and replace any with the same name.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                jsonObject.put(entry.getKey(),entry.getValue());
            }
            getSdk().track("exposure", jsonObject);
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
        // Fixed page "80020". The same keys as trackSearchBusiness minus click_state, sent as
        // exposure.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80020");
            jsonObject.put("tab_name", tabName);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("point_name", pointName);
            jsonObject.put("business_state", businessState);
            jsonObject.put("point_id", pointId);
            jsonObject.put("order_id", orderId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index);
            getSdk().track("exposure", jsonObject);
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
        // eventId is used as the SDK event name, not as a property.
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
            getSdk().track(eventId, jsonObject);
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
        // Sends item_share_new with the static pageId and a fixed escaped share_method string.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("share_method", "\u5546\u54c1\u94fe\u63a5");
            getSdk().track("item_share_new", jsonObject);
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
        // The content type is derived from contentId before any try, so contentId must be
        // non-null. tab_name is sent empty.
        trackSharePageArea(pageId,areaId,shareMethod,getValueByKey(contentId),contentId,"");
    }

    /**
     * 品牌分享采集，使用当前页面id
     * @param brandId
     * @param brandName
     * @param shareMethod
     */


    public static void trackBrandShareDefault(String brandId,String brandName,String shareMethod){
        // Uses the static pageId, with an empty area and param.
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
        // Fixed page "80240" and point "23039". content_type and content_id stay numbers, while
        // index, the three times and componentId become text. component_name is "1" here and "0"
        // in the version without a component.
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
            jsonObject.put("component_name","1");
            jsonObject.put("component_id",""+componentId);
            getSdk().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the caller's object in place, creating one only for null. addIdentityParams runs
     * first, so its fields overwrite same-named caller keys except identity_type. Each page field
     * is written only when non-empty, so a caller-set page_id survives an empty pageId argument.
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
            getSdk().track("others",jsonObject);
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
        // primary is false, so identity_type comes from getExtraId(). operation_param and
        // phone_num are added only when non-empty.
        try{
            JSONObject jsonObject = new JSONObject();
            fillCommonParams(jsonObject,false);
            jsonObject.put("page_id",pageId);
            jsonObject.put("operation_name",operationName);
            if(!TextUtils.isEmpty(operationParam)) {
                jsonObject.put("operation_param",operationParam);
            }
            if (!TextUtils.isEmpty(phoneNum)) {
                jsonObject.put("phone_num", phoneNum);
            }
            getSdk().track("others",jsonObject);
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
        // The static pageId with the caller's area, share method, type, id and tab, forwarded
        // unchanged.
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
        // brand_share, with the area id rewritten by buildAreaId.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id",buildAreaId(areaId));
            jsonObject.put("brand_id",brandId);
            jsonObject.put("brand_name",brandName);
            jsonObject.put("share_method",shareMethod);
            jsonObject.put("param",param);
            getSdk().track("brand_share", jsonObject);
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
        // Same as trackContentExposure, but component_name is "0" and there is no component_id.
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
            getSdk().track("exposure", jsonObject);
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
        // A null or empty extraParams is skipped. Otherwise its entries are copied over the fixed
        // keys.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            if(extraParams!=null&&extraParams.size()>0) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    jsonObject.put(entry.getKey(),entry.getValue());
                }
            }
            getSdk().track("others", jsonObject);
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
        // contentId and index stay ints here. clickState is the caller's text.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id",contentId);
            jsonObject.put("index",index);
            jsonObject.put("click_state",clickState);
            getSdk().track("others", jsonObject);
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
        // The shared share_page builder with an area id. The content, Default and type wrappers
        // forward to it.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("area_id",buildAreaId(areaId));
            jsonObject.put("share_method",shareMethod);
            jsonObject.put("content_type",contentType);
            jsonObject.put("content_id",contentId);
            jsonObject.put("tab_name",tabName);
            getSdk().track("share_page", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 以页面 10101 上报其他事件
     * @param pointName
     * @param pointId
     * @param subPageId
     * @param businessState
     * @param tabName
     * @param contentName
     */
    public static void trackEventDefault(String pointName,String pointId,String subPageId,String businessState,String tabName,String contentName){
        // "10101" lands in trackEventChain's first slot, the page id.
        trackEventChain("10101", pointName, pointId, subPageId, businessState, tabName, contentName);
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
        // All five values are strings sent as given. There is no channel key.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id",contentId);
            jsonObject.put("index",index);
            getSdk().track("others", jsonObject);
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
        // Channel 1 and a fixed escaped channel-name string, plus sub_page_id.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("channel_id",1);
            jsonObject.put("channel_name","\u4e91\u96c6app");
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("sub_page_id",subPageId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * content_type is derived from contentId. list_index is written unless contentId is exactly
     * "0". A null contentId throws inside the try, and the event is dropped.
     */
    public static void trackOperationContent(String contentId,String listIndex,String operationName,String operationParam){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("content_id",contentId);
            jsonObject.put("content_type",getValueByKey(contentId));
            jsonObject.put("operation_name",operationName);
            jsonObject.put("operation_param",operationParam);
            if(!TextUtils.equals("0",contentId)){
                jsonObject.put("list_index",listIndex);
            }
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * select_catelog_tab with only the tab name and store id. There is no tab index or area id.
     */
    public static void trackCatalogTab(String tabName,String storeId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("tab_name",tabName);
            jsonObject.put("store_id",storeId);
            getSdk().track("select_catelog_tab", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * pageName becomes the page id after parseSourceId.
     */
    public static void trackEventChain(String pageName, String pointName, String pointId, String subPageId, String businessState, String tabName, String contentName){

        // parseSourceId rewrites the static pageId and subSource. For trackEventDefault's "10101",
        // pageId becomes "10101" and subSource becomes "".
        YjReportEvent.others().withPageId(parseSourceId(pageName)).withPointName(pointName).withPointId(pointId).withSubPageId(subPageId).withBusinessState(businessState).withTabName(tabName).withContentName(contentName).send();
    }

    /**
     * All ten values are strings sent as given, so the durations and the start and end dates carry
     * the caller's format.
     */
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
            getSdk().track("exposure", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * store_id gets a "STORE_" prefix, so storeId "42" is sent as "STORE_42".
     */
    public static void trackOperationStore(String operationName,String storeId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("operation_name",operationName);
            jsonObject.put("store_id","STORE_" + storeId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * As trackOperationContent, plus the int consumerId under the camelCase key consumerId.
     */
    public static void trackOperationConsumer(String contentId, String listIndex, String operationName, String operationParam, int consumerId){
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("content_id",contentId);
            jsonObject.put("content_type",getValueByKey(contentId));
            jsonObject.put("operation_name",operationName);
            jsonObject.put("operation_param",operationParam);
            jsonObject.put("consumerId",consumerId);
            if(!TextUtils.equals("0",contentId)){
                jsonObject.put("list_index",listIndex);
            }
            getSdk().track("others", jsonObject);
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
        // Static pageId, with store_id sent without a prefix, unlike trackOperationStore.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("operation_name",operationName);
            jsonObject.put("store_id",storeId);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * contentType is the key whose value equals itemId, with totalNum appended; with no match,
     * totalNum 5 gives "5". count 0 sends banner_index "1". The derived string fills the contentId
     * slot and itemId fills the contentType slot.
     */
    public static void trackBannerClickForItem(int count, int totalNum, String itemId){
        String contentType = getKeyByValue(itemId);
        contentType += totalNum;
        trackBannerClickDetail(pageId, "", "", String.valueOf(count + 1), contentType, itemId, "");
    }

    /**
     * Sent under the fixed page "80084". There is no try/catch, so an exception from the builder
     * reaches the caller.
     */
    public static void trackEventWithCode(String pointName, String pointId, String contentType, String itemId, String index) {
        YjReportEvent.exposure()
                .withPageId("80084")
                .withPointName(pointName)
                .withPointId(pointId)
                .withContentType(contentType)
                .withItemId(itemId)
                .withIndex(index)
                .send();
    }
    //参与商品活动
    public static void trackParticipate(String contentType, String contentId, String itemId, String activityId,String participateUserId,int index) {
        // Fixed page "80240" and point "22582". participate_user_id is the caller's value and
        // replaces the one that fillCommonParams set.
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
            jsonObject.put("index",index+"");
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //直播搜索采集
    public static void trackSearchLive(String pageId, String pointId, String pointName, String contentId, String searchWord, String channelName, String consumerId,String liveId,String businessState) {
        // consumer_id and live_id are written only when non-empty. business_state is always
        // written.
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id",pageId);
            jsonObject.put("point_id",pointId);
            jsonObject.put("point_name",pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("search_word",searchWord);
            jsonObject.put("channel_name", channelName);
            if (!TextUtils.isEmpty(consumerId)) {
                jsonObject.put("consumer_id", consumerId);
            }
            if (!TextUtils.isEmpty(liveId)) {
                jsonObject.put("live_id", liveId);
            }
            jsonObject.put("business_state",businessState);
            getSdk().track("others", jsonObject);
            flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static pageId, with no area or tab. The three values are sent as given.
     */
    public static void trackSharePageSimple(String contentType, String contentId, String shareMethod) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("share_method", shareMethod);
            getSdk().track("share_page", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * click_banner with the static pageId. contentType is the caller's and is not derived.
     */
    public static void trackClickBanner(String contentId, String contentType) {
        try{
            JSONObject jsonObject = new JSONObject();
            addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            getSdk().track("click_banner", jsonObject);
            flushTrack(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /*
    * Facade to track
    */


    public static void trackCustomEvent(String pageId, String eventId) {
        // pageId goes through parseSourceId, which also rewrites the static pageId and subSource.
        // eventId is sent as the point id.
        YjReportEvent.others()
                .withPageId(YJReportTrack.parseSourceId(pageId))
                .withPointId(eventId)
                .send();
    }

    /**
     * Sent through trackAreaOperationRecord, so area_id, operation_param, tab_name and list_index
     * go out as empty strings.
     */
    public static void trackOperation(String operationName) {
        trackAreaOperationRecord(pageId, "", operationName, "", "", "");
    }

    /**
     * Uses the static pageId. The other five values pass through unchanged.
     */
    public static void trackOperationWithParams(String areaId, String operationName, String operationParam, String tabName,
                                                String listIndex) {
        trackAreaOperationRecord(pageId, areaId, operationName,
                operationParam, tabName,
                listIndex);
    }

    /**
     * A null listId means list_id is omitted.
     */
    public static void trackListExposure(String entrance, String listName, String startIndex,
                                         String contentIds) {
        trackListExposureDetail(entrance, null, listName, startIndex, contentIds);
    }

    /**
     * pageId is the last parameter here.
     */
    public static void trackPointOperation(String operationName, String pointId, String pointName,
                                           String pageId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("operation_name", operationName);
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null tabName leaves tab_name out. isGoTop acts as the primary flag for identity_type.
     */
    public static void trackTabLoad(String pageId, boolean isGoTop) {
        trackTabLoad(pageId, isGoTop, null);
    }

    /** A goods row of an order tapped: the order's status as the tab, the row's 1-based position and item. */
    public static void trackOrderClick(String orderStatus, String areaId, String position, String itemId) {
        // itemId is sent both as enterance_content_id and item_id. orderStatus becomes
        // enterance_tab_name, and position becomes enterance_index.
        trackEnterItem(pageId, areaId, "", "", itemId, orderStatus, "", position, itemId, "");
    }

    /** A page's action button tapped, with what it acted on and the button's state. */
    public static void reportNewActionEvent(String pageId, String pointName, String pointId, String contentName,
                                            String contentId, String state, String param) {
        // state is sent under content_type and param under item_id.
        trackClickContentWithType(pageId, pointId, pointName, contentName, state, contentId, param);
    }

    /** A goods item of a list tapped: the list's area (spm), its tab, the item's name, 1-based position and id. */
    public static void reportItemClick(String pageId, String pointId, String pointName, String areaId, String tabName,
                                       String itemName, String position, String itemId, String param) {
        // pointId becomes enterance_type, itemName enterance_content, itemId both
        // enterance_content_id and item_id, tabName enterance_tab_name, pointName
        // enterance_list_name and position enterance_index.
        trackEnterItem(pageId, areaId, pointId, itemName, itemId, tabName, pointName, position, itemId, param);
    }

    /** A share channel picked for a list's goods (areaId: the list's spm). */
    public static void reportShareType(String pageId, String contentType, String shareMethod, String areaId) {
        // content_id and tab_name are sent empty.
        trackSharePageArea(pageId, areaId, shareMethod, contentType, "", "");
    }

    /**
     * name is sent as subject_id and platformName as share_method, with an empty param.
     */
    public static void trackShare(String name, String platformName) {
        trackSubjectShare(pageId, name, platformName, "");
    }

    /**
     * Caller page and area. tab_name and list_index are empty.
     */
    public static void trackOperationDetail(String pageId, String areaId, String operationName,
                                            String operationParam) {
        trackAreaOperationRecord(pageId, areaId, operationName, operationParam, "", "");
    }

    /**
     * Uses the static pageId. tab_name and list_index are empty.
     */
    public static void trackAreaOperation(String areaId, String operationName, String operationParam) {
        trackAreaOperationRecord(pageId, areaId, operationName,
                operationParam, "", "");
    }

    /**
     * Static pageId and an empty area. The times id, name and share method are forwarded.
     */
    public static void trackTimesShare(String timesId, String timesName, String shareMethod) {
        trackActivityTimesShare(pageId, "", timesId, timesName, shareMethod);
    }

    /**
     * Same effect as trackPageOperationName.
     */
    public static void trackPageOperation(String pageId, String operationName) {
        trackAreaOperationRecord(pageId, "",
                operationName, "",
                "", "");
    }

    /**
     * page_id "10001" and area_id "10001.1" are fixed strings written directly, without
     * buildAreaId.
     */
    public static void trackOthersOperation(String tag, String operationName, String operationParam) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10001");
            jsonObject.put("area_id","10001.1");
            jsonObject.put("operation_name", operationName);
            jsonObject.put("operation_param", operationParam);
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared builder for the operation wrappers. Only areaId is rewritten, by buildAreaId
     * against the static pageId.
     */
    public static void trackAreaOperationRecord(String pageId, String areaId, String operationName,
                                                String operationParam, String tabName,
                                                String listIndex) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", YJReportTrack.buildAreaId(areaId));
            jsonObject.put("operation_name", operationName);
            jsonObject.put("operation_param", operationParam);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("list_index", listIndex);
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload with an empty param, which is sent as an empty string.
     */
    public static void trackFloatLoadDefault(String floatName) {
        trackFloatLoad(pageId, "" , floatName , "");
    }

    /**
     * The shared click_banner builder. The area prefix comes from the static pageId.
     */
    public static void trackBannerClickDetail(String pageId, String areaId, String bannerId,
                                              String bannerIndex, String contentId,
                                              String contentType, String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", YJReportTrack.buildAreaId(areaId));
            jsonObject.put("banner_id", bannerId);
            jsonObject.put("banner_index", bannerIndex);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("param", param);
            YJReportTrack.getSdk().track("click_banner", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * content_type comes from contentId's prefix. A null contentId throws inside the try.
     */
    public static void trackBannerClick2(String bannerName, String bannerIndex,
                                         String contentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("banner_name", bannerName);
            jsonObject.put("banner_index", bannerIndex);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", getValueByKey(contentId));
            YJReportTrack.getSdk().track("click_banner", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * contentId must be non-null, because getValueByKey runs outside any try.
     */
    public static void trackBannerArea(String areaId, String bannerId, String bannerIndex,
                                       String contentId, String param) {
        trackBannerClickDetail(pageId, areaId, bannerId, bannerIndex, contentId,
                getValueByKey(contentId), param);
    }

    /**
     * No page id is set; only the page name is. source and abtest come from the caller.
     */
    public static void trackFootprintPageExposure(String source, String abtest) {
        YjReportEvent.exposure()
                .withPointId("20704")
                .withAbTestId(abtest)
                .withPointName("足迹页面曝光")
                .withPageName("足迹列表页")
                .putValue("source", source)
                .withBtnName("btn_足迹页面曝光")
                .send();
    }

    /**
     * sid is an int under the extra key sid. action and sPointId are extra keys too.
     */
    public static void trackRecommendExposure(int sid, String source, String action, String abtest,
                                              String sPointId) {
        YjReportEvent.exposure().withPointName("推荐商品曝光")
                .withPageId("10274")
                .withPointId("20772")
                .putValue("sid", sid)
                .withPageName("足迹列表页")
                .putValue("action", action)
                .putValue("s_point_id", sPointId)
                .withAbTestId(abtest)
                .putValue("source", source)
                .withBtnName("btn_为你推荐曝光")
                .send();
    }

    /**
     * Entrances starting with "cat" or "CAT" go to cat_id, and the rest to exposure_entrance_name.
     * A null entrance drops the event. flushTrack runs before track, so the payload is logged even
     * if getSdk() returns null.
     */
    public static void trackListExposureDetail(String entrance, String listId, String listName,
                                               String startIndex, String contentIds) {
        try {
            // Null or empty contentIds send nothing.
            if (TextUtils.isEmpty(contentIds)) {
                return;
            }
            // drop a leading comma
            if (contentIds.startsWith(",")) {
                // Only one leading comma is removed, so ",1,2" becomes "1,2" and ",,1" becomes
                // ",1".
                contentIds = contentIds.substring(1, contentIds.length());
            }

            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);

            jsonObject.put("page_id", pageId);
            if (entrance.startsWith("cat") || entrance.startsWith("CAT")) {
                jsonObject.put("cat_id", entrance);
            } else {
                jsonObject.put("exposure_entrance_name", entrance);
            }
            if (!TextUtils.isEmpty(listId)) {
                jsonObject.put("list_id", listId);
            }
            jsonObject.put("list_name", listName);
            jsonObject.put("start_index", startIndex);
            jsonObject.put("content_ids", contentIds);
            YJReportTrack.flushTrack(jsonObject);
            YJReportTrack.getSdk().track("exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null pageId sends nothing. isTop is fillCommonParams' primary flag. A pageId
     * containing '-' is cut to its second piece, so "tab-10001" becomes "10001". parseSourceId is
     * not called, so the static fields are untouched.
     */
    public static void trackTabLoad(String pageId, boolean isTop, String tabName) {
        try {
            if (TextUtils.isEmpty(pageId) == false) {
                JSONObject jsonObject = new JSONObject();
                fillCommonParams(jsonObject, isTop);
                try {
                    // keep only the part after the '-'
                    if (pageId.contains("-")) {
                        // For "abc-", split yields one piece and [1] throws. The inner catch keeps
                        // the original pageId, and the event is still sent.
                        pageId = pageId.split("-")[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put("page_id", pageId);
                if (TextUtils.isEmpty(tabName) == false) {
                    jsonObject.put("tab_name", tabName);
                }
                YJReportTrack.getSdk().track("tab_load", jsonObject);
                YJReportTrack.flushTrack(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * content_type comes from contentId's prefix, inside the try.
     */
    public static void trackContentOperation(String contentId, String operationName) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", YJReportTrack.getValueByKey(contentId));
            jsonObject.put("operation_name", operationName);
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subject_share. All four values are sent as given.
     */
    public static void trackSubjectShare(String pageId, String subjectId, String shareMethod,
                                         String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("subject_id", subjectId);
            jsonObject.put("share_method", shareMethod);
            jsonObject.put("param", param);
            YJReportTrack.getSdk().track("subject_share", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caller page and operation only. All other operation keys are empty.
     */
    public static void trackPageOperationName(String pageId, String operationName) {
        trackAreaOperationRecord(pageId, "",
                operationName, "",
                "", "");
    }

    /**
     * operationName comes first and pageId second. No area or tab keys are sent.
     */
    public static void trackPageOperationDetail(String operationName,String pageId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("operation_name", operationName);
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * times_share, with the area id rewritten by buildAreaId.
     */
    public static void trackActivityTimesShare(String pageId, String areaId, String timesId,
                                               String timesName, String shareMethod) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", YJReportTrack.buildAreaId(areaId));
            jsonObject.put("activity_times_id", timesId);
            jsonObject.put("activity_times_name", timesName);
            jsonObject.put("share_method", shareMethod);
            YJReportTrack.getSdk().track("times_share", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackOperation(String operationName, String operationParam) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("operation_name", operationName);
            // A null operationParam leaves operation_param out. This overload sends only page_id,
            // operation_name and operation_param. trackOperation(String) goes through
            // trackAreaOperationRecord and also fills area_id, tab_name and list_index.
            if (operationParam != null) {
                jsonObject.put("operation_param", operationParam);
            }
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed page "80240". index becomes text, and the other ids stay ints.
     */
    public static void trackItemOthersClick(String pointId, int contentType,
                                            int itemId, int contentId, int index) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", pointId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * clickState becomes text, like index.
     */
    public static void trackItemClickState(String pointId, int contentType, int itemId,
                                           int contentId, int index, int clickState) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", pointId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            jsonObject.put("click_state", clickState + "");
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fixed page "80240" and point "22314". index becomes text.
     */
    public static void trackItemContentExposure(int contentType, int itemId, int contentId, int index) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", "22314");
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            YJReportTrack.getSdk().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like trackContentExposure, but with the caller's page and point.
     */
    public static void trackComponentExposure(String pageId,
                                              String pointId, int contentType, int contentId, int index,
                                              long startTime,
                                              long endTime, long browseTime, int componentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index + "");
            jsonObject.put("start_time", startTime + "");
            jsonObject.put("end_time", endTime + "");
            jsonObject.put("browse_time", browseTime + "");
            jsonObject.put("component_name", "1");
            jsonObject.put("component_id", componentId + "");
            YJReportTrack.getSdk().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The component_name "0" form, with caller page and point.
     */
    public static void trackExposureWithComponent0(String pageId,
                                                   String pointId, int contentType, int contentId, int index, long startTime,
                                                   long endTime, long browseTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", index + "");
            jsonObject.put("start_time", startTime + "");
            jsonObject.put("end_time", endTime + "");
            jsonObject.put("browse_time", browseTime + "");
            jsonObject.put("component_name", "0");
            YJReportTrack.getSdk().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * info must be non-null. Its entries are copied after the fixed keys and can replace them.
     */
    public static void trackChannelClick(String pageId,
                                         String pointId, String pointName, Map<String, String> info) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name", "acmeapp");
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            for (Map.Entry<String, String> entry : info.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            YJReportTrack.getSdk().track("click_list", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A consumerId or liveId of 0 is treated as absent and left out. businessState is always sent
     * as an int.
     */
    public static void trackSearchClick(String pageId, String pointId, String pointName,
                                        String contentId, String searchWord, String channelName, int consumerId, int liveId,
                                        int businessState) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("content_id", contentId);
            jsonObject.put("search_word", searchWord);
            jsonObject.put("channel_name", channelName);
            jsonObject.put("business_state", businessState);
            if (consumerId != 0) {
                jsonObject.put("consumer_id", consumerId);
            }
            if (liveId != 0) {
                jsonObject.put("live_id", liveId);
            }
            YJReportTrack.getSdk().track("click_list", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * source_content_id stays an int here.
     */
    public static void trackItemExposure(int contentType, int itemId, int contentId, int index, int sourceContentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80241");
            jsonObject.put("point_id", "22305");
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            jsonObject.put("source_content_id", sourceContentId);
            YJReportTrack.getSdk().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fixed page "10270". index and source_content_id become text.
     */
    public static void trackOthersSource(String pointId, int contentType, int itemId,
                                         int contentId, int index, int sourceContentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10270");
            jsonObject.put("point_id", pointId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            jsonObject.put("source_content_id", sourceContentId + "");
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Page "10270". clickState becomes text as well.
     */
    public static void trackItemClickSource(String pointId,
                                            int contentType, int itemId, int contentId, int index, int sourceContentId,
                                            int clickState) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10270");
            jsonObject.put("point_id", pointId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            jsonObject.put("source_content_id", sourceContentId + "");
            jsonObject.put("click_state", clickState + "");
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fixed page "80240", sent as click_list.
     */
    public static void trackListClick(String pointId, int contentType,
                                      int itemId, int contentId, int index) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", pointId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            YJReportTrack.getSdk().track("click_list", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fixed page "80194" and point "21685". sub_tab_name is always written.
     */
    public static void trackSubTabExposure(String itemId, int index, String subTabName,
                                           String contentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80194");
            jsonObject.put("point_id", "21685");
            // A null or empty itemId leaves item_id out.
            if (!TextUtils.isEmpty(itemId)) {
                jsonObject.put("item_id", itemId);
            }
            jsonObject.put("sub_tab_name", subTabName);
            jsonObject.put("index", index + "");
            jsonObject.put("content_id", contentId);
            YJReportTrack.getSdk().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed page "80241", sent as others.
     */
    public static void trackOthersSource80241(String pointId,
                                           int contentType, int itemId, int contentId, int index, int sourceContentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80241");
            jsonObject.put("point_id", pointId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            jsonObject.put("source_content_id", sourceContentId + "");
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing is sent for null or empty contentIds. flushTrack runs before track. tab_name is
     * written only when non-empty.
     */
    public static void trackContentIdsExposure(String tabName, String contentIds) {
        if (!TextUtils.isEmpty(contentIds)) {
            try {
                // drop a leading comma
                if (contentIds.startsWith(",")) {
                    contentIds = contentIds.substring(1, contentIds.length());
                }
                JSONObject jsonObject = new JSONObject();
                YJReportTrack.addIdentityParams(jsonObject);
                jsonObject.put("page_id", pageId);
                if (!TextUtils.isEmpty(tabName)) {
                    jsonObject.put("tab_name", tabName);
                }
                jsonObject.put("content_ids", contentIds);
                YJReportTrack.flushTrack(jsonObject);
                YJReportTrack.getSdk().track("exposure", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Page "80241". clickState and index become text.
     */
    public static void trackSourceClickState(String pointId, int contentType, int itemId,
                                             int contentId, int index, int sourceContentId, int clickState) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80241");
            jsonObject.put("point_id", pointId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("index", index + "");
            jsonObject.put("source_content_id", sourceContentId + "");
            jsonObject.put("click_state", clickState + "");
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Five strings sent as given under others.
     */
    public static void trackPointDetail(String pageId, String pointId,
                                        String pointName, String tabName, String contentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("content_id", contentId);
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static pageId. operation_param is always written, even when empty.
     */
    public static void trackStoreOperation(String operationName, String storeId,
                                           String operationParam) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("operation_name", operationName);
            jsonObject.put("store_id", storeId);
            jsonObject.put("operation_param", operationParam);
            YJReportTrack.getSdk().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** trackBannerClick2 for a home module that names its kind (HomeRubiksCubeAdapter's old report path). */
    public static void trackModuleClick(String moduleName, String index, String contentId, String moduleType) {
        // The same keys as trackBannerClick2 plus module_type. contentId is read by getValueByKey
        // inside the try.
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("banner_name", moduleName);
            jsonObject.put("banner_index", index);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", getValueByKey(contentId));
            jsonObject.put("module_type", moduleType);
            YJReportTrack.getSdk().track("click_banner", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
