/*
 * Holds a public LinearLayout rootView; getRoot returns it directly, and it is null until the
 * field is assigned.
 */
package com.prirarix.obleto.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogChangeTheme2025Binding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
