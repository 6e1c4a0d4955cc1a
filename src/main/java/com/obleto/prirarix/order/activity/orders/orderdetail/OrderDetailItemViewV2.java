/*
 * Builds and fills one product row of an order detail screen from an OrderItemBo and its
 * OrderDetailInfo. The constructor inflates the row layout, looks up every child view, runs
 * bindData once, and then decides whether the after-sale button stays visible. bindData picks
 * which notices, tags, prices and buttons to show and installs click handlers. These handlers
 * navigate to item pages, open popups or web pages, or send tracking events. Listeners passed to
 * the setters are kept in fields that the handlers read only when a click happens, so callers may
 * attach them after construction. Callers take the row through getItemView and add it to their own
 * container.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.OnApply4AfterSale;
import com.obleto.prirarix.order.activity.orders.orderdetail.utils.OrderDetailCommonUtils;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.dialog.BoGofPopuWindow;
import com.obleto.prirarix.order.dialog.PriceProtectWindow;
import com.obleto.prirarix.order.views.BoGofControlView;
import com.obleto.prirarix.order.views.CenterAlignImageSpan;
import com.obleto.prirarix.order.views.ClientRemarkControlView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.BoGofBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;
import com.obleto.prirarix.personalized.utils.MarsShopItemRouteUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;

/**
 * Keeps each looked-up child view as a public field so later rebinding and callers can reach it
 * without calling findViewById again.
 */
public class OrderDetailItemViewV2 {

    public Activity activity;
    public View itemView;
    public TextView nameTv;
    public LinearLayout realPayMoneyLayout;
    public TextView realPayMoneyTv;//实付款
    public TextView brandPriceTv;//品牌价
    public TextView buyCountTv;
    public TextView customDetailsTv;
    public TextView returnTv;
    public TextView crabCardConvertTv;
    public ViewGroup buttonGroupLayout;
    public ImageView itemIconIv;
    public View lineView;
    public TextView specificationsTv;
    public TextView timeTv;
    public LinearLayout newItemLayout;
    public LinearLayout moreLayout;
    public TextView moreTv;
    public BoGofControlView bogofView;
    public ClientRemarkControlView clientRemarkView;
    public TextView commodityLabelTv;//商品标签
    public TextView delayRemindTv;//延时发货订单中的商品，温馨提示
    public TextView presellLabelTv;//商品标签-预售
    public TextView estimatedShipDateTv;//预计发货日期
    public LinearLayout markLayout;
    public LinearLayout bogofHintLayout;//买一赠一提示
    public TextView bogofHintTv;//买一赠一提示
    public RelativeLayout priceProtectLayout;//保价
    public TextView priceProtectTv;//保价
    public TextView priceProtectDialogTv;//保价
    public Typeface typeface;
    /**
     * Read when the "more" row is tapped, so it may stay null; a null value only skips the
     * callback.
     */
    public MoreOnClickListener moreClickListener;
    /**
     * Read inside the estimated-ship-date click handler; while it is null, taps on that text do
     * nothing.
     */
    public EstimatedShipPopWindow.EstimatedListener estimatedListener;
    /**
     * Replaced in bindData by bo.getOrderBo(), not by the orderBo argument; the click handlers and
     * the mark flags read this field.
     */
    public OrderBo orderBo;
    /**
     * Handed to OrderDetailCommonUtils.handleAfterSaleAction when the after-sale button is tapped,
     * so it may be set after binding.
     */
    public OnApply4AfterSale afterSaleListener;
    public Consumer<String> stringConsumer;

