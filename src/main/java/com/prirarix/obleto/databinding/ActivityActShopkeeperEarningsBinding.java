/*
 * Stores a public LinearLayout rootView; getRoot returns it directly, giving null if nothing has
 * assigned it yet.
 */
package com.prirarix.obleto.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityActShopkeeperEarningsBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
