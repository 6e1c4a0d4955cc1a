/*
 * Runnable that full-scrolls the assigned ScrollView; scrollView starts null and must be set
 * before run.
 */
package com.obleto.prirarix.personalized.utils;

import android.widget.ScrollView;

/**
 * 将 ScrollView 滚动到底部
 **/
class UIUtil$1
implements Runnable {
    public ScrollView scrollView = null;

    @Override
    public void run() {
        this.scrollView.fullScroll(130);
    }
}
