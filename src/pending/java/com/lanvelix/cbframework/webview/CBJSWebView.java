package com.lanvelix.cbframework.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;
import com.lanvelix.cbframework.taskexecutor.CBTaskListenerAdapter;
import com.lanvelix.cbframework.ui.CBDialogManager;
import com.lanvelix.cbframework.webview.bridge.CBJSBridge;
import com.lanvelix.cbframework.webview.bridge.impl.CBJSBridgeJavaInterfaceImp;
import com.lanvelix.cbframework.webview.bridge.impl.CBJSBridgePromptImp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CBJSWebView extends CBBaseWebView {

	public enum Mode {
		REMOTE, LOCAL
	}

	CBJSBridge jsBridge;

	private Mode mode = Mode.LOCAL;

	private CBTaskListener<JSONObject> commandListener = new CommandListenerImpl(this);
	private CBJSBridge.JSBridgeListener bridgeListener = new BridgeListenerImpl(this);

	private String mimeType;
	private String baseURL;
	private String urlPath;
	private String encoding;
	private String historyUrl;
	private HashMap<String, String> map;
	private String data;
	private JSONObject param;
	/**
	 * True only during reload, so loadData keeps the stored data instead of taking its argument.
	 */
	private boolean reloading;

	public CBJSWebView(Context context) {
		super(context);
		setupWebView();
	}

	/**
	 * urlPath must be non-null because updateMode calls startsWith on it, and the same value seeds
	 * baseURL. The one-argument constructor leaves both null and mode at LOCAL.
	 */
	public CBJSWebView(Context context, String urlPath, String mimeType, String encoding, String historyUrl) {
		super(context);
		this.urlPath = urlPath;
		baseURL = urlPath;
		this.mimeType = mimeType;
		this.encoding = encoding;
		this.historyUrl = historyUrl;
		updateMode(urlPath);
		String userAgent = getSettings().getUserAgentString();
		getSettings().setUserAgentString(userAgent + " CBClient");
		setupWebView();
	}

	/**
	 * Rebinds the shared dialogs to this view's Context. The JavascriptInterface bridge keeps the
	 * base chrome client, while the prompt bridge needs JsChromeClient, which replaces it.
	 */
	private void setupWebView() {
		CBDialogManager.bindContext(getContext());
		AlertDialog alertPopup = new AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).create();

		// 设置背景为透明
		setBackgroundColor(0);

		// 4.1及以下版本使用prompt方式
		jsBridge = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? new CBJSBridgeJavaInterfaceImp(this, bridgeListener)
				: new CBJSBridgePromptImp(this, bridgeListener);

		setWebViewClient(new JsWebViewClient(this));

		if (jsBridge instanceof CBJSBridgePromptImp) {
			setWebChromeClient(new JsChromeClient(this, alertPopup));
		}
	}

	private void updateMode(String urlPath) {
		mode = urlPath.startsWith("file://") ? Mode.LOCAL : Mode.REMOTE;
	}

	private void reloadData() {
		loadData(data, param, mimeType, encoding);
	}

	public void changeLocalMode(){
        String baseURL = CBConstant.PATH_RELEASE;

        if (baseURL.startsWith("/")) {
            baseURL = "file://" + baseURL;
        }
        urlPath = baseURL;
        this.baseURL = baseURL;
        updateMode(this.baseURL);
	}

    /**
     * Notifies the listener before the close listener, so setWebviewListener must have been called
     * first.
     */
    public void close(JSONObject data) {
		listener.onGoBack();

		execClose(data);
	}

	public String getBaseURL() {
		return baseURL;
	}

	public CBJSBridge getJsBridge() {
		return jsBridge;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

	public Mode getMode() {
		return mode;
	}

	public JSONObject getParam() {
		return param;
	}

	public String getURLPath() {
		return urlPath;
	}

	public void goBack() {
		JSONObject json = new JSONObject();
		try {
			json.put("url", "fun:history_back");

			sendCommand(json, new GoBackCallback(this));
		} catch (JSONException e) {
			CBLogger.t(e);
		}
	}

	@Override
	public void loadData(String data, String mime, String encoding) {
		this.loadData(data, null, mime, encoding);
	}

	public void loadData(String url, String data, JSONObject param) {
		if (param == null) {
			param = new JSONObject();
		}

		try {
			param.put("__url__", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (map != null && map.size() > 0) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String name = entry.getKey();
				String value = entry.getValue();

				try {
					param.put(name, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String parentURL = "";
		int pos = url == null ? -1 : url.lastIndexOf("/");

		if (pos != -1) {
			parentURL = url.substring(0, pos + 1);
		}

		urlPath = baseURL + parentURL;
		this.loadData(data, param, mimeType, encoding);
	}

	public void loadData(String data, JSONObject param) {
		urlPath = baseURL;
		loadData(data, param, mimeType, encoding);
	}

	/**
	 * An OutOfMemoryError is printed and swallowed. The data and param fields already hold the new
	 * values at that point.
	 */
	public void loadData(String data, JSONObject param, String mime, String encoding) {
		if (!reloading) {
			this.data = data;
		}
		this.param = param;

		try {
			loadDataWithBaseURL(urlPath, this.data, mime, encoding, historyUrl);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	public void loadUrl(String url, JSONObject param) {
		super.loadUrl(url);

		this.param = param;
		String parentURL = "";
		int pos = url == null ? -1 : url.lastIndexOf("/");

		if (pos != -1) {
			parentURL = url.substring(0, pos + 1);
		}

		urlPath = parentURL;
	}

	/**
	 * Null data sends nothing, and the listener is never called.
	 */
	public void refreshPage(JSONObject data, CBTaskListenerAdapter<JSONObject> listener) {
		if (data == null) {
			return;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("url", "fun:refresh_page");
			json.put("data", data);

			sendCommand(json, listener);
		} catch (JSONException e) {
			CBLogger.t(e);
		}
	}

	public void reload() {
		if (urlPath == null) {
			return;
		}
		reloading = true;
		reloadData();
		reloading = false;
	}

	public void sendCommand(JSONObject json) {
		sendCommand(json, commandListener);
	}

	public void sendCommand(JSONObject json, CBTaskListener<JSONObject> listener) {
		jsBridge.sendCommand(json, listener);
	}

	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
	public void setTitle(String title) {
		this.title = title;
		listener.onSetTitle(title);;
	}
}
