package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of yj_found_attention_request_contact, a layout with no bound views or variables.
 */
public abstract class YjFoundAttentionRequestContactBinding extends ViewDataBinding {
  public YjFoundAttentionRequestContactBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
