// Stand-in for Tencent COS SDK's CosXmlSimpleService (not served by Maven Central): holds the service config.
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlSimpleService {

    private final Context context;
    private final CosXmlServiceConfig config;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }
}
