/*
 * Holds the five views of a column item, two images and three texts, plus one nullable bindable
 * input, the column detail. The subclass supplies the views once through the constructor and
 * implements setColumnDetail, and getColumnDetail returns the protected field, which is null until
 * a value is set.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that CullingColumnItemBindingImpl binds.
 */
public abstract class CullingColumnItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bgImageView;

  @NonNull
  public final android.widget.TextView subTitleView;

  @NonNull
  public final android.widget.TextView updateTimeView;

  @NonNull
  public final android.widget.ImageView columnTitleBgIv;

  @NonNull
  public final android.widget.TextView mainTitleView;

  /**
   * May be null both before the first set and after, so readers of getColumnDetail must handle
   * null.
   */
  @Bindable
  @Nullable
  protected com.obleto.foundlib.bo.ColumnDetailBo mColumnDetail;

  public CullingColumnItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView bgImageView,
      android.widget.TextView subTitleView,
      android.widget.TextView updateTimeView,
      android.widget.ImageView columnTitleBgIv,
      android.widget.TextView mainTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImageView = bgImageView;
    this.subTitleView = subTitleView;
    this.updateTimeView = updateTimeView;
    this.columnTitleBgIv = columnTitleBgIv;
    this.mainTitleView = mainTitleView;
  }

  public abstract void setColumnDetail(@Nullable com.obleto.foundlib.bo.ColumnDetailBo columnDetail);

  @Nullable
  public com.obleto.foundlib.bo.ColumnDetailBo getColumnDetail() {
    return mColumnDetail;
  }
}
