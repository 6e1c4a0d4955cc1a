/*
 * Decides what the after-sale button on an order detail screen shows and where a tap on it leads.
 * Both updateAfterSaleButton and handleAfterSaleAction check for a Wx-shop order first (flag 1 in
 * its WxShopOrderInfo), so such an order never reaches the type checks. Orders whose type value is
 * "Zm" or "YJZG" are then driven by their close-shop or close-counter apply flags. Wx-shop taps go
 * to the path built by openWxShopOrderPage, "Zm" and "YJZG" taps route through
 * RouteActivityLaunch, and all other orders go back to the caller's OnApply4AfterSale listener.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.OnApply4AfterSale;
import com.obleto.prirarix.order.comm.RouteActivityLaunch;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.WxShopOrderInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class OrderDetailCommonUtils {

    /**
     * Labels compared with an item's canRefundValue. Only index 1 is read here: a case-insensitive
     * match on it makes the first argument of onApplyResult true. The array is public and mutable,
     * so reordering it changes that test.
     */
    public static String[] afterSaleStatusTexts = {"申请售后","代申请售后",
            "已申请","已代申请","去修改申请"};

    /**
     * For "Zm" orders, flag 0 opens a close-shop page with request code 1002, using the new
     * variant when getIsVrZM() is 1, and flag 1 opens the after-sale detail for the return id.
     * "YJZG" orders do the same with the close-counter flag and pass true as the last detail
     * argument. Any other flag does nothing.
     */
    public static void handleAfterSaleAction(Activity activity, OrderDetailInfo orderDetail, OrderBo orderBo, OrderItemBo orderItemBo, OnApply4AfterSale listener) {
        if (isWxShopOrder(orderDetail)) {
            openWxShopOrderPage(orderDetail, "refund");
            return;
        }

        if (orderDetail != null && orderDetail.getOrderBo().getOrderTypeVal() != null &&
                ("Zm".equals(orderDetail.getOrderBo().getOrderTypeVal()) || "YJZG".equals(orderDetail.getOrderBo().getOrderTypeVal()))) {
            if ("Zm".equals(orderDetail.getOrderBo().getOrderTypeVal())) {
                //再模式逻辑
                int isApplyOfCloseShop = orderDetail.getIsApplyOfCloseShop();
                switch (isApplyOfCloseShop) {
                    case 0:
                        //是否是虚拟背景的再模式
                        boolean virtualBackgroundZM = orderDetail.getOrderBo().getIsVrZM() == 1 ? true : false;
                        if (virtualBackgroundZM) {
                            //虚拟背景的再模式
                            RouteActivityLaunch.getInstance().navigateToNewCloseShop(activity, 1002, orderDetail.getOrderBo().getOrderId());
                        } else {
                            //普通再模式
                            RouteActivityLaunch.getInstance().navigateToCloseShop(activity, 1002, orderDetail.getOrderBo().getOrderId());
                        }
                        break;
                    case 1:
                        //已申请,跳到售后服务详情页面
                        RouteActivityLaunch.getInstance().navigateToAfterDetail(orderDetail.getOrderBo().getOrderId(), orderDetail.getReturnId(), false, false);
                        break;
                }
            } else if ("YJZG".equals(orderDetail.getOrderBo().getOrderTypeVal())) {
                //再珍逻辑
                int isApplyOfCloseCounter = orderDetail.getIsApplyOfCloseCounter();
                switch (isApplyOfCloseCounter) {
                    case 0:
                        RouteActivityLaunch.getInstance().navigateToCloseShopForCounter(activity, 1002, orderDetail.getOrderBo().getOrderId(),true);
                        break;
                    case 1:
                        //跳到售后服务详情页面
                        RouteActivityLaunch.getInstance().navigateToAfterDetail(orderDetail.getOrderBo().getOrderId(), orderDetail.getReturnId(), false,true);
                        break;
                }
            }
        } else {
            // With no listener nothing happens. One item can trigger both callbacks. onApplyResult
            // needs a refundable item with a non-empty canRefundValue and no selected mobile card
            // number; a selected number shows a toast instead. onApplySelected still runs when
            // isToReturnView() is true.
            if (listener != null) {
                if (orderItemBo.canRefund && !StringUtils.isNullOrEmpty(orderItemBo.canRefundValue)) {
                    if (orderBo.isMobileCardNumberSelected()) {
                        CommonTools.showGlobalToastMessage("您已完成选号，不支持售后哦！");
                    } else {
                        listener.onApplyResult(orderItemBo.canRefundValue.equalsIgnoreCase(afterSaleStatusTexts[1]), orderItemBo);
                    }
                }
                if (orderItemBo.isToReturnView()) {
                    listener.onApplySelected(orderItemBo);
                }
            }
        }
    }

    /**
     * Any flag value other than 1, or missing info, counts as a normal order.
     */
    public static boolean isWxShopOrder(OrderDetailInfo orderDetail) {
        return orderDetail != null && orderDetail.getWxShopOrderInfo() != null && orderDetail.getWxShopOrderInfo().getWxShopOrderFlag() == 1;
    }

    public static boolean isWxShopRefundVisible(OrderDetailInfo orderDetail) {
        return isWxShopOrder(orderDetail) && orderDetail.getWxShopOrderInfo().getRefundVisible() == 1;
    }

    /**
     * Each query value goes through Uri.encode, so characters such as & or = cannot split the
     * query. For example, shop id "a b" becomes shopAppId=a%20b. The method returns silently for
     * non-Wx-shop orders and shows a toast when either id is empty.
     */
    public static void openWxShopOrderPage(OrderDetailInfo orderDetail, String action) {
        if (!isWxShopOrder(orderDetail)) {
            return;
        }

        WxShopOrderInfo wxShopOrderInfo = orderDetail.getWxShopOrderInfo();
        if (TextUtils.isEmpty(wxShopOrderInfo.getShopAppId()) || TextUtils.isEmpty(wxShopOrderInfo.getPlatformOrderNo())) {
            CommonTools.showGlobalToastMessage("订单信息异常，请稍后重试");
            return;
        }

        String url = "/mall/pages/wechat-store-order/index?action=" + Uri.encode(action)
                + "&shopAppId=" + Uri.encode(wxShopOrderInfo.getShopAppId())
                + "&orderId=" + Uri.encode(wxShopOrderInfo.getPlatformOrderNo());
        ACTLaunch.getInstance().openMiniProgramPath(url);
    }

    /**
     * Later steps override earlier ones. The title sets visibility, an online-course order then
     * hides the button, and the "Zm" and "YJZG" branches set visibility again from their flags.
     * For example, a "Zm" order with flag 1 shows "查看进度" even with an empty title or an online
     * course, and flag 2 hides it whatever the title.
     */
    public static void updateAfterSaleButton(Activity activity, String afterBtnTitle, OrderDetailInfo orderDetail, OrderBo orderBo, TextView button, boolean isVerify) {
        // Wx-shop orders ignore the title and flags. The verify styling is applied here because
        // the later styling step is skipped by the return.
        if (isWxShopOrder(orderDetail)) {
            button.setVisibility(isWxShopRefundVisible(orderDetail) ? View.VISIBLE : View.GONE);
            button.setText("申请退款");
            if (isVerify) {
                button.setTextColor(Cxt.getColor(R.color.text_EE2532));
                button.setBackgroundResource(R.drawable.circle_stroke_f69298_solid_ffffff);
            }
            return;
        }

        if (!TextUtils.isEmpty(afterBtnTitle)) {
            button.setVisibility(View.VISIBLE);
            button.setText(afterBtnTitle);
        } else {
            button.setVisibility(View.GONE);
        }

        if (orderBo != null && orderBo.isOnLineCourse()) {
            button.setVisibility(View.GONE);
        }

        if (afterBtnTitle == null) {
            afterBtnTitle = "";
        }

        if (isVerify) {
            button.setTextColor(Cxt.getColor(R.color.text_EE2532));
            button.setBackgroundResource(R.drawable.circle_stroke_f69298_solid_ffffff);
        }
        // Once the Wx-shop check fails, orderDetail must be non-null, since it is dereferenced
        // here without a check.
        if (orderDetail.getOrderBo() != null && orderDetail.getOrderBo().getOrderTypeVal() != null &&
                "Zm".equals(orderDetail.getOrderBo().getOrderTypeVal())) {
            int isApplyOfCloseShop = orderDetail.getIsApplyOfCloseShop();
            switch (isApplyOfCloseShop) {
                case 0:
                    //是否是虚拟背景的再模式
                    boolean virtualBackgroundZM = orderDetail.getOrderBo().getIsVrZM() == 1 ? true : false;
                    if (virtualBackgroundZM) {
                        //虚拟背景的再模式
                        button.setVisibility(View.VISIBLE);
                        button.setText(activity.getString(R.string.yj_order_sales_service4));
                    } else {
                        //普通再模式
                        button.setVisibility(View.VISIBLE);
                        button.setText(activity.getString(R.string.yj_order_sales_service3));
                    }
                    break;
                case 1:
                    button.setVisibility(View.VISIBLE);
                    button.setText("查看进度");
                    break;
                case 2:
                    button.setVisibility(View.GONE);
                    break;
            }
        }

        if (orderDetail.getOrderBo() != null && orderDetail.getOrderBo().getOrderTypeVal() != null &&
                "YJZG".equals(orderDetail.getOrderBo().getOrderTypeVal())) {
            int isApplyOfCloseCounter = orderDetail.getIsApplyOfCloseCounter();
            // Flags 0 and 1 both fall back to the title, which can undo the online-course hide.
            // Flag 2 hides the button, and other values leave the earlier visibility.
            switch (isApplyOfCloseCounter) {
                case 0:
                    if (!TextUtils.isEmpty(afterBtnTitle)) {
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(afterBtnTitle)) {
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    button.setVisibility(View.GONE);
                    break;
            }
        }

    }
}
