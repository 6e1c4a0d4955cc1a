/*
 * Shows one shop coupon row: the amount, the usage threshold, the scope text and a claim button.
 * The button's label, background and text color follow the coupon's status. The base constructor
 * calls initView, which caches the four TextViews, and then loadData, which fills them. The static
 * init method simply calls the constructor.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopCouponBo;

/**
 * 店铺优惠券item的展示
 */
public class MultipleCouponItemView extends BaseCouponItemView {

    /* 价格*/
    private TextView mTvPrice;
    /* 使用范围 */
    private TextView mTvScope;
    /* 去领取 */
    private TextView mTvGo;
    /* 优惠券名称*/
    private TextView mTvCoupon;

    public static MultipleCouponItemView init(BaseViewHolder holder, ShopCouponBo.DataBean itemBo,int position) {
        return new MultipleCouponItemView(holder, itemBo,position);
    }

    public MultipleCouponItemView(BaseViewHolder holder, ShopCouponBo.DataBean itemBo,int position) {
        super(holder, itemBo,position);
    }
    @Override
    public void initView() {
        mTvPrice = (TextView) holder.getView(R.id.tv_price);
        mTvScope = (TextView) holder.getView(R.id.tv_scope);
        mTvGo = (TextView) holder.getView(R.id.tv_get);
        mTvCoupon = (TextView) holder.getView(R.id.tvCoupon);
    }

    @Override
    public void loadData() {
        //优惠券金额
        mTvPrice.setText(String.valueOf(itemBo.value));
        //优惠券使用范围
        mTvScope.setText(String.format(Cxt.get().getString(R.string.yj_item_ticket_rules1),itemBo.useValue +""));

        // The server-supplied label goes in first; each status branch below then replaces it with
        // a fixed string resource.
        mTvGo.setText(itemBo.statusStr);

        mTvCoupon.setText(itemBo.useScopeContent);


        // ：是否可以领取 0可以领取 1已领取 2已抢完
        int status = itemBo.status;

        // Status 0 gets the red claimable style. Status 1 and every other value share the greyed
        // background and pale text and differ only in label: 1 uses get2, and anything else uses
        // get3. For example, status 2, or an unknown code such as 5, shows the get3 label.
        if (status == 0) {
            mTvGo.setBackground(ContextCompat.getDrawable(Cxt.get(), R.drawable.bg_f10d3b_f52b2e));
            mTvGo.setText(Cxt.getStr(R.string.yj_item_shop_coupon_get));
            mTvGo.setTextColor(Cxt.getColor(R.color.white));

        } else {
            if (status == 1) {
                mTvGo.setText(Cxt.getStr(R.string.yj_item_shop_coupon_get2));
            } else {
                mTvGo.setText(Cxt.getStr(R.string.yj_item_shop_coupon_get3));
            }
            mTvGo.setBackground(ContextCompat.getDrawable(Cxt.get(), R.drawable.bg_feeded));
            mTvGo.setTextColor(Cxt.getColor(R.color.text_FAB0B0));
        }
    }

}
