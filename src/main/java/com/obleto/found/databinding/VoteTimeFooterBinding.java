/*
 * Declares the handles for a vote footer layout: two clickable buttons, a root layout and a time
 * label. It also holds two bindable variables, a dialog that receives the clicks and a vote-info
 * object that supplies the time text. The Impl subclass passes in the inflated views through the
 * constructor and implements the two abstract setters.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.live.bo.VoteInfoBo;
import com.obleto.live.dialog.VoteCreateDialog;

public abstract class VoteTimeFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftButton;

  @NonNull
  public final ConstraintLayout rightButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeText;

  @Bindable
  public VoteCreateDialog mDialog;

  @Bindable
  public VoteInfoBo mVoteInfo;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may register;
   * the Impl passes 1.
   */
  public VoteTimeFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView leftButton, ConstraintLayout rightButton, ConstraintLayout rootLayout,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.rootLayout = rootLayout;
    this.timeText = timeText;
  }

  public abstract void setDialog(@Nullable VoteCreateDialog dialog);

  public abstract void setVoteInfo(@Nullable VoteInfoBo voteInfo);
}
