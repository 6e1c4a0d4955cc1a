/*
 * Base for network callbacks: subclasses must implement onSuccess, while overriding onError is
 * optional.
 */
package cn.welvarex.liveness.listener;

public abstract class LFNetworkCallback {
  private String tag = LFNetworkCallback.class.getSimpleName();

  public abstract void onSuccess(String request);

  public void onError(int errorcode, String message) {
    String error = "Code" + errorcode + ";error:" + message;
  }
}
