/*
 * Dialog listener that, on confirm, clears AppUrlConfig.isCrashReportEnabled and plays the held
 * position through the held fragment. On cancel, it pauses playback 50 ms later and sets the flag
 * back to true.
 */
package com.obleto.found.ui.fragment;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.prirarix.personalized.AppUrlConfig;

class ShowTimeFragment$8 implements YJDialog.OnDialagClickListener {
    /**
     * onConfirmClick reads fragment, position and resetPlayer, so all three must be assigned
     * before the dialog can be confirmed.
     */
    public ShowTimeFragment fragment;
    public int position;
    public boolean resetPlayer;

    public void onConfirmClick() {
        AppUrlConfig.isCrashReportEnabled = false;
        this.fragment.playVideo(this.position, this.resetPlayer);
    }

    public void onCancelClick() {
        GoHandler.getInstance().postDelayed(new Runnable() {
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);
        AppUrlConfig.isCrashReportEnabled = true;
    }
}
