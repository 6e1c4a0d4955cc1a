/*
 * Binds the views of an ACT_YunBiShare layout into the target activity's fields and sends clicks
 * on six of them, including the two EditText inputs, to its single onViewClicked method. Every
 * lookup fails with IllegalStateException if its id is missing from source or the view has another
 * type. Each clickable view is also held in a field here, so unbind can strip its listener after
 * the target's fields have been nulled. unbind works only once.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_YunBiShare_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeated unbind throw.
   */
  public ACT_YunBiShare target;

  /**
   * This field and the five below hold the clickable views. Once unbind nulls the target's fields,
   * they are the only path back to those views.
   */
  public View viewShareHistoryNext;

  public View viewShareFriends;

  public View viewShareNum;

  public View viewShareDescribe;

  public View viewYunBiShare;

  public View viewRedPacketType02;

  /**
   * Runs on the UI thread. Each clickable view is fetched as View, cast into the target field,
   * saved here, and then given a listener, in that order.
   */
  @UiThread
  public ACT_YunBiShare_ViewBinding(final ACT_YunBiShare target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.yunbi_share_history_next, "field 'mShareHistoryNext' and method 'onViewClicked'");
    target.mShareHistoryNext = Utils.castView(view, R.id.yunbi_share_history_next, "field 'mShareHistoryNext'", TextView.class);
    viewShareHistoryNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Every listener instance calls the same onViewClicked and passes the clicked view, so the
    // activity branches on which view it was.
    view = Utils.findRequiredView(source, R.id.yunbi_share_friends, "field 'mShareFriends' and method 'onViewClicked'");
    target.mShareFriends = Utils.castView(view, R.id.yunbi_share_friends, "field 'mShareFriends'", TextView.class);
    viewShareFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mShareToNum = Utils.findRequiredViewAsType(source, R.id.yunbi_share_tonumber, "field 'mShareToNum'", TextView.class);
    // Cast to EditText, not TextView, so the activity's field must stay an EditText or this cast
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.yunbi_share_number, "field 'mShareNum' and method 'onViewClicked'");
    target.mShareNum = Utils.castView(view, R.id.yunbi_share_number, "field 'mShareNum'", EditText.class);
    viewShareNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yunbi_share_describe, "field 'mShareDescribe' and method 'onViewClicked'");
    target.mShareDescribe = Utils.castView(view, R.id.yunbi_share_describe, "field 'mShareDescribe'", EditText.class);
    viewShareDescribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mShareRelus = Utils.findRequiredViewAsType(source, R.id.yunbi_share_rules, "field 'mShareRelus'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.mYunbiMoney = Utils.findRequiredViewAsType(source, R.id.yunbi_head_money, "field 'mYunbiMoney'", TextView.class);
    target.mRlForeverShare = Utils.findRequiredViewAsType(source, R.id.rl_forever_share, "field 'mRlForeverShare'", RelativeLayout.class);
    target.mRlLimitShare = Utils.findRequiredViewAsType(source, R.id.rl_limit_share, "field 'mRlLimitShare'", RelativeLayout.class);
    // The container itself is clickable, so a tap on a child that does not consume it also reaches
    // onViewClicked with this view.
    view = Utils.findRequiredView(source, R.id.ll_yunbishare, "field 'llYunBiShare' and method 'onViewClicked'");
    target.llYunBiShare = Utils.castView(view, R.id.ll_yunbishare, "field 'llYunBiShare'", LinearLayout.class);
    viewYunBiShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRedPacketType01 = Utils.findRequiredViewAsType(source, R.id.yunbi_redpacket_type01, "field 'mRedPacketType01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yunbi_redpacket_type02, "field 'mRedPacketType02' and method 'onViewClicked'");
    target.mRedPacketType02 = Utils.castView(view, R.id.yunbi_redpacket_type02, "field 'mRedPacketType02'", TextView.class);
    viewRedPacketType02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and then clearing this.target means a second unbind hits the null check
    // and throws instead of clearing twice.
    ACT_YunBiShare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareHistoryNext = null;
    target.mShareFriends = null;
    target.mShareToNum = null;
    target.mShareNum = null;
    target.mShareDescribe = null;
    target.mShareRelus = null;
    target.tvPerson = null;
    target.mYunbiMoney = null;
    target.mRlForeverShare = null;
    target.mRlLimitShare = null;
    target.llYunBiShare = null;
    target.mRedPacketType01 = null;
    target.mRedPacketType02 = null;
    target.mIvBack = null;
    target.mTvHelp = null;

    // These use the saved View fields because the target's copies were nulled above. Removing the
    // listeners drops the references the anonymous listeners hold to target; skipping this keeps
    // the activity reachable through its views.
    viewShareHistoryNext.setOnClickListener(null);
    viewShareHistoryNext = null;
    viewShareFriends.setOnClickListener(null);
    viewShareFriends = null;
    viewShareNum.setOnClickListener(null);
    viewShareNum = null;
    viewShareDescribe.setOnClickListener(null);
    viewShareDescribe = null;
    viewYunBiShare.setOnClickListener(null);
    viewYunBiShare = null;
    viewRedPacketType02.setOnClickListener(null);
    viewRedPacketType02 = null;
  }
}
