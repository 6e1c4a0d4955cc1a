/*
 * A headline auto-play video player that keeps all of its parent's behavior and only swaps in the
 * headline play icon for the start button.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.view.video.AutoPlayVideoPlayer;

public class YJHeadLineAutoPlayVideoPlayer extends AutoPlayVideoPlayer {

    public YJHeadLineAutoPlayVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJHeadLineAutoPlayVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void updateStartImage() {
        mStartButton.setBackgroundResource(R.drawable.icon_headline_play_video);
    }
}
