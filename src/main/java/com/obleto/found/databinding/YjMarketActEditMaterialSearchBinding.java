/*
 * Holds the search screen's view references and two bindable values, a nullable visibility flag
 * and an integer type, for a subclass to turn into view state.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class YjMarketActEditMaterialSearchBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView clearIcon;
  @NonNull
  public final android.widget.LinearLayout container;
  @Bindable
  public Boolean mVisible;
  @NonNull
  public final android.widget.FrameLayout searchContainer;
  @NonNull
  public final android.widget.TextView labelText;
  @NonNull
  public final android.widget.TextView backText;
  @NonNull
  public final android.widget.EditText searchInput;
  @NonNull
  public final android.widget.RelativeLayout searchEtContainer;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @Bindable
  public int mType;
  /**
   * Views arrive already looked up and are stored once as final fields; _localFieldCount tells the
   * base class how many observed objects to track.
   */
  public YjMarketActEditMaterialSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView clearIcon
      , android.widget.LinearLayout container
      , android.widget.FrameLayout searchContainer
      , android.widget.TextView labelText
      , android.widget.TextView backText
      , android.widget.EditText searchInput
      , android.widget.RelativeLayout searchEtContainer
      , androidx.appcompat.widget.Toolbar toolbar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.container = container;
    this.searchContainer = searchContainer;
    this.labelText = labelText;
    this.backText = backText;
    this.searchInput = searchInput;
    this.searchEtContainer = searchEtContainer;
    this.toolbar = toolbar;
  }
  /**
   * The implementation stores the value and schedules a rebind; null is accepted and read as
   * false.
   */
  public abstract void setVisible(@Nullable Boolean visible);

  /**
   * Unlike visibility, the type is a primitive int, so it can never be null.
   */
  public abstract void setType(int type);
}