    /**
     * 初始化
     * @param count 超过最大显示数的商品数
     */
    public OrderDetailItemViewV2(Activity activity,
                                 final OrderItemBo item,
                                 int pos,
                                 final OrderDetailInfo bo,
                                 int count,
                                 boolean hideLine,
                                 Typeface typeface,
                                 final OrderBo orderBo,
                                 boolean forseInSale) {
        this.activity = activity;
        this.typeface = typeface;
        // With a null parent, the inflater ignores the layout_ attributes of the root element, so
        // the container that receives the row supplies its layout params.
        itemView = LayoutInflater.from(activity).inflate(R.layout.yj_order_orderdetail_new_item_v2, null);

        nameTv = itemView.findViewById(R.id.name);
        realPayMoneyLayout = itemView.findViewById(R.id.ll_real_pay_money);
        realPayMoneyTv = itemView.findViewById(R.id.tv_real_pay_money);
        brandPriceTv = itemView.findViewById(R.id.brand_price);
        buyCountTv = itemView.findViewById(R.id.buycount);
        customDetailsTv = itemView.findViewById(R.id.tv_custom_details);
        returnTv = itemView.findViewById(R.id.return_tv);
        crabCardConvertTv = itemView.findViewById(R.id.tv_crab_card_convert);
        buttonGroupLayout = itemView.findViewById(R.id.button_group_layout);
        itemIconIv = itemView.findViewById(R.id.item_icon_iv);
        lineView = itemView.findViewById(R.id.orderdetail_line);
        specificationsTv = itemView.findViewById(R.id.orderdetail_specifications_tv);
        timeTv = itemView.findViewById(R.id.orderdetail_time);
        newItemLayout = itemView.findViewById(R.id.orderdetail_newitem_layout);
        moreLayout = itemView.findViewById(R.id.more_layout);
        // Starts hidden; bindData shows it only when there are extra items and hideLine is true.
        moreLayout.setVisibility(View.GONE);
        moreTv = itemView.findViewById(R.id.more_tv);
        bogofView = itemView.findViewById(R.id.orderdetail_bogof);
        clientRemarkView = itemView.findViewById(R.id.orderdetail_client_remark_view);
        commodityLabelTv = itemView.findViewById(R.id.orderlist_commodity_txt_label);
        delayRemindTv = itemView.findViewById(R.id.oderlist_delay_remind);
        presellLabelTv = itemView.findViewById(R.id.orderlist_presell_txt_label);
        // The shared typeface goes only to the two price views and is applied once here, not on
        // each bind.
        realPayMoneyTv.setTypeface(typeface);
        brandPriceTv.setTypeface(typeface);
        estimatedShipDateTv = itemView.findViewById(R.id.oderlist_estimated_ship_date);
        // A tap hides the "more" row first, then notifies the listener if one has been set by
        // then.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.GONE);
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick();
                }
            }
        });

        markLayout = itemView.findViewById(R.id.layout_markt);
        bogofHintLayout = itemView.findViewById(R.id.bogof_hint_ll);
        bogofHintTv = itemView.findViewById(R.id.bogof_hint_tv);
        priceProtectLayout=itemView.findViewById(R.id.od_price_protect_rl);
        priceProtectTv=itemView.findViewById(R.id.od_price_protect);
        priceProtectDialogTv=itemView.findViewById(R.id.od_price_protect_dialogshow);
        // Runs while the setters are still unset; this works because every handler reads its
        // listener field at click time.
        bindData(bo, pos, count, hideLine, item, orderBo);
        // The after-sale button stays visible only if updateAfterSaleButton inside bindData made
        // it visible and forseInSale is true; in every other case it is hidden here.
        if (returnTv.getVisibility()==View.VISIBLE&&forseInSale ){
            CommonTools.showView(returnTv);
        }else{
            CommonTools.hideView(returnTv);
        }
    }

    public View getItemView() {
        return itemView;
    }

    public void setStringConsumer(Consumer<String> stringConsumer){
        this.stringConsumer = stringConsumer;
    }

    /**
     * @param count 超过最大显示数的商品数
     */
    public void bindData(final OrderDetailInfo bo,
                         final int pos,
                         int count,
                         boolean hideLine,
                         final OrderItemBo item,
                         OrderBo orderBo) {
        // A null bo leaves every view as inflated, with no data and no click handlers installed.
        if (bo == null) {
            return;
        }
        this.orderBo = bo.getOrderBo();
        // Example: count 3 with hideLine true shows the "more" text formatted with "3"; a count of
        // 0 or less, or hideLine false, keeps the row hidden.
        if (count > 0) {
            if (hideLine) {
                moreTv.setText(String.format(activity.getString(R.string.yj_order_orderlist_item_more),""+count));
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        //延时发货 || 新型冠状病毒
        if(EmptyUtils.isNotEmpty(item.getEpidemicTips())){
            delayRemindTv.setVisibility(View.VISIBLE);
            delayRemindTv.setText(item.getEpidemicTips());
            estimatedShipDateTv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
        }else if(EmptyUtils.isNotEmpty(item.getDelayRemind())){
            delayRemindTv.setVisibility(View.VISIBLE);
            delayRemindTv.setText(item.getDelayRemind());
            estimatedShipDateTv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
        }else {
            delayRemindTv.setVisibility(View.GONE);
            if(StringUtils.isNotEmptyObject(item.getDelayDeliveryRemark())){
                // The text starts with the six-character marker "[icon]" followed by a space; the
                // span over indexes 0 to 6 draws the drawable in place of those six characters.
                String remarkText = "[icon] "+item.getDelayDeliveryRemark();
                SpannableString spannableString = new SpannableString(remarkText);
                Drawable drawable = Cxt.getRes().getDrawable(R.drawable.order_estimated_shipping_hint_bg);
                // An ImageSpan draws nothing useful until the drawable has bounds, so the
                // intrinsic size is set here.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                estimatedShipDateTv.setText(spannableString);
                estimatedShipDateTv.setVisibility(View.VISIBLE);
                timeTv.setVisibility(View.GONE);
                // The tap is forwarded only when a listener exists and the item has a non-empty
                // delay delivery message; otherwise it is ignored.
                estimatedShipDateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (estimatedListener != null) {
                            if (item != null && !StringUtils.isNullOrEmpty(item.getDelayDeliveryMsg())) {
                                estimatedListener.onEstimated(v, item.getDelayDeliveryMsg());
                            }
                        }
                    }
                });
            }else{
                estimatedShipDateTv.setVisibility(View.GONE);
                // Reached only when no delay notice or remark exists; presale info then goes in
                // the time view, or both views stay hidden.
                if (StringUtils.isNotEmptyObject(item.getPresellInfo())) {
                    timeTv.setText(item.getPresellInfo());
                    timeTv.setVisibility(View.VISIBLE);
                } else {
                    timeTv.setVisibility(View.GONE);
                }
            }
        }

        //保价显示
        if(item.getOrderItemValuationBo()!=null){
            priceProtectLayout.setVisibility(View.VISIBLE);
            priceProtectTv.setText("保价时间："+item.getOrderItemValuationBo().getInsuredStartTimeMsg()+"-"+item.getOrderItemValuationBo().getInsuredXfkTimeMsg());
            priceProtectDialogTv.setText(item.getOrderItemValuationBo().getProtectionStatus());
            priceProtectDialogTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is built at tap time from the current shop id, app cont and the
                    // item's protection days, so it reflects the session at that moment.
                    String url = IBaseUrl.BASE_DOMAIN + "yjbuyer/insured-price?shopId="+ Authentication.getInstance().getShopId()+"&appCont="
                            + Authentication.getInstance().getVipAppCont()+"&protectionAfter="+(item.getOrderItemValuationBo().getProtectionDays());
                    PriceProtectWindow priceProtectWindow=new PriceProtectWindow(activity,url);
                    priceProtectWindow.show(priceProtectDialogTv);
                }
            });
        }else {
            priceProtectLayout.setVisibility(View.GONE);
        }

        //买一赠一
        if(StringUtils.isNotEmptyObject(item.getAccessoriesMissingMsg())){//不显示买一赠一需要 显示提示
            bogofHintLayout.setVisibility(View.VISIBLE);
            bogofView.setVisibility(View.GONE);
            bogofHintTv.setText(item.getAccessoriesMissingMsg());
        }else {
            bogofHintLayout.setVisibility(View.GONE);
            bogofView.setVisibility(View.VISIBLE);
            bogofView.setData(item.getBos(),false,1);
        }

        //客户备注
        clientRemarkView.setRemarks(item.getClientRemarksTimeline(), item.isClientRemarksShowAll());
        clientRemarkView.setOnToggleListener(new ClientRemarkControlView.OnToggleListener() {
            @Override
            public void onToggle(boolean showAll) {
                item.setClientRemarksShowAll(showAll);
            }
        });

        nameTv.setText(item.getItemName());

        // Only the value 1 shows the label; any other value hides it, and the presale label just
        // below follows the same rule.
        if(item.getIsZg() == 1){
            commodityLabelTv.setVisibility(View.VISIBLE);
        }else {
            commodityLabelTv.setVisibility(View.GONE);
        }

        if(item.getPresellTab() == 1){
            presellLabelTv.setVisibility(View.VISIBLE);
        }else {
            presellLabelTv.setVisibility(View.GONE);
        }

        //标签选择
        String depositText = "";
        if (this.orderBo.getPreSaleInfo() != null) {
            depositText = this.orderBo.getPreSaleInfo().getDepositText();
        }
        String doubleGiftText = "";
        if (item.getCommissionBo() != null) {
            doubleGiftText = item.getCommissionBo().getSpecialTag();
        }
        MarkFlagUtil.bindOrderItemFlags(depositText, item, this.orderBo.getSecondKillId(), markLayout, false, false, doubleGiftText,item.getMultiFoldTagName(),item.getMergeTagName());

        // The status comes from the orderBo argument, while nearby code reads the field set from
        // bo.
        int orderStatus = orderBo.getOrderStatus();
        //订单状态为2、3、6且实付金额不为0时，显示实付款+品牌价，否则只显示原价
        if ((orderStatus == 2 || orderStatus == 3 || orderStatus == 6) && BigDecimal.valueOf(item.getPayMoney()).compareTo(BigDecimal.ZERO) != 0) {
            CommonTools.showView(realPayMoneyLayout);
            realPayMoneyTv.setText(String.format(activity.getString(R.string.show_money), CommonTools.formatWithScale(2, item.getPayMoney())));
            this.brandPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            this.brandPriceTv.setTextColor(activity.getResources().getColor(R.color.text_9A9A9A));
        }else {
            CommonTools.hideView(realPayMoneyLayout);
            this.brandPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            this.brandPriceTv.setTextColor(activity.getResources().getColor(R.color.text_333333));
        }
        brandPriceTv.setText(String.format(activity.getString(R.string.show_money), CommonTools.formatWithScale(2,item.getItemPrice())));

        specificationsTv.setText(item.getItemModel());
        buyCountTv.setText(String.format(activity.getString(R.string.yj_order_orderlist_item_count),""+item.getBuyCount()));

        // With no image URL, this bind neither loads an image nor sets the placeholder.
        if (!StringUtils.isNullOrEmpty(item.getItemImg())) {
            ImageLoaderUtils.setImageRound(4, item.getItemImg(), itemIconIv, R.drawable.placeholde_square);
        }

        // Navigation is skipped when the order has isZglb 1, has isExChangePackage 1, or has
        // source type 600002. The tracking call below still runs on every tap and sends a
        // one-based position, pos + 1.
        newItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*部分订单不允许点击商品跳转详情。*/
                if (OrderDetailItemViewV2.this.orderBo.getIsZglb() != 1 && OrderDetailItemViewV2.this.orderBo.getIsExChangePackage() != 1 &&
                        (OrderDetailItemViewV2.this.orderBo.getSourceType() != 600002)) {
                    final BaseItemBo baseItem = new BaseItemBo();
                    baseItem.setItemId(item.getItemId());
                    baseItem.setSpikeActivityId(OrderDetailItemViewV2.this.orderBo.getSecondKillId());
                    // Defaults to 1 when the item has no ext object; values other than 1 or 2 open
                    // nothing.
                    int jumpType = 1;
                    if (item.getOrderItemExtRo() != null) {
                        jumpType = item.getOrderItemExtRo().jumpType;
                    }

                    if(jumpType==1||jumpType==2){
                        // jumpType is reassigned above, so the anonymous Runnable cannot capture
                        // it; this copy is never reassigned and can be captured.
                        int jump = jumpType;
                        MarsShopItemRouteUtils.routeToMarsShopItem(item.getItemId(), new Runnable() {
                            @Override
                            public void run() {
                                if (jump == 1) {
                                    ACTLaunch.getInstance().openItemDetailBo(baseItem);
                                } else {
                                    ACTLaunch.getInstance().openItemDetailWithIds(baseItem, 1, 0, 6);
                                }
                            }
                        });
                    }
                }
                // 点击订单商品埋点
                YJReportTrack.trackOrderClick(OrderDetailItemViewV2.this.orderBo.getOrderStatusVal(), "", "" + (pos + 1), item.getItemId() + "");
            }
        });
        // Index 0 opens the gift item's detail page, by id for jump type 1 or with extra ids for
        // type 2. Index 1 opens a popup listing all the item's gift entries. Other indexes do
        // nothing.
        bogofView.setOnItemClickListener(new BoGofControlView.OnItemClickListener() {
            @Override
            public void onItemClick(BoGofBo bogof, int index) {
                if(index==0){
                    if (OrderDetailItemViewV2.this.orderBo != null&&OrderDetailItemViewV2.this.orderBo.getSourceType() != 600002) {
                        BaseItemBo baseItem = new BaseItemBo();
                        baseItem.setItemId(bogof.getItemId());
                        int jumpType = 1;
                        if (item.getOrderItemExtRo() != null) {
                            jumpType = item.getOrderItemExtRo().jumpType;
                        }
                        if(jumpType==1){
                            ACTLaunch.getInstance().openItemDetailById(bogof.getItemId());
                        }else if(jumpType==2){
                            ACTLaunch.getInstance().openItemDetailWithIds(baseItem, 1, 0, 6);
                        }
                    }
                }else if(index==1){
                    BoGofPopuWindow boGofPopuWindow = new BoGofPopuWindow(activity);
                    boGofPopuWindow.bindData(item.getBos(),OrderDetailItemViewV2.this.orderBo.getSourceType());
                    boGofPopuWindow.show(bogofView);
                }
            }
        });
        // The visibility depends on showCustomized being 1. The click handler below is installed
        // either way and reads the customized URL at tap time.
        if(this.orderBo.getShowCustomized()==1){
            customDetailsTv.setVisibility(View.VISIBLE);
        }else{
            customDetailsTv.setVisibility(View.GONE);
        }
        CommonTools.setClickListener(customDetailsTv, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openWebUrl(OrderDetailItemViewV2.this.orderBo.getCustomizedUrl());
            }
        });
        // Sets the after-sale button's text and visibility from the refund value; the constructor
        // then checks this visibility against forseInSale.
        OrderDetailCommonUtils.updateAfterSaleButton(activity, item.canRefundValue, bo, bo.getOrderBo(), returnTv, true);
        returnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap event first, then delegates the action together with the
                // listener current at that moment.
                YJReportTrack.reportNewActionEvent("page-10039","售后申请", "20482", null, null, item.canRefundValue, null);
                OrderDetailCommonUtils.handleAfterSaleAction(activity, bo,orderBo, item, afterSaleListener);
            }
        });

        // The card-convert button appears only when the item has a conversion URL, and its handler
        // is attached only in that case.
        if (TextUtils.isEmpty(item.getCardConvertedUrl())) {
            CommonTools.hideView(crabCardConvertTv);
        } else {
            CommonTools.showView(crabCardConvertTv);
            CommonTools.setClickListener(crabCardConvertTv, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACTLaunch.getInstance().openWebUrl(item.getCardConvertedUrl());
                }
            });
        }

        // The whole button group hides only when there is no refund value, no card-convert URL and
        // the WeChat shop refund check is false; any one of them keeps it visible.
        if (TextUtils.isEmpty(item.canRefundValue) && TextUtils.isEmpty(item.getCardConvertedUrl()) && !OrderDetailCommonUtils.isWxShopRefundVisible(bo)) {
            buttonGroupLayout.setVisibility(View.GONE);
        } else {
            buttonGroupLayout.setVisibility(View.VISIBLE);
        }

        // Runs last, so the divider matches hideLine no matter which branches ran above.
        updateLineVisibility(hideLine);
    }

    /**
     * Stored for the estimated-date tap handler; setting it after bindData still takes effect.
     */
    public void setEstimatedListener(EstimatedShipPopWindow.EstimatedListener estimatedListener) {
        this.estimatedListener = estimatedListener;
    }

    /**
     * 是否显示最下方的分割线
     */
    public final void updateLineVisibility(boolean hideLine) {
        // true hides the bottom divider and false shows it. Callers can call this directly to
        // change the divider without rebinding.
        if (hideLine) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }


    public void setAfterSaleListener(OnApply4AfterSale afterSaleListener) {
        this.afterSaleListener = afterSaleListener;
    }

    /**
     * Callback for the "more" row, fired after that row has hidden itself.
     */
    public interface MoreOnClickListener {
        void onMoreClick();
    }

    /**
     * May be called after construction, because the "more" handler reads this field only when
     * tapped.
     */
    public void setOnMoreClickListener(MoreOnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
}
