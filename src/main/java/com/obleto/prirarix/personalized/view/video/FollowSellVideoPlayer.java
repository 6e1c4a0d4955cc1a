/*
 * Search-result player variant with its own layout and start icon. It forces the full-screen show
 * type before every start and seek-aware resume. On pause it shows the start button and cover;
 * while playing it hides the start button.
 */
package com.obleto.prirarix.personalized.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.obleto.prirarix.personalized.R;

public class FollowSellVideoPlayer extends SearchResultVideoPlayer {
    public FollowSellVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowSellVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void onVideoResume(boolean seek) {
        // Set first, so the render view is already in full mode when the resume runs.
        setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        super.onVideoResume(seek);
    }

    @Override
    public void startPlayLogic() {
        setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        super.startPlayLogic();
    }

    @Override
    public void updateStartImage() {
        mStartButton.setBackgroundResource(R.drawable.new_player_icon);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Added after the parent's pause UI, so a play button and the cover are visible while
        // paused.
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_sell_video_player_layout;
    }
}
