/*
 * Singleton servlet that opens the security keyboard for a page. A show request settles the
 * encryptor setting, keeps the task in pendingTask and posts a runnable that shows the keyboard
 * with the request data after 300 ms. show does not complete the task in handleRequest.
 * hideSecurityKeyboard hides the keyboard and clears pendingTask.
 */
package com.lanvelix.cbframework.webview.servlet.impl;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBInvokeLater;
import com.lanvelix.cbframework.common.util.CBStringUtil;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.securitykeyboard.CBSecurityKeyboard;
import com.lanvelix.cbframework.securitykeyboard.CBSecurityKeyboardListener;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.webview.CBJSWebView;
import com.lanvelix.cbframework.webview.servlet.CBJSWebviewAware;
import com.lanvelix.cbframework.webview.servlet.CBServletRequest;
import com.lanvelix.cbframework.webview.servlet.CBSingletonServletBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 安全键盘
 */
public class CBKeyboardServlet extends CBSingletonServletBase implements CBJSWebviewAware{

	/** 安全键盘实例 */
	CBSecurityKeyboard keyboard;

	CBTask<JSONObject> pendingTask;

	CBJSWebView webView;

	/** 监听器 */
    CBSecurityKeyboardListener keyboardListener = new SecurityKeyboardCallback(this);

    @Override
	public void bindJSWebview(CBJSWebView webView){
		this.webView = webView;
	}

    /**
     * @title 拷贝键盘配置信息
     */
	public void copyConfig(JSONObject fromcfg, JSONObject tocfg) {
		// Copies every entry in its string form, so {"len":6} lands in tocfg as "6"; a null source
		// does nothing and empty keys are skipped.
		if(fromcfg == null) {
			return;
		}

		String key;
		String value;

		Iterator<String> iter = fromcfg.keys();
		while(iter.hasNext()) {
			key = (String) iter.next();
			value = fromcfg.optString(key);

			if(!CBStringUtil.isEmpty(key)){
				try {
					tocfg.put(key, value);
				} catch(JSONException e) {
					CBLogger.d("keyboardcfg refresh error");
				}
			}
		}
	}

	@Override
    public boolean handleRequest(CBServletRequest request,CBTask<JSONObject> task) throws Exception {
		String action = request.getParameter("act");
		JSONObject dataObj = new JSONObject();
		CBLogger.d("----->" + action);

		if("show".equals(action)){
			JSONObject data = request.getData();
			if(data == null){
				data = dataObj;
			}
			// An absent encryptor becomes "default". The string false, in any letter case, means
			// none, and the key is not written, so the original "false" stays in data. Any other
			// value is kept.
			String encryptor = data.optString("encryptor", null);
			if(encryptor == null){
				encryptor = "default";
			}else{
				if("false".equalsIgnoreCase(encryptor)){
					encryptor = null;
				}
			}
			if(encryptor!=null){
				data.put("encryptor", encryptor);
			}
			keyboard = CBFramework.getSecurityKeyboard();
			pendingTask = task;

			Runnable showKeyboard = new ShowKeyboardRunnable(this, data);
			CBInvokeLater.postDelayed(showKeyboard, 300L);
		}else if("hide".equals(action)){
			// hide is reported as handled without touching the keyboard or the pending task.
			return true;
		}else{
			return false;
		}

		return true;
	}

	public void hideSecurityKeyboard(){
		if(keyboard != null) {
			keyboard.hide();
			pendingTask = null;
		}
	}
}
