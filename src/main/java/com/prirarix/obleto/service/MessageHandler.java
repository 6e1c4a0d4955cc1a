package com.prirarix.obleto.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

/**
 * Hands push news to the main screen as the local broadcast "com.prirarix.obleto.service": what is
 * its msg_tag; what 2 carries the customer-service flag in obj ("customerservice"), any other what
 * the push message list ("notifyNum").
 */
public class MessageHandler extends Handler {

    public static final String ACTION = "com.prirarix.obleto.service";

    private final Context context;

    public MessageHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context.getApplicationContext();
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("msg_tag", msg.what);
        if (msg.what == 2) {
            intent.putExtra("customerservice", (Serializable) msg.obj);
        } else {
            intent.putExtra("notifyNum", (Serializable) msg.obj);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
