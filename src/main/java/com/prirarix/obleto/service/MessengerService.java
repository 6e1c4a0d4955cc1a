package com.prirarix.obleto.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Lets the push services reach the main screen through a Messenger: each message it receives goes
 * on through MessageHandler.
 */
public class MessengerService extends Service {

    private Messenger messenger;

    public static void startService(Context context) {
        context.startService(new Intent(context, MessengerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        messenger = new Messenger(new MessageHandler(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
