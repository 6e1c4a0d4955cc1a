// Stand-in for the liveness SDK's HTTP helper (vendor SDK, not served): sends the selfie through the card SDK's multipart request and reports the reply.
package cn.welvarex.liveness.utils.net;

import cn.welvarex.liveness.listener.LFNetworkCallback;

public class LFHttpRequestUtils {
    private static final String HOST = "https://cloudapi.ocrvendor.example";

    public static String getHost() {
        return HOST;
    }

    public static void post(String url, String appId, String appKey, byte[] image, final LFNetworkCallback callback) {
        cn.welvarex.utils.net.LFHttpRequestUtils.request(url, appId, appKey, 0, false, image, null,
                new cn.welvarex.utils.net.LFNetworkCallback() {
                    @Override
                    public void onError(int status, String msg) {
                        callback.onError(status, msg);
                    }

                    @Override
                    public void onResult(String data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
