/*
 * Builds request URLs for the item module's home, category, marketing, favorites and user
 * endpoints by joining strings onto the host prefixes in IBaseUrl. Home-page builders also read
 * session state at call time: the seller flag and recruit channel from Authentication, the shop
 * identity type from BoHelp, the app version from MUserManagers and the inherited preview time
 * cachedUrlH. Most builders end by passing the URL to the inherited appendAppContVersion with a
 * version string chosen per endpoint. A few use appendAppCont instead or return the bare URL.
 * Nothing is cached here, so each call reflects the login state at that moment.
 */
package com.obleto.prirarix.item.comm;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.user.MUserManagers;

import org.jetbrains.annotations.NotNull;

/** 
  * 用于保存 item 模块的 URI <br>
 * 注意：此文件保留依赖BaseYjConstants中的内容
  *
  */
public  class URIConstants extends BaseYJConstants {

    /**
     * 给url 追加客户端分群id
     */
    public  static String appendCustomerGroupId(String url) {
        // A url that EmptyUtils reports empty yields "" rather than the input.
        if (EmptyUtils.isEmpty(url))
            return "";
        StringBuilder builder = new StringBuilder(url);
        //分群逻辑
        LoginInfoBo loginBo = Authentication.getInstance().getLoginInfo();
        // The group id is added only for a logged-in seller whose recruit channel is non-empty;
        // for anyone else the URL comes back unchanged.
        if(loginBo != null && EmptyUtils.isNotEmpty(loginBo.getRecruitChannel()) && Authentication.getInstance().isSeller()){
            // Separator choice: "a.json?x=1" gains "&", "a.json?x=1&" gains nothing, and "a.json"
            // gains "?". With channel C the results are "a.json?x=1&customerGroupId=C" and
            // "a.json?customerGroupId=C".
            if(url.contains("?")){
                builder.append(url.endsWith("&") ? "" : "&");
            }else{
                builder.append("?");
            }
            builder.append("customerGroupId=").append(loginBo.getRecruitChannel());
        }
        return builder.toString();
    }

    /**
     * 创建 首页接口 地址
     * @param tabType
     * @param registerTime
     */
    public  static String buildMeetingPlaceUrl(int tabType, String registerTime){

        // The base already contains "?", so the leading "&" from getIdentityTypeParam and the
        // later customerGroupId join as extra parameters. The final order is query fields,
        // optional previewTime, customer group, then appendAppContVersion with "10".
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryModuelItemMeetingplace.json?registerTime=" + registerTime + "&moduleId="+tabType
                + "&appversion=" + MUserManagers.versionName + getIdentityTypeParam() + "&channel=2";
        // cachedUrlH (the preview time) is inherited from the base class and is appended only when non-empty.
        if (StringUtils.isNotEmptyObject(cachedUrlH)) {
            url += "&previewTime=" + cachedUrlH;//装修预览时候需要参数previewTime
        }
        url = appendCustomerGroupId(url);
        return appendAppContVersion(url, "10");

    }

    /**
     * 获取楼层专题配置信息
     * @param tabType 楼层类型
     * @param type 楼层类别
     * @param pageType 页面类型，1 时按 0 传
     */
    public  static String buildFloatMarkUrl(int tabType, int type, int pageType) {
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryModuleFloatMark."+"json?appversion="+MUserManagers.versionName;
        // The customer group is appended here, so in the result it sits between appversion and
        // tabType.
        url = appendCustomerGroupId(url);
        url = url+"&tabType="+tabType;
        url = url+"&type="+type;
        // pageType 1 is sent as 0 and every other value is sent unchanged: 1 gives pageType=0, and
        // 3 gives pageType=3.
        url = url+"&pageType="+(pageType == 1 ? 0 : pageType);
        return URIConstants.appendAppContVersion(url, "8");
    }


