/*
 * Exposes a public FrameLayout rootView; getRoot returns it, narrowed from the View type that
 * ViewBinding declares.
 */
package com.prirarix.obleto.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActItemdetailBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
