/*
 * A ButterKnife binder for SelfShopClassifyFragment. The constructor looks up each view by its id
 * in the given root view and assigns it to the matching field. unbind clears those fields and the
 * target, so a second call throws.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class SelfShopClassifyFragment_ViewBinding implements Unbinder {
  public SelfShopClassifyFragment target;

  @UiThread
  public SelfShopClassifyFragment_ViewBinding(SelfShopClassifyFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView throws if an id is missing from the layout, and the AsType variants
    // also check the view's class, so a layout change shows up here.
    target.mRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
    target.mVClassifyBg = Utils.findRequiredView(source, R.id.v_classify_bg, "field 'mVClassifyBg'");
    target.mClToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mClToolbar'", ConstraintLayout.class);
    target.mRlHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_head_img, "field 'mRlHeadImg'", RelativeLayout.class);
    target.mSrlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'", SmartRefreshLayout.class);
    target.mRvModleList = Utils.findRequiredViewAsType(source, R.id.rv_modle_list, "field 'mRvModleList'", RecyclerView.class);
    target.mRlShareLayout = Utils.findRequiredViewAsType(source, R.id.rl_share_layout, "field 'mRlShareLayout'", RelativeLayout.class);
    target.errorMaskView = Utils.findRequiredView(source, R.id.errorMaskView, "field 'errorMaskView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfShopClassifyFragment target = this.target;
    // Clearing target first makes any later unbind fail fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mVClassifyBg = null;
    target.mClToolbar = null;
    target.mRlHeadImg = null;
    target.mSrlRefreshLayout = null;
    target.mRvModleList = null;
    target.mRlShareLayout = null;
    target.errorMaskView = null;
  }
}
