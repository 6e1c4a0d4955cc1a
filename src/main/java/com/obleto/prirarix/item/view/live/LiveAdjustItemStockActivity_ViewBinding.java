/*
 * Connects LiveAdjustItemStockActivity's six view fields to views found by id under a source view,
 * and nulls them again on unbind. Each lookup is required, so a layout missing one of these ids,
 * or holding a view of another type, fails at bind time rather than later with a null field.
 */
package com.obleto.prirarix.item.view.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class LiveAdjustItemStockActivity_ViewBinding implements Unbinder {
    public LiveAdjustItemStockActivity target;

    @UiThread
    public LiveAdjustItemStockActivity_ViewBinding(LiveAdjustItemStockActivity target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRlRoot'", RelativeLayout.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        target.mTvSaveExit = Utils.findRequiredViewAsType(source, R.id.tv_save_exit, "field 'mTvSaveExit'", TextView.class);
        target.mRvAddItemList = Utils.findRequiredViewAsType(source, R.id.mRvAddItemList, "field 'mRvAddItemList'", RecyclerView.class);
        // Looked up without a type cast because the field is a plain View.
        target.mTitleView = Utils.findRequiredView(source, R.id.mLlAddItemToolbar, "field 'mTitleView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAdjustItemStockActivity target = this.target;
        // Unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mRlRoot = null;
        target.mRlBack = null;
        target.mTvSaveExit = null;
        target.mRvAddItemList = null;
        target.mTitleView = null;
    }
}
