/*
 * Declares the views of one time-option row (a group, two line views and a time label) and the
 * TimeSelectionBo it shows. The Impl subclass fills these in from the inflated layout and binds
 * the label and the group to that selection.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.live.dialog.TimeSelectionBo;

public abstract class VoteTimeItemBinding extends ViewDataBinding {
  @NonNull
  public final Group timeGroup;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView timeText;

  @Bindable
  public TimeSelectionBo mTimeSelection;

  public VoteTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group timeGroup, View line1, View line2, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeGroup = timeGroup;
    this.line1 = line1;
    this.line2 = line2;
    this.timeText = timeText;
  }
}
