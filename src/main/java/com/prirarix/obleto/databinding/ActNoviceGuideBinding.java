/*
 * Implements ViewBinding with a public CustomGestureLayout rootView; getRoot returns it typed as
 * CustomGestureLayout rather than plain View.
 */
package com.prirarix.obleto.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirarix.obleto.view.CustomGestureLayout;

public final class ActNoviceGuideBinding implements ViewBinding {
    @NonNull
    public CustomGestureLayout rootView;

    @Override
    @NonNull
    public CustomGestureLayout getRoot() {
        return rootView;
    }
}
