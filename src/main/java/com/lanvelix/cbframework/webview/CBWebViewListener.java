package com.lanvelix.cbframework.webview;

/**
 * 网页视图事件监听：页面标题、后退到底、页面控制台输出
 */
public interface CBWebViewListener {
	public abstract void onSetTitle(String title);

	/** 网页已无可后退的页面 */
	public abstract void onGoBack();

	public abstract void onConsoleMessage(String message, int lineNumber, String sourceID);
}
