/*
 * Builds request URLs for order, after-sales, logistics, payment, comment, work-order, help-centre
 * and recommendation endpoints. Each static method joins a base address from IBaseUrl, a path and
 * query parameters. Most results then go through BaseYJConstants.appendAppContVersion with a
 * version string, some through appendAppCont, and the rest are returned unchanged or carry a
 * literal appCont=1. Several builders read live state at call time: the shop id from
 * Authentication, the user id held by BoHelp, a preference flag, device and network details, or
 * MUserManagers.reportDate. Query values are concatenated as given; only
 * buildUpdateSendBackInfoUrl (for returnWuliuName) and buildTimeListUrl (for map values)
 * URL-encode anything. A static initializer prepares the two join-point descriptors that their
 * catch blocks hand to TryCatchAspect.
 */
package com.obleto.prirarix.order.comm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;
import com.obleto.report.user.MUserManagers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Extends BaseYJConstants, so the appendAppContVersion called unqualified in
 * buildRefundCommonApplyUrl is the same inherited static helper that the other builders call
 * through the BaseYJConstants prefix.
 */
public class Constants extends BaseYJConstants {

    /**
	 * 再次支付地址
	 * @return
	 */
	public static String buildChaseToPayingUrl(String chaseNum){
		// The chase number is concatenated straight into the query. Java string concatenation
		// turns a null argument into the text "null" rather than failing, and the same holds for
		// every String parameter in this class that is not checked first.
		String url= IBaseUrl.BASE_ORDERAFTER_URL + "chase/doChaseStateToPaying.json?chaseNum="+chaseNum;
		return BaseYJConstants.appendAppContVersion(url,"0");
	}
    
