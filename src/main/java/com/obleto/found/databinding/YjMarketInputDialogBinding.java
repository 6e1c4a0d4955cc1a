/*
 * Holds the comment input, the send button and the root layout of an input dialog; the subclass
 * locates these views and passes them in.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.view.MultiImeActionEditText;

public abstract class YjMarketInputDialogBinding extends ViewDataBinding {

    @NonNull
    public final MultiImeActionEditText commentInput;

    @NonNull
    public final AppCompatTextView sendButton;

    @NonNull
    public final LinearLayout rootLayout;



    /**
     * The parameter order, with the root first, differs from the field order, and subclass calls
     * must pass arguments in this order.
     */
    public YjMarketInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , MultiImeActionEditText commentInput
        , AppCompatTextView sendButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentInput = commentInput;
        this.sendButton = sendButton;
        this.rootLayout = rootLayout;
    }

}
