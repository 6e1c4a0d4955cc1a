/*
 * Binds the RecyclerView field of LabelReferralFragment by looking it up by id in a root view, and
 * clears it on unbind.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class LabelReferralFragment_ViewBinding implements Unbinder {
  public LabelReferralFragment target;

  @UiThread
  public LabelReferralFragment_ViewBinding(LabelReferralFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is not a
    // RecyclerView.
    target.mLabelRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_label_recyclerview, "field 'mLabelRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelReferralFragment target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecyclerview = null;
  }
}
