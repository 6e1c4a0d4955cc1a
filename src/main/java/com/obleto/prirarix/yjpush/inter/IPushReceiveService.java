/*
 * Declares a push service that ARouter can provide, which handles received pushes and checks
 * whether a login ID and tag are registered.
 */
package com.obleto.prirarix.yjpush.inter;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushReceiveService extends IProvider {

    void handlePushReceive(Context context, int loginId, String date, boolean isInit, String file);

    boolean isPushRegistered(String loginId, String tag);
}
