/*
 * Exposes an included sub-toolbar binding and a bindable title. setTitle is left to a subclass,
 * and getTitle returns the stored title, which is null until set.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A page with the sub toolbar on top; the title goes to the toolbar.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final com.obleto.found.databinding.YjMarketSubToolbarLayoutBinding toolbarLayout;

  /**
   * Public, so code can write it directly, but a direct write bypasses setTitle and so schedules
   * no rebind.
   */
  @Bindable
  @Nullable
  public String mTitle;

  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obleto.found.databinding.YjMarketSubToolbarLayoutBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
