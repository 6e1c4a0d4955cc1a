// Stand-in for Tencent XG push's XGRemoteService (a push service, not on Maven Central): the service other processes bind to for push calls; it binds to nothing here.
package com.tencent.android.tpush.rpc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGRemoteService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
