/*
 * Renders one vlayout row holding two panels for an order: a two-stage presale timeline (deposit,
 * then final payment) and a group-buy panel with member avatars, status, detail link and time
 * text. The constructor, setDetailInfo and setServiceTime cache the order and server time in
 * fields. onBindViewHolder then looks up every child view into the public view fields and calls
 * bindPresale and bindPintuan, which read those fields. The bind helpers therefore depend on
 * onBindViewHolder having run first, and the row count is 1 exactly when orderBo is set.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.AppOrderQueryVoBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.bo.OrderPreSaleInfoBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

/**
 * 裂变相关(拼团、定金支付)
 */
public class OrderFissionAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Activity activity;
    /**
     * Server time passed to the group-buy text helpers; 0 is treated as unknown and hides the
     * group time text.
     */
    public long serviceTime = 0l;
    public OrderDetailInfo detailInfo;
    public OrderBo orderBo;
    public Typeface typeface;

    // 预售
    public RelativeLayout depositLayout;    // 定金layout
    public TextView stage1Text;             // 阶段1
    public TextView depositText;            // 定金
    public TextView discountRuleText;       // 抵扣规则
    public TextView returnDepositText;      // 返还定金时间
    public TextView returnDepositStage2Text;// 定金返还时间(阶段2)
    public TextView stage2Text;             // 阶段2
    public TextView finalPriceText;         // 最终尾款
    public TextView finalPriceDescText;     // 尾款描述
    public View circle1;                    // 圆圈(阶段1)
    public View circle2;                    // 圆圈(阶段2)
    public View depositLine;                // 中间虚线

    // 拼团
    public LinearLayout pintuanLayout;     // 拼团layout
    public TextView ptStatusText;          // 拼团状态
    public TextView ptTimeText;            // 拼团时间
    public TextView ptDetailText;          // 拼团详情
    public TextView countText;             // 拼团人数
    public ImageView commanderImg;         // 团长头像
    public ImageView memberImg;            // 团员头像
    public LinearLayout membersLayout;     // 团员头像列表layout

    /**
     * orderBo and serviceTime are filled only when the detail carries an order; otherwise orderBo
     * stays null and the adapter has no rows.
     */
    public OrderFissionAdapter(@NonNull Activity activity, OrderDetailInfo detailInfo, Typeface typeface) {
        this.activity = activity;
        this.detailInfo = detailInfo;
        this.typeface = typeface;
        if (detailInfo != null && detailInfo.getOrderBo() != null) {
            this.orderBo = detailInfo.getOrderBo();
            this.serviceTime = detailInfo.getServiceTime();
        }
    }

    /**
     * 更新data
     * @param detailInfo detail info
     */
    public void setDetailInfo(OrderDetailInfo detailInfo) {
        // detailInfo is stored even when null, but without an order the cached orderBo and
        // serviceTime keep their old values and no refresh is triggered, so the previous row stays
        // on screen.
        this.detailInfo = detailInfo;
        if (detailInfo != null && detailInfo.getOrderBo() != null) {
            this.orderBo = detailInfo.getOrderBo();
            this.serviceTime = detailInfo.getServiceTime();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A single row holds both panels; each panel hides itself when its data is missing.
        return orderBo != null ? 1 : 0;
    }

    /**
     * The deposit panel is hidden unless the order is flagged presale (non-zero), has presale info
     * and has non-empty deposit text. Otherwise both stages are bound, deposit first, so at stage
     * 2 the final-payment step sets the connecting line colour.
     */
    public void bindPresale() {
        if (orderBo == null || orderBo.getIsPreSaleOrder() == 0
                || orderBo.getPreSaleInfo() == null
                || StringUtils.isNullOrEmpty(orderBo.getPreSaleInfo().getDepositText())) {
            depositLayout.setVisibility(View.GONE);
        } else {
            depositLayout.setVisibility(View.VISIBLE);
            bindDeposit(orderBo.getPreSaleInfo());
            bindFinalPayment();
        }
    }

    /**
     * Refreshing rebinds the row, so the group detail and time texts are recomputed against the
     * new time.
     */
    public void setServiceTime(long time){
        this.serviceTime = time;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * 绑定定金Layout
     * @param preSaleInfoBo 预售信息
     */
    public final void bindDeposit(OrderPreSaleInfoBo preSaleInfoBo) {
        // Red marks the active stage, mid grey marks an inactive stage, and light grey is used for
        // secondary text of an inactive stage.
        int selectColor = Cxt.getColor(R.color.text_EE2532);
        int deselectColor = Cxt.getColor(R.color.text_808080);
        int curselectColor = Cxt.getColor(R.color.text_aaaaaa);

        stage1Text.setText("阶段1：" + preSaleInfoBo.getAdvanceStatusVal());
        // Stage 0 or 1 means the deposit step is current: the amount due (advance money) is shown
        // in red with a checked circle. For example, at stage 2 the amount already paid
        // (payAdvanceMoney) is shown in grey with an unchecked circle instead.
        if (preSaleInfoBo.getStage() == 0 || 1 == preSaleInfoBo.getStage()) {
            depositText.setText("￥" +preSaleInfoBo.getAdvanceMoney());
            stage1Text.setTextColor(selectColor);
            depositText.setTextColor(selectColor);
            discountRuleText.setTextColor(selectColor);
            circle1.setBackgroundResource(R.drawable.order_presale_check_icon);
            depositLine.setBackgroundColor(Cxt.getRes().getColor(R.color.bg_D8D8D8));
        } else if (2 == preSaleInfoBo.getStage()){
            depositText.setText("￥" +preSaleInfoBo.getPayAdvanceMoney());
            stage1Text.setTextColor(deselectColor);
            depositText.setTextColor(deselectColor);
            discountRuleText.setTextColor(curselectColor);
            circle1.setBackgroundResource(R.drawable.order_presale_uncheck_icon);
        } else {
            depositText.setText("￥" + preSaleInfoBo.getPayAdvanceMoney());
            stage1Text.setTextColor(deselectColor);
            depositText.setTextColor(deselectColor);
            discountRuleText.setTextColor(curselectColor);
            circle1.setBackgroundResource(R.drawable.order_presale_uncheck_icon);
        }

        //抵扣规则
        if (StringUtils.isNotEmptyObject(preSaleInfoBo.getDepositRulesVal())){
            discountRuleText.setText(preSaleInfoBo.getDepositRulesVal());
            discountRuleText.setVisibility(View.VISIBLE);
        } else {
            discountRuleText.setVisibility(View.GONE);
        }

        //退定金时间
        if (StringUtils.isNotEmptyObject(preSaleInfoBo.getDepositRefundVal())) {
            returnDepositText.setText(preSaleInfoBo.getDepositRefundVal());
            returnDepositText.setVisibility(View.VISIBLE);
        } else {
            returnDepositText.setVisibility(View.GONE);
        }
    }


    /**
     * Returns null until the row has been bound at least once.
     */
    public TextView getPtTimeText() {
        return ptTimeText;
    }

    /**
     * 绑定阶段2Layout
     */
    public final void bindFinalPayment() {
        // Reads presale info straight from orderBo without a null check, so callers must ensure it
        // exists; bindPresale checks this before calling.
        OrderPreSaleInfoBo preSaleInfo = orderBo.getPreSaleInfo();
        int selectColor = Cxt.getColor(R.color.text_EE2532);
        int deselectColor = Cxt.getColor(R.color.text_808080);
        int colorde2 = Cxt.getColor(R.color.text_262626);
        int curselectColor = Cxt.getColor(R.color.text_aaaaaa);

        stage2Text.setText("阶段2：" + preSaleInfo.getFinalStatusVal());
        // Mirrors the deposit stage. At stage 0 or 1 the final payment is still ahead, so it is
        // grey with an unchecked circle. At stage 2 it is active: red, checked, and the line takes
        // the c_F69298 colour. Any other stage shows the paid final amount (payFinalMoney) in
        // grey.
        if (preSaleInfo.getStage() == 0 || 1 == preSaleInfo.getStage()) {
            finalPriceText.setText("￥" + preSaleInfo.getFinalMoney());
            stage2Text.setTextColor(deselectColor);
            finalPriceText.setTextColor(deselectColor);
            finalPriceDescText.setTextColor(curselectColor);
            circle2.setBackgroundResource(R.drawable.order_presale_uncheck_icon);
        } else if (2 == preSaleInfo.getStage()){
            finalPriceText.setText("￥" + preSaleInfo.getFinalMoney());
            stage2Text.setTextColor(selectColor);
            finalPriceText.setTextColor(selectColor);
            finalPriceDescText.setTextColor(selectColor);
            circle2.setBackgroundResource(R.drawable.order_presale_check_icon);
            depositLine.setBackgroundColor(Cxt.getRes().getColor(R.color.c_F69298));
        } else {
            finalPriceText.setText("￥" +preSaleInfo.getPayFinalMoney());
            stage2Text.setTextColor(deselectColor);
            finalPriceText.setTextColor(deselectColor);
            finalPriceDescText.setTextColor(curselectColor);
            circle2.setBackgroundResource(R.drawable.order_presale_uncheck_icon);
        }

        //尾款支付时间段
        if (StringUtils.isNotEmptyObject(preSaleInfo.getFinalPayTimeVal())) {
            finalPriceDescText.setText(preSaleInfo.getFinalPayTimeVal());
            finalPriceDescText.setVisibility(View.VISIBLE);
        } else {
            finalPriceDescText.setVisibility(View.GONE);
        }

        //退定金时间第二个阶段返回的定金退款时间
        if (StringUtils.isNotEmptyObject(preSaleInfo.getFinalPayTimeValTwo())) {
            returnDepositStage2Text.setText(preSaleInfo.getFinalPayTimeValTwo());
            returnDepositStage2Text.setVisibility(View.VISIBLE);
        } else {
            returnDepositStage2Text.setVisibility(View.GONE);
        }

        //定金状态为7时用深色
        if (7 == orderBo.getPreSaleInfo().getAdvanceStatus()) {
            returnDepositStage2Text.setTextColor(colorde2);
        } else {
            returnDepositStage2Text.setTextColor(deselectColor);
        }
    }

    /**
     * Hides the panel when there is no group data or showGroup is 0. Otherwise it adds one
     * placeholder avatar per member slot after the leader, capped at four. For example, groupedNum
     * 3 gives 2 placeholders, 7 gives 4, and 0 or 1 gives none. It then fills the leader image and
     * as many placeholders as there are icons.
     */
    public final void bindPintuan(AppOrderQueryVoBo queryVo, int showGroup, String orderId, String priceText) {
        if (queryVo == null) {
            CommonTools.hideView(pintuanLayout);
            return;
        }

        if (showGroup == 0) {
            CommonTools.hideView(pintuanLayout);
            return;
        }

        pintuanLayout.setVisibility(View.VISIBLE);

        if (queryVo.getIcons() != null && queryVo.getIcons().size() > 0) {
            List<String> icons = queryVo.getIcons();
            int wh = ViewModifyUtils.scaleValueWithDesign(48);
            int margin = ViewModifyUtils.scaleValueWithDesign(10);

            // Clearing first stops placeholders from piling up when the same holder is bound
            // again.
            membersLayout.removeAllViews();

            int number = queryVo.getGroupedNum() - 1;
            for (int i = 0; i < number; i++) {
                // Slots after the fourth are skipped, so at most four member placeholders exist.
                if (i >= 4) {
                    continue;
                }

                ImageView imageView = new ImageView(activity);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh, wh);
                layoutParams.setMarginStart(margin);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.pintuan_no);
                membersLayout.addView(imageView);
            }

            // 用户头像
            if (icons.size() == 1) {
                // 团长头像
                ImageLoaderUtils.setImageCircle(icons.get(0), commanderImg, R.drawable.placeholde_circle);
                // With only the leader's icon, memberImg shows the empty placeholder.
                memberImg.setImageResource(R.drawable.pintuan_no);
            } else {
                for (int i = 0; i < icons.size(); i++) {
                    if (i == 0) {
                        // 团长头像
                        ImageLoaderUtils.setImageCircle(icons.get(0), commanderImg, R.drawable.placeholde_circle);
                    } else {
                        // 图片存在
                        if (membersLayout.getChildCount() >= i) {
                            // 非团长头像，团员头像
                            if(i<5){
                                // Icon i goes into child i-1 because child 0 is the first slot
                                // after the leader. The child-count and i<5 checks skip icons that
                                // have no placeholder: with groupedNum 3 and 4 icons, icons 1 and
                                // 2 load and icon 3 is dropped.
                                ImageView memberImageView = (ImageView) membersLayout.getChildAt(i - 1);
                                ImageLoaderUtils.setImageCircle(icons.get(i), memberImageView, R.drawable.pintuan_no);
                            }
                        }
                    }
                }
            }
        }

        // The count view is hidden when the count is null or not positive, yet its text is still
        // formatted from that value.
        countText.setVisibility(queryVo.getPlayerCount() != null && queryVo.getPlayerCount() > 0 ? View.VISIBLE : View.GONE);
        countText.setText(ShowUtils.formatString(activity, R.string.pintuan_num, queryVo.getPlayerCount()));

        ptDetailText.setText(queryVo.getDetailStatusText(serviceTime));
        // The listener captures queryVo, orderId and priceText as of this bind. With an empty
        // detail URL a tap does nothing; otherwise it logs a tracking event and opens the page.
        ptDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isNullOrEmpty(queryVo.getGroubuyDetailUrl())) {
                    YJReportTrack.trackOrderOperation(orderId, "btn_拼团详情", priceText);
                    ACTLaunch.getInstance().openWebUrl(queryVo.getGroubuyDetailUrl());
                }
            }
        });

        ptStatusText.setText(queryVo.getBizStatusText());
        // Time text is shown only when the server time is known and earlier than the effective
        // time. For example, serviceTime 1000 with effectiveTime 5000 shows it, while serviceTime
        // 0 hides it.
        if (serviceTime !=0 && serviceTime < queryVo.getEffectiveTime()) {
            ptTimeText.setVisibility(View.VISIBLE);
            ptTimeText.setText(queryVo.getShowPresaleTime(serviceTime));
        } else {
            ptTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Order status 7 or 1 uses the user's pay amount; every other status uses payMoney. Both are
     * formatted with two decimal places.
     */
    public final String getPriceText(OrderBo detail) {
        if (detail.getOrderStatus() != 7 && detail.getOrderStatus() != 1) {
            return CommonTools.formatWithScale(2, detail.getPayMoney());
        }

        return CommonTools.formatWithScale(2, detail.getUserPayMoney());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 预售
        depositLayout = (RelativeLayout)holder.getView(R.id.o_deposit_rl);
        // All views are fetched into fields on each bind because the bind helpers and
        // getPtTimeText read them from there.
        stage1Text = (TextView)holder.getView(R.id.tv_stage1);
        depositText = (TextView)holder.getView(R.id.tv_deposit);
        discountRuleText = (TextView)holder.getView(R.id.tv_discount_rule);
        returnDepositText = (TextView)holder.getView(R.id.tv_return_deposit);
        returnDepositStage2Text = (TextView)holder.getView(R.id.tv_return_deposit_stage2);
        depositLine = holder.getView(R.id.deposit_line_v);
        stage2Text = (TextView)holder.getView(R.id.tv_stage2);
        finalPriceText = (TextView)holder.getView(R.id.tv_final_price);
        finalPriceDescText = (TextView)holder.getView(R.id.tv_final_price_desc);
        circle1 = holder.getView(R.id.circle1);
        circle2 = holder.getView(R.id.circle2);

        // 拼团
        pintuanLayout = (LinearLayout)holder.getView(R.id.o_pintuan_ly);
        ptStatusText = holder.getView(R.id.ptStatus);
        ptTimeText = holder.getView(R.id.ptTime);
        ptDetailText = holder.getView(R.id.pt_detail);
        commanderImg = (ImageView)holder.getView(R.id.regimentalCommanderImg);
        memberImg = (ImageView)holder.getView(R.id.memberImg);
        membersLayout = (LinearLayout) holder.getView(R.id.members_layout);
        countText = (TextView)holder.getView(R.id.count);

        // The supplied typeface is applied to both price amounts before any panel binding.
        depositText.setTypeface(typeface);
        finalPriceText.setTypeface(typeface);
        if (orderBo != null) {
            // The presale branch needs the flag to be exactly 1, so any other value hides the
            // deposit panel here even though bindPresale itself only rejects 0.
            if (orderBo.getIsPreSaleOrder() == 1) {
                // 预售
                bindPresale();
            } else {
                // 非预售
                depositLayout.setVisibility(View.GONE);
            }

            // 拼团
            bindPintuan(orderBo.getAppOrderQueryVo(), orderBo.getShowGroup(), orderBo.getOrderId(), getPriceText(orderBo));
        } else {
            // Both panels are hidden when there is no order.
            depositLayout.setVisibility(View.GONE);
            pintuanLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // activity is the context used to inflate the row layout.
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_detail_fission);
    }
}
