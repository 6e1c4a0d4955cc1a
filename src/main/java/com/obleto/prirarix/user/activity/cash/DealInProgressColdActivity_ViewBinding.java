/*
 * Binds the activity's view fields by resource id, attaches the back button's click handler, and
 * clears all of them again in unbind. The constructor looks up each required view in source and
 * casts it to the field's type. The back view is kept in titleBackView so that unbind can remove
 * its listener. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

/**
 * ButterKnife 绑定注解
 */

public class DealInProgressColdActivity_ViewBinding implements Unbinder {
    public DealInProgressColdActivity target;

    public View titleBackView;

    @UiThread
    public DealInProgressColdActivity_ViewBinding(final DealInProgressColdActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field if the id is absent from source or the view is
        // not of the requested type.
        target.mRecyclerViewCold = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerViewCold'", RecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.mRightViewCold = Utils.findRequiredViewAsType(source, R.id.orderlist_cb_rightshow, "field 'mRightViewCold'", CheckBox.class);
        target.coldTitle = Utils.findRequiredViewAsType(source, R.id.title_txt_tv, "field 'coldTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
        target.title_back = Utils.castView(view, R.id.title_back, "field 'title_back'", TextView.class);
        titleBackView = view;
        // The debouncing listener drops rapid repeated taps and forwards the remaining clicks to
        // the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.empty_has_cold_ly = Utils.findRequiredViewAsType(source, R.id.layout_empty_has_cold, "field 'empty_has_cold_ly'", LinearLayout.class);
        target.error_ly = Utils.findRequiredViewAsType(source, R.id.error_ly, "field 'error_ly'", RelativeLayout.class);
        target.empty_ly = Utils.findRequiredViewAsType(source, R.id.empty_ly, "field 'empty_ly'", RelativeLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        DealInProgressColdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields are nulled, so a repeated unbind fails at the check
        // above instead of running twice.
        this.target = null;

        target.mRecyclerViewCold = null;
        target.tvMore = null;
        target.mRightViewCold = null;
        target.coldTitle = null;
        target.title_back = null;
        target.empty_has_cold_ly = null;
        target.error_ly = null;
        target.empty_ly = null;

        // Removes the listener, which holds the activity through target, so the view no longer
        // keeps the activity reachable.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
