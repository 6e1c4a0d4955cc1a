/*
 * Holds the four views of a user row (addToCommunityBtn, avatarView, authIconView and
 * nickNameView) and the UserSearchBo bound to them. A subclass passes the views in through the
 * constructor and does the binding.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;

import com.obleto.foundlib.bo.UserSearchBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

public abstract class SearchUserItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton addToCommunityBtn;

  @NonNull
  public final com.obleto.prirarix.personalized.view.CircleImageView avatarView;

  @NonNull
  public final com.obleto.prirarix.personalized.view.CircleImageView authIconView;

  @NonNull
  public final android.widget.TextView nickNameView;

  @Bindable
  public UserSearchBo mUserSearchBo;

  public SearchUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton addToCommunityBtn, CircleImageView avatarView,
      CircleImageView authIconView, TextView nickNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCommunityBtn = addToCommunityBtn;
    this.avatarView = avatarView;
    this.authIconView = authIconView;
    this.nickNameView = nickNameView;
  }
}
