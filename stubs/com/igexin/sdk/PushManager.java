// Stand-in for the Getui push SDK's PushManager (a push service, not served by Maven Central): initialize gives the device a client id, which it hands to the app's GTIntentService (found in the manifest); a message pushed to that client id reaches the same service; alias and tags are only kept.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String alias;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private IUserLoggerInterface logger;

    private Context appContext;
    private String clientId;

    /** Gives this device its client id and hands it to the app's push service. */
    public void initialize(Context context) {
        appContext = context.getApplicationContext();
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = serviceIntent();
        if (intent != null) {
            appContext.startService(intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    /**
     * What the push platform does with a message for one device: a message for this device's
     * client id is handed to the app's push service; any other is not delivered.
     */
    public boolean pushToClient(String clientId, String taskId, String messageId, byte[] payload) {
        Intent intent = this.clientId == null || !this.clientId.equals(clientId) ? null : serviceIntent();
        if (intent == null) {
            return false;
        }
        intent.putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        return appContext.startService(intent) != null;
    }

    /** An intent for the app's GTIntentService, as its manifest declares it; null without one. */
    private Intent serviceIntent() {
        try {
            ServiceInfo[] services = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                Class<?> type = Class.forName(service.name, false, appContext.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(type)) {
                    return new Intent().setClassName(appContext, service.name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The SDK's debug lines go to this logger. */
    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        if (logger != null) {
            logger.log("push sdk: no push service here");
        }
    }

    /** The id the push server gives this device; null until initialize. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        this.tags = tags != null ? tags : new Tag[0];
        return 0;
    }

    /** Reports what the user did with a pushed message; accepted for a message this device was given. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null && taskId != null && messageId != null;
    }
}
