/*
 * Finds the fragment's five views in the inflated layout and assigns them to its fields, then
 * nulls them on unbind. Once unbind has run, the object holds no target.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class FeatureGoodsFragment_ViewBinding implements Unbinder {
    private FeatureGoodsFragment target;

    @UiThread
    public FeatureGoodsFragment_ViewBinding(FeatureGoodsFragment target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mIvSmoothTop = Utils.findRequiredViewAsType(source, R.id.iv_smooth_top, "field 'mIvSmoothTop'", ImageView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
        target.mTvGoodItems = Utils.findRequiredViewAsType(source, R.id.tv_good_items, "field 'mTvGoodItems'", TextView.class);
    }

    /**
     * Can succeed only once, because the target is cleared first and a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        FeatureGoodsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRv = null;
        target.mSmartRefreshLayout = null;
        target.mIvSmoothTop = null;
        target.mRlEmpty = null;
        target.mTvGoodItems = null;
    }
}
