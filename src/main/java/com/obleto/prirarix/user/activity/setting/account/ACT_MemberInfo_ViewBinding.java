/*
 * Wires the views of the member-info screen into fields of an ACT_MemberInfo and routes taps on a
 * set of rows to that activity's single onClick method, then undoes all of it on unbind. The
 * constructor looks up each view by id under the given source view and casts it where a typed
 * field needs it. For each clickable row it also keeps the found view in a field of this class, so
 * unbind can later detach the listener. unbind clears the target's fields, then removes each
 * stored listener, and may run only once per binding.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

/**
 * Holds the target activity plus one View per tapped row; these fields exist so unbind can reach
 * each view whose listener was set, including rows that have no field on the target.
 */
public class ACT_MemberInfo_ViewBinding implements Unbinder {
  public ACT_MemberInfo target;

  public View viewAddressLayout;

  public View viewWechatLayout;

  public View viewRealNameAuth;

  public View viewShopInfo;

  public View viewMemberTerm;

  public View viewInviter;

  public View viewAccountAvatar;

  public View viewNick;

  public View viewBirth;

  public View viewGender;

  public View viewShopId;

  public View viewMyBankCard;

  /**
   * Must run on the UI thread after the target's layout is present under source; a required view
   * that is missing or of the wrong type makes Utils throw, with the quoted field description in
   * its message, and binding stops partway.
   */
  @UiThread
  public ACT_MemberInfo_ViewBinding(final ACT_MemberInfo target, View source) {
    this.target = target;

    // view is reused for each clickable row in turn, and each row's own field captures it before
    // the next lookup overwrites it.
    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mTvBirth'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mIvWechatQr = Utils.findRequiredViewAsType(source, R.id.iv_wechat_qr, "field 'mIvWechatQr'", ImageView.class);
    // Rows that are both a field and a click target are found untyped first and then cast, so the
    // same View instance feeds the typed field on the target, the field kept here and the
    // listener.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'onClick'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    viewAddressLayout = view;
    // Every listener forwards to the same target.onClick, so the activity must tell rows apart by
    // the clicked view's id; DebouncingOnClickListener filters out rapid repeated taps so one
    // burst does not run onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWechatLayout' and method 'onClick'");
    target.mWechatLayout = Utils.castView(view, R.id.wechat_rl, "field 'mWechatLayout'", RelativeLayout.class);
    viewWechatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name_auth, "field 'mRlRealNameAuth' and method 'onClick'");
    target.mRlRealNameAuth = Utils.castView(view, R.id.rl_real_name_auth, "field 'mRlRealNameAuth'", RelativeLayout.class);
    viewRealNameAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvDaren = Utils.findRequiredViewAsType(source, R.id.tv_daren, "field 'mTvDaren'", TextView.class);
    target.mRlDaren = Utils.findRequiredViewAsType(source, R.id.rl_daren, "field 'mRlDaren'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_shop_info, "field 'mRlShopInfo' and method 'onClick'");
    target.mRlShopInfo = Utils.castView(view, R.id.rl_shop_info, "field 'mRlShopInfo'", RelativeLayout.class);
    viewShopInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_member_term, "field 'mRlMemberTerm' and method 'onClick'");
    target.mRlMemberTerm = Utils.castView(view, R.id.rl_member_term, "field 'mRlMemberTerm'", RelativeLayout.class);
    viewMemberTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'mTvTerm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_inviter, "field 'mRlInviter' and method 'onClick'");
    target.mRlInviter = Utils.castView(view, R.id.rl_inviter, "field 'mRlInviter'", RelativeLayout.class);
    viewInviter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvBindingTitle = Utils.findRequiredViewAsType(source, R.id.tv_bingding_title, "field 'mTvBindingTitle'", TextView.class);
    target.mTvBindingName = Utils.findRequiredViewAsType(source, R.id.tv_bingding_name, "field 'mTvBindingName'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_bingding_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvBindingInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_binding_invite_desc, "field 'mTvBindingInviteDesc'", TextView.class);
    // mLineWeChat stays a plain View because no type is asked for.
    target.mLineWeChat = Utils.findRequiredView(source, R.id.line_wechat, "field 'mLineWeChat'");
    target.mTvShopId = Utils.findRequiredViewAsType(source, R.id.tv_shop_id, "field 'mTvShopId'", TextView.class);
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tvMyBankCard, "field 'mTvBankCard'", TextView.class);
    // From here the rows are click targets only: the target gets no field for them, so the View
    // kept in this class is the only reference to each.
    view = Utils.findRequiredView(source, R.id.account_avatar, "method 'onClick'");
    viewAccountAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_rl, "method 'onClick'");
    viewNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_rl, "method 'onClick'");
    viewBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_rl, "method 'onClick'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_id, "method 'onClick'");
    viewShopId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyBankCard, "method 'onClick'");
    viewMyBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_MemberInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the layout; activity code
    // touching these fields after unbind sees null.
    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mTvBirth = null;
    target.mTvGender = null;
    target.mTvWechat = null;
    target.mIvWechatQr = null;
    target.mAddressLayout = null;
    target.mWechatLayout = null;
    target.mRlRealNameAuth = null;
    target.mTvDaren = null;
    target.mRlDaren = null;
    target.mRlShopInfo = null;
    target.mRlMemberTerm = null;
    target.mTvTerm = null;
    target.mRlInviter = null;
    target.mTvBindingTitle = null;
    target.mTvBindingName = null;
    target.mIvArrow = null;
    target.mTvBindingInviteDesc = null;
    target.mLineWeChat = null;
    target.mTvShopId = null;
    target.mTvBankCard = null;

    // Each stored row has its listener removed before its field is cleared; every listener
    // captures the target, so removing it cuts the link from the view tree back to the activity.
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewWechatLayout.setOnClickListener(null);
    viewWechatLayout = null;
    viewRealNameAuth.setOnClickListener(null);
    viewRealNameAuth = null;
    viewShopInfo.setOnClickListener(null);
    viewShopInfo = null;
    viewMemberTerm.setOnClickListener(null);
    viewMemberTerm = null;
    viewInviter.setOnClickListener(null);
    viewInviter = null;
    viewAccountAvatar.setOnClickListener(null);
    viewAccountAvatar = null;
    viewNick.setOnClickListener(null);
    viewNick = null;
    viewBirth.setOnClickListener(null);
    viewBirth = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewShopId.setOnClickListener(null);
    viewShopId = null;
    viewMyBankCard.setOnClickListener(null);
    viewMyBankCard = null;
  }
}
