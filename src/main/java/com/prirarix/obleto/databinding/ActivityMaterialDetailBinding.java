/*
 * Keeps a public FrameLayout rootView; getRoot returns it unchanged, and @NonNull there is only an
 * annotation, not a check.
 */
package com.prirarix.obleto.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMaterialDetailBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
