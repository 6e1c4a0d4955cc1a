/*
 * Sets the fragment's RecyclerView field to the R.id.rv view when the binding is created and
 * clears it on unbind.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class UserCenterColFragment_ViewBinding implements Unbinder {
    public UserCenterColFragment target;

    @UiThread
    public UserCenterColFragment_ViewBinding(UserCenterColFragment target, View source) {
        this.target = target;

        // ButterKnife throws if the layout has no view with that id or it is not a RecyclerView.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterColFragment target = this.target;
        // A second unbind throws; target is nulled first so the binding no longer holds the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
    }
}
