/*
 * Butter Knife binding for TalentUserListFragment. The constructor finds each of the eight views
 * by id in the given root view and stores it in the matching fragment field, and unbind sets those
 * same fields back to null.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class TalentUserListFragment_ViewBinding implements Unbinder {
  private TalentUserListFragment target;

  @UiThread
  public TalentUserListFragment_ViewBinding(TalentUserListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name is used in that error.
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.tvHotNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_num, "field 'tvHotNum'", TextView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", ConstraintLayout.class);
    target.ivIconV = Utils.findRequiredViewAsType(source, R.id.iv_icon_v, "field 'ivIconV'", ImageView.class);
    target.rlTalent = Utils.findRequiredViewAsType(source, R.id.rl_talent, "field 'rlTalent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalentUserListFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContainer = null;
    target.mRecyclerview = null;
    target.ivHeadIcon = null;
    target.tvRankNum = null;
    target.tvHotNum = null;
    target.bottomContainer = null;
    target.ivIconV = null;
    target.rlTalent = null;
  }
}
