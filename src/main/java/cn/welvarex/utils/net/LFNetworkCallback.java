/*
 * Base class for network request callbacks: subclasses must implement onResult for the response
 * text, and may override onError, which takes a status code and message.
 */
package cn.welvarex.utils.net;

public abstract class LFNetworkCallback {
    private String tag = LFNetworkCallback.class.getSimpleName();

    /**
     * 请求出错时的回调
     */
    public void onError(int status, String msg){
        StringBuilder sb = new StringBuilder();
        sb.append("Code").append(status).append(";");
        sb.append("error").append(":").append(msg);
    }

    public abstract void onResult(String data);
}
