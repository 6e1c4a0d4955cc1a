/*
 * Callbacks that control whether the back button and the live content are shown.
 */
package com.obleto.live.liveroom.record;

public interface LiveRecordListener {

    void onBackBtnVisible();

    void onLiveContentVisible();

    void onLiveContentHide();
}
