/*
 * Connects CompensateListActivity to its layout. The constructor looks up the tab view and pager
 * into the activity's fields. It also attaches debouncing click listeners to the back, question
 * and search buttons, and each listener forwards to onViewClick, which branches on the view id.
 * The three button views are kept in fields so that unbind can detach their listeners and drop
 * every reference.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;

public class CompensateListActivity_ViewBinding implements Unbinder {
  public CompensateListActivity target;

  public View backView;

  public View questionView;

  public View searchView;

  @UiThread
  public CompensateListActivity_ViewBinding(final CompensateListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // A layout missing these views therefore fails at bind time instead of later.
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTabView'", ViewPagerTabView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.price_compensate_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_topnav_question, "method 'onViewClick'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_topnav_search, "method 'onViewClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompensateListActivity target = this.target;
    // target is cleared before anything else, which marks the binding as spent, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;
    target.mViewPager = null;

    // The listeners are removed as well as the references, so the views stop holding listeners
    // that capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
