/*
 * Builds the request and page URLs that the app sends to its servers, as static string helpers
 * that join IBaseUrl prefixes with paths and query text. Most builders end by calling
 * appendAppContVersion or appendAppCont, which add or overwrite the appCont parameter with the
 * value from Authentication; the first also adds strVersion. Other shared helpers add device and
 * session fields (commonQueryParams, buildUrl), the seller profit switch, the xinJiangVersion flag
 * and a timestamp, or rewrite the scheme and host to match the chosen environment. Query values
 * are concatenated as they are; only encodedCheckTicketUrl, appGlobalUrl and the risk-parameter
 * JSON encode their values.
 */
package com.obleto.prirarix.personalized.comm;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EncodeUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.bo.RegisterRiskParam;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.utils.MaxentPrintUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;
import com.obleto.report.user.MUserManagers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Holds only static members, so every builder reads the current login and preference state at the
 * moment it is called.
 */
public class BaseYJConstants {
    /**
     * Read once, when the class is initialised, and not final, so it keeps that first user id
     * until some code assigns it again.
     */
    public static int userId = BoHelp.getInstance().getUser_Id();
    /**
     * Final and built at class initialisation, so the shop-id suffix stays the one that was
     * current then, even if a different shop logs in later.
     */
    public static final String screenShareSwitchKey = "SWITCH_BUTTON_SCREEN_SHARE_FLAG" + Authentication.getInstance().getShopId();

    /**
     * Public mutable defaults; the shown builders never read these fields, so their values only
     * matter to code that shares them.
     */
    public static int defaultVersion = 19;
    public static String vipTag = "VIP";
    public static String diamondMemberName = "\u94bb\u77f3\u4f1a\u5458";
    /**
     * The three extra fields start empty, and none of the shown methods writes to them.
     */
    public static String extraText = "";
    public static String extraLabel = "";
    public static String extraTag = "";
    /** The preview time of a home skin opened from a scanned preview code; empty otherwise. */
    public static String cachedUrlH = "";

