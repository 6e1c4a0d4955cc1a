/*
 * Copies three required views from the inflated layout into the fragment's fields, failing at bind
 * time if any id is missing or of the wrong type. unbind nulls those fields so the fragment no
 * longer references its views.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.view.YJMarketRemindView;

public class FoundDailySellFragment_ViewBinding implements Unbinder {
    private FoundDailySellFragment target;

    @UiThread
    public FoundDailySellFragment_ViewBinding(FoundDailySellFragment target, View source) {
        this.target = target;

        target.foundRecyclerView = Utils.findRequiredViewAsType(source, R.id.found_listview, "field 'foundRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mYjmrv = Utils.findRequiredViewAsType(source, R.id.yjmrv, "field 'mYjmrv'", YJMarketRemindView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundDailySellFragment target = this.target;
        // A second unbind throws, because the first one clears the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.foundRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mYjmrv = null;
    }
}
