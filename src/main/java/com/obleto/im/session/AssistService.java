package com.obleto.im.session;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Helper service that AliveIntentService binds on Android 7 and older: it takes the same
 * foreground notification and then stops, which leaves the IM service in the foreground without
 * a visible notification.
 */
public class AssistService extends Service {
    private final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public Service getService() {
            return AssistService.this;
        }
    }
}
