/*
 * Connects Fragment_Comment's list and refresh views to its fields after its layout is inflated,
 * and clears them again on unbind.
 */
package com.obleto.found.ui.foundmessage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class Fragment_Comment_ViewBinding implements Unbinder {
    public Fragment_Comment target;

    /**
     * findRequiredViewAsType fails if source lacks either id or holds a view of another type, so
     * the layout must contain both.
     */
    @UiThread
    public Fragment_Comment_ViewBinding(Fragment_Comment target, View source) {
        this.target = target;
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, because the first call sets target to null; nulling the fragment
        // fields drops its references to the views.
        Fragment_Comment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerview = null;
        target.mRefreshLayout = null;
    }
}
