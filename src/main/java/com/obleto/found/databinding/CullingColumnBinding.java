/*
 * Abstract binding base that holds a column's name label and its list view as public final fields
 * for the implementation subclass to fill.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * CullingColumn的数据绑定
 */
public abstract class CullingColumnBinding extends ViewDataBinding {
  @NonNull
  //专栏名称
  public final TextView columnNameView;
  @NonNull
  //专栏下的列表
  public final RecyclerView recyclerView;

  /**
   * The subclass passes in the views it found in the inflated layout, together with its count of
   * observable slots.
   */
  public CullingColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView columnNameView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.columnNameView = columnNameView;
    this.recyclerView = recyclerView;
  }
}
