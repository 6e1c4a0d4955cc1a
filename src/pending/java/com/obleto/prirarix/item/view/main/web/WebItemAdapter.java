/*
 * Single-row adapter that shows one web page in a BaseWebView. It also wires the view's touch
 * listener to turn swiping on and off for the pager held by WebItemView. A bind loads the item's
 * url and records the view and url in needsBind, webView and boundUrl. A later bind with the same
 * holder view and url returns early, so the page is not reloaded.
 */
package com.obleto.prirarix.item.view.main.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.core.agentweb.inter.IViewPagerListener;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.HomeWebItemBo;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.util.ArrayList;

public class WebItemAdapter extends AbstractViewAdapter<HomeWebItemBo> {

	public int offset = 0;

	public boolean needsBind = true;

	public Fragment fragment;

	public int viewType;

	public View webRootLayout;

	public BaseWebView webView;

	/**
	 * Url last loaded into webView, compared on each bind.
	 */
	private String boundUrl;

	public WebItemAdapter(Context context, HomeWebItemBo bo, Fragment fragment) {
		// SingleLayoutHelper lays out a single item.
		super(context, new ArrayList<>(), new SingleLayoutHelper());

		addData(bo);
		this.fragment = fragment;
		viewType = getScreenWidth();
	}

	@Override
	public void onBindDataForViews(ViewHolder holder, HomeWebItemBo data, final int position) {

		// Binds once per web view and url. Later binds of the same holder with the same url keep
		// the loaded page instead of reloading the url.
		if (!needsBind && holder.getView(R.id.webview) == webView
				&& TextUtils.equals(data.getUrl(), boundUrl)) {
			// TextUtils.equals counts two null urls as equal, so a null url also skips reloading.
			return;
		}

		needsBind = false;

		webRootLayout = holder.getView(R.id.webRootLayout);
		webView = (BaseWebView) holder.getView(R.id.webview);
		// A touch down passes false and turns pager swiping off. Up, cancel or an edge clamp
		// passes true and turns it back on. Nothing happens while the pager is null.
		webView.setTouchListener(new IViewPagerListener() {
			@Override
			public void priorSlide(boolean isCanSlide) {
				if(WebItemView.Companion.getContent99ViewPage() != null) {
					WebItemView.Companion.getContent99ViewPage().setUserInputEnabled(isCanSlide);
				}
			}
		});

		ViewModifyUtils.setHeightDefault(webView, 250);
		WebViewUtils.setupWebView(webView, getContext());

		String url = data.getUrl();
		// Recorded before loading so the next bind's check compares against this url.
		boundUrl = url;
		// Cookies are written before loadUrl so the request can carry them.
		BaseYJWebViewUtils.writeCookies(url);//设置h5cookie
		webView.loadUrl(url);
	}


	@Override
	public int getLayoutId(int type) {
		return R.layout.yj_item_home_web;
	}


	public void onDestroy() {
	}

}
