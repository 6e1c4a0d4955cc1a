// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer is not on Maven Central): turns an activity with its player; here it only holds them until released.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private Activity activity;
    private GSYBaseVideoPlayer videoPlayer;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    public void releaseListener() {
        activity = null;
        videoPlayer = null;
    }
}
