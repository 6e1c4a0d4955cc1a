/*
 * Each row binds a coupon's price, threshold, name, and validity shown either as a day count or as
 * a date range. Its go button first calls forward, which picks an ACTLaunch target from
 * forwardType and related fields, and then invokes the dismiss callback the caller supplied, if
 * there is one.
 */
package com.obleto.prirarix.market.activity.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.CouponRewardListBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.Constants;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * 领券确认适配器: one row per coupon the order brought; its button opens where the coupon is used
 * (as the coupon list does) and closes the dialog through dismiss.
 */
public class CouponOrderAdapter extends CommonAdapter<CouponRewardListBo.DataBean.DataChildBo> {

    /**
     * This may be null, in which case the row's button only navigates. Its return value is
     * ignored.
     */
    private final Function0<Object> dismiss;

    public CouponOrderAdapter(Context context, int layoutId, List<CouponRewardListBo.DataBean.DataChildBo> datas,
                              Function0<Object> dismiss) {
        super(context, layoutId, datas);
        this.dismiss = dismiss;
    }

    @Override
    protected void convert(ViewHolder holder, final CouponRewardListBo.DataBean.DataChildBo bo, int position) {
        holder.setText(R.id.tv_ticket_price, String.valueOf(bo.value));
        // Adding "" to useValue turns it into the string that the format expects.
        holder.setText(R.id.tv_ticket_rules, String.format(Cxt.getStr(R.string.yj_market_ticket_rules1), bo.useValue + ""));
        holder.setText(R.id.tv_show_name, bo.fullCouponName);
        // validityType 2: valid for validityTime days once received.
        holder.setText(R.id.tv_ticket_times, bo.validityType == 2
                ? String.format(Cxt.getStr(R.string.yj_market_coupon_valid_days), bo.validityTime)
                : DateUtils.formatDateDot(bo.startTime) + "-" + DateUtils.formatDateDot(bo.endTime));
        holder.setOnClickListener(R.id.tv_ticket_go, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the dismiss callback runs.
                forward(bo);
                if (dismiss != null) {
                    dismiss.invoke();
                }
            }
        });
    }

    /**
     * 0首页 1专题 2商品 3品牌列表 4优惠券 5H5页面; any other type opens the home page.
     */
    private void forward(CouponRewardListBo.DataBean.DataChildBo bo) {
        // forwardType 0 opens the shop only when isPopShop is 1. Type 0 with isPopShop 0 skips
        // every later check and ends in the final branch.
        if (bo.forwardType == 0 && bo.isPopShop == 1) {
            ACTLaunch.getInstance().openStoresByCode(bo.shopScopeValue);
        } else if (bo.forwardType == 1) {
            ACTLaunch.getInstance().openSpecialTopicById(String.valueOf(bo.forwardId));
        } else if (bo.forwardType == 2) {
            ACTLaunch.getInstance().openItemDetail(bo.forwardId, 0, false);
        } else if (bo.forwardType == 3) {
            ACTLaunch.getInstance().openMyShopBrands(bo.forwardId);
        } else if (bo.forwardType == 4) {
            // Type 4 builds its URL from fullcouponId and ignores forwardUrl.
            ACTLaunch.getInstance().openSubWebViewUrl(Constants.getFullCouponUrl(bo.fullcouponId + ""));
        } else if (bo.forwardType == 5 && !StringUtils.isNullOrEmpty(bo.forwardUrl)) {
            ACTLaunch.getInstance().openSubWebViewUrl(bo.forwardUrl.trim());
        } else {
            // This is reached, for example, by forwardType 6, by type 0 with isPopShop 0, or by
            // type 5 without a URL.
            ACTLaunch.getInstance().openSelectFragmentByAuth();
        }
    }
}
