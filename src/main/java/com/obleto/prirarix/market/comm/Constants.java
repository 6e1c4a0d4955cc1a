/*
 * Builds the request URL strings used by the market module's network calls. Each static method
 * joins a base address from IBaseUrl, an endpoint path and query parameters. Many of them then
 * pass the result through appendAppContVersion or appendAppCont, both inherited from
 * BaseYJConstants, before returning it. Nothing is sent or parsed here; callers hand the returned
 * string to their own request code. The only state is a consumer id read once when the class
 * initializes, plus four string keys derived from it. Only submitTaskAddressUrl escapes its text
 * values, with Uri.encode; every other method inserts its arguments as given.
 */
package com.obleto.prirarix.market.comm;

import android.net.Uri;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

public class Constants extends BaseYJConstants {

    /**
     * Read from BoHelp during class initialization. Because the field is static final, it keeps
     * that value for as long as the class stays loaded, and the four keys below stay tied to it
     * too.
     */
    public static final int consumerId = BoHelp.getInstance().getConsumerId();

    /**
     * Each key is a fixed prefix followed by the consumer id, so values for different consumers
     * stay apart; for example, consumerId 1234 gives "found_message_discovercount1234".
     */
    public static final String discoverMessageCountKey = "found_message_discovercount" + consumerId;
    public static final String attentionRecCountKey = "found_attention_reccount" + consumerId;
    public static final String datsellRecCountKey = "found_datsell_reccount" + consumerId;
    public static final String experttipKey = "found_experttip" + consumerId;

    /**
     * 根据分类id，获取本次要访问的URL
     *
     * @param hasClassChannelId 是否带上分类id
     * @param classChannelId
     * @param pageIndex
     * @param pageSize
     * @param identity
     * @return
     */
    public static String queryClassByClassChannelId(boolean hasClassChannelId, int classChannelId, int pageIndex, int pageSize, String identity) {
        // The query always starts with version=3, so every parameter added afterwards can begin
        // with "&".
        String url = IBaseUrl.BASE_NEW_APP + "queryClassByClassChannelIdNew.json?version=3";
        // When hasClassChannelId is false, classChannelId is ignored and no channel parameter is
        // sent. For example, true, 7, 2, 20, "a" gives
        // "...?version=3&classChannelId=7&pageIndex=2&pageSize=20&identity=a".
        if (hasClassChannelId) {
            url += "&classChannelId=" + classChannelId;
        }
        url += "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&identity=" + identity;
        return url;
    }

    /**
     * 根据分类id分页查询文章，每页10条
     *
     * @param pageIndex
     * @param classChannelId
     * @param identity
     * @return
     */
    public static String classByChannelIdUrl(int pageIndex, int classChannelId, String identity) {
        // Hits the same endpoint as queryClassByClassChannelId, but always includes the channel id
        // and fixes pageSize at 10. It produces the same string as calling that method with true
        // and a page size of 10.
        return IBaseUrl.BASE_NEW_APP + "queryClassByClassChannelIdNew.json?version=3&classChannelId=" + classChannelId
                + "&pageIndex=" + pageIndex + "&pageSize=10&identity=" + identity;
    }

    /**
     * 查询每个头条的点击数
     *
     * @param classIds
     * @return
     */
    public static String queryClassClicks(String classIds) {
        // classIds is placed verbatim as a single parameter value, so the caller decides how
        // several ids are joined.
        return IBaseUrl.BASE_NEW_APP + "queryClassClicks.json?classManageIds=" + classIds;
    }

    /**
     * 查询判断当前用户是否收藏该文章
     *
     * @param classManageId
     * @return
     */
    public static String queryClassFavoriteStatusUrl(int classManageId) {
        // Like the click and favorite builders below, this one takes only the article's
        // classManageId and applies no helper to the result.
        return IBaseUrl.BASE_NEW_APP + "checkClassFavoriteStatus.json?classManageId=" + classManageId;
    }

    /**
     * 插入文章点击次数
     *
     * @param classManageId
     * @return
     */
    public static String insertClassClicksUrl(int classManageId) {
        return IBaseUrl.BASE_NEW_APP + "insertClassClicks.json?classManageId=" + classManageId;
    }

    /**
     * 收藏文章
     *
     * @param classManageId
     * @return
     */
    public static String insertClassFavoriteUrl(int classManageId) {
        // Adds a favorite, and deleteClassFavoriteUrl removes it; both identify the article by the
        // same classManageId parameter.
        return IBaseUrl.BASE_NEW_APP + "insertClassFavorite.json?classManageId=" + classManageId;
    }

    /**
     * 取消当前文章收藏
     *
     * @param classManageId
     * @return
     */
    public static String deleteClassFavoriteUrl(int classManageId) {
        return IBaseUrl.BASE_NEW_APP + "deleteClassFavorite.json?classManageId=" + classManageId;
    }

    /**
     * 获得我的收藏列表
     *
     * @param pageIndex
     * @return
     */
    public static String queryClassFavoriteByPageUrl(int pageIndex) {
        // Only the page index varies; the page size is fixed at 10.
        return IBaseUrl.BASE_NEW_APP + "queryClassFavoriteByPage.json?pageIndex=" + pageIndex + "&pageSize=10";
    }

    /**
     * 获取推荐的栏目和分类信息
     *
     * @param pageIndex
     * @param pageSize
     * @param identity
     * @return
     */
    public static String recommendChannelAndClassUrl(int pageIndex, int pageSize, String identity) {
        // Starts with version=3 like queryClassByClassChannelId, but takes no channel id.
        return IBaseUrl.BASE_NEW_APP + "queryRecommendChannelAndClass.json?version=3" + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize+"&identity="+identity;
    }

