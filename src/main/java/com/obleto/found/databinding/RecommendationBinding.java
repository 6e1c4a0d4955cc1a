/*
 * Abstract binding base that exposes the layout's ViewPager as a public final field, set once in
 * the constructor after ViewDataBinding receives the component, root and local-field count.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class RecommendationBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  protected RecommendationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }
}
