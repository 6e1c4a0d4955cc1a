/*
 * Binds the footer of one order row: it decides which action buttons show, sets their text and
 * style from the fields of an OrderBo, and wires their clicks. The constructor only stores the
 * order, host activity, row position, adapter and helpers. bindViews then looks up each button in
 * the ViewHolder and calls its bind method right after, so each bind method relies on its view
 * field being set first. Clicks send a tracking event chosen by the host activity type or by
 * listType, then hand off to OrderHelper, BusinessTool or its presenter, or ACTLaunch. A "more"
 * button lists the views that MoreLinearLayout reports as overflowed in a popup, and picking an
 * entry replays that view's own click.
 */
package com.obleto.prirarix.order.activity.orders.orderlist.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.orders.OrderListActivity;
import com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderCommentActivity;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListVarietyAdapter;
import com.obleto.prirarix.order.activity.orders.orderlist.utils.BusinessTool;
import com.obleto.prirarix.order.activity.orders.view.ListContentPopWindow;
import com.obleto.prirarix.order.dialog.delivery.UrgeDeliveryWindow;
import com.obleto.prirarix.order.entity.UrgeDeliveryBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.order.views.MoreLinearLayout;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.AppOrderQueryVoBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:订单列表Item脚部区域
 */
public class OrderItemFootView {

    /**
     * The order whose fields drive every button. Click handlers read this field when clicked, not
     * when bound.
     */
    public OrderBo order;

    /**
     * Host activity. An OrderListActivity or an OrderSearchResultActivity picks which tracking
     * call a click sends, and it is also the context for dialogs, popups and toasts.
     */
    public Activity activity;

    /**
     * Only 0 and 1 are checked. In bindBuyAgainButton, 0 sends a simple event and 1 sends a search
     * report. In bindReceiptButton, 1 sends a search report and any other value sends the generic
     * event.
     */
    public int listType;

    /**
     * When true, the whole operation container is gone and the earnest hint image is never shown.
     */
    public boolean hideOperation;

    /**
     * 订单Item的ViewHolder
     */
    public ViewHolder viewHolder;

    /**
     * 列表
     */
    public RecyclerView recyclerView;

    /**
     * May be null. The presale button calls it only when it is set.
     */
    public OrderListVarietyAdapter.OrderShareListener shareListener;

    /**
     * Does the payment, buy-again and phone-remind work and exposes the presenter used for counter
     * checks, cross-border pay reset and earnest cancel.
     */
    public BusinessTool businessTool;

    /**
     * Zero-based row index. Tracking reports position + 1, so row 0 is reported as "1".
     * showPhoneRemind receives it unchanged.
     */
    public int position;

    /**
     * Its getSelectedId value is compared with the group-buy effective time and passed to the
     * order's time-text and pay-time methods. A value of 0 skips the time-based button texts.
     */
    public OrderListVarietyAdapter adapter;

    /**
     * Gone for orders whose getIsVrZM is 1, or when hideOperation is set.
     */
    public LinearLayout operationContainer;

    /**
     * 查看更多操作的按钮
     */
    public TextView moreButton;

    /**
     * Reports which child buttons did not fit, for showOverflowMenu.
     */
    public MoreLinearLayout moreLayout;

    /**
     * 团购按钮
     */
    public TextView groupBuyButton;

    /**
     * 预售按钮
     */
    public TextView presaleButton;

    /**
     * 催发货按钮
     */
    public TextView reminderButton;

    /**
     * 物流按钮
     */
    public TextView logisticsButton;

    /**
     * 再次购买按钮
     */
    public TextView buyAgainButton;

    /**
     * 延迟收货按钮
     */
    public TextView extendReceiptButton;

    /**
     * 确认收货按钮
     */
    public TextView receiptButton;

    /**
     * 更改订单按钮
     */
    public TextView changeOrderButton;
    /**
     * 订单评论按钮
     */
    public TextView commentButton;

    /**
     * 优惠券按钮
     */
    public TextView couponButton;

    /**
     * 海外购按钮
     */
    public TextView hwgButton;

    /**
     * 电话提醒
     */
    public TextView phoneRemindButton;

    /**
     * 课程详情按钮
     */
    public TextView courseButton;

    /**
     * Hidden at the start of each bindChangeOrderButton call and shown only under the hint
     * conditions there.
     */
    public ImageView earnestTipImage;

    /**
     * Passed through to trackSearchBusiness by reportOrderSearchClick. It stays empty unless a
     * caller assigns it.
     */
    public String trackSource = "";

    /**
     * Second tracking value passed to trackSearchBusiness, with the same empty default.
     */
    public String trackExtra = "";

