/*
 * Renders the single order-information card of an order detail screen inside a vlayout
 * DelegateAdapter: a price breakdown, the order number and times, payment details and a set of
 * order actions. The adapter holds one OrderDetailInfo and the OrderBo taken from it, reports one
 * item while that OrderBo exists, and lays it out with a SingleLayoutHelper. On each bind,
 * onBindViewHolder first looks up every view into fields, then calls bindPriceInfo,
 * bindOrderBasicInfo and bindOrderActions, which all read those fields, so the lookups must come
 * first. The static OrderDetailActivity.eyeChecked flag is read at bind time to mask amounts and
 * hide flagged rows. Snapshot availability is fetched once and cached in snapshotAllowed, while
 * setWorkOrderInfo and setOrderDetailInfo each request a full rebind.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.YJMoneyView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.compensate.CompensateListActivity;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.listner.CopyTextClickListener;
import com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.dialog.LimitedBuyingDetailPopupWindow;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.OrderItemExtRo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Only one item is ever shown, so every view reference below is a plain field that each bind
 * overwrites, not state kept per holder.
 */
public class OrderInfoAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    private Activity activity;
    /**
     * Set only when orderDetailInfo carries a non-null OrderBo; getItemCount and every bind helper
     * key off it, so it stays null until such data arrives.
     */
    private OrderBo orderBo;
    /**
     * The view fields from here down are null until onBindViewHolder assigns them, and the bind
     * helpers use them without checks, so they are only valid during or after a bind.
     */
    private LinearLayout payInfoLayout;
    private LinearLayout detailItemLayout01;
    private LinearLayout detailItemLayout02;
    private OrderDetailInfo orderDetailInfo;

    private LinearLayout payMoneyLy;//实付具体的之后ly
    private ImageView moneyExpandIv;//展开支付明细
    private TextView totalMoneyTv;//商品金额
    private RelativeLayout saleMoneyRl;
    private TextView saleNameTv;//促销金额文字
    private TextView saleMoneyTv;//促销金额

    private RelativeLayout freightMoneyRl;
    private TextView freightMoneyTv;//运费
    private RelativeLayout taxesMoneyRl;
    private TextView taxesMoneyTv; //税

    private View limitedBuyingCl;
    private TextView limitedBuyingDiscountTv;
    private ImageView arrowIv;

    private RelativeLayout minusMoneyRl;
    private TextView minusNameTv;//减免文字
    private TextView minusMoneyTv;//减免
    private RelativeLayout afterSaleMoneyRl;//售后优惠
    private TextView afterSaleMoneyTv;
    private RelativeLayout couponMoneyRl;//券
    private TextView couponMoneyTv;


    private RelativeLayout selfBuyMoneyRl;
    private TextView selfBuyMoneyTv;
    private RelativeLayout heizMoneyRl;
    private TextView heizMoneyTv;
    private RelativeLayout moreBuyMoreCutMoneyRl;
    private TextView moreBuyMoreCutMoneyTv;

    private RelativeLayout yunbiMoneyRl;
    private TextView yunbiMoneyTv;//云币
    private RelativeLayout balanceMoneyRl;
    private TextView balanceMoneyTv;//余额
    private RelativeLayout integralMoneyRl;
    private TextView integralMoneyTv;//积分


    private TextView payMoneyTv;
    private LinearLayout payMoneyMoreLy;

    private RelativeLayout protectPriceRl;
    private RelativeLayout protectPriceRlCopy;

    private LinearLayout originLy;
    private TextView originDetailTv;


    private TextView idTv;
    private TextView idCopyTv;
    private TextView createTimeTv;
    private LinearLayout newItemLayout;//订单信息
    private TextView advTimeTv;
    private TextView advPayTypeTv;
    private TextView finalTimeTv;
    private TextView finalPayTypeTv;
    private TextView payTimeTv;
    private TextView payTypeTv;
    private TextView originTv;

    /**
     * Applied to most of the money text views on every bind and handed to the limited-buying popup
     * when it opens.
     */
    private Typeface typeface;
    /**
     * Tracks whether the payment detail block payMoneyLy is open; it starts true and only the
     * expand icon's click handler reads or flips it.
     */
    private boolean expanded = true;

    /**
     * Passed in separately from orderBo.getOrderId(); it builds the snapshot URL, keys the
     * snapshot availability check and tags the work-order report event.
     */
    private String orderNumber;
    /**
     * The work-order row appears only when this and workOrderUrl are both non-empty.
     */
    private String workOrderTitle;
    private String workOrderUrl;
    private View snapshotView;
    /**
     * Three states: null means availability has not been answered, so bindOrderBasicInfo asks
     * OrderHelper; once the callback stores true or false, later binds reuse that answer without
     * asking again.
     */
    private Boolean snapshotAllowed = null;

    /**
     * A null orderDetailInfo, or one without an OrderBo, leaves orderBo null, so getItemCount
     * reports 0 and nothing is bound until setOrderDetailInfo supplies data.
     */
    public OrderInfoAdapter(@NonNull Activity activity, OrderDetailInfo orderDetailInfo, Typeface typeface,
                            String orderNumber) {
        this.activity = activity;
        this.orderDetailInfo = orderDetailInfo;
        this.typeface = typeface;
        this.orderNumber = orderNumber;
        if (orderDetailInfo != null && orderDetailInfo.getOrderBo() != null) {
            this.orderBo = orderDetailInfo.getOrderBo();
        }
    }

    /**
     * Either shows the snapshot entry and wires it to open the web page built from orderNumber, or
     * hides it. It works on whatever snapshotView holds at call time, which matters because it
     * also runs from the asynchronous availability callback.
     */
    private void setSnapshotVisible(boolean allowed) {
        if (allowed) {
            CommonTools.showView(this.snapshotView);
            CommonTools.setClickListener(this.snapshotView, new Consumer() {
                @Override
                public void accept(Object o) {
                    String url = Constants.buildOrderSnapshotUrl(orderNumber);
                    ACTLaunch.getInstance().openWebUrl(url);
                }
            });
        } else {
            CommonTools.hideView(this.snapshotView);
        }
    }

    /**
     * The new info is stored even when null, but orderBo is replaced and a rebind requested only
     * when the info carries an OrderBo; otherwise the previous orderBo and what it displays
     * remain.
     */
    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;

        if (this.orderDetailInfo != null && this.orderDetailInfo.getOrderBo() != null) {
            this.orderBo = this.orderDetailInfo.getOrderBo();
            notifyDataSetChanged();
        }
    }

    /**
     * Fills the order number, creation time, extension lines, order source and the payment time
     * and type. Nothing happens unless both orderDetailInfo and orderBo are set.
     */
    private void bindOrderBasicInfo(){
        if (orderDetailInfo == null || orderBo == null) {
            return;
        }

        // On the first bind, asks whether snapshots are open for this order; the callback caches
        // the answer and shows or hides the entry. Until the answer arrives snapshotAllowed stays
        // null, so a bind in the meantime asks again.
        if (snapshotAllowed == null) {
            OrderHelper.checkOrderSnapshotOpen(orderNumber, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    snapshotAllowed = result;
                    setSnapshotVisible(result);
                }
            });
        } else {
            setSnapshotVisible(snapshotAllowed);
        }

        idTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_show_order_no, orderBo.getOrderId()+""));
        // The copy action copies the raw order id, while idTv shows the same id inside a formatted
        // resource string.
        idCopyTv.setOnClickListener(new CopyTextClickListener(orderBo.getOrderId()));
        createTimeTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_show_OrderTime, DateUtils.formatDateTimeSecond(orderBo.getOrderTime())));

        //订单信息
        newItemLayout.removeAllViews();
        // The extension rows are cleared and rebuilt on every bind so that repeated binds do not
        // stack duplicates.
        newItemLayout.setVisibility(View.GONE);
        for (int i = 0; i < orderBo.getOrderExtInfoList().size(); i++) {
            OrderItemExtRo orderItemExtRo = orderBo.getOrderExtInfoList().get(i);
            if (i == 0)  //加此判断主要是为了防止订单没有此信息，而显示一片空白
                newItemLayout.setVisibility(View.VISIBLE);
            // Inflated with a null parent, so the row root's layout attributes are not applied by
            // inflation. Each row's text is title and content joined with no separator, so any
            // separator has to come from the data.
            View view = LayoutInflater.from(activity).inflate(R.layout.yj_order_detail_info_layout_child_item2, null);
            TextView childKeyTv = view.findViewById(R.id.od_order_tv);
            childKeyTv.setText(orderItemExtRo.title + orderItemExtRo.content);
            newItemLayout.addView(view);
        }

        //订单来源
        if (!StringUtils.isNullOrEmpty(orderDetailInfo.getOrderSource())) {
            // The source row appears only when orderSource is non-empty; its text then depends on
            // whether the order carries a reissue order id.
            originTv.setVisibility(View.VISIBLE);
            // For a reissue, the line is built from three spans at size 12: a grey label, the
            // reissue order id underlined in blue, and a grey suffix; tapping it opens that
            // reissue order. Without a reissue id, the formatted source string is used instead.
            if(StringUtils.isNotEmptyObject(orderBo.getReissueOrderId())){
                SpannableStringBuilder spannableStringBuilder = new SpanUtils().append("订单来源：").setFontSize(12,true)
                        .setForegroundColor(Color.parseColor("#666666"))
                        .append(orderBo.getReissueOrderId()).setFontSize(12,true).setUnderline().setForegroundColor(Color.parseColor("#466c9f"))
                        .append(" 修改地址补发").setFontSize(12,true).setForegroundColor(Color.parseColor("#666666"))
                        .create();
                originTv.setText(spannableStringBuilder);

                originTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openOrderByAuth(orderBo.getReissueOrderId());
                    }
                });
            } else {
                originTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_show_order_source, orderDetailInfo.getOrderSource()));
            }
        } else {
            originTv.setVisibility(View.GONE);
        }

        // Payment time and type are hidden for pre-sale orders, whose deposit and balance times
        // come from bindPriceInfo instead, and for orderStatus 1 or 7.
        if (orderBo.getIsPreSaleOrder() == 1 || orderBo.getOrderStatus() == 1 || orderBo.getOrderStatus() == 7) {
            CommonTools.hideView(this.payTimeTv);
            CommonTools.hideView(this.payTypeTv);
        } else {
            payTimeTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_show_paytime, DateUtils.formatDateTimeSecond(orderBo.getPayTime())));
            // The label supplied with the order is used when present; only when it is empty is a
            // fixed label chosen for payType 1, 2 or 3. Any other payType leaves the empty or null
            // value as it is, and that value goes to the formatter unchanged.
            String payType = orderBo.getPayTypeValue();
            if (StringUtils.isNullOrEmpty(payType)) {
                if (orderBo.getPayType() == 1) {
                    payType = "微信支付";
                } else if (orderBo.getPayType() == 2) {
                    payType = "支付宝支付";
                } else if (orderBo.getPayType() == 3) {
                    payType = "京东支付";
                }
            }
            payTypeTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_show_paytype, payType));

            CommonTools.showView(this.payTimeTv);
            CommonTools.showView(this.payTypeTv);
        }
    }

    /**
     * Stores the work-order entry and rebinds.
     */
    public void setWorkOrderInfo(String workOrderTitle, String workOrderUrl) {
        this.workOrderTitle = workOrderTitle;
        this.workOrderUrl = workOrderUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (orderBo != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindPriceInfo() {
        if (orderBo == null) {
            return;
        }

        if (orderBo.getIsPreSaleOrder() == 1 && orderBo.getPreSaleInfo() != null) {
            // Stage 1 shows only the deposit time and pay type, and only when advanceStatus is 2
            // or 4; otherwise all four payment lines are hidden. Stage 1 does not touch the
            // deduction rows, which keep whatever visibility they already had.
            if (orderBo.getPreSaleInfo().getStage() == 1) {
                if (orderBo.getPreSaleInfo().getAdvanceStatus() == 2 || orderBo.getPreSaleInfo().getAdvanceStatus() == 4) {
                    CommonTools.showView(this.advTimeTv);
                    CommonTools.showView(this.advPayTypeTv);
                    CommonTools.hideView(this.finalTimeTv);
                    CommonTools.hideView(this.finalPayTypeTv);

                    advTimeTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_showdj_paytime, DateUtils.formatDateTimeSecond(orderBo.getPreSaleInfo().getPayAdvanceMoneyTime())));
                    // The pay-type line joins a fixed label to the value, unlike the time line
                    // above it, which goes through a string resource.
                    advPayTypeTv.setText("付款类型： " + orderBo.getPreSaleInfo().getAdvanceMoneyPayTypeVal());

                } else {
                    CommonTools.hideView(this.advTimeTv);
                    CommonTools.hideView(this.advPayTypeTv);
                    CommonTools.hideView(this.finalTimeTv);
                    CommonTools.hideView(this.finalPayTypeTv);
                }
            }
            // Stage 2 always shows the deposit lines and adds the balance-payment lines when
            // finalStatus is 2 or 4.
            if (orderBo.getPreSaleInfo().getStage() == 2) {
                if (orderBo.getPreSaleInfo().getFinalStatus() == 2 || orderBo.getPreSaleInfo().getFinalStatus() == 4) {
                    CommonTools.showView(this.advTimeTv);
                    CommonTools.showView(this.advPayTypeTv);
                    CommonTools.showView(this.finalTimeTv);
                    CommonTools.showView(this.finalPayTypeTv);

                    advTimeTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_showdj_paytime, DateUtils.formatDateTimeSecond(orderBo.getPreSaleInfo().getPayAdvanceMoneyTime())));
                    advPayTypeTv.setText("付款类型： " + orderBo.getPreSaleInfo().getAdvanceMoneyPayTypeVal());
                    finalTimeTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_showwk_paytime, DateUtils.formatDateTimeSecond(orderBo.getPreSaleInfo().getPayFinalMoneyTime())));
                    finalPayTypeTv.setText("付款类型： " + orderBo.getPreSaleInfo().getFinalMoneyPayTypeVal());
                } else {
                    CommonTools.showView(this.advTimeTv);
                    CommonTools.showView(this.advPayTypeTv);
                    CommonTools.hideView(this.finalTimeTv);
                    CommonTools.hideView(this.finalPayTypeTv);

                    advTimeTv.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_showdj_paytime, DateUtils.formatDateTimeSecond(orderBo.getPreSaleInfo().getPayAdvanceMoneyTime())));
                    advPayTypeTv.setText("付款类型： " + orderBo.getPreSaleInfo().getAdvanceMoneyPayTypeVal());
                }

                // This and the later stage check both set the reduction row, but the
                // exchange/discount block near the end of the method always sets it again, so that
                // block decides its final visibility.
                if (minusMoneyRl.getVisibility() != View.VISIBLE) {
                    minusMoneyRl.setVisibility(View.VISIBLE);
                }
                // Each deduction row below follows one pattern: when the amount is positive it is
                // shown as a minus sign, the deal_yuan string and the amount, otherwise it is
                // hidden. Balance, points, black-diamond, multi-buy and after-sale amounts are
                // formatted to two decimals.
                if(orderBo.getBalanceMoney() > 0){
                    balanceMoneyRl.setVisibility(View.VISIBLE);
                    balanceMoneyTv.setText("-" + activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getBalanceMoney()));
                }else{
                    balanceMoneyRl.setVisibility(View.GONE);
                }
                if(orderBo.getIntegralValue() > 0){
                    integralMoneyRl.setVisibility(View.VISIBLE);
                    integralMoneyTv.setText("-" + activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getIntegralValue()));
                }else{
                    integralMoneyRl.setVisibility(View.GONE);
                }
                // The coin deduction arrives as a string, so only an empty value or the exact text
                // "0" hides it; "0.00", for example, does not equal "0" and is shown as a row.
                String couponPay = orderBo.getCouponPay();//云币抵扣
                if(TextUtils.isEmpty(couponPay) || "0".equalsIgnoreCase(couponPay)){
                    yunbiMoneyRl.setVisibility(View.GONE);
                }else{
                    yunbiMoneyRl.setVisibility(View.VISIBLE);
                    yunbiMoneyTv.setText("-" + activity.getResources().getString(R.string.deal_yuan) + couponPay);
                }
                // Voucher and self-purchase amounts are appended by plain string conversion rather
                // than formatWithScale, so they show whatever digits that conversion gives.
                if(orderBo.getNewVoucherValue()>0){
                    couponMoneyRl.setVisibility(View.VISIBLE);
                    couponMoneyTv.setText("-"+activity.getResources().getString(R.string.deal_yuan) + orderBo.getNewVoucherValue());
                }else{
                    couponMoneyRl.setVisibility(View.GONE);
                }
                // The self-purchase row is also hidden whenever OrderDetailActivity.eyeChecked is
                // set, whatever the amount.
                if(orderBo.getTotalSelfPurchaseDiscount()>0 && !OrderDetailActivity.eyeChecked){
                    selfBuyMoneyRl.setVisibility(View.VISIBLE);
                    selfBuyMoneyTv.setText("-"+activity.getResources().getString(R.string.deal_yuan) + orderBo.getTotalSelfPurchaseDiscount());
                }else{
                    selfBuyMoneyRl.setVisibility(View.GONE);
                }
                if(orderBo.getBlackDiamondDiscountAmount()>0){
                    heizMoneyRl.setVisibility(View.VISIBLE);
                    heizMoneyTv.setText("-"+activity.getResources().getString(R.string.deal_yuan)+CommonTools.formatWithScale(2,orderBo.getBlackDiamondDiscountAmount()));
                }else{
                    heizMoneyRl.setVisibility(View.GONE);
                }
                if(orderBo.getTotalMultiFoldPrice()>0){
                    moreBuyMoreCutMoneyRl.setVisibility(View.VISIBLE);
                    moreBuyMoreCutMoneyTv.setText("-" + activity.getResources().getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getTotalMultiFoldPrice()));
                }else{
                    moreBuyMoreCutMoneyRl.setVisibility(View.GONE);
                }
                if(orderBo.getAfterSaleDiscountPrice() > 0) {
                    afterSaleMoneyRl.setVisibility(View.VISIBLE);
                    afterSaleMoneyTv.setText("-" + activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getAfterSaleDiscountPrice()));
                }else{
                    afterSaleMoneyRl.setVisibility(View.GONE);
                }
            }
            // Only stage 2 with finalStatus 2 leaves the reduction row visible here; finalStatus 4
            // or stage 1 hides it, pending the final decision further down.
            if (orderBo.getPreSaleInfo().getStage() == 2 && orderBo.getPreSaleInfo().getFinalStatus() == 2) {
                if (minusMoneyRl.getVisibility() != View.VISIBLE) {
                    minusMoneyRl.setVisibility(View.VISIBLE);
                }
            } else {
                if (minusMoneyRl.getVisibility() != View.GONE) {
                    minusMoneyRl.setVisibility(View.GONE);
                }
            }

        } else {
            // Non-pre-sale orders, and pre-sale orders without preSaleInfo, come here. The
            // limited-buying row appears when its discount is positive; the arrow and the
            // tap-to-open popup are offered only when the item list has more than one entry, so
            // two items give an arrow and a popup, while one item gives a plain row.
            if (orderBo.activityZszDiscountAmount > 0) {
                CommonTools.showView(limitedBuyingCl);
                limitedBuyingDiscountTv.setText("-"+activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2, orderBo.activityZszDiscountAmount));

                List itemList = orderBo.activityZszItemList;
                if(itemList != null && itemList.size() > 1){
                    CommonTools.setClickListener(limitedBuyingCl, new Consumer() {
                        @Override
                        public void accept(Object o) throws Throwable {
                            // A new popup is built on each tap from the captured list and anchored
                            // to the discount text.
                            LimitedBuyingDetailPopupWindow window = new LimitedBuyingDetailPopupWindow(activity, typeface);
                            window.setItemList(itemList);
                            window.show(limitedBuyingDiscountTv);
                        }
                    });
                    CommonTools.showView(arrowIv);
                }else {
                    CommonTools.hideView(arrowIv);
                }
            } else {
                CommonTools.hideView(limitedBuyingCl);
            }

            // Made visible here for every order in this branch; the reduction block near the end
            // still decides its final state.
            if (minusMoneyRl.getVisibility() != View.VISIBLE) {
                minusMoneyRl.setVisibility(View.VISIBLE);
            }

            // Same deduction rules as the stage-2 pre-sale branch, but here they run for every
            // order that takes this branch.
            if(orderBo.getBalanceMoney() > 0){
                balanceMoneyRl.setVisibility(View.VISIBLE);
                balanceMoneyTv.setText("-" + activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getBalanceMoney()));
            }else{
                balanceMoneyRl.setVisibility(View.GONE);
            }
            if(orderBo.getIntegralValue() > 0){
                integralMoneyRl.setVisibility(View.VISIBLE);
                integralMoneyTv.setText("-" + activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getIntegralValue()));
            }else{
                integralMoneyRl.setVisibility(View.GONE);
            }

            String couponPay = orderBo.getCouponPay();//云币抵扣
            // The same string test as the pre-sale branch, written the other way round: the row
            // shows only when the value is non-empty and not exactly "0".
            if(!TextUtils.isEmpty(couponPay) && !"0".equalsIgnoreCase(couponPay)){
                yunbiMoneyRl.setVisibility(View.VISIBLE);
                yunbiMoneyTv.setText("-" + activity.getResources().getString(R.string.deal_yuan) + couponPay);
            }else{
                yunbiMoneyRl.setVisibility(View.GONE);
            }

            if(orderBo.getNewVoucherValue()>0){
                couponMoneyRl.setVisibility(View.VISIBLE);
                couponMoneyTv.setText("-"+activity.getResources().getString(R.string.deal_yuan) + orderBo.getNewVoucherValue());
            }else{
                couponMoneyRl.setVisibility(View.GONE);
            }
            if(orderBo.getTotalSelfPurchaseDiscount()>0 && !OrderDetailActivity.eyeChecked){
                selfBuyMoneyRl.setVisibility(View.VISIBLE);
                selfBuyMoneyTv.setText("-"+activity.getResources().getString(R.string.deal_yuan) + orderBo.getTotalSelfPurchaseDiscount());
            }else{
                selfBuyMoneyRl.setVisibility(View.GONE);
            }
            if(orderBo.getBlackDiamondDiscountAmount()>0){
                heizMoneyRl.setVisibility(View.VISIBLE);
                heizMoneyTv.setText("-"+activity.getResources().getString(R.string.deal_yuan)+CommonTools.formatWithScale(2,orderBo.getBlackDiamondDiscountAmount()));
            }else{
                heizMoneyRl.setVisibility(View.GONE);
            }
            if(orderBo.getTotalMultiFoldPrice()>0){
                moreBuyMoreCutMoneyRl.setVisibility(View.VISIBLE);
                moreBuyMoreCutMoneyTv.setText("-" + activity.getResources().getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getTotalMultiFoldPrice()));
            }else{
                moreBuyMoreCutMoneyRl.setVisibility(View.GONE);
            }
            if(orderBo.getAfterSaleDiscountPrice() > 0) {
                afterSaleMoneyRl.setVisibility(View.VISIBLE);
                afterSaleMoneyTv.setText("-" + activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getAfterSaleDiscountPrice()));
            }else{
                afterSaleMoneyRl.setVisibility(View.GONE);
            }
        }

        // Price-extension rows are rebuilt on each bind: additions go into detailItemLayout01 and
        // subtractions into detailItemLayout02, and both are cleared first so that rebinds do not
        // duplicate them.
        if (orderDetailInfo != null) {
            detailItemLayout01.removeAllViews();//这里清除
            detailItemLayout02.removeAllViews();//这里清除

            for (int i = 0; i < orderDetailInfo.getOrderAddPriceExtList().size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.yj_order_detail_info_layout_child_item, null);
                TextView childKeyTv = view.findViewById(R.id.detail_info_child_key);
                TextView childValueTv = view.findViewById(R.id.detail_info_child_value);
                OrderBo.OrderItemPriceExtBo orderItemPriceExt = orderDetailInfo.getOrderAddPriceExtList().get(i);
                childKeyTv.setText(orderItemPriceExt.getLeftText());
                // The right-hand text is parsed as HTML, so markup in the data becomes styling.
                // Rows flagged hidden disappear only while eyeChecked is set.
                childValueTv.setText(Html.fromHtml(orderItemPriceExt.getRightText()));
                if(orderItemPriceExt.isHidden() && OrderDetailActivity.eyeChecked){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }

                detailItemLayout01.addView(view);
            }

            // Same row layout and hiding rule as the additions list.
            for (int i = 0; i < orderDetailInfo.getOrderSubPriceExtList().size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.yj_order_detail_info_layout_child_item, null);
                TextView childKeyTv = view.findViewById(R.id.detail_info_child_key);
                TextView childValueTv = view.findViewById(R.id.detail_info_child_value);
                OrderBo.OrderItemPriceExtBo orderItemPriceExt = orderDetailInfo.getOrderSubPriceExtList().get(i);
                childKeyTv.setText(orderItemPriceExt.getLeftText());
                childValueTv.setText(Html.fromHtml(orderItemPriceExt.getRightText()));
                if(orderItemPriceExt.isHidden() && OrderDetailActivity.eyeChecked){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
                detailItemLayout02.addView(view);
            }
        }

        //减免，活动优惠和换货减免优惠
        boolean isHuanHuos = orderBo.getIsExChangePackage() == 0;
        // Exchange flag 0 shows the activity discount with its label; any other value shows the
        // exchange amount instead. In both cases a zero or negative amount hides the row, and this
        // overrides every visibility set earlier in the method.
        if (isHuanHuos) {
            if (orderBo.getYouhuiMoney() > 0) {
                minusNameTv.setText(R.string.yj_order_orderdetail_act_discounts);
                minusMoneyTv.setText("-" + Cxt.getStr(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getYouhuiMoney()));
                minusMoneyRl.setVisibility(View.VISIBLE);
            } else {
                minusMoneyRl.setVisibility(View.GONE);
            }
        } else {
            if (orderBo.getExchangeAmount() > 0) {
                minusNameTv.setText(R.string.yj_order_orderdetail_act_exchange);
                minusMoneyTv.setText("-" + Cxt.getStr(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getExchangeAmount()));
                minusMoneyRl.setVisibility(View.VISIBLE);
            } else {
                minusMoneyRl.setVisibility(View.GONE);
            }
        }

        //运费为0时隐藏
        if (OrderHelper.isNonZeroAmount(String.valueOf(orderBo.getWuliuFee()))) {
            // Visibility comes from OrderHelper.isNonZeroAmount applied to the String.valueOf form
            // of the fee. Unlike the deduction rows, the fee is shown without a minus sign.
            freightMoneyRl.setVisibility(View.VISIBLE);
            freightMoneyTv.setText(Cxt.getStr(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getWuliuFee()));
        } else {
            freightMoneyRl.setVisibility(View.GONE);
        }

        // A new money view is created and attached to payMoneyMoreLy on every bind; it shows the
        // amount to two decimals or, while eyeChecked is set, its masked form.
        YJMoneyView yjMoneyView = new YJMoneyView(activity, 1);
        yjMoneyView.attachTo(payMoneyMoreLy);

        // orderStatus 7 or 1 shows getUserPayMoney under the show_accounts_money or
        // show_earnestaccounts_money wording; every other status shows getPayMoney under
        // show_pay_money or show_payearnest_money. Here any isPreSaleOrder other than 0 picks the
        // earnest wording, whereas the pre-sale branch above requires exactly 1, so a value of 2
        // gets earnest wording but not the pre-sale rows.
        if (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 1) {
            if (orderBo.getIsPreSaleOrder() == 0) {
                payMoneyTv.setText(String.format(activity.getString(R.string
                        .yj_order_orderdetail_payMoney), activity.getString(R.string
                        .yj_order_orderdetail_show_accounts_money)));
                if(OrderDetailActivity.eyeChecked){
                    yjMoneyView.showMasked();
                }else{
                    yjMoneyView.setAmount(CommonTools.formatWithScale(2,orderBo.getUserPayMoney()));
                }
            } else {
                payMoneyTv.setText(String.format(activity.getString(R.string
                        .yj_order_orderdetail_payMoney), activity.getString(R.string
                        .yj_order_orderdetail_show_earnestaccounts_money)));
                if(OrderDetailActivity.eyeChecked){
                    yjMoneyView.showMasked();
                }else{
                    yjMoneyView.setAmount(CommonTools.formatWithScale(2,orderBo.getUserPayMoney()));
                }
            }
        } else {
            if (orderBo.getIsPreSaleOrder() == 0) {
                payMoneyTv.setText(String.format(activity.getString(R.string
                        .yj_order_orderdetail_payMoney), activity.getString(R.string
                        .yj_order_orderdetail_show_pay_money)));
                if(OrderDetailActivity.eyeChecked){
                    yjMoneyView.showMasked();
                }else{
                    yjMoneyView.setAmount(CommonTools.formatWithScale(2,orderBo.getPayMoney()));
                }
            } else {
                payMoneyTv.setText(String.format(activity.getString(R.string
                        .yj_order_orderdetail_payMoney), activity.getString(R.string
                        .yj_order_orderdetail_show_payearnest_money)));
                if(OrderDetailActivity.eyeChecked){
                    yjMoneyView.showMasked();
                }else{
                    yjMoneyView.setAmount(CommonTools.formatWithScale(2,orderBo.getPayMoney()));
                }
            }
        }

        if(orderBo.getIsBs() == 1){// isBs为1时显示税费
            taxesMoneyRl.setVisibility(View.VISIBLE);
            // The tax amount comes from getOtherMoney, formatted to two decimals and shown without
            // a minus sign.
            taxesMoneyTv.setText(activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getOtherMoney()));
        } else {
            taxesMoneyRl.setVisibility(View.GONE);
        }
        // The item total is always shown; the sale row appears only when a title is supplied, and
        // that title is used as its label.
        totalMoneyTv.setText(activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getItemPrice()));

        if(!TextUtils.isEmpty(orderBo.getSaleMoneyTitle())) {
            saleNameTv.setText(orderBo.getSaleMoneyTitle());
            saleMoneyTv.setText(activity.getString(R.string.deal_yuan) + CommonTools.formatWithScale(2,orderBo.getSaleMoney()));
            saleMoneyRl.setVisibility(View.VISIBLE);
        } else {
            saleMoneyRl.setVisibility(View.GONE);

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single full-width section, matching the one item that getItemCount reports.
        return new SingleLayoutHelper();
    }

    /**
     * Sets up the price-protection entries and the traceability link. With no orderBo only the
     * origin row is hidden, and nothing is wired.
     */
    private void bindOrderActions() {
        if (orderBo == null) {
            originLy.setVisibility(View.GONE);
            return;
        }
        // When isValuation is 1, exactly one of the two protection rows is shown, chosen by
        // getIsServiceValuation; otherwise both are hidden.
        if(orderBo.isValuation() == 1){
            if(orderBo.getIsServiceValuation()==1){
                protectPriceRl.setVisibility(View.GONE);
                protectPriceRlCopy.setVisibility(View.VISIBLE);
            }else{
                protectPriceRl.setVisibility(View.VISIBLE);
                protectPriceRlCopy.setVisibility(View.GONE);
            }
        }else{
            protectPriceRl.setVisibility(View.GONE);
            protectPriceRlCopy.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden rows, and each re-checks the flags on the current
        // orderBo when tapped instead of relying on visibility.
        ClicksUtils.setOnclickListener(protectPriceRl, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(orderBo.isValuation() == 1){
                    CompensateListActivity.startWithOrder(activity, orderBo.getOrderId(), "");
                }
            }
        });

        ClicksUtils.setOnclickListener(protectPriceRlCopy, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(orderBo.isValuation() == 1 && orderBo.getIsServiceValuation()==1){
                    // A single real item with valuation info opens that item's service application
                    // directly; no items, several items, or missing valuation info fall back to
                    // the compensation list for the whole order.
                    List<OrderItemBo> orderItemBos = orderBo.getRealItemList();
                    if(EmptyUtils.isNotEmpty(orderItemBos) && orderItemBos.size() == 1
                        && orderItemBos.get(0).getOrderItemValuationBo() != null){
                        OrderItemBo orderItemBo = orderItemBos.get(0);
                        ACTOrderServiceLaunch.getInstance().openOrderService(activity, orderItemBo.getOrderId(),
                                orderItemBo.getSubOrderId(), orderItemBo.getBarcode(),
                                1,
                                orderItemBo.getOrderItemValuationBo().getApplicationNumber(), 0);
                    }else{
                        CompensateListActivity.startWithOrder(activity, orderBo.getOrderId(), "");
                    }
                }
            }
        });

        // The traceability row shows only when isTrace is 1; its listener reads orderBo's id when
        // tapped.
        originLy.setVisibility(orderBo.getIsTrace() == 1 ? View.VISIBLE : View.GONE);
        originDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderHelper.showOriginTraceability(activity, orderBo.getOrderId());
            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        payInfoLayout = (LinearLayout) holder.getView(R.id.pay_info_layout);
        detailItemLayout01 = (LinearLayout) holder.getView(R.id.detail_item_layout_01);
        detailItemLayout02 = (LinearLayout) holder.getView(R.id.detail_item_layout_02);
        if (orderBo.getHiddenOrderInfo() == 1) {//隐藏订单信息时隐藏支付信息
            payInfoLayout.setVisibility(View.GONE);
        } else {
            payInfoLayout.setVisibility(View.VISIBLE);
        }

        payMoneyLy = (LinearLayout) holder.getView(R.id.od_pay_money_ly);
        moneyExpandIv = (ImageView) holder.getView(R.id.od_money_expand_iv);
        totalMoneyTv = (TextView) holder.getView(R.id.od_total_money_tv);
        saleMoneyRl = (RelativeLayout) holder.getView(R.id.od_sale_money_ly);
        saleNameTv = (TextView) holder.getView(R.id.od_sale_name_tv);
        saleMoneyTv = (TextView) holder.getView(R.id.od_sale_money_tv);
        freightMoneyRl = (RelativeLayout) holder.getView(R.id.od_freight_money_rl);
        freightMoneyTv = (TextView) holder.getView(R.id.od_freight_money_tv);
        taxesMoneyRl = (RelativeLayout) holder.getView(R.id.od_taxes_money_rl);
        taxesMoneyTv = (TextView) holder.getView(R.id.od_taxes_money_tv);

        limitedBuyingCl = holder.getView(R.id.limitedBuyingCl);
        limitedBuyingDiscountTv = (TextView) holder.getView(R.id.limitedBuyingDiscountTv);
        arrowIv = (ImageView) holder.getView(R.id.arrowIv);

        minusMoneyRl = (RelativeLayout) holder.getView(R.id.od_minus_money_rl);
        minusNameTv = (TextView) holder.getView(R.id.od_minus_name_tv);
        minusMoneyTv = (TextView) holder.getView(R.id.od_minus_money_tv);
        afterSaleMoneyRl = (RelativeLayout) holder.getView(R.id.od_aftersale_money_rl);
        afterSaleMoneyTv = (TextView) holder.getView(R.id.od_aftersale_money_tv);
        couponMoneyRl = (RelativeLayout) holder.getView(R.id.od_coupon_money_rl);
        couponMoneyTv = (TextView) holder.getView(R.id.od_coupon_money_tv);

        selfBuyMoneyRl = (RelativeLayout) holder.getView(R.id.od_self_buy_money_rl);
        selfBuyMoneyTv = (TextView) holder.getView(R.id.od_self_buy_money_tv);
        heizMoneyRl = (RelativeLayout) holder.getView(R.id.od_heiz_money_rl);
        heizMoneyTv = (TextView) holder.getView(R.id.od_heiz_money_tv);
        moreBuyMoreCutMoneyRl = (RelativeLayout) holder.getView(R.id.od_more_buy_more_cut_money_rl);
        moreBuyMoreCutMoneyTv = (TextView) holder.getView(R.id.od_more_buy_more_cut_money_tv);

        yunbiMoneyRl = (RelativeLayout) holder.getView(R.id.od_yunbi_money_rl);
        yunbiMoneyTv = (TextView) holder.getView(R.id.od_yunbi_money_tv);
        balanceMoneyRl = (RelativeLayout) holder.getView(R.id.od_balance_money_rl);
        balanceMoneyTv = (TextView) holder.getView(R.id.od_balance_money_tv);
        integralMoneyRl = (RelativeLayout) holder.getView(R.id.od_integral_money_rl);
        integralMoneyTv = (TextView) holder.getView(R.id.od_integral_money_tv);

        payMoneyTv = (TextView) holder.getView(R.id.od_pay_money_tv);
        payMoneyMoreLy = (LinearLayout) holder.getView(R.id.od_pay_money_more_ly);

        // Work-order and snapshot views are looked up here too; snapshotView is kept in a field
        // because the snapshot callback may fire after this method returns.
        View llWorkOrder = (ViewGroup) holder.getView(R.id.llWorkOrder);
        TextView tvWorkOrder = holder.getView(R.id.tvWorkOrder);
        snapshotView = holder.getView(R.id.ll_snapshot);

        idTv = (TextView) holder.getView(R.id.od_id_tv);
        idCopyTv = (TextView) holder.getView(R.id.od_id_copy_tv);
        createTimeTv = (TextView) holder.getView(R.id.od_createtime_tv);
        newItemLayout = (LinearLayout) holder.getView(R.id.od_newitem_layout);//订单信息
        advTimeTv = (TextView) holder.getView(R.id.od_advtime_tv);
        advPayTypeTv = (TextView) holder.getView(R.id.od_advpay_type_tv);
        finalTimeTv = (TextView) holder.getView(R.id.od_finaltime_tv);
        finalPayTypeTv = (TextView) holder.getView(R.id.od_finalpay_type_tv);
        payTimeTv = (TextView) holder.getView(R.id.od_paytime_tv);
        payTypeTv = (TextView) holder.getView(R.id.od_paytype_tv);
        originTv = (TextView) holder.getView(R.id.od_origin_tv);
        protectPriceRl = (RelativeLayout) holder.getView(R.id.od_protect_price_rl);
        protectPriceRlCopy = (RelativeLayout) holder.getView(R.id.od_protect_price_rl_copy);
        originLy = (LinearLayout) holder.getView(R.id.od_origin_ly);
        originDetailTv = (TextView) holder.getView(R.id.od_origin_detail_tv);

        // Only these money views get the typeface; the self-purchase, black-diamond, multi-buy and
        // points amounts keep the font from the layout.
        totalMoneyTv.setTypeface(typeface);
        saleMoneyTv.setTypeface(typeface);
        freightMoneyTv.setTypeface(typeface);
        taxesMoneyTv.setTypeface(typeface);
        limitedBuyingDiscountTv.setTypeface(typeface);
        minusMoneyTv.setTypeface(typeface);
        afterSaleMoneyTv.setTypeface(typeface);
        couponMoneyTv.setTypeface(typeface);
        yunbiMoneyTv.setTypeface(typeface);
        balanceMoneyTv.setTypeface(typeface);
        payMoneyTv.setTypeface(typeface);

        // The row needs both a title and a URL. A tap sends a report event tagged with orderNumber
        // before opening the URL.
        if (!TextUtils.isEmpty(workOrderTitle) && !TextUtils.isEmpty(workOrderUrl)) {
            llWorkOrder.setVisibility(View.VISIBLE);
            tvWorkOrder.setText(workOrderTitle);

            llWorkOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YjReportEvent.others().withPageId("10039")
                        .withPointId("28934")
                        .withOrderId(orderNumber)
                        .send();

                    ACTLaunch.getInstance().openWebUrl(workOrderUrl);
                }
            });
        } else {
            llWorkOrder.setVisibility(View.GONE);
        }

        // Toggles the payment detail block. From the initial expanded state, the first tap hides
        // payMoneyLy and shows the down icon, and the next tap restores it with the up icon.
        moneyExpandIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!expanded) {
                    payMoneyLy.setVisibility(View.VISIBLE);
                    moneyExpandIv.setImageResource(R.drawable.icon_expand_up);
                } else {
                    payMoneyLy.setVisibility(View.GONE);
                    moneyExpandIv.setImageResource(R.drawable.icon_expand_down);
                }
                expanded = !expanded;
            }
        });

        // Each helper re-reads orderBo and the static eyeChecked flag, so a change to that flag
        // shows up on the next rebind.
        bindPriceInfo();
        bindOrderBasicInfo();
        bindOrderActions();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every bind uses the same layout; viewType is not consulted because only one item exists.
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_detail_info_layout);
    }

}