    /**
     * 根据Id查询文章详情
     *
     * @param classManageId
     * @return
     */
    public static String queryClassManageByIdUrl(int classManageId, String identity) {
        // Unlike most single-id lookups here, this one also passes the caller's identity string.
        return IBaseUrl.BASE_NEW_APP + "queryClassManageById.json?classManageId=" + classManageId + "&identity=" + identity;
    }

    /**
     * 查询推送组直播状态返回的直播列表
     *
     * @return
     */
    public static String queryClassManageOnLiveClassUrl() {
        return IBaseUrl.BASE_NEW_APP + "queryClassManageOnLiveClass.json";
    }

    /**
     * 查询精品课程分类
     *
     * @return
     */
    public static String queryFineClassChannelUrl(String identity) {
        return IBaseUrl.BASE_NEW_APP + "queryFineClassChannel.json?identity=" + identity;
    }

    /**
     * 更新早安语下载次数
     */
    public static String insertMorningWordsDownloadNumUrl(String morningWordsId) {
        return IBaseUrl.BASE_NEW_APP + "insertMorningWordsDownloadNum.json?morningWordsId=" + morningWordsId;
    }

    /**
     * 查询早安语下载次数
     */
    public static String queryMorningWordsDownloadNumUrl(String morningWordsIds) {
        return IBaseUrl.BASE_NEW_APP + "queryMorningWordsDownloadNum.json?morningWordsIds=" + morningWordsIds;
    }

    /**
     * 判断链接是否属于专题页域名
     */
    public static boolean isSubjectUrl(String url) {
        String httpsBaseUrl;
        if (IBaseUrl.BASE_NEW_SUBJECT_USED.startsWith("http://")) {
            httpsBaseUrl = toHttpUrl(url);
        } else {
            httpsBaseUrl = toHttpsUrl(url);
        }
        String continuousBaseUrl = IBaseUrl.BASE_NEW_SUBJECT_STATIC;
        // True when the converted url starts with either subject base. The static base is only
        // tested when it is non-empty, because startsWith("") is true for every string and would
        // match any url.
        return httpsBaseUrl.startsWith(IBaseUrl.BASE_NEW_SUBJECT_USED)
                || httpsBaseUrl.startsWith(IBaseUrl.BASE_NEW_SUBJECT)
                || (!TextUtils.isEmpty(continuousBaseUrl) && httpsBaseUrl.startsWith(continuousBaseUrl));
    }

    public static final class QueryChannel {
    }

