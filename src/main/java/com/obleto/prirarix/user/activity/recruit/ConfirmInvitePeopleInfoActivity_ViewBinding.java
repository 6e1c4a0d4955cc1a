/*
 * Binds the confirm-invite screen's four info labels and two buttons to the activity's fields and
 * sends clicks on confirm, back and close to its single onClick handler. Each lookup throws when
 * the ID is missing or the view has the wrong type. The three clickable views are also kept here
 * so unbind can remove their listeners. unbind clears the fields and listeners, and it throws if
 * called a second time.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ConfirmInvitePeopleInfoActivity_ViewBinding implements Unbinder {
  public ConfirmInvitePeopleInfoActivity target;

  /**
   * Held apart from the activity's fields so unbind can still remove the listeners after clearing
   * those fields.
   */
  public View viewBtnConfirm;

  public View viewBtnBack;

  public View viewBtnClose;

  @UiThread
  public ConfirmInvitePeopleInfoActivity_ViewBinding(final ConfirmInvitePeopleInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", TextView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button gets a listener but no activity field, so unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to onClick, which tells them apart by view ID.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmInvitePeopleInfoActivity target = this.target;
    // A second unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInviteCode = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvShopName = null;
    target.mBtnConfirm = null;
    target.mBtnBack = null;

    // There are no null checks because the constructor assigned all three views or threw.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
