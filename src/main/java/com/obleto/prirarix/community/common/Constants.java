/*
 * Builds request URLs for recruiting, invitation, performance, refund, classroom and VIP endpoints
 * by joining a base host from IBaseUrl or AppUrlConfig with a path and query parameters. Many
 * results go through appendAppCont or appendAppContVersion from BaseYJConstants, while others
 * write appCont or version into the query themselves or carry neither. Two builders pick their
 * host from AppUrlConfig.pendingRequestCount, and getInvitationDetailsUrl reads the current user
 * id from the shop summary held by BoHelp.
 */
package com.obleto.prirarix.community.common;

import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

/**
 * @描述： 常量类
 */
public class Constants extends BaseYJConstants {

    /**
     * Shared builder for recruit-service paged lists. For example, urlPath
     * "freeMember/queryMemberList.json" with pageIndex 1 and pageSize 20 gives BASE_RECRUIT_URL +
     * "recruit/freeMember/queryMemberList.json?pageIndex=1&pageSize=20" before appendAppCont.
     * Because "?pageIndex" is appended directly, urlPath must be a relative path that has no query
     * of its own.
     */
    public static String getRecruitPagedUrl(String urlPath, int pageIndex, int pageSize) {
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/" + urlPath + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize);
    }

    /**
     * 升级VIP邀请函
     *
     * @return String
     */
    public static String getVipInvitationSubUrl() {
        // Returned without appendAppCont, with version=1 fixed in the query.
        return IBaseUrl.BASE_NEW_APP + "/subject/vipInvitationSub.json?version=1";
    }

