/*
 * Puts the chat screen's views into an ACT_VipChat instance by looking each one up by resource id
 * inside a source view, and gives the back button a debounced click listener that forwards to the
 * activity's onViewClicked. unbind reverses this: it nulls the activity's view fields and removes
 * the listener, and it can succeed only once, because a second call finds target already null and
 * throws.
 */
package com.obleto.prirarix.vipuser.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.chat.ChatKeyboardLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obleto.prirarix.user.R;

/**
 * ViewBinding
 * 
 */
public class ACT_VipChat_ViewBinding implements Unbinder {
  public ACT_VipChat target;

  /**
   * Kept so that unbind can remove the click listener set on the back button.
   */
  public View backView;

  @UiThread
  public ACT_VipChat_ViewBinding(ACT_VipChat target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.chat_rootview, "field 'mRootView'", RelativeLayout.class);
    target.mKeyboaedLayout = Utils.findRequiredViewAsType(source, R.id.chat_keyboaed_layout, "field 'mKeyboaedLayout'", ChatKeyboardLayout.class);
    target.mChatListview = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'mChatListview'", ListView.class);
    target.mMessageRefresh = Utils.findRequiredViewAsType(source, R.id.message_refresh_layout, "field 'mMessageRefresh'", TwinklingRefreshLayout.class);
    View view;
    // findRequiredView throws if the id is not in source, and the description string names both
    // the field and the click method for that error message.
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'mBaseTitleBackTv' and method 'onViewClicked'");
    target.mBaseTitleBackTv = Utils.castView(view, R.id.new_topnav_back, "field 'mBaseTitleBackTv'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBaseTitleTv = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mBaseTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_VipChat target = this.target;
    // Clearing target before the fields makes any second unbind fail here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mKeyboaedLayout = null;
    target.mChatListview = null;
    target.mMessageRefresh = null;
    target.mBaseTitleBackTv = null;
    target.mBaseTitleTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer calls into it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
