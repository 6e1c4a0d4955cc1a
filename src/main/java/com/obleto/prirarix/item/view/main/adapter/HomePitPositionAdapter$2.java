/*
 * Touch listener on the pit strip that stops any running automatic scroll animation as soon as it
 * is touched.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.view.MotionEvent;
import android.view.View;

class HomePitPositionAdapter$2 implements View.OnTouchListener {
    final HomePitPositionAdapter adapter;

    HomePitPositionAdapter$2(HomePitPositionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter.animUtil != null) {
            //触摸滑动的时候移除滑动动画，停止响应动画
            adapter.animUtil.stop();
        }
        // Returning false leaves the event unconsumed, so the list still scrolls by hand.
        return false;
    }
}
