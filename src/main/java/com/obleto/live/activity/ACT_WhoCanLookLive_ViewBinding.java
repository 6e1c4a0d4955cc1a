/*
 * Connects ACT_WhoCanLookLive's view fields to the views in an inflated layout. The constructor
 * looks up each required view by id in the source view and assigns it to the matching field of the
 * activity. unbind() clears those fields and forgets the activity, so a second unbind throws
 * IllegalStateException. Each lookup passes a description naming the field, which is used to
 * report a view that is absent or of the wrong type. Because all eight fields are required, the
 * layout must contain every listed id with a compatible view type. Otherwise binding fails before
 * initView can use them.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_WhoCanLookLive_ViewBinding implements Unbinder {
  public ACT_WhoCanLookLive target;
  
  @UiThread
  public ACT_WhoCanLookLive_ViewBinding(ACT_WhoCanLookLive target, View source) {
    this.target = target;
    // The declared type must match the view in the layout, or the lookup fails instead of
    // returning a mismatched view.
    target.mTvCancel = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvFinish = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mPublicLayout = Utils.findRequiredView(source, R.id.public_layout, "field 'mPublicLayout'");
    target.mPartLayout = Utils.findRequiredView(source, R.id.part_layout, "field 'mPartLayout'");
    target.mIvSelectPublic = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_select_public, "field 'mIvSelectPublic'", ImageView.class);
    target.mIvSelectPart = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_select_part, "field 'mIvSelectPart'", ImageView.class);
    target.mIvSelectPartArrow = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_select_part_arrow, "field 'mIvSelectPartArrow'", ImageView.class);
    target.mRvPart = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rv_part, "field 'mRvPart'", RecyclerView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ACT_WhoCanLookLive target = this.target;
    if (target != null) {
      // Clearing target first is what makes a repeated unbind reach the exception below.
      this.target = null;
      target.mTvCancel = null;
      target.mTvFinish = null;
      target.mPublicLayout = null;
      target.mPartLayout = null;
      target.mIvSelectPublic = null;
      target.mIvSelectPart = null;
      target.mIvSelectPartArrow = null;
      target.mRvPart = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
