/*
 * ButterKnife binder: the constructor finds the recyclerview view in source and assigns it to the
 * target's mRecyclerview; unbind clears both the field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class BaseFoundCircleFragment_ViewBinding implements Unbinder {
    public BaseFoundCircleFragment target;

    @UiThread
    public BaseFoundCircleFragment_ViewBinding(BaseFoundCircleFragment target, View source) {
        this.target = target;


        // findRequiredViewAsType throws when the view is missing, so binding fails early.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFoundCircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mRecyclerview = null;

    }
}
