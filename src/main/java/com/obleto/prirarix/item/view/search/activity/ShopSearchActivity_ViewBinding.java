/*
 * Wires a ShopSearchActivity's fields to views found by id under source. Butter Knife's
 * findRequiredView calls throw when an id is missing, and the cast helpers throw when the type
 * does not match, so a layout lacking any of these ids fails at bind time. The topping and cart
 * buttons both send clicks to target.onViewClicked. Their raw views are kept in this binding so
 * unbind can detach the listeners. unbind may run once per binding; a second call throws.
 */
package com.obleto.prirarix.item.view.search.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.widget.SearchHistoryView;
import com.obleto.prirarix.item.view.search.widget.SearchSortFilterBarView;
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView;

public class ShopSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the binding as already cleared.
   */
  public ShopSearchActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these two views.
   */
  public View toppingView;
  public View enterCartView;

  @UiThread
  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", SearchTitleBarView.class);
    target.sortBarView = Utils.findRequiredViewAsType(source, R.id.sort_bar_view, "field 'sortBarView'", SearchSortFilterBarView.class);
    target.resultHeadAppBarView = Utils.findRequiredViewAsType(source, R.id.result_head_abl, "field 'resultHeadAppBarView'", AppBarLayout.class);
    // The description names both the field and the click method, so an error for a missing id
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.topping_iv, "field 'toppingBtn' and method 'onViewClicked'");
    target.toppingBtn = Utils.castView(view, R.id.topping_iv, "field 'toppingBtn'", ImageView.class);
    toppingView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // does not reach onViewClicked twice.
    toppingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clicked view is passed through, so one onViewClicked method serves both buttons.
    view = Utils.findRequiredView(source, R.id.enter_cart_btn, "field 'enterCartBtn' and method 'onViewClicked'");
    target.enterCartBtn = Utils.castView(view, R.id.enter_cart_btn, "field 'enterCartBtn'", ImageView.class);
    enterCartView = view;
    enterCartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'resultRecyclerView'", RecyclerView.class);
    // searchContainerFl is bound without a cast and keeps the plain View type.
    target.searchContainerFl = Utils.findRequiredView(source, R.id.search_content_fl, "field 'searchContainerFl'");
    target.resultContentCl = Utils.findRequiredViewAsType(source, R.id.result_content_cl, "field 'resultContentCl'", CoordinatorLayout.class);
    target.emptyHistoryLl = Utils.findRequiredViewAsType(source, R.id.empty_history_ll, "field 'emptyHistoryLl'", LinearLayout.class);
    target.emptyLayoutView = Utils.findRequiredViewAsType(source, R.id.search_empty_tv, "field 'emptyLayoutView'", TextView.class);
    target.historyLayoutView = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'historyLayoutView'", SearchHistoryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is set to null.
    // The null makes any later call throw.
    ShopSearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBarView = null;
    target.sortBarView = null;
    target.resultHeadAppBarView = null;
    target.toppingBtn = null;
    target.enterCartBtn = null;
    target.resultRecyclerView = null;
    target.searchContainerFl = null;
    target.resultContentCl = null;
    target.emptyHistoryLl = null;
    target.emptyLayoutView = null;
    target.historyLayoutView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by these
    // views.
    toppingView.setOnClickListener(null);
    toppingView = null;
    enterCartView.setOnClickListener(null);
    enterCartView = null;
  }
}
