/*
 * Builds request URLs for the shopping-circle, live, community, music and messaging features as
 * static string factories, and also holds per-user preference keys. Most methods join a base from
 * IBaseUrl, a path and query parameters taken straight from their arguments. The result is then
 * returned as is, passed through BaseYJConstants.appendAppCont or appendAppContVersion, or given
 * appCont=2 when Authentication reports a VIP user. Class initialization first registers the
 * catch-clause static parts that the URL-encoding handlers pass to TryCatchAspect. It then reads
 * the consumer id once and appends it to the ten derived preference keys. The URL methods keep no
 * state between calls; those that need the current user, device or date read BoHelp,
 * YJUniconDeviceID or MarketFoundPreference when called.
 */
package com.obleto.foundlib.constants;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.foundlib.bo.LiveLotteryBo;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Constants extends BaseYJConstants {
    // Join points of the encoding catch blocks, reported to TryCatchAspect
    public static JoinPoint.StaticPart catchPartAtLine1620;
    public static JoinPoint.StaticPart labelKeyWordCatchPart;
    public static JoinPoint.StaticPart catchPartAtLine1898;
    public static JoinPoint.StaticPart publishCommentsCatchPart;
    public static JoinPoint.StaticPart addTextReprintCatchPart;
    public static JoinPoint.StaticPart createAwardCatchPart;
    public static JoinPoint.StaticPart addNoticeCatchPart;
    public static JoinPoint.StaticPart matchedKeyWordsCatchPart;
    public static JoinPoint.StaticPart musicSearchCatchPart;
    public static JoinPoint.StaticPart drawCouponCatchPart;
    public static JoinPoint.StaticPart addReportCatchPart;
    public static JoinPoint.StaticPart searchConsumerCatchPart;
    public static JoinPoint.StaticPart catchPartAtLine1580;
    public static JoinPoint.StaticPart solrDiscoverCatchPart;
    /**
     * Read once in the static initializer and final, so it stays fixed for the life of the loaded
     * class. Methods that need the current account at request time, such as getInitAndViewTimeUrl
     * or getRecommendListUrl, call BoHelp.getInstance().getConsumerId() themselves instead of
     * using this field.
     */
    public static final int consumerId;
    /**
     * This and the nine keys after it are built in the static initializer by appending consumerId
     * to a fixed prefix, so separate accounts on one device read and write separate preference
     * entries.
     */
    public static final String discoverCountKey;
    public static final String attentionRecCountKey;
    public static final String datSellRecCountKey;
    public static final String expertTipKey;
    public static final String newUserGuideDialogKey;
    public static final String lastFoundMessageKey;
    public static final String videoDetailTipDialogKey;
    public static final String showGuideConsumerIdKey;
    public static final String hasSaveShowTabTypeKey;
    public static final String showTabTypeKey;
    /** When the main screen last asked for the discover reminder count (ms). */
    public static final String LAST_DISCOVER_REQUEST_TIME_KEY = "last_discover_request_time";

    public static class DeleteUserTextChannelIDClass {
    }

    public static final class QueryChannel {
    }

    static {
        // Runs before anything else in the initializer, so every catch-clause static part is set
        // before a URL method's handler can hand it to Factory.makeJP.
        initJoinPoints();
        // Every derived key below depends on this value, so it must be read before any of them is
        // built.
        consumerId = BoHelp.getInstance().getConsumerId();
        // With consumerId 1024 this gives found_message_discovercount1024; prefixes that end in an
        // underscore, such as show_tab_type_consumerId_, give show_tab_type_consumerId_1024
        // instead.
        discoverCountKey = "found_message_discovercount" + consumerId;
        attentionRecCountKey = "found_attention_reccount" + consumerId;
        datSellRecCountKey = "found_datsell_reccount" + consumerId;
        expertTipKey = "found_experttip" + consumerId;
        newUserGuideDialogKey = "new_user_guide_dialog" + consumerId;
        lastFoundMessageKey = "last_found_message_with_consumer_id_" + consumerId;
        videoDetailTipDialogKey = "video_detail_is_show_tip_dialog_" + consumerId;
        showGuideConsumerIdKey = "show_guide_is_show_consumerId_" + consumerId;
        hasSaveShowTabTypeKey = "has_save_show_tab_type_consumerId_" + consumerId;
        showTabTypeKey = "show_tab_type_consumerId_" + consumerId;
    }

    public static void initJoinPoints() {
        // One Factory, tied to this class and source name, makes every static part. Each makeSJP
        // call describes an exception-handler join point whose catch-clause signature names
        // UnsupportedEncodingException in this class. Only catchPartAtLine1898 uses the variable
        // name e1 rather than e. Calling this method again replaces the fields with freshly made
        // parts.
        Factory factory = new Factory("Constants.java", Constants.class);
        matchedKeyWordsCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 937);
        musicSearchCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1104);
        publishCommentsCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 2346);
        addTextReprintCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 2500);
        createAwardCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 3394);
        addNoticeCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 4109);
        drawCouponCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1125);
        addReportCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1439);
        searchConsumerCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1562);
        catchPartAtLine1580 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1580);
        solrDiscoverCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1594);
        catchPartAtLine1620 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1620);
        labelKeyWordCatchPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e"), 1869);
        catchPartAtLine1898 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.constants.Constants", "java.io.UnsupportedEncodingException", "e1"), 1898);
    }

    public static String getBannerListUrl(int showType) {
        // The show type goes into adShowType, and version is fixed at 2 for every caller.
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "homepage/querybannerList.json?adShowType=" + showType + "&version=2");
    }

    public static String getSectionItemsUrl() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/getSectionItems.json");
    }

    public static String getInitAndViewTimeUrl(int activityId) {
        // The parameter named activityId fills anchorId. The consumer id comes from BoHelp on
        // every call rather than from the cached consumerId field, and the string "0" is the
        // second argument to appendAppContVersion.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "livefans/initiandviewtime.json?anchorId=" + activityId + "&consumerId=" + BoHelp.getInstance().getConsumerId(), "0");
    }

    public static String getFansTaskDetailUrl(int anchorId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "livefans/queryfansTaskDetail.json?anchorId=" + anchorId + "&consumerId=" + BoHelp.getInstance().getConsumerId(), "0");
    }

    public static String getUserGroupLiveBannerUrl() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getUserGroupLiveBanner.json");
    }

    public static String getUserGroupIdsUrl() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getUserGroupIds.json");
    }

    @Deprecated
    public static String getLogisticsAssistantListUrl(int index) {
        // offset receives index unchanged, and the page size is fixed at 5 rows per request.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "getLogisticsAssistantlist.json?offset=" + index + "&pageSize=5", "0");
    }

    public static String getBuyerNewestMessageUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "getBuyerNewestMessage.json", "0");
    }

    public static String getConfirmAppealStatusUrl(int redpacketUserId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/confirmAppealStatus.json?id=" + redpacketUserId, "0");
    }

    public static String getRedpacketCallbackUrl(long redPacketId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/redpacket/callback?redPacketId=" + redPacketId, "0");
    }

    public static String getRedpacketConfigUrl(int authorId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/redpacket/getConfig.json?anchorConsumerId=" + authorId, "0");
    }

    public static String getRedpacketNoticeUrl(String partnerTradeNo) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/redpacket/notice.json?partnerTradeNo=" + partnerTradeNo, "0");
    }

    public static String getRedpacketProvideListUrl(int authorId, int page, int pageSize) {
        // The query carries pageIndex, then pageSize, then anchorId, so the first argument named
        // authorId is sent last as anchorId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/redpacket/provideList.json?pageIndex=" + page + "&pageSize=" + pageSize + "&anchorId=" + authorId, "0");
    }

    public static String getRedpacketDrawLogUrl(long id, int page, int pageSize) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/redpacket/drawLogList.json?pageIndex=" + page + "&pageSize=" + pageSize + "&id=" + id, "0");
    }

    public static String getCreateRedpacketUrl(int amount, double vipCount, int number, int vipLimitType, String vipLevelLimit, int liveTimeoutSeconds, int source) {
        // The parameters fill the query by position, not by name. amount goes to type, vipCount to
        // amount, number to number, vipLimitType to peopleType, vipLevelLimit to condition,
        // liveTimeoutSeconds to liveId, and source to time. source itself is always sent as the
        // fixed value 2. vipLevelLimit is a string and is inserted without URL encoding.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/redpacket/create.json?type=" + amount + "&amount=" + vipCount + "&number=" + number + "&peopleType=" + vipLimitType + "&condition=" + vipLevelLimit + "&liveId=" + liveTimeoutSeconds + "&time=" + source + "&source=2", "0");
    }

    public static String getUpdateHeraldUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/updateHerald.json", "0");
    }

    public static String getCreateHeraldUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/createHerald.json", "0");
    }

    public static String getMyLiveListUrl(int pageIndex, int pageSize) {
        // Returned without appendAppCont or appendAppContVersion and without any VIP flag, like
        // several other live and coupon URLs here.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/getList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String getRecentLiveStatisticsUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/queryRecentLiveStatistics.json";
    }

    public static String getHasAuthUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/hasAuth.json", "0");
    }

    public static String getLatestLiveUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/latestLive.json";
    }

    public static String getLiveCurrentEventsUrl(int liveId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/liveCurrentEvents.json?liveId=" + liveId, "0");
    }

    public static String getUpdateLiveUrl(int liveId, int status, int resetPasswordreal) {
        // Only one of the two flags is sent. If resetPasswordreal is 1, the query ends in
        // &isDelete=1 and status is ignored. For any other value, it ends in &isPrivate= with
        // status. For example, (liveId 5, status 1, reset 0) gives liveId=5&isPrivate=1.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/updateLive.json?liveId=" + liveId + (resetPasswordreal == 1 ? "&isDelete=" + resetPasswordreal : "&isPrivate=" + status);
    }

    public static String getStartVoteUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/startVote.json";
    }

    public static String getStopVoteUrl(int liveId, int rankId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/stopVote.json?liveId=" + liveId + "&voteId=" + rankId;
    }

    public static String getInsertItemClickUrl(int liveId, int panelId, int consumerId) {
        // By position, panelId fills liveConsumerId and the parameter named consumerId fills
        // itemId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/myitem/click/insert.json?liveId=" + liveId + "&liveConsumerId=" + panelId + "&itemId=" + consumerId, "0");
    }

    public static String getLiveItemListUrl(int liveConsumerId, int pageIndex, int consumerId, int pageSize) {
        // The values are placed by position. The first argument becomes liveId, the second
        // consumerId, the third pageIndex and the fourth pageSize, whatever the parameter names
        // say.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/itemList.json?liveId=" + liveConsumerId + "&consumerId=" + pageIndex + "&pageIndex=" + consumerId + "&pageSize=" + pageSize, "0");
    }

    public static String getCompleteTaskUrl(int taskId, boolean isTamblingFarm) {
        // The flag picks one of two URL shapes. With the flag set, the task id is part of the path
        // under AppUrlConfig.FARM_URL, so task 12 gives tomChicken/task/complete/12.json. Without
        // it, the id is a query parameter under BASE_USER_ACTIVITY_APP. Either string then goes
        // through appendAppCont.
        return BaseYJConstants.appendAppCont(isTamblingFarm ? AppUrlConfig.FARM_URL + "tomChicken/task/complete/" + taskId + ".json" : IBaseUrl.BASE_USER_ACTIVITY_APP + "member/task/complete.json?taskId=" + taskId);
    }

    public static String getHeraldLivesUrl(int pageIndex, int pageSize) {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryHeraldLives.json?page=" + pageIndex + "&size=" + pageSize);
    }

    public static String getPersonalInfoUrl(int liveId, int consumerId) {
        // Both ids come from the caller; unlike getInitAndViewTimeUrl, this method does not read
        // the current consumer from BoHelp.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryLive/personalInfo.json?liveId=" + liveId + "&consumerId=" + consumerId, "0");
    }

    public static String getCouponRuleListUrl(int liveId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/couponRuleList.json?liveId=" + liveId;
    }

    public static String getUpdateCouponRuleUrl(int liveId, int ruleId, int couponCount, int delaySeconds) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/updateCouponRule.json?liveId=" + liveId + "&ruleId=" + ruleId + "&delaySeconds=" + delaySeconds + "&couponCount=" + couponCount;
    }

    public static String getDeleteLiveCouponRuleUrl(int liveId, int ruleId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/deleteCouponRule.json?liveId=" + liveId + "&ruleId=" + ruleId;
    }

    public static String getAddCouponRuleUrl(int liveId, int delaySeconds, int couponCollectType, int couponId, int couponRuleId, int couponNum) {
        // Collect type 1 always sends delaySeconds=0, whatever delay the caller passed. For
        // example, (liveId 9, delay 30, type 1) yields delaySeconds=0, while type 2 keeps 30.
        if (couponCollectType == 1) {
            delaySeconds = 0;
        }
        // couponRuleId is sent under the key configId, and couponNum under couponCount.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/addCouponRule.json?liveId=" + liveId + "&delaySeconds=" + delaySeconds + "&couponCollectType=" + couponCollectType + "&couponId=" + couponId + "&configId=" + couponRuleId + "&couponCount=" + couponNum;
    }

    public static String getLiveAdUrl(int liveId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getLiveAd.json?liveId=" + liveId, "0");
    }

    public static String getVisibleListUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/visible/getlist.json", "0");
    }

    public static String getFinishLiveUrl(int liveId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/finishLive.json?liveId=" + liveId, "0");
    }

    public static String getSharedItemUrl(int liveId, int consumerId) {
        // The parameter named consumerId is sent as itemId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/querySharedItem.json?liveId=" + liveId + "&itemId=" + consumerId, "0");
    }

    public static String getMyInvitationRankUrl(int invitationId) {
        // The single argument, named invitationId, is sent as liveId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryMyInvitationRank.json?liveId=" + invitationId, "0");
    }

    public static String getInvitationAwardUrl(int liveId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryInvitationAward.json?liveId=" + liveId, "0");
    }

    public static String getInvitationAwardResultUrl(int liveId, int awardId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/award/invitation/result.json?liveId=" + liveId + "&awardId=" + awardId, "0");
    }

    public static String getInsertConsumerIdsUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "task/insertConsumerIdsAndFocused.json", "0");
    }

    public static String getConsumerIdsAndFocusedUrl(int page) {
        // Only the page number varies; pageSize is fixed at 10.
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "task/getConsumerIdsAndFocusedInPage.json?page=" + page + "&pageSize=10");
    }

    public static String getAnchorLiveBannerNoticeUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "task/getAppAnchorLiveBannerNotice.json";
    }

    public static String getUpdateAddressUrl(String liveId, String awardId, Bundle params) {
        // The string values come from fixed Bundle keys. The county comes from key area and the
        // remark from key mark. Bundle.getString returns null for a missing key, and string
        // concatenation then writes that null as the word null into the query.
        String consigneeName = params.getString("consigneeName");
        String province = params.getString("province");
        String city = params.getString("city");
        String county = params.getString("area");
        String street = params.getString("street");
        String address = params.getString("address");
        String phone = params.getString("phone");
        String remark = params.getString("mark");
        // Only addressId has a default: when the key is absent it becomes an empty string, so the
        // query ends its addressId value with nothing rather than null.
        String addressId = params.getString("addressId", "");
        // None of the address fields are URL-encoded here. The caller has to supply values that
        // can stand in a query string as they are; for example, an & inside a street name would
        // start a new parameter.
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/award/updateAddress.json?province=" + province + "&city=" + city + "&area=" + county + "&address=" + address + "&consigneeName=" + consigneeName + "&street=" + street + "&phone=" + phone + "&awardId=" + awardId + "&liveId=" + liveId + "&addressId=" + addressId + "&mark=" + remark);
    }

    public static String getItemBoUrl(int invitationId, int awardId, int panelId) {
        // The three ints fill itemId, limitActivityId and spikeActivityId in argument order. The
        // result uses BASE_NEW_APP rather than the shopping-circle base.
        return IBaseUrl.BASE_NEW_APP + "getItemBo.json?itemId=" + invitationId + "&limitActivityId=" + awardId + "&spikeActivityId=" + panelId;
    }

    public static String getFinishChatLiveUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/finishChatLive.json", "0");
    }

    public static String getCreateChatLiveUrl(int senderConsumerId, int receiverConsumerId) {
        // Both consumer ids are taken from the caller; the result passes through
        // appendAppContVersion with "0".
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/createChatLive.json?senderConsumerId=" + senderConsumerId + "&receiverConsumerId=" + receiverConsumerId, "0");
    }

    public static String getUpdateShowConsumerNotifyUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "show/updateShowConsumerNotify.json";
    }

    public static String getQueryShowConsumerUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "show/queryShowConsumer.json";
    }

    public static String getShowConfigUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "show/queryShowConfig.json";
    }

    public static String getMakeVideoScoreUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "videoplay/makevideoscore.json", "0");
    }

    public static String getLookVideoScoreListUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "videoplay/lookvideoscorelist.json", "0");
    }

    public static String getMyOrHisReprintTextListUrl(int userId, int pageNo) {
        // type is chosen against the account current at call time: 0 when userId equals BoHelp's
        // consumer id, otherwise 1. For example, if the current consumer is 77, userId 77 gives
        // type=0 and userId 80 gives type=1. pageSize is fixed at 10.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "queryMyOrHisReprintTextList?pageIndex=" + pageNo + "&pageSize=" + 10 + "&reprintConsumerId=" + userId + "&type=" + (userId == BoHelp.getInstance().getConsumerId() ? 0 : 1), "0");
    }

    public static String deleteTextReprintUrl(int discoverId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "deleteTextReprint?reprintId=" + discoverId, "0");
    }

    public static String getCreateLiveUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/createLive.json?", "0");
    }

    public static String getCreateAwardV2Url() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/createAwardV2.json");
    }

    public static String getPublicGraphicTextUrl() {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "publicGraphicText.json";
        // Non-VIP users get the bare URL. For VIP users, the contains("?") test decides whether
        // appCont=2 joins an existing query with & or starts one with ?. Because this path adds no
        // query of its own, the choice depends only on whether BASE_SHOPCIRCLE_URL already holds a
        // question mark.
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getCanPublishSixtySecondVideoUrl() {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "canPublishSixtySecondVideo.json";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getAddTextReprintUrl(int recId, String content, String albumId) {
        try {
            // URLEncoder turns spaces into + and reserved characters into percent escapes, so
            // "nice bag" is sent as nice+bag. The Java platform must support UTF-8, so the catch
            // block is not reached on a standard runtime.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every encoding handler in this class follows this pattern: build a JoinPoint from
            // its own static part and the exception, report it to TryCatchAspect, then print the
            // stack trace. Execution then continues with the unencoded value.
            JoinPoint proceedingJoinPoint = Factory.makeJP(addTextReprintCatchPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
            e.printStackTrace();
        }
        // Only content is encoded; albumId is a string inserted as it is.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "addTextReprint.json?recId=" + recId + "&commentContent=" + content + "&albumId=" + albumId;
    }

    public static String getTextCommentDetailUrl(int discountType, int discountPrice) {
        // By position, discountType fills commentId and discountPrice fills recId. version is
        // fixed at 1, and VIP users get &appCont=2, which always joins the existing query.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "textCommentDetail.json?commentId=" + discountType + "&recId=" + discountPrice + "&version=1";
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        }
        return url;
    }

    public static String getTextCommentListUrl(String commentId, int recId, int version, int pageNo, int rowsBefore) {
        // version is always the literal 1. The parameter named version fills pageIndex, pageNo
        // fills pageSize and rowsBefore fills repliedCount. commentIds is appended only when
        // commentId is non-empty, so null or "" adds nothing.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getTextCommentList.json?version=" + 1 + "&recId=" + recId + "&pageIndex=" + version + "&pageSize=" + pageNo + "&repliedCount=" + rowsBefore + (TextUtils.isEmpty(commentId) ? "" : "&commentIds=" + commentId);
    }

    public static String getCommentReplyListUrl(String commentId, int recId, int pageIndex, int page) {
        // The int pageIndex is sent under the key commentId, and page under pageIndex. The string
        // commentId only appears as commentIds, and only when it is non-empty. pageSize is fixed
        // at 10.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getCommentReplyList.json?commentId=" + pageIndex + "&recId=" + recId + "&pageIndex=" + page + "&pageSize=" + 10 + "&version=1" + (TextUtils.isEmpty(commentId) ? "" : "&commentIds=" + commentId);
    }

    public static String getTextCommentListByRecIdsUrl(String recId) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getTextCommentListByRecIds.json?recIds=" + recId;
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        }
        return url;
    }

    public static String getTextCommentListByRecIdsV1Url(String recIds) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getTextCommentListByRecIdsV1.json?recIds=" + recIds;
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        }
        return url;
    }

    public static String getBuyerOrderMessageListUrl(int pageIndex) {
        return IBaseUrl.OPERATE_APP_MARKETING + "getBuyerOrderMessageList.json?pageIndex=" + pageIndex + "&pageSize=10";
    }

    public static String getBuyerOrderMessageMaxUrl() {
        return IBaseUrl.OPERATE_APP_MARKETING + "getBuyerOrderMessageMax.json";
    }

    public static String getBuyerRandomfreeMessageListUrl(int index) {
        // pageSize is fixed at 10, and the page index is passed through unchanged before
        // appendAppContVersion.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.OPERATE_APP_MARKETING + "getBuyerRandomfreeMessageList.json?pageIndex=" + index + "&pageSize=10", "0");
    }

    public static String getBuyerRandomfreeMessageBoxUrl() {
        return IBaseUrl.OPERATE_APP_MARKETING + "getBuyerRandomfreeMessageBox.json?version=1";
    }

    public static String getBuyerRandomfreeMessageNewUrl() {
        return IBaseUrl.OPERATE_APP_MARKETING + "getBuyerRandomfreeMessageNew.json?version=1";
    }

    public static String getPublishCommentsUrl(int pid, int recId, int parentId, String content) {
        // parentId selects the comment type. A value of -1 gives type 0, 0 gives type 1, and any
        // other value gives type 2.
        int type = 0;
        if (parentId == -1) {
            type = 0;
        } else if (parentId == 0) {
            type = 1;
        } else {
            type = 2;
        }
        String url = null;
        if (type != 2) {
            // Only type 0 clears pid to -1, so a top-level comment never sends commentId. For type
            // 1 or 2, pid is kept and is sent only when it is not already -1.
            if (type != 1) {
                pid = -1;
            }
        }
        try {
            // Worked case: recId 30, parentId 0, pid 55 and content "ok" give
            // publishComments.json?recId=30&commentType=1&commentContent=ok&commentId=55. VIP
            // users also get &appCont=2, which is appended inside the same try block.
            url = IBaseUrl.BASE_SHOPCIRCLE_URL + "publishComments.json?recId=" + recId + "&commentType=" + type + "&commentContent=" + URLEncoder.encode(content, "UTF-8");
            if (pid != -1) {
                url = url + "&commentId=" + pid;
            }
            if (Authentication.getInstance().isVip()) {
                url = url + "&appCont=2";
            }
        } catch (UnsupportedEncodingException e) {
            JoinPoint proceedingJoinPoint = Factory.makeJP(publishCommentsCatchPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
            e.printStackTrace();
        }
        // If the encoding step throws, url keeps its initial null and that null is what is
        // returned.
        return url;
    }

    public static String getChatRoomUrl(int liveId, int consumerId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryChatRoom.json?liveId=" + liveId + "&consumerId=" + consumerId, "0");
    }

    public static String getAddReportUrl(int isLoop, int tag, String msg, String playUrl) {
        // Both nulls are turned into empty strings first. That way the encoding step always has a
        // string, and neither query value is written as the word null.
        if (playUrl == null) {
            playUrl = "";
        }
        if (msg == null) {
            msg = "";
        }
        try {
            msg = URLEncoder.encode(msg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint proceedingJoinPoint = Factory.makeJP(addReportCatchPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
            e.printStackTrace();
        }
        // By position, isLoop fills liveId and tag fills reportType. msg is encoded as reportMark,
        // while playUrl is sent as reportImgs without encoding.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/report/addReport.json?liveId=" + isLoop + "&reportType=" + tag + "&reportMark=" + msg + "&reportImgs=" + playUrl, "0");
    }

    public static String getLiveListV3Url(int pageIndex, int pageNo) {
        // pageSize is fixed at 10; the parameter named pageNo is sent as lastLiveId.
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/v3/queryLiveList.json?pageIndex=" + pageIndex + "&pageSize=10&lastLiveId=" + pageNo);
    }

    public static String getAllOnlineLiveUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/v3/queryAllOnlineLive.json", "0");
    }

    public static String getAnchorTaskListUrl(int status, int pageIndex, int pageSize, boolean isFinish) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "anchor/task/mytask/list.json?applyStatus=" + status + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        // The completion filter is added before appendAppContVersion runs, so it sits in the
        // middle of the final query.
        if (isFinish) {
            url = url + "&completionStatus=0";
        }
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String getAnchorTaskPageUrl(int pageIndex, int pageSize) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "anchor/task/list.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
    }

    public static String getAnchorTaskDetailUrl(int taskId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "anchor/task/taskDetail.json?taskId=" + taskId, "0");
    }

    public static String getApplyAnchorTaskUrl(int taskId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "anchor/task/apply.json?taskId=" + taskId, "0");
    }

    public static String getCancelAnchorTaskUrl(int taskId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "anchor/task/cancel.json?taskId=" + taskId, "0");
    }

    public static String getViewerListUrl(int liveId, int consumerId, int pageIndex, int pageSize, String currentViewPage, int videoOnDemandId) {
        // The query order differs from the parameter order. videoOnDemandId is sent as view_video,
        // and the string currentViewPage is sent as sortType without encoding.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryViewerList.json?liveId=" + liveId + "&consumerId=" + consumerId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&view_video=" + videoOnDemandId + "&sortType=" + currentViewPage, "0");
    }

    public static String getViewerUrl(int liveId, int consumerId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryViewer.json?liveId=" + liveId + "&consumerId=" + consumerId, "0");
    }

    public static String getViewerByImIdentifierUrl(int liveId, String currentViewPage) {
        // The string parameter named currentViewPage fills imIdentifier and is not encoded.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryViewerByImIdentifier.json?liveId=" + liveId + "&imIdentifier=" + currentViewPage, "0");
    }

    public static String getInvitationRankListUrl(int liveId, int pageIndex, int pageSize) {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryInvitationRankList.json?liveId=" + liveId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        if (Authentication.getInstance().isVip()) {
            // The path already adds a ?, so the & branch is the one taken here.
            if (str.contains("?")) {
                str = str + "&appCont=2";
            } else {
                str = str + "?appCont=2";
            }
        }
        return str;
    }

    public static String getGoodsRecommendListUrl(int pageIndex, int pageSize, int liveId, int recwithfocus) {
        // By position, liveId fills showType and recwithfocus fills consumerId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "goodlist/getRecommendList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&showType=" + liveId + "&consumerId=" + recwithfocus;
    }

    public static String getAddDislikeUrl(int recId, int type) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/addDislike.json?recId=" + recId + "&dislikeType=" + type;
    }

    public static String getConsAndFinishLiveUrl(int consumerId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getConsAndFinishLive.json?consumerId=" + consumerId;
    }

    public static String getDrawFocusFullCouponUrl(int recId, String activityId) {
        try {
            // The encoded string is sent as fullCouponKey, so a key containing & or = stays a
            // single parameter value.
            activityId = URLEncoder.encode(activityId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint proceedingJoinPoint = Factory.makeJP(drawCouponCatchPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
            e.printStackTrace();
        }
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/drawFocusFullCoupon.json?recId=" + recId + "&fullCouponKey=" + activityId, "0");
    }

    public static String getCanChatingLiveUrl(int pageIndex, int pageSize, int captialFlowRefId) {
        // The third argument fills showType. The URL gets no appCont handling of any kind.
        return (IBaseUrl.BASE_SHOPCIRCLE_URL + "live/canChatingLive.json") + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&showType=" + captialFlowRefId;
    }

    public static String getForbidSendMsgUrl(int invitationId, int authorId, String name, long captialFlowRefId, int panelId, String itemId, int invitationNotesId, String showCommentInput) {
        // The eight arguments map by position to liveId, liveConsumerId, forbidOperator,
        // forbidTime, consumerId, consumerNickName, forbidType and forbidTypeDesc. The long is
        // formatted by DateUtils.formatDateTimeSlashSecond before insertion, and consumerIdType is
        // fixed at 2. The string values are not URL-encoded.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/forbidSendMsg.json?liveId=" + invitationId + "&liveConsumerId=" + authorId + "&forbidOperator=" + name + "&forbidTime=" + DateUtils.formatDateTimeSlashSecond(captialFlowRefId) + "&consumerId=" + panelId + "&consumerNickName=" + itemId + "&forbidType=" + invitationNotesId + "&forbidTypeDesc=" + showCommentInput + "&consumerIdType=2", "0");
    }

    public static String getInviteBoardRewardNoticeUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "task/getInviteBoardRewardNotice.json", "0");
    }

    public static String getItemListByConsumerIdUrl(int pageIndex, int pageSize, int invitationId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getItemListByConsumerId.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&consumerId=" + invitationId;
    }

    public static String getVideoTextListUrl(int pageNo, int id) {
        // The first argument fills itemId and the second fills pageNo; pageSize is fixed at 10 and
        // version at 4.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getVideoTextList.json?itemId=" + pageNo + "&pageSize=10&pageNo=" + id + "&version=4";
    }

    public static String getImageTextListUrl(int itemId, int pageNo) {
        // This one takes itemId first and pageNo second, and also fixes pageSize at 10 and version
        // at 4.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getImageTextList.json?itemId=" + itemId + "&pageSize=10&pageNo=" + pageNo + "&version=4";
    }

    public static String getRecommendedUserListUrl(int pageIndex) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryRecommendedUserList.json?pageIndex=" + pageIndex;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getRecommendUserListUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/getRecommondUserList.json";
    }

    public static String getSearchConsumerByNameUrl(String content, int mPageNo, int mPageSize, int isComp) {
        String url;
        // Encoding is skipped for null or empty input. An empty keyword stays empty. A null
        // keyword is written by string concatenation as the four letters null.
        if (!StringUtils.isNullOrEmpty(content)) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                JoinPoint proceedingJoinPoint = Factory.makeJP(searchConsumerCatchPart, null, null, e);
                TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
                e.printStackTrace();
            }
        }
        // The query always ends with &version=1, so the VIP flag below is appended with & without
        // any test.
        url = IBaseUrl.BASE_SHOPCIRCLE_URL + "searchConsumerByName.json?keyword=" + content + "&pageIndex=" + mPageNo + "&pageSize=" + mPageSize + "&isComprehensivePage=" + isComp + "&version=1";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getSolrDiscoverByTypeUrl(String keyword, int pageIndex, int pageSize) {
        if (!StringUtils.isNullOrEmpty(keyword)) {
            try {
                // The same null-or-empty rule as the other keyword searches applies here. Only
                // non-empty keywords are encoded, so "red shoes" becomes red+shoes.
                keyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                JoinPoint proceedingJoinPoint = Factory.makeJP(solrDiscoverCatchPart, null, null, e);
                TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
                e.printStackTrace();
            }
        }
        // version 10 and searchType 2 are fixed for every caller; the result gets no VIP flag.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getSolrDiscoverByType.json?version=10&keyword=" + keyword + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&searchType=2";
    }

    public static String getUserCenterHeadUrl(int fcConsumerId) {
        // appCont is always present here, taking whatever Authentication.getAuthAppCont returns,
        // instead of being added only for VIP users.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryUserCenterHead.json?consumerId=" + fcConsumerId + "&version=1&appCont=" + Authentication.getInstance().getAuthAppCont();
    }

    public static String getUserCenterRecListUrl(int userId, int pageIndex) {
        // The one id fills both consumerId and userId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryUserCenterRecList.json?consumerId=" + userId + "&userId=" + userId + "&pageIndex=" + pageIndex + "&version=6";
    }

    public static String getFollowRecommendationQueryUrl() {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryByFollowRecommendationRefresh.json?version=2";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        // The path already carries ?version=2, so the flag joins it with &.
        return str + "&appCont=2";
    }

    public static String getFollowRecommendationRefreshUrl() {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/onClickFollowRecommendationRefresh.json";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        // This path has no query of its own, so the flag starts one with ?, assuming the base
        // holds no query either.
        return str + "?appCont=2";
    }

    public static String getOperateFeedFocusUrl(int operationType, int focusedId) {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/operateFeedFocus.json?operateType=" + operationType + "&focusedConsumerId=" + focusedId + "&version=7";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getAllTopLabelListUrl() {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getAllTopLabelList.json?version=4&appPlatform=0";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getNotTopLabelListUrl(int pageIndex) {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "getNotTopLabelList.json?version=4&pageIndex=" + pageIndex + "&pageSize=10&appPlatform=0";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        if (str.contains("?")) {
            str = str + "&appCont=2";
        } else {
            str = str + "?appCont=2";
        }
        return str;
    }

    /** The discover's activity labels, a page (pageIndex from 0) at a time (no URL of it is in the first commit). */
    public static String getActivityListUrl(int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getActivityLabelList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String getTopLabelListUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getTopLabelList.json?version=4&appPlatform=0";
    }

    public static String getLabelDetailUrl(int userId) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getLabelDetailV2.json?labelId=" + userId + "&version=3";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getFocusLabelListUrl(int consumerId, String rowKey) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryFocusLabelList.json?version=5&appPlatform=0";
        // Zero means no user: the id is omitted, and when given it fills both consumerId and
        // userId.
        if (consumerId != 0) {
            url = url + "&consumerId=" + consumerId;
            url = url + "&userId=" + consumerId;
        }
        // rowKey is appended only when non-empty, and it is not URL-encoded.
        if (!TextUtils.isEmpty(rowKey)) {
            url = url + "&rowKey=" + rowKey;
        }
        // VIP is tested before seller, so a user who is both gets appCont=2. Sellers who are not
        // VIP get appCont=1, and everyone else gets no flag.
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        } else if (!Authentication.getInstance().isSeller()) {
            return url;
        } else {
            return url + "&appCont=1";
        }
    }

    public static String getFocusUserListUrl(int consumerId, String rowKey) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryFocusUserList.json?version=2";
        // Unlike getFocusLabelListUrl, a non-zero id fills only consumerId, and there is no seller
        // case.
        if (consumerId != 0) {
            url = url + "&consumerId=" + consumerId;
        }
        if (!TextUtils.isEmpty(rowKey)) {
            url = url + "&rowKey=" + rowKey;
        }
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getHotTopicListUrl(int type, int pageIndex, int pageSize) {
        // The query order is version, pageIndex, type, pageSize, even though type is the first
        // argument.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotTopicList.json?version=3&pageIndex=" + pageIndex + "&type=" + type + "&pageSize=" + pageSize;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getTopicListByTypeUrl(int type, int pageIndex, int pageSize) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getTopicListByType.json?version=3&pageIndex=" + pageIndex + "&type=" + type + "&pageSize=" + pageSize;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getRelationDiscoverUrl(int pageIndex, int activityId) {
        // pageSize is fixed at 10; activityId is sent as labelId and version is fixed at 10.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getRelationDiscoverV1.json?pageIndex=" + pageIndex + "&pageSize=10&labelId=" + activityId + "&version=10";
    }

    public static String getHotRankingImgForSearchPageUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotRankingImgForSearchPage.json";
    }

    public static String getHotLabelRankingListForSearchPageUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotLabelRankingListForSearchPage.json?appPlatform=0";
    }

    public static String getHotLabelRankingListUrl() {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotLabelRankingList.json?appPlatform=0";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getRecRelationLabelListUrl(int recId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getRecRelationLabelList.json?version=1&recId=" + recId;
    }

    public static String getUserCancelFollowUrl(int labelId) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "userCancelFollow.json.json?labelId=" + labelId;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getAddFollowLabelUrl(int recId) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "addUserFollowLabel.json?labelId=" + recId;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getHotKeysRankingListForSearchPageUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotKeysRankingListForSearchPage.json";
    }

    public static String getHotKeysRankingListUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotKeysRankingList.json";
    }

    public static String getDiscoverAdListUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryDiscoverAdListV1.json?version=3";
    }

    public static String getSelectByIdUrl(int id) {
        // The argument is sent as recId next to a fixed version=2; VIP users get &appCont=2.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "selectByIdForApp.json?version=2&recId=" + id;
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getPersonalLetterContentUrl(int recId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryPersonalLetterContent.json?version=1&recId=" + recId;
    }

    public static String getHasShopCouponUrl(int liveConsumerId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/hasShopCoupon.json?liveConsumerId=" + liveConsumerId, "0");
    }

    public static String getAddShopCouponUrl(int couponId, int viewType) {
        // By position, couponId fills liveConsumerId and viewType fills couponId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/addShopCoupon.json?liveConsumerId=" + couponId + "&couponId=" + viewType, "0");
    }

    public static String getCouponConfigListUrl(int consumerId, int version, int pageIndex, int pageSize) {
        // The parameter named version is sent as viewType.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/couponConfigList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&consumerId=" + consumerId + "&viewType=" + version;
    }

    public static String getChangeLiveKbpsUrl(int liveId, String kbps) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/changeLiveKbps.json?liveId=" + liveId + "&kbps=" + kbps, "0");
    }

    public static String getUserTextByUserIdUrl(int consumerId, int pageIndex) {
        // The same id fills both userId and consumerId; pageSize is fixed at 10 and version at 6.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryUserTextByUserId.json?userId=" + consumerId + "&consumerId=" + consumerId + "&pageIndex=" + pageIndex + "&pageSize=10&version=6";
    }

    public static String getTextCountByUserIdUrl(int consumerId) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryTextCountByUserId.json?consumerId=" + consumerId + "&version=11";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getMyImageOrVideoListUrl(int consumerId, int pageIndex, int pageSize, int isShoppingCircleActivity, int version) {
        // The version argument is not used: the query always sends version=0. The last path
        // argument fills type.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryMyImageOrVideoList.json?consumerId=" + consumerId + "&version=" + 0 + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&type=" + isShoppingCircleActivity;
    }

    public static String getHisImageOrVideoListUrl(int consumerId, int pageIndex, int pageSize, int isShoppingCircleActivity, int version) {
        // As in getMyImageOrVideoListUrl, version is always 0 and the version argument is ignored.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryHisImageOrVideoList.json?consumerId=" + consumerId + "&version=" + 0 + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&type=" + isShoppingCircleActivity;
    }

    public static String getBrandVideoListUrl(int consumerId, int pageIndex, int pageSize, int type, int version) {
        // Here too the version argument is ignored and version=0 is written into the path string.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryBrandVideoList.json?consumerId=" + consumerId + "&version=0&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&type=" + type;
    }

    public static String getImageAndVideoListUrl(int consumerId, int pageIndex, int pageSize) {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "queryImageAndVideoList.json?consumerId=" + consumerId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=1");
    }

    public static String getConsumerVideoListUrl(int consumerId, int pageIndex, int pageSize) {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryConsumerVideoList.json?consumerId=" + consumerId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize);
    }

    public static String getStoreRecListUrl(String shopCode, int pageIndex, int pageSize) {
        // shopCode is a string inserted without encoding before appendAppCont.
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "storeRecList.json?shopCode=" + shopCode + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize);
    }

    public static String getStoreListUrl(int consumerId) {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getStoreList.json?consumerId=" + consumerId);
    }

    public static String getTextVideoTexiaoUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "getTextVideoTexiao.json?app_type=android", "0");
    }

    /** A user's communities with their first albums (no URL of it is in the first commit). */
    public static String getCommunityListUrl(int consumerId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/getCommunityList.json?consumerId=" + consumerId;
    }

    /** A page (pageIndex from 0) of a community's albums (no URL of it is in the first commit). */
    public static String getCommunityAlbumsUrl(int communityId, int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/getCommunityAlbums.json?communityId=" + communityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String getCommunityDetailUrl(String communityId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/communityDetail.json?communityId=" + communityId;
    }

    public static String getSearchUserByShopIdUrl(String userId, String communityId) {
        // The parameter named userId is sent as shopId; both strings are inserted without
        // encoding.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/searchUserByShopId.json?shopId=" + userId + "&communityId=" + communityId;
    }

    public static String getCommunityMembersListUrl(int communityId, int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/getCommunityMembersList.json?communityId=" + communityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=1";
    }

    public static String getAddCommunityMemberUrl(String uid, String mobileNotifyId) {
        // uid fills consumerId, and mobileNotifyId fills both userId and communityId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/addCommunityMember.json?consumerId=" + uid + "&userId=" + mobileNotifyId + "&communityId=" + mobileNotifyId;
    }

    public static String getDeleteCommunityMemberUrl(int communityId, int consumerId) {
        // By position, the first argument fills consumerId and the second fills userId; no
        // communityId is sent.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/deleteCommunityMember.json?consumerId=" + communityId + "&userId=" + consumerId;
    }

    public static String getCommunityInvitationAcceptUrl(int consumerId, int userId, int materialId) {
        // userId is sent twice, as userId and as sourceUserId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/communityInvitationAccept.json?consumerId=" + consumerId + "&userId=" + userId + "&sourceUserId=" + userId + "&materialId=" + materialId;
    }

    public static String getCommunityManagerListUrl(int consumerId) {
        // The single argument fills communityId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/getCommunityManagerList.json?communityId=" + consumerId + "&version=1";
    }

    public static String getUpdateUserManagerUrl(int consumerId, int managerType, int userId) {
        // By position, managerType fills communityId and userId fills operate.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/updateUserManager.json?consumerId=" + consumerId + "&communityId=" + managerType + "&operate=" + userId;
    }

    public static String getUpdateCommunityNameUrl(int consumerId, String userId) {
        // The first argument fills communityId, and the string fills communityName without
        // encoding.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/updateCommunityName.json?communityId=" + consumerId + "&communityName=" + userId;
    }

    public static String isShowCommunityUrl() {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "community/isShowCommunity.json";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getSearchBannerUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "ad/getSearchBanner.json";
    }

    public static String getSearchItemUrl(String params) {
        // The caller's params string follows the ? as it is, so it must already be a query
        // fragment such as a=1&b=2. Unlike most URLs here, the version given to
        // appendAppContVersion is the app's version name from PhoneUtils, not "0".
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_ITEM_SEARCH + "indexsearchweb/indexsearch/item/searchItem.json?" + params, PhoneUtils.getAppVersionName(Cxt.get()));
    }

    public static String getRecommendTextListUrl(int pageNo) {
        return BaseYJConstants.appendAppContVersion((IBaseUrl.BASE_SHOPCIRCLE_URL + "queryRecommendTextList.json?pageSize=10") + "&pageNo=" + pageNo, "0");
    }

    public static String getMusicListUrl(int pageIndex, int pageSize) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "music/list.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getMusicSearchUrl(String content, int mPageNo, int mPageSize) {
        String url;
        // Null or empty titles skip encoding, so null becomes the text null in the query; other
        // titles are UTF-8 encoded.
        if (!StringUtils.isNullOrEmpty(content)) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                JoinPoint proceedingJoinPoint = Factory.makeJP(musicSearchCatchPart, null, null, e);
                TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
                e.printStackTrace();
            }
        }
        url = IBaseUrl.BASE_SHOPCIRCLE_URL + "music/search.json?title=" + content + "&pageIndex=" + mPageNo + "&pageSize=" + mPageSize;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getMusicHeadUrl(int musicId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryMusicHead.json?musicId=" + musicId;
    }

    public static String getMusicVideoListUrl(int musicId, int eventKey, int spaceId) {
        // The parameter named eventKey fills pageIndex and spaceId fills pageSize.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "musicVideoList.json?musicId=" + musicId + "&pageIndex=" + eventKey + "&pageSize=" + spaceId + "&version=1";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getMusicCollectListUrl(int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryMusicCollectList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=1";
    }

    public static String getMusicCollectUrl(int musicId, int opratetype) {
        // The second argument fills operate.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "musicCollect.json?musicId=" + musicId + "&operate=" + opratetype;
    }

    public static String getUserFansListUrl(int consumerId, String rowKey, int operatetype, int mMusicId) {
        String url;
        // With an empty rowKey, the rowKey parameter is left out entirely. Both branches start the
        // query with ?&, followed by version=2.
        if (TextUtils.isEmpty(rowKey)) {
            url = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryUserFansList.json?&version=2&focusType=" + operatetype + "&consumerId=" + consumerId + "&labelId=" + mMusicId;
        } else {
            url = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryUserFansList.json?&version=2&rowKey=" + rowKey + "&focusType=" + operatetype + "&consumerId=" + consumerId + "&labelId=" + mMusicId;
        }
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        }
        return url;
    }

    public static String getShareInfoUrl(int liveId, int tag, int pageIndex) {
        // By position, liveId fills consumerId, tag fills appType and pageIndex fills liveId.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryShareInfo.json?consumerId=" + liveId + "&appType=" + tag + "&liveId=" + pageIndex;
        if (Authentication.getInstance().isVip()) {
            return url + "&appCont=2";
        }
        return url;
    }

    public static String getCircleTextListUrl(int pageNo, int type) {
        // pageNo fills itemId and type fills pageNo; pageSize is fixed at 10.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getCircleTextList.json?itemId=" + pageNo + "&pageSize=10&pageNo=" + type + "&version=4";
    }

    public static String getOfficialTextListUrl(int pageNo, int type) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getOfficialTextList.json?itemId=" + pageNo + "&pageSize=10&pageNo=" + type + "&version=2";
    }

    public static String getSupportAwardUrl(int liveId, int awardId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/querySupportAward.json?liveId=" + liveId + "&boardId=" + awardId, "0");
    }

    public static String getLiveStatesUrl(int productId, int stage) {
        // By position, productId fills liveId and stage fills consumerId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryLiveStates.json?liveId=" + productId + "&consumerId=" + stage, "0");
    }

    public static String getConsumerLiveStatusUrl(int liveId, int pageSize) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryConsumerLiveStatus.json?consumerId=" + liveId;
        // The second argument, named pageSize, is sent as liveId, and only when it is non-zero.
        // For example, (12, 0) gives consumerId=12 alone, while (12, 40) adds &liveId=40.
        if (pageSize != 0) {
            url = url + "&liveId=" + pageSize;
        }
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String getMultiConsumerLiveStatusUrl(String consumerIds) {
        // consumerIds is a caller-built string, inserted without encoding.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryMultiConsumerLiveStatus.json?consumerIds=" + consumerIds, "0");
    }

    public static String getAllNoticeListUrl() {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "task/getAllNoticeList.json?limit=1&offset=0";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getLiveListUrl(int pageIndex, int pageSize) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryLiveList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
    }

    public static String getLiveBaseInfoUrl(int liveId, int consumerId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/anchor/queryLive/baseInfo.json?liveId=" + liveId + "&consumerId=" + consumerId, "0");
    }

    public static String getQueryLiveBaseInfoUrl(int liveId, int consumerId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryLive/baseInfo.json?liveId=" + liveId + "&consumerId=" + consumerId, "0");
    }

    public static String getAppDefinedDataUrl(int liveId, int keyType) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getAppDefinedData.json?liveId=" + liveId + "&keyType=" + keyType, "0");
    }

    public static String getSetAppDefinedDataUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/setAppDefinedData.json", "0");
    }

    public static String getBaseBarBubbleLiveUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/baseBarBubbleLive.json", "0");
    }

    public static String getIncreaseLiveSharesUrl(int liveId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/increaseLiveShares.json?liveId=" + liveId, "0");
    }

    public static String getAudienceActionUrl(int liveId, int authorConsumerId, int actionType) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL;
        // actionType picks the endpoint: 0 audienceCome, 1 audienceLeave, 2 audienceFollow, 3
        // audiencePraise.
        if (actionType == 0) {
            url = url + "live/audienceCome.json";
        } else if (actionType == 1) {
            url = url + "live/audienceLeave.json";
        } else if (actionType == 2) {
            url = url + "live/audienceFollow.json";
        } else if (actionType == 3) {
            url = url + "live/audiencePraise.json";
        }
        // For any other actionType no path is added, and the query is appended straight onto
        // BASE_SHOPCIRCLE_URL.
        return BaseYJConstants.appendAppContVersion(url + "?liveId=" + liveId + "&authorConsumerId=" + authorConsumerId, "0");
    }

    public static String getConfigUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getConfig.json";
    }

    public static String getHotConsumersUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "hotConsumersWithRankingDesc.json";
    }

    public static String getHotConsumersRankingListUrl() {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotConsumersWithRankingList.json";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        // No query precedes the flag, so it is started with ? rather than joined with &.
        return url + "?appCont=2";
    }

    public static String getItemTextCollectListUrl(int version, int itemId, int pageIndex, int pageSize) {
        // version is the first argument but is sent after itemId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "itemTextCollectList.json?itemId=" + itemId + "&version=" + version + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String getNewItemTextListUrl(int pageNo, int type, int id) {
        // By position, pageNo fills itemId, type fills pageNo and id fills isShowHot; version is
        // fixed at 6.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getNewItemTextListV1.json?itemId=" + pageNo + "&pageNo=" + type + "&isShowHot=" + id + "&version=6";
    }

    public static String getUserTextCollectListUrl(int pageIndex) {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "userTextCollectList.json?pageIndex=" + pageIndex + "&version=6";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getRelationUserTextUrl(int id, int type) {
        // id fills pageIndex and type fills labelId; pageSize is fixed at 10.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "getRelationUserText.json?pageIndex=" + id + "&pageSize=10&labelId=" + type + "&version=4";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getAllUserTextListUrl(int pageNo, int pageSize, int size, int type) {
        // offset is computed rather than passed. It equals pageSize times type, minus size. For
        // example, pageSize 10, type 3 and size 4 give offset 26; type 0 with size 4 gives -4.
        // pageNo fills itemId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getAllUserTextList.json?itemId=" + pageNo + "&offset=" + ((pageSize * type) - size) + "&version=2";
    }

    public static String getSelectedHeartListUrl(int itemId, int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getSelectedHeartList.json?itemId=" + itemId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=5";
    }

    public static String getCommunitySelectedTextListUrl(int itemId, int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getCommunitySelectedTextList.json?itemId=" + itemId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=1";
    }

    public static String getForbidLogByAnchorUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getForbidLiveConsumerLogByAnchor.json", "0");
    }

    public static String getForbidLogByAudienceUrl(int anchorId) {
        // The parameter named anchorId is sent as consumerId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/getForbidLiveConsumerLogByAudience.json?consumerId=" + anchorId, "0");
    }

    public static String getHotTestListUrl(int pageNo, int type) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getHotTestList.json?itemId=" + pageNo + "&pageSize=10&pageNo=" + type + "&version=4";
    }

    public static String getNewUserTextListUrl(int pageNo, int type) {
        // pageNo fills itemId and type fills pageIndex; no pageSize is sent.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getNewUserTextList.json?itemId=" + pageNo + "&pageIndex=" + type + "&version=5";
    }

    public static String getHeatSortUrl(int itemId, int pickGoodsPos) {
        // itemId fills pageIndex and pickGoodsPos fills labelId; pageSize is fixed at 10.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "getHeatSort.json?pageIndex=" + itemId + "&pageSize=10&labelId=" + pickGoodsPos + "&version=4";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getLabelListByKeyWordUrl(int type, String content, int mPageNo, int pageSize) {
        String url;
        // Only a non-empty keyword is encoded; a null one becomes the text null in the query.
        if (!StringUtils.isNullOrEmpty(content)) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                JoinPoint proceedingJoinPoint = Factory.makeJP(labelKeyWordCatchPart, null, null, e);
                TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
                e.printStackTrace();
            }
        }
        url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getLabelListByKeyWord.json?keyword=" + content + "&pageIndex=" + mPageNo + "&pageSize=" + pageSize + "&version=3&type=" + type;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&appCont=2";
        }
        return url + "?appCont=2";
    }

    public static String getIsWhiteUrl(int id) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "labelWhite/getIsWhite.json?labelId=" + id;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getReasonUrl(int id, int activityType, int activityId) {
        // activityType is sent as complainedUserId and activityId as textType.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryByReason.json?recId=" + id + "&complainedUserId=" + activityType + "&textType=" + activityId;
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getInsertComplaintUrl(int type, int commentId, int userId, int recId, String reason, String source) {
        // The ints are placed by position: type fills reason, commentId fills recId, userId fills
        // complainedConsumerId and recId fills textType.
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "insertComplaint.json?recId=" + commentId + "&reason=" + type + "&complainedConsumerId=" + userId + "&textType=" + recId;
        // description and imgs are added only when non-empty, and neither is URL-encoded.
        if (!StringUtils.isNullOrEmpty(reason)) {
            url = url + "&description=" + reason;
        }
        if (!StringUtils.isNullOrEmpty(source)) {
            url = url + "&imgs=" + source;
        }
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getTextNoticeUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getTextNotice.json";
    }

    public static String getCommentNoticeUrl() {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "getCommentNotice.json?version=1";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        if (str.contains("?")) {
            return str + "&appCont=2";
        }
        return str + "?appCont=2";
    }

    public static String getUserTipsUrl(int id, int pageNo, int pageSize) {
        // pageSize fills pageIndex and pageNo fills pageSize. id is sent as both userId and
        // consumerId.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryUserTipsByUserId.json?pageIndex=" + pageSize + "&userId=" + id + "&consumerId=" + id + "&pageSize=" + pageNo + "&version=7";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getApplyForExpertUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "applyForExpert.json";
    }

    public static String getFindExpertInfoUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "findExpertInfo.json";
    }

    public static String getGraphicTextItemListUrl(String activityJxlItems) {
        // The item ids string is inserted without encoding, so it is sent exactly as the caller
        // joined it.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "graphicTextItemList.json?itemIds=" + activityJxlItems + "&version=1";
    }

    public static String getBatchDiscoverFocusListUrl(String topLabelsForMain) {
        // The caller's string goes into discoverFocus without encoding; VIP users get &appCont=2.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryBatchDiscoverFocusList.json?discoverFocus=" + topLabelsForMain;
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getUserTextClicksListUrl(String topLabelsForMain) {
        // Sent under the key discoverTexts, unlike the textIds key the queryUserTextClicksList
        // builders further down use for the same endpoint.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryUserTextClicksList.json?discoverTexts=" + topLabelsForMain;
    }

    public static String getBatchUserTextFocusListUrl(String topLabelsForMain) {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryBatchUserTextFocusList.json?userTextFocus=" + topLabelsForMain;
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        if (str.contains("?")) {
            return str + "&appCont=2";
        }
        return str + "?appCont=2";
    }

    public static String getAddNoticeUrl(int videoId, String pkResult) {
        try {
            // The notice text is encoded, so a notice with spaces or & stays one parameter value;
            // videoId fills liveId.
            pkResult = URLEncoder.encode(pkResult, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint proceedingJoinPoint = Factory.makeJP(addNoticeCatchPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
            e.printStackTrace();
        }
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/notice/add.json?liveId=" + videoId + "&notice=" + pkResult, "0");
    }

    public static String getLatestFocusedRecIdUrl(String userRecId, String labelRecId) {
        // userRecId fills cacheIds and labelRecId fills cacheRecId; both strings are inserted
        // without encoding.
        String str = (IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryLatestFocusedRecIdV1.json?cacheIds=" + userRecId) + "&cacheRecId=" + labelRecId;
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getAddTextCommentPraiseUrl(int isPraise, int isReprint) {
        // isPraise fills commentId and isReprint fills recId.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "addTextCommentPraise.json?version=1&commentId=" + isPraise + "&recId=" + isReprint;
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getDiscoverRemindUrl(int discoverCount, int pageType) {
        // The names are crossed: discoverCount fills type and pageType fills discoverCount.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getDiscoverRemind.json?type=" + discoverCount + "&discoverCount=" + pageType;
    }

    public static String getLiveNoticeListUrl(int liveId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/notice/list.json?liveId=" + liveId, "0");
    }

    public static String getDeleteLiveNoticeUrl(int liveNoticeId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/notice/delete.json?liveNoticeId=" + liveNoticeId, "0");
    }

    public static String getItemTextListByParamUrl(int discoverCount, int type) {
        // discoverCount fills itemId and type fills pageNo; pageSize is fixed at 10.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getItemTextListByParam.json?itemId=" + discoverCount + "&pageSize=10&pageNo=" + type + "&version=4";
    }

    public static String getReportTypeListUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/report/getReportTypeList.json", "0");
    }

    public static String getTextDetailRecommendUrl(int pageNo, int type) {
        // pageNo fills recId and type fills pageIndex; pageSize is fixed at 10.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "textDetailRecommendForApp.json?recId=" + pageNo + "&pageIndex=" + type + "&pageSize=" + 10 + "&version=1";
    }

    public static String addUserTextClicksUrl(int type, int discoverId, int keyEvent, int spaceId) {
        String str;
        // Only a positive type adds discoverId, sent with type as its value. Otherwise the query
        // carries only textId, buttonType, attachRec and version.
        if (type > 0) {
            str = IBaseUrl.BASE_SHOPCIRCLE_URL + "addUserTextClicks.json?textId=" + discoverId + "&discoverId=" + type + "&attachRec=" + spaceId + "&buttonType=" + keyEvent + "&version=1";
        } else {
            str = IBaseUrl.BASE_SHOPCIRCLE_URL + "addUserTextClicks.json?textId=" + discoverId + "&buttonType=" + keyEvent + "&attachRec=" + spaceId + "&version=1";
        }
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getHotRecListUrl(int num, int count) {
        // num fills pageIndex and count fills pageSize before appendAppCont.
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryHotRecList.json?pageIndex=" + num + "&pageSize=" + count);
    }

    public static String getAllRecListUrl(int pageIndex, int recCount) {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/getAllRecList.json?pageIndex=" + pageIndex + "&recCount=" + recCount);
    }

    public static String getSlideVideoNumListUrl(String recIds) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "querySlideVideoNumList.json?recIds=" + recIds;
    }

    public static String getSlideVideoListUrl(VideoDetailRequestBo bo) {
        // The query is built in a fixed order from the request object. First come queryChannel,
        // queryType, recId and pageIndex, then the channel-dependent extras, then slideVersion=5,
        // then the later extras. Most optional values are skipped when they equal -1.
        StringBuilder url = new StringBuilder(IBaseUrl.BASE_SHOPCIRCLE_URL).append("querySlideVideoList.json?");
        int channel = bo.getQueryChannel();
        url.append("queryChannel=").append(channel);
        url.append("&queryType=").append(bo.getQueryType());
        url.append("&recId=").append(bo.getRecId());
        url.append("&pageIndex=").append(bo.getPageIndex());
        // itemId is sent only for channels 6, 7, 8, 9, 21, 22, 23, 24, 25 and 28, and only when it
        // is not -1.
        if (((channel == 6 || channel == 7 || channel == 8 || channel == 9 || channel == 21
                || channel == 22 || channel == 23 || channel == 24 || channel == 25
                || channel == 28) && bo.getItemId() != -1)) {
            url.append("&itemId=").append(bo.getItemId());
        }
        // reprintId is sent only for channels 12 and 14.
        if ((channel == 12 || channel == 14) && bo.getReprintId() != -1) {
            url.append("&reprintId=").append(bo.getReprintId());
        }
        // version is sent for the listed channels when not -1. Channels 9 and 21 can carry itemId
        // but never version, and channel 27 instead sends selectedColumnId.
        switch (channel) {
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 14:
            case 16:
            case 22:
            case 23:
            case 24:
            case 25:
            case 28:
            case 30:
            case 33:
                if (bo.getVersion() != -1) {
                    url.append("&version=").append(bo.getVersion());
                }
                break;
            case 27:
                if (bo.getSelectedColumnId() != -1) {
                    url.append("&selectedColumnId=").append(bo.getSelectedColumnId());
                }
                break;
            default:
                break;
        }
        // labelId is limited to channels 10, 11 and 16.
        if (((channel == 10 || channel == 11 || channel == 16) && bo.getLabelId() != -1)) {
            url.append("&labelId=").append(bo.getLabelId());
        }
        // Channel 14 can end up with reprintId, version and consumerId together. For example,
        // reprintId 3, version 2 and consumerId 8 give &reprintId=3&version=2&consumerId=8 before
        // slideVersion.
        if (channel == 14 && bo.getConsumerId() != -1) {
            url.append("&consumerId=").append(bo.getConsumerId());
        }
        if (channel == 29) {
            if (bo.getCommunityId() != -1) {
                url.append("&communityId=").append(bo.getCommunityId());
            }
            if (bo.getAlbumId() != -1) {
                // -1 omits albumId, but 0 sends the key with an empty value, as &albumId=; any
                // other id is sent as is.
                url.append("&albumId=").append(bo.getAlbumId() == 0 ? "" : bo.getAlbumId() + "");
            }
        }
        // Always present, whatever the channel, and placed after every channel-specific parameter.
        url.append("&slideVersion=5");
        if (channel == 7 && bo.getIsShowHot() != -1) {
            url.append("&isShowHot=" + bo.getIsShowHot());
        }
        // beViewedConsumerId has no -1 check, so channels 30 and 31 send the consumer id even when
        // it is -1.
        if (channel == 30 || channel == 31) {
            url.append("&beViewedConsumerId=").append(bo.getConsumerId());
        }
        // musicId is independent of channel: any request with a music id other than -1 carries it.
        if (bo.getMusicId() != -1) {
            url.append("&musicId=" + bo.getMusicId());
        }
        // The query already has a ?, so the VIP flag always joins it with &.
        if (Authentication.getInstance().isVip()) {
            url.append("&appCont=").append(2);
        }
        return url.toString();
    }

    public static String getSelectedColumnDetailUrl(int artilceId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getSelectedColumnDetail.json?selectedColumnId=" + artilceId;
    }

    public static String getDiscoverSelectedColumnRecListUrl(int selectedColumnId, int pageIndex, int pageSize) {
        // The three values are appended in fixed order after the ?, with no appCont handling.
        StringBuilder url = new StringBuilder(IBaseUrl.BASE_SHOPCIRCLE_URL)
                .append("getDiscoverSelectedColumnRecList.json?selectedColumnId=").append(selectedColumnId)
                .append("&pageIndex=").append(pageIndex)
                .append("&pageSize=").append(pageSize);
        return url.toString();
    }

    public static String getPromotionEntranceUrl(int version) {
        // The parameter named version is sent as liveId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "task/getPromotionEntrance.json?liveId=" + version, "0");
    }

    public static String getLongTextListByLabelIdUrl(int labelId, int start, int pageSize) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "getLongTextListBylabelId.json?labelId=" + labelId + "&pageIndex=" + start + "&pageSize=" + pageSize + "&version=2";
        if (!Authentication.getInstance().isVip()) {
            return url;
        }
        return url + "&appCont=2";
    }

    public static String getLongTextByItemNameUrl(String activityId, int pageSize, int pageNumber) {
        // activityId is sent as keyword without encoding. pageSize fills pageIndex and pageNumber
        // fills pageSize.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryLongTextByItemNameV2.json?version=6&keyword=" + activityId + "&pageIndex=" + pageSize + "&pageSize=" + pageNumber;
    }

    public static String getLivingCountUrl() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/focus/livingCount.json");
    }

    public static String getFocusLiveListUrl(int index) {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/focus/liveList.json?pageIndex=" + index + "&pageSize=10");
    }

    public static String getFocusConsumerInviteStateUrl() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "task/getFocusConsumerInviteState.json");
    }

    public static String getRecommendListUrl() {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryRecommendList.json";
        // isTodayFirstVisited is 0 when the time stored under last_request_recommendation_time
        // falls on the same day, according to isSameDay, and 1 otherwise. This method only reads
        // that time. The consumer id is read from BoHelp on each call.
        str = (str + "?consumerId=" + BoHelp.getInstance().getConsumerId()) + "&isTodayFirstVisited=" + (MarketFoundPreference.getInstance3().isSameDay(MarketFoundPreference.getInstance().getLong("last_request_recommendation_time")) ? 0 : 1);
        return str + "&version=1";
    }

    public static String getDarenRecommendDataUrl(int categoryId, int pageIndex, int pageSize) {
        String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryDarenRecommendData.json";
        url = url + "?consumerId=" + BoHelp.getInstance().getConsumerId();
        url = url + "&categoryId=" + categoryId;
        url = url + "&pageIndex=" + pageIndex;
        url = url + "&pageSize=" + pageSize;
        // The query carries both the current consumer id and a device id from YJUniconDeviceID, so
        // a request can be matched to the device as well as the account.
        return BaseYJConstants.appendAppCont(url + "&touristId=" + YJUniconDeviceID.generateUniqueDeviceId());
    }

    public static String getAbStrategyUrl() {
        // The device id is generated at call time and is the only parameter before
        // appendAppContVersion.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "ab/strategy.json?deviceId=" + YJUniconDeviceID.generateUniqueDeviceId(), "0");
    }

    public static String getAttachedTempUrlsUrl() {
        return BaseYJConstants.appendAppCont(IBaseUrl.BASE_SHOPCIRCLE_URL + "attached_temp/urls.json");
    }

    public static String getAlbumListByCommunityIdUrl(int communityId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/getAlbumListByCommunityId.json?communityId=" + communityId;
    }

    public static String getAlbumDetailUrl(int albumId, int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/getAlbumDetail.json?albumId=" + albumId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String getAlbumEditOrCreateSaveUrl(int shopCircleAlbumId, int communityId, String albumName) {
        // An album id of 0 means create: the query has only communityId and albumName. Any other
        // id adds albumId first. albumName is not encoded in either form.
        if (shopCircleAlbumId == 0) {
            return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/albumEditOrCreateSave.json?communityId=" + communityId + "&albumName=" + albumName;
        }
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/albumEditOrCreateSave.json?albumId=" + shopCircleAlbumId + "&communityId=" + communityId + "&albumName=" + albumName;
    }

    public static String getAlbumDelUrl(int shopCircleAlbumId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/albumDel.json?albumId=" + shopCircleAlbumId;
    }

    public static String getUpdateAlbumSortUrl(String albumIds) {
        // albumIds is a caller-built string, sent without encoding.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/updateAlbumSort.json?albumIds=" + albumIds;
    }

    public static String getChooseCommunityAlbumListUrl(int itemId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "community/chooseCommunityAlbumList.json?recId=" + itemId;
    }

    public static String getDeleteCommentsUrl(int commentId, int spaceType) {
        // The parameter named spaceType fills recId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "deleteComments.json?commentId=" + commentId + "&recId=" + spaceType;
    }

    public static String getNewDiscoverListUrl(int index, int version, int pageSize) {
        // index fills pageIndex, version fills pageSize and pageSize fills discoverCount; the
        // version key itself is always 10.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getNewDiscoverListV2.json?version=10&pageIndex=" + index + "&pageSize=" + version + "&discoverCount=" + pageSize;
    }

    public static String getDelRecommendUrl(int id) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "goodlist/delRecommend.json?recommendId=" + id;
    }

    public static String getDelRecommendByRecUrl(int id, int recId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "goodlist/delRecommendByRec.json?recommendId=" + id + "&recId=" + recId;
    }

    public static String getAnchorRankUrl(int anchorId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "liveboard/getAnchorRank.json?anchorId=" + anchorId, "0");
    }

    public static String getAnchorSupportDetailUrl(int anchorId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "liveboard/getAnchorSupportDetail.json?anchorId=" + anchorId, "0");
    }

    public static String getCreateAwardUrl(LiveLotteryBo liveLottery, int liveId) {
        String url = null;
        try {
            // Worked case: 3 winners, followers only, isOrder 0, prize "gift box", delay 60 and
            // live 9 give
            // awardCount=3&isFocused=1&isOrder=0&awardName=gift+box&delaySeconds=60&liveId=9.
            // fansType and inviteNumber are added only when positive; the two store codes only
            // when non-empty.
            url = ((((IBaseUrl.BASE_SHOPCIRCLE_URL + "live/createAward.json?awardCount=" + liveLottery.getPeopleNumber() + "&isFocused=" + (liveLottery.isFollowMe() ? 1 : 0) + "&isOrder=" + liveLottery.getIsOrder() + "&awardName=" + URLEncoder.encode(liveLottery.getPrizeName(), "UTF-8") + "&delaySeconds=" + liveLottery.getDelaySeconds() + "&liveId=" + liveId) + (liveLottery.getFansType() > 0 ? "&fansType=" + liveLottery.getFansType() : "")) + (liveLottery.getInviteNumber() > 0 ? "&inviteNumber=" + liveLottery.getInviteNumber() : "")) + (!StringUtils.isNullOrEmpty(liveLottery.getSendStoreCode()) ? "&sendStoreCode=" + liveLottery.getSendStoreCode() : "")) + (!StringUtils.isNullOrEmpty(liveLottery.getOrderStoreCode()) ? "&orderStoreCode=" + liveLottery.getOrderStoreCode() : "");
        } catch (UnsupportedEncodingException e) {
            JoinPoint proceedingJoinPoint = Factory.makeJP(createAwardCatchPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
            e.printStackTrace();
        }
        // appendAppCont receives whatever url holds after the try block; if encoding threw, that
        // is still the initial null.
        return BaseYJConstants.appendAppCont(url);
    }

    public static String getAssistantDelUrl(int assistantId) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/assistantDel.json?assistantId=" + assistantId;
    }

    public static String getShoppingRecordListUrl(int orderState) {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingRecordList.json?orderSource=" + orderState + "&version=1";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        if (str.contains("?")) {
            return str + "&appCont=2";
        }
        return str + "?appCont=2";
    }

    public static String getQueryUserTextClicksByIdsUrl(String userTextIds) {
        // Takes an already joined id string. getQueryUserTextClicksByIdListUrl builds the same URL
        // from a list.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryUserTextClicksList.json?textIds=" + userTextIds;
    }

    public static String getQueryUserTextClicksByIdListUrl(@NonNull List<Integer> textIds) {
        StringBuilder builder = new StringBuilder();
        // comma-separated ids, no trailing comma
        for (int i = 0; i < textIds.size(); i++) {
            // The last id skips the comma, so [3, 5, 9] gives 3,5,9 and a single id gives just
            // that id. An empty list leaves textIds with an empty value.
            if (i == textIds.size() - 1) {
                builder.append(textIds.get(i));
            } else {
                builder.append(textIds.get(i));
                builder.append(",");
            }
        }
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryUserTextClicksList.json?textIds=" + builder.toString();
    }

    public static String getPublishCommentReportUrl(int type, int commentId, int errorCode) {
        String str;
        // type fills recId and errorCode fills reportType.
        str = (IBaseUrl.BASE_SHOPCIRCLE_URL + "publishCommentReport.json?recId=" + type + "&commentId=" + commentId + "&reportType=" + errorCode);
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        if (str.contains("?")) {
            return str + "&appCont=2";
        }
        return str + "?appCont=2";
    }

    public static String getCommentReportReasonUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getCommentReportReason.json";
    }

    public static String getMatchedMaterialKeyWordsUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryMatchedMaterialKeyWords.json";
    }

    public static String getDeleteLiveCouponUrl(int liveId, int couponRuleId) {
        // The parameter named liveId fills liveConsumerId and couponRuleId fills configId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "mylive/deleteCoupon.json?liveConsumerId=" + liveId + "&configId=" + couponRuleId;
    }

    public static String getCollectInvitationAwardUrl(int anchorId, int spaceType) {
        // anchorId fills liveId and spaceType fills awardId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/collectInvitationAward.json?liveId=" + anchorId + "&awardId=" + spaceType, "0");
    }

    public static String getIsFrozenUrl(int invitationId) {
        // The parameter named invitationId fills liveConsumerId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/isFrozen.json?liveConsumerId=" + invitationId, "0");
    }

    public static String getLivePopUpsUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "homepage/queryLivePopUps.json", "0");
    }

    public static String getGoodsListUrl(int pageNumber, int pageIndex, int pickGoodsPos) {
        // The names are shifted: pickGoodsPos fills itemId, pageNumber fills pageIndex and
        // pageIndex fills pageSize.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "goodlist/getList.json?itemId=" + pickGoodsPos + "&pageIndex=" + pageNumber + "&pageSize=" + pageIndex;
    }

    public static String getFansWelfareStatusUrl(int anchorId, int finalConsumerId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/hasGetFansWelfare.json?liveId=" + anchorId + "&consumerId=" + finalConsumerId, "0");
    }

    public static String getConsumerByUserIdUrl() {
        // The user id comes from BoHelp.getUserIdFromDB at call time, not from a parameter.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryConsumerByUserId.json?userId=" + BoHelp.getInstance().getUserIdFromDB();
    }

    public static String getAddInviteRecordUrl(String phoneNumber) {
        // The phone number is inserted without encoding, and this path carries no .json suffix.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/validUserAndAdd?mobile=" + phoneNumber;
    }

    public static String getIncrSubscribeCountUrl(int creatorId, int videoId) {
        // creatorId fills consumerId and videoId fills liveId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/incrSubsribeCount?consumerId=" + creatorId + "&liveId=" + videoId;
    }

    public static String getBatchFocusUrl(String userBoString) {
        // focusIds takes the caller's string as it is.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/batchFocus.json?focusIds=" + userBoString;
    }

    public static String getAddCheerUrl(int discoverCount) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "show/addCheer.json?recId=" + discoverCount;
    }

    public static String getShowRecListUrl(int startLabelIndex, int posIndex, int position, String recommendReason) {
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "show/recList.json";
        if (position == 0) {
            // A position of 0 asks for a page: showTypeId, pageIndex, a fixed pageSize of 10 and a
            // touristId taken from the recommendReason string.
            return str + "?showTypeId=" + startLabelIndex + "&pageIndex=" + posIndex + "&pageSize=10&touristId=" + recommendReason;
        }
        // Any non-zero position is sent alone as recId, and the other arguments are ignored.
        return str + "?recId=" + position;
    }

    public static String getShowListUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "show/showList.json";
    }

    public static String getConsumerRankListUrl(int version, int pageIndex, int pageSize) {
        // Every value is shifted: version fills pageIndex, pageIndex fills pageSize and pageSize
        // fills showStatus.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "show/consumerRankList.json?pageIndex=" + version + "&pageSize=" + pageIndex + "&showStatus=" + pageSize;
    }

    public static String getConsumerRankRuleUrl(int rankLevel) {
        // The rank level is sent as showStatus.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "show/consumerRankRule.json?showStatus=" + rankLevel;
    }

    public static String getQueryByMessageTypeBubbleNumberUrl(int comments, int likes, int follows, int reservations, int message_num, int follow_num, int complain_num, int type) {
        // The eight ints map by position to downloadId, likeId, followId, useId, commentId,
        // activityMessageId, systemNoticeId and editSuggestId. appPlatform=0 and version=8 are
        // fixed.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryByMessageTypeBubbleNumber.json?downloadId=" + comments + "&likeId=" + likes + "&followId=" + follows + "&useId=" + reservations + "&commentId=" + message_num + "&activityMessageId=" + follow_num + "&systemNoticeId=" + complain_num + "&editSuggestId=" + type + "&appPlatform=0&version=8";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getQueryByMaterialMessageNewestBubbleNumberUrl(int comments, int likes, int follows, int reservations, int message_num, int follow_num, int complain_num, int type) {
        // Same eight-id layout and fixed tail as the message-type bubble URL, sent to the
        // material-message endpoint.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryByMaterialMessageNewestBubbleNumber.json?downloadId=" + comments + "&likeId=" + likes + "&followId=" + follows + "&useId=" + reservations + "&commentId=" + message_num + "&activityMessageId=" + follow_num + "&systemNoticeId=" + complain_num + "&editSuggestId=" + type + "&appPlatform=0&version=8";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getLiveExtraInfoUrl(int liveId) {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/anchor/queryLive/extraInfo.json?liveId=" + liveId, "0");
    }

    public static String getLiveExtraInfoQueryUrl(int spaceType, int recId) {
        // spaceType fills liveId and recId fills consumerId.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "live/queryLive/extraInfo.json?liveId=" + spaceType + "&consumerId=" + recId, "0");
    }

    public static String getQueryByUserIdMaterialMessageUrl(int httpRequestTag, int recId, int errorCode, int after, int required, int actualRequestedCount, int recordsToDelete, int requestedCount) {
        // Mapped by position: httpRequestTag fills cacheId, errorCode fills pageIndex, and recId
        // fills messageType. after fills history, required fills noticeType, actualRequestedCount
        // fills activityMessageId, recordsToDelete fills systemNoticeId and requestedCount fills
        // editSuggestId.
        String str = IBaseUrl.BASE_SHOPCIRCLE_URL + "shoppingCircle/queryByUserIdMaterialMessage.json?cacheId=" + httpRequestTag + "&pageIndex=" + errorCode + "&messageType=" + recId + "&history=" + after + "&noticeType=" + required + "&activityMessageId=" + actualRequestedCount + "&systemNoticeId=" + recordsToDelete + "&editSuggestId=" + requestedCount + "&appPlatform=0&version=8";
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        return str + "&appCont=2";
    }

    public static String getChatRoomHistoryMessagesUrl(int schedulerModule, int latestMsgTime) {
        // schedulerModule fills liveId and latestMsgTime fills messageType.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_SHOPCIRCLE_URL + "chatroom/historyMessages.json?liveId=" + schedulerModule + "&messageType=" + latestMsgTime, "0");
    }

    public static String getQueryUserTextClicksByTextIdsUrl(String rawTextIdsStr) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "queryUserTextClicksList.json?textIds=" + rawTextIdsStr;
    }

    public static String getAwardListUrl(int awardType, int pageIndex, int pageSize) {
        // awardType is the first argument but is sent last.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "live/awardList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&awardType=" + awardType;
    }

    public static String getShowTypeListUrl(int liveId) {
        // The parameter named liveId fills consumerId.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "goodlist/getShowTypeList.json?consumerId=" + liveId;
    }

    public static String getOptionalConfigurationUrl() {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getOptionalConfiguration.json";
    }

    public static String getMatchedMaterialKeyWordsBySourceUrl(String rawTextIdsStr) {
        String str;
        try {
            // The whole source string is encoded, so separators are escaped too. For example, 1,2
            // becomes 1%2C2. Unlike the keyword searches, there is no empty check before encoding.
            rawTextIdsStr = URLEncoder.encode(rawTextIdsStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint proceedingJoinPoint = Factory.makeJP(matchedKeyWordsCatchPart, null, null, e);
            TryCatchAspect.aspectOf().handleException(proceedingJoinPoint);
            e.printStackTrace();
        }
        str = IBaseUrl.BASE_SHOPCIRCLE_URL + "queryMatchedMaterialKeyWords.json?sourceStr=" + rawTextIdsStr;
        if (!Authentication.getInstance().isVip()) {
            return str;
        }
        if (str.contains("?")) {
            return str + "&appCont=2";
        }
        return str + "?appCont=2";
    }

    public static String getItemInfoByBarCodesUrl(String barCodes) {
        // The bar codes string is inserted without encoding.
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getItemInfoByBarCodes.json?barCodes=" + barCodes;
    }

    /** The member discover's list, a page (pageIndex from 0) at a time (no URL of it is in the first commit). */
    public static String getVipFoundListUrl(int pageIndex, int pageSize) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getVipDiscoverList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    /** The member discover's headline (type 2) or choice (type 1) posts (no URL of it is in the first commit). */
    public static String getHeadLineAndChoiceUrl(int type) {
        return IBaseUrl.BASE_SHOPCIRCLE_URL + "getHeadLineAndChoice.json?type=" + type;
    }
}
