/*
 * Binds one shop coupon's fields from itemBo into a list row held by the BaseViewHolder. initView
 * looks up five TextViews by id, then loadData fills in the price, the usage threshold, the scope
 * text and the validity range, and styles the action button by coupon status. loadData writes to
 * the fields that initView assigns, so initView must run first on the same instance.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopCouponBo;

public class OneCouponItemView extends BaseCouponItemView {
    private TextView mTvPrice;
    private TextView mTvScope;
    private TextView mTvTitle;
    private TextView mTvTimes;
    private TextView mTvGo;

    public OneCouponItemView(BaseViewHolder holder, ShopCouponBo.DataBean dataBean, int entranceType) {
        super(holder, dataBean, entranceType);
    }

    public static OneCouponItemView init(BaseViewHolder holder, ShopCouponBo.DataBean dataBean, int entranceType){
        return new OneCouponItemView(holder,dataBean,entranceType);
    }

    @Override
    public void initView() {
        mTvPrice = (TextView) holder.getView(R.id.tv_price);
        mTvScope = (TextView) holder.getView(R.id.tv_scope);
        mTvTitle = (TextView) holder.getView(R.id.tv_title);
        mTvTimes = (TextView) holder.getView(R.id.tv_times);
        mTvGo = (TextView) holder.getView(R.id.tv_get);
    }

    @Override
    public void loadData() {
        mTvPrice.setText(String.valueOf(itemBo.value));
        // useValue is concatenated with an empty string so the placeholder in the
        // yj_item_ticket_rules1 template receives text.
        mTvScope.setText(String.format(Cxt.get().getString(R.string.yj_item_ticket_rules1), itemBo.useValue +""));
        mTvTitle.setText(itemBo.useScopeContent);
        // Produces "start-end", with each date passed through DateUtils.formatDateDot.
        mTvTimes.setText(String.format("%s-%s", DateUtils.formatDateDot(itemBo.startTime), DateUtils.formatDateDot(itemBo.endTime)));

        int couponStatus = itemBo.status;
        // Status 0 gets the bg_f10d3b_f52b2e background, white text and the get label. Status 1
        // gets the get2 label and any other value gets the get3 label; those two cases share the
        // bg_feeded background and the text_FAB0B0 color.
        if (couponStatus == 0) {
            mTvGo.setBackground(ContextCompat.getDrawable(Cxt.get(), R.drawable.bg_f10d3b_f52b2e));
            mTvGo.setText(Cxt.getStr(R.string.yj_item_shop_coupon_get));
            mTvGo.setTextColor(Cxt.getColor(R.color.white));
        } else {
            if (couponStatus==1) {
                mTvGo.setText(Cxt.getStr(R.string.yj_item_shop_coupon_get2));
            } else {
                mTvGo.setText(Cxt.getStr(R.string.yj_item_shop_coupon_get3));
            }
            mTvGo.setBackground(ContextCompat.getDrawable(Cxt.get(), R.drawable.bg_feeded));
            mTvGo.setTextColor(Cxt.getColor(R.color.text_FAB0B0));
        }

    }
}
