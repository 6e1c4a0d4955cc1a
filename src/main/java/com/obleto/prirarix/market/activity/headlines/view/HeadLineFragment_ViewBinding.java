/*
 * Connects a HeadLineFragment to its inflated layout by finding nine views in source by id and
 * storing each in the matching fragment field, with findRequiredViewAsType failing when a view is
 * missing or of the wrong type. unbind reverses this by nulling the same nine fields, and may run
 * only once per binding.
 */
package com.obleto.prirarix.market.activity.headlines.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class HeadLineFragment_ViewBinding implements Unbinder {

    public HeadLineFragment target;

    @UiThread
    public HeadLineFragment_ViewBinding(HeadLineFragment target, View source) {
        // The target is kept so unbind can later clear exactly these fields.
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvHeadline = Utils.findRequiredViewAsType(source, R.id.rv_headline, "field 'mRvHeadline'", RecyclerView.class);
        // mRvTimeLine is bound to the rl_vertical_date id, and the two mask-layer fields below
        // take two different image views.
        target.mRvTimeLine = Utils.findRequiredViewAsType(source, R.id.rl_vertical_date, "field 'mRvTimeLine'", RecyclerView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mFlVerticalDateArrows = Utils.findRequiredViewAsType(source, R.id.fl_vertical_date_arrows, "field 'mFlVerticalDateArrows'", FrameLayout.class);
        target.mIvVerticalDateArrows = Utils.findRequiredViewAsType(source, R.id.iv_vertical_date_arrows, "field 'mIvVerticalDateArrows'", ImageView.class);
        target.mIvVerticalDateRight = Utils.findRequiredViewAsType(source, R.id.iv_vertical_date_right, "field 'mIvVerticalDateRight'", ImageView.class);
        target.mIvHeadlineMaskLayer = Utils.findRequiredViewAsType(source, R.id.iv_headline_mask_layer, "field 'mIvHeadlineMaskLayer'", ImageView.class);
        target.mIvHeadlineMaskLayer1 = Utils.findRequiredViewAsType(source, R.id.iv_headline_mask_layer1, "field 'mIvHeadlineMaskLayer1'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadLineFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields, so the binding no longer holds the fragment
        // while the views are released.
        this.target = null;
        target.mRefreshLayout = null;
        target.mRvHeadline = null;
        target.mRvTimeLine = null;
        target.mConstraintLayout = null;
        target.mFlVerticalDateArrows = null;
        target.mIvVerticalDateArrows = null;
        target.mIvVerticalDateRight = null;
        target.mIvHeadlineMaskLayer = null;
        target.mIvHeadlineMaskLayer1 = null;

    }
}
