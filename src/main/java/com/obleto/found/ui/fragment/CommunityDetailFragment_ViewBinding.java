/*
 * Binds the recyclerview view from the fragment's layout into
 * CommunityDetailFragment.mRecyclerview and sets it back to null on unbind. The target is dropped
 * on the first unbind, so a second call throws IllegalStateException.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class CommunityDetailFragment_ViewBinding implements Unbinder {
    public CommunityDetailFragment target;

    @UiThread
    public CommunityDetailFragment_ViewBinding(CommunityDetailFragment target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
    }
}
