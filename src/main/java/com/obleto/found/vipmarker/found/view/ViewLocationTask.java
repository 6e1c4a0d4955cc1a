/*
 * Reads the more button's on-screen position from the bound bar and hands it to the callback; both
 * fields must be set before run.
 */
package com.obleto.found.vipmarker.found.view;

import android.graphics.Rect;

import com.obleto.found.callback.MoreLocationCallBack;

/**
 * 获取更多按钮在屏幕上的坐标并回调
 */
class ViewLocationTask implements Runnable {
    public MoreLocationCallBack callback;
    public UserTextBottomView view;

    @Override
    public void run() {
        int[] location = new int[2];
        view.moreView.getLocationOnScreen(location);
        // A zero coordinate falls back to the global visible rect's top-left.
        if (location[0] == 0 || location[1] == 0) {
            Rect rect = new Rect();
            view.moreView.getGlobalVisibleRect(rect);
            location[0] = rect.left;
            location[1] = rect.top;
        }
        callback.onLocationsSelected(location);
    }
}
