/*
 * Singleton servlet that carries out page window actions chosen by the act parameter. init, ready,
 * setTitle, close, openUrl and loadUrl post runnables through CBInvokeLater, while msgbox shows a
 * dialog directly. bindJSWebview, which the bridge calls before each task is created, stores the
 * WebView and binds the dialog manager to its context. Most actions report success with an empty
 * JSON object right away, before their runnable has run.
 */
package com.lanvelix.cbframework.webview.servlet.impl;

import com.lanvelix.cbframework.common.util.CBInvokeLater;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.ui.CBDialogManager;
import com.lanvelix.cbframework.webview.CBJSWebView;
import com.lanvelix.cbframework.webview.servlet.CBJSWebviewAware;
import com.lanvelix.cbframework.webview.servlet.CBServlet;
import com.lanvelix.cbframework.webview.servlet.CBServletRequest;
import com.lanvelix.cbframework.webview.servlet.CBSingletonServletBase;

import org.json.JSONObject;

/**
 * @explain 操作窗口
 */
public class CBBrowserServlet extends CBSingletonServletBase implements CBJSWebviewAware{

	CBJSWebView webView;

	@Override
	public void bindJSWebview(CBJSWebView webView){
		this.webView = webView;
		CBDialogManager.bindContext(webView.getContext());
	}

	@Override
	public void cancelRequest(String s) {

	}

	@Override
	public CBServlet getInstance() {
		return this;
	}

	@Override
    public boolean handleRequest(CBServletRequest request,CBTask<JSONObject> task) throws Exception {
		//操作类型
		String action = request.getParameter("act");
		//返回的JSONObject对象
		JSONObject dataObj = new JSONObject();
		CBLogger.d("----->" + action);

        JSONObject data = request.getData();
        Runnable runnable = null;
		//初始化
		if("init".equals(action)) {

			runnable = new InitRunnable(this, dataObj);
			CBInvokeLater.post(runnable);

		//页面加载完成
		}else if("ready".equals(action)){

			runnable = new ReadyRunnable(this);
			CBInvokeLater.post(runnable);
		//设置标题
		}else if("setTitle".equals(action)){

			// setTitle and msgbox fail the task with no exception when the request has no data,
			// and still return true because the action was recognized.
			if(data == null) {
				task.error(null);
				return true;
			}

			runnable = new SetTitleRunnable(this, data);
			CBInvokeLater.post(runnable);
		//弹出对话框
		}else if("msgbox".equals(action)){

			if(data == null) {
				task.error(null);
				return true;
			}

			CBDialogManager.showMsgDlg(data.optString("title", ""), data.optString("message", ""));
		//确认框、输入框
		}else if("confirm".equals(action) || "input".equals(action)){
		//关闭
		}else if("close".equals(action)){

			runnable = new CloseRunnable(this, data);
			CBInvokeLater.post(runnable);
		//打开链接
		}else if("openUrl".equals(action)){

			// openUrl hands the task to its runnable and returns early, so the runnable completes
			// it; with no data it falls through to the immediate success below.
			if(data != null) {
				String url = data.optString("url", "");

				runnable = new OpenUrlRunnable(this, url, data, dataObj, task);
				CBInvokeLater.post(runnable);
				return true;
			}
		//加载链接
		}else if("loadUrl".equals(action)){

			if(data != null) {
				String url = data.optString("url", "");

				runnable = new LoadUrlRunnable(this, url, data);
				CBInvokeLater.post(runnable);
			}
		//不处理
		}else{
			// Returning false marks the action as unknown to this servlet.
			return false;
		}

		task.success(dataObj);
		return true;
	}

	@Override
	public void markTimeout(String s) {

	}
}
