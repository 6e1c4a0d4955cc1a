// Stand-in for the Ximalaya open SDK's request settings (not served by Maven Central): the app's key, package and context.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class CommonRequest {

    private static final CommonRequest INSTANCE = new CommonRequest();

    private String appKey;
    private String packId;
    private Context context;

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public void setAppkey(String appKey) {
        this.appKey = appKey;
    }

    public void setPackid(String packId) {
        this.packId = packId;
    }

    public void init(Context context, String appSecret) {
        this.context = context.getApplicationContext();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPackId() {
        return packId;
    }

    Context getContext() {
        return context;
    }
}
