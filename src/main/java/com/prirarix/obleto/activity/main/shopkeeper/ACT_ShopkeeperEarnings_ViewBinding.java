/*
 * Binds the earnings screen's views for ButterKnife. The constructor looks up each required view
 * in source, stores it in the matching target field and routes clicks on both top containers to
 * target.onViewClicked. It keeps the two container views so that unbind can detach their
 * listeners. unbind clears every field it set and may run only once; a second call throws
 * IllegalStateException.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class ACT_ShopkeeperEarnings_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the binding as already released.
     */
    public ACT_ShopkeeperEarnings target;

    /**
     * Kept so that unbind can remove the click listener from the underway container.
     */
    public View underwayView;

    public View finishedView;

    @UiThread
    public ACT_ShopkeeperEarnings_ViewBinding(final ACT_ShopkeeperEarnings target, View source) {
        this.target = target;

        target.mNewTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mNewTopnavBack'", ImageView.class);
        target.mRbUnderway = Utils.findRequiredViewAsType(source, R.id.rb_underway, "field 'mRbUnderway'", RadioButton.class);
        View view;
        // The view is looked up once and then cast, so one lookup serves both the field and the
        // click binding; the description names both uses for the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.top_underway_container, "field 'mTopUnderwayContainer' and method 'onViewClicked'");
        target.mTopUnderwayContainer = Utils.castView(view, R.id.top_underway_container, "field 'mTopUnderwayContainer'", LinearLayout.class);
        underwayView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, then
        // forwards the click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRbFinished = Utils.findRequiredViewAsType(source, R.id.rb_finished, "field 'mRbFinished'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.top_finished_container, "field 'mTopFinishedContainer' and method 'onViewClicked'");
        target.mTopFinishedContainer = Utils.castView(view, R.id.top_finished_container, "field 'mTopFinishedContainer'", LinearLayout.class);
        finishedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTopButtonContainer = Utils.findRequiredViewAsType(source, R.id.top_button_container, "field 'mTopButtonContainer'", LinearLayout.class);
        target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
        // mBelowCutline is a plain View, so no type cast is needed.
        target.mBelowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mBelowCutline'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ACT_ShopkeeperEarnings target = this.target;
        // target is nulled before the fields are cleared, so a second unbind fails here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewTopnavBack = null;
        target.mRbUnderway = null;
        target.mTopUnderwayContainer = null;
        target.mRbFinished = null;
        target.mTopFinishedContainer = null;
        target.mTopButtonContainer = null;
        target.mFramelayout = null;
        target.mBelowCutline = null;

        // The listeners capture target, so removing them stops the container views from holding
        // the activity.
        underwayView.setOnClickListener(null);
        underwayView = null;
        finishedView.setOnClickListener(null);
        finishedView = null;
    }
}
