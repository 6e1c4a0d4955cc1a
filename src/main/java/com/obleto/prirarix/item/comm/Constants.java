/*
 * Builds the request URLs for the item, search, store, brand, category, footprint, timeline and
 * home screens, each as a static method returning a String. Each method joins a base address from
 * IBaseUrl, an endpoint path and query parameters taken from its arguments or read at call time
 * from shared singletons such as the login, stored preferences, the device id and gray flags. Most
 * then hand the result to the inherited appendAppContVersion or appendAppCont, and a few return it
 * bare. Only tabName in getTimesShareForMallUrl is URL-encoded; all other values go in as given,
 * so the caller must encode any value containing "&", "=" or spaces. appendGrayParam and
 * grayParamsToString are the only shared logic, and getTimesAxisItemsUrl uses them to add gray
 * flags.
 */
package com.obleto.prirarix.item.comm;

import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;
import com.obleto.report.user.MUserManagers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Adds only static builders to BaseYJConstants; appendAppContVersion, appendAppCont and
 * addVersionParam are inherited from it and called unqualified.
 */
public class Constants extends BaseYJConstants {

    /**
     * 获取首页推荐头部
     */
    public static String getRecommendHeadUrl() {
        // Returned as built, without any inherited suffix; getPageSaleRecommendUrl and
        // getBatchItemByIdsUrl, on the same community recommend path, do the same.
        return IBaseUrl.BASE_NEW_APP + "communityRecommend/recommendHead.json";
    }

