/*
 * Connects ClassifyMoreActivity to its inflated layout: the constructor looks up the required
 * title, tab strip, pager and container views and stores them in the activity's fields. It also
 * routes back-button clicks to the activity's onClick. unbind undoes all of this and may be called
 * only once.
 */
package com.obleto.prirarix.item.view.classify.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.item.R;

public class ClassifyMoreActivity_ViewBinding implements Unbinder {
  public ClassifyMoreActivity target;

  public View backView;

  @UiThread
  public ClassifyMoreActivity_ViewBinding(final ClassifyMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used in the error if it does not.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'titleTv'", TextView.class);
    target.brandTabsView = Utils.findRequiredViewAsType(source, R.id.brand_tab_view, "field 'brandTabsView'", ScrollingTabsView.class);
    target.brandViewPager = Utils.findRequiredViewAsType(source, R.id.brand_view_pager, "field 'brandViewPager'", ViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.classify_container_fl, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onClick'");
    backView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the click to
    // target.onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyMoreActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.brandTabsView = null;
    target.brandViewPager = null;
    target.container = null;

    // The click listener is removed so the back view no longer holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
