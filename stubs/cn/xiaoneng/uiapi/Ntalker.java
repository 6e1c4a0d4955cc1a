// Stand-in for the Xiaoneng customer-service SDK's Ntalker (a chat service, not served by Maven Central): keeps the site, the login and the debug switch; no chat window opens here.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.text.TextUtils;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
    public static final int SUCCESS = 0;
    public static final int ERROR_PARAMS = 1;
    public static final int ERROR_NOT_INITIALIZED = 2;

    private static final Ntalker INSTANCE = new Ntalker();

    private String siteId;
    private String userId;
    private String userName;
    private boolean debug;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        if (context == null || TextUtils.isEmpty(siteId) || TextUtils.isEmpty(sdkKey)) {
            return ERROR_PARAMS;
        }
        this.siteId = siteId;
        return SUCCESS;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public int login(String userId, String userName, int userLevel) {
        if (siteId == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(userId)) {
            return ERROR_PARAMS;
        }
        this.userId = userId;
        this.userName = userName;
        return SUCCESS;
    }

    public int logout() {
        userId = null;
        userName = null;
        return SUCCESS;
    }

    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName, ChatParamsBody chatParams) {
        if (siteId == null) {
            return ERROR_NOT_INITIALIZED;
        }
        return TextUtils.isEmpty(settingId) ? ERROR_PARAMS : SUCCESS;
    }
}
