/*
 * Builds the request and page URLs that the rest of the app calls, one static method per endpoint.
 * Each method joins a base address from IBaseUrl, AppUrlConfig or BaseYJConstants with a path and
 * a query. Most then pass the result through the inherited appendAppCont or appendAppContVersion,
 * with a version string such as "0". Values such as the shop id, VIP state, device id and
 * mini-program environment are read from Authentication, MUserManagers and MiniProgramSharePolicy
 * each time a method runs. The mini-program builders call appendEnvVersion after
 * appendAppContVersion, so envVersion comes last in the query. The only state the class keeps is a
 * few static fields, set when the class initializes.
 */
package com.obleto.prirarix.personalized.comm;

import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.utils.MiniProgramSharePolicy;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.user.MUserManagers;

import java.math.BigDecimal;
import java.util.List;

public class Constants extends BaseYJConstants {
    public static String appCode = "1011";

    public static boolean configLoaded = false;

    /**
     * Read once, when Constants is first initialized. Because the field is static final, it keeps
     * that value for the life of the process even if another account logs in later, and the two
     * cache keys below are built from it.
     */
    public static final int consumerId = BoHelp.getInstance().getConsumerId(); //用户ID

    /**
     * Each account gets its own cache entry because the key ends with consumerId. For example,
     * consumerId 42 gives "found_config_textpicshare42".
     */
    public static final String textPicShareCacheKey = "found_config_textpicshare" + consumerId;//缓存文本图片分享配置数据
    public static final String smallBellCacheTimeKey = "found_small_bell_cachetime" + consumerId;

    public static String aidianPageIdKey = "aidianPageId";

    /**
     * The timestamp is added once, when the class initializes. The string stays the same within
     * one process but differs each time the process starts.
     */
    public static final String inviteVipLogoUrl = "https://operate.example/app/image/invite/inviteviplogo.png?time="
            + System.currentTimeMillis();

