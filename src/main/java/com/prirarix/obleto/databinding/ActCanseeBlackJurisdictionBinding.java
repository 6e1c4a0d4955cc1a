/*
 * Exposes a public LinearLayout rootView for ViewBinding; getRoot returns it as is, so it is null
 * until assigned.
 */
package com.prirarix.obleto.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActCanseeBlackJurisdictionBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
