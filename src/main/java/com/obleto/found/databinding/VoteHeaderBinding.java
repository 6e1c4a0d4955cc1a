/*
 * Declares the vote header's single editable title view and the bindable VoteInfoBo whose name it
 * shows, with an abstract setter for the concrete binding.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.live.bo.VoteInfoBo;

public abstract class VoteHeaderBinding extends ViewDataBinding {

    @NonNull
    public final EditText titleEt;
    public VoteHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText titleEt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleEt = titleEt;
    }

    public abstract void setVoteInfo(@Nullable VoteInfoBo VoteInfo);

    @Bindable
    public VoteInfoBo voteInfo;
}
