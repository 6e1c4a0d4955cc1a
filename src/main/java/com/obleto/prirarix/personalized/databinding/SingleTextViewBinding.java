/*
 * Exposes the single TextView of a layout as a non-null field, passing the binding component, root
 * view and observed-field count up to ViewDataBinding.
 */
package com.obleto.prirarix.personalized.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    public SingleTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
