/*
 * Binds the list fragment's RecyclerView field to the view with id recyclerview when the
 * fragment's views are created. unbind clears both the target and that field.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class AfterSaleListFragment_ViewBinding implements Unbinder {
    public AfterSaleListFragment fragment;

    @UiThread
    public AfterSaleListFragment_ViewBinding(AfterSaleListFragment target, View source) {
        this.fragment = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSaleListFragment target = this.fragment;
        if (target == null) {
            // A second unbind finds no target and throws instead of clearing anything.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        target.mRecyclerView = null;
    }
}
