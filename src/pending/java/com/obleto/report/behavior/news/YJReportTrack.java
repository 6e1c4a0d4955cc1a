package com.obleto.report.behavior.news;

import android.text.TextUtils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Static entry points for analytics reporting. Each method builds one JSONObject of event
 * properties, hands it to the ThinkingAnalyticsSDK instance from hasSpecialService(), then passes
 * the same object to flushTrack. Failures are never thrown back to the caller. Any exception
 * inside a method's try block is handed to TryCatchAspect with that method's own
 * JoinPoint.StaticPart, its stack trace is printed, and the call returns normally.
 */
public class YJReportTrack {

    //声明切点参数
    public static JoinPoint.StaticPart catchPoint1;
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
     * This is the only non-StaticPart field in the block; nothing in this file reads or writes it.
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
    /**
     * 用于保存页面id
     */
    public static volatile String pageId;
    /**
     * Read by setMaxMoreService as the page_load content_id. It is volatile, so a value written on
     * one thread is seen by reporting calls on another.
     */
    public static volatile String subSource;
    public static volatile String primaryCode;
    public static volatile String extraId;

    static {
        // This must run before any catch block uses a StaticPart. Factory.makeJP would otherwise
        // get a null static part while an exception is already being handled.
        initCatchPoints();
        // These start out non-null, so "page_id" and "content_id" are present even before any page
        // sets them. org.json drops a key whose value is null.
        pageId = "";
        subSource = "";
        // The identifiers start as the text "0", unlike pageId and subSource, which start empty.
        primaryCode = "0";
        extraId = "0";
    }

