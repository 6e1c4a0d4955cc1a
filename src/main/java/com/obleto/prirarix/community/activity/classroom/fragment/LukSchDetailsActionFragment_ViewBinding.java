/*
 * Binds views for LukSchDetailsActionFragment with Butter Knife. The constructor assigns five
 * required views by id to the fragment's fields, and unbind clears them. The error and empty
 * layouts are bound as plain Views because only their visibility and clicks are used.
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

import com.obleto.prirarix.community.R;

public class LukSchDetailsActionFragment_ViewBinding implements Unbinder {
  public LukSchDetailsActionFragment target;

  @UiThread
  public LukSchDetailsActionFragment_ViewBinding(LukSchDetailsActionFragment target,
      View source) {
    this.target = target;

    target.mCommonBackImg = Utils.findRequiredViewAsType(source, R.id.common_back_img, "field 'mCommonBackImg'", ImageView.class);
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LukSchDetailsActionFragment target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonBackImg = null;
    target.mCommonTitleTv = null;
    target.mRv = null;
    target.mErrorView = null;
    target.mEmptyView = null;
  }
}
