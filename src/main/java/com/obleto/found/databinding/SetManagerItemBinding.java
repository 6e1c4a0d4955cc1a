/*
 * Holds the views of a manager list item and the member object they show. The views are two
 * circular images, three text views and a manager view, each assigned once in the constructor.
 * setMember is left to a subclass. getMember returns the stored member, which is null until one is
 * set.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that SetManagerItemBindingImpl binds.
 */
public abstract class SetManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final com.obleto.prirarix.personalized.view.CircleImageView headIv;

  @NonNull
  public final android.widget.TextView identityTv;

  @NonNull
  public final android.view.View managerView;

  @NonNull
  public final android.widget.TextView nickNameTv;

  @NonNull
  public final android.widget.TextView externalTv;

  @NonNull
  public final com.obleto.prirarix.personalized.view.CircleImageView vImgIv;

  /**
   * Protected, so subclasses can write it in setMember while outside code reads it only through
   * getMember.
   */
  @Bindable
  @Nullable
  protected com.obleto.foundlib.bo.CommunityMemberBo mMember;

  public SetManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obleto.prirarix.personalized.view.CircleImageView headIv,
      android.widget.TextView identityTv,
      android.view.View managerView,
      android.widget.TextView nickNameTv,
      android.widget.TextView externalTv,
      com.obleto.prirarix.personalized.view.CircleImageView vImgIv) {
    // The final view fields are assigned only after the parent constructor returns, so they are
    // still null while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.headIv = headIv;
    this.identityTv = identityTv;
    this.managerView = managerView;
    this.nickNameTv = nickNameTv;
    this.externalTv = externalTv;
    this.vImgIv = vImgIv;
  }

  public abstract void setMember(@Nullable com.obleto.foundlib.bo.CommunityMemberBo member);

  @Nullable
  public com.obleto.foundlib.bo.CommunityMemberBo getMember() {
    return mMember;
  }
}
