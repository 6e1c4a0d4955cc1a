/*
 * Binds the seven views a LiveFansInviteFragment declares with BindView, namely the rank list, the
 * own-rank box and its rank, avatar, name and invite-count views, and the invite button, by
 * looking each one up by id in the fragment's root view. Each lookup is required and typed, so a
 * view that is missing or of the wrong class fails at bind time. unbind nulls the same seven
 * fields and drops the target, so a second call throws.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class LiveFansInviteFragment_ViewBinding implements Unbinder {
  public LiveFansInviteFragment target;

  @UiThread
  public LiveFansInviteFragment_ViewBinding(LiveFansInviteFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or wrongly typed view in the layout
    // reports which field failed.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlSelfRank = Utils.findRequiredViewAsType(source, R.id.rl_self_rank, "field 'mRlSelfRank'", RelativeLayout.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv__head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'mTvInviteNum'", TextView.class);
    target.mGoInvite = Utils.findRequiredViewAsType(source, R.id.tv_go_invite, "field 'mGoInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFansInviteFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRlSelfRank = null;
    target.mTvRank = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvInviteNum = null;
    target.mGoInvite = null;
  }
}
