/*
 * Implements ViewBinding with a public RelativeLayout rootView, which getRoot returns directly
 * without creating or checking it.
 */
package com.prirarix.obleto.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActMainVipBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
