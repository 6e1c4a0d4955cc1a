/*
 * Binds the recycler view, refresh layout and fake layout of LivePlaybackFragment by id from a
 * root view, and clears those fields again on unbind.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class LivePlaybackFragment_ViewBinding implements Unbinder {
    public LivePlaybackFragment target;

    @UiThread
    public LivePlaybackFragment_ViewBinding(LivePlaybackFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlFake = Utils.findRequiredViewAsType(source, R.id.fake, "field 'mLlFake'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePlaybackFragment target = this.target;
        // unbind may run only once, because target is nulled here and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the views.
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mLlFake = null;
    }
}
