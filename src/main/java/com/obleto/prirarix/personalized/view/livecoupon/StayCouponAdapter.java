/*
 * Adapts a list of LiveCouponBo.Info to three row layouts, chosen by each item's type. Types 0, 1
 * and 2 each get their own layout. Every row is bound through a new LiveCommonStayCouponView with
 * style 1, 2 or 3 respectively, and the adapter's live id is set on the first two.
 */
package com.obleto.prirarix.personalized.view.livecoupon;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.adapter.MultiItemQuickAdapter;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class StayCouponAdapter extends MultiItemQuickAdapter<LiveCouponBo.Info>
{
    public final int liveId;
    public StayCouponAdapter(@Nullable List<LiveCouponBo.Info> data, int liveId)
    {
        super(data);
        // addItemType pairs each type value with a layout, so getItemType on the data must return
        // 0, 1 or 2 for a row to be laid out and bound.
        this.liveId = liveId;
        /** 通用券(单张) */
        addItemType(0, R.layout.yj_found_live_stay_coupon_common_single);
        /** 通用券(多张) */
        addItemType(1, R.layout.yj_found_live_stay_coupon_common_multi);
        /** 指定商品券(多张) */
        addItemType(2, R.layout.yj_found_live_stay_coupon_item_multi);
    }

    /**
     * 0: 通用券(单张)
     * 1: 通用券(多张)
     * 2: 指定商品券(多张)
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponStyle
    {
    }

    @Override
    public void convertItem(BaseViewHolder helper, LiveCouponBo.Info item, int position)
    {
        // An item type outside 0 to 2 binds nothing, so the row keeps whatever its views already
        // showed.
        switch (item.getItemType())
        {
            case 0:
                convertCommonSingle(helper,item);
                break;
            case 1:
                convertCommonMulti(helper,item);
                break;
            case 2:
                convertItemMulti(helper,item);
                break;
        }
    }

    /**
     * 通用券(单张)
     */
    public final void convertCommonSingle(BaseViewHolder helper, LiveCouponBo.Info item)
    {
        // A new view helper is created on every bind, which also sets a new click listener on the
        // recycled button.
        LiveCommonStayCouponView holder = new LiveCommonStayCouponView(helper);
        item.setLiveId(liveId);
        holder.setData(item,1);
    }

    /**
     * 通用券(多张)
     */
    public final void convertCommonMulti(BaseViewHolder helper, LiveCouponBo.Info item)
    {
        LiveCommonStayCouponView holder = new LiveCommonStayCouponView(helper);
        item.setLiveId(liveId);
        holder.setData(item,2);
    }

    /**
     * 指定商品券(多张)
     */
    public final void convertItemMulti(BaseViewHolder helper, LiveCouponBo.Info item)
    {
        LiveCommonStayCouponView holder = new LiveCommonStayCouponView(helper);
        // No live id is set here, so type-2 items must already carry one, as the popup's
        // prepareCoupons does.
        holder.setData(item,3);
    }
}
