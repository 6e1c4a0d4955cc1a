/*
 * Wraps one public LinearLayout rootView; getRoot hands it back typed as LinearLayout, so callers
 * need no cast from View.
 */
package com.prirarix.obleto.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActCanseeJurisdictionBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
