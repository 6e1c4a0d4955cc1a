package com.lanvelix.cbframework.webview;

import org.json.JSONObject;

/**
 * 网页关闭监听，data 为页面关闭时带回的数据
 */
public interface CBWebViewOnCloseListener {
	public abstract void onClose(JSONObject data);
}