    /**
     * 构建催单获取订单信息的url
     *
     * @param orderId
     * @return
     */
    public static String buildReminderOrderByIdUrl(String orderId) {
        // The reminder flow uses three paths on BASE_ORDER_URL: this one reads the order to
        // remind, buildReminderOrderActionUrl sends the reminder with version "1", and
        // buildPhoneToRemindUrl uses phoneToRemind.json.
        String url = IBaseUrl.BASE_ORDER_URL + "getReminderOrderByOrderId.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建评价提示url
     *
     * @return
     */
    public static String buildCommentTipsUrl() {
        // The path ends in a bare "?" with no parameters of its own, so any query content comes
        // only from appendAppContVersion with version "0".
        String tipsUrl = IBaseUrl.BASE_ITEM_APP + "queryCommentTips.json?";
        return BaseYJConstants.appendAppContVersion(tipsUrl, "0");
    }

    /**
     * 构建退款评价单页面url
     *
     * @param returnId
     * @return
     */
    public static String buildRefundEvaluationPageUrl(int returnId) {
        // returnId is an int, so it always renders as a plain decimal number. A zero id is sent as
        // returnId=0 because nothing here filters it out, unlike the zero checks in
        // buildCompensateApplyViewUrl.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refundComment/evaluationFrontPage.json?returnId=" + returnId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建查询寄件人对应的填写寄件信息
     * @param returnId
     * @return
     */
    public static String buildSendBackInfoUrl(int returnId){
        // Reads the sender details for a return. buildUpdateSendBackInfoUrl writes them back on
        // the same refund/combine path family, keyed by the same returnId.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/getSendBackInfo.json?returnId=" + returnId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * Looks up the parent of a sub-order. The sub-order id goes out under the orderId parameter
     * name, as in the logistics builders that take a subOrderId.
     */
    public static String buildParentOrderUrl(String subOrderId) {
        String url = IBaseUrl.BASE_ORDER_URL + "getParentOrderBySubOrder.json?orderId=" + subOrderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * Catch-clause descriptor used by buildUpdateSendBackInfoUrl: Factory.makeJP combines it with
     * the caught exception so TryCatchAspect gets both the exception and where it was caught.
     */
    public static JoinPoint.StaticPart exceptionPoint;
    /**
     * Descriptor for the UnsupportedEncodingException catch inside the loop of buildTimeListUrl.
     * Both fields are public and non-final, so any later call to initJoinPoints replaces them with
     * new objects.
     */
    public static JoinPoint.StaticPart encodingExceptionPoint;
    static {
        // Runs once during class initialisation, so both descriptors are set before any static
        // builder in this class can reach a catch block that reads them.
        initJoinPoints();
    }
    public static void initJoinPoints() {
        // The factory is tied to this source name and class. Each makeSJP call pairs the
        // "exception-handler" kind with a catch-clause signature naming this class, the caught
        // exception type and the variable e. The trailing integers are passed through as they
        // stand.
        Factory factory = new Factory("Constants.java", Constants.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.comm.Constants", "java.lang.Exception", "e"), 274);
        encodingExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.comm.Constants", "java.io.UnsupportedEncodingException", "e"), 1349);

    }

    /**
     * 服务进度列表
     * @param searchCode
     * @param flag
     * @param timeRange
     * @param status
     * @param pageIndex
     * @return
     */
    public static String buildServiceProgressUrl(String searchCode, int flag, int timeRange, int status, int pageIndex) {
        String url ;
        // When StringUtils.isNotEmptyObject rejects searchCode, the searchCode parameter is left
        // out. Both branches keep the same parameter order and fix pageSize at 10.
        if (StringUtils.isNotEmptyObject(searchCode)) {
            url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/findServiceProgress.json?flag="+flag+"&timeRange=" + timeRange + "&status=" + status + "&pageIndex=" + pageIndex + "&pageSize=10&searchCode=" + searchCode;
        }else{
            url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/findServiceProgress.json?flag="+flag+"&timeRange=" + timeRange + "&status=" + status + "&pageIndex=" + pageIndex + "&pageSize=10";
        }

        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取追单退货地址
     * @param chaseNum
     * @return
     */
    public static String buildChaseReturnAddressUrl(String chaseNum){
        // Chase-order version of the return-address lookup: it is keyed by chase number under the
        // chase/ path, not by returnId under refund/combine.
        String  url = IBaseUrl.BASE_ORDERAFTER_URL + "chase/getReturnAddress.json?chaseNum=" + chaseNum;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
    *获取商品的标签 参数如下：itemId
    */
    public static String buildItemLabelListUrl(String itemId){
        // Passes version "1" to appendAppContVersion, where most builders in this class pass "0".
        // The item id is added after a separate "?" literal.
        String url = IBaseUrl.BASE_ITEM_APP + "attempt/queryLabelList.json?" + "itemId=" + itemId;
        return BaseYJConstants.appendAppContVersion(url, "1");
    }
    /**
     * 轨迹查询获取分割点的url
     * @return
     */
    public static String buildAcrossBorderTracesUrl(String subOrderId) {
        // The sub-order id is sent as orderId on the logistics base.
        String url = IBaseUrl.BASE_LOGISTICS_URL + "getAcrossBordersTraces.json?orderId=" + subOrderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取商品退货地址的url
     * @param returnId
     * @param orderType
     * @return
     */
    public static String buildRefundReturnAddressUrl(int returnId,  int orderType) {
        // orderType goes out under the name version. For example, returnId 42 with orderType 2
        // gives getReturnAddress.json?returnId=42&version=2 before the helper runs.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/getReturnAddress.json?returnId=" + returnId + "&version=" + orderType;
        
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取可修改地址的订单列表url
     * @param isPageIndex
     * @return
     */
    public static String buildModifiableAddressOrdersUrl(boolean isPageIndex, int pageIndex, int pageSize) {
        // With isPageIndex set, the request becomes one cumulative fetch from offset 0. For
        // example, pageIndex 2 becomes 3, pageSize becomes 3 * 5 = 15 and pageIndex is reset to 0,
        // so the caller's pageSize is dropped.
        if(isPageIndex){
            pageIndex += 1;
            pageSize = pageIndex * 5;
            pageIndex = 0;
        }

        // The offset parameter takes pageIndex as it stands. Without isPageIndex, callers
        // therefore pass the raw offset value rather than a page number.
        String url = IBaseUrl.BASE_ORDER_URL + "queryModifiableAddressOrdersByShopId.json?offset=" + pageIndex + "&pageSize=" + pageSize ;

        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取一键添加地址的url
     * @param orderId
     * @return
     */
    public static String buildAddAddressForOneKeyUrl(String orderId) {
        // Returned with no appCont helper applied; the order id is the only query parameter.
        String url = IBaseUrl.BASE_NEW_APP + "addMyAddressForOneKey.json?orderId=" + orderId;
        return url;
    }

    public static String buildCaiNiaoLogisticsDetailUrl(int returnId) {
        // appVersion takes whatever the static MUserManagers.reportDate holds at call time, not
        // the package version name that buildEntranceInfoUrl reads through PhoneUtils.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/caiNiaoWuliuDetail.json?returnId=" + returnId + "&appVersion=" + MUserManagers.reportDate;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取订单详情商品评价的url
     * @param itemId
     * @param barcode
     * @param orderId
     * @param commentType
     * @return
     */
    public static String buildOrderItemCommentDetailUrl(String itemId, String barcode, String orderId, int commentType, String subOrderId) {
        // All five values are always emitted in a fixed order, and subOrderId comes last after
        // commentType. Empty strings produce empty parameter values rather than being skipped.
        String url = IBaseUrl.BASE_ITEM_APP + "queryOrderItemCommentDetailsV1.json" +
                "?itemId=" + itemId + "&barcode=" + barcode + "&orderId=" + orderId + "&commentType=" + commentType+ "&subOrderId=" + subOrderId;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 获取付款后的分享信息
     * @param orderId
     * @return
     */
    public static String buildAfterPayShareInfoUrl(String orderId) {
        // Built on the PLAY_APP_MARKETING base rather than the order base, like the other share
        // and lucky-bag builders.
        String url = IBaseUrl.PLAY_APP_MARKETING + "getAfterPayShareInfo.json?orderId=" + orderId ;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 获取查看售后详情页url
     * @param returnId
     * @return
     */
    public static String buildReturnProgressUrl(String returnId, int version) {
        // The caller's version argument is sent as sceneType, while the version parameter itself
        // is fixed at 2. returnId is a String here, unlike the int returnId of most refund
        // builders.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/getReturnProgressV2.json?returnId=" + returnId + "&sceneType=" + version + "&version=2";
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    public static String buildRecommendByDateUrl(String shopId, int pageIndex, int pageSize, String beginDate,String endDate){
        // The shopId argument is sent as userId. Both dates are inserted as given, so their format
        // is whatever the caller supplies.
        String url = IBaseUrl.BASE_USERAPP + "queryRecByUserIdAndDate.json?userId=" + shopId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&startDate=" + beginDate + "&endDate=" + endDate;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 退款评价单详情页url
     * @param returnId
     * @return
     */
    public static String buildRefundCommentDetailUrl(int returnId) {
        // Reads the refund comment detail; the matching front page comes from
        // buildRefundEvaluationPageUrl with the same returnId.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refundComment/queryCommentDetail.json?returnId=" + returnId;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 查询销售图片
     * @return
     */
    public static String buildSaleImageListUrl() {
        // Bare endpoint with no query and no appCont helper.
        String url = IBaseUrl.BASE_NEW_APP + "getSaleImageUrls.json";
        return url;
    }

    /**
     * 构建获取收货信息url
     * @return
     */
    public static String buildReceivingInfoUrl(String orderId, String sceneType) {
        // Writes appCont=1 itself instead of calling a helper, and the sceneType argument is sent
        // under the name version.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "queryReceivingInfoByOrderId.json?orderId=" + orderId + "&appCont=1"+ "&version="+sceneType;
        return url;
    }

    /**
     * 为url添加时间戳 防止获取缓存中的数据
     *
     * @param url
     * @return
     */
    public static String appendTimestamp(String url) {
        // A t parameter is added only when the URL has no "?". A URL that already has a query
        // comes back unchanged with no timestamp. For example, "a/b.json" at millisecond 1000
        // becomes "a/b.json?t=1000", while "a/b.json?x=1" stays as it is. A null url fails at
        // contains with a NullPointerException.
        if(!url.contains("?")){
            return url + "?t=" + System.currentTimeMillis();
        }
        return url;
    }

    /**
     * 获取售后id URL
     * @param returnId
     * @return
     */
    public static String buildRefundDetailUrl(int returnId, int version) {
        // Sends the caller's version together with appVersion from MUserManagers.reportDate, the
        // same pairing as buildCaiNiaoLogisticsDetailUrl.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/getRefundDetail.json?returnId=" + returnId + "&version=" + version + "&appVersion=" + MUserManagers.reportDate;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 获取当月信息概要 URL
     * @param timeCode 月份
     * @return
     */
    public static String buildMonthlySaleSummaryUrl(String timeCode) {
        // The user id is read through BoHelp's shop summary at each call, so it follows whatever
        // summary BoHelp holds at that moment. The result gets no appCont helper.
        String url = IBaseUrl.BASE_NEW_APP + "querySaleSummaryByMonth.json?userId=" + BoHelp.getInstance().getShopSummaryBo().getUserId() + "&month=" + timeCode;
        return url;
    }

    /**
     *获取常规定购入口 URL
     * @return
     */
    public static String buildRegularPurchaseEntranceUrl() {
        // Uses the BASE_NEW_YUNJIYSAPP base with version "1".
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryRegularPurchaseEntrance.json";
        return BaseYJConstants.appendAppContVersion(url,"1");
    }

    /**
     *  售后记录
     * @param refundStatus
     * @param searchValue
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public static String buildRefundListUrl(int refundStatus, String searchValue, int pageIndex, int pageSize) {
        StringBuilder parameterBuilder = new StringBuilder();
        // A refundStatus of 0 leaves out returnStatus, and an empty searchValue leaves out
        // searchValue. Each optional part carries its own trailing "&".
        if (refundStatus != 0) {
            parameterBuilder.append("returnStatus=").append(refundStatus).append("&");
        }
        if (!StringUtils.isNullOrEmpty(searchValue)) {
            parameterBuilder.append("searchValue=").append(searchValue).append("&");
        }
        // Status 70 adds evalutionType=1 on top of returnStatus=70, because the two checks are
        // independent.
        if (refundStatus == 70) {
            parameterBuilder.append("evalutionType=1").append("&");
        }
        // The optional parts already end in "&", so the fixed tail needs no leading separator. For
        // example, status 70, empty search, pageIndex 1 and pageSize 20 give
        // returnStatus=70&evalutionType=1&pageIndex=1&pageSize=20&version=1.
        parameterBuilder.append("pageIndex=").append(pageIndex);
        parameterBuilder.append("&");
        parameterBuilder.append("pageSize=").append(pageSize);
        parameterBuilder.append("&");
        parameterBuilder.append("version=").append(1);
        // The StringBuilder is joined through its toString after the literal "?", then passed to
        // the helper with version "0".
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/returns.json?" + parameterBuilder;
        url = BaseYJConstants.appendAppContVersion(url, "0");
        return url;
    }

    /**
     *  获取每一天信息概要URL
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @return
     */
    public static String buildDailySaleSummaryUrl(String beginDate, String endDate) {
        // Daily counterpart of buildMonthlySaleSummaryUrl: it uses the same BoHelp user id, a date
        // range instead of a month, and no helper.
        String url = IBaseUrl.BASE_NEW_APP + "querySaleSummaryByDay.json?userId=" + BoHelp.getInstance().getShopSummaryBo().getUserId() + "&startDate=" + beginDate + "&endDate=" + endDate;
        return url;
    }

    /**
     *  查询物流信息
     * @param returnId 退货记录id
     * @return
     */
    public static String buildRefundTraceUrl(int returnId) {
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/queryTraceForRefund.json?returnId=" + returnId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildShareRedPacketConfigUrl() {
        // The shop id is an int read from Authentication at call time. The key parameter selects
        // the config entry; buildOrderCancelConfigUrl uses the same path with
        // key=confirmOrderCancel.
        int shopId = Authentication.getInstance().getShopId();
        String url = IBaseUrl.BASE_ORDER_URL + "config/access.json?shopId=" + shopId + "&key=appShareRedPacket";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildSalesOrderListUrl(String time, int page) {
        // time is sent as date, and the shop id comes from Authentication. pageSize is fixed at 10
        // and no helper is applied.
        String url = IBaseUrl.BASE_NEW_APP + "querySalesOrder.json?shopId=" + Authentication.getInstance().getShopId() + "&date=" + time + "&pageIndex="+page+"&pageSize=10";
        return url;
    }

    /**
     * 用户的评论列表
     * @return
     */
    public static String buildUserCommentUrl() {
        // Bare endpoint; buildUserCommentFromTaskUrl is its task-sourced sibling on the same base.
        String url = IBaseUrl.BASE_ITEM_APP + "queryUserComment.json";
        return url;
    }

    public static String buildRefundCommonViewUrl() {
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/v3/toRefundCommonView.json";
        // Version "4" is passed here and nowhere else in this class.
        return BaseYJConstants.appendAppContVersion(url,"4");
    }

    public static String buildHasSaleMonthUrl() {
        // Only the BoHelp user id is sent; there is no paging or date range.
        String url = IBaseUrl.BASE_NEW_APP + "queryHasSaleMonth.json?userId=" + BoHelp.getInstance().getShopSummaryBo().getUserId();
        return url;
    }

    public static String buildUserCommentFromTaskUrl() {
        // Bare endpoint on BASE_ITEM_APP with no parameters.
        String url = IBaseUrl.BASE_ITEM_APP + "queryUserCommentFromTask.json";
        return url;
    }

    /**
     * 获取申请赔付信息
     *
     * @param orderId
     * @param subOrderId
     * @param barcode
     * @param compensateBusinessType
     * @param applicationNumber
     * @param returnId
     * @return
     */
    public static String buildCompensateApplyViewUrl(String orderId, String subOrderId, String barcode, int compensateBusinessType, String applicationNumber, int returnId) {
        // orderId, subOrderId, barcode and the business type are always present, in that order.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "compensate/combine/appCompensateApplyView.json?orderId=" + orderId + "&subOrderId="
                + subOrderId + "&barcode=" + barcode
                + "&compensateBusinessType=" + compensateBusinessType;

        // applicationNumber is added only when non-empty, and returnId only when non-zero. A first
        // application with returnId 0 and no number therefore yields just the four base
        // parameters.
        if (!StringUtils.isNullOrEmpty(applicationNumber)) {
            url += "&applicationNumber=" + applicationNumber;
        }
        if (returnId != 0) {
            url += "&returnId=" + returnId;
        }
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取每月信息明细 URL
     * @param pageIndex 页数
     * @param timeCode 月份
     * @return
     */
    public static String buildMonthlyNetSalesUrl(int pageIndex, String timeCode) {
        // Sends both the BoHelp user id and the Authentication shop id; pageSize is fixed at 10.
        String url = IBaseUrl.BASE_NEW_APP + "queryNetSalesByMonth.json?userId=" + BoHelp.getInstance().getShopSummaryBo().getUserId() +
                "&shopId=" + Authentication.getInstance().getShopId() + "&pageIndex=" + pageIndex + "&pageSize=10" + "&month=" + timeCode;
        return url;
    }


    /**
     * 获取已收到商品重新提交
     *
     * @param orderId
     * @param returnId
     * @param resubmitDesc
     * @param resubmitImg
     * @return
     */
    public static String buildReceivedRefuseModifyUrl(String orderId, String returnId, String resubmitDesc, String resubmitImg) {
        // Both ids are Strings here. The description and image values follow them in the query as
        // passed.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/receivedRefuseModify.json?orderId=" + orderId + "&returnId=" + returnId
                + "&resubmitDesc=" + resubmitDesc
                + "&resubmitImg=" + resubmitImg;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 检查信用支付是否可用
     * @return
     */
    public static String buildCanUseYjCreditUrl() {
        // Uses the payment domain OTHER_PAY_DOMAIN with no parameters before the helper.
        String url =  IBaseUrl.OTHER_PAY_DOMAIN + "pay/canUseYjCredit.json";
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 获取每日信息明细 URL
     * @param pageIndex 页数
     * @param beginDate 开始日期
     * @param endDate  结束日期
     * @return
     */
    public static String buildDailyNetSalesUrl(int pageIndex, String beginDate, String endDate) {
        // Daily counterpart of buildMonthlyNetSalesUrl with a start and end date; it sends the
        // same user and shop ids.
        String url = IBaseUrl.BASE_NEW_APP + "queryNetSalesByDay.json?userId=" + BoHelp.getInstance().getShopSummaryBo().getUserId() +
                "&shopId=" + Authentication.getInstance().getShopId() + "&pageIndex=" + pageIndex + "&pageSize=10" + "&startDate=" + beginDate + "&endDate=" + endDate;
        return url;
    }

    /**
     * 获取取消申请售后列表
     */
    public static String buildRefundApplyListUrl(int pageIndex, String orderId) {
        // The order id is sent as searchValue, together with version=3.0 and pageSize 10.
        String refundApplyList = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/refundApplyList.json?pageIndex="
                                                                                                                                                +pageIndex+ "&pageSize=10&searchValue=" + orderId + "&version=3.0";
        return BaseYJConstants.appendAppContVersion(refundApplyList, "0");
    }

    public static String buildChaseMoneyListUrl(int pageType, String chaseNum, int pageIndex, String invoiceFlag, String txLevel) {
        // pageType is sent as label. TextUtils.isEmpty treats null and "" alike, so each optional
        // string is added only when it has content; invoiceFlag goes out as invoiceNum and txLevel
        // as invoiceType.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "chase/queryChaseMoneyList.json?label="+pageType+"&pageIndex="+pageIndex+"&pageSize=10";
        if (!TextUtils.isEmpty(chaseNum)) {
            url += "&chaseNum="+chaseNum;
        }
        if (!TextUtils.isEmpty(invoiceFlag)) {
            url += "&invoiceNum="+invoiceFlag;
        }
        if (!TextUtils.isEmpty(txLevel)) {
            url += "&invoiceType="+txLevel;
        }
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildSaleroomUrl() {
        // Unlike the other sales builders that use the BoHelp user id, this one is passed through
        // appendAppContVersion.
        String url = IBaseUrl.BASE_USERAPP + "querySaleroom.json?userId=" + BoHelp.getInstance().getShopSummaryBo().getUserId() +
                "&shopId=" + Authentication.getInstance().getShopId();
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 退款重提交确认退款
     */
    public static String buildRefundFailConfirmUrl() {
        // No parameters; the request content is left to the caller's request body or the helper.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/refundFailConfirmChannel.json";
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    public static String buildCommentShareDataUrl(String itemId, String orderId, String barcode, String commentType) {
        // commentType is a String here, while buildOrderItemCommentDetailUrl takes it as an int.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "comment/getCommentShareData.json?itemId=" + itemId +
                "&orderId=" + orderId + "&barcode=" + barcode + "&commentType=" + commentType;
        return  BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     *  用户可用的当前话题数据
     * @return
     */
    public static String buildBestStrategySubjectConfUrl(){
        // Bare endpoint on BASE_NEW_APP with no helper.
        String url = IBaseUrl.BASE_NEW_APP + "subject/queryBestStrategySubjectConf.json";
        return url;
    }

    /**
     * 售后撤销
     * @param returnId
     * @return
     */
    public static String buildRejectAfterSalesUrl(String returnId) {
        // Writes appCont=1 directly and applies no helper, as do buildCancelAfterSalesUrl and
        // buildConfirmAfterSalesUrl.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "rejectAfterSales.json?returnId=" + returnId + "&appCont=1";
        return url;
    }

    /**
     * 查看赔付详情基础信息
     * @param compensateId
     * @return
     */
    public static String buildCompensateDetailUrl(int compensateId) {
        // compensateId is an int, sent as given, including zero.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "compensate/combine/appCompensateDetail.json?compensateId=" + compensateId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 搜索订单列表
     * @param pageNum
     * @param type
     * @param wd
     * @return
     */
    public static String buildSearchOrderByCsUrl(int pageNum, int pageSize, int type, String wd) {
        int offset = 0;
        // Turns a 1-based page number into an item offset. For example, pageNum 3 with pageSize 20
        // gives offset 40, and pageNum 0 or 1 both give 0. A negative pageNum gives a negative
        // offset, since nothing clamps it.
        if (!(pageNum==0)) {
            offset = (pageNum - 1) * pageSize;
        }

        String url = IBaseUrl.BASE_ORDER_URL
                + "searchOrderByCS.json?offset=" + offset
                + "&pageSize=" + pageSize
                + "&searchType=" + type
                + "&wd=" + wd;
        // The search type and keyword follow the paging values, and the helper gets version "1".
        return BaseYJConstants.appendAppContVersion(url,"1");
    }

    /**
     * 获取延长收货时间的url
     * @param orderId 要延长收货时间的订单号
     * @return
     */
    public static String buildExtendReceiptTimeUrl(String orderId) {
        // Extends the receipt time for one order on BASE_ORDER_URL.
        String url = IBaseUrl.BASE_ORDER_URL + "extendReceiptTime.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 配置URL
     * @return
     */
    public static String buildPropertyConfigUrl() {
        // Fixed config path with no parameters of its own.
        String url = IBaseUrl.BASE_ORDER_URL + "config/property.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获得问题列表
     * @return
     */
    public static String buildServiceIssueListUrl(int firstServiceIssueId) {
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getServiceIssueList.json?parentId="+firstServiceIssueId;
        // Uses appendAppCont, which takes no version argument. buildServiceProgressCountUrl does
        // the same.
        return BaseYJConstants.appendAppCont(url);
    }

    /**
     * 获取京东支付白名单
     * @param consumerId
     * @return
     */
    public static String buildJdPayWhiteListUrl(int consumerId) {
        // consumerId is an int sent on the payment domain.
        String url =  IBaseUrl.OTHER_PAY_DOMAIN + "pay/jdapppay/whiteList.json?consumerId="+consumerId;
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 订单取消配置检查
     * @return
     */
    public static String buildOrderCancelConfigUrl() {
        // The shop id is read from Authentication, and the key is fixed at confirmOrderCancel on
        // the shared config/access path.
        int shopId = Authentication.getInstance().getShopId();
        String url = IBaseUrl.BASE_ORDER_URL + "config/access.json?shopId=" + shopId+"&key=confirmOrderCancel";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取工单状态数量
     * @return
     */
    public static String buildServiceProgressCountUrl(String searchCode) {
        // searchCode is always added, even when empty, unlike buildServiceProgressUrl, which drops
        // it.
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/h5/getServiceProgressCount.json?searchCode="+searchCode;
        return BaseYJConstants.appendAppCont(url);
    }

    /**
     * 退货评价单提交
     * @param returnId
     * @param remark
     * @param evaluateOptions
     * @param evaluateDetail
     * @param evaluateType
     * @return
     */
    public static String buildSaveEvaluateUrl(int returnId, String remark, String evaluateOptions, String evaluateDetail, int evaluateType) {
        // All five values are always sent, in the order returnId, remark, options, detail, type.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/saveEvaluate.json?returnId=" + returnId
                + "&remark=" + remark
                + "&evaluateOptions=" + evaluateOptions
                + "&evaluateDetail=" + evaluateDetail
                + "&evaluateType=" + evaluateType;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取联系客服URL
     * @return
     */
    public static String buildContactUrl(){
        // Fixed admin API path on BASE_DOMAIN; it shares that prefix with the create, cancel,
        // modify, detail, time-list and tips builders below.
        String url = IBaseUrl.BASE_DOMAIN + "yunjiradarapp/admin/api/cainiao/guoguo/getContactUrl.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取我的店铺信息
     * @return
     */
    public static String buildMyShopUrl() {
        // Bare entrance-base endpoint with version "0".
        String url = IBaseUrl.BASE_XINYUN_ENTRANCE_URL + "getMyShop.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 物流客服结果提交
     * @param orderId
     * @param invoiceNum
     * @param deliverCompany
     * @param onlineTimeStamp
     * @param isSatisfied
     * @param isSolved
     * @return
     */
    public static String buildLogisticsKfCommentUrl(String orderId, String invoiceNum, String deliverCompany, long onlineTimeStamp, int isSatisfied, int isSolved) {
        // onlineTimeStamp is a long rendered as its decimal value. isSatisfied and isSolved are
        // ints sent as given.
        String url = IBaseUrl.BASE_LOGISTICS_URL + "saveLogisticsKfComment.json?orderId=" + orderId
                + "&invoiceNum=" + invoiceNum
                + "&deliverCompany=" + deliverCompany
                + "&onlineTimeStamp=" + onlineTimeStamp
                + "&isSatisfied=" + isSatisfied
                + "&isSolved=" + isSolved;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取帮助中心信息
     * @return
     */
    public static String buildEntranceInfoUrl() {
        // The version name comes from PhoneUtils using the context from Cxt.get(), so it stays
        // fixed for the installed build.
        String appVersion = PhoneUtils.getAppVersionName(Cxt.get());
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getEntranceInfo.json?appVersion="+ appVersion;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取店主联系电话
     * @return
     */
    public static String buildShopPhoneUrl(String orderId) {
        // Looks up the shop phone by order id on the logistics base.
        String url = IBaseUrl.BASE_LOGISTICS_URL + "getShopPhoneByOrderId.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 根据用户输入内容模糊查询
     * @param keywordType
     * @param wd
     * @param pageSize
     * @return
     */
    public static String buildSearchAssociateUrl(int keywordType, String wd, int pageSize) {
        // keywordType is sent as knowledgeType, wd as queryContent and pageSize as len.
        String url = IBaseUrl.BASE_XINYUN_ENTRANCE_URL + "SearchAssociate.json?knowledgeType=" + keywordType
                + "&queryContent=" + wd
                + "&len=" + pageSize;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildEntranceUrl(String orderId) {
        // entranceType is fixed at 1 here, while buildContactCustomerServiceUrl takes it as an
        // argument.
        String url = IBaseUrl.BASE_XINYUN_ENTRANCE_URL + "getEntranceUrl.json?orderId=" + orderId + "&entranceType=1" ;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 迷你购物车查询
     * @param filterCombo 是否过滤组合宝贝
     * @param filterBarCode 过滤条形码
     * @return
     */
    public static String buildMiniCartUrl(int filterCombo, int filterBarCode) {
        // Both filters are int flags sent as given. The path, starting with "/", is appended
        // directly after BASE_CART_URL.
        String url = IBaseUrl.BASE_CART_URL + "/yunjishopcartapp/miniCart.json?filterCombo=" + filterCombo
                + "&filterBarCode=" + filterBarCode;
        return BaseYJConstants.appendAppCont(url);
    }

    public static String buildColdTrainOrderByOrderUrl(String userId, int type, String orderId) {
        // Fetches one order from the same list that buildColdTrainOrderPageUrl pages through:
        // pageIndex is fixed at 0, pageSize at 10, and orderId is added.
        String url = IBaseUrl.BASE_PERFORMANCE_URL + "myPage/getTrainOrderListFromCold.json?userId=" + userId
                + "&type=" + type + "&pageIndex=0"
                + "&pageSize=" + 10 + "&orderId="+orderId;
        return BaseYJConstants.appendAppCont(url);
    }

    /**
     * 获取评价页配置
     * @param type
     * @return
     */
    public static String buildCommentPageConfigUrl(int type) {
        // type is an int selecting which comment page configuration is returned.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "comment/getCommentPageConfig.json?type=" + type;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 更新寄件人信息
     * @param returnWuliuId
     * @param returnWuliuName
     * @param version
     * @return
     */
    public static String buildUpdateSendBackInfoUrl(int returnId, String returnWuliuId, String returnWuliuName, int version){
        try {
            // Only the logistics name is URL-encoded, as UTF-8. A null name makes
            // URLEncoder.encode throw, and the catch below turns that into an empty result.
            String URLEncoderReturnWuliuName = URLEncoder.encode(returnWuliuName, "UTF-8");
            String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/updateSendBackInfo.json?returnId=" + returnId
                    + "&returnWuliuId=" + returnWuliuId
                    + "&returnWuliuName=" + URLEncoderReturnWuliuName
                    + "&version="+ version;
            return BaseYJConstants.appendAppContVersion(url, "0");
        } catch (Exception e) {
            // The caught exception is wrapped in a join point built from exceptionPoint and handed
            // to TryCatchAspect, then printed. Control then reaches the final return, so callers
            // get "" on any failure.
            JoinPoint joinPoint = Factory.makeJP(exceptionPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
        return "";
    }

    public static String buildRefundPreViewUrl(String orderId, String subOrderId, String barcode, int receivedStatus, int rejectStatus) {
        // version is fixed at 4. The two status arguments are added only when non-zero, so
        // receivedStatus 1 with rejectStatus 0 adds just &receivedStatus=1.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/v3/toRefundCommonPreView.json?orderId=" + orderId +
                "&subOrderId=" + subOrderId + "&barcode=" + barcode + "&version=" + 4;
        if (receivedStatus != 0) {
            url += ("&receivedStatus=" + receivedStatus);
        }
        if (rejectStatus != 0) {
            url += ("&rejectStatus=" + rejectStatus);
        }

        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 根据选择条件分页查询收藏成功的活动及商品列表
     *
     * @param selectType
     * @param pageIndex  页码
     * @return
     */
    public static String buildFavoriteItemPageUrl(int selectType, int pageIndex) {
        // The "+10" after "&pageSize=" + is a unary plus on the literal, so the query reads
        // pageSize=10.
        String url = IBaseUrl.BASE_ITEM_APP + "favorite/queryFavoriteItemByPage.json?pageIndex="
                + pageIndex + "&pageSize=" +
                +10 + "&selectType=" + selectType;
        return BaseYJConstants.appendAppCont(url);
    }

    public static String buildColdTrainOrderPageUrl(String userId, int type, int pageIndex) {
        // Paged form of the cold-list request, with no orderId filter;
        // buildColdTrainOrderByOrderUrl fetches a single order.
        String url = IBaseUrl.BASE_PERFORMANCE_URL + "myPage/getTrainOrderListFromCold.json?userId=" + userId
                + "&type=" + type + "&pageIndex=" + pageIndex + "&pageSize=10";
        return BaseYJConstants.appendAppCont(url);
    }

    /**
     * 用户当前界面通知
     *
     * @param currentUi 当前界面类型
     * @return
     */
    public static String buildUserCurrentUiUrl(int currentUi) {
        // currentUi is an int code sent as given.
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/push/userCurrentUi.json?currentUi=" + currentUi;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 添加商品到购物车
     * @param items
     * @return
     */
    public static String buildAddItemsToCartUrl(String items) {
        int shopId = Authentication.getInstance().getShopId();
        // items is placed before the shop id read from Authentication.
        String url = IBaseUrl.BASE_ORDER_URL + "cart/addItemsToCart?items=" + items + "&shopId=" + shopId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildFunctionalFeedbackUrl(int itemId) {
        String url;
        // A zero itemId selects the parameterless form of the same endpoint. Any other value,
        // negative included, is sent as itemId.
        if (itemId!=0){
            url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getFunctionalFeedback.json?itemId=" + itemId;
            return BaseYJConstants.appendAppContVersion(url, "0");
        }
        url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getFunctionalFeedback.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildTrainOrderListUrl(int userId, int type, int pageIndex, String orderId, String employee, String itemName) {
        // The query starts with strVersion=1, so every later parameter can be appended with "&".
        String url = IBaseUrl.BASE_PERFORMANCE_URL + "myPage/getTrainOrderListNew.json?strVersion=1";
        url += "&userId=" + userId + "&type=" + type + "&pageIndex=" + pageIndex
                + "&pageSize=" + 10;
        // The filters are exclusive, in priority order: a non-empty orderId wins, then employee
        // (sent as shopId), then itemName, and only the first match is added. For example, orderId
        // "", employee "7" and itemName "cup" give ...&pageSize=10&shopId=7.
        if (!TextUtils.isEmpty(orderId)) {
            url += "&orderId=" + orderId;
            return BaseYJConstants.appendAppCont(url);
        }

        if (!TextUtils.isEmpty(employee)) {
            url += "&shopId=" + employee;
            return BaseYJConstants.appendAppCont(url);
        }

        if (!TextUtils.isEmpty(itemName)) {
            url += "&itemName=" + itemName;
            return BaseYJConstants.appendAppCont(url);
        }
        // No filter is present, so the request lists the user's orders by type and page only.
        return BaseYJConstants.appendAppCont(url);
    }
    /**
     * 获取分享渠道的类型
     * @param orderId
     * @return
     */
    public static String buildShareChannelTypeUrl(String orderId) {
        // The shop id from Authentication is added, and the helper gets version "1".
        int shopId = Authentication.getInstance().getShopId();
        String url = IBaseUrl.PLAY_APP_MARKETING + "shareChannelType.json?orderId=" + orderId + "&shopId=" + shopId;
        return BaseYJConstants.appendAppContVersion(url,"1");
    }

    /**
     * 获取功能反馈结果列表
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public static String buildFeedbackResultUrl(int pageIndex, int pageSize, @Nullable String channel) {
        String url;
        // Any non-null channel, even an empty string, switches to getFeedbackResult with a channel
        // parameter. Only null falls back to getFunctionalFeedbackResult without one.
        if (channel!=null){
            url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getFeedbackResult.json?pageIndex=" + pageIndex+ "&pageSize=" + pageSize +"&channel="+channel;
            return BaseYJConstants.appendAppContVersion(url, "0");
        }
        url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getFunctionalFeedbackResult.json?pageIndex=" + pageIndex+ "&pageSize=" + pageSize;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }



    public static String buildTrainOrderListByUserUrl(String userId, int type, int pageIndex) {
        // Same endpoint and fixed paging as buildTrainOrderListUrl, but userId is a String and no
        // filter parameters are added.
        String url = IBaseUrl.BASE_PERFORMANCE_URL + "myPage/getTrainOrderListNew.json?strVersion=1";
        url += "&userId=" + userId + "&type=" + type + "&pageIndex=" + pageIndex
                + "&pageSize=" + 10;
       return BaseYJConstants.appendAppCont(url);

    }

    /**
     * 付款成功后可以分享小程序的入口
     * @param orderId orderId
     * @return 返回值
     */
    public static String buildShareLuckyBagToAppletUrl(String orderId, int tab) {
        // tab is sent alongside the shop id, unlike buildShareLuckyBagUrl. Both use appendAppCont.
        int shopId = Authentication.getInstance().getShopId();
        String url = IBaseUrl.PLAY_APP_MARKETING + "shareLuckyBagToApplet.json?orderId=" + orderId + "&shopId=" + shopId + "&tab=" + tab;
        return BaseYJConstants.appendAppCont(url);
    }

    /**
     * 构建申请售后提交 URL
     *
     * @param isModifyApply 是否修改售后申请
     * @return
     */
    public static String buildRefundCommonApplyUrl(boolean isModifyApply) {
        String url;
        // Both branches pass version "5"; only the path differs between a new application and a
        // modification.
        if (isModifyApply) {
            url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/v3/refundCommonModifyApply.json";
            return appendAppContVersion(url,"5");
        } else {
            url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/v3/refundCommonApply.json";
            return appendAppContVersion(url,"5");
        }
    }

    /**
     * 反馈模板
     * @param secondServiceIssueId
     * @param channel 子渠道
     * @return
     */
    public static String buildWorkOrderTemplateUrl(int secondServiceIssueId, @Nullable String channel) {
        String url;
        // As in buildFeedbackResultUrl, any non-null channel selects getTemplateDetail with
        // channel, and null selects getDetailProblemDescription.
        if (channel!=null){
            url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getTemplateDetail.json?secondServiceIssueId=" + secondServiceIssueId+"&channel="+channel;
            return BaseYJConstants.appendAppContVersion(url, "0");
        }
        url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getDetailProblemDescription.json?secondServiceIssueId=" + secondServiceIssueId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 加载进度tab
     * @param workOrderCode
     * @return
     */
    public static String buildWorkOrderProgressDetailUrl(String workOrderCode) {
        // workOrderCode is a String sent as given.
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getWorkOrderProgressDetail.json?workOrderCode=" + workOrderCode;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 补充凭证
     *
     * @param style
     * @param asId
     * @param voucher
     * @return
     */
    public static String buildSupplyVoucherUrl(String style, String asId, String voucher) {
        // style is sent as safGuardId, asId as description and voucher as certificate.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/supplyVoucher.json?safGuardId="+style+"&description="+asId+"&certificate="+voucher;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     *
     * 预入单接口
     * orderId orderId
     * returnLogisticsId 物流单号
     * returnLogisticsCompany 物流名称
     * returnDes 快递描述
     * @return
     */
    public static String buildApplyAfterServiceUrl(String orderId, String logisticsId, String LogisticsCompany, String description) {
        // The names sent differ from the Java names: logisticsId becomes returnLogisticsId,
        // LogisticsCompany becomes returnLogisticsCompany and description becomes returnDes.
        // appCont=1 is literal.
        String url = IBaseUrl.BASE_ORDERAFTER_URL+"applyAfterService.json?orderId="+orderId+"&returnLogisticsId="+logisticsId+
                "&returnLogisticsCompany="+LogisticsCompany+"&returnDes="+description+"&appCont=1";
        return url;
    }


    /**
     * 获取相关进度信息
     * @param woCode
     * @return
     */
    public static String buildRelatedProgressUrl(String woCode) {
        // woCode is sent under the same short name.
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/getRelatedProgress.json?woCode="+woCode;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildYjCreditContractUrl() {
        // Bare payment-domain endpoint with no helper, like buildYjCreditUrl.
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/yjCreditContract.json";
        return url;
    }

    /**
     * 获取售后安抚金页面
     * @return
     */
    public static String buildApplySafeGuardPageUrl() {
        // Page data for the safe-guard application; buildApplySafeGuardUrl submits it.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/toApplySafeGuard.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建赔付申请提交 URL
     */
    public static String buildCompensateApplyUrl() {
        // No parameters; the submission content is left to the request body.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "compensate/combine/appCompensateApply.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 已取消售后撤销
     * @param returnId
     * @return
     */
    public static String buildConfirmAfterSalesUrl(String returnId, int operationType) {
        // operationType is sent as opratorType. appCont=1 is literal and no helper is applied.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "confirmAfterSales.json?returnId=" + returnId + "&opratorType="+operationType + "&appCont=1";
        return url;
    }


    public static String buildSimpleFootPrintUrl(int pageIndex) {
        // pageSize is fixed at 10 and the result goes through appendAppCont.
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "querySimpleFootPrint.json"+"?pageIndex=" + pageIndex + "&pageSize=" + 10;
        return BaseYJConstants.appendAppCont(url);
    }

    public static String buildYjCreditUrl() {
        // Bare payment-domain endpoint with no helper.
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/yjCredit.json";
        return url;
    }

    /**
     * 快递拒收
     * @param returnId
     * @return
     */
    public static String buildExpressRejectionUrl(int returnId) {
        // returnId is an int sent as given.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/expressRejection.json?returnId=" + returnId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取创建订单信息
     * @return
     */
    public static String buildCreateOrderUrl() {
        // Fixed admin API path with no parameters.
        String url = IBaseUrl.BASE_DOMAIN + "yunjiradarapp/admin/api/cainiao/guoguo/createOrder.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildHuaBeiInstallmentUrl(String orderId) {
        // Takes the order id on the payment domain.
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/aliPay/getHuaBeiFenQiInfo.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildYjCreditPayFeeUrl(String orderId) {
        // Fee lookup for one order on the payment domain.
        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/yjCreditPayFee.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 更新物流信息
     * @param invoiceNum
     * @param deliverCompany
     * @return
     */
    public static String buildUpdateLogisticsTraceUrl(String invoiceNum, String deliverCompany){
        // Both values are sent as given on the logistics base.
        String url = IBaseUrl.BASE_LOGISTICS_URL + "updateLogisticsTrace.json?invoiceNum="+ invoiceNum +"&deliverCompany=" + deliverCompany;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 提交申请安抚金URL
     * @param returnId
     * @param orderId
     * @param reason
     * @param description
     * @param voucher
     * @return
     */
    public static String buildApplySafeGuardUrl(String returnId, String orderId, int reason, String description, String voucher) {
        // reason is an int code sent as safGuardReason, and voucher is sent as certificate.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/applySafeGuard.json?returnId=" + returnId
                + "&orderId=" + orderId
                + "&safGuardReason=" + reason
                + "&description=" + description
                + "&certificate=" + voucher;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取国际专题标识
     *
     * @return
     */
    public static String getInternationalSubject() {
        String res = "";

        // Returns "" when BASE_CARTMAP is empty. Otherwise the JSON text is parsed into a map and
        // the internationalSubject entry is returned, which is null when that key is absent.
        if (StringUtils.isNotEmptyObject(IBaseUrl.BASE_CARTMAP)) {
            LinkedHashMap<String, String> ctmap = new LinkedHashMap<>();
            // The LinkedHashMap created above only supplies the target class for the parse; the
            // variable is then replaced by the parsed result.
            ctmap = GsonUtils.getInstance().fromJson(IBaseUrl.BASE_CARTMAP,
                    ctmap.getClass());
            res = ctmap.get("internationalSubject");
        }
        return res;
    }


    /**
     * 到帐收益URL
     * @return
     */
    public static String buildAccountIncomeUrl() {
        // Bare user-app endpoint with version "0".
        String url = IBaseUrl.BASE_USERAPP + "getaccountincome.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 追单上传物流信息URL
     * @param chaseNum
     * @param logisticsNum
     * @param logisticsCompany
     * @return
     */
    public static String buildUploadWaybillUrl(String chaseNum, String logisticsNum, String logisticsCompany) {
        // All three values are Strings sent in fixed order.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "chase/uploadWaybill.json?chaseNum=" + chaseNum + "&logisticsNum=" + logisticsNum + "&logisticsCompany=" + logisticsCompany;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 算运费url
     * @return
     */
    public static String buildCalcLogisticsCostUrl() {
        // No parameters; cost inputs are left to the request body.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/calcLogisticsCost.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildItemAttrListUrl(String itemId, String type) {
        // Uses BASE_ITEM rather than BASE_ITEM_APP, and type is sent as activityType.
        String url = IBaseUrl.BASE_ITEM + "buyer/item/getItemAttrList.json?itemId=" + itemId + "&activityType=" + type;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 检查柜台URL
     *
     * @param counterId 大于0时才追加
     */
    public static String buildCounterOpenCheckUrl(int counterId) {
        String url = IBaseUrl.BASE_USERAPP + "checkCounterIsOpen.json?" + "appCont=1";
        // appCont=1 is written directly and no helper is applied. counterId is added only when
        // positive, so 0 or a negative id gives just ?appCont=1.
        if (counterId > 0) {
            url += ("&counterId=" + counterId);
        }
        return url;
    }

    /**
     * 工单催单
     * @return
     */
    public static String buildWorkOrderTaskUrgeUrl() {
        // Bare work-order endpoint with version "0".
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/workOrderTaskUrge.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建撤销售后 URL
     * @param returnId 售后单号
     * @return
     */
    public static String buildCancelAfterSalesUrl(String returnId) {
        // returnId is a String. appCont=1 is literal and no helper is applied.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "cancelAfterSales.json?" + "returnId=" + returnId + "&appCont=1";
        return url;
    }

    /**
     * 复购提示接口
     *
     * @param barcodes 商品的条码列表
     * @param appCont  作为 isNew 参数传递
     * @return
     */
    public static String buildItemRebuyInfoUrl(String barcodes, int appCont) {
        // The appCont argument is sent as isNew, and the result gets no helper.
        String url = IBaseUrl.BASE_ITEM_APP + "item/getItemOrderRebuyInfoList.json?barcodes=" + barcodes + "&isNew=" + appCont;
        return url;
    }

    /**
     * 订单分享
     * @param orderId
     * @return
     */
    public static String buildShareOrderUrl(String orderId) {
        // Order id only, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "shareOrder.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建订单取消 URL
     * @param orderId 订单号
     * @return
     */
    public static String buildOrderCancelUrl(String orderId) {
        // Order id only, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "orderCancel.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取查询物流轨迹的URL
     * @param logisticsCompany
     * @param logisticsOrderNo
     * @return
     */
    public static String buildLogisticsTracePageUrl(String logisticsCompany, String logisticsOrderNo, String subOrderId) {
        // BASE_LOGISTICS_TRACE_PAGE is joined directly to "logisticsCompany=", so that base must
        // already end where a parameter can start. subOrderId is sent as receivingAddress.
        String url = IBaseUrl.BASE_LOGISTICS_TRACE_PAGE + "logisticsCompany=" + logisticsCompany + "&logisticsOrderNo=" + logisticsOrderNo+"&receivingAddress="+subOrderId;
        // WebViewUtils.addShopParams is applied instead of an appCont helper, as in
        // buildSupermarketPageUrl.
        url = WebViewUtils.addShopParams(url);
        return url;
    }

    public static String buildHandleTaskUrl() {
        // Bare work-order endpoint with version "0".
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/handleTask.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建取消退款申请 URL
     * @param returnId 售后id
     * @param showFrame 是否展示弹窗
     * @param type 是否提示
     * @return
     */
    public static String buildCancelRefundUrl(int returnId, int showFrame, int type, int cancelReasonCode) {
        String url;
        // A zero cancelReasonCode leaves out cancelReasonCode. Both branches share the returnId,
        // showFrame and isQueryFlag prefix, with type sent as isQueryFlag.
        if (cancelReasonCode != 0) {
            url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/cancelRefund.json?returnId=" + returnId
                    + "&showFrame=" + showFrame + "&isQueryFlag=" + type + "&cancelReasonCode=" + cancelReasonCode;
            return BaseYJConstants.appendAppContVersion(url, "0");
        } else {
            url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/cancelRefund.json?returnId=" + returnId
                    + "&showFrame=" + showFrame + "&isQueryFlag=" + type;
            return BaseYJConstants.appendAppContVersion(url, "0");
        }
    }

    /**
     * 获取新确认订单页面开关
     *
     * @return
     */
    public static String buildNewConfirmOrderSwitchUrl() {
        // Switch lookup with no parameters.
        String url = IBaseUrl.BASE_ORDER_URL + "getNewConfirmOrderAppSwitch.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * url
     * 海购-实名认证失败-订单判断
     * @return
     */
    public static String buildHgAuthFailOrderCheckUrl() {
        // No parameters; the result only reports whether such an order exists.
        String url = IBaseUrl.BASE_ORDER_URL + "isExistHgAuthFailOrder.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 取消安抚金URL
     * @param safGuardId
     * @return
     */
    public static String buildCancelSafeGuardUrl(int safGuardId) {
        // safGuardId is an int sent as given.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/cancelSafeGuard.json?safGuardId=" + safGuardId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取订单详情入口信息
     * @param orderId
     * @return
     */
    public static String buildOrderDetailEntranceUrl(String orderId) {
        // Marketing base, keyed by order id.
        String url = IBaseUrl.PLAY_APP_MARKETING + "getOrderDetailEntrance.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     *
     * 用户修改地址校验
     *
     * @return
     */
    public static String buildUpdateBuyerAddressCheckUrl(String orderId) {
        // Order id only, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "isUpdateBuyerAddress.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 菜鸟发货取消URL
     * @param orderId
     * @param reason
     * @param returnId
     * @return
     */
    public static String buildCainiaoCancelOrderUrl(String orderId, String reason, String returnId) {
        // returnId and reason are always present, with reason sent as reasonDesc.
        String url = IBaseUrl.BASE_DOMAIN + "yunjiradarapp/admin/api/cainiao/guoguo/cancelOrder.json?returnId="+returnId+"&reasonDesc="+reason;

        // orderId is appended last and only when non-empty.
        if (StringUtils.isNotEmptyObject(orderId)) {
            url += ("&orderId=" + orderId);
        }
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 订单发货信息快照
     * @return
     */
    public static String buildOrderDetailSnapshotUrl(String orderId, int tmpType) {
        // tmpType is sent as type, and the helper gets version "1".
        String url =  IBaseUrl.BASE_ORDER_URL + "getOrderDetailSnapshot.json?orderId=" + orderId + "&type=" + tmpType;
        return BaseYJConstants.appendAppContVersion(url, "1");
    }

    /**
     * 帮助点赞
     *
     * @param knowledgeDetailId 帮助详情id
     * @param isShop 评价类型
     * @return
     */
    public static String buildKnowledgeDetailPraiseUrl(int knowledgeDetailId, int isShop) {
        // isShop is sent as evaluateType.
        String url = IBaseUrl.BASE_XINYUN_ENTRANCE_URL + "knowledgeDetailPraise.json?knowledgeDetailId=" + knowledgeDetailId + "&evaluateType=" + isShop;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 撤单
     * @return
     */
    public static String buildCancelWorkOrderUrl() {
        // Bare work-order endpoint with version "0".
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/cancelWorkOrder.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建获取订单列表
     * @param status 订单状态
     * @param pageNo
     * @param pageSize
     * @return
     */
    public static String buildNewOrderListByCsUrl(int status, int pageNo, int pageSize) {
        int offset = 0;
        // Same page-to-offset conversion as buildSearchOrderByCsUrl. For example, pageNo 2 with
        // pageSize 10 gives offset 10, and pageNo 0 or 1 give 0.
        if (!(pageNo==0)) {
            offset = (pageNo - 1) * pageSize;
        }
        String url = IBaseUrl.BASE_ORDER_URL + "getNewOrderlistByCS.json?offset="+offset+"&pageSize="+pageSize+"&status="+status;
        return BaseYJConstants.appendAppContVersion(url, "1");
    }

    /**
     * 按分类查询文章列表
     * @param knowledgeType 帮助中心分类id
     */
    public static String buildKnowledgeMasterByCategoriesUrl(String knowledgeType, int pageindex) {
        // knowledgeType is sent as centerHelpId and pageindex as pageNum.
        String url = IBaseUrl.BASE_XINYUN_ENTRANCE_URL + "knowledgeMasterByCategories.json?centerHelpId=" + knowledgeType + "&pageNum=" + pageindex;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 更改订单支付信息
     * @param orderId
     * @return
     */
    public static String buildChangeOrderPayInfoUrl(String orderId) {
        // v=1 is fixed after the order id.
        String url = IBaseUrl.BASE_ORDER_URL + "changeOrderPayInfo.json?orderId=" + orderId +"&v=1";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildNewOrderListUrl() {
        // Bare endpoint; paging and status are not part of this URL.
        String url = IBaseUrl.BASE_ORDER_URL + "getNewOrderlist.json";
        return url;
    }

    /**
     * 帮助详情
     * @param knowledgeMasterId 知识点Id
     * @param title 标题
     * @return
     */
    public static String buildKnowledgeMasterReadUrl(int knowledgeMasterId, String title) {
        // title is placed in the query as passed.
        String url = IBaseUrl.BASE_XINYUN_ENTRANCE_URL + "knowledgeMasterReadService.json?knowledgeMasterId=" + knowledgeMasterId + "&title=" + title;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 根据是否带关键字验证用户地址URL
     * @param province
     * @param buyerAddress
     * @return
     */
    public static String buildCheckAddressKeywordUrl(String province, String buyerAddress) {
        // buyerAddress is sent as address after province.
        String url = IBaseUrl.BASE_ORDER_URL + "checkAddressKeyword.json?province="+province +"&address="+buyerAddress;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取新版物流详情
     * @return
     */
    public static String buildOrderLogisticsUrl(String orderId) {
        // Order id on the logistics base.
        String url = IBaseUrl.BASE_LOGISTICS_URL + "getOrderLogistics.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 分享进入福袋小程序的入口
     * @param orderId orderId
     * @return 返回值
     */
    public static String buildShareLuckyBagUrl(String orderId) {
        // Only the order and shop ids are sent, with no tab; it goes through appendAppCont.
        int shopId = Authentication.getInstance().getShopId();
        String url = IBaseUrl.PLAY_APP_MARKETING + "shareLuckyBag.json?orderId=" + orderId + "&shopId=" + shopId;
        return BaseYJConstants.appendAppCont(url);
    }

    /**
     * url
     * 检查订单是否有未评论商品
     * @return
     */
    public static String buildCheckWaitCommentUrl(String orderId, String itemIdList, int commentType) {
        // itemIdList is sent as dataList.
        String url = IBaseUrl.BASE_ITEM_APP + "checkWaitComment.json?orderId=" + orderId + "&dataList="+itemIdList+"&commentType="+commentType;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建催单url
     * @param orderId
     * @return
     */
    public static String buildReminderOrderActionUrl(String orderId) {
        // Version "1", unlike the read-side reminder builder, which uses "0".
        String url = IBaseUrl.BASE_ORDER_URL + "reminderOrder.json?orderId="+orderId;
        return BaseYJConstants.appendAppContVersion(url, "1");
    }

    /**
     * 获取运输节点
     * @return
     */
    public static String buildMainLineTracksUrl(String itemId) {
        // itemId is sent as itemChannel.
        String url = IBaseUrl.BASE_LOGISTICS_URL + "getMainLineTracks.json?itemChannel="+itemId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建创建退货评价的 URL
     * @param returnId 售后单
     * @param commentScore 评价星级
     * @param commentContent 评价内容
     * @param commentImgs 图片
     * @return
     */
    public static String buildCreateFirstCommentUrl(int returnId, int commentScore, String commentContent, String commentImgs, String commentVideo, String commentVideoCover, String commandTags) {
        // returnId, score, content, images and tags are always present, with tags sent as
        // commentUserTags.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refundComment/createCommentFirstComment.json?returnId="+returnId+"&commentScore="+commentScore+"&commentContent="+commentContent+"&commentImgs="+commentImgs + "&commentUserTags=" + commandTags;
        // The video and its cover are each added only when non-empty, independently of each other.
        if (StringUtils.isNotEmptyObject(commentVideo)) {
            url += ("&commentVideos=" + commentVideo);
        }
        if (StringUtils.isNotEmptyObject(commentVideoCover)) {
            url += ("&commentVideoCovers=" + commentVideoCover);
        }
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 查询订单快照url
     * @return
     */
    public static String buildOrderSnapshotUrl(String orderId) {
        int shopId = Authentication.getInstance().getShopId();
        // ORDER_SNAPSHOT_URL is followed directly by "orderId=", so that base carries its own
        // separator. The shop id comes from Authentication.
        return BaseYJConstants.appendAppCont(IBaseUrl.ORDER_SNAPSHOT_URL + "orderId=" + orderId + "&shopId=" + shopId);
    }

    /**
     * 修改收货信息
     * @return
     */
    public static String buildModifyOrderUrl() {
        // Fixed admin API path with no parameters.
        String url = IBaseUrl.BASE_DOMAIN + "yunjiradarapp/admin/api/cainiao/guoguo/modifyOrder.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 功能反馈提交
     * @return
     */
    public static String buildSubmitFeedbackUrl() {
        // No parameters; the feedback content is left to the request body.
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/submitFunctionalFeedback.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取修改地址记录URL
     * @param orderId
     * @return
     */
    public static String buildUpdateAddressLogUrl(String orderId) {
        // Order id only, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "getOrderUpdateAddressLog.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 搜索订单url
     * @param wd
     * @return
     */
    public static String buildSearchOrderUrl(String wd) {
        // wd is appended right after ".json" with no separator, so callers pass the whole query
        // including its leading "?".
        String url = IBaseUrl.BASE_ORDER_URL + "searchOrder.json" + wd;
        return BaseYJConstants.appendAppContVersion(url, "1");
    }

    public static String buildCommonRecommendUrl(int pageIndex, String itemTag, String scene, String tabId, int status) {
        String url = IBaseUrl.BASE_NEW_YUNJIYSAPP + "commonRecommend.json?pageIndex="+pageIndex+"&pageSize="+10+"&itemIds="+itemTag+"&sceneId="+scene;

        // tabId is added only when status is exactly 1.
        if (status == 1) {
            url = url + "&tabId=" + tabId;
        }

        // addVersionParam runs before the device fields are appended, and appendAppContVersion
        // with "2" runs at the end.
        url = BaseYJConstants.addVersionParam(url);
        // A single application context from Cxt.get() serves the network type, app version and
        // carrier lookups below.
        Context context = Cxt.get();
        url += "&device_id=" + YJUniconDeviceID.generateUniqueDeviceId();
        url += "&device_model=" + Build.MODEL;
        // The os field is the literal Android. The IP comes from MonitorNetworkUtils.getIpAddress2
        // with true passed as it stands.
        url += "&os=" + "Android";
        url += ("&ip=" + MonitorNetworkUtils.getIpAddress2(true));
        url += ("&manufacturer=" + Build.MANUFACTURER);
        url += ("&network_type=" + MonitorNetworkUtils.getNetworkType(context).value());
        url += ("&app_version=" + PhoneUtils.getAppVersionName(context));
        // SDK_INT is the numeric platform level, not the release name.
        url += ("&os_version=" + Build.VERSION.SDK_INT);
        url += ("&carrier=" + MonitorNetworkUtils.getNetworkOperatorName(context));
        return BaseYJConstants.appendAppContVersion(url, "2");
    }

    /**
     * 获取其他店主订单数
     * @return
     */
    public static String buildOtherShopOrderCountsUrl() {
        // The query begins "?&", then status=-5.
        String url = IBaseUrl.BASE_ORDER_URL + "getOtherShopOrderCounts.json?&status=-5";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 添加评论的url
     * @return
     */
    public static String buildInsertItemCommentUrl() {
        // version=3 is fixed in the path's query.
        String url = IBaseUrl.BASE_ITEM_APP + "insertItemCommentNewDetails.json?version=3";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    public static String buildCompensateApplyListUrl(String orderId,String subOrderId,int compensateType, int pageIndex) {
        // compensateType is sent as compensateBusinessType, and pageSize is fixed at 10.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "compensate/combine/appCompensateApplyList.json?compensateBusinessType="+compensateType+"&pageIndex=" + pageIndex + "&pageSize=" + 10;
        // orderId and subOrderId are each added only when non-empty, so both may be missing.
        if (!StringUtils.isNullOrEmpty(orderId)) {
            url += "&orderId="+orderId;
        }
        if (!StringUtils.isNullOrEmpty(subOrderId)) {
            url += "&subOrderId="+subOrderId;
        }

        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取其他店铺订单列表
     * @return
     */
    public static String buildOtherShopOrderListUrl() {
        String url = IBaseUrl.BASE_ORDER_URL + "getOtherShopOrderList.json";
        return url;
    }

    /**
     * 获取订单详情
     * @param orderId
     * @param relation 作为 pusherFlag 参数传递
     * @param version
     * @return
     */
    public static String buildOrderDetailUrl(String orderId, int relation,  String version) {
        // version is a String here, and the helper gets "5".
        String url = IBaseUrl.BASE_ORDER_URL + "getOrderDetail.json?orderId=" + orderId  + "&version=" + version + "&pusherFlag=" + relation;
        return BaseYJConstants.appendAppContVersion(url,"5");
    }

    public static String buildCompensatedListUrl(String orderId, int pageIndex) {
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "compensate/combine/appCompensatedList.json?pageIndex="+pageIndex+"&pageSize="+10;
        // orderId is optional; without it the list is paged by page index only.
        if (!StringUtils.isNullOrEmpty(orderId)){
            url += "&orderId="+orderId;
        }
        return BaseYJConstants.appendAppContVersion(url,"0");
    }

    /**
     * 获取支付方式列表 Url
     *
     * @return
     */
    public static String buildPayModeListUrl(PayChoiceParam param) {
        // The PayChoiceParam getters are reused for other meanings: channelName becomes
        // paymentMode, title the order id, tag the product type, iconUrl the appCont value and
        // payMethod the payMoney.
        String paymentMode = param.getChannelName();
        String orderId = param.getTitle();
        String productType = param.getTag();
        String appcont = param.getIconUrl();
        String yjcreditOrder = param.getPayMethod();

        String url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/payMode/payModeList.json?";
        // The credit flag is read from the preference keyed by the current shop id, defaulting to
        // 0. For example, shop 123 reads "user_yxh_pay_123".
        int useYjCredit = AppPreference.getInstance().getInt("user_yxh_pay_" + Authentication.getInstance().getShopId(), 0);
        // The six listed product types get an explicit appCont from the param and no helper. Any
        // other type, or an empty one, takes the branch with payMoney and useYjCredit.
        if (StringUtils.isNotEmptyObject(productType) &&(productType.equals("phoneFee") || productType.equals("recruitB") || productType.equals("other") ||
                productType.equals("carriage") || productType.equals("onlineCm") || productType.equals("yiyuanCoupon"))) {
            return url + "version=18" + "&paymentMode=" + paymentMode + "&orderId=" + orderId
                    + "&type=" + PayTools.getSePayType() + "&productType=" + productType + "&appCont=" + appcont;
        } else {
            // This branch omits productType and appCont, adds payMoney and the credit flag, then
            // passes through appendAppContVersion with "0".
            url = url + "version=18" + "&paymentMode=" + paymentMode + "&orderId=" + orderId + "&payMoney=" + yjcreditOrder
                    + "&type=" + PayTools.getSePayType() + "&useYjCredit=" + useYjCredit;
            return BaseYJConstants.appendAppContVersion(url, "0");
        }
    }

    /**
     * 海购认证开关检验
     * @return
     */
    public static String buildHgAuthSwitchUrl() {
        // Switch lookup with no parameters.
        String url = IBaseUrl.BASE_ORDER_URL + "orderHgAuthSwitch.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建菜鸟订单详情URL
     */
    public static String buildCainiaoOrderDetailUrl(String orderId) {
        // The order id is sent as appointmentOrderId, and the result goes through appendAppCont.
        String url = IBaseUrl.BASE_DOMAIN + "yunjiradarapp/admin/api/cainiao/guoguo/orderDetail.json"+ "?appointmentOrderId=" + orderId;

        return BaseYJConstants.appendAppCont(url);
    }

    /**
     * 获取物流单最后信息
     */
    public static String buildLogisticsLastUrl(String subOrderId) {
        // The sub-order id is sent as orderId on the logistics base.
        String url = IBaseUrl.BASE_LOGISTICS_URL + "getLogisticsLast.json?orderId=" + subOrderId;

        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 確認訂單頭部
     * @return
     */
    public static String buildConfirmOrderHeadUrl() {
        // No parameters; the head data depends on the request body.
        String url = IBaseUrl.BASE_ORDER_URL + "confirmOrderHeadInfo.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建时间列表URL
     *
     * @return
     */
    public static String buildTimeListUrl(Map<String, String> map) {
        // Entries are joined in the map's iteration order, so a LinkedHashMap keeps insertion
        // order.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            try {
                stringBuilder.append(next.getKey());
                stringBuilder.append("=");
                // Only values are encoded, as UTF-8; keys are written as given. For example,
                // {a:"1", b:"x y"} gives a=1&b=x+y.
                stringBuilder.append(URLEncoder.encode(next.getValue(), "utf-8"));
                // The "&" is written only when another entry follows, so the string never ends
                // with a separator.
                if (iterator.hasNext()) {
                    stringBuilder.append("&");
                }
            } catch (UnsupportedEncodingException e) {
                // The encoding exception is reported through encodingExceptionPoint and
                // TryCatchAspect, then printed, and the loop continues with the next entry.
                JoinPoint joinPoint = Factory.makeJP(encodingExceptionPoint, null, null, e);
                TryCatchAspect.aspectOf().handleException(joinPoint);
                e.printStackTrace();
            }
        }
        // An empty map still leaves the trailing "?" after getTimeList.json, and the helper gets
        // version "1".
        String url = IBaseUrl.BASE_DOMAIN + "yunjiradarapp/admin/api/cainiao/guoguo/getTimeList.json" + "?" + stringBuilder;
        return BaseYJConstants.appendAppContVersion(url, "1");
    }

    /**
     * 构建催单URL
     *
     * @param orderId
     * @return
     */
    public static String buildPhoneToRemindUrl(String orderId) {
        // Order id only, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "phoneToRemind.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     *  确认收货URL
     * @param orderId 订单id
     * @return
     */
    public static String buildConfirmReceiptUrl(String orderId) {
        // Order id only, placed after a separate "?" literal.
        String url = IBaseUrl.BASE_ORDER_URL + "confirmReceipt.json?" + "orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 提示信息URL
     * @param refundId 退款id
     * @param orderId 作为 fromPage 参数传递
     * @return
     */
    public static String buildRefundTipsUrl(String refundId, String orderId) {
        // refundId is always sent. The fromPage value is added only when non-empty.
        String url = IBaseUrl.BASE_DOMAIN + "yunjiradarapp/admin/api/cainiao/guoguo/tips.json?refundId="+refundId;

        if (StringUtils.isNotEmptyObject(orderId)) {
            url += ("&fromPage=" + orderId);
        }
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 待签收数量
     * @return
     */
    public static String buildUnSignNumUrl(String orderId) {
        // Order id only, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "qryOrderUnSignNum.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 确认退款接口URL
     * @param returnId 退货单id
     * @return
     */
    public static String buildConfirmRefundUrl(int returnId) {
        // returnId is an int, placed after a separate "?" literal.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/confirmRefund.json?" + "returnId=" + returnId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    // 预售订单数量
    public static String getPreSaleOrderCountUrl() {
        // No parameters, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "getPreSaleOrderCount.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 构建售后详情URL
     * @param orderId 订单id
     * @param returnId 售后单id
     * @return
     */
    public static String buildAfterSalesDetailUrl(String orderId, String returnId) {
        // Both ids are Strings. appCont=1 is literal and no helper is applied.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "queryAfterSalesDetail.json?orderId=" + orderId + "&returnId=" + returnId + "&appCont=1";

        return url;
    }

    /**
     * 联系客服
     * @param orderId
     * @param afterOrderId
     * @return
     */
    public static String buildContactCustomerServiceUrl(String orderId, int afterOrderId, int entranceType) {
        StringBuilder url = new StringBuilder();
        // entranceType is always the first parameter, so the optional ones below can be appended
        // with "&".
        url.append(IBaseUrl.BASE_XINYUN_ENTRANCE_URL).append("contactCustomerService.json?entranceType="+entranceType);

        // orderId is added when non-empty, and afterOrderId is sent as returnId only when
        // non-zero.
        if (!StringUtils.isNullOrEmpty(orderId)) {
            url.append("&orderId="+orderId);
        }
        if (afterOrderId!=0){
            url.append("&returnId="+afterOrderId);
        }
        return BaseYJConstants.appendAppContVersion(url.toString(), "0");
    }

    // 获取新版推荐商品流
    public static String buildNewRecommendCommodityUrl(int pageIndex, String items) {
        // pageSize is fixed at 10 and items is sent as given, on the logistics base.
        String appUrl = IBaseUrl.BASE_LOGISTICS_URL + "getNewRecommendCommodityList.json?pageIndex=" + pageIndex
                + "&pageSize=" + 10+"&items="+items;
        // The same device and network fields as buildCommonRecommendUrl are appended after
        // addVersionParam. The final helper gets "0" rather than "2".
        appUrl = BaseYJConstants.addVersionParam(appUrl);
        Context context = Cxt.get();
        appUrl += "&device_id=" + YJUniconDeviceID.generateUniqueDeviceId();
        appUrl += "&device_model=" + Build.MODEL;
        appUrl += "&os=" + "Android";
        appUrl += ("&ip=" + MonitorNetworkUtils.getIpAddress2(true));
        appUrl += ("&manufacturer=" + Build.MANUFACTURER);
        appUrl += ("&network_type=" + MonitorNetworkUtils.getNetworkType(context).value());
        appUrl += ("&app_version=" + PhoneUtils.getAppVersionName(context));
        appUrl += ("&os_version=" + Build.VERSION.SDK_INT);
        appUrl += ("&carrier=" + MonitorNetworkUtils.getNetworkOperatorName(context));
        return BaseYJConstants.appendAppContVersion(appUrl, "0");
    }

    public static String buildAllStarDetailsUrl() {
        // Bare item-app endpoint with version "0".
        String url = IBaseUrl.BASE_ITEM_APP + "queryAllStarDetailsV2.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 更新订单是否需要掩码状态
     * @param orderId
     * @return
     */
    public static String buildUpdateOrderMaskUrl(String orderId) {
        // Order id only, version "0".
        String url = IBaseUrl.BASE_ORDER_URL + "updateOrderMask.json?orderId=" + orderId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 退货申请界面申请金额回显
     *
     * @return
     */
    public static String buildRefundCommonViewMoneyUrl() {
        // No parameters; the amount inputs are left to the request body.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "refund/combine/v3/getRefundCommonViewMoney.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 获取帮助中心配置
     * @param centerHelpId 服务中心类型
     * @return
     */
    public static String buildCenterServiceConfigUrl(int centerHelpId) {
        // centerHelpId is sent as serviceCenterType.
        String url = IBaseUrl.BASE_XINYUN_ENTRANCE_URL + "queryCenterServiceConfig.json?serviceCenterType="+ centerHelpId;
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /**
     * 处理消失的工单
     *
     * @return
     */
    public static String buildDisappearedWorkOrderUrl() {
        // Bare work-order endpoint with version "0".
        String url = IBaseUrl.BASE_XINYUN_URL + "xinyun/workOrder/disappearedWorkorder.json";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    // 超市
    public static String buildSupermarketPageUrl() {
        // BASE_SHOPPING_PAGE_URL is joined directly to "supermarket=0", so that base carries its
        // own separator. The shop parameters are then added by WebViewUtils.
        String supermarketPage =  IBaseUrl.BASE_SHOPPING_PAGE_URL + "supermarket=0&hideNavBar=true";
        supermarketPage = WebViewUtils.addShopParams(supermarketPage);

        return supermarketPage;
    }

    /**
     * 获取评论商品详情URL
     * @param itemId
     * @param orderId
     * @param subOrderId
     * @return
     */
    public static String buildCommentInsertPageDataUrl(String itemId, String orderId, String subOrderId) {
        // version=2 is fixed after the three ids.
        String url = IBaseUrl.BASE_ORDERAFTER_URL + "comment/queryCommentInsertPageData.json?itemId=" + itemId + "&orderId=" + orderId + "&subOrderId=" + subOrderId + "&version=2";
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /** An audio course's detail and the track to play (trackId empty: the one last played); buyStatus 1: bought. */
    public static String getXmlyDetailUrl(String albumId, String trackId, int buyStatus) {
        // A null trackId is turned into an empty value, so null and "" produce the same request.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_NEW_APP + "xmly/getTrackDetail.json?albumId=" + albumId + "&trackId=" + (trackId == null ? "" : trackId) + "&buyStatus=" + buyStatus, "0");
    }

    public static String getXmlyTrackListUrl(String albumId, int pageIndex, int pageSize) {
        // Paging values are passed through unchanged, with version "0".
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_NEW_APP + "xmly/getTrackList.json?albumId=" + albumId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
    }

    /** Records how far a track was played (XmlySaveReqBody, posted). */
    public static String getXmlySaveUrl() {
        // Returned bare, with no query and no appCont helper.
        return IBaseUrl.BASE_NEW_APP + "xmly/savePlayRecord.json";
    }
}
