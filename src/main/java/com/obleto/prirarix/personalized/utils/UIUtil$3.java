/*
 * Reapplies immersive flags and a transparent status bar to activity on each system UI visibility
 * change.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.view.View;

/**
 * 系统 UI 可见性变化时重新应用沉浸式状态栏
 **/
class UIUtil$3
implements View.OnSystemUiVisibilityChangeListener {
    public Activity activity;

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        UIUtil.applyImmersive(this.activity);
    }
}
