/*
 * Binds through the push library's remote service, reading the intent action but returning the
 * superclass binder unchanged.
 */
package com.prirarix.obleto.service;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.android.tpush.rpc.XGRemoteService;

public class CustomRemoteService extends XGRemoteService {
    @Override
    public IBinder onBind(Intent intent) {
        intent.getAction();
        return super.onBind(intent);
    }
}
