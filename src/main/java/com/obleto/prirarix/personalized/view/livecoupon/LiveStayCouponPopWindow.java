/*
 * Shows a centred popup with a close button and a list of stay coupons. initView finds the views
 * and builds the RecyclerView and its StayCouponAdapter over a list that the popup owns.
 * showCoupons refills that list, stamps each coupon with the item type and live id, and hands it
 * to the adapter. toggle opens or closes the popup over the activity's decor view.
 */
package com.obleto.prirarix.personalized.view.livecoupon;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveStayCouponPopWindow extends BasePopupWindow
{
    public ImageView closeButton;
    public RecyclerView couponList;

    public StayCouponAdapter adapter;
    public List<LiveCouponBo.Info> coupons;

    public int liveId;
    public LiveStayCouponPopWindow(Activity activity, int liveId)
    {
        super(activity);
        this.liveId = liveId;
    }

    /**
     * Requires initView to have run first, since coupons and adapter are created there.
     */
    public void showCoupons(List<LiveCouponBo.Info> coupons,int liveId)
    {
        this.liveId = liveId;
        // The list is cleared and refilled in place because the adapter was built on this same
        // list.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        prepareCoupons();
        adapter.replaceData(this.coupons);
    }

    public final void initCloseButton(){
        CommonTools.setClickListener(closeButton, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                dismiss();
            }
        });
    }

    @Override
    public void initView(GenericViewHolder helper)
    {
        closeButton = (ImageView) helper.findRawView(R.id.iv_close);
        couponList = (RecyclerView) helper.findRawView(R.id.rv_stay_coupon);
        initRecyclerView();
        initCloseButton();
    }

    public final void initRecyclerView(){
        // The adapter copies the live id at this point; later changes to liveId in showCoupons do
        // not reach it.
        this.coupons = new ArrayList<>();
        adapter = new StayCouponAdapter(coupons,liveId);
        couponList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.bindToRecyclerView(couponList);
    }

    public final void prepareCoupons()
    {
        if(!CollectionUtils.isEmpty(coupons))
        {
            for (LiveCouponBo.Info info:coupons)
            {
                // 指定商品券(多张)样式
                info.setItemType(2);
                // Type-2 rows do not set the live id in the adapter, so it is stamped here for the
                // claim request.
                info.setLiveId(liveId);
            }
        }
    }

    public void toggle()
    {
        // Does nothing when the activity is null or finishing, so the popup is never shown over a
        // closing window.
        if (mActivity != null && !mActivity.isFinishing())
        {
            if (!isShowing())
            {
                showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else
            {
                dismiss();
            }
        }
    }

    @Override
    public int setLayoutId()
    {
        return R.layout.yj_found_layout_stay_coupon_pop;
    }
}
