/*
 * Holds a public ConstraintLayout rootView that getRoot returns as is; @NonNull states an
 * expectation the code never checks.
 */
package com.prirarix.obleto.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogDiamondVipTipBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
