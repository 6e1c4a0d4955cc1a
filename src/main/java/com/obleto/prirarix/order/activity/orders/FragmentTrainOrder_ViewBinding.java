/*
 * Binds the fragment's view fields. The constructor finds each view by id in source and fails when
 * any is missing or of the wrong type, and unbind sets every field back to null so the fragment
 * keeps no views after teardown.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.order.R;

public class FragmentTrainOrder_ViewBinding implements Unbinder {
  public FragmentTrainOrder target;

  @UiThread
  public FragmentTrainOrder_ViewBinding(FragmentTrainOrder target, View source) {
    this.target = target;

    // The quoted field names appear in the error message that is raised when a lookup fails.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mDeleIv = Utils.findRequiredViewAsType(source, R.id.dele_iv, "field 'mDeleIv'", ImageView.class);
    target.mSeachTv = Utils.findRequiredViewAsType(source, R.id.seach_tv, "field 'mSeachTv'", TextView.class);
    target.mSearchTop = Utils.findRequiredViewAsType(source, R.id.search_top, "field 'mSearchTop'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTrainOrder target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mDeleIv = null;
    target.mSeachTv = null;
    target.mSearchTop = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
