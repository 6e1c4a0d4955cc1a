/*
 * Binds a SelectionFragment's views from its layout by id into the fragment's fields, and sends
 * clicks on the reload button to the fragment's onViewClicked(View) through a debouncing listener.
 * The reload button is also held in reloadView, so unbind() can detach its listener. unbind()
 * clears the fragment's fields and that listener, and throws if it is called again.
 */
package com.prirarix.obleto.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.titlebar.SelectionTitleBarView;
import com.prirarix.obleto.view.emojirain.EmojiRainView;
import com.obleto.prirarix.item.widget.ClassifyTabView;

public class SelectionFragment_ViewBinding implements Unbinder {
  public SelectionFragment target;

  /**
   * The same object as the fragment's mTvReload, held here so unbind() can remove its listener.
   */
  public View reloadView;

  @UiThread
  public SelectionFragment_ViewBinding(SelectionFragment target, View source) {
    this.target = target;

    target.emojiRainView = Utils.findRequiredViewAsType(source, R.id.emoji_rain_view, "field 'emojiRainView'", EmojiRainView.class);
    target.mIvNewHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_new_head_bg, "field 'mIvNewHeadBg'", ImageView.class);
    target.defaultHeadBackgroundView = Utils.findRequiredView(source, R.id.default_head_bg_iv, "field 'defaultHeadBackgroundView'");
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.nvp_content, "field 'contentPager'", ViewPager2.class);
    target.llNetworkAnomaly = Utils.findRequiredViewAsType(source, R.id.ll_network_anomaly, "field 'llNetworkAnomaly'", LinearLayout.class);
    target.mTvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'mTvHintText'", TextView.class);
    // castView checks that the button is a TextView before it goes into mTvReload. A missing id or
    // a different class throws, naming both the field and the method.
    View view = Utils.findRequiredView(source, R.id.btn_reload, "field 'mTvReload' and method 'onViewClicked'");
    target.mTvReload = Utils.castView(view, R.id.btn_reload, "field 'mTvReload'", TextView.class);
    reloadView = view;
    // Debounced, so a quick repeated tap on reload calls onViewClicked once, until the main thread
    // releases the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutHindView = Utils.findRequiredViewAsType(source, R.id.layout_hind_view, "field 'mLayoutHindView'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredView(source, R.id.fl_tab_layout, "field 'mTabLayout'");
    target.mTabViewLayout = Utils.findRequiredViewAsType(source, R.id.stv_tab_view, "field 'mTabViewLayout'", ClassifyTabView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.home_title_bar, "field 'titleBarView'", SelectionTitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target first makes a repeated call throw instead of nulling the fields
    // twice.
    SelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiRainView = null;
    target.mIvNewHeadBg = null;
    target.defaultHeadBackgroundView = null;
    target.contentPager = null;
    target.llNetworkAnomaly = null;
    target.mTvHintText = null;
    target.mTvReload = null;
    target.mLayoutHindView = null;
    target.mTabLayout = null;
    target.mTabViewLayout = null;
    target.titleBarView = null;

    // The listener captures the fragment, so it is removed to stop the old button from referencing
    // it.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
