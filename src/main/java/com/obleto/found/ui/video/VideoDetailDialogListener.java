/*
 * Remembers the list position and slide direction to play. Cancelling pauses the shared player
 * after 50 ms and sets AppUrlConfig.isCrashReportEnabled to true. Confirming sets it to false and
 * asks the fragment to play the stored position.
 */
package com.obleto.found.ui.video;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.prirarix.personalized.AppUrlConfig;

class VideoDetailDialogListener implements YJDialog.OnDialagClickListener {
    public int position;

    public boolean isUp;

    public VideoDetailFragment fragment;

    @Override
    public void onCancelClick() {

        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);

        AppUrlConfig.isCrashReportEnabled = true;
    }

    @Override
    public void onConfirmClick() {
        AppUrlConfig.isCrashReportEnabled = false;

        fragment.playVideo(position, isUp);
    }
}
