/*
 * Declares the views of a time-selection sheet: cancel and confirm labels, a RecyclerView for the
 * time list, and a top container. It also declares the VoteTimeSelectDialog that handles the
 * sheet's clicks. The Impl subclass receives the views through the constructor and implements
 * setDialog.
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

import com.obleto.live.dialog.VoteTimeSelectDialog;

public abstract class VoteTimeSelectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final RecyclerView timeRecycler;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * The subclass's click listener reads this when a click happens, so it can be set or replaced
   * after binding.
   */
  @Bindable
  public VoteTimeSelectDialog mDialog;

  public VoteTimeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, TextView confirmText, RecyclerView timeRecycler,
      ConstraintLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.timeRecycler = timeRecycler;
    this.topContainer = topContainer;
  }

  public abstract void setDialog(@Nullable VoteTimeSelectDialog dialog);
}
