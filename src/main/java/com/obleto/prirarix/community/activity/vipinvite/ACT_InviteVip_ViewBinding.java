/*
 * Binds ACT_InviteVip's views for ButterKnife. The constructor finds the title and recycler view
 * by id and sends back-button taps to onViewClicked through a debouncing listener. It keeps the
 * back view so that unbind can detach that listener. unbind clears the target's view fields.
 */
package com.obleto.prirarix.community.activity.vipinvite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.community.R;

public class ACT_InviteVip_ViewBinding implements Unbinder {
  public ACT_InviteVip target;

  public View backView;

  @UiThread
  public ACT_InviteVip_ViewBinding(final ACT_InviteVip target, View source) {
    this.target = target;

    View view;
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNavTitle'", TextView.class);
    target.inviteRecyclerview = Utils.findRequiredViewAsType(source, R.id.invite_vip_recycler, "field 'inviteRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_InviteVip target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavTitle = null;
    target.inviteRecyclerview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
