/*
 * Binds the fragment's four annotated view fields from a source view and clears them again on
 * unbind. The constructor looks up each view by id with a required-view lookup that names the
 * field. It keeps the fragment so that unbind can null those same fields exactly once.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.view.YJMarketRemindView;

public class ExplosionMaterialFragment_ViewBinding implements Unbinder {

  public ExplosionMaterialFragment target;

  @UiThread
  public ExplosionMaterialFragment_ViewBinding(ExplosionMaterialFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mYjmrv = Utils.findRequiredViewAsType(source, R.id.yjmrv, "field 'mYjmrv'", YJMarketRemindView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplosionMaterialFragment target = this.target;
    if(target == null) {
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        throw new IllegalStateException("Bindings already cleared.");
    }
      this.target = null;

    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mYjmrv = null;
    target.mFlContainer = null;
  }
}
