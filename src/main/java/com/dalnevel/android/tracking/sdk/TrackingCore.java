/*
 * Holds the SDK's process-wide state and turns track calls into queued network sends. getInstance
 * lazily creates the single instance. init must run before track, because it sets the context,
 * connector and info map that track reads. track builds a parameter map from its arguments and the
 * stored fields, then posts a Runnable to a Handler. That Runnable adds the shared collected info,
 * attaches the cached tracking id and hands the event to TrackingConnector. Collected info arrives
 * through putInfo, which InfoCollector calls during init.
 */
package com.dalnevel.android.tracking.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.dalnevel.android.tracking.common.DefaultTools;
import com.dalnevel.android.tracking.separate.Generator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TrackingCore implements IfInfoHolder {

    /**
     * A ConcurrentHashMap filled through putInfo during init and read later on the Handler's
     * thread.
     */
    private Map<String, InfoElement> infoElements;

    private String currency;
    private String channel;
    //user_id for client must be String type
    private volatile String userId;
    private String appKey;
    private Context context;
    /**
     * Stays null unless init finds storage write permission granted; only then is it added to
     * event params.
     */
    private String mcid = null;
    private TrackingConnector connector;
    private volatile String trackingId;
    private static TrackingCore instance;

    private TrackingCore() {
    }

    static TrackingCore getInstance() {
        if (instance == null) {
            instance = new TrackingCore();
        }
        return instance;
    }

    //user_id must be fed by user maually
    void init(Context context, String appKeyString, String backendURL) {
        if (context == null) {
            throw new IllegalArgumentException("invalid context when initial Maxent SDK.");
        }
        //set default value & placeholder
        if (appKeyString == null || appKeyString.length() < 1) {
            appKeyString = "";
        }
        //appKey -- must be given
        this.appKey = appKeyString;
        // A null or empty URL falls back to the default backend host.
        if (backendURL == null || backendURL.length() < 1) {
            backendURL = "https://trk.mxtrk.com";
        }
        //instances
        this.context = context.getApplicationContext();
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //mcid will be attached
            mcid = new Generator().generate();
        }
        // The connector keeps the application context, which it uses later for preferences and
        // package info.
        this.connector = new TrackingConnector(backendURL, this.context);
        // default values
        currency = "";
        channel = "";
        userId = "";
        // initialize info elements
        this.infoElements = new ConcurrentHashMap<>();
        // collect all static info
        new InfoCollector(this).collectAll();
    }

    String getUserId() {
        return userId;
    }

    /**
     * Built on the first call and cached, so a changed userId is not reflected once the id exists.
     */
    String getTrackingId() {
        if (this.trackingId == null) {
            this.trackingId = buildTrackingId(userId);
        }
        return this.trackingId;
    }

    String getAppKey() {
        return appKey;
    }

    /**
     * Expects the key to be present; a missing key makes get return null and getValue throw
     * NullPointerException.
     */
    private String getInfoValue(String infoKey) {
        return this.infoElements.get(infoKey).getValue();
    }

    Long getTimestamp(){
        return  System.currentTimeMillis();
    }

    /**
     * Joins the aid info value, today's date as yyyyMMdd in the default locale, and the user id,
     * using "null" for a blank id: aid "abc" with userId "" gives "abc-<yyyyMMdd>-null".
     */
    private String buildTrackingId(String userId) {
        String dateTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        dateTime = sdf.format(new Date());
        String getDefaultUserId = DefaultTools.valueOrDefault(userId, "null");
        return getInfoValue("aid") + "-" + dateTime + "-" + getDefaultUserId;
    }

    /**
     * Compares the version saved when the server sent the record command with the running one. It
     * returns "0" when nothing is stored or the package lookup fails, "1" when the versions are
     * equal and "2" when they differ.
     */
    private String getAppVersionStatus() {
        String appversionstatus = Constant.NetworkType.NOTSET;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String appVersion = packageInfo.versionName + "." + String.valueOf(packageInfo.versionCode);
            SharedPreferences preferences = context.getSharedPreferences(Constant.PreferenceKey.PREFERENCE_NAME, Context.MODE_PRIVATE);
            String previousVersion = preferences.getString(Constant.PreferenceKey.APP_VERSION, null);
            if (previousVersion == null) {
                appversionstatus = Constant.NetworkType.NOTSET;
            } else if (previousVersion.equals(appVersion)) {
                appversionstatus = Constant.NetworkType.WIFI;
            } else {
                appversionstatus = Constant.NetworkType.NOCHECKED;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("maxent", e.toString());
        }
        return appversionstatus;
    }

    /**
     * Returns without sending once the server's silence command has been stored. tick may be null,
     * in which case TrackingEvents turns it into an empty string.
     */
    void track(String eventType, String tick, String appKeyString, String orderVal, String orderDetail) {
        if (isPostbackDisabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Null value and detail become empty strings, so both params always hold a string.
        params.put("value", orderVal == null ? "" : orderVal);
        params.put("message", orderDetail == null ? "" : orderDetail);
        params.put("channel", channel);
        params.put("currency", currency);
        params.put("userid", userId);
        if (mcid != null) {
            params.put("mcid", mcid);
        }
        params.put("type", eventType);
        params.put("os", "0");
        params.put("txnid", appKeyString);
        // Only type "0" carries the tact version status.
        if (eventType.equals("0")) {
            params.put("tact", getAppVersionStatus());
        }
        // new Handler() binds to the calling thread's Looper, so the Runnable runs later on that
        // thread and track returns before the event is built.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shared info entries are copied in and overwrite any base parameter with the same
                // key.
                for (String key : infoElements.keySet()) {
                    if (infoElements.get(key).isShared()) {
                        params.put(key, infoElements.get(key).getValue());
                    }
                }
                // The SDK version string sent with every event is fixed here.
                TrackingEvents events = new TrackingEvents(appKey, "2.5.9m", tick, eventType, params);
                // Uses getTrackingId, which builds and caches the tracking id on first use.
                events.setTrackingId(getTrackingId());
                connector.send(events);
            }
        });
    }

    /**
     * Reads the flag that TrackingConnector.handleResponse writes; it is false until the server
     * sends the silence command.
     */
    private boolean isPostbackDisabled() {
        SharedPreferences setttings = context.getSharedPreferences(Constant.PreferenceKey.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return setttings.getBoolean(Constant.PreferenceKey.POSTBACK_SETTING, false);
    }

    @Override
    public void putInfo(String infoKey, InfoElement infoElement) {
        infoElements.put(infoKey, infoElement);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
