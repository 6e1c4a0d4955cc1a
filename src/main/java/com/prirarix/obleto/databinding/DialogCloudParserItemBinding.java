/*
 * Holds a public View rootView, which getRoot returns directly with the same View type that
 * ViewBinding declares.
 */
package com.prirarix.obleto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCloudParserItemBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