    public  static String buildPageModuleDataUrl( String registerTime, int displayNewprice, int userType, String tabType) {

        // The gray value is GrayUtils.getStoreTwoColumnAb() behind the fixed prefix
        // storeTwoColumnAb_, so a return of 1 gives gray=storeTwoColumnAb_1.
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "home/queryPageModuleDataV2."+"json?registerTime="+registerTime+"&channel=2"+"&displayNewprice="+displayNewprice+"&userType="+userType+
               "&gray=storeTwoColumnAb_"+GrayUtils.getInstance().getStoreTwoColumnAb() + getIdentityTypeParam() +
                "&appversion="+ MUserManagers.versionName+"&tabType="+tabType;


        // Unlike buildMeetingPlaceUrl, the customer group is appended before previewTime here, so
        // the two parameters appear in the opposite order.
        url = appendCustomerGroupId(url);

        if (StringUtils.isNotEmptyObject(cachedUrlH)) {
            url += "&previewTime="+cachedUrlH;//装修预览时候需要参数previewTime
        }


        return appendAppContVersion(url,"10");

    }

    /**
     * Returns "" for non-sellers and for sellers without a ShopSummaryBo, and
     * "&identityType=<value>" otherwise. Because of the leading "&", it only fits after a query
     * that already has "?".
     */
    @NotNull
    public static String getIdentityTypeParam() {
        if (Authentication.getInstance().isSeller()) {
            ShopSummaryBo shopInfo = BoHelp.getInstance().getShopSummaryBo();
            if (shopInfo != null) {
                return "&identityType=" + shopInfo.getIdentityType();
            }
        }
        return "";
    }

    /**
     * 获取首页悬浮头像和昵称
     */
    public  static String buildNickNameAndHeadUrl(){
        String logNickNameAndHeadUrl = IBaseUrl.BASE_USERAPP+"getNickNameAndHeadUrl.json";
        return URIConstants.appendAppContVersion(logNickNameAndHeadUrl, "1");
    }

