/*
 * Sends each tracking event to the backend as an HTTPS form POST on one background thread and
 * reports the outcome to the handler registered for its kind. send wraps the event in a Processor
 * and submits it to a lazily created single-thread executor, so events go out one at a time in
 * submission order. Processor.run retries the POST. On a 200 it reads the server's command and
 * saves it to shared preferences, then calls notifySuccess or notifyError. Both prefix the tick to
 * the event's message, strip internal fields with sanitizeJson and pick the handler slot from
 * Constant.
 */
package com.dalnevel.android.tracking.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class TrackingConnector {
    private final String baseUrl;
    private final Context context;
    /**
     * True until the first Processor runs; that run waits one second before its first attempt, and
     * later events queue behind it on the single thread.
     */
    private boolean firstRequest;
    /**
     * Null until the first send, then reused for every later event.
     */
    private ExecutorService executor;
    TrackingConnector(String baseUrl, Context context) {
        this.baseUrl = baseUrl;
        this.context = context;
        this.firstRequest = true;
    }

    private void ensureExecutor() {
        if(executor==null){
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Returns at once; the network work happens later on the executor thread, so handlers are
     * called from that thread, not from the caller's.
     */
    void send(TrackingEvents events) {
        Processor processor = new Processor(events, this.baseUrl);
        ensureExecutor();
        this.executor.submit(processor);
    }

    /**
     * Removes the __privileged entry and the __risk_alist1 array from the text before it reaches
     * handlers. An entry starts one character before its key, at the opening quote, and ends at
     * the next comma (or before the closing brace when no comma follows), or the next ] for the
     * list. Example: {"a":1,"__privileged":x,"b":2} becomes
     * {"a":1,"b":2}.
     */
    String sanitizeJson(String rawMessage) {
        if (rawMessage.contains("__privileged")) {
            int startPos = rawMessage.indexOf("__privileged") - 1;
            int endPos = rawMessage.indexOf(",", startPos) + 1;
            // No comma follows the entry, so the cut runs to the final brace instead. For example,
            // {"a":1,"__privileged":x} becomes {"a":1,}, which the tidy-up below turns into
            // {"a":1}.
            if (endPos == 0) {
                endPos = rawMessage.lastIndexOf("}");
            }
            String preJson = rawMessage.substring(0, startPos);
            String postJson = rawMessage.substring(endPos);
            rawMessage = preJson + postJson;
        }
        if (rawMessage.contains("__risk_alist1")) {
            int startPos = rawMessage.indexOf("__risk_alist1") - 1;
            int endPos = rawMessage.indexOf("]", startPos) + 1;
            String preJson = rawMessage.substring(0, startPos);
            String postJson = rawMessage.substring(endPos);
            rawMessage = preJson + postJson;
        }
        // Tidies separators left by the cuts. {"a":1,"__risk_alist1":[1,2],"b":2} becomes
        // {"a":1,,"b":2} after the list is removed, and this collapses it to {"a":1,"b":2}; a
        // comma before the last brace is dropped next.
        rawMessage = rawMessage.replace(",,", ",");
        if (rawMessage.endsWith(",}")) {
            rawMessage = rawMessage.substring(0, rawMessage.length() - 2) + "}";
        }
        return rawMessage;
    }

    /**
     * Runs on the executor thread after a 200. The handler receives the event's tracking id as its
     * tick argument and the rebuilt message as its data.
     */
    private void notifySuccess(TrackingEvents events) {
        String m = events.getParams().get("message");
        // substring(1) drops the message's opening brace so the tick field can be spliced in
        // front: message {"x":1} with tick t1 becomes {"tick":"t1","x":1} before sanitizing.
        m = "{\"tick\":\"" + events.getTick() + "\"," + m.substring(1, m.length());
        m = sanitizeJson(m);
        // Only the slot for the event's success type is read, and a slot left null produces no
        // callback.
        switch (events.getSuccessType()) {
            case activation:
                if (Constant.activationSuccessHandler != null) {
                    Constant.activationSuccessHandler.getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType.activation, events.getTrackingId(), m);
                }
                break;
            case createAccount:
                if (Constant.createAccountSuccessHandler != null) {
                    Constant.createAccountSuccessHandler.getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType.createAccount, events.getTrackingId(), m);
                }
                break;
            case login:
                if (Constant.loginSuccessHandler != null) {
                    Constant.loginSuccessHandler.getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType.login, events.getTrackingId(), m);
                }
                break;
            case transaction:
                if (Constant.transactionSuccessHandler != null) {
                    Constant.transactionSuccessHandler.getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType.transaction, events.getTrackingId(), m);
                }
                break;
            case updateAccount:
                if (Constant.updateAccountSuccessHandler != null) {
                    Constant.updateAccountSuccessHandler.getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType.updateAccount, events.getTrackingId(), m);
                }
                break;
            case logout:
                if (Constant.logoutSuccessHandler != null) {
                    Constant.logoutSuccessHandler.getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType.logout, events.getTrackingId(), m);
                }
                break;
            case customizeEvent:
                if (Constant.customizeSuccessHandler != null) {
                    Constant.customizeSuccessHandler.getNetworkFeedback(NetworkSuccessHandler.SuccessHandlerType.customizeEvent, events.getTrackingId(), m);
                }
                break;
            default:
                break;
        }
    }

    /**
     * errMsg joins the last non-200 status and the last exception, whichever are set, e.g.
     * "503:Service Unavailable " followed by the exception's text. It is empty when neither is
     * set. Both values persist across attempts, so they may come from different attempts.
     */
    private void notifyError(TrackingEvents events, String lastError, Exception lastException) {
        String errMsg = "";
        if (lastError != null) {
            errMsg = errMsg + lastError + " ";
        }
        if (lastException != null) {
            errMsg += lastException;
        }
        String m = events.getParams().get("message");
        // Same tick splice and sanitizing as notifySuccess, so success and error handlers receive
        // data of the same shape.
        m = "{\"tick\":\"" + events.getTick() + "\"," + m.substring(1, m.length());
        m = sanitizeJson(m);
        switch (events.getErrorType()) {
            case activation:
                if (Constant.activationErrorHandler != null) {
                    Constant.activationErrorHandler.getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType.activation, events.getTrackingId(), errMsg, m);
                }
                break;
            case createAccount:
                if (Constant.createAccountErrorHandler != null) {
                    Constant.createAccountErrorHandler.getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType.createAccount, events.getTrackingId(), errMsg, m);
                }
                break;
            case login:
                if (Constant.loginErrorHandler != null) {
                    Constant.loginErrorHandler.getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType.login, events.getTrackingId(), errMsg, m);
                }
                break;
            case transaction:
                if (Constant.transactionErrorHandler != null) {
                    Constant.transactionErrorHandler.getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType.transaction, events.getTrackingId(), errMsg, m);
                }
                break;
            case updateAccount:
                if (Constant.updateAccountErrorHandler != null) {
                    Constant.updateAccountErrorHandler.getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType.updateAccount, events.getTrackingId(), errMsg, m);
                }
                break;
            case logout:
                if (Constant.logoutErrorHandler != null) {
                    Constant.logoutErrorHandler.getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType.logout, events.getTrackingId(), errMsg, m);
                }
                break;
            case customizeEvent:
                if (Constant.customizeErrorHandler != null) {
                    Constant.customizeErrorHandler.getNetworkFeedback(NetworkErrorHandler.ErrorHandlerType.customizeEvent, events.getTrackingId(), errMsg, m);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Performs one event's send with retries, reading the connector's firstRequest and context
     * through the outer instance.
     */
    class Processor implements Runnable {
        private final TrackingEvents events;
        private final String baseUrl;
        private Processor(TrackingEvents events, String baseUrl) {
            this.events = events;
            this.baseUrl = baseUrl;
        }

        @Override
        public void run() {
            //error info: a non-200 code or a caught exception marks the event as failed
            boolean succeed = false;
            String lastError = null;
            Exception lastException = null;
            HttpsURLConnection conn = null;
            if (firstRequest) {
                firstRequest = false;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e("maxent", e.toString());
                }
            }
            // With the default retryCount of 3 this makes up to four POSTs, with three-second
            // pauses between them and none after the last.
            for (int i = 0; i <= Constant.retryCount; i++) {
                try {
                    // Closes the previous attempt's connection before opening a new one.
                    if (conn != null) {
                        conn.disconnect();
                        conn = null;
                    }
                    conn = postEvent();
                    //collect any return code other than 200 as error
                    if (conn.getResponseCode() == 200) {
                        //handle response
                        handleResponse(conn);
                        // Reached only if handleResponse did not throw; a body that fails to parse
                        // goes to the catch, and the attempt is retried despite the 200.
                        succeed = true;
                        break;
                    } else {
                        // Overwritten by each failing attempt, so only the latest status reaches
                        // the error handler.
                        lastError = conn.getResponseCode() + ":" + conn.getResponseMessage();
                    }
                } catch (Exception ex) {
                    // Any exception, including a timeout or a bad response body, counts as a
                    // failed attempt.
                    lastException = ex;
                    Log.e("maxent", ex.toString());
                }
                if (i < Constant.retryCount) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        Log.e("maxent", e.toString());
                    }
                }
            }
            // After a success or the final failed attempt, the last open connection is closed
            // here.
            if (conn != null) {
                conn.disconnect();
            }
            // Exactly one of the two notifications runs per event.
            if (succeed) {
                notifySuccess(events);
            } else {
                notifyError(events, lastError, lastException);
            }
        }

        /**
         * Chooses the path from the event type: "0" goes to /act, types in Constant.ngEventTypes
         * such as "login" go to /ngevent, and everything else, including "1", "2" and "99", goes
         * to /event.
         */
        private String getEndpoint() {
            if (events.getEventType().equals("0")) {
                return baseUrl + "/act";
            } else if (events.getEventType().equals("1") || events.getEventType().equals("2")) {
                return baseUrl + "/event";
            } else if (events.getEventType().equals("99")) {
                return baseUrl + "/event";
            } else if (Constant.ngEventTypes.contains(events.getEventType())) {
                return baseUrl + "/ngevent";
            } else {
                return baseUrl + "/event";
            }
        }

        /**
         * Opens the connection and writes the form body but does not read the response; the
         * caller's getResponseCode call waits for it. Both the connect and read timeouts are 10
         * seconds.
         */
        private HttpsURLConnection postEvent() throws IOException, JSONException {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(getEndpoint()).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            OutputStream os = null;
            try {
                connection.connect();
                os = connection.getOutputStream();
                List<Pair<String, String>> params = new ArrayList<>();
                // Field names match Constant.POSTPARALABEL, and mxpara carries all event params as
                // a single JSON object.
                params.add(new Pair<>("tid", events.getAppKey()));
                params.add(new Pair<>("sdkversion", events.getSdkVersion()));
                params.add(new Pair<>("tick", events.getTick()));
                // Rewrites the message's __timestamp value before serialization, so each retry
                // carries its own send time.
                events.addTimestamp();
                JSONObject mxpara = new JSONObject(events.getParams());
                params.add(new Pair<>("mxpara", mxpara.toString()));
                Log.e("maxent", "send event.");
                StringBuilder postDataBuilder = new StringBuilder();
                for (Pair<String, String> param : params) {
                    postDataBuilder.append("&");
                    postDataBuilder.append(URLEncoder.encode(param.first, "UTF-8"));
                    postDataBuilder.append("=");
                    postDataBuilder.append(URLEncoder.encode(param.second, "UTF-8"));
                }
                // Every pair was prefixed with &, so the first one is cut: &tid=k&tick=t becomes
                // tid=k&tick=t.
                postDataBuilder.replace(0, 1, "");
                // URL-encoded text is plain ASCII, so the default charset used by getBytes does
                // not alter it.
                os.write(postDataBuilder.toString().getBytes());
                os.flush();
                os.close();
            } catch (IOException | RuntimeException e) {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                    }
                }
                connection.disconnect();
                throw e;
            }
            return connection;
        }

        /**
         * Reads the whole body, which must be a JSON object with a string "command"; otherwise a
         * JSONException propagates and run retries the event.
         */
        private void handleResponse(HttpsURLConnection connection) throws IOException, JSONException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } finally {
                reader.close();
            }
            JSONObject backjson = new JSONObject(builder.toString());
            String backcommand = backjson.getString(Constant.JSONPARALABEL.COMMAND);
            Log.e("maxent", "receive " + backjson.toString());
            SharedPreferences preferences = context.getSharedPreferences(Constant.PreferenceKey.PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The silence command sets POSTBACK_SETTING to true in preferences, after which
            // TrackingCore.track returns early for every later event.
            if (backcommand.equals(Constant.CommandType.SILENCE)) {
                editor.putBoolean(Constant.PreferenceKey.POSTBACK_SETTING, true);
            } else if (backcommand.equals(Constant.CommandType.RECORD)) {
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    String appVersion = packageInfo.versionName + "." + String.valueOf(packageInfo.versionCode);
                    editor.putString(Constant.PreferenceKey.APP_VERSION, appVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("maxent", "receive NameNotFoundException " + e.toString());
                }
            }
            // apply writes asynchronously; for any other command the editor holds no edits and
            // nothing changes.
            editor.apply();
        }
    }
}
