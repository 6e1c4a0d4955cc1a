/*
 * Extends the standard player with a mute switch that drives audio focus. When muted, by its own
 * flag or by the manager's global mute, it abandons focus; otherwise it requests transient focus.
 * Focus is checked again at startPrepare, at onVideoResume, and on each setIsMutePlay call while
 * the manager is playing.
 */
package com.obleto.prirarix.personalized.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 静音播放视频. 外部调用 setIsMutePlay 方法控制是否静音
 *
 */
public class MuteVideoPlayer extends StandardGSYVideoPlayer {

    private boolean isMutePlay = false;
    private boolean mIsCanSetMutePlay = false;

    public MuteVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MuteVideoPlayer(Context context) {
        super(context);
    }

    public MuteVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public void onLossAudio() {
        if (!isMutePlay) { //非静音状态，才去执行即可
            super.onLossAudio();
        }
    }

    private void handleFocus() {
        if (isMutePlay || GSYVideoManager.instance().isNeedMute()) {
            abandonAudioFocus();
        } else {
            requesetFocus();
        }
    }

    private void requesetFocus() {
        if (mAudioManager != null) {
            // Asks for temporary focus on the music stream rather than permanent focus.
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    @Override
    public void startPrepare() {
        super.startPrepare();
        handleFocus();
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        handleFocus();
    }

    // 是否可以设置静音播放
    public void setIsCanSetMutePlay(boolean isCanSet){
        mIsCanSetMutePlay = isCanSet;
    }

    public boolean isCanSetMutePlay() {
        return mIsCanSetMutePlay;
    }

    public void setIsMutePlay(boolean bool) {
        // Mute only takes effect when allowed. Call setIsCanSetMutePlay(true) first, or the flag
        // is forced to false.
        if(mIsCanSetMutePlay){
            isMutePlay = bool;
        }else {
            isMutePlay = false;
        }
        // When nothing is playing, the new flag takes effect at the next startPrepare or
        // onVideoResume.
        if (GSYVideoManager.instance().isPlaying()) {
            handleFocus();
        }
    }

}