    public static String getNirvanaSearchRedPacketsUrl(String commandId){
        // Both red-packet lookups share this shape: a single commandId parameter on the marketing
        // host, then the inherited suffix with the fixed version argument "0".
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "queryNirvanaSearchredpackets.json?commandId="+commandId, "0");
    }

    public static String getReceiveSearchRedPacketsUrl(String commandId){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "queryReceiveSearchredpackets.json?commandId="+commandId, "0");
    }

    /**
     * 分享页信息
     */
    public static String getShareConfigureUrl(String commandId) {
        // Also returned without the inherited suffix; commandId is inserted as given.
        return IBaseUrl.BASE_NEW_APP + "queryByAppShareConfigure.json?commandId=" + commandId;
    }

    /**
     * 查询搜索属性列表
     */
    public static String getSearchItemAttrUrl(String lastSearchParams) {
        // lastSearchParams follows the "?" directly, so it must already be a query string such as
        // "a=1&b=2"; the version argument is the app's version name rather than a fixed code, as
        // in getSearchItemUrl and getSearchShopItemUrl.
        return appendAppContVersion(IBaseUrl.BASE_ITEM_SEARCH + "indexsearchweb/indexsearch/item/searchItemAttr.json?" + lastSearchParams,
                PhoneUtils.getAppVersionName(Cxt.get()));
    }

    /**
     * 搜索商品
     */
    public static String getSearchItemUrl(String param) {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_SEARCH + "indexsearchweb/indexsearch/item/searchItem.json?" + param,
                PhoneUtils.getAppVersionName(Cxt.get()));
    }

    /**
     * 获取搜索框下面的联想词
     */
    public static String getSuggestWordsUrl(String keyword,String channelId) {
        // source is 1 for a seller account and 2 for anyone else, read from Authentication at call
        // time; e.g. a non-seller typing tea in channel 7 gets source=2&keyWord=tea&channelId=7
        // followed by &deviceId= and the generated device id.
        return appendAppContVersion(IBaseUrl.BASE_ITEM_SEARCH + "indexsearchweb/indexsearch/item/suggestWords.json?source="
                + (!Authentication.getInstance().isSeller()?2:1) +"&keyWord="+keyword+"&channelId="+channelId
                + "&deviceId="+ YJUniconDeviceID.generateUniqueDeviceId(),"0");
    }

    /**
     * 分享商品
     */
    public static String getTimesShareForMallUrl(int tag, int activityTimesId, int tabId, String tabName, String pageType) {
        // tabType is 1 only while the named main activity is on top of the stack, and 2 from any
        // other screen.
        int tabType = 1;
        if(!ActivityManagers.getInstance().isTopActivityByName("com.prirarix.obleto.activity.main.ACT_Main")) {
            tabType = 2;
        }
        String itemUrl = "";
        try {
            // encode runs before the assignment, so if it threw, itemUrl would still be "" and
            // that empty string would be returned without appendAppCont; every JVM supports the
            // UTF-8 charset, so this path is not reached in practice. A null tabName makes encode
            // throw NullPointerException, which is not caught here.
            itemUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryTimesShareForMall.json?strVersion=3&tabType="+tabType+"&tabName="+ URLEncoder.encode(tabName,"UTF-8");
            // -1 means leave the parameter out; tabId uses the same sentinel, and
            // getTimesShareItemDateUrl follows the same rule.
            if (activityTimesId != -1) {
                itemUrl += "&activityTimesId=" + activityTimesId;
            }
            if (tabId != -1) {
                itemUrl += "&tabId=" + tabId;
            }
            // pageType and timesModel are always added, after the optional ids; a null pageType is
            // written as the text "null".
            itemUrl += "&pageType="+pageType;
            itemUrl += "&timesModel="+tag;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return itemUrl;
        }

        // Time-share, home waterfall and health merge URLs go through appendAppCont instead of
        // appendAppContVersion and pass no version argument.
        return appendAppCont(itemUrl);
    }

    public static String getMyShareItemListUrl(int pageIndex) {
        String listUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryMyShareItemList.json?pageIndex=" + pageIndex;

        return appendAppContVersion(listUrl, "0");
    }


    /**
     * 获取店铺发放的优惠券
     */
    public static String getStoreCouponUrl(String storeCode, int type) {
        // The type argument is sent under the name shopId.
        String getCouponUrl = IBaseUrl.PLAY_APP_MARKETING + "queryStoreCoupon.json?storeCode=" + storeCode
                + "&shopId=" + type;

        return appendAppContVersion(getCouponUrl, "0");
    }

    /**
     * 获取店铺模块内容信息
     */
    public static String getStoreModuleDataUrl(String storeCode, int editionType, int shopType) {
        String modelUrl = IBaseUrl.BASE_INDEX_POP_WEB + "store/getModuleData.json" + "?storeCode="
                + storeCode + "&businessMarkType=" + editionType + "&templateId=" + shopType;

        // Store module data, store items and online items pass "4" as the version argument, while
        // store info, detail and coupons pass "0".
        return appendAppContVersion(modelUrl, "4");
    }

    /**
     * 获取店铺信息
     */
    public static String getStoreInfoUrl(String storeCode) {
        String infoUrl = IBaseUrl.BASE_INDEX_POP_WEB + "store/getStoreInfo.json" + "?storeCode="
                + storeCode;

        return appendAppContVersion(infoUrl, "0");
    }

    /**
     * 获取店铺详细信息
     */
    public static String getStoreInfoDetailUrl(String storeCode) {
        String detailUrl = IBaseUrl.BASE_INDEX_POP_WEB + "store/getStoreInfoDetail.json" + "?storeCode="
                + storeCode;

        return appendAppContVersion(detailUrl, "0");
    }

    public static String getSearchShopItemUrl(String lastSearchParams) {
        // Same shape as getSearchItemUrl with the shop search path; lastSearchParams must already
        // be a query string.
        return appendAppContVersion(IBaseUrl.BASE_ITEM_SEARCH + "indexsearchweb/indexsearch/item/searchShopItem.json?" + lastSearchParams,
                PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getFavoriteStoreStatusUrl(String storeCode) {
        String storeCodeUrl = IBaseUrl.BASE_INDEX_POP_WEB + "favoriteStoreStatus.json?storeCode=" + storeCode;
        // The only builder here that passes "1" as the version argument.
        return appendAppContVersion(storeCodeUrl, "1");
    }

    public static String getStoreItemUrl(String storeCode, String orderType, int pageIndex, int pageSize) {
        // pageSize comes first in the query and is taken from the caller, unlike the fixed sizes
        // of the footprint and brand builders.
        return appendAppContVersion(IBaseUrl.BASE_INDEX_POP_WEB + "getStoreItem.json?pageSize=" + pageSize + "&storeCode="+ storeCode
                + "&orderType=" + orderType + "&pageIndex=" + pageIndex, "4");
    }

    public static String getSubCategoryAddBrandUrl(int parentId) {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "category/getSubCategoryAddBrand.json?parentId=" + parentId, "0");
    }

    public static String getFootPrintListUrl(int pageIndex) {
        // Page size is fixed at 30 and pageIndex is sent as cursor, so pageIndex 2 gives
        // listFootPrint.json?pageSize=30&cursor=2 before the suffix.
        String mUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "listFootPrint.json?pageSize=" + 30 + "&cursor=" + pageIndex;

        return appendAppContVersion(mUrl, "0");
    }

    public static String getStoreOnlineItemsUrl(String storeCode, int pageIndex, String orderType) {
        // orderType is sent as businessMarkType, not as an ordering parameter.
        String mUrl = IBaseUrl.BASE_INDEX_POP_WEB + "store/getStoreOnlineItems.json?storeCode="+storeCode+"&pageIndex="+pageIndex+"&businessMarkType="+orderType;

        return appendAppContVersion(mUrl, "4");
    }

    public static String getHomeWaterfallModuleUrl() {
        // Ends in a bare "?" before appendAppCont, as do the health merge builders and several
        // brand and category builders.
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "merge/category/getHomeWaterfallModule.json?";

        return appendAppCont(url);
    }

    public static String getPageSaleRecommendUrl(int pageIndex) {
        // Page size is fixed at 10 and no inherited suffix is added.
        String listUrl = IBaseUrl.BASE_NEW_APP + "communityRecommend/pageSaleRecommend.json?pageSize=10&pageIndex=" + pageIndex;

        return listUrl;
    }

    public static String getTimesShareItemDateUrl(int tag, int activityTimesId, int tabId) {
        // StringBuffer builds the same shape as getTimesShareForMallUrl without tab name, tab type
        // or page type; e.g. tag 2, activityTimesId -1 and tabId 5 give
        // timesShareItemDateForMall.json?strVersion=3&tabId=5&timesModel=2 after the base.
        StringBuffer url = new StringBuffer(IBaseUrl.BASE_NEW_YUNJIYSAPP);
        url.append("timesShareItemDateForMall.json?strVersion=3");
        if (activityTimesId != -1) {
            url.append("&activityTimesId=").append(activityTimesId);
        }

        if (tabId != -1) {
            url.append("&tabId=").append(tabId);
        }

        url.append("&timesModel=" + tag);

        return appendAppCont(url.toString());
    }

    public static String getPassSelectionOfficerUrl() {
        // The officer apply, pass and identity endpoints, and addVoteReason, carry no parameters
        // of their own before the suffix.
        String officerUrl = IBaseUrl.BASE_INDEX_POP_WEB + "officer/passSelectionOfficer.json";

        return appendAppContVersion(officerUrl, "0");
    }

    public static String getAddVoteReasonUrl() {
        String officerUrl = IBaseUrl.BASE_INDEX_POP_WEB + "recommend/addVoteReason.json";

        return appendAppContVersion(officerUrl, "0");
    }

    public static String getPageModuleTabBrandGroupUrl(String tabId, int page, int pageSize) {
        // tabId is a String inserted as given; reqType is fixed at 2 here and in
        // getPageModuleTabItemPolymerUrl.
        String pageIndexUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabBrandGroup.json?reqType=2&pageSize="
                + pageSize + "&page=" + page + "&tabId=" + tabId;

        return appendAppContVersion(pageIndexUrl, "0");
    }

    /**
     * Appends a "gray" query parameter built from map. A null url comes back unchanged, and a
     * missing "?" is added first. When the url has no "gray=" and map is null or empty, nothing
     * else is added. The separator is "&" unless the url ends with "?". For example,
     * "h?x=1&y=2" with {a=1} gives "h?x=1&y=2&gray=a_1". In the branch where "gray=" is already
     * present, map is passed to grayParamsToString, so it must not be null there.
     */
    public static String appendGrayParam(String url,Map<String,Object> map){
        if (url == null) return url;
        if(!url.contains("?")){
            url += "?";
        }
        String sep = "";
        if(!url.endsWith("?")){
            sep = "&";
        }
        String pEnd = "";
        // An existing gray value is extended instead of adding a second gray parameter, and sep is
        // not used: "h?gray=x_1&y=2" with {a=1} gives "h?gray=x_1,a_1&y=2".
        if(url.contains("gray=")){
            String str = url.substring(url.indexOf("gray="));
            // split("&")[0] stops the value at the next parameter, or keeps the rest of the url
            // when gray is the last one.
            pEnd = str.split("&")[0];
            pEnd += "," + grayParamsToString(map);
            // String.replace swaps every occurrence of the old gray segment for the extended one,
            // not only the first.
            url = url.replace(str.split("&")[0], pEnd);
        }else{
            if(map != null && !map.isEmpty()){
                url = url +  sep + "gray=" + grayParamsToString(map);
            }
        }

        return url;
    }

    public static String getPageModuleTabItemPolymerUrl(String tabId, int dataType, int page, int pageSize) {
        String pageIndexUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabItempolymer.json?reqType=2&tabId="+tabId+"&dataType="
                +dataType + "&pageSize=" + pageSize + "&page=" + page;

        return appendAppContVersion(pageIndexUrl, "0");
    }

    public static String getApplySelectionOfficerUrl() {
        String applyUrl = IBaseUrl.BASE_INDEX_POP_WEB + "officer/applySelectionOfficer.json";

        return appendAppContVersion(applyUrl, "0");
    }

    public static String getRecommendForFootPrintUrl(int pageIndex) {
        String mHomeRecommendUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP +
                "recommendForFootPrint.json?pageSize=10&pageIndex=" + pageIndex;
        // addVersionParam runs first, so appendAppContVersion extends its result; this is the only
        // builder in the class that calls it.
        mHomeRecommendUrl = addVersionParam(mHomeRecommendUrl);

        return appendAppContVersion(mHomeRecommendUrl, "0");
    }

    public static String getBatchItemByIdsUrl(String ids) {
        return IBaseUrl.BASE_NEW_APP + "communityRecommend/batchItemByIds.json?itemIdStr=" + ids;
    }

    public static String getTimesAxisItemsUrl(int activityTimesId, int tabId, int tabType, String idList, int businessMarkId, int restart,
                                              int pageIndex, int sortType, String pageType) {
        // orderNum is read from the stored personalized preference on each call, as is userType
        // below.
        String timeAxisUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryTimesAxisItems.json?activityTimesId=" +
                activityTimesId + "&orderNum=" + YJPersonalizedPreference.getNewOrderNumber();

        // tabId is added only when positive, unlike the -1 sentinel of the time-share builders,
        // and idList only when non-empty; the other parameters are always present.
        if (tabId > 0) {
            timeAxisUrl = timeAxisUrl + "&tabId=" + tabId;
        }
        if (!TextUtils.isEmpty(idList)) {
            timeAxisUrl = timeAxisUrl + "&idList=" + idList;
        }
        timeAxisUrl = timeAxisUrl + "&pageIndex=" + pageIndex;
        timeAxisUrl = timeAxisUrl + "&tabType=" + tabType;
        timeAxisUrl = timeAxisUrl + "&restart=" + restart;
        timeAxisUrl = timeAxisUrl + "&userType=" + YJPersonalizedPreference.getUserType();
        timeAxisUrl = timeAxisUrl + "&sortType=" + sortType;
        timeAxisUrl = timeAxisUrl + "&pageType=" + pageType;
        timeAxisUrl = timeAxisUrl + "&axisType=1";
        // The gray flags go in after every other query parameter. The url then does not end with
        // "?", so appendGrayParam uses "&" as the separator. It also runs before
        // appendAppContVersion, so those parameters come last.
        Map<String,Object> map = new HashMap<>(4);
        // HashMap gives no key order, so the two flags can appear in either order inside the gray
        // value.
        map.put("gatheredImgTest",GrayUtils.getInstance().getGatheredImgTest());
        map.put("newStyleGrey", GrayUtils.getInstance().getNewStyleGrey());
        timeAxisUrl = appendGrayParam(timeAxisUrl,map);

        timeAxisUrl = appendAppContVersion(timeAxisUrl, "0");

        return timeAxisUrl;
    }

    //转换成字符串
    public static String grayParamsToString(Map<String,Object> map){
        // Each entry becomes key_value, joined by commas in the map's iteration order: {a=1} gives
        // "a_1", an empty map gives "", and a null value is written as "null" by
        // StringBuilder.append. A null map throws NullPointerException here.
        Iterator<String> iterator = map.keySet().iterator();
        StringBuilder builder = new StringBuilder();
        // first suppresses the comma only before the first entry.
        boolean first = true;
        while (iterator.hasNext()){
            String key = iterator.next();
            if(!first){
                builder.append(",");
            }
            builder.append(key);
            builder.append("_");
            builder.append(map.get(key));

            first = false;
        }

        return builder.toString();
    }

    public static String getTimesAxisTabsUrl(String source) {
        // The path ends in "?" so userType follows it without a separator; requestSource is fixed
        // at 1 and source is sent as pageType.
        String timeAxisTabsUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryTimesAxisTabs.json?";
        timeAxisTabsUrl = timeAxisTabsUrl + "userType=" + YJPersonalizedPreference.getUserType();
        timeAxisTabsUrl = timeAxisTabsUrl + "&requestSource=" + 1;
        timeAxisTabsUrl = timeAxisTabsUrl + "&pageType=" + source;
        timeAxisTabsUrl = appendAppContVersion(timeAxisTabsUrl, "0");

        return timeAxisTabsUrl;
    }


    /**
     * 到货通知/取消到货通知
     * @param itemId   商品id
     * @param notify   操作类型
     */
    public static String getInsertOrDeleteRestockUrl(int itemId, int notify){
        // notify is sent as operate, and the URL is returned without the inherited suffix.
        return IBaseUrl.BASE_NEW_APP + "insertOrDeleteRestock.json?itemId="+itemId+"&operate="+notify;
    }

    /**
     * 领取店铺优惠券
     * @param shopId  店铺id
     * @param fullCouponId  优惠券id
     * @param storeCode 店铺码
     * @param fullCouponCode  优惠券码
     */
    public static String getReceiveShopFullCouponUrl(int shopId, int fullCouponId,
                                       String storeCode, String fullCouponCode){
        // Besides the coupon fields, the request carries the device id, getVipAppCont as
        // getChannel, the app version, the mobile system and a stored request id, all read at call
        // time.
        String deviceId = YJUniconDeviceID.generateUniqueDeviceId();
        int appCont1 = Authentication.getInstance().getVipAppCont();
        String appEdition = PhoneUtils.getAppVersion();
        String systemEdition = MUserManagers.mobileSystem;
        // Defaults to an empty string when nothing is stored, so the last parameter is then sent
        // with no value.
        String aliyunRequestId = YJPersonalizedPreference.getInstance().get("aliyun_requestid", "");
        String receiveUrl = IBaseUrl.PLAY_APP_MARKETING + "receiveShopFullcoupon.json?shopId="+shopId
                +"&fullcouponId="+fullCouponId+"&fullcouponCode="+fullCouponCode+
                "&storeCode="+storeCode+"&deviceId="+deviceId+"&getChannel="+ appCont1
                +"&pageId=80238&appEdition="+appEdition+
                "&systemEdition="+systemEdition+"&aliyunRequestId="+aliyunRequestId;
        return appendAppContVersion(receiveUrl, "0");
    }

    public static String getAllBrandListUrl(int categoryId) {
        String category = "";
        // -1 leaves out the whole query, so the path reaches appendAppContVersion with no "?";
        // categoryId 12 gives getAllBrandList.json?categoryId=12.
        if (categoryId != -1) {
            category = "?categoryId=" + categoryId;
        }
        String brandUrl = IBaseUrl.BASE_ITEM_APP + "brandHouse/getAllBrandList.json" + category;

        return appendAppContVersion(brandUrl, "0");
    }

    public static String getRemoveFootPrintUrl() {
        String cursor = IBaseUrl.BASE_NEW_YUNJIYSAPP + "removeFootPrint.json";

        return cursor;
    }

    public static String getAllBrandUrl() {
        String brandUrl = IBaseUrl.BASE_ITEM_APP + "brandHouse/getAllBrand.json?";

        return appendAppContVersion(brandUrl, "0");
    }

    public static String getSaveItemArrivalNotifyUrl(String invokeSource) {
        // invokeSource is the first parameter after the "?", and the version argument is the app
        // version name.
        String arrivalUrl = IBaseUrl.BASE_ITEM_SEARCH+"indexsearchweb/item/arrivalnotify/saveItemArrivalNotify.json?" + "invokeSource=" + invokeSource;

        return appendAppContVersion(arrivalUrl, PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getAllCategoryLevel1Url() {
        String categoryUrl = IBaseUrl.BASE_ITEM_APP + "category/getAllCategoryLevel1AddBrandWall.json?";

        return appendAppContVersion(categoryUrl, "0");
    }

    public static String getSaveLiveItemsUrl() {
        // The live item save and stock update builders use the shop circle host, no parameters,
        // and the app version name as version argument.
        String liveUrl = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/saveLiveItems.json";
        return appendAppContVersion(liveUrl, PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getBrandHouseCategoryListUrl() {
        String brandUrl = IBaseUrl.BASE_ITEM_APP + "category/getBrandHouseCategoryList.json?";

        return appendAppContVersion(brandUrl, "0");
    }

    public static String getSearchListUrl(String searchParams) {
        // searchParams is joined straight onto appCont=0, so it needs its own leading "&" to form
        // separate parameters; nothing is appended after it.
        String searchListUrl = IBaseUrl.SEARCH_LIST_PATH + "appCont=0" + searchParams;
        return searchListUrl;
    }


    public static String getBrandInfoUrl(int brandId) {
        String brandUrl = IBaseUrl.BASE_ITEM_APP + "brandHouse/getBrandInfo.json?brandId=" + brandId;

        return appendAppContVersion(brandUrl, "0");
    }

    public static String getUpdateLiveItemSkuStockUrl() {
        String liveItemSkuUrl = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/updateLiveItemSkuStock.json";
        return appendAppContVersion(liveItemSkuUrl, PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getShopBrandInfoUrl(String brandId) {
        // shopId is read from the current login on each call, and no inherited suffix is added.
        String brandUrl = IBaseUrl.BASE_NEW_APP + "getBrandInfo.json?brandId="+brandId+"&shopId="+Authentication.getInstance().getShopId();

        return brandUrl;
    }

    public static String getBrandItemUrl(int brandId, String orderType, int pageIndex) {
        // Page size is fixed at 12; pageIndex comes last.
        String brandUrl = IBaseUrl.BASE_ITEM_APP + "brandHouse/getBrandItem.json?pageSize=" + 12 + "&brandId=" + brandId + "&orderType=" + orderType + "&pageIndex=" + pageIndex;

        return appendAppContVersion(brandUrl, "0");
    }

    public static String getCategoryAdInfoUrl(int categoryId) {
        String categoryUrl = IBaseUrl.BASE_ITEM_APP + "category/getCategoryAdInfoV2.json?categoryId=" + categoryId;

        return appendAppContVersion(categoryUrl, "0");
    }

    public static String getFavoriteStoreUrl(String storeCode, int favoriteStatus) {
        String categoryUrl = IBaseUrl.BASE_INDEX_POP_WEB + "favoriteStore.json?storeCode=" + storeCode + "&favoriteStatus=" + favoriteStatus;

        return appendAppContVersion(categoryUrl, "0");
    }

    public static String getSimilarItemUrl(int pageIndex, int itemId) {
        // Page size is fixed at 10.
        String mListItemUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "recommendSimilarItem.json?pageSize=" + 10 + "&itemId=" + itemId + "&pageIndex=" + pageIndex;

        return appendAppContVersion(mListItemUrl, "0");
    }

    public static String getHealthMergeRecommendItemListUrl() {
        String mergeUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "home/getHealthMergeRecommendItemList.json?";

        return appendAppCont(mergeUrl);
    }

    public static String getHealthMergeRecommendTabUrl(String code) {
        String mUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "home/getHealthMergeRecommendTabV2.json?";

        return appendAppCont(mUrl);
    }

    public static String getHjcStoreRecommendItemUrl(String storeId) {
        String mUrl = IBaseUrl.BASE_INDEX_POP_WEB + "getHjcStoreRecommendItem?storeCode=" + storeId;

        return appendAppContVersion(mUrl, "0");
    }

    public static String getChannelTabUrl() {
        String mHomeUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryByChannelTab.json";

        // The only builder here that passes "3" as the version argument.
        return appendAppContVersion(mHomeUrl, "3");
    }

    public static String getItemRankUrl(String channelId) {
        return appendAppContVersion(IBaseUrl.BASE_ITEM_SEARCH + "indexsearchweb/indexsearch/item/queryItemRank.json?source=1&channelId="+channelId,
                PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getSearchPageUrl(String channelId, String searchParam){
        // reqId is the current time in milliseconds, so calls in different milliseconds give
        // different URLs; version is PhoneUtils.getAppVersion rather than the version name, and
        // the URL is suffixed with "2", used nowhere else here.
        StringBuilder url = new StringBuilder(IBaseUrl.BASE_ITEM_SEARCH) ;
        url.append("indexsearchweb/indexsearch/item/querySearchPageV2.json?channelId=");
        url.append(channelId);
        url.append("&searchParam=");
        url.append(searchParam);
        url.append("&reqIp=");
        url.append(MonitorNetworkUtils.getIpAddress2(true));
        url.append("&reqId=");
        url.append(System.currentTimeMillis());
        url.append("&deviceId=");
        url.append(YJUniconDeviceID.generateUniqueDeviceId());
        url.append("&from=android");
        url.append("&version=");
        url.append(PhoneUtils.getAppVersion());
        url.append("&userType=");
        url.append(YJPersonalizedPreference.getUserType());
        return appendAppContVersion(url.toString(), "2");
    }


    public static String getListItemByCategoryUrl(String levelId1,String levelId2,int pageIndex,int pageSize,String orderType,int vesion) {
        String categoryUrl;
        String apVersion="0";
        // Sellers get listItemByCategoryLevel.json and everyone else getListItemByCategoryId.json;
        // both carry the same parameters, and apVersion is always "0".
        if(Authentication.getInstance().isSeller()){
            categoryUrl = IBaseUrl.BASE_ITEM_APP + "item/listItemByCategoryLevel.json?" + "categoryLevelId1=" + levelId1+ "&categoryLevelId2=" + levelId2
                    + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&orderType=" + orderType + "&version=" + vesion;
        }else{
            categoryUrl = IBaseUrl.BASE_ITEM_APP + "item/getListItemByCategoryId.json?" + "categoryLevelId1=" + levelId1+ "&categoryLevelId2=" + levelId2
                    + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&orderType=" + orderType + "&version=" + vesion;
        }
        return appendAppContVersion(categoryUrl, apVersion);
    }

    /**
     * 皮肤
     */
    public static String getHomePageSkinUrl() {
        String mHomeUrl = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryHomePageSkinNew.json";

        // cachedUrlH is a shared static on BaseYJConstants read on each call; when it is empty the
        // URL has no query before the suffix, which here is "5".
        if(StringUtils.isNotEmptyObject(BaseYJConstants.cachedUrlH)){ //用于皮肤预览
            mHomeUrl = mHomeUrl + "?previewTime=" + BaseYJConstants.cachedUrlH;
        }
        return appendAppContVersion(mHomeUrl, "5");
    }


    public static String getOfficerIdentityUrl() {
        String identityUrl = IBaseUrl.BASE_INDEX_POP_WEB + "officer/getOfficerIdentity.json";

        return appendAppContVersion(identityUrl, "0");
    }

    public static String getPopCategoryInfoUrl(String storeCode) {
        String identityUrl = IBaseUrl.BASE_INDEX_POP_WEB + "getPopCategoryInfo.json?storeCode="+storeCode;

        return appendAppContVersion(identityUrl, "0");
    }

    public static String getPopCategoryItemInfoUrl(String storeCode, int childId, int pageIndex, String lastSearchParams) {
        // Page size is fixed at 12, childId is sent as categoryId and lastSearchParams as
        // orderType; the NotLogin variant below differs only in path.
        String identityUrl = IBaseUrl.BASE_INDEX_POP_WEB + "getPopCategoryItemInfo.json?pageSize="+12+"&storeCode=" +
                storeCode+"&categoryId="+childId+"&pageIndex="+pageIndex+"&orderType="+lastSearchParams;

        return appendAppContVersion(identityUrl, "0");
    }

    public static String getPopCategoryItemInfoNotLoginUrl(String storeCode, int childId, int pageIndex, String lastSearchParams) {
        String identityUrl = IBaseUrl.BASE_INDEX_POP_WEB + "getPopCategoryItemInfoNotLogin.json?pageSize="+12+"&storeCode=" +
                storeCode+"&categoryId="+childId+"&pageIndex="+pageIndex+"&orderType="+lastSearchParams;

        return appendAppContVersion(identityUrl, "0");
    }

    public static String getPopStoreInfoDetailUrl(String storeCode) {
        String identityUrl = IBaseUrl.BASE_INDEX_POP_WEB + "getPopStoreInfoDetail.json?storeCode="+storeCode;

        return appendAppContVersion(identityUrl, "0");
    }

    public static String getTodayHotStyleUrl() {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryTodayHotStyle.json", "0");
    }

    // The Tomorrow screens' requests (TomorrowPresenter), on the home host of getTimeBizUrl.
    public static String getCategoryUrl() {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryCategory.json", "0");
    }

    /** A category's page of tomorrow's goods (TomorrowFragment passes the category and page through the presenter). */
    public static String getTimeActivityUrl(int categoryId, int pageIndex) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryTimeActivity.json?categoryId=" + categoryId + "&pageIndex=" + pageIndex, "0");
    }

    public static String getTomorrowUrl(int type) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryTomorrow.json?type=" + type, "0");
    }

    /**
     * gray here is a caller-given value sent as is, separate from the flags built by
     * appendGrayParam.
     */
    public static String getActivityTimesListUrl(int lastId, String gray, int activityId) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryActivityTimesList.json?lastId=" + lastId + "&gray=" + gray + "&activityId=" + activityId, "0");
    }

    public static String getTimeMallBizUrl(int activityTimesId, int size) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryTimeMallBiz.json?activityTimesId=" + activityTimesId + "&size=" + size, "0");
    }

    public static String getActivityTimeMallBizUrl(int activityId, int size) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryActivityTimeMallBiz.json?activityId=" + activityId + "&size=" + size, "0");
    }

    public static String getTimeItemsUrl(int size) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryTimeItems.json?size=" + size, "0");
    }

    public static String getActivityTimeItemsUrl(int categoryId, int productByFlag, int lastId) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryActivityTimeItems.json?categoryId=" + categoryId + "&productByFlag=" + productByFlag + "&lastId=" + lastId, "0");
    }

    public static String getSpecialTimeItemsUrl(int lastId) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/querySpecialTimeItems.json?lastId=" + lastId, "0");
    }

    public static String getItemsByIdsUrl(String itemIds) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryItemsByIds.json?itemIds=" + itemIds, "0");
    }

    public static String getActivityItemsByIdsUrl(String itemIds, int categoryId, int productByFlag) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryActivityItemsByIds.json?itemIds=" + itemIds + "&categoryId=" + categoryId + "&productByFlag=" + productByFlag, "0");
    }

    public static String getNewPeopleValidUrl(int aRegFlag) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryNewPeopleValid.json?aRegFlag=" + aRegFlag, "0");
    }

    public static String getBubblingUrl(int size) {
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "home/queryBubbling.json?size=" + size, "0");
    }

    public static String getActivityBubblingUrl() {
        // Unlike the other home-path builders around it, returned without appendAppContVersion.
        return IBaseUrl.BASE_NEW_APP + "home/queryActivityBubbling.json";
    }
}
