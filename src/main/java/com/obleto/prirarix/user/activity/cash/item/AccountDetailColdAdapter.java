/*
 * Binds each cold-money log entry to a list row. Binding sets an optional profit-type tag, a
 * signed and coloured amount, the type, a formatted time and an optional description. Background
 * and divider depend on the row's position. A click handler opens an order, a web page, a share
 * detail, a topic or a bridge screen, depending on the entry's log type first and its jumpType
 * second.
 */
package com.obleto.prirarix.user.activity.cash.item;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.UserMoneyLogBo;

/**
 * 类说明： 冷钱明细adapter
 */

public class AccountDetailColdAdapter extends CommonAdapter<UserMoneyLogBo> {
    /**
     * Passes null to CommonAdapter; mDatas and mContext, used below, are inherited from it.
     */
    protected AccountDetailColdAdapter() {
        super(null);
    }

    @Override
    public void convert(final ViewHolder holder, final UserMoneyLogBo temp, final int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvMoney = holder.getView(R.id.tv_money);
        ImageView ivArrow = holder.getView(R.id.iv_arrow);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvOrderId = holder.getView(R.id.tv_order_id);
        View divider = holder.getView(R.id.divider);
        View vBottom = holder.getView(R.id.v_bottom);
        View clLayout = holder.getView(R.id.cl_container);

        TextView tvProfitTypeValue = holder.getView(R.id.tv_profit_type);
        tvTitle.setVisibility(View.GONE);
        // The profit-type tag appears only when its text is non-empty, and it gets a newly built
        // bordered, rounded background on each bind.
        if (StringUtils.isNullOrEmpty(temp.getProfitTypeValue())){
            tvProfitTypeValue.setVisibility(View.GONE);
        }else {
            tvProfitTypeValue.setVisibility(View.VISIBLE);
            tvProfitTypeValue.setText(temp.getProfitTypeValue());
            Drawable drawableProfitTypeValue = new ShapeBuilder().shape(0).stroke(R.color.F10D3B,0.5f).solid(R.color.white).corner(3.0f).build();
            tvProfitTypeValue.setBackground(drawableProfitTypeValue);
        }


        // Only row 0 gets the rounded-top shape, and the last row swaps its divider for the bottom
        // view. Both branches set every state because row views are reused.
        if (position==0){
            clLayout.setBackgroundResource(R.drawable.shape_top_round_white_8dp);
        }else {
            clLayout.setBackgroundResource(R.color.white);
        }
        if (position==mDatas.size()-1){
            divider.setVisibility(View.GONE);
            vBottom.setVisibility(View.VISIBLE);
        }else {
            vBottom.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);

        }
        // Rows with log type 1, 24, 25, 26 or 28, or with jumpTag 1, show the arrow. INVISIBLE
        // rather than GONE keeps the arrow's space, so the row layout does not shift.
        if(temp.getLogType() == 1 || temp.getLogType()==24 ||temp.getLogType()==25
                ||temp.getLogType()==26 || temp.getLogType()==28 || temp.getJumpTag()==1){
            ivArrow.setVisibility(View.VISIBLE);
        }else {
            ivArrow.setVisibility(View.INVISIBLE);
        }

        // Positive amounts use the F10D3B colour; zero and negative amounts both use the 26B583
        // colour.
        if(temp.getMoney() > 0){
            tvMoney.setTextColor(Cxt.getColor(R.color.text_F10D3B));
        } else {
            tvMoney.setTextColor(Cxt.getColor(R.color.text_26B583));
        }

        if (TextUtils.isEmpty(temp.getCommentDesc())) {
            tvOrderId.setVisibility(View.GONE);
        } else {
            tvOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(temp.getCommentDesc());
        }
        tvType.setText(temp.getTypeDesc());
        tvTime.setText(DateUtils.formatChineseDateTimeSecond(temp.getLogTime()));

        // Only positive amounts get a leading plus sign: a value of 5 shows as +5, a negative
        // value keeps its own minus sign, and zero shows with no sign.
        StringBuilder money = new StringBuilder();
        money.append(temp.getMoney());
        if (temp.getMoney() > 0) {
            money.insert(0, "+");
        }
        tvMoney.setText(money.toString());

        clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log-type checks run before the jumpType checks, so a type-1 row opens the order
                // even if it also has a jumpType. A row that matches no branch does nothing.
                if (1 == temp.getLogType()) {//跳转订单详情
                    ACTLaunch.getInstance().openOrderByAuth(temp.getBizId());
                } else if (24 == temp.getLogType()) {//飞机票
                    String url = temp.getThirdOrderId();
                    String orderUrl = "";
                    // The order id is added with & when the base URL already has a query string
                    // and with ? otherwise, so a base of detail?a=1 gives detail?a=1&orderId=<id>.
                    // An empty base URL opens nothing.
                    if (!TextUtils.isEmpty(IBaseUrl.AIRTICKET_ORDERDETAIL)) {
                        if (IBaseUrl.AIRTICKET_ORDERDETAIL.contains("?")) {
                            orderUrl = IBaseUrl.AIRTICKET_ORDERDETAIL + "&orderId=" + url + "&productType=" + "yongshangFly";
                        } else {
                            orderUrl = IBaseUrl.AIRTICKET_ORDERDETAIL + "?orderId=" + url + "&productType=" + "yongshangFly";
                        }
                        ACTLaunch.getInstance().openSubWebViewUrl(orderUrl);
                    }
                } else if (25 == temp.getLogType()) {//课程
                    String url = temp.getThirdOrderId();
                    if (!StringUtils.isNullOrEmpty(IBaseUrl.COURSE_ORDER_DETAIL)) {
                        // Uses the same ? or & choice as the air-ticket branch, with productType
                        // placed before orderId.
                        String courseUrl = IBaseUrl.COURSE_ORDER_DETAIL.contains("?") ? IBaseUrl.COURSE_ORDER_DETAIL + "&productType=" + "taotaoEdu&orderId=" + url : IBaseUrl.COURSE_ORDER_DETAIL + "?productType=" + "taotaoEdu&orderId=" + url;
                        ACTLaunch.getInstance().openSubWebViewUrl(courseUrl);
                    }
                } else if (26 == temp.getLogType()) {//云币分享
                    try {
                        // bizId must parse as a long. A non-numeric or null value throws, the
                        // stack trace is printed, and the click opens nothing.
                        Long orderId = Long.parseLong(temp.getBizId());
                        ACTLaunch.getInstance().openYunbiShareDetailDefault(orderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (28 == temp.getLogType()) {//打开订单详情链接
                    ACTLaunch.getInstance().openSubWebViewUrl(temp.getOrderDetailUrl());
                } else if (temp.getJumpType() == 1) {
                    // jumpType 1 acts only for log type 39. mContext is cast to Activity here, so
                    // the adapter needs an Activity context for this branch.
                    if (39 == temp.getLogType()) {
                        ACTOrderLaunch.getInstance().launchBridgeSimple((Activity) mContext, 1, temp.getJumpValue());
                    }
                } else if (temp.getJumpType() == 2) {//专题列表
                    ACTLaunch.getInstance().openSpecialTopicById(temp.getJumpValue());
                } else if (temp.getJumpType() == 3) {// 跳转链接
                    ACTLaunch.getInstance().openWebUrl(temp.getJumpValue());
                }

            }
        });
    }
}
