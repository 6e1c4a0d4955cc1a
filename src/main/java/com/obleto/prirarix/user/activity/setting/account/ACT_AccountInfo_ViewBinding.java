/*
 * Binds ACT_AccountInfo's layout: the constructor looks up each required view in source, assigns
 * the activity's annotated fields, and attaches a debouncing click listener that forwards to
 * target.onClick for each id in its @OnClick list. Views that are both a field and a click target
 * are looked up once and cast. Click-only views are kept in private fields so unbind can detach
 * them. unbind may run once: it nulls the target's fields and listeners, and a second call throws.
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

import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.prirarix.user.R;

public class ACT_AccountInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private ACT_AccountInfo target;

  /**
   * View references are held only so unbind can remove their click listeners.
   */
  private View avatarView;
  private View accountAvatarView;
  private View nickView;
  private View birthView;
  private View genderView;
  private View areaView;
  private View addressLayoutView;
  private View wechatLayoutView;
  private View realNameView;

  @UiThread
  public ACT_AccountInfo_ViewBinding(ACT_AccountInfo target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap cannot open the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only fields get no listener, so unbind only nulls them.
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mTvBirth'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mIvWechatQr = Utils.findRequiredViewAsType(source, R.id.iv_wechat_qr, "field 'mIvWechatQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'onClick'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWechatLayout' and method 'onClick'");
    target.mWechatLayout = Utils.castView(view, R.id.wechat_rl, "field 'mWechatLayout'", RelativeLayout.class);
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name_auth, "field 'mRlRealNameAuth' and method 'onClick'");
    target.mRlRealNameAuth = Utils.castView(view, R.id.rl_real_name_auth, "field 'mRlRealNameAuth'", RelativeLayout.class);
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only view: it has no matching field in the activity, so only the listener is attached.
    accountAvatarView = Utils.findRequiredView(source, R.id.account_avatar, "method 'onClick'");
    accountAvatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    nickView = Utils.findRequiredView(source, R.id.nick_rl, "method 'onClick'");
    nickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    birthView = Utils.findRequiredView(source, R.id.birth_rl, "method 'onClick'");
    birthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    genderView = Utils.findRequiredView(source, R.id.gender_rl, "method 'onClick'");
    genderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    areaView = Utils.findRequiredView(source, R.id.area_rl, "method 'onClick'");
    areaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AccountInfo target = this.target;
    // Guards against a second unbind after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mTvBirth = null;
    target.mTvGender = null;
    target.mTvArea = null;
    target.mTvWechat = null;
    target.mIvWechatQr = null;
    target.mAddressLayout = null;
    target.mWechatLayout = null;
    target.mRlRealNameAuth = null;

    // Removing listeners drops their references to target, so the view tree no longer holds the
    // activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    accountAvatarView.setOnClickListener(null);
    accountAvatarView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    areaView.setOnClickListener(null);
    areaView = null;
  }
}