    public static String getInvitationDetailsUrl() {
        // The user id is read when this is called, so the URL carries whichever shop summary is
        // loaded at that moment.
        int userId = BoHelp.getInstance().getShopSummaryBo().getUserId();
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "static/recruit/invitationDetails?hideNavBar=true&userId=" + userId);
    }

    public static String getCompeteApplyUrl(String applyAction) {
        // A pendingRequestCount of zero selects BASE_PERFORMANCE_URL and any other value selects
        // BASE_SERVER_URL. The path is the same on both hosts, and applyAction is concatenated
        // unencoded.
        if (AppUrlConfig.pendingRequestCount == 0) {
            return appendAppCont(AppUrlConfig.BASE_PERFORMANCE_URL + "yunjiperformanceapp/compete/apply.json?applyAction=" + applyAction);
        }
        return appendAppCont(AppUrlConfig.BASE_SERVER_URL + "yunjiperformanceapp/compete/apply.json?applyAction=" + applyAction);
    }

    public static String getAssistantInviteRewardUrl() {
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/assistant/assistantInviteReward.json");
    }

    public static String getCompeteEntranceUrl() {
        // Uses the same host choice as getCompeteApplyUrl.
        if (AppUrlConfig.pendingRequestCount == 0) {
            return appendAppCont(AppUrlConfig.BASE_PERFORMANCE_URL + "yunjiperformanceapp/compete/entrance.json");
        }
        return appendAppCont(AppUrlConfig.BASE_SERVER_URL + "yunjiperformanceapp/compete/entrance.json");
    }

    public static String getAdvertOpenShopInvitationUrl() {
        return IBaseUrl.BASE_NEW_APP +"getAdvertOpenShopInvitation.json";
    }

    public static String getNewFreeOpenShopInfoUrl(int pageIndex, int perPageNum) {
        // perPageNum is forwarded as pageSize.
        return getRecruitPagedUrl("assistant/selectNewFreeOpenShopInfoList.json", pageIndex, perPageNum);
    }

    public static String getInvitationFriendBgUrl() {
        // The current compact time stamp is appended as t, so URLs built at different times
        // differ.
        return "https://cdn.example/app/image/invite/invitation_friend_bg.png?t=" + DateUtils.getCurrentCompactStamp();
    }

    public static String getInviteListUrl(int userId, int pageIndex, int pageSize) {
        // Passes "0" as the second argument to appendAppContVersion, as getBossTeamUrl and
        // getRecListUrl do.
        return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + "recruit/app/getInviteList.json?userId=" + userId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
    }

    public static String getItemInfoByStoreUrl(String storeId) {
        // Page index 0 and page size 10 are fixed, so only storeId varies.
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/freeMember/getItemInfoByStoreId.json?pageIndex=0&pageSize=" + 10 + "&storeId=" + storeId);
    }

    public static String getPerformanceBaseInfoUrl() {
        return appendAppCont(IBaseUrl.BASE_PERFORMANCE_URL + "myPage/getPerformanceBaseInfoNew.json");
    }

    //培训服务单
    public static String getPerformanceTrainUrl(int pageSize, int pageIndex) {
        // pageSize comes before pageIndex in the parameter list, the reverse of the recruit
        // builders; getPerformanceServiceSaleUrl and getPerformanceServiceUrl use the same order.
        return IBaseUrl.BASE_NEW_APP + "getPerformanceTrain.json?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    //销售服务单
    public static String getPerformanceServiceSaleUrl(int pageSize, int pageIndex) {
        return IBaseUrl.BASE_NEW_APP + "getPerformanceServiceSale.json?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    //业绩数据统计
    public static String getPerformanceStatisticsUrl(int userId, int orgId, long queryTime) {
        // queryTime is written as its decimal long value.
        return IBaseUrl.BASE_NEW_APP + "getPerformanceStatistics.json?userId=" + userId + "&orgId=" + orgId + "&queryTime=" + queryTime;
    }

    public static String getPerformanceServiceUrl(int pageSize, int pageIndex) {
        return IBaseUrl.BASE_NEW_APP + "getPerformanceService.json?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getRefundApplyInfoUrl() {
        // appCont=1 is written into the query directly and no append helper is applied.
        return IBaseUrl.BASE_ORDERAFTER_URL + "getRefundApplyInfo.json?appCont=" + 1;
    }

    //查询所有boss一人专业仆人
    public static String getBossTeamUrl(int userId) {
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "queryBossTeam.json" + "?userId=" + userId, "0");
    }

    /**
     * 领取体验券
     *
     * @return String
     */
    public static String getVipCoinInfoUrl() {
        return appendAppCont(IBaseUrl.PLAY_APP_MARKETING + "getVipCoinInfo.json");
    }

    //年度免费开店
    public static String getYearFreeOpenShopInfoUrl(int pageNum, int perPageNum) {
        // pageNum is forwarded as pageIndex and perPageNum as pageSize.
        return getRecruitPagedUrl("freeMember/selectYearFreeOpenShopInfoList.json", pageNum, perPageNum);
    }

    public static String getHoleListUrl(int appCont) {
        // The caller's appCont goes straight into the query. getBannerListUrl builds its URL the
        // same way.
        return AppUrlConfig.BASE_SERVER_URL + "classroomweb/index/queryHoleList.json?appCont=" + appCont;
    }

    public static String getInvitationRewardUrl() {
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/freeMember/queryInvitationReward.json");
    }

    public static String getInvitMemberRewardUrl() {
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/freeMember/queryInvitMemberReward.json");
    }

    public static String getBannerListUrl(int appCont) {
        return AppUrlConfig.BASE_SERVER_URL + "classroomweb/index/queryBannerList.json?appCont=" + appCont;
    }

    //会员邀请列表
    public static String getMemberListUrl(int pageNum, int perPageNum) {
        return getRecruitPagedUrl("freeMember/queryMemberList.json", pageNum, perPageNum);
    }

    //检查顾客是否是推荐人设置推荐人
    public static String getRecListUrl(String userId, int pageIndex, int pageSize) {
        // userId is a String here and is appended unencoded.
        return appendAppContVersion(IBaseUrl.BASE_USERAPP + "queryRecList.json?userId=" + userId +
                "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
    }


    //热门招聘
    public static String getRecruitItemListUrl(int pageIndex, int pageSize) {
        return IBaseUrl.BASE_NEW_APP + "queryRecruitItemList.json" + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }


    public static String getRefundListUrl(String refundType, String pageIndex, String pageSize, int version) {
        // The three paging arguments are Strings placed as given, so the caller formats them;
        // appCont=1 is fixed at the end.
        return IBaseUrl.BASE_ORDERAFTER_URL + "queryRefundList.json?" + "queryType=" + refundType + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=" + version + "&appCont=1";
    }


    public static String getHoleOrSubjectContentUrl(int appCont, int roleId, int type, int id, int pageIndex, int pageSize, boolean ispage) {
        // appCont, roleId, type and id are present in every result.
        String url = AppUrlConfig.BASE_SERVER_URL + "classroomweb/index/queryHoleOrSubjectContent.json?appCont=" + appCont + "&roleId=" + roleId + "&type=" + type + "&id=" + id;
        // Paging is added only when ispage is true. For example, ispage false with pageIndex 2
        // gives a URL that ends at "&id=" + id, and both paging arguments are ignored.
        if (ispage)
            url = url + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        return url;
    }


    public static String getSubjectListUrl() {
        return AppUrlConfig.BASE_SERVER_URL + "classroomweb/index/querySubjectList.json?appCont=1";
    }

    public static String getTotalInvitMemberRewardUrl() {
        return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + "recruit/freeMember/queryTotalInvitMemberReward.json");
    }

    //平台推荐
    public static String getVipRecommendListUrl(int pageIndex) {
        // version=1 is fixed, and no page size is sent.
        return IBaseUrl.BASE_NEW_APP + "queryVipRecommendList.json" + "?pageIndex=" + pageIndex + "&version=" + 1;
    }
}
