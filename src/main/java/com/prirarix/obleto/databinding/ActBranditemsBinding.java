/*
 * Implements ViewBinding with a public RelativeLayout rootView; getRoot returns that field,
 * narrowing View to RelativeLayout for callers.
 */
package com.prirarix.obleto.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActBranditemsBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
