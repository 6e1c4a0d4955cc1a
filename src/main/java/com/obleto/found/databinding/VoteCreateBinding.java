/*
 * Declares the views and bindable variables of the vote-creation layout binding. The submit text,
 * item list, title and top container are fixed at construction, while clickListener and dialog are
 * set later through the abstract setters that the concrete binding implements.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.live.dialog.VoteCreateDialog;

public abstract class VoteCreateBinding extends ViewDataBinding {

    @NonNull
    public final TextView submitTv;
    @NonNull
    public final RecyclerView itemRv;
    @NonNull
    public final TextView titleTv;
    /**
     * Bindable fields get BR ids, which setVariable and notifyPropertyChanged use to refer to
     * them.
     */
    @Bindable
    public View.OnClickListener clickListener;
    @Bindable
    public VoteCreateDialog dialog;
    @NonNull
    public final ConstraintLayout topContainer;
    public VoteCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView submitTv
            , RecyclerView itemRv
            , TextView titleTv
            , ConstraintLayout topContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitTv = submitTv;
        this.itemRv = itemRv;
        this.titleTv = titleTv;
        this.topContainer = topContainer;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setDialog(@Nullable VoteCreateDialog Dialog);
}
