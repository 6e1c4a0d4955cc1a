/*
 * Holds a public ConstraintLayout rootView and returns it from getRoot, narrowing ViewBinding's
 * View return type to ConstraintLayout.
 */
package com.prirarix.obleto.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActVideoShopBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
