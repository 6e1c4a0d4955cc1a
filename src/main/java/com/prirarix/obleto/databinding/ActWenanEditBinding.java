/*
 * Implements ViewBinding with a public LinearLayout rootView that getRoot returns typed as
 * LinearLayout.
 */
package com.prirarix.obleto.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActWenanEditBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
