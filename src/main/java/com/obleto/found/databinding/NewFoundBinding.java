/*
 * Holds typed references to the ten views of a screen: a VideoView, a FrameLayout, a plain View, a
 * ConstraintLayout header, four ImageViews, a PagerSlidingTabStrip and a NoScrollViewPager. It has
 * no bindable variables. The constructor assigns each view once after the superclass has taken the
 * root, and NewFoundBindingImpl supplies the views in this parameter order from slots 1 to 10 of
 * its mapped array.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;
import com.prirarix.yunjicore.view.NoScrollViewPager;

/**
 * The discover home: header with search, user-centre and message dot, the tab strip over its pager, the publish button, the bubble tip container and the background animation.
 */
public abstract class NewFoundBinding extends ViewDataBinding {
  @NonNull
  public final VideoView animView;

  @NonNull
  public final FrameLayout bubbleContainer;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout headerMain;

  @NonNull
  public final ImageView ivMessageDot;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivUserCenter;

  @NonNull
  public final ImageView publishBtn;

  /**
   * PagerSlidingTabStrip comes from the foundlib widget package, not from androidx or the
   * platform.
   */
  @NonNull
  public final PagerSlidingTabStrip tabIndicator;

  @NonNull
  public final NoScrollViewPager viewPager;

  public NewFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView animView,
      FrameLayout bubbleContainer,
      View dividerView,
      ConstraintLayout headerMain,
      ImageView ivMessageDot,
      ImageView ivSearch,
      ImageView ivUserCenter,
      ImageView publishBtn,
      PagerSlidingTabStrip tabIndicator,
      NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.bubbleContainer = bubbleContainer;
    this.dividerView = dividerView;
    this.headerMain = headerMain;
    this.ivMessageDot = ivMessageDot;
    this.ivSearch = ivSearch;
    this.ivUserCenter = ivUserCenter;
    this.publishBtn = publishBtn;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }
}