    /**
     * The path has no '?', so appendAppCont yields "checkTicket.json?appCont=N", where N is the
     * current VIP appCont value.
     */
    public static String checkTicketUrl() {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "checkTicket.json");
    }

    public static String systemPermissionSettingsUrl() {
        return IBaseUrl.BASE_DOMAIN + "yjbuyer/systemPermissionSettings?shopId=" + Authentication.getInstance().getShopId();
    }

    public static String queryUserTextByIdUrl(String recId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryUserTextById.json?recId=" + recId;
    }
    
    public static String encodedCheckTicketUrl(String authCode) {
        // The whole "ticket|code" text is URL-encoded as one value, so the '|' separator travels
        // as an escaped character.
        String arg = "ticket|" + authCode;
        try {
            // Java must support UTF-8, so the catch below does not run in practice; if it did, arg
            // would stay unencoded and the error would only be logged.
            arg = URLEncoder.encode(arg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            YjLog.appInfoLog("BaseYJConstants", e.getMessage());
        }
        return appendAppCont(IBaseUrl.BASE_USERAPP + "checkTicket.json?ticket=" + arg);
    }

    public static String randomShareMsgUrl(int spikeActivityId) {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "item/getRandomShareMsgV1.json?spikeActivityId=" + spikeActivityId, "0");
    }

    public static String waitCommentCountUrl(String orderIds){
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "queryWaitCommentCount.json?orderId="+orderIds, "0");
    }

    public static String checkWhiteListUrl(){
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "checkWhiteList.json";
    }

    public static String appGlobalUrl(String url){
        try {
            // Encoding keeps the inner url's own '?', '&' and '=' from splitting the outer query;
            // on failure the raw url is sent unchanged.
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return IBaseUrl.BASE_NEW_APP + "global/appGlobalUrl.json?url="+url;
    }

    public static String winPrizeTimeUrl(String liveId, String awardId){
        return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "queryWinPrizeTime.json?liveId="+ liveId +"&awardId="+ awardId, "0");
    }

    public static String competeForPostSalesUrl() {
        return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + "recruit/competeForPost/getCommunitySales.json", "0");
    }

    public static String recruitInfoUrl(String phone) {
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/member/getRecruitInfo.json?shopId="+phone);
    }

    public static String recommendFacadeUrl(int tabId, int pageIndex) {
        // The scene depends on the tab: tabId 0 sends sceneId=13 and every other tab sends 26.
        // Each page holds 10 entries.
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "recommendForFacade.json?"+"pageIndex="+pageIndex+"&pageSize=10"+"&tabId="+tabId + (tabId == 0 ? "&sceneId=13" : "&sceneId=26");
        url = addVersionParam(url);
        Context context = Cxt.get();
        // Device, network and version fields are appended as plain text without URL encoding, so a
        // model or carrier name that contains spaces or '&' goes into the query exactly as it is.
        url += "&device_id="+ YJUniconDeviceID.generateUniqueDeviceId()+"&device_model="+android.os.Build.MODEL +"&os=Android&ip="+ MonitorNetworkUtils.getIpAddress2(true) +"&manufacturer="+Build.MANUFACTURER +"&network_type="+ MonitorNetworkUtils.getNetworkType(context).value() +"&app_version="+ PhoneUtils.getAppVersionName(context) +"&os_version="+android.os.Build.VERSION.SDK_INT+"&carrier="+ MonitorNetworkUtils.getOperatorName(context);
        // The url already holds '?' and no strVersion, so this appends "&strVersion=4&appCont=N"
        // after the device fields.
        return appendAppContVersion(url, "4");
    }

    public static String hejiCompeteExamUrl(){
        return IBaseUrl.HEJI_COMPETE_EXAM_URL;
    }


    public static String shopInfoUrl() {
        // appCont and strVersion=2 are added first, and xinJiangVersion is added after them.
        return addVersionParam(appendAppContVersion(IBaseUrl.BASE_USERAPP + "app/getShopInfo.json", "2"));
    }

    public static String recruitActiveDocUrl() {
        return IBaseUrl.BASE_USERAPP+"recruitActiveDoc.json";
    }

    public static String globalConfigUrl() {
        return IBaseUrl.BASE_NEW_APP + "getGlobalConfig.json";
    }

    public static String shareShopDocUrl() {
        // appCont is fixed at 1 here instead of being read from Authentication.
        return IBaseUrl.BASE_USERAPP + "shareShopDoc.json?appCont=1";
    }

    public static String recruitWelcomeUrl() {
        // The url already carries strVersion=0, so only "&appCont=N" is added.
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/app/recruitWelcome.json?strVersion=0");
    }

    /** Asks the server to remind the shop when the item's sale starts. */
    public static String getAddRemindUrl(String itemId, int shopId) {
        // Like the other remind builders below, it adds strVersion=0 and the current appCont
        // through appendAppContVersion.
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "remind/addItemRemind.json?itemId=" + itemId + "&shopId=" + shopId, "0");
    }

    /** Asks the server to remind the shop when the spike (flash sale) activity starts. */
    public static String getOpenSpikeRemindUrl(int spikeActivityId) {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "remind/openSpikeRemind.json?spikeActivityId=" + spikeActivityId, "0");
    }

    /** Drops the reminder of the item. */
    public static String getCancelRemindUrl(String itemId) {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "remind/cancelItemRemind.json?itemId=" + itemId, "0");
    }

    public static String currentConsumerUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP+"getCurrentConsumer.json", "0");
    }

    public static String subjectShopUrl(String subjectId) {
        // String.replace changes every '?' in the base prefix, so a base of ".../subject?" becomes
        // ".../subject/shop?". subjectId is then appended with no separator of its own.
        String url = IBaseUrl.BASE_NEW_SUBJECT.replace("?", "/shop?");
        url += "subjectId="+subjectId;
        // Only sellers gain a profitSwitch parameter; other users get the url unchanged.
        return addProfitSwitch(url);
    }

    public static String smsCodeCommonUrl(String code, String mobile, int scenNo, String captchaCodeBatchNo, String captcha) {
        // A freshly built RegisterRiskParam is turned into JSON with Gson and URL-encoded, so it
        // can be sent as a single riskParams value.
        RegisterRiskParam riskParams = new RegisterRiskParam();
        String json = GsonUtils.toJson(riskParams);
        String encodeJson = EncodeUtils.urlEncode(json);
        // A null country code is sent as an empty value, not as the text "null".
        if (null == code) {
            code = "";
        }
        String url = IBaseUrl.BASE_USERAPP + "risk/generateSmsCodeCommon.json?countryCode=" + code + "&phone=" + mobile + "&riskParams=" + encodeJson;
        // The captcha batch number and the captcha are appended without encoding.
        url+="&captchaCodeBatchNo="+captchaCodeBatchNo+"&captcha="+captcha;
        // -1 means no scene: with scenNo -1 the parameter is left out entirely.
        if (scenNo != -1) {
            url += "&scenNo=" + scenNo;
        }
        return url;
    }

    public static String appendTimestamp(String url){
        // The separator depends on whether the url already has a query: "a.html" becomes
        // "a.html?t=<millis>" and "a.html?x=1" becomes "a.html?x=1&t=<millis>". The differing
        // value makes each call return a distinct url.
        if(!url.contains("?")) {
            url += "?t=" + System.currentTimeMillis();
        } else {
            url += "&t=" + System.currentTimeMillis();
        }
        return url;
    }

    public static String shopSurplusDaysUrl() {
        return IBaseUrl.BASE_NEW_APP + "getShopSurplusDays.json";
    }

    public static String rushCouponUrl(int liveId, int ruleId) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/rushCoupon.json?liveId="+liveId;
        url += "&ruleId=" + ruleId;
        return appendAppContVersion(url, "0");
    }

    public static String currentRewardUrl() {
        return appendAppContVersion(IBaseUrl.BASE_REWARD_URL + "reward/getCurrentReward.json?version=8", "0");
    }

    public static String recommendInAppUrl() {
        // The shopId, appCont and hideNavBar values are fixed in this page url, not taken from the
        // current login.
        return IBaseUrl.BASE_DOMAIN+"yjbuyer/recommdInApp?appCont=1&shopId=968&hideNavBar=true";
    }

    public static String savePopupCountUrl(int pageId,  int ruleId){
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "popup/savePopupCount.json?pageId="+pageId+"&ruleId="+ruleId, "0");
    }

    public static String nowTimeUrl() {
        return IBaseUrl.BASE_ORDER_URL + "getNowTime.json";
    }

    public static String simpleLabelUrl(String labelId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getSimpleLabel.json?labelId=" + labelId;
    }

    public static String saveProtocolAgreeStatusUrl() {
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/member/saveProtocolAgreeStatus.json?agreeStatus=1");
    }

    public static String recordingDeviceUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "recordingDevice.json?deviceId="+ YJUniconDeviceID.generateUniqueDeviceId(), "0");
    }

    public static String removeShopItemUrl(int shopId, int itemId) {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "removeshopitem.json?shopId=" + shopId + "&itemId=" + itemId, "0");
    }

    public static String signAdvertIsShakeUrl() {
        return IBaseUrl.BASE_NEW_APP + "signAdvertIsShake.json";
    }

    public static String distributionAreaUrl(String subjectId) {
        // subjectId is appended after '&' exactly as given, with no key name, so the caller
        // supplies the whole text of that query segment.
        String url = IBaseUrl.BASE_NEW_DISTRIBUTION_AREA + "shopId="+Authentication.getInstance().getShopId()+"&appCont="+ Authentication.getInstance().getVipAppCont()+"&"+subjectId;
        return url;
    }

    public static String specialSellPopupUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "querySpecialSellPopup.json", "0");
    }

    public static String stayCouponInfoUrl(int liveId) {
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/stayCouponInfo.json?liveId=" + liveId, "0");
    }

    public static String footPrintCountUrl() {
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "countFootPrint.json", "0");
    }

    public static String subjectUrl(String subjectId) {
        String url = IBaseUrl.BASE_NEW_SUBJECT;
        url += "subjectId=" + subjectId;
        return addProfitSwitch(url);
    }

    public static String taskNotifyUrl(int taskId) {
        return appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "/task/notify.json?content=" + taskId);
    }

    public static String queryByUrlPathUrl() {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "global/queryByUrlPath.json", "0");
    }

    public static String superItemShareInfoUrl(String itemId, String activityId) {
        return appendAppCont(IBaseUrl.BASE_ITEM + "superItemGroup/getSuperItemShareInfo.json?itemId="+itemId+"&spikeActivityId="+activityId);
    }

    public static String weixinUnbindingUrl(String phone, String code, String smsCode) {
        return IBaseUrl.BASE_NEW_APP+"weixin/unbinding.json?phone="+phone+"&countryCode="+code+"&smsCode="+smsCode;
    }

    public static String sureOrderUrl(String itemId, String spikeActivityId, String userTextId) {
        // The three ids are joined with ':' into one content value, and WebViewUtils.addShopParams
        // then adds the shop parameters.
        String arg = IBaseUrl.BASE_NEW_SUREORDER+"content="+itemId+":"+spikeActivityId+":"+userTextId;
        return WebViewUtils.addShopParams(arg);
    }

    /**
     * 获取签名
     */
    public static String signatureUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getSignature.json";
    }

    public static String updateFavoriteStatusUrl(String itemIds){
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP+"favorite/updateFavoriteStatus.json?&itemIds="+itemIds, "0");
    }

    public static String cartUrl() {
        String url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_CART);
        // Only sellers get isNew, which carries the user type from YJPersonalizedPreference.
        if(Authentication.getInstance().isSeller()) {
            url+="&isNew="+ YJPersonalizedPreference.getUserType();
        }
        return url;
    }

    public static String updateAddressInfoUrl(String orderId) {
        return appendAppContVersion(IBaseUrl.BASE_ORDER_URL+"checkUpdateAddressInfo.json?orderId="+orderId, "0");
    }

    public static String toHttpUrl(String url) {
        return   url.replace("https://", "http://");
    }

    public static String itemDetailUrl(int itemId){
       return appendAppContVersion(IBaseUrl.BASE_NEW_ITEMDETAIL+ "itemId=" + itemId + "&shopId=" + Authentication.getInstance().getShopId(), "0");
    }

    public static String uploadTokenUrl() {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "general/upload/token.json?scene=app&ticket="+ BoHelp.getInstance().getTicket());
    }

    public static String toHttpsUrl(String url) {
        return   url.replace("http://", "https://");
    }

    public static String itemDetailUrlOf(String itemId) {
        // A null or non-numeric id makes parseInt throw NumberFormatException, which is caught
        // here, so res stays 0: "abc" produces itemId=0.
        int res = 0;
        try {
            res = Integer.parseInt(itemId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return itemDetailUrl(res);
    }

    public static String commonQueryParams() {
        // The result has no leading '?' or '&'; each caller adds the separator. The channel falls
        // back to "mall" when no channel is stored, and tick carries the Maxent session id.
        StringBuffer sb = new StringBuffer();
        sb.append("versionCode=").append(PhoneUtils.getAppVersionCode(Cxt.get())).append("&deviceId=");
        sb.append( YJUniconDeviceID.generateUniqueDeviceId()).append("&tick=").append(MaxentPrintUtils.getInstance().getSessionId())
                .append("&channel=").append(AppPreference.getInstance().get("channel","mall"));
        return sb.toString();
    }

    /**
     * The url with the common parameters of commonQueryParams added to its query.
     */
    public static String buildUrl(String url) {
        // For example, "a.json" becomes "a.json?versionCode=…" and "a.json?x=1" becomes
        // "a.json?x=1&versionCode=…".
        return url + (url.contains("?") ? "&" : "?") + commonQueryParams();
    }

    /**
     * 追加 appCont 和 strVersion 参数
     *
     * @param url        需要转的 url
     * @param strVersion strVersion 参数值
     */
    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public static String appendAppContVersion(String url, String strVersion) {
        // A null url is treated as empty, and an empty url is returned empty, with no parameters
        // added.
        if (null == url) {
            url = "";
        }
        StringBuffer sb = new StringBuffer(url);
        if(StringUtils.isNullOrEmpty(url)) {
            return sb.toString();
        }
        // There are three cases: no query at all, a query that is only a trailing '?', or a query
        // that already has parameters.
        int index = url.indexOf("?");
        if (index == -1) {
            sb.append("?");
            sb.append("appCont=");
            sb.append(Authentication.getInstance().getVipAppCont());
            sb.append("&");
            sb.append("strVersion=" + strVersion);
        } else {
            if (url.endsWith("?")) {//如果以？结尾，追加
                sb.append("appCont=");
                sb.append(Authentication.getInstance().getVipAppCont());
                sb.append("&");
                sb.append("strVersion=" + strVersion);
            } else {
                // After this step sb ends with '&', so the next parameter can be appended
                // directly.
                if (!url.endsWith("&")) {
                    sb.append("&");
                }
                // 如果strVersion已存在,不进行拼接
                if (url.indexOf("strVersion=") == -1) {
                    sb.append("strVersion=");
                    sb.append(strVersion);
                }
                // The trailing '&' is needed before appCont. When strVersion was not added, the
                // '&' from the step above is already there and no second one is appended.
                if (sb.charAt(sb.length() - 1) != '&') {
                    sb.append("&");
                }
                //appCont
                int appCont = url.indexOf("appCont=");
                if (appCont == -1) {
                    sb.append("appCont=" + Authentication.getInstance().getVipAppCont());
                } else {
                    // The old value's length is read with Uri so that exactly "appCont=" plus that
                    // value is overwritten. For example, with N=2 and V="0", "x?a=1&appCont=1"
                    // becomes "x?a=1&appCont=2&strVersion=0&".
                    Uri parse = Uri.parse(url);
                    String paramValue = parse.getQueryParameter("appCont");
                    // An empty existing value replaces only the 8 characters of "appCont=", which
                    // in effect inserts the new value there.
                    if(TextUtils.isEmpty(paramValue)) {
                        sb.replace(appCont, appCont + 8, "appCont=" + Authentication.getInstance().getVipAppCont());
                    } else {
                        sb.replace(appCont, appCont + 8 + (paramValue == null ? 0 : paramValue.length()), "appCont=" + Authentication.getInstance().getVipAppCont());
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String appHomeEnterUrl() {
        // This url and userSwitchUrl fix appCont=1 in their text and are not passed through the
        // appCont helpers.
        return IBaseUrl.BASE_USERAPP + "appHomeEnter.json?appCont=1";
    }

    public static String shopAccountUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "getshopaccount.json", "0");
    }

    /**
     * 追加 appCont 参数
     */
    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public static String appendAppCont(String url) {
        // Works like appendAppContVersion but never touches strVersion. A null url is treated as
        // empty and returned empty.
        if (null == url) {
            url = "";
        }

        StringBuffer sb = new StringBuffer(url);
        if (TextUtils.isEmpty(url)) {
            return sb.toString();
        }
        int index = url.indexOf("?");
        // The VIP appCont value is read once and reused, so every branch writes the same number.
        int appCont = Authentication.getInstance().getVipAppCont();
        // "a.json" becomes "a.json?appCont=N" and "a.json?" becomes "a.json?appCont=N".
        if (index == -1) {
            sb.append("?");
            sb.append("appCont=" + appCont);
        } else {
            if (url.endsWith("?")) {//如果以？结尾，追加
                sb.append("appCont=" + appCont);
            } else {
                //appCont
                int appContIndex = url.indexOf("appCont=");
                if (appContIndex == -1) {
                    // The '&' is added only when missing: "a?x=1" becomes "a?x=1&appCont=N", and
                    // "a?x=1&" gets no second '&'.
                    if (!url.endsWith("&")) {
                        sb.append("&");
                    }
                    sb.append("appCont=" + appCont);
                } else {
                    // Same index reasoning as in appendAppContVersion: sb is still an exact copy
                    // of url, so appContIndex points at the same characters, and the old value's
                    // length comes from Uri.
                    Uri parse = Uri.parse(url);
                    String paramValue = parse.getQueryParameter("appCont");
                    if(TextUtils.isEmpty(paramValue)) {
                        sb.replace(appContIndex, appContIndex + 8, "appCont=" + appCont);
                    } else {
                        sb.replace(appContIndex, appContIndex + 8 + (paramValue == null ? 0 : paramValue.length()), "appCont=" + appCont);
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String captchaUrl(String captchaCodeBatchNo) {
        String url =IBaseUrl.BASE_IMAGE_CONVERT_URL +"imageconvert/verify/code/captcha";
        // The batch number goes straight after '?', so appendAppCont then adds "&appCont=N".
        url +="?captchaCodeBatchNo="+captchaCodeBatchNo;
        return appendAppCont(url);
    }

    public static String logOutUrl() {
        return  IBaseUrl.BASE_USERAPP +"userLogOut.json?strVersion=0";
    }

    public static String userInfoUrl() {
        return IBaseUrl.BASE_USERAPP+"getUserInfo.json?version=1";
    }

    public static String itemBoUrl(int itemId, int limitActivityId, int spikeActivityId) {
        String url = IBaseUrl.BASE_ITEM_APP+"item/queryItemBoV1.json?itemId="+itemId+"&limitActivityId="+limitActivityId+"&spikeActivityId="+spikeActivityId;
        return appendAppContVersion(url, "0");
    }

    /**
     * 设置用户-修改用户名
     */
    public static String userNameUrl() {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "userName.json");
    }

    public static String verifyByPhoneUrl() {
        return IBaseUrl.BASE_USERAPP + "verifyByPhone.json";
    }

    public static String itemWeiXinShareInfoUrl(String itemId){
        return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP+"getItemWeiXinShareInfo.json?itemId="+itemId);
    }

    /**
     * 获取用户开关
     */
    public static String userSwitchUrl() {
        return IBaseUrl.BASE_USERAPP + "getUserSwitch.json?appCont=1&strVersion=0";
    }

    public static String verifyEncryptionUrl() {
        return IBaseUrl.BASE_USERAPP+"verifyEncryption.json";
    }

    public static String mergeOrderItemListUrl(int shopId, int appCont) {
        // Both shopId and appCont come from the caller rather than from Authentication.
        return IBaseUrl.BASE_NEW_BUYER + "mergeOrderItemList.xhtml?shopId="+shopId+"&appCont="+appCont;
    }

    public static String addressOrderPayUrl(String orderId, int orderStatus, long total) {
        // The order fields are appended with '&' after the address-list url. The total argument is
        // sent under the payTime key.
        String url = addressListUrl();
        url += "&orderId="+orderId;
        url += "&orderStatus="+orderStatus;
        url += "&payTime="+total;
        return url;
    }

    public static String bindingForSetupUrl() {
        return IBaseUrl.BASE_USERAPP+"weixin/bindingForSetup.json";
    }

    public static String textMessageCountUrl() {
        return appendAppCont(IBaseUrl.OPERATE_APP_MARKETING + "getTextMessageCountV3.json");
    }

    public static String sellerLinkUrl(String anchorId) {
        return IBaseUrl.BASE_DOMAIN+"yjbuyer/seller-link?goType=smallShop&anchorId="+anchorId;
    }

    public static String appletConfigUrl(String appletType) {
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP+"miniprogram/queryByAppletConfig.json?appletType="+appletType;
        url += "&shopId="+ Authentication.getInstance().getShopId();
        return appendAppCont(url);
    }

    public static String vipToShopSwitchUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "app/getVipToShopSwitch.json", "0");
    }

    public static String appletConfigWithPageUrl(String appletType, int pageType, String contentMaterialId) {
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP+"miniprogram/queryByAppletConfig.json?appletType="+appletType+ "&pageType=" + pageType;
        if(StringUtils.isNotEmpty(contentMaterialId)) {
            url+="&contentMaterialId=" + contentMaterialId;
        }
        url += "&deviceId=" + MUserManagers.mobileId;
        return appendAppCont(url);
    }

    public static String vipCountUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "getVipCount.json", "0");
    }

    public static String addProfitSwitch(String url) {
        // Non-sellers get the url back unchanged. Sellers get profitSwitch=1 when
        // ConfigUtil.enabled and 0 otherwise, appended with '&', so the url must already carry a
        // query.
        if(Authentication.getInstance().isSeller()) {
            int profitSwitch = 0;
            if(ConfigUtil.enabled) {
                profitSwitch = 1;
            }
            url+="&profitSwitch="+profitSwitch;
        }
        return url;
    }

    public static String wechatAppletConfigUrl(String appletType) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "weChat/getWechatAppletConfig.json?appletType=" + appletType;
    }

    public static String watermarkUrl(int userId){
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "selectImageWatermark.json?version="+userId;
    }

    public static String addVersionParam(String url) {
        // Sends xinJiangVersion=1 when the preference reports a changed version status, and 0
        // otherwise.
        url = ExtensionsKt.appendParam(url, "xinJiangVersion", YJPersonalizedPreference.getVersionChangeStatue()?"1":"0");
        return url;
    }

    public static String weChatCodeUrl(String appletType,String path, String scene,String width,boolean isHyaline) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "weChat/getWeChatCode.json?appletType=" + appletType + "&page=" + path + "&scene=" + scene +"&width="+width +"&is_hyaline="+isHyaline;
    }


    public static String qiniuWatermarkImgsUrl(String param){
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getQiniuWatermarkImgs.json?imgs="+param;
    }

    public static String agreeLoginPopUrl(String phone) {
        String url = IBaseUrl.BASE_USERAPP + "agreeLoginPopOfPDeal.json?appCont=1";
        // The phone is sent under the ticket key, and only when it is not empty.
        if(StringUtils.isNotEmpty(phone)) {
            url+="&ticket="+phone;
        }
        return url;
    }

    public static String wxacodeUrl(String page,String scene) {
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL+"queryWxacode.json?page="+page+"&scene="+scene+"&is_hyaline=false&changeSceneTicket=1&miniprogramType=1", "0");
    }

    /**
     * 获取微信应用网关Appid
     */
    public static String wxAppidUrl() {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "getWxAppid.json?strVersion=0");
    }

    public static String appInviteCodeIntroduceSubjectIdUrl() {
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // When cached version info exists and its recruit domain switch is 1, the request goes to
        // the recruit host; missing version info or any other switch value falls back to the
        // user-app path.
        if(versionBo != null && versionBo.getRecruitDomainSwitch() == 1) {
            return IBaseUrl.BASE_RECRUIT_URL+"recruit/freeMember/appInviteCodeIntroduceSubjectId.json";
        }
        return IBaseUrl.BASE_USERAPP +"appInviteCodeIntroduceSubjectId.json";
    }

    public static String shortLinkUrl() {
        return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP+ "miniprogram/getShortLink.json");
    }

    public static String deleteOrRelieveRecUrl(int recId, int type) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "deleteOrRelieveRec.json" + "?recId="+recId+"&operateChannel="+type;
        // Only VIP users get appCont=2; for everyone else the url carries no appCont at all.
        if(Authentication.getInstance().isVip()) {
            if(url.contains("?")) {
                url+="&appCont="+2;
            }else {
                url+="?appCont="+2;
            }
        }
        return url;
    }

    public static String appInviteIntroduceSubjectIdUrl() {
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // Uses the same switch rule as appInviteCodeIntroduceSubjectIdUrl, but the fallback goes
        // to the new-app prefix.
        if(versionBo != null && versionBo.getRecruitDomainSwitch() == 1) {
            return IBaseUrl.BASE_RECRUIT_URL+"recruit/freeMember/appInviteIntroduceSubjectId.json";
        }
        return IBaseUrl.BASE_NEW_APP +"appInviteIntroduceSubjectId.json";
    }

    /**
     * The address list for a purchase: params is "key=value" text appended after the list's own query.
     */
    public static String obletoBuyUrl(String params) {
        // The address list is forced to https before params is appended after '&'.
        return toHttpsUrl(addressListUrl()) + "&" + params;
    }

    public static String addressListUrl() {
        return WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_ADDRESSLIST);
    }

    public static String isVideoWhiteUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "isVideoWhilte.json";
    }

    public static String adjustEnvUrl(String url) {
        // pendingRequestCount acts as an environment selector here: 0 and 5 use https, 4 and 2
        // rewrite paths or hosts and use http, 3 swaps host and uses https, and any other value
        // just uses https.
        if(TextUtils.isEmpty(url)) {
            return "";
        }
        // With selector 0, special-buyer urls keep their scheme untouched; with any other selector
        // they go through the rewrites below like every other url.
        if(url.startsWith(IBaseUrl.BASE_NEW_SPECIALBUYER) && AppUrlConfig.pendingRequestCount == 0) {
            return url;
        }
        if(AppUrlConfig.pendingRequestCount == 0 || AppUrlConfig.pendingRequestCount==5) {
            return toHttpsUrl(url);
        } else if(4 == AppUrlConfig.pendingRequestCount) {
            url = url.replace("/dev/","/local/");
            // The txst host is rewritten before the shorter t host. Because "txst.mall.example"
            // contains "t.mall.example", reversing the two checks would turn the txst host into
            // "txsv.mall.example".
            if(url.contains("txst.mall.example")) {
                url = url.replace("txst.mall.example", "v.mall.example");
            }
            if(url.contains("t.mall.example")) {
                url = url.replace("t.mall.example","v.mall.example");
            }
            return toHttpUrl(url);
        }else if(AppUrlConfig.pendingRequestCount == 2) {
            if(url.contains("/t")) {
                url = url.replace("/t","/local");
            }else if (url.contains("/m")) {
                url = url.replace("/m","/local");
            }
            if(url.contains("/mallBuyer/")) {
                url = url.replace("/mallBuyer/","/yjBuyer/");
            }
            return  toHttpUrl(url);
        }else if(AppUrlConfig.pendingRequestCount == 3) {
            // Prefixing "://" limits the swap to a host that starts exactly with "t.", so a url
            // that is already on the txst host is left as it is.
            url = url.replace("://"+"t.mall.example","://"+"txst.mall.example");
            return toHttpsUrl(url);
        }
        return toHttpsUrl(url);
    }

    public static String visitorCountUrl() {
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryVisitorCountStr.json", "0");
    }

    public static String whiteEntranceUrl(){
        return IBaseUrl.BASE_XINYUN_URL+"xinyun/workOrder/getWhiteEntrance.json";
    }

    public static String changeBindWeixinUrl() {
        return IBaseUrl.BASE_USERAPP+"weixin/changeBindWeixin.json";
    }

    public static String grayBottomBarUrl(){
        // Sends version=7, detailVersion from MUserManagers.reportDate, and strVersion=2.
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryGrayAndBottomBar.json?version=7&detailVersion="+ MUserManagers.reportDate, "2");
    }

    public static String giftListUrl(int shopId) {
        // The shopId in the url comes from Authentication, not from the parameter, and appCont is
        // fixed at 1.
        return  IBaseUrl.BASE_GIFTLIST + "shopId=" + Authentication.getInstance().getShopId() + "&appCont=1";
    }

    public static String judgeMemberRegisterUrl(String phone, String code) {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "judgeMemberRegister.json?phone=" + phone + "&countryCode="+code);
    }

    public static String subjectStaticUrl(int subjectId){
        // addProfitSwitch runs before addShopParams, so for sellers profitSwitch comes before the
        // shop parameters.
        String arg = IBaseUrl.BASE_NEW_SUBJECT_STATIC+"?isShoppe=1&subjectId=" + subjectId;
        return WebViewUtils.addShopParams(addProfitSwitch(arg));
    }

    public static String fullCouponUrl() {
        return "https://static.store.example/html/fullCoupon/fullCoupon.html";
    }

    public static String newVerifySmsCodeUrl() {
        return IBaseUrl.BASE_USERAPP + "newVerifySmsCode.json";
    }

    public static String orderPayDoneUrl(String orderId, String orderStatus, String payTime) {
        String url = addressListUrl();
        url += "&orderId="+orderId;
        url += "&orderStatus="+orderStatus;
        url += "&payTime="+payTime;
        return url;
    }

    public static String insertFavoriteUrl(String itemId, int shopId){
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP+"favorite/insertUserFavoriteItem.json?itemId="+itemId+"&shopId="+shopId+"&userType=1", "0");
    }

    public static String cloudCommandMsgUrl(@IntRange(from = 1,to = 4) int cloudType, String channelId,String liveId) {
        // cloudType is declared for values 1 to 4, and channelId is sent as cloudId. liveId is
        // added only when it is not empty.
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryItemCloudCommandMsg.json?cloudType="+cloudType + "&cloudId="+channelId;
        if(!TextUtils.isEmpty(liveId)){
            url+= "&liveId="+liveId;
        }
        return appendAppContVersion(url, "0");
    }

    public static String orderListUrl(int shopId, int type) {
        String url = IBaseUrl.BASE_NEW_ORDERLIST +"shopId="+  shopId+"&type="+type+"&hideNavBar=true";
        // An empty strVersion is sent as "strVersion=" with no value, unless the url already
        // contains strVersion.
        return appendAppContVersion(url, "");
    }

    /**
     * 是否是竞赛考试链接
     */
    public static boolean isCompetitionExam(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        String comp = "competition-check-exam";
        // A url counts as an exam link when the marker text appears anywhere in it; null or empty
        // urls are never exam links.
        return url.contains(comp);
    }

    public static String shortUrl(String liveSetUrl, String shortUrl) {
        // sourceUrl is placed in the query without encoding, and strVersion is 1.
        return appendAppContVersion(AppUrlConfig.SHORT_CHAIN_URL + "/shortUrl/createShortUrl.json?" + "sourceUrl="
                + liveSetUrl + "&bizType="+shortUrl, "1");
    }

    public static String payDoneUrl(String orderId) {
        // appCont is appended directly here, without going through the appCont helpers.
        String arg = IBaseUrl.OTHER_PAY_DOMAIN+"wxpay/payDone.xhtml?"+"orderId="+orderId+"&appCont="+Authentication.getInstance().getVipAppCont();
        return arg;
    }

    /**
     * 判断专场url
     */
    public static boolean isSubjectUrl(String url) {
        // url的http(s)//和专场域名统一化
        if(IBaseUrl.BASE_NEW_SUBJECT_USED.startsWith("http://")) {
            url = toHttpUrl(url);
        } else {
            url = toHttpsUrl(url);
        }

        // 新专场静态域名
        String newSubjectStaticUrl = IBaseUrl.BASE_NEW_SUBJECT_STATIC;
        // A url counts as a subject page when it starts with any of three prefixes; the
        // static-page prefix is tested only when it is set.
        return url.startsWith(IBaseUrl.BASE_NEW_SUBJECT_USED) || url.startsWith(IBaseUrl.BASE_NEW_SUBJECT) ||
                (!TextUtils.isEmpty(newSubjectStaticUrl) && url.startsWith(newSubjectStaticUrl));
    }

    public static String deleteTextReprintUrl(int reprintId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "deleteTextReprint.json?reprintId=" + reprintId;
    }

    public static String pioneerSuperChefUrl() {
        String arg = IBaseUrl.PLAY_APP_MARKETING+"pioneer/activity/award/getPioneerSuperChefShopInfo.json?shopId=" + Authentication.getInstance().getShopId();
        return appendAppCont(arg);
    }
      public static String liveItemListUrl(int liveId, int consumerId,int pageIndex) {
        // Each page holds 10 items; pageIndex picks the page, and consumerId is passed through as
        // given.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/itemList.json?pageSize=10&liveId="+liveId + "&consumerId="+consumerId+"&pageIndex=" + pageIndex;
        return appendAppContVersion(url, "0");
    }

    public static String bindStatusUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "weixin/getBindStatusAndNickname.json", "0");
    }

    public static String  privacyAgreementUrl(){
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // A url supplied by the server in the cached version info takes precedence; the built-in
        // default is used when there is no version info or its url is empty.
        String ruleUrl = versionBo == null ? null : versionBo.getPrivacyAgreementUrl();
        if(TextUtils.isEmpty(ruleUrl)){
            ruleUrl = "https://m.mall.example/privacyAgreementUrl.html";
        }
        // The timestamp makes each returned link distinct.
        ruleUrl = appendTimestamp(ruleUrl);
        return ruleUrl;
    }

    public static String businessMarkUrl(String itemId) {
        // Sellers with ConfigUtil.enabled get "1,2"; every other user gets "1".
        String businessMarkType = "1";
        if(Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
            businessMarkType+=",2";
        }
        String url = IBaseUrl.PLAY_APP_MARKETING+"itemBusinessMark.json?itemIds="+itemId;
        // The mark type is appended after appendAppContVersion has run, so it comes last, for
        // example "…&strVersion=1&appCont=N&BusinessMarkType=1,2".
        return appendAppContVersion(url, 1+"")
                +"&BusinessMarkType="+businessMarkType;
    }

    /**
     * 发送短信验证码
     */
    public static String generateSmsCodeUrl(String phone, int scenNo, String captchaCodeBatchNo, String captcha) {
        // Without a captcha batch number, the request goes to the new-app endpoint with the common
        // and risk parameters. With one, it is handed to smsCodeCommonUrl with an empty country
        // code and scenNo -1, so no scenNo is sent.
        if(StringUtils.isNullOrEmpty(captchaCodeBatchNo)) {
            RegisterRiskParam riskParams = new RegisterRiskParam();
            String json = GsonUtils.toJson(riskParams);
            String encodeJson = EncodeUtils.urlEncode(json);

            String url = IBaseUrl.BASE_NEW_APP + "generateSmsCode.json?phone=" + phone + "&" + commonQueryParams();
            url += "&riskParams=" + encodeJson;
            return url;
        }else {
            return smsCodeCommonUrl("",phone, -1, captchaCodeBatchNo, captcha);
        }

    }

    public static String qrcodeItemUrl(String strVersion, Map<String, String> params) {
        String url = UrlUtils.addParams(IBaseUrl.BASE_NEW_YUNJIYSAPP + "getQrcodeItem.json", params);
        return appendAppContVersion(url, strVersion);
    }

    /**
     * 调整网络接口域名
     */
    public static String adjustNetworkUrl(String url) {
        if(StringUtils.isNullOrEmpty(url)) {
            return "";
        }
        // Special-buyer urls are returned as they are, whatever network method is set.
        if(url.startsWith(IBaseUrl.BASE_NEW_SPECIALBUYER)) {
            return url;
        }
        //根据选择环境，选择对应的协议头(仅支持https和http两种)
        if (YJPersonalizedPreference.getInstance().getNetworkMethod() == 1) {     //https
            if(!url.startsWith("https://")) {
                url = url.replace("http://", "https://");
            }
        } else {
            if(!url.startsWith("http://")) {
                url = url.replace("https://", "http://");
            }
        }
        return url;
    }

    /**
     * 发送短信验证码
     */
    public static String smsCodeUrl(String phone, String code, int scenNo, int type, String captchaCodeBatchNo, String captcha) {
        // A missing captcha batch number takes the legacy user-app endpoint; otherwise the request
        // goes through smsCodeCommonUrl with the same country code and scene.
        if(StringUtils.isNullOrEmpty(captchaCodeBatchNo) ) {
            RegisterRiskParam riskParams = new RegisterRiskParam();
            String json = GsonUtils.toJson(riskParams);
            String encodeJson = EncodeUtils.urlEncode(json);

            String url = IBaseUrl.BASE_USERAPP + "generateSmsCode.json?phone=" + phone + "&countryCode=" + code + "&" + commonQueryParams();
            // When type is set, type 2 sends scenNo and type=1, and any other type sends type=0
            // with no scenNo: type 2 with scenNo 5 gives "&scenNo=5&type=1". When type is -1,
            // scenNo is sent unless it is also -1.
            if (type != -1) {
                int v = 0;
                if (type == 2) {
                    v = 1;
                    url += "&scenNo=" + scenNo;
                }
                url += "&type=" + v;
            } else if (scenNo != -1) {
                url += "&scenNo=" + scenNo;
            }
            url += "&riskParams=" + encodeJson;
            return url;
        }else {
            return smsCodeCommonUrl(code, phone, scenNo, captchaCodeBatchNo, captcha);
        }
    }

    public static String qrcodeItemDefaultUrl( Map<String, String> params) {
        // Uses strVersion 3, which is added only if params does not already contain strVersion.
        return qrcodeItemUrl("3", params);
    }

    public static String addUserTextClicksUrl(int  discoverId, int textId, int shareType, int special){
        String url = "";
        // A positive discoverId adds the discoverId parameter; otherwise the same request is sent
        // without it.
        if(discoverId > 0) {
            url = IBaseUrl.BASE_SHOPCIRCLE_URL + "addUserTextClicks.json?textId="+textId+"&discoverId="+discoverId+"&attachRec="+special+"&buttonType="+shareType+"&version=1";
        }else {
            url = IBaseUrl.BASE_SHOPCIRCLE_URL + "addUserTextClicks.json?textId="+textId+"&buttonType="+shareType+"&attachRec="+special+"&version=1";
        }

        // VIP users get appCont=2; everyone else gets no appCont.
        if(Authentication.getInstance().isVip()) {
            url+="&appCont=2";
        }
        return url;
    }

    public static String smsCodeDefaultUrl(String phone, String countryCode, String captchaCodeBatchNo, String captcha) {
        // Passing -1 for both scene and type makes the legacy branch send neither scenNo nor type.
        return smsCodeUrl(phone, countryCode, -1, -1, captchaCodeBatchNo, captcha);
    }

    public static String qrcodeItemByIdUrl(int itemId, int isNewShopper) {
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "getQrcodeItem.json?itemId=" + itemId + "&isNewShopper=" + isNewShopper;
        return appendAppContVersion(url, "0");
    }

    public static String loginByPhoneUrl(LoginRequestBo bo) {
        String url;
        String did = YJUniconDeviceID.generateUniqueDeviceId();
        // Every value from bo is concatenated unencoded. appCont comes from the request object
        // rather than from Authentication, and did carries the generated device id.
        url = IBaseUrl.BASE_USERAPP + "loginAppByPhone.json"
                + "?countryCode=" + bo.getCountryCode()
                + "&phone=" + bo.getPhone()
                + "&smsCode=" + bo.getSmsCode()
                + "&ticket=" + bo.getTicket()
                + "&did="+did+"&appCont="+bo.getAppCont()
                + "&" + commonQueryParams()
        ;
        return url;
    }

    public static String addShopItemsUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "addshopitems.json", "0");
    }

    public static String selectByIdUrl(int recId, int type, int strVersion){
        return  IBaseUrl.BASE_SHOPCIRCLE_URL + "selectByIdV1.json?recId="+recId+"&type="+type+"&version="+strVersion;
    }

    public static String  loginByTokenUrl(String token) {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "loginByToken.json?loginToken="+token);
    }

    public static String removeTextForAlbumUrl(int albumId, int reprintId,int recId) {
        // A reprintId of 0 means removal by recId; any other value removes by reprintId instead,
        // and recId is not sent.
        if(reprintId == 0) {
            return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/removeTextForAlbum.json?albumId=" + albumId + "&recId=" + recId;
        }else {
            return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/removeTextForAlbum.json?albumId=" + albumId + "&reprintId=" + reprintId;
        }
    }

    public static String recommendShopUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP+"getRecommendShop.json", "0");
    }

    public static String newRegisterUrl(){
        // commonQueryParams follows the '?' directly and is the only query on this url.
        String url = IBaseUrl.BASE_USERAPP + "newRegister.json?" + commonQueryParams();
        return url;
    }

    public static String brandCounterConfigUrl() {
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "getBrandCounterConfig.json", "0");
    }

    public static String recruitInviteLabelListUrl() {
        return IBaseUrl.BASE_NEW_APP+"getRecruitInviteLabelList.json";
    }

    public static String spikeAlertUrl(int limitActivityId) {
        return appendAppCont(IBaseUrl.OPERATE_APP_MARKETING + "spikeActivity_spikeAlert?limitActivityId="+limitActivityId);
    }

    public static String appUserByPhoneUrl(String countryCode,String phone) {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "getAppUserByPhone.json?countryCode="+countryCode+"&phone="+phone);
    }

    /** The inviter's name for an inviter id typed in the register pop-up (RegisterPopupWindow). */
    public static String getInviterInfoUrl(String inviterId) {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "getInviterInfo.json?inviterId=" + inviterId);
    }

    public static String recruitedInfoUrl(String countryCode, String phone, String smsCode, String shopId, int type) {
        return IBaseUrl.BASE_USERAPP + "getRecruitedInfo.json?"+ "countryCode="+countryCode+"&phone="+phone+"&smsCode="+smsCode+"&shopId="+shopId+"&loginFlag="+type+"&strVersion=1";
    }

    public static String legalAgreementUrl(int type) {
        return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + "getLegalAgreementV2.json?strVersion=1&type=" + type);
    }

    public static String applyCashSwitchUrl(){
        return appendAppCont(IBaseUrl.BASE_USERAPP+"getApplyCashSwitch.json");
    }

    public static String packageItemUrl() {
        return IBaseUrl.BASE_NEW_APP+"getPackageItem.json";
    }

    public static String favoriteInfoUrl(){
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP+"popItem/getFavoriteInfoV1.json", "0");
    }

    public static String dbTotalLeftUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP+"getDbTotalLeft.json", "0");
    }

    public static String rewardCenterSubjectIdUrl() {
        return IBaseUrl.BASE_REWARD_URL + "reward/queryRewardCenterSubjectId.json";
    }

    public static String favoriteStatusUrl(int itemId, int shopId){
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP+"favorite/queryFavoriteStatusById.json?itemId="+itemId+"&shopId="+shopId+"&userType=1", "0");
    }

    public static String vipShopInfoUrl(String shopId){
        return appendAppContVersion(IBaseUrl.BASE_USERAPP+"vip/getShopInfo.json?shopId="+shopId, "0");
    }

    public static String salesOfPackageUrl(){
        return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL+"recruit/sharedMembers/getSalesOfPackage.json", "0");
    }

    public static String giftPopupUrl(int pageId) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "popup/queryGiftPopup.json?pageId="+pageId, "0");
    }

    public static String blackListUrl() {
        String url =IBaseUrl.BASE_SHOPCIRCLE_URL +"checkBlackList.json" ;
        if(Authentication.getInstance().isVip()) {
            // The same VIP-only appCont=2 rule as in deleteOrRelieveRecUrl, with the separator
            // chosen from the url's current query.
            if(url.contains("?")) {
                url+="&appCont="+2;
            }else {
                url+="?appCont="+2;
            }
        }
        return url;
    }

    public static String textAllCountUrl(int itemId) {
        String url =IBaseUrl.BASE_SHOPCIRCLE_URL+ "selectTextAllCount.json?itemId="+itemId+"&version=5";
        return url;
    }

    public static String businessQueryUrl(String businessType) {
        String appCont = IBaseUrl.BASE_IMAGE_CONVERT_URL+"imageconvert/verify/code/queryBusiness?businessType="+businessType;
        return appendAppCont(appCont);
    }

    public static String brandSearchUrl(String brandName){
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP+"brandHouse/searchBrandOmsExtend.json?brandName="+brandName, "0");
    }

    public static String cartNumberUrl(){
        // appCont and shopId are read from Authentication and appended directly, without the
        // appCont helpers.
        String url =IBaseUrl.BASE_NEW_BUYER+ "static/render/appGetCartNumber.html?appCont="+Authentication.getInstance().getVipAppCont()+ "&shopId=" +Authentication.getInstance().getShopId();
        return url;
    }

    public static String settInfoUrl(){
        return appendAppContVersion((IBaseUrl.BASE_USERAPP+"getSettInfoV2.json"),"0");
    }

    public static String serviceAgreementUrl() {
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // The server-provided agreement url takes precedence over the built-in default, and a
        // timestamp is appended as in privacyAgreementUrl.
        String ruleUrl = versionBo == null ? null : versionBo.getServiceAgreementUrl();
        if(TextUtils.isEmpty(ruleUrl)){
            ruleUrl = "https://static.mall.example/41ec54a71bbe4ef7086dc3a6d13c306a?add=0930";
        }
        ruleUrl = appendTimestamp(ruleUrl);
        return ruleUrl;
    }

    public static String itemListMarksUrl(String itemIds, int mark) {
        // The mark argument is sent as templateId, and appendAppCont adds "&appCont=N" after it.
        String url =IBaseUrl.BASE_NEW_YUNJIYSAPP+"queryItemListMarks.json?itemIds="+itemIds+"&templateId="+mark;
        return appendAppCont(url);
    }

    public static String priceComplaintsUrl(){
        return IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPriceComplaints.json?strVersion=0";
    }
}
