/*
 * Connects the invite-phone screen's views to fields on its target and sends clicks from five of
 * them to the target's single onViewClicked method, then undoes all of that in unbind. The
 * constructor expects the inflated layout as source, and each required lookup fails with the
 * quoted field description if its id is missing. The five saved View fields exist only so unbind
 * can remove their listeners later. unbind works once, and a second call throws.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_InvitePhone_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  public ACT_InvitePhone target;

  public View delBtnView;

  public View nextBtnView;

  public View bindBtnView;

  public View closeBtnView;

  public View areaCodeView;

  @UiThread
  public ACT_InvitePhone_ViewBinding(ACT_InvitePhone target, View source) {
    this.target = target;

    View view;
    // The invite-code input gets no listener, so it needs no saved View field and no listener
    // cleanup.
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_user_register_invite_code, "field 'etInviteCode'", EditText.class);
    // The view is looked up once as a plain View so the same reference can feed the typed field,
    // the saved field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_user_register_del_btn, "field 'ivDelBtn' and method 'onViewClicked'");
    target.ivDelBtn = Utils.castView(view, R.id.iv_user_register_del_btn, "field 'ivDelBtn'", ImageView.class);
    delBtnView = view;
    // All five listeners forward to the same target method, which has to tell the views apart by
    // id. The debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_register_next_btn, "field 'tvNextBtn' and method 'onViewClicked'");
    target.tvNextBtn = Utils.castView(view, R.id.tv_user_register_next_btn, "field 'tvNextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindBtn, "field 'mTvBindBtn' and method 'onViewClicked'");
    target.mTvBindBtn = Utils.castView(view, R.id.tvBindBtn, "field 'mTvBindBtn'", TextView.class);
    bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_close_btn, "field 'mIvCloseBtn' and method 'onViewClicked'");
    target.mIvCloseBtn = Utils.castView(view, R.id.iv_info_close_btn, "field 'mIvCloseBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_invite_area_code, "field 'tvAreaCode'", TextView.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_InvitePhone target = this.target;
    // Throws instead of returning quietly, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInviteCode = null;
    target.ivDelBtn = null;
    target.tvNextBtn = null;
    target.mTvBindBtn = null;
    target.mIvCloseBtn = null;
    target.tvAreaCode = null;

    // Each listener is removed before its view is dropped, because the anonymous listeners capture
    // target and would otherwise keep holding the activity.
    delBtnView.setOnClickListener(null);
    delBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
  }
}
