/*
 * Binds the views of an ACT_MarketWebView layout into the target activity's fields and routes
 * clicks on the add-collect and share containers to the target's onViewClicked, using Butter
 * Knife's runtime helpers. The constructor looks up every required view in the source hierarchy
 * and stores the two clickable containers so that unbind can later detach their listeners. unbind
 * clears the target's view fields and those listeners, and it may be called only once per binding.
 */
package com.obleto.prirarix.market.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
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

public class ACT_MarketWebView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public ACT_MarketWebView target;

  /**
   * Kept only so unbind can remove the click listener from this container.
   */
  public View addCollectView;
  public View shareView;

  @UiThread
  public ACT_MarketWebView_ViewBinding(final ACT_MarketWebView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mLlWebView = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebView'", LinearLayout.class);
    // Looked up and cast in two steps because the same view is both stored in a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.yj_market_add_collect_container, "field 'mAddCollectContainer' and method 'onViewClicked'");
    target.mAddCollectContainer = Utils.castView(view, R.id.yj_market_add_collect_container, "field 'mAddCollectContainer'", LinearLayout.class);
    addCollectView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both containers call the same handler, which can tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yj_market_share_container, "field 'mShareContainer' and method 'onViewClicked'");
    target.mShareContainer = Utils.castView(view, R.id.yj_market_share_container, "field 'mShareContainer'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddCollectImg = Utils.findRequiredViewAsType(source, R.id.yj_market_add_collect_img, "field 'mAddCollectImg'", ImageView.class);
    target.mAddCollectText = Utils.findRequiredViewAsType(source, R.id.yj_market_add_collect_text, "field 'mAddCollectText'", TextView.class);
    target.mShareTxt = Utils.findRequiredViewAsType(source, R.id.yj_market_share_txt, "field 'mShareTxt'", TextView.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.yj_market_bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'rl_title'", RelativeLayout.class);
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.yj_market_share_img, "field 'mShareImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_MarketWebView target = this.target;
    // A second unbind on the same binding fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mVideoContainer = null;
    target.mLlShare = null;
    target.mLlWebView = null;
    target.mAddCollectContainer = null;
    target.mShareContainer = null;
    target.mAddCollectImg = null;
    target.mAddCollectText = null;
    target.mShareTxt = null;
    target.mBottomContainer = null;
    target.rl_title = null;
    target.mShareImg = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    addCollectView.setOnClickListener(null);
    addCollectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
