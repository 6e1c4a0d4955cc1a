/*
 * Declares the floating vote badge's three views, its bindable VoteFloatBo and the abstract setter
 * the concrete binding implements; the base ViewDataBinding receives the root and the count of
 * observed fields.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.live.bo.VoteFloatBo;

public abstract class VoteFloatBinding extends ViewDataBinding {

    @NonNull
    public final TextView countdownTv;
    @NonNull
    public final TextView peopleTv;
    @NonNull
    public final ImageView statusIv;
    public VoteFloatBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView countdownTv
            , TextView peopleTv
            , ImageView statusIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countdownTv = countdownTv;
        this.peopleTv = peopleTv;
        this.statusIv = statusIv;
    }

    public abstract void setVoteFloatBo(@Nullable VoteFloatBo VoteFloatBo);

    @Bindable
    public VoteFloatBo voteFloatBo;
}
