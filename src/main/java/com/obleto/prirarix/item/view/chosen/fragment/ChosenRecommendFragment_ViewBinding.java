/*
 * Connects the fragment's view fields to the views in its inflated layout, and disconnects them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * matching field of target. unbind nulls those fields and drops target, so it can succeed only
 * once per binding.
 */
package com.obleto.prirarix.item.view.chosen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class ChosenRecommendFragment_ViewBinding implements Unbinder
{
    public ChosenRecommendFragment target;

    @UiThread
    public ChosenRecommendFragment_ViewBinding(ChosenRecommendFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing or has
        // the wrong type, so the layout must contain all six views.
        target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // v_line needs no cast because its field is a plain View.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        target.mSrlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_Layout, "field 'mSrlRefreshLayout'", SmartRefreshLayout.class);
        target.mRvChosenList = Utils.findRequiredViewAsType(source, R.id.rv_chosen_list, "field 'mRvChosenList'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChosenRecommendFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlToolbar = null;
        target.mTvTitle = null;
        target.mVLine = null;
        target.mSrlRefreshLayout = null;
        target.mRvChosenList = null;
        target.mEmptyLayout = null;
    }
}
