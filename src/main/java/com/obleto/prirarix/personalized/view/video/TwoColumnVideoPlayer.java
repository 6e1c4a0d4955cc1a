/*
 * Search-result player that forces the full show type before every start and every seek-aware
 * resume.
 */
package com.obleto.prirarix.personalized.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class TwoColumnVideoPlayer extends SearchResultVideoPlayer {
    public TwoColumnVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoColumnVideoPlayer(Context context) {
        super(context);
    }

    public double ratio;


    @Override
    public void onVideoResume(boolean seek) {
        setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        super.onVideoResume(seek);
    }

    @Override
    public void startPlayLogic() {
        // Set before super, so the parent's muted start runs with the full show type already
        // applied.
        setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        super.startPlayLogic();
    }
}
