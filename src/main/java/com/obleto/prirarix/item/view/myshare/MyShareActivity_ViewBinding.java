/*
 * Connects MyShareActivity's three view fields and its back button to an inflated view, and
 * disconnects them on unbind. The constructor looks up each required view by id and type. It
 * routes back-button clicks through a debouncing listener to onViewClicked. unbind clears
 * everything once; calling it again throws.
 */
package com.obleto.prirarix.item.view.myshare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class MyShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null. That null is how a second
     * unbind is detected.
     */
    public MyShareActivity target;

    public View backView;

    @UiThread
    public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the view is missing
        // or has the wrong type.
        target.mClToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mClToolbar'", ConstraintLayout.class);
        target.mSrlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'", SmartRefreshLayout.class);
        target.mRvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);

        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClToolbar = null;
        target.mSrlRefreshLayout = null;
        target.mRvDataList = null;

        // Removing the listener drops the anonymous class that still refers to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
