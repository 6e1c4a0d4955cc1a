/*
 * Holds the six views of the red package send record item, each stored once in a final field by
 * the constructor. The layout declares no variables, so there is no setter or getter, and all
 * content must be written to the views directly.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that YjFoundLiveRedPackageSendReocrdItemBindingImpl binds.
 */
public abstract class YjFoundLiveRedPackageSendReocrdItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout areaIdField;

  @NonNull
  public final android.view.View taskLineView;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvType;

  public YjFoundLiveRedPackageSendReocrdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout areaIdField,
      android.view.View taskLineView,
      android.widget.TextView tvAmount,
      android.widget.TextView tvNum,
      android.widget.TextView tvTime,
      android.widget.TextView tvType) {
    // Only view references are kept here. The arguments arrive in parameter-list order, so a
    // caller that swaps two TextViews gets no error, only the wrong fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaIdField = areaIdField;
    this.taskLineView = taskLineView;
    this.tvAmount = tvAmount;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }
}