    /**
     * 获取小优精选的列表
     */
    public  static String buildCategoryItemListUrl( String categoryLevelId3, int pageIndex, int pageSize, String orderType){
        // The query is built without a leading "?"; the next line adds it after the path.
        String url = "pageIndex="+pageIndex+"&pageSize="+pageSize+"&orderType="+orderType+"&categoryLevelId3="+categoryLevelId3;
        return URIConstants.appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP+ "categoryguide/getListItemByCategoryId.json?"+url, "0");

    }

    /**
     * 获取三级类目
     */
    public static String buildThirdCategoryUrl(int categoryId){
        return URIConstants.appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "categoryguide/queryThirdCategory.json?parentId=" + categoryId, "0");
    }

    /**
     * 首页弹窗红包
     */
    public static String buildPopupRedEnvelopeUrl(int type) {
        // Skips appendAppContVersion; the appCont value comes straight from
        // Authentication.getVipAppCont().
        return IBaseUrl.OPERATE_APP_MARKETING + "queryPopupRedEnvelope.json?type=" + type + "&appCont=" + Authentication.getInstance().getVipAppCont();
    }

    public static String buildReceiveCouponUrl() {
        // Returned bare, with no query and no appCont or version parameter.
        return IBaseUrl.PLAY_APP_MARKETING + "receiveCoupon/receive.json";
    }

    /**
     * 获取会员拆红包开始时间
     */
    public static String buildActConsumerInfoUrl(String actId, String shopId) {
        // Uses appendAppCont rather than appendAppContVersion, so no version string is supplied.
        return appendAppCont(IBaseUrl.PLAY_APP_MARKETING + "gravity/getActConsumerInfo.json?actId=" + actId + "&shopId=" + shopId);
    }

    public static String buildRedPackageUrl() {
        return URIConstants.appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "gravity/getRedPackageActForHomepageNew.json", "0");
    }

    /**
     * 获取商铺商品列表url
     */
    public static String buildShopItemsUrl(int shopId, int pageIndex, int pageSize) {
        String url = IBaseUrl.BASE_ITEM_APP + "getshopitemsV1Vip.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&shopId=" + shopId;
        return URIConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取分享列表 url
     */
    public static String buildSaleRecommendAppUrl(String shopId) {
        // Always requests the first page (pageIndex=0) of 10 items. The Vip variant below differs
        // only in its path and in taking shopId as an int.
        String url = IBaseUrl.BASE_ITEM_APP + "communityRecommend/querySaleRecommendItemListApp.json?pageIndex=0&pageSize=10&shopId=" + shopId;
        return URIConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取分享列表 url
     */
    public static String buildSaleRecommendVipUrl(int shopId) {
        String url = IBaseUrl.BASE_ITEM_APP + "communityRecommend/querySaleRecommendItemListVip.json?pageIndex=0&pageSize=10&shopId=" + shopId;
        return URIConstants.appendAppContVersion(url, "0");
    }

    /**
     * 检查用户类型
     */
    public static String buildCheckUserTypeUrl() {
        return URIConstants.appendAppContVersion(IBaseUrl.BASE_USERAPP + "checkUserTypeV2.json", "0");
    }

    /**
     * 获取  收藏榜单接口
     */
    public static String buildCollectRankingUrl() {
        return URIConstants.appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryCollectRanking", "0");
    }
    /**
     * 收藏商品列表
     */
    public static String buildFavoriteItemsUrl(int selectType, int pageIndex) {
        // Page size is fixed at 10; only selectType and the page index vary.
        String url = IBaseUrl.BASE_ITEM_APP + "favorite/queryFavoriteItemByPage?&selectType="+selectType+"&pageIndex="+pageIndex + "&pageSize=10";
        return URIConstants.appendAppContVersion(url, "0");
    }

    /**
     * 关注的商铺
     */
    public static String buildFavoriteStoresUrl(int pageIndex) {
        String url = IBaseUrl.BASE_ITEM_APP + "popItem/queryFavoriteStoreByPage.json?pageSize=10&pageIndex="+pageIndex;
        return URIConstants.appendAppContVersion(url, "0");
    }

    public static String buildHomeBarBuoyUrl(String registerTime, int displayNewprice, int userType) {
        // Takes the same leading parameters as buildPageModuleDataUrl, but without gray, tabType
        // or previewTime, and with version "0".
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryHomeBarBuoy."+"json?registerTime="+registerTime+"&channel=2"+"&displayNewprice="+displayNewprice+"&userType="+userType+ getIdentityTypeParam()+"&appversion="+ MUserManagers.versionName;
        url = appendCustomerGroupId(url);
        return appendAppContVersion(url,"0");
    }

    /**
     * 获取新手指引的图层url
     */
    public static String buildNewerGuideImgUrl() {
        String url = IBaseUrl.BASE_REWARD_URL + "newerGuide/queryLayerImg.json";
        return appendAppContVersion(url, "0");
    }


    /**
     * 置顶收藏品牌/店铺
     * @param id   作为 itemId 传入
     * @param isTop 置顶状态
     */
    public static String buildUpdateTopStatusUrl(int id, int isTop) {
        // The id is sent under the itemId key and isTop under topStatus, both unchanged.
        return URIConstants.appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "favorite/updateTopStatus.json?itemId=" + id + "&topStatus=" + isTop, "0");
    }

    // The home modules' requests of TomorrowPresenter, on the home host of Constants.getTimeBizUrl.
    public static String getHomeModuleUrl(String registerTime, int isBilling, int isNewExclusive, String clientGroupId) {
        // These home builders use BASE_NEW_APP instead of BASE_NEW_YUNJIYSAPP and add neither the
        // customer group nor the identity type; the caller supplies the client group id.
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryHomeModule.json?registerTime=" + registerTime + "&isBilling=" + isBilling + "&isNewExclusive=" + isNewExclusive + "&clientGroupId=" + clientGroupId, "0");
    }

    public static String getActivityCtaUrl(int pageCode, String registerTime) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryActivityCta.json?pageCode=" + pageCode + "&registerTime=" + registerTime, "0");
    }

    public static String getHotZoneUrl(int pageCode, String registerTime) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryHotZone.json?pageCode=" + pageCode + "&registerTime=" + registerTime, "0");
    }

    public static String getBillingUrl() {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryBilling.json", "0");
    }

    public static String getNewPeopleDataUrl(int daysType) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryNewPeopleData.json?daysType=" + daysType, "0");
    }

    public static String getVip2ShopTipUrl() {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryVip2ShopTip.json", "0");
    }
}
