/*
 * Implements ViewBinding with a public ConstraintLayout rootView; getRoot returns it narrowed, so
 * callers need no cast from View.
 */
package com.prirarix.obleto.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityBannerItemViewBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
