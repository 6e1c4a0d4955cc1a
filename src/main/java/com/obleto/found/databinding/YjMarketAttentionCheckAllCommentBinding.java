/*
 * Holds references to a divider view and a check-all text view; it declares no bindable variables,
 * and the constructor just stores the two views it is given.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class YjMarketAttentionCheckAllCommentBinding extends ViewDataBinding {

    @NonNull
    public final View line1;

    @NonNull
    public final TextView tvCheckAll;

    public YjMarketAttentionCheckAllCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View line1, TextView tvCheckAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line1 = line1;
        this.tvCheckAll = tvCheckAll;
    }

}
