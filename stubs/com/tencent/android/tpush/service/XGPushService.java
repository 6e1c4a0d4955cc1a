// Stand-in for Tencent XG push's XGPushService (a push service, not on Maven Central): the push SDK's background service; it binds to nothing here.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
