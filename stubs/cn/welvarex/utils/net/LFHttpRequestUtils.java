// Stand-in for the card OCR SDK's HTTP helper (vendor SDK, not served): posts the image and keys as a multipart form and hands the reply body to the callback on the main thread.
package cn.welvarex.utils.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class LFHttpRequestUtils {
    private static final String BOUNDARY = "----LFFormBoundary7MA4YWxkTrZu0gW";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(final String url, final String apiId, final String apiSecret, final int contentType,
                               final boolean bestImage, final byte[] file, final Map<String, Object> sdkInfo,
                               final LFNetworkCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    field(out, "api_id", apiId);
                    field(out, "api_secret", apiSecret);
                    field(out, "content_type", String.valueOf(contentType));
                    field(out, "best_image", String.valueOf(bestImage));
                    if (sdkInfo != null) {
                        field(out, "sdk_info", new JSONObject(sdkInfo).toString());
                    }
                    out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\n");
                    if (file != null) {
                        out.write(file);
                    }
                    out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
                    out.flush();
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = read(in);
                } catch (Exception e) {
                    body = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final int code = status;
                final String text = body;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (code == HttpURLConnection.HTTP_OK) {
                            callback.onResult(text);
                        } else {
                            callback.onError(code, text);
                        }
                    }
                });
            }
        }).start();
    }

    private static void field(DataOutputStream out, String name, String value) throws java.io.IOException {
        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        out.write(String.valueOf(value).getBytes("UTF-8"));
        out.writeBytes("\r\n");
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