    /**
     * Sends click_list with the current static pageId. tbName goes into "store_id" and listIndex
     * is sent unchanged, with no +1 shift.
     */
    public static void parseMoreService(int listIndex, String tbName) {
        try {
            JSONObject simpleParseMoneyParams = new JSONObject();
            // Identity properties go in first, so any fixed key put below replaces a key of the
            // same name. JSONObject.put overwrites existing mappings.
            addIdentityParams(simpleParseMoneyParams);
            simpleParseMoneyParams.put("page_id", pageId);
            simpleParseMoneyParams.put("list_index", listIndex);
            simpleParseMoneyParams.put("store_id", tbName);
            // A null from hasSpecialService() causes a NullPointerException here. The catch below
            // absorbs it, and flushTrack is then skipped for this event.
            YJReportTrack.hasSpecialService().track("click_list", simpleParseMoneyParams);

            // flushTrack always receives the same object that was just tracked, after the SDK
            // call.
            YJReportTrack.flushTrack(simpleParseMoneyParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(contentTypePoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }


    /**
     * 当前页面浮层加载上报
     */
    public static void loadEntrances(String listText, String inService) {
        // The float is reported against whatever page last set the static pageId, with an empty
        // float_id.
        loadHeadInfo(pageId, "", listText, inService);
    }

    /**
     * 推荐页操作上报
     */
    public static void getAbTestId(String mService, String trackId, String inService, String listText, String declValue, String index) {
        try {
            JSONObject focusContentClickParams = new JSONObject();
            addIdentityParams(focusContentClickParams);
            // page_id is sent as a JSON number here and in the other fixed-page methods. Methods
            // that use pageId send it as a string.
            focusContentClickParams.put("page_id", 10267);
            focusContentClickParams.put("channel_id", 1);
            focusContentClickParams.put("channel_name", "卖家版");
            focusContentClickParams.put("page_name", "推荐页");
            focusContentClickParams.put("operation_name", mService);
            focusContentClickParams.put("event_name_ch", trackId);
            focusContentClickParams.put("rec_id", inService);
            // Duration values are sent exactly as the caller formatted them, as strings. Nothing
            // here parses or validates them.
            focusContentClickParams.put("browsing_duration", listText);
            focusContentClickParams.put("consumer_id", declValue);
            focusContentClickParams.put("rec_duration", index);
            YJReportTrack.hasSpecialService().track("others", focusContentClickParams);

            YJReportTrack.flushTrack(focusContentClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(abTestOthersPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 店铺相关操作上报
     *
     * @param inService 页面来源
     */
    public static void setInvite(String inService, String trackId, String tbName) {
        try {
            JSONObject joinTeamParams = new JSONObject();
            addIdentityParams(joinTeamParams);
            // The page id comes from parseSourceId(inService), not from the static pageId. If it
            // returns null, org.json leaves "page_id" out of the payload.
            joinTeamParams.put("page_id", parseSourceId(inService));
            joinTeamParams.put("operation_name", trackId);
            joinTeamParams.put("store_id", tbName);
            YJReportTrack.hasSpecialService().track("others", joinTeamParams);

            YJReportTrack.flushTrack(joinTeamParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(invitePoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 商品相似商品点击
     */
    public static void trackSimilarItemClick(int contentId, int index) {
        // The index here is sent exactly as passed. trackSimilarItemExposure and banners add 1 to
        // theirs, so callers must not pre-shift it.
        try {
            JSONObject productDetailsCGoodsClickParams = new JSONObject();
            addIdentityParams(productDetailsCGoodsClickParams);

            productDetailsCGoodsClickParams.put("page_id", 10274);
            productDetailsCGoodsClickParams.put("point_id", 20538);
            productDetailsCGoodsClickParams.put("content_id", contentId);
            productDetailsCGoodsClickParams.put("index", index);
            productDetailsCGoodsClickParams.put("point_name", "商品相似商品点击");

            YJReportTrack.hasSpecialService().track("others", productDetailsCGoodsClickParams);

            YJReportTrack.flushTrack(productDetailsCGoodsClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(similarItemClickPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 列表点击上报
     *
     * @param index     第几个，从0开始
     * @param inService 内容id
     */
    public static void banners(int index, String inService, String onService, String channelName) {
        // Converts the 0-based position to the 1-based list_index the event carries. For example,
        // index 0 is sent as "1". Area, tab id and tab name are sent empty.
        onNetworkError(pageId, "", "", "", String.valueOf(index + 1), inService, onService, channelName);
    }

    /**
     * 浮层加载上报
     */
    public static void loadHeadInfo(String id, String name, String triggerItemId, String self) {
        // Any string argument that is null is left out of the payload entirely. JSONObject.put
        // with a null value removes the key rather than storing JSON null.
        try {
            JSONObject simpleContentClickParams = new JSONObject();
            addIdentityParams(simpleContentClickParams);
            simpleContentClickParams.put("page_id", id);
            simpleContentClickParams.put("float_id", name);
            simpleContentClickParams.put("float_name", triggerItemId);
            simpleContentClickParams.put("param", self);
            YJReportTrack.hasSpecialService().track("float_load", simpleContentClickParams);

            YJReportTrack.flushTrack(simpleContentClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(applyShoppeDefaultPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 关注列表操作上报
     */
    public static void loadActivityResources(String mService, String trackId, String inService, String listText) {
        try {
            JSONObject focusContentClickParams = new JSONObject();
            addIdentityParams(focusContentClickParams);
            focusContentClickParams.put("page_id", 10269);
            focusContentClickParams.put("channel_id", 1);
            focusContentClickParams.put("channel_name", "卖家版");
            focusContentClickParams.put("page_name", "关注列表");
            focusContentClickParams.put("operation_name", mService);
            focusContentClickParams.put("event_name_ch", trackId);
            focusContentClickParams.put("rec_id", inService);
            focusContentClickParams.put("consumer_id", listText);
            YJReportTrack.hasSpecialService().track("others", focusContentClickParams);

            YJReportTrack.flushTrack(focusContentClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(activityResourcesPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * Reported through YjReportEvent's builder rather than the JSONObject path, so the try/catch
     * handling in this class does not apply.
     */
    public static void setInvite2022(String operationName, String contentDesc) {
        YjReportEvent.v0()
                .A0(operationName)
                .C0(contentDesc)
                .a1();
    }

    /**
     * 相似商品下拉加载
     *
     * @param index    位置，从0开始
     * @param listText 子页面id，为空时不上报
     */
    public static void trackSimilarItemExposure(int inService, String onService, int index, String listText) {
        // inService is sent as an int under "source_content_id", while the content id onService is
        // sent as a string.
        try {
            JSONObject productDetailsCGoodsExposureParams = new JSONObject();
            addIdentityParams(productDetailsCGoodsExposureParams);
            productDetailsCGoodsExposureParams.put("page_id", 80041);
            productDetailsCGoodsExposureParams.put("point_id", 20541);
            productDetailsCGoodsExposureParams.put("source_content_id", inService);
            // TextUtils.isEmpty is true for both null and "", so in either case the key is omitted
            // instead of being sent blank.
            if (!TextUtils.isEmpty(listText)) {
                productDetailsCGoodsExposureParams.put("sub_page_id", listText);
            }

            productDetailsCGoodsExposureParams.put("content_id", onService);
            // Shifted to 1-based. The first loaded item, index 0, is reported as 1.
            productDetailsCGoodsExposureParams.put("index", index + 1);
            productDetailsCGoodsExposureParams.put("point_name", "相似商品下拉加载");

            YJReportTrack.hasSpecialService().track("exposure", productDetailsCGoodsExposureParams);

            YJReportTrack.flushTrack(productDetailsCGoodsExposureParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(similarItemExposurePoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 足迹页进入商详
     */
    public static void joinPointParseMoney(String listText, int listIndex, int itemIndex, String toolId) {
        // listIndex is appended as decimal text to YJPID.PREFIX_ITEM's key. For example, index 3
        // becomes that key followed by "3".
        YjReportEvent.n0()
                .b(toolId)
                .L0("20705")
                .F0("10274")
                .M0("足迹页进入商详")
                .e0(listText)
                .W(YJPID.PREFIX_ITEM.getKey() + listIndex)
                .d0(itemIndex)
                .a1();
    }

    /**
     * 关注达人上报（当前页面）
     */
    public static void getWeworkResource(String declValue, String index, String buttonCt, String index2) {
        // Uses the static pageId captured at call time. If another thread changes it mid-call, the
        // event goes to the newer page.
        loadYieldStat(pageId, declValue, index, buttonCt, index2);
    }

    /**
     * The same keys as trackBrandCenterEvent, but with the last two arguments swapped. Here toolId
     * fills rec_id and buttonCt fills consumer_id.
     */
    public static void trackBrandCenterOthers(String mService, String trackId, String buttonCt, String toolId) {
        try {
            JSONObject brandCenterClickParams = new JSONObject();
            addIdentityParams(brandCenterClickParams);
            brandCenterClickParams.put("page_id", 10289);
            brandCenterClickParams.put("channel_id", 1);
            brandCenterClickParams.put("channel_name", "卖家版");
            brandCenterClickParams.put("page_name", "品牌号个人中心");
            brandCenterClickParams.put("operation_name", mService);
            brandCenterClickParams.put("event_name_ch", trackId);
            brandCenterClickParams.put("rec_id", toolId);
            brandCenterClickParams.put("consumer_id", buttonCt);
            YJReportTrack.hasSpecialService().track("others", brandCenterClickParams);

            YJReportTrack.flushTrack(brandCenterClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(brandCenterOthersPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * Equivalent to setMaxMoreService(pageSource, null, true). No "param" key is added.
     */
    public static void setLeader(String pageSource) {
        setMaxTool(pageSource, true);
    }

    /**
     * 商品分享上报
     */
    public static void trackItemShare(int itemId, String itemName) {
        try {
            JSONObject itemShareParams = new JSONObject();
            addIdentityParams(itemShareParams);
            itemShareParams.put("page_id", 10001);
            itemShareParams.put("item_id", itemId);
            itemShareParams.put("item_name", itemName);
            itemShareParams.put("share_method", "发圈素材");
            YJReportTrack.hasSpecialService().track("item_share", itemShareParams);

            YJReportTrack.flushTrack(itemShareParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(itemSharePoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 列表点击上报（当前页面，内容类型由内容id得出）
     */
    public static void getSkinInfo(String inService, String onService, String listText, String declValue) {
        // The content type is derived by getValueByKey from the content id listText. onService
        // lands in list_index.
        onNetworkError(pageId, inService, "", "", onService, listText, getValueByKey(listText), declValue);
    }

    /**
     * 关注达人上报
     */
    public static void loadYieldStat(String pageId, String inService, String listText, String declValue, String onService) {
        // The parameter pageId shadows the static field, so the caller's value is used, not the
        // current page.
        try {
            JSONObject tutorClickNewParams = new JSONObject();
            addIdentityParams(tutorClickNewParams);
            tutorClickNewParams.put("page_id", pageId);
            // The raw area value goes through buildAreaId. Only its result is stored under
            // "area_id".
            tutorClickNewParams.put("area_id", buildAreaId(inService));
            tutorClickNewParams.put("tab_name", listText);
            tutorClickNewParams.put("list_index", declValue);
            tutorClickNewParams.put("owner_id", onService);
            YJReportTrack.hasSpecialService().track("follow_talent", tutorClickNewParams);

            YJReportTrack.flushTrack(tutorClickNewParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(yieldStatPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 品牌号个人中心操作上报
     */
    public static void trackBrandCenterEvent(String mService, String trackId, String buttonCt, String dualRowLayout) {
        try {
            JSONObject brandCenterClickParams = new JSONObject();
            addIdentityParams(brandCenterClickParams);
            brandCenterClickParams.put("page_id", 10289);
            brandCenterClickParams.put("channel_id", 1);
            brandCenterClickParams.put("channel_name", "卖家版");
            brandCenterClickParams.put("page_name", "品牌号个人中心");
            brandCenterClickParams.put("operation_name", mService);
            brandCenterClickParams.put("event_name_ch", trackId);
            brandCenterClickParams.put("rec_id", buttonCt);
            brandCenterClickParams.put("consumer_id", dualRowLayout);
            YJReportTrack.hasSpecialService().track("others", brandCenterClickParams);

            YJReportTrack.flushTrack(brandCenterClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(brandCenterEventPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    public static void setReachedEnd(String inService, String triggerItemId, Map<String, Object> join) {
        parseSourceId(inService);
        YjReportEvent.w0()
                .L0(triggerItemId)
                .R0(join)
                .a1();
    }

    /***
     * ---- 相似荐品详情页  ----
     * 原始商品点击
     * **/
    public static void trackOriginalItemClick(int contentId) {
        try {
            JSONObject productDetailsOGoodsClickParams = new JSONObject();
            addIdentityParams(productDetailsOGoodsClickParams);
            productDetailsOGoodsClickParams.put("page_id", pageId);
            productDetailsOGoodsClickParams.put("point_id", 20539);
            productDetailsOGoodsClickParams.put("content_id", contentId);
            productDetailsOGoodsClickParams.put("point_name", "原始商品点击");
            YJReportTrack.hasSpecialService().track("others", productDetailsOGoodsClickParams);

            YJReportTrack.flushTrack(productDetailsOGoodsClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(originalItemClickPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 列表点击上报（当前页面，内容类型由内容id得出）
     */
    public static void getOrderTips(String inService, String onService, String listText, String declValue, String onService1, String isGrey) {
        // Same as getSkinInfo but with tab id and tab name filled. The content type is derived
        // from onService1.
        onNetworkError(pageId, inService, onService, listText, declValue, onService1, getValueByKey(onService1), isGrey);
    }

    /**
     * 其他事件上报
     */
    public static void loadFound(String pageId, String triggerItemId, String listText, String onService) {
        // The channel name text here differs from the fixed-page methods, which send "卖家版".
        try {
            JSONObject launchParams = new JSONObject();
            addIdentityParams(launchParams);
            launchParams.put("page_id", pageId);
            launchParams.put("channel_id", 1);
            launchParams.put("channel_name", "星河app");
            launchParams.put("point_id", triggerItemId);
            launchParams.put("content_id", onService);
            launchParams.put("point_name", listText);
            YJReportTrack.hasSpecialService().track("others", launchParams);

            YJReportTrack.flushTrack(launchParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(foundPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    public static void trackPointItem(String pageId, String pointId, String contentId, String pointName) {
        try {
            JSONObject pointClickParams = new JSONObject();
            addIdentityParams(pointClickParams);
            pointClickParams.put("page_id", pageId);
            pointClickParams.put("point_id", pointId);
            pointClickParams.put("content_id", contentId);
            pointClickParams.put("item_id", pointName);
            YJReportTrack.hasSpecialService().track("others", pointClickParams);

            YJReportTrack.flushTrack(pointClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(pointItemPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * Sends page_load only when parseSourceId gives a non-empty id. A null or empty result skips
     * both tracking and flushing.
     */
    public static void setMaxMoreService(String pageSource, String triggerItemId, boolean serviceId) {
        try {
            if (!TextUtils.isEmpty(parseSourceId(pageSource))) {
                JSONObject josonObject = new JSONObject();
                // The object returned by fillCommonParams replaces the fresh one, so keys must be
                // added to that return value, not the original.
                josonObject = fillCommonParams(josonObject, serviceId);
                // The local pageId starts as the raw source. It stays that way only if the second
                // parseSourceId call below throws.
                String pageId = pageSource;
                // A failure here is reported under its own static part and does not abort the
                // event. The outer catch covers everything else.
                try {
                    pageId = parseSourceId(pageSource);
                } catch (Exception e) {
                    JoinPoint exception = Factory.makeJP(guideClickAltPoint, null, null, e);
                    TryCatchAspect.c().e(exception);
                    e.printStackTrace();
                }
                josonObject.put("page_id", pageId);
                // content_id comes from the shared static subSource, which starts as "" until
                // someone assigns it.
                josonObject.put("content_id", subSource);
                // Only null is filtered out. An empty triggerItemId is still sent as "param": "".
                if (triggerItemId != null) {
                    josonObject.put("param", triggerItemId);
                }
                // Unlike the other methods, a missing SDK instance skips only the track call.
                // flushTrack still runs with the built object.
                ThinkingAnalyticsSDK td = YJReportTrack.hasSpecialService();
                if (td != null) {
                    td.track("page_load", josonObject);
                }
                flushTrack(josonObject);
            }
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(addToCartAltPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 足迹的商品点击求补货上报
     */
    public static void trackItemReplenish(int toolId) {
        // The tool id is passed as an int, unlike the string ids used by joinPointParseMoney.
        YjReportEvent.v0()
                .M0("足迹的商品点击求补货")
                .L0("20782")
                .w(toolId)
                .a1();
    }

    /**
     * 列表点击上报
     */
    public static void onNetworkError(String pageId, String inService, String listText, String declValue, String onService, String buttonCt, String mService, String toolId) {
        // The shared click_list builder. Arguments map positionally: inService to area_id via
        // buildAreaId, listText to tab_id, declValue to tab_name, onService to list_index,
        // buttonCt to content_id, mService to content_type and toolId to param.
        try {
            JSONObject qualityClickParams = new JSONObject();
            addIdentityParams(qualityClickParams);
            qualityClickParams.put("page_id", pageId);
            qualityClickParams.put("area_id", buildAreaId(inService));
            qualityClickParams.put("tab_id", listText);
            qualityClickParams.put("tab_name", declValue);
            qualityClickParams.put("list_index", onService);
            qualityClickParams.put("content_id", buttonCt);
            qualityClickParams.put("content_type", mService);
            qualityClickParams.put("param", toolId);
            YJReportTrack.hasSpecialService().track("click_list", qualityClickParams);

            YJReportTrack.flushTrack(qualityClickParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(clickScrollDefaultPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * 按指定事件名上报打点
     *
     * @param eventName 事件名
     */
    public static void getCommunitySales(String eventName, String pageId, String triggerItemId, String listText, String mService, String actionName) {
        // The event name is chosen by the caller and is passed straight to track. A null or
        // invalid name is handled by the SDK, not here.
        try {
            JSONObject otherParams = new JSONObject();
            addIdentityParams(otherParams);
            otherParams.put("page_id", pageId);
            otherParams.put("point_id", triggerItemId);
            otherParams.put("point_name", listText);
            otherParams.put("content_id", mService);
            // actionName is stored under "index" as given, with no 1-based shift.
            otherParams.put("index", actionName);
            YJReportTrack.hasSpecialService().track(eventName, otherParams);

            YJReportTrack.flushTrack(otherParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(YJReportTrack.communitySalesPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }


    /**
     * 直播结束页操作上报
     */
    public static void trackLiveEnd(String formService, String byService, String contentText, String value, String onService, String declOperate) {
        // This event uses the camelCase keys consumerId, anchorId and focusState alongside
        // snake_case ones. Receivers must match these exact spellings.
        try {
            JSONObject liveEndParams = new JSONObject();
            addIdentityParams(liveEndParams);
            liveEndParams.put("page_id", 80067);
            liveEndParams.put("channel_name", "星河");
            liveEndParams.put("page_name", "直播结束");
            liveEndParams.put("operation_name", formService);
            liveEndParams.put("event_name_ch", byService);
            liveEndParams.put("consumerId", contentText);
            liveEndParams.put("anchorId", value);
            liveEndParams.put("live_id", onService);
            liveEndParams.put("focusState", declOperate);
            YJReportTrack.hasSpecialService().track("others", liveEndParams);

            YJReportTrack.flushTrack(liveEndParams);
        } catch (Exception e) {
            JoinPoint exception = Factory.makeJP(liveEndPoint, null, null, e);
            TryCatchAspect.c().e(exception);
            e.printStackTrace();
        }
    }

    /**
     * Convenience form with no trigger item. The flag is forwarded unchanged to fillCommonParams.
     */
    public static void setMaxTool(String pageSource, boolean bristoId) {
        setMaxMoreService(pageSource, null, bristoId);
    }

}
