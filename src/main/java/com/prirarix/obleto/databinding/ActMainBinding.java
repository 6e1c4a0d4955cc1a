/*
 * Keeps a public, non-final RelativeLayout rootView; getRoot returns whatever it currently holds,
 * which is null before the first assignment.
 */
package com.prirarix.obleto.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActMainBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
