/*
 * Binds LiveFragment's four view fields by id from the inflated root when constructed, and clears
 * them in unbind.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    @UiThread
    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequired helpers throw if a view id is missing or, for the typed
        // variant, of the wrong class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'mRvDaily'", RecyclerView.class);
        target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
        target.mTopBgBottomView = Utils.findRequiredView(source, R.id.top_bg_bottom_view, "field 'mTopBgBottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFragment target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed views.
        target.mRefreshLayout = null;
        target.mRvDaily = null;
        target.mIvTopBg = null;
        target.mTopBgBottomView = null;
    }
}
