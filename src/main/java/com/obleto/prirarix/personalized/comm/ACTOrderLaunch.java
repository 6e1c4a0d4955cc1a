/*
 * Opens order-area screens by building ARouter paths and attaching the extras each target screen
 * reads, all through one lazily created shared instance. Most methods build a postcard and
 * navigate in a single chain. The after-sale list methods first check the guest state and send
 * guests to the login page instead. The launch-bridge methods resolve a provider object from the
 * router and call it rather than opening a page. openInvoice adds extras only when they are
 * non-empty, and the online-service methods replace a url that is not HTTP with a fallback page
 * address.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.aserver.IOrderLaunchBridge;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

public class ACTOrderLaunch {

    private ACTOrderLaunch() {
    }

    /**
     * Volatile, so a thread that sees the field as non-null under double-checked locking also sees
     * a fully constructed instance.
     */
    public static volatile ACTOrderLaunch instance;

    /**
     * 单例
     *
     * @return ACTOrderLaunch
     */
    public static ACTOrderLaunch getInstance() {
        if (instance == null) {
            synchronized (ACTOrderLaunch.class) {
                // Checked again under the class lock because two threads can both pass the outer
                // check; only the first thread to enter the lock creates the instance.
                if (instance == null) {
                    instance = new ACTOrderLaunch();
                }
            }
        }
        return instance;
    }

    /**
     * 售后详情
     * @param returnId
     */
    public void openAfterSaleDetails(int returnId) {
        // returnId is the only extra, sent as an int under the same key.
        ARouter.getInstance()
               .build("/order/aftersaledetails")
               .withInt("returnId", returnId)
               .navigation();
    }

    /**
     * 售后单列表 非售后申请列表
     * @param selectTabIndex
     */
    public void openAfterSaleList(int selectTabIndex) {
        // Guests are sent to the login page and the list does not open, so selectTabIndex is
        // dropped in that case.
        if (Authentication.getInstance().isGuest()) {
            ACTLaunch.getInstance().openLoginPage();
        } else {
            ARouter.getInstance()
                   .build("/order/aftersalelist")
                   .withInt("selectTabIndex", selectTabIndex)
                   .navigation();
        }
    }

    /**
     * 售后申请列表
     */
    public void openApplyAfterSaleList() {
        // Same guest rule as openAfterSaleList: a guest gets the login page and this list does not
        // open.
        if (Authentication.getInstance().isGuest()) {
            ACTLaunch.getInstance().openLoginPage();
        } else {
            ARouter.getInstance()
                   .build("/order/applyaftersalelist")
                   .navigation();
        }
    }

    /**
     * 开桥
     * @param oper
     * @param subOrderId
     */
    public void launchBridgeSimple(Activity activity,int oper, String subOrderId) {

        // Passes empty strings for the courier company and the tracking number, so this call goes
        // through launchBridge.
        launchBridge(activity, oper, subOrderId, "", "");
    }

    /**
     * 开桥
     * @param oper
     * @param companyName    快递公司名称
     * @param workNumber     快递单号
     */
    public void launchBridgeWithTexts(Activity activity, int oper, String companyName, String workNumber) {

        // Here the sub-order id is the empty string, while the courier fields are passed through.
        launchBridge(activity, oper, "", companyName, workNumber);
    }

    /**
     * 开桥
     * @param oper
     * @param subOrderId
     * @param companyName    快递公司名称
     * @param workNumber     快递单号
     */
    public void launchBridge(Activity activity, int oper, String subOrderId, String companyName, String workNumber) {

        // The path resolves to a provider object rather than a page, so navigation() returns that
        // object for the cast.
        IOrderLaunchBridge orderLaunchBridge = (IOrderLaunchBridge) ARouter.getInstance()
                .build("/order/launchbridge")
                .navigation();

        // When the router resolves nothing, the call is skipped and no screen opens.
        if (orderLaunchBridge != null) {

            orderLaunchBridge.launchOrder(activity, oper, subOrderId, companyName, workNumber);
        }
    }

    /**
     * 确认收货提示框
     * @param itemId
     * @param orderId
     * @param barCode
     * @param commentType
     */
    public void openConfirmReceipt(String itemId, String orderId, String barCode, String commentType, String barcodeImg, String subOrderId) {

        // The barcodeImg argument travels under the key goodsUrl, which is the key the receiving
        // screen must read.
        ARouter.getInstance()
                .build("/order/confirmReceipt")
                .withString("itemId", itemId)
                .withString("orderId", orderId)
                .withString("barCode", barCode)
                .withString("commentType", commentType)
                .withString("goodsUrl", barcodeImg)
                .withString("subOrderId", subOrderId)
                .navigation();
    }

    /**
     * 联系客服
     */
    public void openCustomerService() {

        ARouter.getInstance()
               .build("/order/customerservice")
               .navigation();
    }

    /**
     * 功能信息反馈
     */
    public void openFunctionFeedback(@Nullable FeedbackParam feedbackParam) {

        // The nullable FeedbackParam is attached as a Serializable under feedbackParam.
        ARouter.getInstance()
                .build("/order/functionfeedback")
                .withSerializable("feedbackParam", feedbackParam)
                .navigation();
    }

    /**
     * 打开发票页面
     * @param orderId
     */
    public void openInvoice(@Nullable String orderId, @Nullable String popShopCode) {

        Postcard postcard = ARouter.getInstance()
                .build("/order/invoice");

        // Null or empty values are left out, so the invoice page sees an absent extra rather than
        // an empty one; for example, orderId "" with popShopCode "P1" sends only popShopCode.
        if (!StringUtils.isNullOrEmpty(orderId)) {
            postcard.withString("orderId", orderId);
        }

        if (!StringUtils.isNullOrEmpty(popShopCode)) {
            postcard.withString("popShopCode", popShopCode);
        }

        postcard.navigation();
    }

    /**
     * 物流页
     * @param returnId
     */
    public void openLogisticsInfo(int returnId) {
        ARouter.getInstance()
               .build("/order/logisticsinfo")
               .withInt("returnId", returnId)
               .navigation();
    }

    /**
     * 打开订单查询页面
     */
    public void openOrderSearch() {

        ARouter.getInstance()
                .build("/order/ordersearch")
                .navigation();
    }

    /**
     * 打开订单会员页面
     */
    public void openOrderVip() {
        ARouter.getInstance().build("/order/orderVip").navigation();
    }

    /**
     * 价格补差
     */
    public void openPriceCompensateList(@Nullable String orderId, @Nullable String subOrderId) {

        // Both nullable ids are attached unconditionally, unlike openInvoice, which skips empty
        // values.
        ARouter.getInstance()
                .build("/order/pricecompensatelist")
                .withString("orderId", orderId)
                .withString("subOrderId", subOrderId)
                .navigation();
    }

    /**
     * 销售中心
     * @param tabIndex
     */
    public void openSalesIncome(int tabIndex) {

        ARouter.getInstance()
                .build("/order/sales_income")
                .withInt("tabIndex", tabIndex)
                .navigation();
    }

    /**
     * 工单详情
     */
    public void openServiceDetail(String workOrderCode) {

        // workOrderCode is a String stored through withSerializable, so the receiver must read it
        // as a serializable extra.
        ARouter.getInstance()
                .build("/order/serviceDetail")
                .withSerializable("workOrderCode", workOrderCode)
                .navigation();
    }

    /**
     * 服务进程
     * @param progressType
     */
    public void openServiceProgress(int progressType) {

        // progressType is boxed to Integer and stored as a serializable extra, not as an int
        // extra.
        ARouter.getInstance()
                .build("/order/serviceProgress")
                .withSerializable("progressType", progressType)
                .navigation();
    }

    /**
     * 打开在线客服
     * @param url
     */
    public void openOnlineService(@Nullable String url) {

        // Delegates with no order id, no shop code and an extraCode of 0.
        openOnlineServiceWithParams(url, null, null, 0);
    }

    /**
     * 打开在线客服
     * @param url
     */
    public void openOnlineServiceWithParams(@Nullable String url, @Nullable String orderId, @Nullable String popShopCode, int extraCode) {

        // Any url that WebViewUtils.isHttpUrl rejects is replaced by BaseYJConstants.appendAppCont
        // applied to IBaseUrl.XINYUN_PAGE_URL; the other extras pass through unchanged.
        ARouter.getInstance()
                .build("/order/onlineservice")
                .withString("url", WebViewUtils.isHttpUrl(url)?url: BaseYJConstants.
                        appendAppCont(IBaseUrl.XINYUN_PAGE_URL))
                .withString("orderId", orderId)
                .withString("popShopCode", popShopCode)
                .withInt("extraCode", extraCode)
                .navigation();
    }


}
