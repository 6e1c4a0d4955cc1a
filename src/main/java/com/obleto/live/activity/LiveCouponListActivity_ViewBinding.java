/*
 * Binds the coupon activity's back button, add button and coupon list view to its fields by id,
 * and nulls all three in unbind. A missing id or a wrong view type makes the constructor throw
 * with the quoted field name.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.live.view.LiveCouponListView;

public class LiveCouponListActivity_ViewBinding implements Unbinder{
    public LiveCouponListActivity target;

    @UiThread
    public LiveCouponListActivity_ViewBinding(LiveCouponListActivity target, View source) {
        this.target = target;

        target.mImgBack =  Utils.findRequiredViewAsType(source, R.id.img_back_live_coupon, "field 'mImgBack'", ImageView.class);

        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_live_coupon, "field 'mTvAdd'", TextView.class);
        // The view is cast to LiveCouponListView, so the layout must use that class for this id.
        target.mLiveCouponListView = Utils.findRequiredViewAsType(source, R.id.list_view_live_coupon, "field 'mLiveCouponListView'", LiveCouponListView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        LiveCouponListActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.mImgBack=null;
        target.mTvAdd=null;
        target.mLiveCouponListView=null;
    }
}
