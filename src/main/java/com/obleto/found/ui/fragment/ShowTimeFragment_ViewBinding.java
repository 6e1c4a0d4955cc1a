/*
 * Binds the five views ShowTimeFragment uses to its fields. The constructor looks each one up by
 * id in the given root view, and unbind sets them back to null so the fragment stops pointing at a
 * torn-down layout.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class ShowTimeFragment_ViewBinding implements Unbinder {
    public ShowTimeFragment target;

    /**
     * Each lookup fails with an error naming the field if the id is missing or has another view
     * type, so the layout must contain all five views.
     */
    @UiThread
    public ShowTimeFragment_ViewBinding(ShowTimeFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvShowTime = Utils.findRequiredViewAsType(source, R.id.rv_show_time, "field 'mRvShowTime'", RecyclerView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
        target.showConpletedNotifyLL = Utils.findRequiredViewAsType(source, R.id.ll_show_completed_notify, "field 'showConpletedNotifyLL'", LinearLayout.class);
        target.closeShowNotifyIv = Utils.findRequiredViewAsType(source, R.id.iv_close_show_completed_notify, "field 'closeShowNotifyIv'", ImageView.class);
    }

    /**
     * Works only once: the first call drops the target and nulls every bound field, and a second
     * call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShowTimeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvShowTime = null;
        target.mRoot = null;
        target.showConpletedNotifyLL = null;
        target.closeShowNotifyIv = null;
    }
}
