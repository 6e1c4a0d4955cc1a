/*
 * Stores a public View rootView and returns it from getRoot; any View subclass may be assigned to
 * it.
 */
package com.prirarix.obleto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCloudParserSubjectBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
