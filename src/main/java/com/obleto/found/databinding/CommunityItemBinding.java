/*
 * Abstract binding for a community list item that holds an action view, an avatar, a nickname view
 * and a praise-count view supplied by a subclass, along with bindable community, selected and
 * expanded values. Subclasses must implement setSelected and setExpanded.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.foundlib.bo.CommunityBo;

public abstract  class CommunityItemBinding extends ViewDataBinding {

    @NonNull
    public final View actionView;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final TextView nicknameView;
    @NonNull
    public final TextView praiseCountView;
    @Bindable
    public CommunityBo mCommunity;
    @Bindable
    public Boolean mSelected;
    @Bindable
    public Boolean mExpanded;

    /**
     * Stores the four views exactly as given and passes _localFieldCount unchanged to
     * ViewDataBinding, which uses it to size its observed local fields.
     */
    public CommunityItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View actionView, ImageView headImage, TextView nicknameView, TextView praiseCountView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.headImage = headImage;
        this.nicknameView = nicknameView;
        this.praiseCountView = praiseCountView;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setExpanded(@Nullable Boolean expanded);

}
