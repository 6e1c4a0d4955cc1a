/*
 * Handles the two buttons of a YJDialog for the video page. Confirm hides the cover image, sets
 * AppUrlConfig.crashReportEnabled to false and plays the page at pageIndex with autoPlay. Cancel
 * hides the cover, pauses the shared player 50 ms later and sets the flag back to true. The three
 * fields must be assigned before any click.
 */
package com.obleto.found.ui.video;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.prirarix.personalized.AppUrlConfig;

class ACT_VideoDetail$15 implements YJDialog.OnDialagClickListener {

    public boolean autoPlay;
    public int pageIndex;
    public ACT_VideoDetail activity;

    @Override
    public void onConfirmClick() {
        activity.hideCoverImage();
        AppUrlConfig.crashReportEnabled = false;
        activity.playVideo2(pageIndex, autoPlay);
    }

    @Override
    public void onCancelClick() {
        activity.hideCoverImage();
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);
        AppUrlConfig.crashReportEnabled = true;
    }
}
