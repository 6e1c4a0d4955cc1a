/*
 * Exposes a public ConstraintLayout rootView that getRoot returns, using the covariant
 * ConstraintLayout type instead of View.
 */
package com.prirarix.obleto.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogActiveTzBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
