/*
 * Connects ACT_ChatRecordList to its layout: it looks up the required views by id, stores them in
 * the activity's fields, and attaches debounced click listeners on the back arrow and the
 * right-hand top text that pass the click to the activity's onClick. The two clickable views are
 * kept in their own fields so that unbind can detach their listeners after clearing the activity's
 * references.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class ACT_ChatRecordList_ViewBinding implements Unbinder {
  public ACT_ChatRecordList target;

  public View topnavBackView;

  public View ivRightTvView;

  @UiThread
  public ACT_ChatRecordList_ViewBinding(final ACT_ChatRecordList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'mNewTopnavBack' and method 'onClick'");
    target.mNewTopnavBack = Utils.castView(view, R.id.new_topnav_back, "field 'mNewTopnavBack'", ImageView.class);
    topnavBackView = view;
    // DebouncingOnClickListener limits rapid repeat taps before forwarding to onClick, so one tap
    // cannot start the member list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_topnav_ivright_tv, "field 'mNewTopnavIvrightTv' and method 'onClick'");
    target.mNewTopnavIvrightTv = Utils.castView(view, R.id.new_topnav_ivright_tv, "field 'mNewTopnavIvrightTv'", TextView.class);
    ivRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewTopnavIvrightLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'mNewTopnavIvrightLayout'", LinearLayout.class);
    target.mNewTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
    target.mChatRecordRecyclerview = Utils.findRequiredViewAsType(source, R.id.chat_record_recyclerview, "field 'mChatRecordRecyclerview'", RecyclerView.class);
    target.mChatRecordRefresh = Utils.findRequiredViewAsType(source, R.id.chat_record_swipe_refresh, "field 'mChatRecordRefresh'", SmartRefreshLayout.class);
    target.mRlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_layout, "field 'mRlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ChatRecordList target = this.target;
    // A second unbind throws, because target is cleared to null the first time through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewTopnavBack = null;
    target.mNewTopnavIvrightTv = null;
    target.mNewTopnavIvrightLayout = null;
    target.mNewTopnavTitle = null;
    target.mChatRecordRecyclerview = null;
    target.mChatRecordRefresh = null;
    target.mRlEmptyLayout = null;

    // Listeners are removed so the views no longer hold references back to the activity after it
    // is torn down.
    topnavBackView.setOnClickListener(null);
    topnavBackView = null;
    ivRightTvView.setOnClickListener(null);
    ivRightTvView = null;
  }
}