    // 单品分享-短连接
    public static String getShortLinkUrl(String itemID, int pageType, String noteId, int appletType, int spikeActivityId) {
        // noteId gets a value only when pageType is 1; for any other pageType the query carries
        // "noteId=" with nothing after it. The shop id is read from Authentication on each call,
        // so it always reflects the current login.
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "item/detail/getShortLink.json?itemId=" + itemID
                + "&spikeActivityId=" + spikeActivityId
                + "&appletType=" + appletType
                + "&pageType=" + pageType + "&noteId=" + (pageType == 1 ? noteId : "")
                + "&shopId=" + Authentication.getInstance().getShopId(), "0");
    }

    //开始商品讲解
    public static String getStartItemVideoUrl(int liveId, int itemId) {
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/startItemVideo.json?liveId=" + liveId + "&itemId=" + itemId, "0");
    }

    //成员分享
    public static String getMemberShareItemUrl() {
        return appendAppContVersion(IBaseUrl.TASK_APPURL + "memberShareItem.json", "0");
    }

    /**
     * 设置小程序的envVersion
     */
    public static String appendEnvVersion(String url) {
        // Removes every existing envVersion parameter and appends exactly one with the current
        // value from MiniProgramSharePolicy, keeping the other parameters in their order. For
        // example, "h/p?a=1&envVersion=x&b=2" becomes "h/p?a=1&b=2&envVersion=<current>".
        Uri uri = Uri.parse(url);
        StringBuilder queryList = new StringBuilder();
        // A URL without a query gives null here, so the loop is skipped and the result is just
        // "?envVersion=<current>".
        String query = uri.getEncodedQuery();
        if (query != null) {
            String param;
            int index = 0;
            // The limit of -1 keeps trailing empty pieces, so nothing at the end of the query is
            // silently dropped.
            for (String item : query.split("&", -1)) {
                index = item.indexOf('=');
                // Only the name is decoded, so a percent-encoded "envVersion" is also recognised
                // and removed. A piece with no '=' is treated as a bare name.
                param = Uri.decode(index < 0 ? item : item.substring(0, index));
                if (!"envVersion".equals(param)) {
                    if (queryList.length() > 0) {
                        queryList.append('&');
                    }
                    // The piece is copied in its original encoded form, so values the caller
                    // already escaped are not escaped again.
                    queryList.append(item);
                }
            }
        }
        if (queryList.length() > 0) {
            queryList.append('&');
        }
        queryList.append("envVersion=" + MiniProgramSharePolicy.getEnvVersion());
        // encodedQuery takes the string as already encoded, so the kept pieces are not
        // double-escaped. buildUpon keeps the scheme, host, path and fragment as they were.
        return uri
                .buildUpon()
                .encodedQuery(queryList.toString())
                .build().toString();
    }

    public static String getMiniProgramQrCodeUrl(int itemId, String origin, int pageType, int noteId, String noteText) {
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "miniprogram/getMiniProgramQrCode.json?itemId=" + itemId
                + "&origin=" + origin + "&pageType=" + pageType
                + "&noteId=" + noteId + "&deviceId=" + MUserManagers.mobileId;
        // noteText goes in after '&' without any encoding, so it must already be a ready-made
        // query fragment such as "k=v". Null or empty text adds nothing.
        if (StringUtils.isNotEmptyObject(noteText)) {
            url += "&" + noteText;
        }
        url = appendAppContVersion(url, "0");
        // appendEnvVersion runs after appendAppContVersion, so envVersion stays the last
        // parameter.
        return appendEnvVersion(url);
    }

    public static String getCpcnWechatPayUrl(String orderNo, String productType, String appCont, int payCode) {
        // The payment URLs here are built by plain concatenation; appCont comes from the caller
        // instead of the inherited helpers.
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/appWechatPay/cpcnWechatDoPay.json?orderId=" + orderNo;
        url = url + "&appCont=" + appCont + "&productType=" + productType + "&payCode=" + payCode;
        return url + "&strVersion=12";
    }

    public static String getYunshanfuPayUrl(String orderNo, String productType, String appCont) {
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/yunshanfu/doPayApp.json?orderId=" + orderNo + "&appCont=" + appCont + "&productType=" + productType;
        return url;
    }

    //微信支付
    public static String getWechatPayUrl(String orderNo, String productType, String appCont, int payCode) {
        return IBaseUrl.OTHER_PAY_DOMAIN + "pay/appWechatPay/wechatDoPay.json?orderId=" + orderNo
                + "&appCont=" + appCont + "&productType=" + productType + "&payCode=" + payCode;
    }

    //获取赚钱信息
    public static String getPayShareInfoUrl(String orderId, int superLove, String grabMoney) {
        return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "getPayShareInfo.json?orderId=" + orderId
                + "&itemId=" + superLove + "&commissionValue=" + grabMoney + "&version=20190925", "0");
    }

    public static String getFullCouponUrl(String fullCouponTempId) {
        // "fullCouponId=" is appended with no '?' or '&' in front of it, so the result is well
        // formed only if BASE_NEW_POLYMERIZATION already ends with a separator.
        String url = IBaseUrl.BASE_NEW_POLYMERIZATION + "fullCouponId=" + fullCouponTempId;
        return WebViewUtils.addShopParams(url);
    }

    //首页商品领取满减券 (params: the query HomeItemPriceView packs, fullCouponId first)
    public static String getCollarRollUrl(String params) {
        // params is joined after '?' exactly as given, with no encoding or checks.
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "receiveFullcoupon.json?" + params, "0");
    }


    public static String getPrizeInfoUrl(int userId, int taskId) {
        return IBaseUrl.BASE_REWARD_URL + "getPrizeInfo.json?userId=" + userId + "&taskId=" + taskId;
    }

    //获取商品分享信息
    public static String getProductSharingInfoUrl(int superLove) {
        return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + "recruit/substituteSales/getProductSharingInformation.json?itemId=" + superLove, "0");
    }

    //获取省份列表
    public static String getProvinceUrl() {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "getProvince.json?strVersion=0");
    }

    //二维码分享--小程序商品预览数据
    public static String getQrcodeItemPreviewUrl(int itemId, int limitActivityId, int spikeActivityId) {
        return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + "getQrcodeItemPreview.json?version=1" + "&itemId=" + itemId + "&limitActivityId=" + limitActivityId + "&spikeActivityId=" + spikeActivityId);
    }

    //领取礼包奖励
    public static String getReceiveRewardUrl() {
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "giftPackage/receiveReward.json", "0");
    }

    public static String getRecruitedLimitInfoUrl() {
        return IBaseUrl.BASE_NEW_APP + "getRecruitedLimitInfo.json";
    }

    public static String getRecruitedQrCodeUrl(int type, int entryType, int packageType) {
        String url = IBaseUrl.BASE_RECRUIT_URL + "recruit/app/getRecruitedQRCode.json?type=" + type + "&entryType=" + entryType;
        // A packageType of 0 means none, and the parameter is left out entirely.
        if (packageType != 0) {
            url += "&packageType=" + packageType;
        }
        return appendAppContVersion(url, "0");
    }

    public static String getCountOpenNumUrl(int messageId) {
        return IBaseUrl.BASE_MESSAGE_URL + "countOpenNum.json?messageId=" + messageId;
    }

    //领取奖励
    public static String getRewardUrl(String strVersion, int taskId) {
        return IBaseUrl.BASE_REWARD_URL + "getReward.json?version=" + strVersion + "&taskId=" + taskId;
    }

    public static String getSandPayUrl(String orderNo, String productType) {
        return BaseYJConstants.appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "pay/sandPay/sandDoPay?orderId=" + orderNo + "&productType=" + productType);
    }

    /**
     * 分页获取直播间搜索商品列表
     */
    public static String getItemListInSearchUrl(int liveId, int pageIndex, int pageSize) {
        // The version passed here is the app's own version name from PhoneUtils, not a fixed
        // string like most other methods use.
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/itemListInSearch.json?pageSize=" + pageSize + "&liveId=" + liveId + "&pageIndex=" + pageIndex, PhoneUtils.getAppVersionName(Cxt.get()));
    }

    //分享赚开关信息
    public static String getShareAssemblyPriceSwitchUrl() {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "global/getShareAssemblyPriceSwitch.json", "0");
    }

    /**
     * 查询分享配置
     */
    public static String getQueryShareConfigureUrl(String sysSwitch) {
        // The caller's sysSwitch is sent as graySwitch, with version "3".
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryShareConfigure.json?graySwitch=" + sysSwitch, "3");
    }

    public static String getShareVipUrl() {
        // appCont is fixed at 1 in the string itself; neither inherited helper is applied.
        return IBaseUrl.BASE_USERAPP + "shareVip.json?appCont=" + 1;
    }

    public static String getSignAdvertAppUrl() {
        return IBaseUrl.BASE_NEW_APP + "getSignAdvertApp.json";
    }

    public static String getAddTextReprintUrl(int recId, String commentContent) {
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "addTextReprint?recId=" + recId + "&commentContent=" + commentContent, "0");
    }

    //专题分享码
    public static String getSubjectMiniProgramQrCodeUrl(String specialId) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "miniprogram/getSubjectMiniProgramQrCode.json?subjectId=" + specialId + "&deviceId=" + MUserManagers.mobileId, "0");
    }

    //删除我的商品
    public static String getBatchDeleteItemsUrl(String itemIds, int consumerId) {
        // itemIds is inserted as given, so the caller supplies it already joined.
        return appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/batchDelete.json?itemIds=" + itemIds + "&liveConsumerId=" + consumerId);
    }

    /**
     * 获取商品码
     */
    public static String getSuperLoveItemMiniCodeUrl(int superLove) {
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "miniprogram/getSuperLoveItemMiniCode.json?itemId=" + superLove;
        url = appendAppContVersion(url, "0");
        // As in getMiniProgramQrCodeUrl, envVersion is added last, after the version step.
        url = appendEnvVersion(url);
        return url;
    }

    /**
     * 批量添加我的商品
     */
    public static String getBatchInsertItemsUrl(String itemIds, int consumerId) {
        return appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/batchInsert.json?itemIds=" + itemIds + "&liveConsumerId=" + consumerId);
    }

    public static String getTaskPopupInfoUrl() {
        return IBaseUrl.BASE_REWARD_URL + "queryTaskPopupInfo.json";
    }

    /**
     * 取消商品讲解
     */
    public static String getCancelItemVideoUrl(int liveId, int itemId) {
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/cancelItemVideo.json?liveId=" + liveId + "&itemId=" + itemId, "0");
    }

    public static String getYunshanfuAppPayUrl(String orderNo) {
        return appendAppContVersion(IBaseUrl.OTHER_PAY_DOMAIN + "pay/yunshanfu/apppay.json?orderId=" + orderNo, "0");
    }

    public static String getCheckQrcodeUrl(String encodeUrl) {
        return AppUrlConfig.REAL_NAME_URL + "/yunjiimage/checkQrcodeV2.json?imageUrl=" + encodeUrl;
    }

    public static String getUserTextCollectFlagUrl(int recId, int consumerType) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "userTextCollectFlag.json?recId=" + recId + "&type=" + consumerType;
        // Only VIP accounts get appCont=2; for other accounts the URL carries no appCont at all.
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        } else {
            return url;
        }
    }

    public static String getCreateCodeUrl(int contactId) {
        return IBaseUrl.BASE_NEW_APP + "createCode.json?userId=" + contactId;
    }

    /**
     * 获取h5直播间前端地址
     */
    public static String getVideoLandingPageUrl(Object itemId, int network, int hasShowWWANTips) {
        String url = IBaseUrl.VIDEO_LANDING_PAGE;

        // A '?' is added only when the base has none, so a base that already has a query keeps its
        // existing parameters.
        if (!url.contains("?")) {
            url += "?";
        }
        String firstChar = "";
        // shopId is added only when the base URL has no '&' yet; in that case it becomes the first
        // parameter after '?'.
        if (!url.contains("&")) {
            firstChar = "shopId=" + Authentication.getInstance().getShopId();
        } else {
            firstChar = "&";
        }
        url += firstChar;

        // Every later parameter is added with its own leading '&'.
        url += "&itemId=" + itemId;//商品ID
        url += "&hideNavBar=true";//隐藏H5顶部导航栏
        url += "&network=" + network;
        //是否提示过非wifi网络
        url += "&hasShowWWANTips=" + hasShowWWANTips;
        //是否需要用户手势
        url += "&isMediaPlaybackRequiresUserGesture=0";
        // appendAppCont runs after all the parameters are in place, so whatever it adds comes at
        // the end.
        url = BaseYJConstants.appendAppCont(url);

        return url;
    }

    public static String getCreateCodeForObleToUrl(int contactId, int type, int packageType) {
        String url = IBaseUrl.BASE_RECRUIT_URL + "recruit/app/createCodeForObleToInfo.json?userId=" + contactId + "&type=" + type;
        // As in getRecruitedQrCodeUrl, packageType is sent only when it is non-zero.
        if (packageType != 0) {
            url += "&packageType=" + packageType;
        }
        return appendAppContVersion(url, "0");
    }


    /**
     * skipType 为 1 时带上商品ID
     */
    /**
     * The H5 page of an item that a share or a QR code carries, marked with the source it is shared
     * from.
     */
    public static String getItemShareUrl(int itemId, int sourceId) {
        // sourceId is joined with '&', so this relies on BaseYJConstants.itemDetailUrl returning a
        // URL that already has a query.
        return BaseYJConstants.itemDetailUrl(itemId) + "&sourceId=" + sourceId;
    }

    public static String getItemShareVipUrl(int skipType, int superLove) {
        return appendAppContVersion(skipType == 1 ? IBaseUrl.BASE_USERAPP + "itemShareVip.json?skipType=" + skipType
                + "&itemId=" + superLove : (IBaseUrl.BASE_USERAPP + "itemShareVip.json?skipType=" + skipType), "0");
    }

    public static String getUserCreateCodeUrl(int contactId) {
        return IBaseUrl.BASE_NEW_APP + "createCode.json?userId=" + contactId;
    }

    public static String getVoiceSmsCodeNeedVerificationUrl(String phone) {
        return IBaseUrl.BASE_NEW_APP + "generateVoiceSmsCodeNeedVerification.json?phone=" + phone;
    }

    public static String getCreateMiniQrCodeUrl() {
        return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + "miniprogram/createMiniQrCode.json?categoryType=1&pageCode=3");
    }

    /**
     * 微信app支付
     */
    public static String getWechatAppPayUrl(String orderId) {
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/wechatPay/apppay.json?orderId=" + orderId;
        // This path uses version "11"; other payment builders here use "0" or "12".
        url = appendAppContVersion(url, "11");
        return url;
    }

    public static String getJdDomesticPayUrl(String orderId) {
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/jdapp/domesticpay.json?orderId=" + orderId;
        url = appendAppContVersion(url, "0");
        return url;
    }

    public static String getCrossSdkPayUrl(String orderNo) {
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/wechatPay/crossSdkDoPay.json?orderId=" + orderNo;
        url = appendAppContVersion(url, "0");
        return url;
    }

    /**
     * 结束商品讲解
     */
    public static String getFinishItemVideoUrl(int liveId, int itemId) {
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/finishItemVideo.json?liveId=" + liveId + "&itemId=" + itemId, "0");
    }

    //app跳转小程序
    public static String getAppToAppletPayUrl(String orderNo, String appCont, int payType) {
        // A null or empty appCont falls back to the account's VIP appCont from Authentication,
        // converted to a string.
        if (TextUtils.isEmpty(appCont)) {
            appCont = "" + Authentication.getInstance().getVipAppCont();
        }
        return IBaseUrl.OTHER_PAY_DOMAIN + "pay/appToApplet/dopay.json?orderId=" + orderNo + "&version=15" +
                "&appCont=" + appCont + "&payType=" + payType;
    }

    //语音验证码
    public static String getVoiceSmsCodeUrl(String phone, int type) {
        // The type argument is sent as the appCont parameter.
        return IBaseUrl.BASE_USERAPP + "generateVoiceSmsCode.json?phone=" + phone + "&appCont=" + type;
    }

    //通联支付
    public static String getTlPayUrl(String orderNo, String appCont) {
        // Same fallback as getAppToAppletPayUrl: a null or empty appCont is replaced with the
        // account's VIP appCont.
        if (TextUtils.isEmpty(appCont)) {
            appCont = "" + Authentication.getInstance().getVipAppCont();
        }
        return IBaseUrl.OTHER_PAY_DOMAIN + "pay/tlPay/tlDoPay.json?orderId=" + orderNo + "&version=14" + "&appCont=" + appCont;
    }

    public static String getAddUserCollectUrl(int recId, int type) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "addUserCollect.json?recId=" + recId + "&type=" + type;
        // As in getUserTextCollectFlagUrl, appCont=2 is added for VIP accounts only.
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        } else {
            return url;
        }
    }

    public static String getCpcnAppPayUrl(String orderNo) {
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/wechatPay/cpcnApppay.json?orderId=" + orderNo;
        // Version "12" is passed to the helper for this path.
        url = appendAppContVersion(url, "12");
        return url;
    }


    public static String getAlicbPayUrl(String payNo, int orderId) {
        // The query carries payNo as orderId.
        return appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/alicbpayDopay.json?orderId=" + payNo);
    }

    public static final String getHotCountryUrl() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "getHotCountry.json", "0");

    }

    public static String getAlipayTypeUrl(String alipayType, String orderNo, String productType, int repayStage, String appCont) {
        // A null or empty type returns null rather than a URL, so callers must check for null
        // before loading the result.
        if (StringUtils.isNullOrEmpty(alipayType)) {
            return null;
        }

        // The starting value is empty, and it is returned unchanged when alipayType matches none
        // of the branches. Each comparison is an exact, case-sensitive match.
        String alipayUrl = "";
        if (alipayType.equals("alipaytype_ali")) {
            // This branch also adds a device id from YJUniconDeviceID.generateUniqueDeviceId along
            // with the fixed version.
            alipayUrl = IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/sdkdopay.json?orderId=" + orderNo
                    + "&version=17&deviceId=" + YJUniconDeviceID.generateUniqueDeviceId();
            return appendAppCont(alipayUrl);
        } else if (alipayType.equals("alipaytype_aliother")) {
            // The appCont fallback uses the same rule as the other payment builders, but tests
            // with StringUtils.isNotEmptyObject. This branch returns through the final return
            // without appendAppCont.
            if (!StringUtils.isNotEmptyObject(appCont)) {
                appCont = "" + Authentication.getInstance().getVipAppCont();
            }

            alipayUrl = IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/sdkaliDoPay.json?orderId=" + orderNo
                    + "&productType=" + productType + "&appCont=" + appCont;
        } else if (alipayType.equals("alipaytype_alihbe")) {
            alipayUrl = IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/sdkcreditpay.json?orderId=" + orderNo;
            return appendAppCont(alipayUrl);
        } else if (alipayType.equals("alipaytype_alihbe_installment ")) {
            // repayStage is sent as instalmentNum.
            alipayUrl = IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/sdkaliCheckLaterPay.json?orderId="
                    + orderNo + "&instalmentNum=" + repayStage;
            return appendAppCont(alipayUrl);
        } else if (alipayType.equals("alipaytype_alihbe_installment_cross_border")) {
            //境外支付支持花呗分期
            alipayUrl = IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/crossBorderHuaBeiPay.json?orderId="
                    + orderNo + "&instalmentNum=" + repayStage;
            return appendAppCont(alipayUrl);
        } else if (alipayType.equals("alipaytype_ali_cross_2022")) {
            // This branch sends a fixed reqPayType and no installment count.
            alipayUrl = IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/aliMergeDopay.json?orderId="
                    + orderNo + "&reqPayType=13";
            return appendAppCont(alipayUrl);
        }
        return alipayUrl;
    }

    public static String getUserCancelCollectUrl(int recId, int consumerType) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "userCancelCollect.json?recId=" + recId + "&type=" + consumerType;
        // appCont=2 is added for VIP accounts only.
        if (Authentication.getInstance().isVip()) {
            return url.contains("?") ? (url + "&appCont=2") : (url + "?appCont=2");
        } else {
            return url;
        }
    }

    public static String getAndroidPayUrl(String orderNo) {
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/androidpay/apppay.json?orderId=" + orderNo;
        // This path uses version "0".
        url = appendAppContVersion(url, "0");
        return url;
    }


    public static String getMakeFreeOrderUrl() {
        return IBaseUrl.BASE_RECRUIT_URL + "recruit/app/makeFreeOrderForOfficialSeasonMember.json";
    }

    public static String getAreaUrl(String proviceName, String cityName) {
        // Province and city names are inserted as given, without encoding.
        return appendAppCont(IBaseUrl.BASE_USERAPP + "getArea.json?provinceName=" + proviceName + "&cityName=" + cityName + "&strVersion=0");
    }

    public static String getCallbackUserTaskTipsUrl(String id, int userId, int taskId, String scene, int type) {
        // scene is sent as sceneCode and type as bizType.
        return IBaseUrl.BASE_REWARD_URL + "callbackUserTaskTips.json?id=" + id
                + "&userId=" + userId + "&taskId=" + taskId + "&sceneCode=" + scene + "&bizType=" + type;
    }

    public static String getBrandPaySuccessUrl(String mBrandCounterId, String mBrandCounterName, int isFree, String mOrderNo) {
        // The first parameter is appended with no separator, so BASE_NEW_BRAND_PAYSUCCESS must
        // already end in '?' or '&'. appCont is fixed at 1, and the shop id is read at call time.
        StringBuilder builder = new StringBuilder(IBaseUrl.BASE_NEW_BRAND_PAYSUCCESS);
        builder.append("appCont=1" + "&isFree=" + isFree + "&shopId=" + Authentication.getInstance().getShopId() + "&brandCounterId=" + mBrandCounterId
                + "&brandCounterName=" + mBrandCounterName + "&orderId=" + mOrderNo);
        return builder.toString();
    }

    /**
     * 查询订单的店铺ID
     */
    public static String getQryOrderShopIdUrl(String orderId) {
        return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "qryOrderShopId.json?orderId=" + orderId, "0");
    }

    /**
     * 获取气泡挂件信息
     */
    public static String getBubbleInfoUrl(int tabId) {
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "giftPackage/getBubbleInfo.json?showPage=" + tabId, "0");
    }

    public static String getItemFlashSaleUrl(List<String> itemIds) {
        StringBuilder searchIds = new StringBuilder();
        // Joins the ids with commas and no comma after the last one. For example, ["3","5","8"]
        // becomes "3,5,8" and ["7"] becomes "7", because the loop does not run for a single
        // element. A null or empty list leaves the value empty, giving "itemIds=".
        if (!CollectionUtils.isEmpty(itemIds)) {
            for (int i = 0; i < itemIds.size() - 1; i++) {
                searchIds.append(itemIds.get(i)).append(",");
            }
            searchIds.append(itemIds.get(itemIds.size() - 1));
        }
        return appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/getItemFlashSale.json?itemIds=" + searchIds.toString());
    }

    public static String getCheckAppIdUrl() {
        return appendAppCont(IBaseUrl.PLAY_APP_MARKETING + "checkAndReturnAppId.json");
    }

    public static String getItemsDetailUrl(List<String> itemIds, int consumerId) {
        StringBuilder searchIds = new StringBuilder();
        // Uses the same comma join as getItemFlashSaleUrl; an empty or null list leaves itemIds
        // with no value.
        if (!CollectionUtils.isEmpty(itemIds)) {
            for (int i = 0; i < itemIds.size() - 1; i++) {
                searchIds.append(itemIds.get(i)).append(",");
            }
            searchIds.append(itemIds.get(itemIds.size() - 1));
        }
        return appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/getItemsDetail.json?liveConsumerId=" + consumerId + "&itemIds=" + searchIds.toString());
    }

    public static String getCiticBalancePayUrl(String amount) {

        //中信余额支付，金额换算为分
        BigDecimal bigBal = new BigDecimal(amount);
        BigDecimal bigCalCount = new BigDecimal(100);
        // The amount string is converted to fen by multiplying by 100, and longValue drops any
        // fraction. For example, "12.5" gives 1250 and "12.345" gives 1234. A string that is not a
        // number makes the BigDecimal constructor throw NumberFormatException.
        return appendAppContVersion(IBaseUrl.OTHER_PAY_DOMAIN + "pay/citic/balancePay.json?payMoney="
                + bigBal.multiply(bigCalCount).longValue(), "0");
    }

    public static String getQueryItemBoughtUrl(int superLove) {
        // This path uses version "1".
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryItemBought.json?itemId=" + superLove, "1");
    }

    public static String getCiticDoPayUrl(String orderNo) {
        return appendAppContVersion(IBaseUrl.OTHER_PAY_DOMAIN + "pay/citic/dopay.json?orderId=" + orderNo, "0");
    }

    public static String getItemListInSearchByIdsUrl(int liveId, List<Integer> itemIdsList) {

        StringBuilder searchIds = new StringBuilder();
        // Same result as the joins above, written differently: a comma goes after every element
        // except the last. For example, [4, 9] gives "4,9", and an empty list sends
        // "queryItemIdList=" with nothing after it.
        if (!CollectionUtils.isEmpty(itemIdsList)) {
            int size = itemIdsList.size();
            for (int i = 0; i < size; i++) {
                searchIds.append(itemIdsList.get(i));
                if (i != (size - 1)) {
                    searchIds.append(",");
                }
            }
        }
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/itemListInSearch.json"
                + "?queryItemIdList=" + searchIds + "&liveId=" + liveId, PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getCityUrl(String proviceName) {
        // The province name is inserted without encoding, as in getAreaUrl.
        return appendAppCont(IBaseUrl.BASE_USERAPP + "getCity.json?provinceName=" + proviceName + "&strVersion=0");
    }

    public static String getItemSkuStockUrl(int itemId) {
        // Like the other live-item endpoints, this sends the app's version name instead of a fixed
        // version.
        return appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryItemSkuStock.json?itemId=" + itemId, PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getShareFreecellOrderUrl(String orderID) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_SPECIALBUYER + "yunjispecialbuyer/freecell/queryShareFreecellOrderByBusiness.json?activityId=" + orderID, "0");
    }

    public static String getMyItemListUrl(int listType, int consumerId, int offset, int taskId) {
        // The page size is fixed at 10, and offset chooses the page.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/getlist.json?offset=" + offset + "&limit=10&type=" + listType + "&liveConsumerId=" + consumerId;
        // A taskId of 0 means none and is left out of the query.
        if (taskId != 0) {
            url += ("&taskId=" + taskId);
        }
        return appendAppCont(url);
    }

    public static String getHomePageTopTabUrl() {
        // strVersion comes from MUserManagers.reportDate at call time.
        String url = appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + "home/getHomePageTopTabList.json?strVersion=" + MUserManagers.reportDate);
        // previewTime is added after appendAppCont, and only when BaseYJConstants.cachedUrlH is
        // not empty.
        return StringUtils.isNotEmptyObject(BaseYJConstants.cachedUrlH) ? (url + "&previewTime=" + BaseYJConstants.cachedUrlH) : url;
    }


    public static String getMyItemsUrl(String itemIds, int consumerId) {
        return appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/getItems.json?itemIds=" + itemIds + "&liveConsumerId=" + consumerId);
    }

    /**
     * 获取矩阵二维码
     */
    public static String getGalaxyRecruitedQrCodeUrl() {
        return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + "recruit/app/getGalaxyRecruitedQRCode.json", "0");
    }

    public static String getSubjectSharingAppletInfoUrl(String id) {
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "querySubjectSharingAppletInfo.json?subjectId=" + id, "0");
    }

    //原生详情
    public static String getItemDetailUrl(int itemId, int limitActivityId) {
        // shopId is appended with no separator, so BASE_NEW_ITEMDETAIL must already end with '?'
        // or '&'.
        StringBuilder url = new StringBuilder(IBaseUrl.BASE_NEW_ITEMDETAIL);

        url.append("shopId=" + Authentication.getInstance().getShopId());
        url.append("&itemId=" + itemId);

        // A limitActivityId of 0 means no activity, and the parameter is not added.
        if (limitActivityId != 0) {
            url.append("&limitActivityId=" + limitActivityId);
        }
        return url.toString();
    }

    /**
     * 获取分享面板奖励信息
     */
    public static String getSharePanelRewardUrl(int itemId) {
        return appendAppCont(IBaseUrl.BASE_REWARD_URL + "getSharePanelRewardActivity.json?itemId=" + itemId + "&version=0");
    }

    //原生详情
    public static String getItemDetailWithRecUrl(int itemId, int limitActivityId, int recId) {
        StringBuilder url = new StringBuilder(IBaseUrl.BASE_NEW_ITEMDETAIL);

        // This builds the same prefix as getItemDetailUrl.
        url.append("shopId=" + Authentication.getInstance().getShopId());
        url.append("&itemId=" + itemId);

        if (limitActivityId != 0) {
            url.append("&limitActivityId=" + limitActivityId);
        }

        // recId follows the same rule: it is added only when it is non-zero.
        if (recId != 0) {
            url.append("&recId=" + recId);
        }
        return url.toString();
    }

    //获取个人中心header头部和banner字段
    public static String getUserCenterHeadUrl(int consumerId) {
        // appCont is taken directly from the account's VIP appCont instead of going through the
        // helpers, and the version is fixed at 1.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryUserCenterHead.json?consumerId=" + consumerId + "&version=1&appCont=" + Authentication.getInstance().getVipAppCont();
    }

    public static String getItemShareConfigureUrl(String itemId, int spikeActivityId, String sysSwitch, int pageType) {
        // The device id comes from MUserManagers.mobileId, and this path uses version "2".
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryItemShareConfigure.json?itemId=" + itemId
                + "&spikeActivityId=" + spikeActivityId
                + "&graySwitch=" + sysSwitch
                + "&pageType=" + pageType
                + "&deviceId=" + MUserManagers.mobileId, "2");
    }

    public static String getSignAdvertSaveTimesUrl(int advertId) {
        return IBaseUrl.BASE_NEW_APP + "signAdvertSaveTimes.json?id=" + advertId;
    }

    /** 指纹认证: which of the device's authenticators (a JSON array of AAIDs) the server accepts. */
    public static String fidoCheck(String aaids) {
        // Uri.encode percent-encodes the JSON array's brackets, quotes and commas, so the array
        // arrives as one query value.
        return appendAppCont(IBaseUrl.BASE_USERAPP + "fido/checkAaid.json?aaids=" + Uri.encode(aaids));
    }

    /** The UAF authentication request for the account; userVerify and authType are left out when null. */
    public static String fidoAuthReq(int consumerId, String deviceId, String userVerify, String authType) {
        StringBuilder url = new StringBuilder(IBaseUrl.BASE_USERAPP + "fido/authReq.json?consumerId=" + consumerId
                + "&deviceId=" + Uri.encode(deviceId));
        // When a value is null, its parameter is left out instead of being sent as the text
        // "null".
        if (userVerify != null) {
            url.append("&userVerify=").append(userVerify);
        }
        if (authType != null) {
            url.append("&authType=").append(authType);
        }
        return appendAppCont(url.toString());
    }

    /** The UAF registration request that opens fingerprint authentication on this device. */
    public static String fidoOpenReq(String deviceId, String userVerify, String authType) {
        // The deviceId is encoded; userVerify and authType go in as given, even when they are
        // null.
        return appendAppCont(IBaseUrl.BASE_USERAPP + "fido/regReq.json?deviceId=" + Uri.encode(deviceId)
                + "&userVerify=" + userVerify + "&authType=" + authType);
    }

    /** Where the registration's uafResponse is posted. */
    public static String fidoOpenResp() {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "fido/regResp.json");
    }

    /** The UAF deregistration request that closes fingerprint authentication on this device. */
    public static String fidoClose(String deviceId, String userVerify, String authType) {
        // This has the same parameter layout as fidoOpenReq but targets the deregistration path.
        return appendAppCont(IBaseUrl.BASE_USERAPP + "fido/deregReq.json?deviceId=" + Uri.encode(deviceId)
                + "&userVerify=" + userVerify + "&authType=" + authType);
    }

    /** Whether the prompt to open fingerprint authentication is due for the logged-in account. */
    public static String fidoPopCheck() {
        return appendAppCont(IBaseUrl.BASE_USERAPP + "fido/checkPop.json");
    }

    /** The all-categories H5 page; isTab marks it as shown inside the main screen's tab. */
    public static String getH5ClassfiyUrl(boolean isTab) {
        // The parameter follows the base with no separator, so CAGEGORYGUIDEHOSTFORH5 must end in
        // '?' or '&'. appendEnvVersion then adds envVersion at the end, and no appCont helper is
        // applied.
        return appendEnvVersion(IBaseUrl.CAGEGORYGUIDEHOSTFORH5 + "isTab=" + (isTab ? 1 : 0));
    }

    public static String getTimeBizUrl(int activityTimesId) {
        // activityTimesId selects the time slot, and this path uses version "0".
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryTimesBiz.json?activityTimesId=" + activityTimesId, "0");
    }

    /** Tomorrow's goods of one time slot, a page at a time (TomorrowFragment). */
    public static String getTimeDownDataUrl(int pageIndex, int activityTimesId) {
        // pageIndex is sent as given, and the page numbering is set by the caller.
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryTimeDownData.json?pageIndex=" + pageIndex + "&activityTimesId=" + activityTimesId, "0");
    }

    /** The shop's third-party uid and token for the audio service's sign-in, with its callback address. */
    public static String getXmlyTokenUrl() {
        // No parameters are added here besides what appendAppCont contributes.
        return appendAppCont(IBaseUrl.BASE_USERAPP + "xmly/getThirdToken.json");
    }
}
