/*
 * Implements ViewBinding over a public ConstraintLayout rootView; getRoot returns the field with
 * its narrowed ConstraintLayout type.
 */
package com.prirarix.obleto.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActHandPickSearchBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
