/*
 * Connects the activity's four view fields to views in the inflated layout and clears them again.
 * The constructor finds each view in source by id and type and assigns it to the target, and
 * unbind nulls those fields and drops the target.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class ACT_NoobCollege_ViewBinding implements Unbinder {
  public ACT_NoobCollege target;

  @UiThread
  public ACT_NoobCollege_ViewBinding(ACT_NoobCollege target, View source) {
    this.target = target;

    target.mNoobCollegeRec = Utils.findRequiredViewAsType(source, R.id.yj_market_noob_college_rec, "field 'mNoobCollegeRec'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoobEmtpyContentLayout = Utils.findRequiredViewAsType(source, R.id.noob_emtpy_content_layout, "field 'mNoobEmtpyContentLayout'", LinearLayout.class);
    target.mNoobCollegeContainer = Utils.findRequiredViewAsType(source, R.id.yj_mark_noob_college_container, "field 'mNoobCollegeContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_NoobCollege target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's scroll listener returns early.
    target.mNoobCollegeRec = null;
    target.mRefreshLayout = null;
    target.mNoobEmtpyContentLayout = null;
    target.mNoobCollegeContainer = null;
  }
}
