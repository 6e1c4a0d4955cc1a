package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the show ranking screen binding: the two rank tabs and the flag that marks the left
 * (rookie) tab as the one shown.
 */
public abstract class YjFoundLayoutShowChallengeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvChooseLeft;

  @NonNull
  public final TextView tvChooseRight;

  @Bindable
  public Boolean mLeftSelected;

  public YjFoundLayoutShowChallengeBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvChooseLeft, TextView tvChooseRight) {
    super(bindingComponent, root, localFieldCount);
    this.tvChooseLeft = tvChooseLeft;
    this.tvChooseRight = tvChooseRight;
  }

  public abstract void setLeftSelected(@Nullable Boolean leftSelected);
}