    /**
     * 查询防诈骗提醒
     *
     * @return
     */
    public static String fraudReminderNameUrl() {
        // Passes the fixed version "0" to appendAppContVersion; most builders in this class use
        // that value.
        return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "queryByFraudReminderName.json", "0");
    }

    public static String hostBaseUrl(int shopId) {
        // This method and the two below share the visit/ path and the single shopId parameter, and
        // they return the string without any helper.
        return IBaseUrl.BASE_NEW_APP + "visit/queryHostBase.json?shopId=" + shopId;
    }

    public static String hotCategoryUrl(int shopId) {
        return IBaseUrl.BASE_NEW_APP + "visit/queryHotCategory.json?shopId=" + shopId;
    }

    public static String hotItemUrl(int shopId) {
        return IBaseUrl.BASE_NEW_APP + "visit/queryHotItem.json?shopId=" + shopId;
    }

    /**
     * 返回第一次下单的广告
     *
     * @param version
     * @return
     */
    public static String firstOrderAdUrl(String version) {
        // The version string is inserted as given, with no default.
        return IBaseUrl.BASE_NEW_APP + "queryFirstOrderAd.json?version=" + version;
    }

    /**
     * 获取首单现金专区的商品列表
     *
     * @param pageIndex
     * @param version
     * @return
     */
    public static String firstOrderItemListUrl(int pageIndex, String version) {
        // pageIndex and version are both required parameters; the page size is left to the server.
        String url = IBaseUrl.BASE_NEW_APP + "queryFirstOrderItemList.json" + "?pageIndex=" + pageIndex + "&version=" + version;
        return url;
    }

    /**
     * 每种领券页面，获取tab列表
     */
    public static String coinTabsUrl(final boolean showShareTab){
        // showShareTab becomes 1 or 0. The consumerId here is read from Authentication each time
        // the method is called, not taken from the static consumerId field above.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "coin/tabs.json" + "?showShareTab=" + (showShareTab ? 1 : 0) +"&consumerId="+Authentication.getInstance().getConsumerId(), "0");
    }

    /**
     * 每个页面的一个tab
     */
    public static String couponTabListUrl(final int tab , final int pageIndex){
        // The tab key and page index vary; the page size is fixed at 10.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "coupon/pageInitListByTabKey.json" + "?tabKey=" + tab + "&pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    /**
     * 顶部juhua， banner
     * @param shareSwitch 分享开关
     * @return
     */
    public static String initHeaderUrl(final int shareSwitch){
        // Uses version "1" with appendAppContVersion, unlike the "0" used by the neighbouring
        // coupon builders.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING+"coupon/getInitHeader.json?shareSwitch=" + shareSwitch, "1");
    }

    /**
     * 分页领取过的、失效的
     */
    public static String usedOrInvalidCouponUrl(final int type, final int pageIndex){
        // type selects which coupon list the server returns; the page size is fixed at 10.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "coupon/pageUsedOrInvalid.json" + "?type=" + type + "&pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    /**
     * 获取优惠券跳转链接
     */
    public static String skipGrayUrl(final int fullCouponId){
        // The "?" is part of the path literal, so the fullCouponId parameter follows it directly.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "couponPolymerization/getSkipGrayByConsumerId.json?" + "fullCouponId=" + fullCouponId, "0");
    }

    /**
     * 运营推荐商品列表
     */
    public static String brandCounterHotItemListUrl(final int pageIndex , final int pageSize){
        // Both paging values come from the caller, unlike the fixed size of 10 used elsewhere.
        return IBaseUrl.BASE_NEW_APP + "counter/getBrandCounterHotItemList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    /**
     * 获取专柜配置图片（可以跳专柜商品列表）
     */
    public static String brandCounterConfigImgUrl(){
        return IBaseUrl.BASE_NEW_APP + "counter/getBrandCounterConfigImg.json";
    }

    /**
     * 已经开设的专柜列表
     */
    public static String brandCounterListV2Url(){
        return IBaseUrl.BASE_NEW_APP + "counter/getBrandCounterListV2.json";
    }

    /**
     * 查询用户是否开设了品牌专柜
     */
    public static String shopkeeperRecordUrl(){
        // Writes appCont=1 directly into the query instead of going through the appendAppCont
        // helpers.
        return IBaseUrl.BASE_USERAPP + "shopkeeperRecord.json?appCont=1";
    }

    /**
     * 查询专柜的配置
     */
    public static String counterConfigUrl(){
        return IBaseUrl.BASE_NEW_APP + "counter/getConfig.json";
    }

    /**
     * 专柜分页加载推荐商品
     */
    public static String brandCounterListPageUrl(final int pageIndex,final String alreadyBrandCounterIds){
        // alreadyBrandCounterIds is sent verbatim, so the caller formats the id list.
        return IBaseUrl.BASE_NEW_APP + "counter/getBrandCounterListPage.json?alreadyBrandCounterIds=" + alreadyBrandCounterIds  + "&pageIndex=" + pageIndex;
    }

    /**
     * 加载热门推荐品牌列表
     */
    public static String brandCounterHotListUrl(final String alreadyBrandCounterIds){
        return IBaseUrl.BASE_NEW_APP + "counter/getBrandCounterHotList.json?alreadyBrandCounterIds=" + alreadyBrandCounterIds;
    }

    /**
     * 分页加载所有品牌列表
     */
    public static String allBrandCounterListUrl(final int page , final int pageSize){
        // Uses BASE_ITEM_APP rather than BASE_NEW_APP; the other single-counter item builders
        // below do the same.
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP +"counter/getAllBrandCounterListByPage.json?pageIndex=" + page +"&pageSize=" + pageSize, "0");
    }

    /**
     * 专柜分类列表
     */
    public static String counterPackageItemUrl(final int page , final int pageSize){
        return IBaseUrl.BASE_NEW_APP + "counter/getCounterPackageItemByPage.json?pageIndex=" + page +"&pageSize=" + pageSize;
    }

    /**
     * 查看专柜权限状态
     */
    public static String counterAuthImageUrl(final int brandCounterId){
        // The brandCounterId argument is sent under the key counterId.
        return IBaseUrl.BASE_NEW_APP + "getCounterAuthImage.json?counterId=" + brandCounterId;
    }

    /**
     *查询开店免费贴图
     * @return
     */
    public static String hotspotConfigUrl(final int hotspotType) {
        // A hotspotType of 1 selects the first endpoint. Any other value, including 0 or a
        // negative number, selects the variant ending in 2.
        if (hotspotType == 1) {
            return IBaseUrl.BASE_NEW_APP + "counter/queryOnLineHotspotConfigFromCache.json";
        } else {
            return IBaseUrl.BASE_NEW_APP + "counter/queryOnLineHotspotConfigFromCache2.json";
        }
    }

    /**
     * 查询专柜上架记录
     */
    public static String counterRecordUrl(final int brandCounterId){
        return IBaseUrl.BASE_NEW_APP + "checkCounterRecord.json?brandCounterId=" + brandCounterId;
    }

    /**
     * 查询单个专柜
     */
    public static String brandCounterUrl(final int brandCounterId){
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "counter/getBrandCounter.json?brandCounterId=" + brandCounterId, "0");
    }

    /**
     * @desc 获取专柜商品列表（二级页面）
     **/
    public static String brandCounterItemListUrl(final int brandCounterId,final String sortField,final String sortWay,final int pageIndex,final int pageSize){
        // sortField and sortWay are inserted as given. strVersion=0 is fixed inside the query
        // before the "0" version is applied.
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "counter/getBrandCounterItemListPage.json?brandCounterId="+brandCounterId + "&sortField=" + sortField + "&sortWay=" + sortWay + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize+"&strVersion=0", "0");
    }

    /**
     *  获取专柜商品分享数据
     */
    public static String brandCounterShareDataUrl(final int brandCounterId){
        // The shopId is read from Authentication each time the method is called.
        return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "counter/getBrandCounterShareData.json?brandCounterId=" + brandCounterId + "&shopId=" + Authentication.getInstance().getShopId(), "0");
    }

    //----------------------------分享赚赚币----------------------------------

    /**
     * 查询分享赚列表
     * @param assetsType
     * @param recordType
     * @param month
     * @param pageIndex
     * @return
     */
    public static String assetsListUrl(final int assetsType , final int recordType , final String month , final int pageIndex){
        // month is left out when StringUtils.isNullOrEmpty reports it null or empty. For example,
        // 1, 2, "", 3 gives "...?assetsType=1&recordType=2&pageIndex=3&pageSize=10".
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "/coin/assets/list.json" + "?assetsType=" + assetsType + "&recordType=" + recordType + ( StringUtils.isNullOrEmpty(month) ? "" : "&month=" + month ) +"&pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    /**
     * 分享赚推荐的月份
     * @param assetsType
     * @return
     */
    public static String assetsTabsUrl(final int assetsType){
        // Only assetsType varies; the month list comes back from the server.
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "/coin/assets/tabs.json" +"?assetsType=" + assetsType, "0");
    }

    /**
     * 分享赚详情
     * @param seqId
     * @param recordId
     * @param assetsType
     * @return
     */
    public static String coinDetailUrl(final long seqId , final long recordId , final long assetsType){
        // A value of -1 for any of the three ids means that parameter is left out. For example,
        // seqId 5, recordId -1 and assetsType 2 give "coin/detail.json?seqId=5&assetsType=2".
        final StringBuilder sb = new StringBuilder();
        sb.append(IBaseUrl.PLAY_APP_MARKETING + "coin/detail.json?");
        if (seqId != -1){
            sb.append("seqId=").append(seqId);
        }
        if (recordId != -1){
            sb.append("&recordId=").append(recordId);
        }

        if (assetsType != -1){
            sb.append("&assetsType=").append(assetsType);
        }
        // Finishes with appendAppCont rather than appendAppContVersion, so no version value is
        // passed.
        return  appendAppCont(sb.toString());
    }

    /**
     * 一次性券使用二维码分享
     * @param seqId
     * @param assetsType
     * @param recordId
     * @param pageIndex
     * @return
     */
    public static String redPacketDetailUrl(final long seqId , final int assetsType , final long recordId , final int pageIndex){
        final StringBuilder sb = new StringBuilder();
        sb.append(IBaseUrl.PLAY_APP_MARKETING + "coin/redPacket/detail.json?");
        // Paging is always sent with a fixed size of 10, and seqId and type always follow it.
        sb.append("pageIndex=").append(pageIndex).append("&pageSize=").append(10);
        sb.append("&seqId=").append(seqId);
        sb.append("&type=").append(assetsType);
        // shareId is added only when recordId is not -1 and assetsType is exactly 2. For example,
        // assetsType 1 with recordId 9 adds no shareId.
        if (recordId != -1 && assetsType == 2){
            sb.append("&shareId=").append(recordId);
        }
        return  appendAppCont(sb.toString());
    }

    /**
     * 分享赚赚币配置参数
     * @return
     */
    public static String coinConfigUrl(){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "generateCoinConfig.json", "0");
    }

    /**
     * 查询资产信息（如赚赚币 "COIN"）
     * @param assetsType
     * @return
     */
    public static String coinInfoUrl(final String assetsType){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "coin/assets/info.json" + "?assetsType=" + assetsType, "0");
    }

    /**
     * 提现
     * @param balanceAmount
     * @param shareNumber
     * @param password 密码
     * @return
     */
    public static String generateCoinUrl(final double balanceAmount, final int shareNumber, final String password){
        // balanceAmount is a double, so it is written in Java's decimal form; for example, 10
        // becomes "10.0".
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "generateCoin.json?" + "balanceAmount=" + balanceAmount + "&shareNumber=" + shareNumber + "&payPassword=" + password, "0");
    }

    /**
     * 是否合并过赚赚币
     * @return
     */
    public static String hasMergeCoinUrl(){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "hasMergeCoin.json", "0");
    }

    /**
     * 获取分享赚的中间map
     * @param seqId
     * @param couponType
     * @return
     */
    public static String couponShareDateUrl(final long seqId , final int couponType){
        // Uses appendAppCont, so no version value is passed.
        return appendAppCont(IBaseUrl.PLAY_APP_MARKETING + "queryCouponShareDate.json" + "?seqId=" +seqId + "&couponType=" +couponType);
    }

    /**
     * 优惠卷分享校验
     * @param seqId
     * @param shareType
     * @return
     */
    public static String couponTimeValidateUrl(final long seqId , final int shareType){
        // Both seqId and shareType are always sent.
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING +"validateCouponTime.json" + "?seqId=" + seqId + "&shareType=" + shareType, "0");
    }

    /**
     * 查询待生效和待过期的分享券
     * @return
     */
    public static String expiringCouponUrl(){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "queryExistToBeExpiredCoupon.json", "0");
    }

    /**
     * 查询分享赚助力人的列表
     * @param seqId
     * @return
     */
    public static String shareCoinUrl(final long seqId , final String consumerId , final String nickname , final String headImg , final int couponUseType){
        // The parameters go out under different query keys: headImg as content, nickname as
        // shareNum, consumerId as shareConsumerId and couponUseType as shareMode, with version=1
        // fixed. The consumerId parameter hides the static field of the same name inside this
        // method.
        return appendAppCont(IBaseUrl.PLAY_APP_MARKETING+"shareCoin.json?" + "content=" + headImg + "&seqId="+seqId + "&shareNum=" + nickname + "&shareConsumerId=" + consumerId + "&shareMode=" + couponUseType + "&version=1");
    }

    /**
     * 查询多券的内容
     * @return
     */
    public static String expiringFullCouponUrl(){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "queryExistToBeExpiredFullCoupon.json", "0");
    }

    /**
     * 查询商家券列表
     * @param status
     * @param pageIndex
     * @return
     */
    public static String coinListUrl(final int status , final int pageIndex){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "coin/list.json?" + "status=" + status + "&pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    /**
     * 首单多券跳链
     * @param orderId
     * @return
     */
    public static String fullReturnRewardUrl(final String orderId){
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "fullreturn/queryConsumerFullReturnRewardByOrder.json?" + "orderId=" + orderId, "0");
    }

    /**
     * 领券帮助跳链
     * @return
     */
    public static String coinHelpUrl(){
        // Returns a fixed static page address with t set to the current time in milliseconds, so
        // each call produces a different string.
        return "https://static.shop.example/html/coin-help/coin-help.html?v=20200325&t=" + System.currentTimeMillis();
    }

    /**
     * 查询可以合并的助力列表
     * @param pageIndex
     * @return
     */
    public static String mergeCoinListUrl(final int pageIndex){
        // Pages hold 5 entries here, not the 10 used by most list builders.
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "listMergeCoin.json?" + "pageIndex=" + pageIndex + "&pageSize=5", "0");
    }

    /**
     * 领取助力或者抽大奖的url
     * @param type 领取助力或者抽大奖
     * @param seqStr
     * @param orderId
     * @return
     */
    public static String mergeCoinUrl(final int type , final String seqStr , final String orderId){
        String value = "mergeCoin.json?";
        // A type of 1 selects preMergeCoin.json, and any other type selects mergeCoin.json. Both
        // receive the same seqIdStr and orderId parameters.
        if (type == 1){
            value = "preMergeCoin.json?";
        }
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + value + "seqIdStr=" + seqStr + "&orderId=" + orderId, "0");
    }

    /**
     * 新首页分享或者抽大奖
     * @return
     */
    public static String shareCloudUrl(){
        // This method and exchangeRewardUrl below return the bare endpoint without any query or
        // helper.
        return IBaseUrl.PLAY_APP_MARKETING + "getShareCloudUrl.json";
    }

    /**
     * 兑换奖励
     * @return
     */
    public static String exchangeRewardUrl(){
        return IBaseUrl.PLAY_APP_MARKETING + "exchange/reward.json";
    }

    //----------------------------分享赚赚币----------------------------------

    /**
     * 消息盒子V5获取消息列表
     *
     * @return
     */
    public static String messageListUrl(final MessageBoxBigIdBo bo) {
        // Reads every listed id field of bo, so bo must not be null, and passes version "7". Each
        // field is written with Java's string conversion for its type.
        return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "getMessageListV5.json" + "?logisticsTime=" + bo.logisticsTime + "&orderBigId=" + bo.orderBigId + "&trianMessageBigId=" + bo.trianMessageBigId + "&popupBigId=" + bo.popupBigId + "&randomfreeBigId=" + bo.randomfreeBigId + "&itemBigId=" + bo.itemBigId + "&messageBoxBigId=" + bo.messageBoxBigId + "&downloadId=" + bo.downloadId + "&likeId=" + bo.likeId + "&followId=" + bo.followId + "&useId=" + bo.useId + "&commentId=" + bo.commentId + "&activityMessageId=" + bo.activityMessageId + "&systemNoticeId=" + bo.systemNoticeId + "&editSuggestId=" + bo.editSuggestId , "7");
    }

    public static String messageListV3Url(final MessageBoxBigIdBo bo, int listType, final int pageIndex, final int pageSize) {
        // Sends only four of bo's ids, together with paging, the listType and a fixed
        // showStickMsg=1.
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getMessageListV3.json" + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&listType=" + listType + "&popupBigId=" + bo.popupBigId + "&messageBoxBigId=" + bo.messageBoxBigId + "&itemBigId=" + bo.itemBigId + "&randomfreeBigId=" + bo.randomfreeBigId + "&showStickMsg=1", "0");
    }

    /**
     * 查询专柜是否开启
     *
     * @return
     */
    public static String counterOpenStatusUrl(int counterId) {
        String url = IBaseUrl.BASE_USERAPP + "checkCounterIsOpen.json?appCont=1";
        // counterId is added only when it is positive; 0 or a negative value leaves it out.
        if (counterId > 0) {
            url = url + "&counterId=" + counterId;
        }
        return url;
    }

    /**
     * 商品助力个人信息的展示
     *
     * @return
     */
    public static String appletCoinCouponInfoUrl(String seqId,int couponType,final int version) {
        // seqId is sent as fullCouponUserId, couponType as fullCouponId and version as
        // useH5OrApplet, with shareSource fixed at 1.
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "appletShare/getCoinAndFullCouponInfo.json"+"?shareSource=1&fullCouponUserId=" + seqId+"&fullCouponId="+couponType+"&useH5OrApplet=" + version, "0");
    }


    /**
     * 商品助力个人信息的展示
     *
     * @return
     */
    public static String appletSeqCouponInfoUrl(long seqId,  int version) {
        // Same endpoint as appletCoinCouponInfoUrl, but with shareSource 2 and a plain seqId
        // instead of the coupon pair.
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "appletShare/getCoinAndFullCouponInfo.json"+"?shareSource=2&seqId=" + seqId+"&useH5OrApplet=" + version, "0");
    }

    /**
     * 我的界面营销配置获取
     *
     * @return
     */
    public static String myMarketingConfigUrl() {
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "marketingSimpleConfigure/getMarketingMyConfigure.json", "0");
    }

    /**
     * 获取分类列表和数量
     *
     * @return
     */
    public static String headLineChannelListUrl() {
        return IBaseUrl.HEADLINE_BASE_URL + "queryHeadLineChannelList.json";
    }

    /**
     * 获取分类列表和数量
     *
     * @return
     */
    public static String headLineChannelCountUrl() {
        return IBaseUrl.HEADLINE_BASE_URL + "queryHeadLineChannelCount.json";
    }

    /**
     * 获取推荐文章列表
     *
     * @return
     */
    public static String headLineRecListUrl(int recHeadLineId, int pageIndex, int pageSize) {
        // version=2 is written into the query itself, separately from the "0" passed to
        // appendAppContVersion.
        return appendAppContVersion(IBaseUrl.HEADLINE_BASE_URL + "headLineRecList.json" + "?recHeadLineId=" + recHeadLineId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=" + 2, "0");
    }

    /**
     * 获取头条横向日期列表
     *
     * @return
     */
    public static String headLineHorizontalDateListUrl() {
        return appendAppContVersion(IBaseUrl.HEADLINE_BASE_URL + "headLineHorizontalDateList.json?version=2", "0");
    }

    /**
     * 获取头条条目列表，参数为-1时不传
     *
     * @return
     */
    public static String headLineItemListUrl(long headlineTime, int pageIndex, int dateFlag, int apiType) {
        // pageIndex and version=2 are always sent. headlineTime, dateFlag and apiType are left out
        // when they are -1. For example, -1, 1, 0, -1 gives
        // "headLineItemList.json?pageIndex=1&version=2&dateFlag=0".
        final StringBuilder sb = new StringBuilder(IBaseUrl.HEADLINE_BASE_URL + "headLineItemList.json");
        sb.append("?pageIndex=").append(pageIndex);
        sb.append("&version=").append(2);
        if (headlineTime != -1) {
            sb.append("&headlineTime=").append(headlineTime);
        }
        if (dateFlag != -1) {
            sb.append("&dateFlag=").append(dateFlag);
        }
        if (apiType != -1) {
            sb.append("&apiType=").append(apiType);
        }
        return appendAppContVersion(sb.toString(), "0");
    }

    /**
     * 获取定向人群纵向日期列表
     *
     * @return
     */
    public static String directionalCrowdVerticalDateListUrl(int dateId, int dateFlag) {
        // Both ids are always sent, followed by the fixed version=2.
        return appendAppContVersion(IBaseUrl.HEADLINE_BASE_URL + "directionalCrowdVerticalDateList.json?dateId=" + dateId + "&dateFlag=" + dateFlag + "&version=2", "0");
    }

    /**
     * 获取最新文章列表
     *
     * @return
     */
    public static String newHeadLineArticleListUrl() {
        return IBaseUrl.HEADLINE_BASE_URL + "queryNewHeadLineArticleList.json";
    }

    /**
     * 获取置顶文章列表
     *
     * @return
     */
    public static String topHeadLineArticleListUrl() {
        return IBaseUrl.HEADLINE_BASE_URL + "queryTopHeadLineArticleList.json";
    }

    /**
     * 搜索品牌
     *
     * @return
     */
    public static String searchBrandOmsUrl(String brandName) {
        // brandName is inserted as given, without escaping.
        return IBaseUrl.HEADLINE_BASE_URL + "searchBrandOmsExtend.json" + "?brandName=" + brandName;
    }

    /**
     * 搜索关键字
     *
     * @return
     */
    public static String searchHeadLineArticleUrl(int channelId, String title, int pageIndex, int pageSize) {
        // The title search text is inserted as given, without escaping.
        return IBaseUrl.HEADLINE_BASE_URL + "searchHeadLineArticle.json" + "?channelId=" + channelId + "&title=" + title + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    /**
     * 按频道查询头条文章
     *
     * @return
     */
    public static String headLineArticlesByChannelUrl(int channelId, int channelType, int pageIndex, int pageSize) {
        return IBaseUrl.HEADLINE_BASE_URL + "queryHeadLineArticleByChannel.json" + "?channelId=" + channelId + "&channelType=" + channelType + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String appendTimestamp(String url){
        // Returns url unchanged when it already contains "?". Otherwise it adds a t parameter
        // holding the current time in milliseconds; for example, "a/b.html" becomes "a/b.html?t="
        // followed by the millisecond count.
        return url.contains("?") ? url : url + "?t=" + System.currentTimeMillis();
    }

    public static String insertHeadLineArticleClickUrl(int articleId) {
        return IBaseUrl.HEADLINE_BASE_URL + "insertHeadLineArticleClick.json" + "?articleId=" + articleId;
    }

    /**
     * 获取发现页未读数量
     *
     * @return
     */
    public static String discoverUnreadCountUrl(int labelId, int discoverCount) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getDiscoverUnreadCount.json?version=1&&labelId=" + labelId + "&discoverCount=" + discoverCount;
    }

    /**
     * 获取更多消息列表
     *
     * @return
     */
    public static String personalityPushListUrl(final int pageIndex, final int messageBoxBigId) {
        // Passes the string through two helpers: addVersionParam first, then appendAppContVersion
        // with "0".
        return appendAppContVersion(BaseYJConstants.addVersionParam(IBaseUrl.BASE_MESSAGE_URL + "getPersonalityPushList.json?pageIndex=" + pageIndex + "&pageSize=" + messageBoxBigId), "0");
    }


    /**
     * 移除客服消息
     *
     * @return
     */
    public static String removeCustomerServiceMessageUrl(final int messageBoxBigId, final String messageBigIds) {
        // Uses the OPERATE_APP_MARKETING base and passes version "0" like the message builders
        // that follow.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "removeCustomerServiceMessage" + "?messageId=" + messageBoxBigId + "&messageType=" + messageBigIds, "0");
    }

    /**
     * 已读的消息列表
     *
     * @param pageIndex
     * @return
     */
    public static String popupMessageHistoryUrl(int pageIndex) {
        // Passes version "7", as messageListUrl does, while the neighbouring message builders pass
        // "0".
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getPopupMessageHistoryList.json" + "?pageIndex=" + pageIndex + "&pageSize=10", "7");
    }

    public static String itemMessageUrl(int pageIndex) {
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getItemMessageNew.json" + "?pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    public static String trainingMessageUrl(int pageIndex) {
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getTrainingMessageNew.json" + "?pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    public static String unPopupMessageListUrl(int pageIndex, int showStickMsg) {
        // showStickMsg comes from the caller here, while the other list builders hard-code it to
        // 1.
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getUnPopupMessageList.json" + "?pageIndex=" + pageIndex + "&pageSize=10&showStickMsg=" + showStickMsg, "0");
    }

    /**
     * 订单助手消息
     */
    public static String orderHelperMessageUrl(int pageIndex) {
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getOrderHelperMessageV1.json?pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    public static String messageUserInfoUrl(int vipConsumerId) {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "queryMessageUserInfo.json" + "?vipConsumerId=" + vipConsumerId, "0");
    }

    public static String newlyMessageUrl(int vipConsumerId, int messageId, int pageSize) {
        // This method and relatedMessageUrl below take the same three values and differ only in
        // the endpoint.
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "queryNewlyMessageByRenderId.json" + "?vipConsumerId=" + vipConsumerId + "&messageId=" + messageId + "&pageSize=" + pageSize, "0");
    }

    public static String relatedMessageUrl(int vipConsumerId, int messageId, int pageSize) {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "queryMessageByRelatedId.json" + "?vipConsumerId=" + vipConsumerId + "&messageId=" + messageId + "&pageSize=" + pageSize, "0");
    }

    public static String stickMessageUrl() {
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getStickMessage.json", "0");
    }

    public static String privateMessageListUrl(int pageIndex, int pageSize) {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "queryPrivateMessageList.json" + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
    }

    public static String sendPrivateMessageUrl(int vipConsumerId, String messageContent) {
        // messageContent is inserted as given, without escaping.
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "app/sendPrivateMessage.json" + "?vipConsumerId=" + vipConsumerId + "&messageContent=" + messageContent, "0");
    }

    public static String classBannerUrl(int version, String identity) {
        // Returns the string without any helper; version is an int written directly.
        return IBaseUrl.BASE_NEW_APP + "classBanner/listFromRedisNew.json" + "?version=" + version + "&identity=" + identity;
    }

    /**
     * 分页查询会员列表
     */
    public static String vipListUrl(int pageIndex) {
        return IBaseUrl.BASE_NEW_APP + "queryVipListV2.json?pageIndex=" + pageIndex + "&pageSize=10";
    }

    /**
     * 查询会员注册列表
     */
    public static String vipRegisterListUrl() {
        return IBaseUrl.BASE_NEW_APP + "queryByVipRegisterList.json";
    }

    /**
     * 获取共享会员列表
     */
    public static String shareMemberListUrl() {
        return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + "recruit/sharedMembers/getShareMemberList.json", "0");
    }

    /**
     * 浏览专题上报，channel为空时不传
     */
    public static String userBrowseSubjectUrl(String subjectId, int duration, String channel) {
        // The channel is added only when it is non-empty, and it is sent under the key chennel
        // exactly as spelled.
        if (!StringUtils.isNullOrEmpty(channel)) {
            return appendAppCont(IBaseUrl.TASK_APPURL + "userBrowseSubject.json?subjectId=" + subjectId + "&duration=" + duration + "&chennel=" + channel);
        }
        return appendAppCont(IBaseUrl.TASK_APPURL + "userBrowseSubject.json?subjectId=" + subjectId + "&duration=" + duration);
    }

    /**
     * 直播中奖后更新收货地址
     */
    public static String updateAwardAddressUrl(String liveId, String awardId, Bundle bundle) {
        // Only addressId falls back to "" when missing. The other fields use Bundle.getString
        // without a default, which returns null for an absent key, and null concatenates as the
        // text "null".
        String consigneeName = bundle.getString("consigneeName");
        String province = bundle.getString("province");
        String city = bundle.getString("city");
        String area = bundle.getString("area");
        String street = bundle.getString("street");
        String address = bundle.getString("address");
        String phone = bundle.getString("phone");
        String mark = bundle.getString("mark");
        String addressId = bundle.getString("addressId", "");
        return appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/award/updateAddress.json?province=" + province
                + "&city=" + city + "&area=" + area + "&address=" + address + "&consigneeName=" + consigneeName
                + "&street=" + street + "&phone=" + phone + "&awardId=" + awardId + "&liveId=" + liveId + "&addressId="
                + addressId + "&mark=" + mark);
    }

    //----------------------------------绩效页面---------------------------------

    /**
     * 绩效消息接口
     *
     * @return
     */
    public static String performanceCallbackUrl(String url) {
        // The argument named url is sent as the pageType value.
        return appendAppCont(IBaseUrl.BASE_PERFORMANCE_URL + "performance/page/callback?pageType=" + url);
    }

    /**
     * 获取订单列表
     *
     * @return
     */
    public static String orderListUrl() {
        return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "v1/getOrderList.json", "0");
    }

    /**
     * 物流助手消息提醒
     *
     * @return
     */
    public static String logisticsMessageReminderUrl() {
        // Passes an empty version string to appendAppContVersion instead of "0".
        return appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "getNewLogisticsAssistantMessageReminder.json", "");
    }


    /**
     * 获取订单的其他物流助手列表
     *
     * @return
     */
    public static String otherLogisticsAssistantListUrl(String orderId) {
        return appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "getOtherLogisticsAssistantList.json" + "?orderId=" + orderId, "0");
    }

    /**
     * 获取自营店消息列表
     *
     * @return
     */
    public static String selfOperatedListUrl(String code, int pageIndex) {
        // Passes version "7" and a fixed showStickMsg=1; the selfShopCode value comes from the
        // code argument.
        return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "getSelfOperatedList.json?selfShopCode=" + code + "&pageIndex=" + pageIndex + "&pageSize=" + 10 + "&showStickMsg=1", "7");
    }
    /**
     * 精选消息
     */
    public static String preferentialListUrl(final int pageIndex){
        // Passes version "8", the only builder in this class that uses it.
        return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "getPreferentialList.json"+"?pageIndex="+pageIndex+"&pageSize="+10+"&showStickMsg="+1,"8");
    }

    /**
     * 获取物流助手列表
     *
     * @return
     */
    public static String logisticsAssistantListUrl(int offset) {
        // Paging is driven by an offset rather than a page index, with a fixed size of 10.
        return appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "getNewLogisticsAssistantList.json?offset=" + offset + "&pageSize=10", "0");
    }

    /**
     * 查询奖品物流
     *
     * @return
     */
    public static String prizeLogisticUrl(String logisticsNo, String logisticsCompany) {
        // Returns the string without any helper; the two logistics values are inserted as given.
        return IBaseUrl.BASE_REWARD_URL + "selectPrizeLogistic.json?logisticsNo=" + logisticsNo + "&logisticsCompany=" + logisticsCompany;
    }

    /**
     * 更新奖品物流
     *
     * @return
     */
    public static String updatePrizeLogisticsUrl(String logisticsNo, String logisticsCompany) {
        return appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "updatePrizeLogistics.json?logisticsNo=" + logisticsNo + "&logisticsCompany=" + logisticsCompany, "0");
    }

    /**
     * 历史任务：按月分组的任务列表，monthDate为空时从最近的月份开始
     */
    public static String historyTaskListUrl(int taskStatus, String monthDate) {
        // A null monthDate is sent as an empty value, so the parameter is always present, for
        // example "...&monthDate=".
        return IBaseUrl.BASE_REWARD_URL + "getHistoryTaskList.json?taskStatus=" + taskStatus + "&monthDate=" + (monthDate == null ? "" : monthDate);
    }

    /**
     * 历史任务：有任务的月份(yyyy-MM)
     */
    public static String historyTaskDateUrl(int taskStatus) {
        return IBaseUrl.BASE_REWARD_URL + "getHistoryTaskDate.json?taskStatus=" + taskStatus;
    }

    /**
     * 历史任务：实物奖品的收货地址
     */
    public static String submitTaskAddressUrl(int taskId, String name, String phone, String address, boolean isDefault) {
        // Only name, phone and address are escaped with Uri.encode; for example, "A B" becomes
        // "A%20B". isDefault is written as "true" or "false".
        return IBaseUrl.BASE_REWARD_URL + "submitTaskAddress.json?taskId=" + taskId + "&name=" + Uri.encode(name)
                + "&phone=" + Uri.encode(phone) + "&address=" + Uri.encode(address) + "&isDefault=" + isDefault;
    }

    /**
     * 获取参与的任务
     *
     * @return
     */
    public static String participationTaskUrl() {
        return IBaseUrl.BASE_REWARD_URL + "getParticipationTask.json";
    }

    /**
     * 获取置顶任务列表
     *
     * @return
     */
    public static String topTaskListUrl(String taskId, int userId) {
        // taskId is a String here, while userId is an int.
        return IBaseUrl.BASE_REWARD_URL + "getTopTaskList.json?taskId=" + taskId + "&userId=" + userId;
    }

    /**
     * 查询进行中和预热中的任务
     *
     * @return
     */
    public static String ongoingAndPreheatTaskUrl(String version, int pageIndex) {
        return IBaseUrl.BASE_REWARD_URL + "queryOngoingAndPreheatTask.json?version=" + version + "&pageIndex=" + pageIndex;
    }

    /**
     * 获取某天的消费明细
     *
     * @return
     */
    public static String dateConsumeDetailUrl(int rewardId, long date) {
        // version=6 is fixed, and date is the long value written as decimal digits.
        return IBaseUrl.BASE_REWARD_URL + "reward/getDateComsumeDetail.json?version=6&rewardId=" + rewardId + "&date=" + date;
    }

    /**
     * 获取获奖弹窗
     *
     * @return
     */
    public static String awardPopUrl(int rewardId, String awardDay) {
        // awardDay is inserted as given before the "0" version is applied.
        return appendAppContVersion(IBaseUrl.BASE_REWARD_URL + "getAwardPop.json?rewardId=" + rewardId + "&awardDay=" + awardDay, "0");
    }

    /**
     * 取绩效信息化
     *
     * @return
     */
    public static String taskLogisticsInfoUrl(int taskId) {
        return IBaseUrl.BASE_REWARD_URL + "queryTaskLogisticsInfo.json"+"?taskId=" + taskId;
    }

    public static String getRandomfreeMessageUrl(int pageIndex) {
        // Fixed page size of 10 with version "0".
        return appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getRandomfreeMessageV1.json?pageIndex=" + pageIndex + "&pageSize=" + 10, "0");
    }

    public static String getUnreadMessageStatis() {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "getUnReadMessageStatis.json", "0");
    }

    public static String shopCounterSwitchUrl(int switcher) {
        // switcher is sent as an int with no helper applied.
        return IBaseUrl.BASE_NEW_APP + "setShopCounterSwitch.json?switcher=" + switcher;
    }

    /**
     * @MessageConstants: @描述:答题分享配置数据查询接口
     */
    public static String prizeSurveyShareDictionaryUrl() {
        // strVersion=0 is written into the query, and then appendAppCont is applied without a
        // version.
        return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + "findPrizeSurveyShareDictionary.json"+"?strVersion=0");
    }
}
