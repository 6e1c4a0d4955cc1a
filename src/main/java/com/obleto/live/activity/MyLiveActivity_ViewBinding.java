/*
 * Binds the four view fields of MyLiveActivity from the given root view by id, and clears them
 * again on unbind. Each lookup throws if the id is absent or the view has a different type, naming
 * the field in the message.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class MyLiveActivity_ViewBinding implements Unbinder {
  private MyLiveActivity target;

  @UiThread
  public MyLiveActivity_ViewBinding(MyLiveActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mLLRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mLLRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mImgBack = null;
    target.mLLRootView = null;
  }
}
