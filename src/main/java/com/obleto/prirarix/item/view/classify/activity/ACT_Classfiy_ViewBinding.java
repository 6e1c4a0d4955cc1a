/*
 * Binds the views of an ACT_Classfiy layout onto the activity's fields and routes clicks on the
 * search box and back layout to target.onClick. The constructor needs a source view containing
 * every listed id, since the required-view lookups throw when one is absent. unbind reverses the
 * work by clearing the fields and detaching both click listeners. It may succeed only once per
 * binding.
 */
package com.obleto.prirarix.item.view.classify.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obleto.prirarix.item.R;

public class ACT_Classfiy_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a non-null value means the bindings are still live.
   */
  public ACT_Classfiy target;

  /**
   * Held so unbind can remove the search box's listener after the target's et_search field is
   * cleared.
   */
  public View searchEditView;

  /**
   * The back layout has no field on the target, so this reference is the only way unbind can reach
   * it.
   */
  public View backLayoutView;

  @UiThread
  public ACT_Classfiy_ViewBinding(final ACT_Classfiy target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The view is looked up once and then cast, so the same instance receives both the field
    // assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'et_search' and method 'onClick'");
    target.et_search = Utils.castView(view, R.id.search_edit, "field 'et_search'", EditText.class);
    searchEditView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nested_scroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nested_scroll'", NestedScrollView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.nested_scroll2 = Utils.findRequiredViewAsType(source, R.id.nested_scroll2, "field 'nested_scroll2'", NestedScrollView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainer'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_item_refresh, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.yj_item_refresh2, "field 'mRefreshLayout2'", TwinklingRefreshLayout.class);
    // This view is bound only for its click, not to any field.
    view = Utils.findRequiredView(source, R.id.public_back_layout, "method 'onClick'");
    backLayoutView = view;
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
    ACT_Classfiy target = this.target;
    // A second unbind throws instead of clearing already-null bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.et_search = null;
    target.nested_scroll = null;
    target.recycler = null;
    target.nested_scroll2 = null;
    target.recycler2 = null;
    target.mContainer = null;
    target.mRefreshLayout = null;
    target.mRefreshLayout2 = null;

    // Removing the listeners drops the anonymous listeners' reference to the target, so the views
    // no longer hold the activity after unbinding.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
