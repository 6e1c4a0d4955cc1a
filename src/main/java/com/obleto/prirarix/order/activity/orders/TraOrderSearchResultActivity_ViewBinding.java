/*
 * Assigns the activity's view fields from views found by id under the given root, and sets them
 * back to null on unbind. A binding serves one target: the constructor fills every field at once,
 * and unbind clears them all and refuses a second call.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.order.R;

public class TraOrderSearchResultActivity_ViewBinding implements Unbinder {
  private TraOrderSearchResultActivity target;

  @UiThread
  public TraOrderSearchResultActivity_ViewBinding(TraOrderSearchResultActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has a different
    // type.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mDeleIv = Utils.findRequiredViewAsType(source, R.id.dele_iv, "field 'mDeleIv'", ImageView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mBackIv'", ImageView.class);
    target.mEye = Utils.findRequiredViewAsType(source, R.id.seach_tv, "field 'mEye'", ImageView.class);
    target.mSearchTop = Utils.findRequiredViewAsType(source, R.id.search_top, "field 'mSearchTop'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraOrderSearchResultActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mDeleIv = null;
    target.mBackIv = null;
    target.mEye = null;
    target.mSearchTop = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
