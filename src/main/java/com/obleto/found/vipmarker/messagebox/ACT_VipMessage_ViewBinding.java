/*
 * Attaches the message screen's layout views to its fields and detaches them again. The
 * constructor looks up each view by id in the given source view and assigns it to the matching
 * field of the target, and unbind later nulls the same fields so the screen no longer holds its
 * views. The constructor must run on the UI thread before any of these fields is read, and unbind
 * may run only once per binding.
 */
package com.obleto.found.vipmarker.messagebox;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_VipMessage_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; a null value is how a second unbind call is
   * detected.
   */
  public ACT_VipMessage target;

  @UiThread
  public ACT_VipMessage_ViewBinding(ACT_VipMessage target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // source or the view has the wrong type, so a layout that drops any of these ids fails here at
    // construction.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.mIvMsgHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_private_msg_head_icon, "field 'mIvMsgHeadIcon'", ImageView.class);
    target.mTvMsgName = Utils.findRequiredViewAsType(source, R.id.tv_private_msg_name, "field 'mTvMsgName'", TextView.class);
    target.mTvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_private_msg_content, "field 'mTvMsgContent'", TextView.class);
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_private_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.mRlMsgLayout = Utils.findRequiredViewAsType(source, R.id.rl_private_msg_layout, "field 'mRlMsgLayout'", RelativeLayout.class);
    target.mIvUnreadMsgRedDot = Utils.findRequiredViewAsType(source, R.id.iv_unread_msg_red_dot, "field 'mIvUnreadMsgRedDot'", ImageView.class);
    target.logisticsHelperLy = Utils.findRequiredViewAsType(source, R.id.logistics_helper_ly, "field 'logisticsHelperLy'", RelativeLayout.class);
    // Separator lines and dots are only shown or hidden, so they are bound as plain View without a
    // type cast.
    target.logisticsHelperLine = Utils.findRequiredView(source, R.id.logistics_helper_line, "field 'logisticsHelperLine'");
    target.itemMessageTitle = Utils.findRequiredViewAsType(source, R.id.item_message_title, "field 'itemMessageTitle'", TextView.class);
    target.unreadMessageDot = Utils.findRequiredView(source, R.id.unread_message_dot, "field 'unreadMessageDot'");
    target.itemMessageTime = Utils.findRequiredViewAsType(source, R.id.item_message_time, "field 'itemMessageTime'", TextView.class);
    target.itemMessageContent = Utils.findRequiredViewAsType(source, R.id.item_message_content, "field 'itemMessageContent'", TextView.class);
    target.mLogisticsContent = Utils.findRequiredViewAsType(source, R.id.item_message_logistics_content, "field 'mLogisticsContent'", TextView.class);
    target.mLogisticsHint = Utils.findRequiredViewAsType(source, R.id.item_message_logistics_hint, "field 'mLogisticsHint'", TextView.class);
    target.awardMsgLy = Utils.findRequiredViewAsType(source, R.id.award_msg_ly, "field 'awardMsgLy'", RelativeLayout.class);
    target.awardMsgLine = Utils.findRequiredView(source, R.id.award_msg_line, "field 'awardMsgLine'");
    target.unreadAwardMsgDot = Utils.findRequiredView(source, R.id.unread_award_msg_dot, "field 'unreadAwardMsgDot'");
    target.awardMsgTime = Utils.findRequiredViewAsType(source, R.id.award_msg_time, "field 'awardMsgTime'", TextView.class);
    target.awardMsgContent = Utils.findRequiredViewAsType(source, R.id.award_msg_content, "field 'awardMsgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_VipMessage target = this.target;
    // A second call finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the screen before the screen's fields are cleared.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there needs a
    // matching line here.
    target.tvMsg = null;
    target.mIvMsgHeadIcon = null;
    target.mTvMsgName = null;
    target.mTvMsgContent = null;
    target.mTvMsgTime = null;
    target.mRlMsgLayout = null;
    target.mIvUnreadMsgRedDot = null;
    target.logisticsHelperLy = null;
    target.logisticsHelperLine = null;
    target.itemMessageTitle = null;
    target.unreadMessageDot = null;
    target.itemMessageTime = null;
    target.itemMessageContent = null;
    target.mLogisticsContent = null;
    target.mLogisticsHint = null;
    target.awardMsgLy = null;
    target.awardMsgLine = null;
    target.unreadAwardMsgDot = null;
    target.awardMsgTime = null;
    target.awardMsgContent = null;
  }
}
