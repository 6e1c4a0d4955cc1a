/*
 * Binds the refresh layout and the recycler view of SelfShopChildHomeFragment by id, and clears
 * them again on unbind.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class SelfShopChildHomeFragment_ViewBinding implements Unbinder {
  public SelfShopChildHomeFragment target;

  @UiThread
  public SelfShopChildHomeFragment_ViewBinding(SelfShopChildHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.mSrlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'", SmartRefreshLayout.class);
    target.mRvModleList = Utils.findRequiredViewAsType(source, R.id.rv_modle_list, "field 'mRvModleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfShopChildHomeFragment target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlRefreshLayout = null;
    target.mRvModleList = null;
  }
}
