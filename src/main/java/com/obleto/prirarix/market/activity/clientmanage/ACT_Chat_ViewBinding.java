/*
 * Connects ACT_Chat to its layout: it fills the activity's view fields for the top bar, root view,
 * keyboard layout, message list and refresh layout, and attaches debounced click handlers to the
 * back arrow and the right-hand top icon. Both handlers pass the click to the same onClick, which
 * tells the views apart by id. unbind clears every field and removes both listeners, and it may
 * run only once.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.chat.ChatKeyboardLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obleto.prirarix.market.R;

public class ACT_Chat_ViewBinding implements Unbinder {
  public ACT_Chat target;

  public View topnavBackView;

  public View ivRightView;

  @UiThread
  public ACT_Chat_ViewBinding(final ACT_Chat target, View source) {
    this.target = target;

    View view;
    // The back arrow is both stored in a field and wired to onClick, so a single lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'mNewTopnavBack' and method 'onClick'");
    target.mNewTopnavBack = Utils.castView(view, R.id.new_topnav_back, "field 'mNewTopnavBack'", ImageView.class);
    topnavBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
    target.mNewTopnavIvTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_iv_title, "field 'mNewTopnavIvTitle'", ImageView.class);
    // This view is kept as a plain View with no cast, so any view type under that id is accepted.
    target.mBelowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mBelowCutline'");
    target.mNewTopnavLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'mNewTopnavLayout'", RelativeLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.chat_rootview, "field 'mRootView'", RelativeLayout.class);
    target.mKeyboaedLayout = Utils.findRequiredViewAsType(source, R.id.chat_keyboaed_layout, "field 'mKeyboaedLayout'", ChatKeyboardLayout.class);
    target.mChatListview = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'mChatListview'", ListView.class);
    target.mMessageRefresh = Utils.findRequiredViewAsType(source, R.id.message_refresh_layout, "field 'mMessageRefresh'", TwinklingRefreshLayout.class);
    // The right-hand icon gets no field on the activity; it is only looked up to attach the click
    // handler, and ivRightView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.new_topnav_ivright, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Chat target = this.target;
    // The target is set to null on the first call, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewTopnavBack = null;
    target.mNewTopnavTitle = null;
    target.mNewTopnavIvTitle = null;
    target.mBelowCutline = null;
    target.mNewTopnavLayout = null;
    target.mRootView = null;
    target.mKeyboaedLayout = null;
    target.mChatListview = null;
    target.mMessageRefresh = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into a finished activity.
    topnavBackView.setOnClickListener(null);
    topnavBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
