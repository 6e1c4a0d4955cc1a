/*
 * Implements ViewBinding over a public View rootView; getRoot returns it unchanged, without
 * narrowing its type.
 */
package com.prirarix.obleto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCloudParserLiveBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
