package com.lanvelix.cbframework.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.exception.CBInvalidTypeException;
import com.lanvelix.cbframework.common.util.CBStringUtil;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.securitykeyboard.impl.CBDefaultSecurityKeyboard;
import com.lanvelix.cbframework.templatemanager.CBTemplateManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class CBWebView extends FrameLayout implements View.OnKeyListener, CBWebViewListener {

	/**
	 * createWebView increments these counts and onGoBack decrements them; each is capped at four.
	 */
	private int uiViewCount, jsViewCount;
	private String defaultBaseUrl;
	private HashMap<String, String> map;
	private Stack<CBBaseWebView> webViewStack = new Stack<CBBaseWebView>();
	private CBDefaultSecurityKeyboard securityKeyboard;
	private CBWebviewKeyboardListener keyboardListener;
	private CBWebViewListener listener;

	public CBWebView(Context context) {
		super(context);
		initialize(context);
	}

	public CBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public CBWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private int getUrlType(String url) throws CBInvalidTypeException {
		if (CBStringUtil.isEmpty(url)) {
			throw new CBInvalidTypeException("MPWB022");
		}

		if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
			return 1;
		} else if (url.startsWith("https://")) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * The cap is checked before anything is created, so a rejected URL leaves the stack and layout
	 * untouched. JS views start with baseURL as their path.
	 */
	private CBBaseWebView createWebView(String url, String baseURL) throws CBException {
		CBBaseWebView newWebView = null;
		switch (getUrlType(url)) {
		case 1:
		case 2:
			if (uiViewCount >= 4) {
				throw new CBException("MPWB022");
			}
			newWebView = new CBUIWebView(getContext());
			newWebView.setWebviewListener(this);

			addView(newWebView);
			webViewStack.push(newWebView);
			uiViewCount++;
			break;
		case 3:
			if (jsViewCount >= 4) {
				throw new CBException("MPWB023");
			}
			newWebView = new CBJSWebView(getContext(), baseURL, "text/html", "UTF-8", null);
			newWebView.setWebviewListener(this);
			addView(newWebView);
			webViewStack.push(newWebView);
			jsViewCount++;
			break;
		default:
			throw new CBInvalidTypeException("MPWB022");
		}

		return newWebView;
	}

	/**
	 * CBFramework.getSecurityKeyboard must return a CBDefaultSecurityKeyboard, or the cast fails
	 * during construction.
	 */
	private void initialize(Context context) {
		securityKeyboard = (CBDefaultSecurityKeyboard) CBFramework.getSecurityKeyboard();

		this.defaultBaseUrl = CBConstant.PATH_RELEASE;
		if (defaultBaseUrl.startsWith("/")) {
			defaultBaseUrl = "file://" + defaultBaseUrl;
		}
	}

	/**
	 * The view's kind must match the URL type, or CBException is thrown. With isOpen, the parent
	 * is the nearest CBJSWebView below the top of the stack. Otherwise, or if no such view exists,
	 * the view is its own parent.
	 */
	private void loadContent(CBBaseWebView baseWebView, String url, JSONObject data, boolean isOpen) throws CBException {
		switch (getUrlType(url)) {
		case 1:
		case 2:
			if (!(baseWebView instanceof CBUIWebView)) {
				throw new CBException("MPWB023");
			}
			try {
				// A body object turns the request into a POST of returnUrl, key and verifyCode as
				// form fields. If any of the three is missing, the JSONException is printed and
				// nothing loads.
				if (data != null && data.has("body")) {
					try {
						JSONObject body = data.getJSONObject("body");
						String reqData = "returnUrl=" + body.getString("returnUrl") + "&key=" + body.getString("key") + "&verifyCode="
								+ body.getString("verifyCode");
						baseWebView.postUrl(url, reqData.getBytes("utf8"));
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					baseWebView.loadUrl(url);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			break;
		case 3:
			if (!(baseWebView instanceof CBJSWebView)) {
				throw new CBException("MPWB023");
			}

			CBJSWebView parentWebView = null;
			if (isOpen) {
				for (int i = webViewStack.size() - 2; i >= 0; i--) {
					if (webViewStack.get(i) instanceof CBJSWebView) {
						parentWebView = (CBJSWebView) webViewStack.get(i);
						break;
					}
				}
			} else {
				parentWebView = (CBJSWebView) baseWebView;
			}
			if (parentWebView == null) {
				parentWebView = (CBJSWebView) baseWebView;
			}

			CBJSWebView jsWebView = (CBJSWebView) baseWebView;
			String templateURL = "";
			CBTemplateManager.TemplateLoadedListener listener = null;

			jsWebView.setMap(this.getMap());
			// The URL is resolved against the parent's path when the parent is also local,
			// otherwise against this view's own path. It is then canonicalized so that . and ..
			// segments collapse before the template is requested.
			if (jsWebView.getMode() == CBJSWebView.Mode.LOCAL) {
				String contentUrl = parentWebView.getMode() == CBJSWebView.Mode.LOCAL ? parentWebView.getURLPath() + url : jsWebView.getURLPath() + url;

				// 规范化路径
				try {
					contentUrl = new File(contentUrl).getCanonicalPath();
				} catch (IOException e) {
					CBLogger.d(e.toString());
				}
				templateURL = contentUrl.substring(CBConstant.PATH_RELEASE.length() + 6);
				listener = new LocalTemplateListener(this, jsWebView, data);
			} else if (jsWebView.getMode() == CBJSWebView.Mode.REMOTE) {
				if (url.startsWith("local://")) {
					jsWebView.changeLocalMode();
					templateURL = url.substring(8);
					listener = new RemoteTemplateListener(this, jsWebView, data);
				} else {
					jsWebView.loadUrl(parentWebView.getURLPath() + url, data);
					break;
				}
			} else {
				break;
			}

			CBTemplateManager.getTemplateByUrl(templateURL, listener);
			break;
		default:
			throw new CBInvalidTypeException("MPWB023");
		}
	}

	// 执行dojs
	public void dojs(String script) {
		// Scripts go only to a CBJSWebView on top. An empty stack or a CBUIWebView on top ignores
		// them.
		if (webViewStack.size() > 0) {
			CBBaseWebView webView = webViewStack.peek();

			if (webView instanceof CBJSWebView) {
				CBJSWebView jsWebView = (CBJSWebView) webView;

				jsWebView.getJsBridge().doJs(script);
			}
		}
	}

	public CBWebviewKeyboardListener getCbWebviewKeyboardListener() {
		return keyboardListener;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

	// 回退
	public void goBack() {
		// A CBUIWebView with no history left calls onGoBack, which pops it synchronously, so the
		// title read next belongs to the view now on top. The outer listener must be set once a
		// title is present.
		if (webViewStack.size() > 0) {
			webViewStack.peek().goBack();
			if (webViewStack.peek().title != null) {
				listener.onSetTitle(webViewStack.peek().title);;
			}
		}
	}

	public void loadUrl(String url, JSONObject data) throws CBException {
		if (url != null) {
			loadUrl(url, data, defaultBaseUrl);
		}
	}

	/**
	 * baseURL matters only when the stack is empty. Otherwise the URL loads into the current top
	 * view, which throws if its kind does not match the URL type.
	 */
	public void loadUrl(String url, JSONObject data, String baseURL) throws CBException {
		CBBaseWebView baseWebView = null;
		if (webViewStack.size() > 0) {
			baseWebView = webViewStack.peek();
		} else {
			baseURL = baseURL == null ? defaultBaseUrl : baseURL;
			baseWebView = createWebView(url, baseURL);
		}

		loadContent(baseWebView, url, data, false);
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		if (listener != null) {
			listener.onConsoleMessage(message, lineNumber, sourceID);
		}
	}

    public void onGoBack() {
		// The last remaining view is never removed; the back request passes to the outer listener
		// instead.
		if (webViewStack.size() > 1) {
			CBBaseWebView baseWebView = webViewStack.pop();
			removeView(baseWebView);

			if (baseWebView instanceof CBUIWebView) {
				uiViewCount--;
			} else if (baseWebView instanceof CBJSWebView) {
				jsViewCount--;
			}

			if (baseWebView != null) {
				baseWebView.destroy();
			}
		} else {
			if (listener != null) {
				listener.onGoBack();
			}
		}
	}

	/**
	 * Each finger lift sends its raw screen coordinates to the security keyboard. The decision to
	 * intercept is left to the superclass.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			securityKeyboard.setPosx(event.getRawX());
			securityKeyboard.setPosy(event.getRawY());
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	public boolean onKey(View v, int keyCode, KeyEvent uiEvent) {
		return false;
	}

	/**
	 * Ignores its argument and reports the top view's title, which the calling child has already
	 * stored. A null title reports nothing.
	 */
	@Override
	public void onSetTitle(String title) {
		if (webViewStack.peek().title != null) {
			listener.onSetTitle(webViewStack.peek().title);
		}
	}

	public CBBaseWebView openUrl(String url, JSONObject data) throws CBException {
		return openUrl(url, data, defaultBaseUrl);
	}

	public CBBaseWebView openUrl(String url, JSONObject data, String baseURL) throws CBException {
		CBBaseWebView baseWebView = null;
		if (baseURL == null || url.startsWith("local://")) {
			baseURL = defaultBaseUrl;

			if (url.startsWith("local://")) {
				url = url.substring(8);
			}
		}

		baseWebView = createWebView(url, baseURL);

		loadContent(baseWebView, url, data, true);
		return baseWebView;
	}

	public void reload() {
		if (webViewStack.size() > 0) {
			CBBaseWebView baseWebView = webViewStack.peek();
			baseWebView.reload();
		}
	}

	public void setCBWebviewKeyboardListener(CBWebviewKeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}

	public void setWebViewListener(CBWebViewListener listener) {
		this.listener = listener;
	}
}
