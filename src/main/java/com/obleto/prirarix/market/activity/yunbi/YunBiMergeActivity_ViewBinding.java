/*
 * Connects the activity's view fields to the inflated layout and later clears them. The
 * constructor looks up each required view in source by id, casts it to the field's type and stores
 * it on target. unbind nulls the same fields and drops the target reference, so it can succeed
 * only once.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class YunBiMergeActivity_ViewBinding implements Unbinder {
  public YunBiMergeActivity target;

  @UiThread
  public YunBiMergeActivity_ViewBinding(YunBiMergeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the view is
    // missing or of another type.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mIvBack'", ImageView.class);
    target.mTvMergeDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_merge_desc1, "field 'mTvMergeDesc1'", TextView.class);
    target.mTvMergeDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_merge_desc2, "field 'mTvMergeDesc2'", TextView.class);
    target.mClYunbiMergeHint = Utils.findRequiredViewAsType(source, R.id.cl_yunbi_merge_hint, "field 'mClYunbiMergeHint'", ConstraintLayout.class);
    target.mClYunbiMerge = Utils.findRequiredViewAsType(source, R.id.cl_yunbi_merge, "field 'mClYunbiMerge'", ConstraintLayout.class);
    target.mRvYunbiMerge = Utils.findRequiredViewAsType(source, R.id.rv_yunbi_merge, "field 'mRvYunbiMerge'", RecyclerView.class);
    target.mTvYunbiMerge = Utils.findRequiredViewAsType(source, R.id.tv_yunbi_merge, "field 'mTvYunbiMerge'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_yunbi_merge, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunBiMergeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object itself stays
    // referenced.
    target.mIvBack = null;
    target.mTvMergeDesc1 = null;
    target.mTvMergeDesc2 = null;
    target.mClYunbiMergeHint = null;
    target.mClYunbiMerge = null;
    target.mRvYunbiMerge = null;
    target.mTvYunbiMerge = null;
    target.mRefreshLayout = null;
  }
}
