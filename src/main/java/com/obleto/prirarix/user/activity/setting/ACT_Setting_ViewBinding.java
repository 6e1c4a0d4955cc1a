/*
 * Connects the settings screen's views to fields of an ACT_Setting using ButterKnife. The
 * constructor looks up each view by id in the source hierarchy, casts it and stores it in the
 * target. For six views it also installs a debouncing click listener that forwards to
 * target.onViewClicked. Those six views are kept in this object's fields so unbind can detach
 * their listeners after nulling the target's fields. Binding must happen on the main thread and
 * unbinding once; a second unbind throws.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;

public class ACT_Setting_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  public ACT_Setting target;

  /**
   * Kept only so unbind can remove the click listener; the same View is also stored in
   * target.mHomeTabLayout.
   */
  public View viewHomeTab;

  public View viewNotification;

  public View viewChangeRole;

  public View viewQuit;

  public View viewVipChangeShop;

  /**
   * The permissions row has a click handler but no target field, so this is its only reference.
   */
  public View viewPermissions;

  @UiThread
  public ACT_Setting_ViewBinding(final ACT_Setting target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_home_tab, "field 'mHomeTabLayout' and method 'onViewClicked'");
    // castView throws IllegalStateException naming the field if the view found for layout_home_tab
    // is not a LinearLayout.
    target.mHomeTabLayout = Utils.castView(view, R.id.layout_home_tab, "field 'mHomeTabLayout'", LinearLayout.class);
    viewHomeTab = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has run
    // the re-enable it posts after the previous click, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share one handler, so onViewClicked must tell them apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notification, "field 'mNotificationLayout' and method 'onViewClicked'");
    target.mNotificationLayout = Utils.castView(view, R.id.layout_notification, "field 'mNotificationLayout'", RelativeLayout.class);
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast in one call; the views bound this way get
    // fields but no listeners.
    target.mLayoutWechatMiniprogram = Utils.findRequiredViewAsType(source, R.id.layout_wechat_miniprogram, "field 'mLayoutWechatMiniprogram'", RelativeLayout.class);
    target.ivNotificationIconStatue = Utils.findRequiredViewAsType(source, R.id.iv_notification_icon_statue, "field 'ivNotificationIconStatue'", ImageView.class);
    target.vip2shopSwitchLL = Utils.findRequiredViewAsType(source, R.id.setting_vip_transform_ll, "field 'vip2shopSwitchLL'", LinearLayout.class);
    target.vip2shopSwitchRL = Utils.findRequiredViewAsType(source, R.id.setting_vip_transform_sw_rl, "field 'vip2shopSwitchRL'", RelativeLayout.class);
    target.vip2shopReddot = Utils.findRequiredViewAsType(source, R.id.iv_vip_transform_statue, "field 'vip2shopReddot'", ImageView.class);
    // SwitchButton is the project's own widget type; the cast fails if the layout places a
    // different class under this id.
    target.vip2shopSwitch = Utils.findRequiredViewAsType(source, R.id.vip_transform_switch_button, "field 'vip2shopSwitch'", SwitchButton.class);
    target.activeTzRl = Utils.findRequiredViewAsType(source, R.id.active_tz_rl, "field 'activeTzRl'", RelativeLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addr_rl, "field 'addressLayout'", RelativeLayout.class);
    target.mSettingScrollView = Utils.findRequiredViewAsType(source, R.id.setting_scrollview, "field 'mSettingScrollView'", ScrollView.class);
    target.switchXinjiangRl = Utils.findRequiredViewAsType(source, R.id.switch_xijiang_version_rl, "field 'switchXinjiangRl'", RelativeLayout.class);
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.cur_version_tv, "field 'curVersionTv'", TextView.class);
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.layout_balance, "field 'balanceLayout'", RelativeLayout.class);
    target.balanceSwitch = Utils.findRequiredViewAsType(source, R.id.balance_switch_button, "field 'balanceSwitch'", SwitchButton.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.mTeacherLayout = Utils.findRequiredViewAsType(source, R.id.training_teacher_rl, "field 'mTeacherLayout'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any widget type under change_cutline is accepted.
    target.changeCutline = Utils.findRequiredView(source, R.id.change_cutline, "field 'changeCutline'");
    // Although the id ends in "layout", the field is cast to TextView, so the view under
    // tv_change_role_layout must be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_change_role_layout, "field 'chanageRoleLayout' and method 'onViewClicked'");
    target.chanageRoleLayout = Utils.castView(view, R.id.tv_change_role_layout, "field 'chanageRoleLayout'", TextView.class);
    viewChangeRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit_layout, "field 'tvQuitLayout' and method 'onViewClicked'");
    target.tvQuitLayout = Utils.castView(view, R.id.tv_quit_layout, "field 'tvQuitLayout'", TextView.class);
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_change_shop, "field 'mVipChangeShop' and method 'onViewClicked'");
    target.mVipChangeShop = Utils.castView(view, R.id.rl_vip_change_shop, "field 'mVipChangeShop'", RelativeLayout.class);
    viewVipChangeShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_change_shop_title, "field 'mTvChangeTitle'", TextView.class);
    target.mTvChangeName = Utils.findRequiredViewAsType(source, R.id.tv_change_name, "field 'mTvChangeName'", TextView.class);
    target.mIvOval = Utils.findRequiredViewAsType(source, R.id.iv_oval, "field 'mIvOval'", ImageView.class);
    // Declared as ViewGroup, so any container type under this id passes the cast.
    target.mLayoutWithoutCode = Utils.findRequiredViewAsType(source, R.id.layoutWithoutCode, "field 'mLayoutWithoutCode'", ViewGroup.class);
    target.rlReturnCash = Utils.findRequiredViewAsType(source, R.id.rl_return_cash, "field 'rlReturnCash'", ViewGroup.class);
    target.mSbWithoutCode = Utils.findRequiredViewAsType(source, R.id.sbWithoutCode, "field 'mSbWithoutCode'", SwitchButton.class);
    target.mTvWithoutCodeSubtitle = Utils.findRequiredViewAsType(source, R.id.tvWithoutCodeSubtitle, "field 'mTvWithoutCodeSubtitle'", AppCompatTextView.class);
    target.mTvWithoutCodeLimit = Utils.findRequiredViewAsType(source, R.id.tvWithoutCodeLimit, "field 'mTvWithoutCodeLimit'", TextView.class);
    // Group is a ConstraintLayout helper, so the view under this id must be a Group element.
    target.mGroupWithoutCodeLimit = Utils.findRequiredViewAsType(source, R.id.groupWithoutCodeLimit, "field 'mGroupWithoutCodeLimit'", Group.class);
    target.mTvAccountSecNew = Utils.findRequiredViewAsType(source, R.id.tv_account_sec_new, "field 'mTvAccountSecNew'", TextView.class);
    target.mLlGoodsRegister = Utils.findRequiredViewAsType(source, R.id.llGoodsRegister, "field 'mLlGoodsRegister'", LinearLayout.class);
    target.mSbRegisterSwitch = Utils.findRequiredViewAsType(source, R.id.sbRegisterSwitch, "field 'mSbRegisterSwitch'", SwitchButton.class);
    target.mSwitchButtonSilent = Utils.findRequiredViewAsType(source, R.id.switch_button_voice, "field 'mSwitchButtonSilent'", SwitchButton.class);
    target.mSwitchButtonVideo = Utils.findRequiredViewAsType(source, R.id.switch_button_video, "field 'mSwitchButtonVideo'", SwitchButton.class);
    // Only a method is bound here; the description names no field, so a missing id reports just
    // the method.
    view = Utils.findRequiredView(source, R.id.layout_permissions, "method 'onViewClicked'");
    viewPermissions = view;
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
    ACT_Setting target = this.target;
    // Reading target into a local and nulling this.target first makes a second call fail here
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor assigned on the target is nulled, dropping the activity's
    // references to these views.
    target.mHomeTabLayout = null;
    target.mNotificationLayout = null;
    target.mLayoutWechatMiniprogram = null;
    target.ivNotificationIconStatue = null;
    target.vip2shopSwitchLL = null;
    target.vip2shopSwitchRL = null;
    target.vip2shopReddot = null;
    target.vip2shopSwitch = null;
    target.activeTzRl = null;
    target.addressLayout = null;
    target.mSettingScrollView = null;
    target.switchXinjiangRl = null;
    target.curVersionTv = null;
    target.balanceLayout = null;
    target.balanceSwitch = null;
    target.balanceTv = null;
    target.mTeacherLayout = null;
    target.changeCutline = null;
    target.chanageRoleLayout = null;
    target.tvQuitLayout = null;
    target.mTvUserInfo = null;
    target.mVipChangeShop = null;
    target.mTvChangeTitle = null;
    target.mTvChangeName = null;
    target.mIvOval = null;
    target.mLayoutWithoutCode = null;
    target.rlReturnCash = null;
    target.mSbWithoutCode = null;
    target.mTvWithoutCodeSubtitle = null;
    target.mTvWithoutCodeLimit = null;
    target.mGroupWithoutCodeLimit = null;
    target.mTvAccountSecNew = null;
    target.mLlGoodsRegister = null;
    target.mSbRegisterSwitch = null;
    target.mSwitchButtonSilent = null;
    target.mSwitchButtonVideo = null;

    // Each anonymous listener captured target, so clearing them breaks the link from the views
    // back to the activity.
    viewHomeTab.setOnClickListener(null);
    viewHomeTab = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewChangeRole.setOnClickListener(null);
    viewChangeRole = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;
    viewVipChangeShop.setOnClickListener(null);
    viewVipChangeShop = null;
    viewPermissions.setOnClickListener(null);
    viewPermissions = null;
  }
}
