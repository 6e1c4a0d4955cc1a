/*
 * ButterKnife binding for the account settings screen. The constructor looks up each required view
 * by resource id and assigns it to the activity's fields. It sends clicks on the WeChat row and
 * the logout row to onViewClicked. unbind reverses all of this.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;

public class VipACT_AccountSecurity_ViewBinding implements Unbinder {
  public VipACT_AccountSecurity target;

  /**
   * Kept only so that unbind can detach the click listeners from these two views.
   */
  public View wechatLayoutView;
  public View logoutLayoutView;

  @UiThread
  public VipACT_AccountSecurity_ViewBinding(VipACT_AccountSecurity target, View source) {
    this.target = target;

    target.mWechatDesc = Utils.findRequiredViewAsType(source, R.id.tv_relate_wechat_desc, "field 'mWechatDesc'", TextView.class);
    target.mIvWechatArrow = Utils.findRequiredViewAsType(source, R.id.iv_wechat_arrow, "field 'mIvWechatArrow'", ImageView.class);
    // The view is looked up once and used both as the mWechatLayout field and as the click source.
    View viewSource = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mWechatLayout' and method 'onViewClicked'");
    target.mWechatLayout = Utils.castView(viewSource, R.id.rl_wechat, "field 'mWechatLayout'", RelativeLayout.class);
    wechatLayoutView = viewSource;
    // Debouncing drops extra taps that arrive right after one has been handled, so a double tap
    // does not start two flows.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    viewSource = Utils.findRequiredView(source, R.id.logout_account_layout, "field 'mLogoutLayout' and method 'onViewClicked'");
    target.mLogoutLayout = Utils.castView(viewSource, R.id.logout_account_layout, "field 'mLogoutLayout'", LinearLayout.class);
    logoutLayoutView = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mBelowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mBelowCutline'");
    target.mSbCustomRecommend = Utils.findRequiredViewAsType(source, R.id.sbCustomRecommend, "field 'mSbCustomRecommend'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipACT_AccountSecurity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatDesc = null;
    target.mIvWechatArrow = null;
    target.mWechatLayout = null;
    target.mLogoutLayout = null;
    target.mBelowCutline = null;
    target.mSbCustomRecommend = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    logoutLayoutView.setOnClickListener(null);
    logoutLayoutView = null;
  }
}
