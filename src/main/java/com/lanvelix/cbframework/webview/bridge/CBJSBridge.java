/*
 * Defines the contract for a two-way JSON message channel between Java and the script in a
 * WebView, along with the attribute names, command types and result codes both sides share.
 * Implementations run script through doJs, take incoming page messages through handleJsCommand,
 * follow the page lifecycle through onPageLoad and then onPageReady, and push commands to the page
 * with sendCommand. The nested listener receives asynchronous commands together with their task,
 * synchronous commands, and the outcome of the handshake.
 */
package com.lanvelix.cbframework.webview.bridge;

import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;

import org.json.JSONObject;

/**
 * @explain WebView桥接类
 */
public interface CBJSBridge {
    
    /**
     * 阻塞传递的参数名
     */
    public static final String ATTR_BLOCK = "waiting";

    /**
     * js指令可以取消的标记
     */
    public static final String ATTR_CANCELABLE = "cancelable";

    /**
     * 请求ID
     */
    public static final String ATTR_COMMAND_ID = "_id_";

    /**
     * 请求类型属性
     */
    public static final String ATTR_COMMAND_TYPE = "_type_";

    /**
     * js指令立即返回的标记
     */
    public static final String ATTR_CONTINUE = "continue";

    /**
     * 业务数据
     */
    public static final String ATTR_DATA = "data";

    /**
     * 错误信息
     */
    public static final String ATTR_ERROR_MESSAGE = "errmsg";

    /**
     * 请求ID
     */
    public static final String ATTR_REQUEST_ID = "requestId";

    /**
     * 响应ID
     */
    public static final String ATTR_RESPONSE_ID = "responseId";

    /**
     * 操作结果
     */
    public static final String ATTR_RESULT = "result";

    /**
     * 超时毫秒数
     */
    public static final String ATTR_TIMEOUT = "timeout";

    /**
     * 请求地址
     */
    public static final String ATTR_URL = "url";

    /**
     * Values stored under _type_; the base implementation tags an inbound message as a response or
     * a request depending on which id attribute it carried.
     */
    public static final String COMMAND_TYPE_CANCEL = "cancel";
    public static final String COMMAND_TYPE_REQUEST = "request";
    public static final String COMMAND_TYPE_RESPONSE = "response";
    public static final String COMMAND_TYPE_TIMEOUT = "timeout";
    public static final String JAVASCRIPT_BRIDGE = "WebViewJavascriptBridge";
    public static final String JSBF_SEND_MESSAGE = "CBUI.Bridge.sendMessage";
    /**
     * Handshake wait in milliseconds after a page load, the same delay HandshakeTimer.start posts.
     */
    public static final long JSBRIDGE_HANDSHAKE_TIMEOUT = 5000L;
    /**
     * Fallback timeout, used when a command has no integer timeout attribute.
     */
    public static final int JSCOMMAND_DEFAULT_TIMEOUT = 200;
    public static final int RESULT_CANCEL = 0xffffff38;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_TIMEOUT = 0xffffff9c;

    public abstract void doJs(String jsCode);

    /**
     * Entry point for a page message that arrives through a host callback; the third argument
     * carries that callback's own object, such as a prompt result, and the returned boolean tells
     * the caller whether it was taken.
     */
    public abstract boolean handleJsCommand(JSONObject jsonobject, JSONObject jsonobject1, Object obj);

    public abstract void onPageLoad();

    public abstract void onPageReady();

    public abstract JSONObject sendCommand(JSONObject jsonobject);

    public abstract void sendCommand(JSONObject jsonobject, CBTaskListener<JSONObject> cbtasklistener);

    public static interface JSBridgeListener {

        public abstract void onAsyncJsCommand(JSONObject jsonobject, CBTask<JSONObject> task);

        public abstract void onHandshakeReady();

        public abstract void onHandshakeTimeout();

        public abstract void onSyncJsCommand(JSONObject jsonobject);
    }
}
