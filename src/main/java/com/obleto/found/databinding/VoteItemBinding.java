/*
 * Declares a vote option row: a delete icon and an editable title view, plus bindable selected and
 * voteItem values; only setSelected is declared abstract here.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.live.bo.VoteItemBo;

public abstract class VoteItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView deleteIv;
    @NonNull
    public final EditText titleEt;
    /**
     * Boxed, so it may be null; the concrete binding treats null as false.
     */
    @Bindable
    public Boolean selected;
    @Bindable
    public VoteItemBo voteItem;
    public VoteItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView deleteIv
            , EditText titleEt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteIv = deleteIv;
        this.titleEt = titleEt;
    }

    public abstract void setSelected(@Nullable Boolean Selected);
}
