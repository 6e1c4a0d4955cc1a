package com.obleto.prirarix.item.view.popup.screenshare;

import android.app.Application;

/**
 * des:分享管理器
 */
public class ScreenShotManager {

    /**
     * 注册监听
     *
     */
    public static void register(Application application) {
        //注册监听
        application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImp.create());
    }

}
