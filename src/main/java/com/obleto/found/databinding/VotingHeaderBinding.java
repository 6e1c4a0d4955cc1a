/*
 * Declares the views of a voting header (count, title and status labels) and the bindable VoteBo
 * they present. A concrete subclass must implement setVote, the only setter this type declares for
 * supplying the vote.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.live.dialog.VoteBo;

public abstract class VotingHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @Bindable
  public VoteBo mVote;

  public VotingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText, TextView titleText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.titleText = titleText;
    this.statusText = statusText;
  }

  public abstract void setVote(@Nullable VoteBo vote);
}
