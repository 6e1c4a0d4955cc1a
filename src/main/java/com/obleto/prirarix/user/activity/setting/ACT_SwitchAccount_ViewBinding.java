/*
 * Connects the account-switching screen's views to fields of an ACT_SwitchAccount via ButterKnife.
 * The constructor finds each required view by id, casts it to its declared type and assigns it to
 * the target. For ten of them it attaches a debouncing listener forwarding to
 * target.onViewClicked. Three parallel slots, suffixed 01 to 03, each bind a head image, nickname,
 * login state, delete icon and layout. unbind nulls every target field, then removes the ten
 * listeners through the views kept here, and throws if called again.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_SwitchAccount_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  public ACT_SwitchAccount target;

  /**
   * These ten fields keep the clickable views so unbind can remove their listeners after the
   * target's own fields are nulled.
   */
  public View viewNavBack;

  public View viewNavRightText;

  public View viewHead01;

  public View viewHead02;

  public View viewHead03;

  public View viewDelete01;

  public View viewDelete02;

  public View viewDelete03;

  public View viewChangeBtn;

  public View viewCancelEdit;

  @UiThread
  public ACT_SwitchAccount_ViewBinding(final ACT_SwitchAccount target, View source) {
    this.target = target;

    View view;
    // The back arrow is cast to AppCompatImageView, a narrower type than the ImageView used for
    // the head images.
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'ivNavBack' and method 'onViewClicked'");
    target.ivNavBack = Utils.castView(view, R.id.new_topnav_back, "field 'ivNavBack'", AppCompatImageView.class);
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The right-hand container is bound without a listener; the clickable top-bar view is the
    // separate new_topnav_ivright_tv.
    target.navRightLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'navRightLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.new_topnav_ivright_tv, "field 'navRightText' and method 'onViewClicked'");
    target.navRightText = Utils.castView(view, R.id.new_topnav_ivright_tv, "field 'navRightText'", TextView.class);
    viewNavRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_big_image, "field 'ivBigImage'", ImageView.class);
    // Each head image shares onViewClicked with the other nine views, so the handler must branch
    // on the id of v, for example iv_switch_account_head02 for slot 02.
    view = Utils.findRequiredView(source, R.id.iv_switch_account_head01, "field 'ivHead01' and method 'onViewClicked'");
    target.ivHead01 = Utils.castView(view, R.id.iv_switch_account_head01, "field 'ivHead01'", ImageView.class);
    viewHead01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Nickname and login-state texts for slot 01 are display-only and get no listener.
    target.tvNickname01 = Utils.findRequiredViewAsType(source, R.id.tv_switch_account_nickname01, "field 'tvNickname01'", TextView.class);
    target.tvLoginState01 = Utils.findRequiredViewAsType(source, R.id.tv_switch_account_login_state01, "field 'tvLoginState01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_account_head02, "field 'ivHead02' and method 'onViewClicked'");
    target.ivHead02 = Utils.castView(view, R.id.iv_switch_account_head02, "field 'ivHead02'", ImageView.class);
    viewHead02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname02 = Utils.findRequiredViewAsType(source, R.id.tv_switch_account_nickname02, "field 'tvNickname02'", TextView.class);
    target.tvLoginState02 = Utils.findRequiredViewAsType(source, R.id.tv_switch_account_login_state02, "field 'tvLoginState02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_account_head03, "field 'ivHead03' and method 'onViewClicked'");
    target.ivHead03 = Utils.castView(view, R.id.iv_switch_account_head03, "field 'ivHead03'", ImageView.class);
    viewHead03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname03 = Utils.findRequiredViewAsType(source, R.id.tv_switch_account_nickname03, "field 'tvNickname03'", TextView.class);
    target.tvLoginState03 = Utils.findRequiredViewAsType(source, R.id.tv_switch_account_login_state03, "field 'tvLoginState03'", TextView.class);
    // Delete icons for the three slots are bound in order 01, 02, 03, each with its own listener
    // instance but the same handler.
    view = Utils.findRequiredView(source, R.id.iv_switch_account_delete01, "field 'ivDelete01' and method 'onViewClicked'");
    target.ivDelete01 = Utils.castView(view, R.id.iv_switch_account_delete01, "field 'ivDelete01'", ImageView.class);
    viewDelete01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_account_delete02, "field 'ivDelete02' and method 'onViewClicked'");
    target.ivDelete02 = Utils.castView(view, R.id.iv_switch_account_delete02, "field 'ivDelete02'", ImageView.class);
    viewDelete02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_account_delete03, "field 'ivDelete03' and method 'onViewClicked'");
    target.ivDelete03 = Utils.castView(view, R.id.iv_switch_account_delete03, "field 'ivDelete03'", ImageView.class);
    viewDelete03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three slot containers are bound without listeners, so clicks on them are not forwarded.
    target.accountLayout01 = Utils.findRequiredViewAsType(source, R.id.account_layout01, "field 'accountLayout01'", LinearLayout.class);
    target.accountLayout02 = Utils.findRequiredViewAsType(source, R.id.account_layout02, "field 'accountLayout02'", LinearLayout.class);
    target.accountLayout03 = Utils.findRequiredViewAsType(source, R.id.account_layout03, "field 'accountLayout03'", LinearLayout.class);
    // Change and cancel buttons are both TextViews and both forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_switch_account_change_btn, "field 'tvChangeBtn' and method 'onViewClicked'");
    target.tvChangeBtn = Utils.castView(view, R.id.tv_switch_account_change_btn, "field 'tvChangeBtn'", TextView.class);
    viewChangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_account_cancel, "field 'tvCancelEdit' and method 'onViewClicked'");
    target.tvCancelEdit = Utils.castView(view, R.id.tv_switch_account_cancel, "field 'tvCancelEdit'", TextView.class);
    viewCancelEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title texts are bound only for slots 01 and 02.
    target.tvTitle01 = Utils.findRequiredViewAsType(source, R.id.switch_account_text01, "field 'tvTitle01'", TextView.class);
    target.tvTitle02 = Utils.findRequiredViewAsType(source, R.id.switch_account_text02, "field 'tvTitle02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_SwitchAccount target = this.target;
    // Copying to a local and nulling this.target before clearing fields makes a repeated call
    // throw here without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the target is nulled, so the activity no longer
    // holds these views after unbind.
    target.ivNavBack = null;
    target.navRightLayout = null;
    target.navRightText = null;
    target.ivBigImage = null;
    target.ivHead01 = null;
    target.tvNickname01 = null;
    target.tvLoginState01 = null;
    target.ivHead02 = null;
    target.tvNickname02 = null;
    target.tvLoginState02 = null;
    target.ivHead03 = null;
    target.tvNickname03 = null;
    target.tvLoginState03 = null;
    target.ivDelete01 = null;
    target.ivDelete02 = null;
    target.ivDelete03 = null;
    target.accountLayout01 = null;
    target.accountLayout02 = null;
    target.accountLayout03 = null;
    target.tvChangeBtn = null;
    target.tvCancelEdit = null;
    target.tvTitle01 = null;
    target.tvTitle02 = null;

    // Listeners are removed last; each anonymous listener holds target, so leaving them would keep
    // the activity reachable from the views.
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
    viewNavRightText.setOnClickListener(null);
    viewNavRightText = null;
    viewHead01.setOnClickListener(null);
    viewHead01 = null;
    viewHead02.setOnClickListener(null);
    viewHead02 = null;
    viewHead03.setOnClickListener(null);
    viewHead03 = null;
    viewDelete01.setOnClickListener(null);
    viewDelete01 = null;
    viewDelete02.setOnClickListener(null);
    viewDelete02 = null;
    viewDelete03.setOnClickListener(null);
    viewDelete03 = null;
    viewChangeBtn.setOnClickListener(null);
    viewChangeBtn = null;
    viewCancelEdit.setOnClickListener(null);
    viewCancelEdit = null;
  }
}
