/*
 * Connects a FunctionFeedbackActivity to its inflated layout: the constructor looks up fourteen
 * views by id in source and writes each into the matching field of target. unbind sets all
 * fourteen fields and the target reference back to null. The field names and types used here must
 * match fields that FunctionFeedbackActivity can accept, and every id must exist in its layout.
 */
package com.obleto.prirarix.order.activity.workorder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.tagflowlayout.TagFlowLayout;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.views.ScrollableTabLayout;

public class FunctionFeedbackActivity_ViewBinding implements Unbinder {
  public FunctionFeedbackActivity target;

  @UiThread
  public FunctionFeedbackActivity_ViewBinding(FunctionFeedbackActivity target, View source) {
    this.target = target;

    // The content layout is typed only as ViewGroup, so any container class in the layout
    // satisfies it.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    // mTabLayout must be a ScrollableTabLayout and mTagLayout a TagFlowLayout; a plain view with
    // either id would fail the type check.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ScrollableTabLayout.class);
    target.mSelectRequiredTv = Utils.findRequiredViewAsType(source, R.id.select_required_tv, "field 'mSelectRequiredTv'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    target.mDescRequiredTv = Utils.findRequiredViewAsType(source, R.id.desc_required_tv, "field 'mDescRequiredTv'", TextView.class);
    // Uses findRequiredView without a type check, so mSelectOrderLayout is held as a plain View of
    // whatever class the layout uses.
    target.mSelectOrderLayout = Utils.findRequiredView(source, R.id.select_order_layout, "field 'mSelectOrderLayout'");
    target.mSelectTypeTv = Utils.findRequiredViewAsType(source, R.id.select_type_tv, "field 'mSelectTypeTv'", TextView.class);
    target.mItemImgIv = Utils.findRequiredViewAsType(source, R.id.item_img_iv, "field 'mItemImgIv'", ImageView.class);
    target.mItemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'mItemNameTv'", TextView.class);
    target.mItemArrowIv = Utils.findRequiredViewAsType(source, R.id.item_arrow_iv, "field 'mItemArrowIv'", ImageView.class);
    target.mDetailedDescEt = Utils.findRequiredViewAsType(source, R.id.detailed_desc_et, "field 'mDetailedDescEt'", AppCompatEditText.class);
    target.mMaxWordsTv = Utils.findRequiredViewAsType(source, R.id.max_words_tv, "field 'mMaxWordsTv'", TextView.class);
    target.mPicsGridRv = Utils.findRequiredViewAsType(source, R.id.pics_grid_rv, "field 'mPicsGridRv'", RecyclerView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'mCommentBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets the lines below still reach the
    // activity; a second call throws because target is already null.
    FunctionFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fourteen fields set in the constructor, so the activity no longer holds its
    // views after unbind.
    target.mContentLayout = null;
    target.mTabLayout = null;
    target.mSelectRequiredTv = null;
    target.mTagLayout = null;
    target.mDescRequiredTv = null;
    target.mSelectOrderLayout = null;
    target.mSelectTypeTv = null;
    target.mItemImgIv = null;
    target.mItemNameTv = null;
    target.mItemArrowIv = null;
    target.mDetailedDescEt = null;
    target.mMaxWordsTv = null;
    target.mPicsGridRv = null;
    target.mCommentBtn = null;
  }
}
