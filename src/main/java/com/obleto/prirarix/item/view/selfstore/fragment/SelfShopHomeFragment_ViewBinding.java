/*
 * Fills the fragment's six view fields by looking up their ids in the given root view, and sets
 * them all back to null on unbind.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class SelfShopHomeFragment_ViewBinding implements Unbinder {
  public SelfShopHomeFragment target;

  @UiThread
  public SelfShopHomeFragment_ViewBinding(SelfShopHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name goes into the error message.
    target.mClToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mClToolbar'", ConstraintLayout.class);
    target.mRlHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_head_img, "field 'mRlHeadImg'", RelativeLayout.class);
    target.mSrlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'", SmartRefreshLayout.class);
    target.mRvModleList = Utils.findRequiredViewAsType(source, R.id.rv_modle_list, "field 'mRvModleList'", RecyclerView.class);
    target.mTvNewNumber = Utils.findRequiredViewAsType(source, R.id.tv_new_number, "field 'mTvNewNumber'", TextView.class);
    target.mRlShareLayout = Utils.findRequiredViewAsType(source, R.id.rl_share_layout, "field 'mRlShareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfShopHomeFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClToolbar = null;
    target.mRlHeadImg = null;
    target.mSrlRefreshLayout = null;
    target.mRvModleList = null;
    target.mTvNewNumber = null;
    target.mRlShareLayout = null;
  }
}
