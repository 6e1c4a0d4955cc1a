/*
 * Keeps a public rootView typed as plain View, so getRoot matches ViewBinding's return type
 * without narrowing it.
 */
package com.prirarix.obleto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCloudParserFarmBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
