/*
 * Looks up the five required views of NewRecommendationFragment in the given source view and
 * assigns them to its fields: the video list, banner, app bar, coordinator root and refresh
 * layout. Each lookup fails if the id is missing or the view has the wrong type. unbind clears all
 * five fields and may run only once.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.view.banner.ConvenientVideoBanner;

public class NewRecommendationFragment_ViewBinding implements Unbinder {
  public NewRecommendationFragment target;

  @UiThread
  public NewRecommendationFragment_ViewBinding(NewRecommendationFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks any of these ids fails when binding instead
    // of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", ConvenientVideoBanner.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRecommendationFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBannerLayout = null;
    target.mAppbar = null;
    target.mCoordinatorLayout = null;
    target.mSmartRefreshLayout = null;
  }
}
