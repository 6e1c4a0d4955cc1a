// Stand-in for the ThinkingData analytics SDK (not served by the registry): posts each tracked event to the receiver URL given at start.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinkingAnalyticsSDK {
    public enum ThinkingdataNetworkType {
        NETWORKTYPE_ALL
    }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static volatile boolean trackLog = true;

    private final String appId;
    private final String serverUrl;
    private final String distinctId;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile String accountId;
    private final Map<String, Long> eventStarts = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile ThinkingdataNetworkType networkType = ThinkingdataNetworkType.NETWORKTYPE_ALL;

    private ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
        SharedPreferences sp = context.getSharedPreferences("com.thinkingdata.analyse", Context.MODE_PRIVATE);
        String id = sp.getString("distinctId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("distinctId", id).apply();
        }
        this.distinctId = id;
    }

    /** One instance per app id; a later call with the same id returns the first instance. None without a context. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (context == null) {
            return null;
        }
        ThinkingAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(context.getApplicationContext(), appId, serverUrl);
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /**
     * Only stored and never read in this stub, so uploads go out on any network, whereas the SDK
     * uses this setting to decide on which networks it flushes.
     */
    public void setNetworkType(ThinkingdataNetworkType type) {
        networkType = type;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        this.accountId = null;
    }

    /** Starts timing eventName: its next track carries the seconds since as "#duration". */
    public void timeEvent(String eventName) {
        eventStarts.put(eventName, System.currentTimeMillis());
    }

    /**
     * Sends {"#app_id":…,"data":[event]} to serverUrl/sync on the SDK's own thread; the event
     * carries a copy of the properties as they are at this call.
     */
    public void track(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            event.put("#type", "track");
            event.put("#event_name", eventName);
            event.put("#time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()));
            event.put("#distinct_id", distinctId);
            if (accountId != null) {
                event.put("#account_id", accountId);
            }
            event.put("properties", properties == null ? new JSONObject() : new JSONObject(properties.toString()));
            Long start = eventStarts.remove(eventName);
            if (start != null) {
                event.getJSONObject("properties").put("#duration", (System.currentTimeMillis() - start) / 1000.0);
            }
            final String body = new JSONObject().put("#app_id", appId).put("data", new JSONArray().put(event)).toString();
            if (trackLog) {
                Log.i("ThinkingAnalytics", body);
            }
            // Each event is posted on its own as soon as it is tracked, whereas the SDK stores
            // events locally and uploads them in batches.
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    post(body);
                }
            });
        } catch (JSONException e) {
            Log.e("ThinkingAnalytics", "bad event " + eventName, e);
        }
    }

    private void post(String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(serverUrl + "/sync").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e("ThinkingAnalytics", "receiver answered " + code);
            }
        } catch (Exception e) {
            // A failed upload is only logged and its event is lost, whereas the SDK keeps unsent
            // events stored for a later flush.
            Log.e("ThinkingAnalytics", "upload failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
