/*
 * Binds the fragment's six view fields to their layout views by id when constructed, and nulls
 * them all in unbind. Utils.findRequiredView throws if an id is missing from the layout. The
 * fragment's delayed refresh and load-more runnables check mSmartRefreshLayout for null because
 * unbind may have cleared it.
 */
package com.obleto.prirarix.community.activity.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.community.R;

public class LukSchDetailsNormalFragment_ViewBinding implements Unbinder {
  @UiThread
  public LukSchDetailsNormalFragment_ViewBinding(LukSchDetailsNormalFragment target,
      View source) {
    // Kept so unbind knows which fragment's fields to clear.
    this.target = target;

    target.mCommonBackImg = Utils.findRequiredViewAsType(source, R.id.common_back_img, "field 'mCommonBackImg'", ImageView.class);
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LukSchDetailsNormalFragment target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonBackImg = null;
    target.mCommonTitleTv = null;
    target.mRv = null;
    target.mSmartRefreshLayout = null;
    target.mErrorView = null;
    target.mEmptyView = null;
  }

  public LukSchDetailsNormalFragment target;
}
