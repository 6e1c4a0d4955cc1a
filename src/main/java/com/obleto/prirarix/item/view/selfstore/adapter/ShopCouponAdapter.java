/*
 * Binds shop coupons inside a quick-adapter list. It picks a single-coupon or multi-coupon card
 * renderer from the size of the whole list and forwards taps, with double-click filtering, to a
 * CallbackListener.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.view.View;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.bo.ShopCouponBo;
import com.obleto.prirarix.item.widget.itemview.MultipleCouponItemView;
import com.obleto.prirarix.item.widget.itemview.OneCouponItemView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class ShopCouponAdapter extends CommonBaseQuickAdapter<ShopCouponBo.DataBean, BaseViewHolder> {

    public List<ShopCouponBo.DataBean> coupons;
    public CallbackListener callbackListener;

    public ShopCouponAdapter(List<ShopCouponBo.DataBean> coupons,
                             @IdRes int couponLayout,
                             CallbackListener callbackListener) {
        super(couponLayout, coupons);
        this.coupons = coupons;
        this.callbackListener = callbackListener;
    }

    @Override
    public void convertItem(BaseViewHolder holder, ShopCouponBo.DataBean coupon) {
        // The style depends on the list size, not on the position, so all rows in one list share a
        // renderer: one coupon uses OneCouponItemView, two or more use MultipleCouponItemView.
        switch (getCouponStyle(coupons)) {
            case 1:
                OneCouponItemView.init(holder, coupon, holder.getAdapterPosition());
                break;
            case 2:
            case 3:
                MultipleCouponItemView.init(holder, coupon, holder.getAdapterPosition());
                break;
        }
        // The click handler is set again on every bind, so it always captures the coupon currently
        // shown in that row.
        bindItemClick(holder, coupon);
    }

    public final void bindItemClick(BaseViewHolder holder, ShopCouponBo.DataBean coupon) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, and the position is read when tapped, so it
                // reflects any moves since the row was bound.
                if (!PhoneUtils.isFastDoubleClick()) {
                    callbackListener.onCouponClick(holder.getAdapterPosition(), coupon);
                }
            }
        });
    }

    public interface CallbackListener {
        void onCouponClick(int position, ShopCouponBo.DataBean bo);
    }

    /**
     * Maps a size of 1 to 1, 2 to 2, and anything else to 3, including an empty list; for example
     * five coupons give style 3.
     */
    public int getCouponStyle(List<ShopCouponBo.DataBean> coupons) {
        int style;
        if (coupons.size() == 1) {
            style = 1;
        } else if (coupons.size() == 2) {
            style = 2;
        } else {
            style = 3;
        }
        return style;
    }
}
