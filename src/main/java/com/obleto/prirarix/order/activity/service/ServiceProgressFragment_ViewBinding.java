/*
 * Connects the rv_progress view from the inflated layout to ServiceProgressFragment.mRvProgress,
 * and clears that field when unbound.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class ServiceProgressFragment_ViewBinding implements Unbinder {

    public ServiceProgressFragment target;

    @UiThread
    public ServiceProgressFragment_ViewBinding(ServiceProgressFragment target, View source) {
        this.target = target;

        // Fails immediately, with a message naming mRvProgress, when the layout lacks rv_progress
        // or that view is not a RecyclerView.
        target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRvProgress'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ServiceProgressFragment target = this.target;
        // target is nulled by the first unbind, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvProgress = null;
    }
}
