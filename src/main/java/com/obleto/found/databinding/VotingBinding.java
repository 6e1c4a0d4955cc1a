/*
 * Declares the views of the voting sheet: an icon, a text label, a top container and a
 * RecyclerView for vote items. It also declares the VotingDialog that supplies the vote and
 * receives clicks. The Impl subclass takes the views through the constructor, implements
 * setDialog, and pulls the label text from the dialog's vote during binding.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.live.dialog.VotingDialog;

public abstract class VotingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView sequenceText;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final RecyclerView voteItemRecycler;

  @Bindable
  public VotingDialog mDialog;

  public VotingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView sequenceText, ConstraintLayout topContainer,
      RecyclerView voteItemRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.sequenceText = sequenceText;
    this.topContainer = topContainer;
    this.voteItemRecycler = voteItemRecycler;
  }

  public abstract void setDialog(@Nullable VotingDialog dialog);
}
