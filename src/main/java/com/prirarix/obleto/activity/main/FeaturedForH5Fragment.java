/*
 * Web page fragment that takes its title from the loaded page and ignores empty page titles.
 */
package com.prirarix.obleto.activity.main;

import android.webkit.WebView;

import com.prirarix.utils.EmptyUtils;

/**
 *  精选页面 带H5
 */
public class FeaturedForH5Fragment extends SuperMarketFragment {
  @Override
  public void onReceivedTitleHook(WebView webView, String title) {
    if (EmptyUtils.isNotEmpty(title)) {
      setTitle(title);
    }
  }

}
