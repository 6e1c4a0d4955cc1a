/*
 * Declares the views and bindable variables of a second-level comment row: nameView and
 * contentView, plus the praise flag, TextCommentBo, nickname click listener, author flag and an
 * int position. A subclass fills the views through the constructor and must implement
 * setNickNameListener.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.obleto.found.view.CommentListDialog;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

public abstract class SecondCommentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameView;

  @NonNull
  public final android.widget.TextView contentView;

  @Bindable
  public Boolean mPraiseEnabled;

  @Bindable
  public TextCommentBo mCommentBo;

  @Bindable
  public CommentListDialog.OnNickNameClickListener mNickNameListener;

  @Bindable
  public Boolean mAuthorEnabled;

  /**
   * A primitive, so the position is 0 until it is set.
   */
  @Bindable
  public int mCommentPosition;

  public SecondCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, TextView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.contentView = contentView;
  }

  public abstract void setNickNameListener(@Nullable CommentListDialog.OnNickNameClickListener NickNameListener);
}
