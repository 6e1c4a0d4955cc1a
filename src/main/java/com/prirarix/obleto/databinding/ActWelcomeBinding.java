/*
 * Exposes a public RelativeLayout rootView; getRoot returns that field, which any caller can
 * reassign since it is not final.
 */
package com.prirarix.obleto.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActWelcomeBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
