/*
 * Binds the recyclerview view from the layout to the fragment's mRecyclerView when created, and
 * unbind clears that field again.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ShopkeeperMatterFragment_ViewBinding implements Unbinder {
    private ShopkeeperMatterFragment target;

    @UiThread
    public ShopkeeperMatterFragment_ViewBinding(ShopkeeperMatterFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopkeeperMatterFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
