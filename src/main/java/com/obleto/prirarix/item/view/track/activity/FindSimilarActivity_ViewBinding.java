/*
 * Connects FindSimilarActivity to its layout: the constructor finds the back button, title and
 * RecyclerView by id in the given root view and stores them in the activity's fields, and unbind
 * clears those fields again.
 */
package com.obleto.prirarix.item.view.track.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class FindSimilarActivity_ViewBinding implements Unbinder {
    public FindSimilarActivity target;

    @UiThread
    public FindSimilarActivity_ViewBinding(FindSimilarActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
        target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tvMiddleTitle, "field 'mTvMiddleTitle'", AppCompatTextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindSimilarActivity target = this.target;
        // Because target is cleared below, a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvMiddleTitle = null;
        target.mRv = null;
    }
}
