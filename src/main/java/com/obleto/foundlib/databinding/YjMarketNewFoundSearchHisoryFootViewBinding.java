/*
 * Declares the binding for a footer view that holds a single text view, assigned once by the
 * constructor and exposed as a non-null final field.
 */
package com.obleto.foundlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class YjMarketNewFoundSearchHisoryFootViewBinding extends ViewDataBinding {

  @NonNull
  public final TextView checkAllText;

  public YjMarketNewFoundSearchHisoryFootViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView checkAllText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAllText = checkAllText;
  }
}
