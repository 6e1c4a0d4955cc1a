/*
 * Implements ViewBinding with a public FrameLayout rootView; getRoot returns it narrowed from View
 * to FrameLayout.
 */
package com.prirarix.obleto.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCloudParserBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
