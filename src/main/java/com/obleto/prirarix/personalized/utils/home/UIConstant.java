/*
 * Caches the screen width, read once through DpUtil, in one shared instance; only the first
 * getInstance call's context is used.
 */
package com.obleto.prirarix.personalized.utils.home;

import android.content.Context;

import com.prirarix.utils.DpUtil;

/**
 * UI常用参数单例类
 */

public class UIConstant {

    public static volatile UIConstant instance;

    public int screenWidth;

    public UIConstant(Context context) {
        this.screenWidth = DpUtil.getScreenWidth(context);
    }

    public static UIConstant getInstance(Context context) {
        if (instance == null) {
            synchronized (UIConstant.class) {
                // The second null check inside the lock keeps concurrent first callers from each
                // building an instance.
                if (instance == null) {
                    instance = new UIConstant(context);
                }
            }
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

}
