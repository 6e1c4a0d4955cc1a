/*
 * Finds each view the fragment marks with @BindView by its id in the inflated layout and stores it
 * in the matching field. unbind clears those fields again, and it can only run once.
 */
package com.obleto.prirarix.community.activity.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.community.R;

public class LukSchDetailsBackGroundFragment_ViewBinding implements Unbinder {
  public LukSchDetailsBackGroundFragment target;

  @UiThread
  public LukSchDetailsBackGroundFragment_ViewBinding(LukSchDetailsBackGroundFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message, so the layout must contain every one of these ids.
    target.mTvToolText = Utils.findRequiredViewAsType(source, R.id.tv_tool_text, "field 'mTvToolText'", TextView.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    target.mMyToolBar = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'mMyToolBar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", CoordinatorLayout.class);
    // These three are bound as plain View with no type check, matching their View field types.
    target.mErrorView = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'mEmptyView'");
    target.mRlTopBottom = Utils.findRequiredViewAsType(source, R.id.rl_iv_top_bottom, "field 'mRlTopBottom'", RelativeLayout.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTopLine = Utils.findRequiredView(source, R.id.v_line, "field 'mTopLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LukSchDetailsBackGroundFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    // Afterwards every bound view field on the fragment is null, so fragment code that runs after
    // unbind and touches them would fail.
    target.mTvToolText = null;
    target.mIvBackground = null;
    target.mMyToolBar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBar = null;
    target.mRv = null;
    target.mFrameLayout = null;
    target.mErrorView = null;
    target.mEmptyView = null;
    target.mRlTopBottom = null;
    target.mRl = null;
    target.mRefreshLayout = null;
    target.mTopLine = null;
  }
}
