/*
 * Fills the status header of an order detail screen from an OrderDetailInfo. The constructor looks
 * up every view once. bindOrderDetail then stores the order and server time in fields and shows
 * either the mobile-card number panel or the status panel with its text, icon, pay button,
 * countdown and hint. updateServiceTime later re-runs refreshCountdownText using the orderBo and
 * serviceTime left by the last bind, so a bind must come first. Several steps write the same
 * statusContent line, and the last writer wins.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

public class OrderStatusHeadView {
    public ConstraintLayout statusLayout;
    public ImageView statusIcon;
    /**
     * Server time that refreshCountdownText passes to getDetailShowTimeV2; it is 0 until a bind or
     * update sets it.
     */
    public long serviceTime = 0;
    public TextView statusText;
    public TextView statusContent;
    public TextView payText;
    public Activity activity;
    public OrderBo orderBo;
    public TextView returnMoneyText;
    public TextView statusHintText;
    public View rootView;
    public RelativeLayout shareLayout;
    public TextView shareText;
    public OrderDetailInfo orderDetail;
    public RelativeLayout statusRelativeLayout;
    public ConstraintLayout wanKaLayout;
    public TextView selectCardText;
    public TextView yunkaStatusNameHint;

    /**
     * findViewById results are kept in public fields, so the root view must contain every one of
     * these ids or that field stays null.
     */
    public OrderStatusHeadView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        statusRelativeLayout = rootView.findViewById(R.id.orStatusRl);
        statusLayout = rootView.findViewById(R.id.order_status_layout);
        statusIcon = rootView.findViewById(R.id.od_status_iv);
        statusText = rootView.findViewById(R.id.order_status_tv);
        statusContent = rootView.findViewById(R.id.order_status_content);
        statusHintText = rootView.findViewById(R.id.order_status_hint_tv);
        payText = rootView.findViewById(R.id.order_pay_tv);
        shareLayout = rootView.findViewById(R.id.make_share_layout);
        returnMoneyText = rootView.findViewById(R.id.return_money_tv);
        shareText = rootView.findViewById(R.id.order_share_tv);
        wanKaLayout = rootView.findViewById(R.id.wan_ka_layout);
        selectCardText = rootView.findViewById(R.id.select_card_tv);
        yunkaStatusNameHint = rootView.findViewById(R.id.yunka_status_name_hint);
    }

    /**
     * orderDetail is stored even when null, but then orderBo and serviceTime keep their previous
     * values. A null orderBo leaves every view untouched. serviceTime is set before the switch
     * because refreshCountdownText reads it.
     */
    public void bindOrderDetail(OrderDetailInfo orderDetail) {
        this.orderDetail = orderDetail;
        if (orderDetail == null) {
            return;
        }
        orderBo = orderDetail.getOrderBo();
        serviceTime = orderDetail.getServiceTime();

        if (orderBo == null) {
            return;
        }

        // The mobile-card panel replaces the status panel entirely. The listener captures the URL
        // read at bind time and does nothing if it is empty.
        if (orderBo.canSelectMobileCardNumber()) {
            statusLayout.setVisibility(View.GONE);
            wanKaLayout.setVisibility(View.VISIBLE);
            yunkaStatusNameHint.setText(orderBo.getMobileCardTip());
            String mobileCardUrl = orderBo.getMobileCardUrl();
            selectCardText.setOnClickListener(v -> {
                if (StringUtils.isNotEmptyObject(mobileCardUrl)) {
                    YJReportTrack.trackOperation("btn_立即选号", null);
                    ACTLaunch.getInstance().openWebUrl(mobileCardUrl);
                }
            });
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            wanKaLayout.setVisibility(View.GONE);

            // statusContent is written in this sequence: tour title, random-free text, the unpaid
            // countdown, then risk or delay text after the switch. Each later write replaces the
            // one before it.
            statusText.setText(orderBo.getOrderStatusVal());
            // Tour text applies only to statuses 2, 3 and 9 with a non-empty title, and the go
            // button only to status 2. Its listener reads the orderBo field and tour URL when
            // clicked, not at bind time.
            if (orderBo.getIsTour() == 1 && (orderBo.getOrderStatus() == 2
                    || orderBo.getOrderStatus() == 3 || orderBo.getOrderStatus() == 9)) {
                if (StringUtils.isNotEmptyObject(orderBo.getTourTitle())) {
                    statusContent.setText(orderBo.getTourTitle());
                    payText.setText(R.string.yj_order_detail_tour_status_right_go);
                    if (orderBo.getOrderStatus() == 2) {
                        payText.setVisibility(View.VISIBLE);
                        payText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isNullOrEmpty(orderBo.getTourUrl())) {
                                    if (orderBo.getOrderStatus() == 2) {
                                        ACTLaunch.getInstance().openWebUrl(orderBo.getTourUrl());
                                    }
                                }
                            }
                        });
                    } else {
                        payText.setVisibility(View.GONE);
                    }


                    statusContent.setVisibility(View.VISIBLE);
                } else {
                    payText.setVisibility(View.GONE);
                    statusContent.setVisibility(View.GONE);
                }
            } else {
                payText.setVisibility(View.GONE);
                statusContent.setVisibility(View.GONE);
            }

            // Random-free text replaces any tour title and forces the line visible.
            if (orderBo.getIsRandomFree() == 1) {
                statusContent.setText(R.string.yj_order_detail_head_randomfree_str);
                statusContent.setVisibility(View.VISIBLE);
            }

            switch (orderBo.getOrderStatus()) {
                case 1:
                    //订单状态 1.待付款 2.待发货 3.已发货 4.已完成 5已退货 6.仅退款 7.已取消 8.待审核 9.部分发货
                    statusIcon.setBackgroundResource(R.drawable.od_payment_ic);
                    // Only orders with getAppCont() 1 get the pay button and countdown. Otherwise
                    // payText stays GONE from above, because the tour branch never covers status
                    // 1. A pre-sale order at stage 2 with final status 0 hides the button. The
                    // click does nothing unless the host activity is an OrderDetailActivity.
                    if (orderBo.getAppCont() == 1) {
                        if (orderBo.getIsPreSaleOrder() == 1) {
                            if (orderBo.getPreSaleInfo().getStage() == 2 && orderBo.getPreSaleInfo().getFinalStatus() == 0) {
                                payText.setVisibility(View.GONE);
                            } else {
                                payText.setVisibility(View.VISIBLE);
                                payText.setText(R.string.yj_order_detail_pay_status_right_go);
                                payText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (activity instanceof OrderDetailActivity) {
                                            ((OrderDetailActivity) activity).goToPay();
                                        }
                                    }
                                });
                            }
                        } else {
                            payText.setVisibility(View.VISIBLE);
                            payText.setText(R.string.yj_order_detail_pay_status_right_go);
                            payText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (activity instanceof OrderDetailActivity) {
                                        ((OrderDetailActivity) activity).goToPay();
                                    }
                                }
                            });
                        }
                        refreshCountdownText();
                    }

                    break;
                case 2:
                    statusIcon.setBackgroundResource(R.drawable.od_wait_shipped_ic);
                    showOrderOverTime(orderBo);
                    break;
                case 3:
                case 9:
                    if (orderBo.getOrderStatus() == 3) {
                        showOrderOverTime(orderBo);
                    }

                    statusIcon.setBackgroundResource(R.drawable.od_shipped_ic);
                    break;
                case 4:
                    statusIcon.setBackgroundResource(R.drawable.od_completed_ic);
                    break;
                case 5:
                    statusIcon.setBackgroundResource(R.drawable.od_refund_returnic);
                    break;
                case 6:
                    statusIcon.setBackgroundResource(R.drawable.od_refund_returnic);
                    break;
                case 7:
                    statusIcon.setBackgroundResource(R.drawable.od_cancelled_ic);
                    break;
                case 8:
                    statusIcon.setImageResource(R.drawable.od_payment_ic);
                    break;
                default:
                    break;
            }
        }

        // Runs for both panels. Risk text takes precedence over delay text, and either one
        // replaces whatever the switch put in statusContent.
        if (StringUtils.isNotEmptyObject(orderBo.getRiskStatusDesc())) {
            statusContent.setVisibility(View.VISIBLE);
            statusContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            statusContent.setText(orderBo.getRiskStatusDesc());
        } else if (EmptyUtils.isNotEmpty(orderBo.getOrderDelayExpMsg())) {
            // The header is set to wrap content, and the line allows five lines with 12dp right
            // padding, so a long delay message can make the header grow.
            RelativeLayout.LayoutParams llContentHeadClParams = (RelativeLayout.LayoutParams) statusRelativeLayout.getLayoutParams();
            llContentHeadClParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            statusContent.setVisibility(View.VISIBLE);
            statusContent.setPadding(0, 0, CommonTools.dpToPx(12), 0);
            statusContent.setMaxLines(5);
            statusContent.setText(orderBo.getOrderDelayExpMsg());
        }

    }

    /**
     * Called with fresh server time. A non-positive time, or no bound order, hides the content
     * line whatever the order status is, unless the order carries risk or delay text.
     */
    public void updateServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
        // Risk or delay text must not be overwritten by the countdown, so the update stops before
        // touching statusContent.
        if (orderBo != null && (StringUtils.isNotEmptyObject(orderBo.getRiskStatusDesc()) || EmptyUtils.isNotEmpty(orderBo.getOrderDelayExpMsg()))) {
            return;
        }
        if (orderBo != null && serviceTime > 0) {

            // These are the same conditions under which bindOrderDetail runs the countdown: status
            // panel shown, status 1 and getAppCont() 1.
            if (!orderBo.canSelectMobileCardNumber()) {
                if (orderBo.getOrderStatus() == 1 && orderBo.getAppCont() == 1) {
                    refreshCountdownText();
                }
            }
        } else {
            statusContent.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-null orderBo, and a non-null getPreSaleInfo() for pre-sale orders;
     * non-pre-sale orders short-circuit both tests before reaching it. The two tests are
     * independent, so a pre-sale order can pass both, and the second text is written last.
     */
    public final void refreshCountdownText() {
        //非预售订单和预售的定金订单
        String currentStr = "";
        // This branch formats the order's own time text against serviceTime. An empty result hides
        // and clears the line.
        if (orderBo.getIsPreSaleOrder() == 0 || (orderBo.getPreSaleInfo().getStage() == 1 && orderBo.getPreSaleInfo().getAdvanceStatus() == 1) || orderBo.getPreSaleInfo().getAdvanceStatus() == 3) {
            currentStr = orderBo.getDetailShowTimeV2(serviceTime);
            if (StringUtils.isNotEmptyObject(currentStr)) {
                statusContent.setText(currentStr);
                statusContent.setVisibility(View.VISIBLE);
            } else {
                statusContent.setVisibility(View.GONE);
                statusContent.setText("");
            }
        }
        if (orderBo.getIsPreSaleOrder() == 1 && orderBo.getPreSaleInfo().getStage() == 2 && (orderBo.getPreSaleInfo().getFinalStatus() == 1 || orderBo.getPreSaleInfo().getFinalStatus() == 3 || orderBo.getPreSaleInfo().getFinalStatus() == 5)) {
            //定金已支付，进入尾款支付阶段

            if (orderBo.getPreSaleInfo().getCurrentTime() > 0 && orderBo.getPreSaleInfo().getFinalMoneyPayEndTime() > 0 && orderBo.getPreSaleInfo().getFinalMoneyPayStartTime() < orderBo.getPreSaleInfo().getCurrentTime() && orderBo.getPreSaleInfo().getFinalMoneyPayEndTime() > orderBo.getPreSaleInfo().getCurrentTime()) {

                // A null result, or a part count other than 3 or 4, returns and leaves the
                // previous text in place.
                String[] arr = DateUtils.getRemainingTimeParts(orderBo.getPreSaleInfo().getCurrentTime(), orderBo.getPreSaleInfo().getFinalMoneyPayEndTime());

                if (arr == null) return;
                String day = "";
                String hour = "";
                String min = "";
                String sec = "";
                if (arr.length == 3) {
                    //时分秒
                    hour = arr[0];
                    min = arr[1];
                    sec = arr[2];
                } else if (arr.length == 4) {
                    //天时分秒
                    day = arr[0];
                    hour = arr[1];
                    min = arr[2];
                    sec = arr[3];
                } else {
                    return;
                }

                // Each part is followed by its unit suffix. For example, parts
                // {"1","02","03","04"} give 剩1天02时03分04秒, and {"02","03","04"} give 剩02时03分04秒.
                StringBuilder currentTimeShow = new StringBuilder("剩");
                if (arr.length == 3) {
                    //时分秒
                    currentTimeShow.append(hour);
                    currentTimeShow.append("时");
                    currentTimeShow.append(min);
                    currentTimeShow.append("分");
                    currentTimeShow.append(sec);
                    currentTimeShow.append("秒");
                }

                if (arr.length == 4) {
                    //天时分秒
                    currentTimeShow.append(day);
                    currentTimeShow.append("天");
                    currentTimeShow.append(hour);
                    currentTimeShow.append("时");
                    currentTimeShow.append(min);
                    currentTimeShow.append("分");
                    currentTimeShow.append(sec);
                    currentTimeShow.append("秒");
                }


                statusContent.setText(currentTimeShow.toString());
                statusContent.setVisibility(View.VISIBLE);
            } else {
                statusContent.setVisibility(View.GONE);
                statusContent.setText("");
            }
        }

    }

    /**
     * Uses the order passed in rather than the field. With no over-time text the hint becomes
     * INVISIBLE rather than GONE, so it keeps its space. With text it is single-line, ellipsized
     * at the end, and padded 10dp left and 3dp top.
     */
    public final void showOrderOverTime(OrderBo orderBo) {
        if (StringUtils.isNotEmptyObject(orderBo.getOrderOverTime())) {
            statusHintText.setVisibility(View.VISIBLE);
            statusHintText.setPadding(PhoneUtils.dpToPx(activity, 10.0F), PhoneUtils.dpToPx(activity, 3.0F), 0, 0);
            statusHintText.setSingleLine(true);
            statusHintText.setEllipsize(TextUtils.TruncateAt.END);
            if (StringUtils.isNotEmptyObject(orderBo.getOrderOverTime())) {
                statusHintText.setText(orderBo.getOrderOverTime());
            }
        } else {
            statusHintText.setVisibility(View.INVISIBLE);
            statusHintText.setText("");
        }
    }
}
