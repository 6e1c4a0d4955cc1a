/*
 * Declares the binding for a history list item with a delete icon and a text view; both are passed
 * to the constructor and held as non-null final fields.
 */
package com.obleto.foundlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class YjMarketNewSearchHisoryItemViewBinding extends ViewDataBinding {

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView historyText;

  public YjMarketNewSearchHisoryItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteIcon, TextView historyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = deleteIcon;
    this.historyText = historyText;
  }
}
