/*
 * Declares the typed view fields and the bindable label for a hot-label list row. The generated
 * subclass supplies the three TextViews and writes their text from mLabel during each binding
 * pass.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.bo.LabelBo;

public abstract class YjMarketMatterPublishItemHotBlackLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentCountText;

  @NonNull
  public final TextView labelNameText;

  @NonNull
  public final TextView followCountText;

  @Bindable
  public LabelBo mLabel;

  public YjMarketMatterPublishItemHotBlackLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentCountText, TextView labelNameText,
      TextView followCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCountText = contentCountText;
    this.labelNameText = labelNameText;
    this.followCountText = followCountText;
  }
}
