/*
 * Binds a HistoryTaskFragment's refresh layout and recycler view from its root view into the
 * fragment's fields, and clears them again on unbind.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class HistoryTaskFragment_ViewBinding implements Unbinder {
    private HistoryTaskFragment target;

    @UiThread
    public HistoryTaskFragment_ViewBinding(HistoryTaskFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when a view is missing or has the wrong
        // type, naming the field in its message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryTaskFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
