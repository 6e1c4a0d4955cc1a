/*
 * Binds the six views of ACT_AllComment in the ButterKnife manner. The constructor looks up each
 * view by id inside source and assigns it to the matching field of target, and unbind clears those
 * fields. unbind may run only once; a second call throws.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class ACT_AllComment_ViewBinding implements Unbinder {
  public ACT_AllComment target;

  @UiThread
  public ACT_AllComment_ViewBinding(ACT_AllComment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field text names the field in that error.
    target.mIvTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mLlMainCommenDetail = Utils.findRequiredViewAsType(source, R.id.ll_main_comment_detail, "field 'mLlMainCommenDetail'", LinearLayout.class);
    target.mInputPlaceholderLl = Utils.findRequiredViewAsType(source, R.id.comment_list_edit_ll, "field 'mInputPlaceholderLl'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AllComment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBack = null;
    target.mTvTitle = null;
    target.mCommentRecyclerView = null;
    target.mLlMainCommenDetail = null;
    target.mInputPlaceholderLl = null;
    target.mRefreshLayout = null;
  }
}