    /**
     * 定金提示是否还未在当前Item展示过
     */
    public boolean earnestHintPending = true;

    /**
     * Stores references only. No view is looked up and no listener is set until bindViews runs.
     */
    public OrderItemFootView(OrderBo order, Activity activity, int listType, boolean hideOperation,
            @NonNull ViewHolder viewHolder, @NonNull RecyclerView recyclerView,
            OrderListVarietyAdapter.OrderShareListener shareListener,
            @NonNull BusinessTool businessTool, int position,
            @NonNull OrderListVarietyAdapter adapter) {
        this.order = order;
        this.activity = activity;
        this.listType = listType;
        this.hideOperation = hideOperation;
        this.viewHolder = viewHolder;
        this.recyclerView = recyclerView;
        this.shareListener = shareListener;
        this.businessTool = businessTool;
        this.position = position;
        this.adapter = adapter;
    }

    /**
     * Each button field is assigned just before its bind method, because those methods dereference
     * the field. earnestTipImage must be set before bindChangeOrderButton, which hides and shows
     * it.
     */
    public void bindViews() {
        LinearLayout orderContainer = viewHolder.getView(R.id.order_container);
        orderContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the two known host activities send a report. From any other activity the
                // row click still opens the detail page, but nothing is tracked.
                if (activity instanceof OrderListActivity) {
                    String title = getListPageName();
                    YJReportTrack.trackOperationWithParams(
                            "", "btn_订单详情",
                            "" + order.getOrderId(), title, "" + (position + 1));
                } else if (activity instanceof OrderSearchResultActivity) {
                    // The expression is evaluated left to right, so the int sum comes first:
                    // position 0 gives 0 + 1 = 1, then "1".
                    reportOrderSearchClick(order, position + 1 + "", "订单详情");
                }
                OrderHelper.launchPersonalizedPageWithType(order.getOrderId(),order.getPusherFlag());
            }
        });

        operationContainer = viewHolder.getView(R.id.oderlist_operation_container);

        boolean isZm = order.getIsVrZM() == 1;

        // One check hides every operation button at once, whatever the individual bind methods
        // decide later.
        operationContainer.setVisibility(isZm || hideOperation ? View.GONE : View.VISIBLE);

        moreLayout = viewHolder.getView(R.id.more_linear_layout);
        moreButton = viewHolder.getView(R.id.more);

        // The popup is built on each tap, so it reflects whichever views are overflowed at that
        // moment.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showOverflowMenu(v);
            }
        });

        presaleButton = viewHolder.getView(R.id.orderlist_tv_right_07);
        bindPresaleButton();

        reminderButton = viewHolder.getView(R.id.orderlist_tv_right_05);
        bindReminderButton();

        logisticsButton = viewHolder.getView(R.id.orderlist_tv_right_03);
        bindLogisticsButton();

        buyAgainButton = viewHolder.getView(R.id.orderlist_tv_right_09);
        bindBuyAgainButton();

        receiptButton = viewHolder.getView(R.id.orderlist_tv_receipt);
        bindReceiptButton();

        courseButton = viewHolder.getView(R.id.orderlist_tv_right_10);
        bindCourseButton();

        commentButton = viewHolder.getView(R.id.orderlist_tv_right_06);
        bindCommentButton();

        changeOrderButton = viewHolder.getView(R.id.change_pay_tv);
        earnestTipImage = viewHolder.getView(R.id.tips_img_earnest);
        bindChangeOrderButton();

        couponButton = viewHolder.getView(R.id.orderlist_tv_right_08);
        bindCouponButton();

        hwgButton = viewHolder.getView(R.id.orderlist_tv_right_02);
        phoneRemindButton = viewHolder.getView(R.id.orderlist_tv_right_00);
        bindContactButtons();

        groupBuyButton = viewHolder.getView(R.id.orderlist_tv_right_pintuan);
        bindGroupBuyButton();

        extendReceiptButton = viewHolder.getView(R.id.orderlist_tv_right_extendreceipt);
        bindExtendReceiptButton();
    }

    /**
     * 延长收货按钮
     */
    public final void bindExtendReceiptButton() {
        // A null order hides the button. Otherwise it shows only when getShowExtendReceiptTime is
        // exactly 1.
        if (order != null) {
            if (order.getShowExtendReceiptTime() == 1) {
                CommonTools.showView(extendReceiptButton);

                extendReceiptButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        showExtendReceiptDialog();
                    }
                });
            } else {
                CommonTools.hideView(extendReceiptButton);
            }
        } else {
            CommonTools.hideView(extendReceiptButton);
        }
    }

    /**
     * Confirm calls OrderHelper.delayReceipt with this order's id. Cancel only closes the dialog.
     */
    public final void showExtendReceiptDialog() {
        YJDialog dialog = new YJDialog(activity, "每笔订单只能延迟一次哦", "确认延长收货时间？","确认","取消");
        dialog.setStyle(YJDialog.Style.Style4)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override public void onCancelClick() {
                    }

                    @Override public void onConfirmClick() {
                        OrderHelper.delayReceipt(order.getOrderId());
                    }
                })
                .show();
    }

    /**
     * Hidden unless the order has an AppOrderQueryVoBo and getShowGroup is 1. The red countdown
     * style needs four things: a non-zero selected id below the effective time, a biz status of 0
     * or 1, and a leader flag of 1. For example, selected id 1000, effective time 2000, status 0
     * and leader 1 give the countdown text. Any other case shows the status text, styled by that
     * text.
     */
    public final void bindGroupBuyButton() {
        final AppOrderQueryVoBo appOrderQueryVo = order.getAppOrderQueryVo();
        if (null != appOrderQueryVo && order.getShowGroup() == 1) {
            if (adapter.getSelectedId() != 0
                    && adapter.getSelectedId() < appOrderQueryVo.getEffectiveTime() && (
                    appOrderQueryVo.getBizStatus() == 0 || appOrderQueryVo.getBizStatus() == 1)
                    && appOrderQueryVo.getIsLeader() == 1) {
                groupBuyButton.setText(appOrderQueryVo.getShowPresaleTime1(adapter.getSelectedId()));
                groupBuyButton.setTextColor(Cxt.getColor(R.color.white));
                groupBuyButton.setBackgroundResource(R.drawable.rounded_red_solid_80);
            } else {
                groupBuyButton.setText(appOrderQueryVo.getDetailStatusText(adapter.getSelectedId()));
                // The style follows the text just set: text containing "拼团详情" gets the dark
                // outline, and any other status text gets the red solid style.
                if (groupBuyButton.getText().toString().contains("拼团详情")) {
                    groupBuyButton.setTextColor(Cxt.getColor(R.color.text_333333));
                    groupBuyButton.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                } else {
                    groupBuyButton.setTextColor(Cxt.getColor(R.color.white));
                    groupBuyButton.setBackgroundResource(R.drawable.rounded_red_solid_80);
                }
            }
            groupBuyButton.setVisibility(View.VISIBLE);
            // The URL is read once here at bind time. A tap with a null or empty URL does nothing,
            // not even tracking.
            final String groupBuyDetailUrl = appOrderQueryVo.getGroubuyDetailUrl();
            groupBuyButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!StringUtils.isNullOrEmpty(groupBuyDetailUrl)) {
                        YJReportTrack.trackOrderOperation(order.getOrderId(), "btn_邀请拼团", businessTool.getPayAmount(order));
                        ACTLaunch.getInstance().openWebUrl(groupBuyDetailUrl);
                    }
                }
            });
        } else {
            groupBuyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for course orders whose status is 2, 3, 4 or 9. Any other course status hides it.
     */
    public final void bindCourseButton() {
        if (order.isCourse() && (order.getOrderStatus() == 2 ||
                order.getOrderStatus() == 3 ||order.getOrderStatus() == 4 ||
                order.getOrderStatus() == 9)) {
            CommonTools.showView(courseButton);
            CommonTools.setClickListener(courseButton, new Consumer() {
                @Override public void accept(Object o) throws Exception {
                    // The page URL is the buyer server base plus a fixed path and the order id.
                    // WebViewUtils.addShopParams then adds the shop parameters before the page
                    // opens.
                    String baseUrl = AppUrlConfig.BUYER_SERVER_URL + "yjthirdparty/course-details?hideNavBar=true&orderId=" + order.getOrderId();
                    baseUrl = WebViewUtils.addShopParams(baseUrl);
                    ACTLaunch.getInstance().openWebUrl(baseUrl);
                }
            });
        } else {
            CommonTools.hideView(courseButton);
        }
    }

    /**
     * getIsRate 0 hides the button. The values 1, 2 and 3 each set their own text and colours,
     * with the red style for 1 and 3 and grey for 2. Any other non-zero value shows the button
     * without setting text or style, so it keeps what the view already had.
     */
    public final void bindCommentButton() {
        if (order.getIsRate() != 0) {
            if (order.getIsRate() == 1) {
                commentButton.setText(order.getIsNewProduct() == 1
                        ? Cxt.getStr(R.string.yj_order_orderdetail_btn_comment_test)
                        : Cxt.getStr(R.string.yj_order_orderdetail_btn_comment_review));
                commentButton.setBackgroundResource(R.drawable.circle_border_f10d3b_fill_ffffff);
                commentButton.setTextColor(Cxt.getRes().getColor(R.color.text_F10D3B));
            } else if (order.getIsRate() == 2) {
                commentButton.setText(order.getIsNewProduct() == 1
                        ? Cxt.getStr(R.string.yj_order_orderdetail_btn_comment_test_see)
                        : Cxt.getStr(R.string.yj_order_orderdetail_btn_comment_see));
                commentButton.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                commentButton.setTextColor(Cxt.getRes().getColor(R.color.text_9a9a9a));
            } else if (order.getIsRate() == 3) {
                commentButton
                        .setText(Cxt.getRes().getString(R.string.yj_order_orderdetail_btn_comment_add));
                commentButton.setBackgroundResource(R.drawable.circle_border_f10d3b_fill_ffffff);
                commentButton.setTextColor(Cxt.getRes().getColor(R.color.text_F10D3B));
            }
            CommonTools.showView(commentButton);
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The barcode JSON is rebuilt from the item list on every tap and passed to
                    // OrderCommentActivity.
                    String jsonStr =
                            ArrayUtils.toBarcodeJsonFromOrderItems(order.getItemList());
                    // With getIsRate 2, an isOldRate of 1 only shows a toast and 0 opens the
                    // comment page. Any other isOldRate value does nothing. The third argument is
                    // 0 for isRate 1 and 1 for isRate 2 and 3.
                    if (order.getIsRate() == 2) {
                        if (order.getIsOldRate() == 1) {
                            CommonTools.showToastNowFromResource(activity,
                                    R.string.yj_order_comment_isoldrate_toast);
                        } else if (order.getIsOldRate() == 0) {
                            if (activity instanceof OrderListActivity) {
                                YJReportTrack.trackPointOperation(
                                        "btn_评价", "21357", 
                                        "订单列表页评价按钮", "10015");
                            }
                            OrderCommentActivity.start(activity, order.getOrderId(), 1,
                                    jsonStr, order.getIsNewProduct());
                        }
                    } else if (order.getIsRate() == 1) {
                        if (activity instanceof OrderListActivity) {
                            YJReportTrack.trackPointOperation(
                                    "btn_评价", "21357", 
                                    "订单列表页评价按钮", "10015");
                        }
                        OrderCommentActivity.start(activity, order.getOrderId(), 0, jsonStr,
                                order.getIsNewProduct());
                    } else if (order.getIsRate() == 3) {
                        OrderCommentActivity.start(activity, order.getOrderId(), 1, jsonStr,
                                order.getIsNewProduct());
                    }
                }
            });
        } else {
            CommonTools.hideView(commentButton);
        }
    }



    /**
     * 再次购买按钮
     */
    public final void bindBuyAgainButton() {
        // Shown only when getCanBuyAgain is 1 and the order is not a course.
        if (order.getCanBuyAgain() == 1 && !order.isCourse()) {
            CommonTools.showView(buyAgainButton);
            buyAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // A tap on an order with a null or empty item list does nothing, and no report
                    // is sent.
                    if (order.getItemList() != null && order.getItemList().size() > 0) {
                        businessTool.prepareBuyAgain(order, v);
                        // Reporting happens after prepareBuyAgain, and listType values other than
                        // 0 and 1 report nothing.
                        if (listType == 0) {
                            YJReportTrack.reportSimpleEvent("10015", "22498", "再次购买");
                        } else if (listType == 1) {
                            reportOrderSearchClick(order, position + 1 + "", "再次购买");
                        }
                    }
                }
            });
        } else {
            CommonTools.hideView(buyAgainButton);
        }
        // 该来源类型的订单不能再次购买
        if (order != null) {
            if (order.getSourceType() == 600002) {
                CommonTools.hideView(buyAgainButton);
            }
        }
    }

    /**
     * 催发货按钮
     */
    public final void bindReminderButton() {
        // Shown only for status 2 or 9 with a non-zero reminder status on a non-course order.
        // Status 1 gives an enabled button, and 2 gives a grey, disabled one.
        if ((order.getOrderStatus() == 2 || order.getOrderStatus() == 9)
                && order.getReminderStatus() != 0
                && !order.isCourse()) {
            CommonTools.showView(reminderButton);

            if (order.getReminderStatus() == 1) {
                reminderButton.setText(R.string.yj_order_orderlist_remindoder);
                reminderButton.setTextColor(Cxt.getRes().getColor(R.color.text_343434));
                reminderButton.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                reminderButton.setEnabled(true);
            } else if (order.getReminderStatus() == 2) {
                reminderButton.setText(R.string.yj_order_orderlist_remindodered);
                reminderButton.setTextColor(Cxt.getRes().getColor(R.color.text_9A9A9A));
                reminderButton.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                reminderButton.setEnabled(false);
            }

            // The event counts the order's items and sends 0 when the list is null or empty. Only
            // reminder status 1 calls urgeDelivery.
            CommonTools.setClickListenerWithId(reminderButton, 3, new Consumer() {
                @Override public void accept(Object o) throws Exception {
                    // 索引10015_25611
                    YjReportEvent.others().withPageId("10015")
                            .withPointId("25611").putValue("count", CollectionUtils.isNotEmpty(order.getItemList())
                            ? order.getItemList().size() : 0).send();

                    if (order.getReminderStatus() == 1) {
                        OrderHelper.urgeDelivery(order.getOrderId(),
                                new BiConsumer<Integer, UrgeDeliveryBo>() {
                                    @Override public void accept(Integer code,
                                            UrgeDeliveryBo data) {
                                        // The window opens only when the code is not -100, data
                                        // and its inner data are present, and at least one of
                                        // workOrderList or otherList has entries. Otherwise the
                                        // reminder gives no visible feedback here.
                                        if (code != -100 && data != null && data.data != null
                                                && (CollectionUtils.isNotEmpty(
                                                data.data.workOrderList)
                                                || CollectionUtils.isNotEmpty(data.data.otherList))) {
                                            new UrgeDeliveryWindow(activity, data).show(
                                                    reminderButton);
                                        }
                                    }
                                });
                    }
                }
            });
        } else {
            CommonTools.hideView(reminderButton);
        }
    }

    /**
     * 物流按钮
     */
    public final void bindLogisticsButton() {
        // Either getShowLogistics == 1 alone, or a non-empty delivery number on an order that is
        // neither a tour nor a coupon item. For example, showLogistics 0 with a delivery number,
        // isTour 0 and no coupon item shows the button. The course check below overrides both.
        boolean bindLogisticsButton =
                1 == order.getShowLogistics() || (!StringUtils.isNullOrEmpty(
                        order.getDeliverNo())
                        && order.getIsTour() != 1
                        && !order.isCouponItem());//优惠券订单
        if (bindLogisticsButton && !order.isCourse()) {
            CommonTools.showView(logisticsButton);
            logisticsButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (activity instanceof OrderListActivity) {
                        String title = getListPageName();
                        YJReportTrack.trackOperationWithParams("",
                                "btn_查看物流",
                                order.getOrderId() + "",
                                title,
                                "" + (position + 1));
                    } else if (activity instanceof OrderSearchResultActivity) {
                        reportOrderSearchClick(order, position + 1 + "", "查看物流");
                    }
                    ACTLaunch.getInstance().openLogistics(order.getOrderId());
                }
            });
        } else {
            CommonTools.hideView(logisticsButton);
        }
    }

    /**
     * 分享预售按钮
     */
    public final void bindPresaleButton() {
        // Shown only for presale orders with getAppCont not 1, order status 1, presale stage 2,
        // and final status 1 or 5.
        if (order.getIsPreSaleOrder() == 1) {
            if ((order.getAppCont() != 1
                    && order.getOrderStatus() == 1
                    && order.getPreSaleInfo().getStage() == 2
                    && (order.getPreSaleInfo().getFinalStatus() == 1
                    || order.getPreSaleInfo().getFinalStatus() == 5))) {
                CommonTools.showView(presaleButton);
                presaleButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (shareListener != null) {
                            shareListener.onShare(v, order.getOrderId());
                        }
                    }
                });
            } else {
                CommonTools.hideView(presaleButton);
            }
        } else {
            CommonTools.hideView(presaleButton);
        }
    }

    /**
     * The position parameter hides the field of the same name. Callers pass the one-based row
     * number as a string. trackSource and trackExtra come from the fields.
     */
    public final void reportOrderSearchClick(OrderBo orderBo, String position, String clickName) {
        String orderStatus = orderBo.getOrderStatusVal();
        String orderId = orderBo.getOrderId();
        String itemIds = orderBo.getItemIds();
        YJReportTrack.trackSearchBusiness(orderStatus, trackSource, trackExtra,
                "点击订单搜索列表", "20088", orderId, position, itemIds, clickName);
    }

    /**
     * The listener is attached even when the button is gone. A tap reports first, then passes the
     * order to businessTool.startPayment.
     */
    public final void bindReceiptButton() {
        receiptButton.setVisibility(order.getShowConfirmReceipt() == 1
                ? View.VISIBLE : View.GONE);
        receiptButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listType == 1) {
                    reportOrderSearchClick(order, position + 1 + "", "确认收货");
                } else {
                    YJReportTrack.trackOperation("btn_点击确认收货", null);
                }

                businessTool.startPayment(order.getOrderId(), v, order);
            }
        });
    }

    /**
     * The share call runs on every tap. The tracking call follows it and runs only in
     * OrderListActivity.
     */
    public final void bindCouponButton() {
        if (order.isCouponTag()) {
            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    OrderHelper.shareOrderByGrayscale(activity, order.getOrderId(), 1);

                    if (activity instanceof OrderListActivity) {
                        String title = getListPageName();
                        YJReportTrack.trackOperationWithParams("", "btn_发优惠券", order.getOrderId(), title,
                                "" + (position + 1));
                    }
                }
            });
            CommonTools.showView(couponButton);
            // An empty or null coupon title falls back to the default share text.
            if (TextUtils.isEmpty(order.getCouponTitle())) {
                couponButton.setText(Cxt.getStr(R.string.yj_order_orderdetail_btn_coupon_share_new));
            } else {
                couponButton.setText(order.getCouponTitle());
            }
        } else {
            CommonTools.hideView(couponButton);
        }
    }

    /**
     * 海外购或电话提醒按钮
     */
    public final void bindContactButtons() {
        // Both buttons are hidden and reset to their default text and style first, so any path
        // below that does not show them leaves them hidden and unstyled. Nothing shows unless the
        // order status is 1 and the order type is not "Zm", ignoring case. getAppCont 1 picks the
        // pay button (hwgButton), and any other value picks the phone-remind button.
        hwgButton.setText(Cxt.getStr(R.string.yj_order_hwg_right));
        CommonTools.hideView(hwgButton);
        CommonTools.hideView(phoneRemindButton);

        phoneRemindButton.setText("电话提醒TA");
        phoneRemindButton.setTextColor(Cxt.getColor(R.color.white));
        phoneRemindButton.setBackgroundResource(R.drawable.rounded_red_solid_80);

        if (order.getOrderStatus() == 1) {
            if (order.getAppCont() == 1) {
                if (!"Zm".equalsIgnoreCase(order.getOrderTypeVal())) {
                    // Non-presale orders always show the pay button. Its text becomes the order's
                    // time text only when the selected id is non-zero.
                    if (order.getIsPreSaleOrder() == 0) {
                        if (adapter.getSelectedId() != 0) {
                            hwgButton.setText(
                                    order.getShowTime(adapter.getSelectedId()));
                        }
                        hwgButton.setVisibility(View.VISIBLE);
                    } else if (order.getIsPreSaleOrder() == 1
                            && order.getPreSaleInfo() != null) {
                        // Stage 0 hides the button. Stage 1 shows it only with advance status 1,
                        // and stage 2 only with final status 1 or 5. A presale order with null
                        // presale info, or any other stage, keeps the hidden state from the reset.
                        if (order.getPreSaleInfo().getStage() == 0) {
                            hwgButton.setVisibility(View.GONE);
                        } else if (order.getPreSaleInfo().getStage() == 1) {//定金支付阶段
                            if (order.getPreSaleInfo().getAdvanceStatus() == 1) {
                                if (adapter.getSelectedId() != 0) {
                                    hwgButton.setText(
                                            order.getShowTime(adapter.getSelectedId()));
                                }
                                hwgButton.setVisibility(View.VISIBLE);
                            } else {
                                hwgButton.setVisibility(View.GONE);
                            }
                        } else if (order.getPreSaleInfo().getStage() == 2) {
                            if (order.getPreSaleInfo().getFinalStatus() == 1
                                    || order.getPreSaleInfo().getFinalStatus() == 5) {
                                hwgButton.setVisibility(View.VISIBLE);
                            } else {
                                hwgButton.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The listener is set whenever appCont is 1, even if the button stays hidden.
                    // On a tap the flags are checked in this order: isZglb first, then isHwg, then
                    // non-presale, then the presale stages. Only the first match runs.
                    hwgButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (activity instanceof OrderListActivity) {
                                String title = getListPageName();
                                YJReportTrack.trackPayOrderDefault(order.getOrderId() + "",
                                        businessTool.getPayAmount(order), title,
                                        position + 1 + "");
                            }
                            if (order.getIsZglb() == 1) {//总管联盟
                                businessTool.getPresenter().checkCounterIsOpen(v,
                                        order.getBrandCounterId(), order,
                                        adapter.getSelectedId());
                            } else if (order.getIsHwg() == 1) {//跨境购
                                businessTool.getPresenter()
                                        .loadHwgPayReset(order, v, adapter.getSelectedId());
                            } else if (order.getIsPreSaleOrder() == 0) {//非预售订单
                                businessTool.launchPayChoice(
                                        order.getDownTime(adapter.getSelectedId()),
                                        businessTool.getPayAmount(order), v,
                                        order.getPayTypeVal() + "", order.getOrderId(),
                                        order.getSecondKillId(), order.getBizType(), true);
                            } else if (order.getIsPreSaleOrder() == 1
                                    && order.getPreSaleInfo() != null) {
                                // Deposit payment uses getDownTime, as non-presale orders do. The
                                // final-payment branch below uses getTime instead.
                                if (order.getPreSaleInfo().getStage() == 1) {//预售
                                    if (order.getPreSaleInfo().getAdvanceStatus() == 1) {
                                        //支付定金
                                        businessTool.launchPayChoice(
                                                order.getDownTime(adapter.getSelectedId()),
                                                businessTool.getPayAmount(order), v,
                                                order.getPayTypeVal() + "",
                                                order.getOrderId(),
                                                order.getSecondKillId(), order.getBizType(),
                                                true);
                                    }
                                } else if (order.getPreSaleInfo().getStage() == 2) { //尾款阶段
                                    if (order.getPreSaleInfo().getFinalStatus() == 1) {
                                        //支付尾款
                                        businessTool.launchPayChoice(
                                                order.getTime(adapter.getSelectedId()),
                                                businessTool.getPayAmount(order), v,
                                                order.getPayTypeVal() + "",
                                                order.getOrderId(),
                                                order.getSecondKillId(), order.getBizType(),
                                                true);
                                    }

                                    // Final status 5 opens a buy-now page for the first item only.
                                    // The sure-order URL is built from that item's id, barcode and
                                    // count, the order id is appended, and the result is converted
                                    // to https.
                                    if (order.getPreSaleInfo().getFinalStatus() == 5
                                            && CollectionUtils.isNotEmpty(order.getItemList())) {
                                        //预售订单尾款阶段处理
                                        OrderItemBo orderItemBo =
                                                CollectionUtils.isEmpty(order.getItemList())
                                                        ? null : order.getItemList().get(0);
                                        if (orderItemBo != null) {

                                            String presaleImmediatelyBuyUrl =
                                                    BaseYJConstants.sureOrderUrl(
                                                            orderItemBo.getItemId() + "",
                                                            orderItemBo.getBarcode(),
                                                            orderItemBo.getBuyCount() + "");
                                            presaleImmediatelyBuyUrl +=
                                                    "&orderId=" + order.getOrderId();

                                            ACTLaunch.getInstance().openObletoBuyPlain(
                                                    new OrderLaunchBo().setUrl(BaseYJConstants.toHttpsUrl(presaleImmediatelyBuyUrl))
                                                    .setType(2)
                                                    .setBuyNow(true));
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // The remind button shows only for presale orders at stage 2 with final status 1
                // or 5. Its label and style switch on getIsPhoneRemind. The listener is attached
                // even when the button is gone.
                if (!"Zm".equalsIgnoreCase(order.getOrderTypeVal())) {
                    //是否显示并处理电话提醒
                    if (order.getIsPreSaleOrder() == 1
                            && order.getPreSaleInfo() != null
                            && order.getPreSaleInfo().getStage() == 2 && (
                            order.getPreSaleInfo().getFinalStatus() == 1
                                    || order.getPreSaleInfo().getFinalStatus() == 5)) {
                        CommonTools.showView(phoneRemindButton);

                        if (!order.getIsPhoneRemind()) {
                            phoneRemindButton.setText("电话提醒TA");
                            phoneRemindButton.setTextColor(Cxt.getColor(R.color.white));
                            phoneRemindButton.setBackgroundResource(
                                    R.drawable.rounded_red_solid_80);
                        } else {
                            phoneRemindButton.setText("已提醒");
                            phoneRemindButton.setTextColor(
                                    Cxt.getColor(R.color.text_AAAAAA));
                            phoneRemindButton.setBackgroundResource(
                                    R.drawable.circle_black_border_white_fill02);
                        }
                    } else {
                        phoneRemindButton.setVisibility(View.GONE);
                    }

                    phoneRemindButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // An order already reminded only shows a toast. Otherwise
                            // showPhoneRemind gets the buyer phone, the order id and the
                            // zero-based position.
                            if (order.getIsPhoneRemind()) {//已提醒
                                CommonTools.showToastNowFromResource(activity,
                                        R.string.yj_order_call_phone);
                            } else {
                                //电话提醒
                                businessTool.showPhoneRemind(v, order.getBuyerPhone(),
                                        order.getOrderId(), position);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 更改订单按钮
     */
    public final void bindChangeOrderButton() {
        // The hint image is hidden before anything else, so it shows only if the checks below pass
        // on this bind.
        CommonTools.hideView(earnestTipImage);
        // Shown only when getIsUpdateOrder is 1 and the presale info exists with final status 1.
        if (order.getIsUpdateOrder() == 1
                && order.getPreSaleInfo() != null
                && order.getPreSaleInfo().getFinalStatus() == 1) {
            CommonTools.showView(changeOrderButton);
            changeOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    YJReportTrack.trackOrderOperation(order.getOrderId(), "btn_修改订单", 
                            businessTool.getPayAmount(order));

                    // The earnest cancel uses the first item's id, barcode and count. With no
                    // items the tap only sends the tracking event.
                    OrderItemBo orderItemBo =
                            CollectionUtils.isEmpty(order.getItemList()) ? null
                                    : order.getItemList().get(0);
                    if (orderItemBo != null) {
                        businessTool.getPresenter()
                                .cancelEarnest(order.getOrderId(),
                                        orderItemBo.getItemId() + "",
                                        orderItemBo.getBarcode(),
                                        orderItemBo.getBuyCount() + "");
                    }
                }
            });

            // The hint needs the saved preference still true, operations not hidden, and
            // earnestHintPending still true. Clearing earnestHintPending limits it to one showing
            // per instance. A tap on the image hides it and saves false, so later binds read false
            // from the preference and skip it.
            boolean showEarnestHint = YJPersonalizedPreference.getInstance().getEarnestStatus();
            if (!hideOperation && showEarnestHint && earnestHintPending
                    && order.getIsUpdateOrder() == 1
                    && order.getPreSaleInfo() != null
                    && order.getPreSaleInfo().getFinalStatus() == 1) {
                CommonTools.showView(earnestTipImage);
                earnestHintPending = false;
                earnestTipImage.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        YJPersonalizedPreference.getInstance().saveEarnestStatus(false);
                    }
                });
            }
        } else {
            CommonTools.hideView(changeOrderButton);
        }
    }

    /**
     * A null overflow list means no popup. Only TextView children become entries, each with its
     * view id and current text. Picking an entry calls performClick on the view with that id in
     * this row, so the same handler, tracking included, runs as a direct tap. An id of 0 is
     * ignored.
     */
    public final void showOverflowMenu(View view) {
        List<View> overflowedViews = moreLayout.getOverflowedViews();
        if (overflowedViews == null) {
            return;
        }

        List<ListContentPopWindow.PopListItem> popListItemList = new ArrayList<>(overflowedViews.size());
        for (View overflowView : overflowedViews) {
            if (overflowView instanceof TextView) {
                ListContentPopWindow.PopListItem popListItem = new ListContentPopWindow.PopListItem(overflowView.getId(),
                        ((TextView) overflowView).getText().toString());
                popListItemList.add(popListItem);
            }
        }

        ListContentPopWindow popListWindow = new ListContentPopWindow(activity);
        popListWindow.setItems(popListItemList);
        popListWindow.setOnItemClickListener(new ListContentPopWindow.OnItemClickListener() {
            @Override
            public void onPopItemClick(View anchor, int position, int id) {
                if (id != 0) {
                    viewHolder.getView(id).performClick();
                }
            }
        });
        popListWindow.setWidth(CommonTools.dpToPxWithContext(activity, 100));

        // The popup opens above the anchor when this row's adapter position is before the last
        // completely visible item. For example, row 3 with row 5 fully visible gives true. The
        // layout manager is cast to LinearLayoutManager, and if it is null no popup is shown.
        int adapterPosition = viewHolder.getAdapterPosition();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            boolean showAbove = adapterPosition < layoutManager.findLastCompletelyVisibleItemPosition();
            popListWindow.showAnchored(view, 0, showAbove);
        }
    }

    /**
     * Returns the current tab title from OrderListActivity, and an empty string for any other
     * host.
     */
    public final String getListPageName() {
        String title = "";
        if (activity instanceof OrderListActivity) {
            title = ((OrderListActivity) activity).getCurrentTabTitle();
        }

        return title;
    }
}
