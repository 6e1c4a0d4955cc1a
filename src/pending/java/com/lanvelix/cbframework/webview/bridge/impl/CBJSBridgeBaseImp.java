/*
 * Shared core of the WebView bridge: it enables JavaScript, sends JSON to the page as the argument
 * of a page-side sendMessage call, and routes the JSON messages that come back. Inbound requests
 * are mapped to a servlet by URL scheme and run as tasks on the default executor. Inbound
 * responses complete the RequestTask stored in pendingTasks under the id that was sent out. Page
 * state follows onPageLoad, which restarts a handshake timer, and onPageReady, which completes it
 * and enables outbound commands; before onPageReady, sendCommand reports a timeout at once.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.lanvelix.cbframework.common.exception.CBParseException;
import com.lanvelix.cbframework.common.util.CBInvokeLater;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskExecuteService;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;
import com.lanvelix.cbframework.webview.CBJSWebView;
import com.lanvelix.cbframework.webview.bridge.CBJSBridge;
import com.lanvelix.cbframework.webview.servlet.CBJSWebviewAware;
import com.lanvelix.cbframework.webview.servlet.CBServlet;
import com.lanvelix.cbframework.webview.servlet.CBServletManager;
import com.lanvelix.cbframework.webview.servlet.CBServletRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain WebView与JS之间的桥接
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class CBJSBridgeBaseImp implements CBJSBridge {

    private HandshakeTimer handshakeTimer;
    JSBridgeListener listener;
    private boolean pageReady;
    /**
     * Outbound tasks keyed by their generated request id, synchronized because entries are added
     * by sendCommand and read by dispatchMessage, which may run on different threads.
     */
    Map<String, CBTask<JSONObject>> pendingTasks = Collections.synchronizedMap(new HashMap<String, CBTask<JSONObject>>());
    Handler mainHandler = new Handler(Looper.getMainLooper());
    WebView webView;

    public CBJSBridgeBaseImp(WebView webview, JSBridgeListener listener) {
        webview.getSettings().setJavaScriptEnabled(true);
        webView = webview;
        this.listener = listener;
    }

    /**
     * The JSON text is inserted directly as the call argument, so the page receives an object
     * literal such as sendMessage({"requestId":"…"}).
     */
    final void sendToJs(JSONObject jsonobject) {
        doJs(String.format("%s(%s)", new Object[]{"CBUI.Bridge.sendMessage",jsonobject.toString()}));
    }

    /**
     * Classifies a message by the id it carries: responseId marks a response, otherwise requestId
     * marks a request. The id is moved into _id_ and the type into _type_, so the original id keys
     * are gone from the object passed on.
     */
    protected JSONObject dispatchMessage(JSONObject jsonMessage) {
        if (listener != null && jsonMessage != null) {

            String type;
            String commandId;

            try {
                commandId = (String) jsonMessage.remove(ATTR_RESPONSE_ID);
                if (commandId != null) {
                    // 响应消息
                    jsonMessage.put(ATTR_COMMAND_TYPE, COMMAND_TYPE_RESPONSE);
                } else {
                    // 推送消息
                    commandId = (String) jsonMessage.remove(ATTR_REQUEST_ID);
                    jsonMessage.put(ATTR_COMMAND_TYPE, COMMAND_TYPE_REQUEST);
                }
                jsonMessage.put(ATTR_COMMAND_ID, commandId);
                type = jsonMessage.optString(ATTR_COMMAND_TYPE, null);
                commandId = jsonMessage.optString(ATTR_COMMAND_ID, null);
                // Requests flagged sync are left alone here. Other requests pick a servlet: the
                // client scheme uses the URL path as the servlet name, http or https go to
                // server.do, and any other scheme fails the listener and stops.
                if (commandId != null && COMMAND_TYPE_REQUEST.equals(type)) {
                    if(jsonMessage.optBoolean("sync",false)) { // 同步请求不在此处理
                    } else {
                        CBTaskListener<JSONObject> taskListener = new JsCommandListener(this, commandId);
                        try {
                            CBServletRequest request = new CBServletRequest(jsonMessage);
                            String scheme = request.getScheme();
                            String servletName = null;
                            if ("client".equals(scheme)) {
                                servletName = request.getPath();
                            } else if ("https".equals(scheme) || "http".equals(scheme)) {
                                servletName = "server.do";
                            } else {
                                taskListener.onError(null);
                                return null;
                            }
                            CBServlet servlet = CBServletManager.getServlet(servletName);
                            // A missing servlet or servlet instance is reported through the
                            // listener's onError with no exception.
                            if (servlet == null || servlet.getInstance() == null) {
                                taskListener.onError(null);
                                return null;
                            }

                            CBServlet instance = servlet.getInstance();

                            // The WebView is bound before the task is created, so the servlet
                            // already holds it when the task runs.
                            if (servlet instanceof CBJSWebviewAware) {
                                ((CBJSWebviewAware) servlet).bindJSWebview((CBJSWebView) webView);
                            }

                            CBTask<JSONObject> task = null;

                            if ("server.do".equals(servletName)) {
                                task = new ServerRequestTask(this, taskListener, instance, request);
                            } else {
                                task = new ServletRequestTask(this, taskListener, instance, request);
                            }

                            // The task is queued before the listener hears of it, so the listener
                            // may receive a task that is already running.
                            CBTaskExecuteService.excute("default", task);
                            listener.onAsyncJsCommand(jsonMessage, (CBTask<JSONObject>) task);
                        } catch (CBParseException e) {
                            taskListener.onError(e);
                        }
                    }

                    return null;
                } else if (commandId != null && COMMAND_TYPE_RESPONSE.equals(type)) {

                    // A response completes the matching outbound task with the whole message; an
                    // unknown id is ignored.
                    CBTask<JSONObject> task = (CBTask<JSONObject>) pendingTasks.get(commandId);
                    if (task != null) {
                        task.success(jsonMessage);
                    }

                    return null;
                } else if (commandId != null && COMMAND_TYPE_CANCEL.equals(type)) {

                    return null;
                } else if (commandId != null && COMMAND_TYPE_TIMEOUT.equals(type)) {

                }
            } catch (JSONException e) {
            }
        }

        return null;
    }

    @Override
    public void doJs(String jsCode) {
        // Script evaluation is deferred through CBInvokeLater with an EvaluateJsRunnable instead
        // of running on the calling thread.
        CBInvokeLater.post(new EvaluateJsRunnable(this, jsCode));
    }

    @Override
    public void onPageLoad() {
        // A new page clears readiness, and any running timer is cancelled before a fresh one
        // starts.
        pageReady = false;
        if (handshakeTimer != null)
            handshakeTimer.cancel();
        handshakeTimer = new HandshakeTimer();
        handshakeTimer.start();
    }

    @Override
    public void onPageReady() {
        // The timer completes before pageReady is set; sendCommand checks pageReady, so commands
        // sent before this point time out at once.
        if (handshakeTimer != null)
            handshakeTimer.complete();
        pageReady = true;
    }

    @Override
    public JSONObject sendCommand(JSONObject jsonobject) {
        // Synchronous sending is not available in this bridge; callers use the listener variant.
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendCommand(JSONObject jsonobject, CBTaskListener<JSONObject> taskListener) {
        if (pageReady) {
            // Constructing RequestTask registers it in pendingTasks and initializes it with the
            // listener; the object is not kept here.
            new RequestTask(taskListener, jsonobject);
        } else {
            taskListener.onTimeout();
        }
    }

    /**
     * Outbound command: registered under a random UUID when built, stamped with that id as
     * requestId when run, and completed when the page answers with a matching responseId. Its
     * timeout is the command's timeout attribute, or 200 when that is absent.
     */
    class RequestTask extends CBTask {

        private JSONObject command;
        String requestId;

        public RequestTask(CBTaskListener<JSONObject> pl, JSONObject jo) {
            super();

            this.command = jo;
            requestId = UUID.randomUUID().toString();

            pendingTasks.put(requestId, this);

            addTaskListener(new RequestTaskListener(this));

            initialize(pl, jo.optInt(ATTR_TIMEOUT, JSCOMMAND_DEFAULT_TIMEOUT), "default");
        }

        public JSONObject notifyStart() {
            try {
                command.put(ATTR_REQUEST_ID, requestId);
                sendToJs(command);
            } catch(JSONException e) {
                CBLogger.t(e);
            }

            return null;
        }

        @Override
        public Object doTask() {

            return notifyStart();
        }
    }

    /**
     * start posts the runnable on the main handler after 5000 ms; complete and cancel instead set
     * timeout to 0 or -1 and run the same runnable immediately on the caller's thread.
     */
    class HandshakeTimer {

        boolean done;
        long timeout;
        private Runnable timeoutRunnable = new HandshakeTimeoutRunnable(this);

        private HandshakeTimer() {
            done = false;
        }

        public void start() {
            timeout = 5000L;
            mainHandler.postDelayed(timeoutRunnable, timeout);
        }

        public void complete() {
            timeout = 0L;
            timeoutRunnable.run();
        }

        public void cancel() {
            timeout = -1L;
            timeoutRunnable.run();
        }
    }
}
