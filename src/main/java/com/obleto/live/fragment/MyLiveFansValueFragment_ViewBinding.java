/*
 * Looks up the refresh layout and task list of a MyLiveFansValueFragment by id, casting each to
 * its type, and nulls them again on unbind. unbind may run only once: a second call throws because
 * target is already null.
 */
package com.obleto.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class MyLiveFansValueFragment_ViewBinding implements Unbinder {
    public MyLiveFansValueFragment target;

    @UiThread
    public MyLiveFansValueFragment_ViewBinding(MyLiveFansValueFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'mRvDaily'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Because target is cleared before the fields, a repeated call fails at once instead of
        // silently nulling fields again.
        MyLiveFansValueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvDaily = null;
    }
}
