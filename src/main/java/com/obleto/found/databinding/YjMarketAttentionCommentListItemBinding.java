/*
 * Holds the reply text view of a comment list row; the constructor stores the view it receives,
 * and no bindable variables are declared.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class YjMarketAttentionCommentListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvReplay;

    public YjMarketAttentionCommentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvReplay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvReplay = tvReplay;
    }

}
