/*
 * Wraps a muted video player so callers receive a few playback events through two small listener
 * interfaces instead of the player's full callback set. setOnPlayListener stores an OnPlayListener
 * and installs a player callback and a progress listener that forward prepare, progress and
 * play-error events to it. The audio-gain and video-size overrides forward to the same listener.
 * Errors arriving through onError go separately to the OnPlayErrorListener. Drag gestures have
 * their position, volume and brightness flags cleared, and most events are logged.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.view.video.MuteVideoPlayer;

public class LivePlayerView extends MuteVideoPlayer {
    /**
     * Every forwarding callback reads this field at call time and checks it for null, so clearing
     * it stops forwarding.
     */
    public OnPlayListener onPlayListener;
    public OnPlayErrorListener onPlayErrorListener;

    public LivePlayerView(Context context) {
        super(context);
    }

    public LivePlayerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public LivePlayerView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr);
    }

    /**
     * Drops the play listener and removes both player callbacks; the error listener set through
     * setPlayErrorLister stays in place.
     */
    public void releaseListeners() {
        onPlayListener = null;
        setVideoAllCallBack(null);
        setGSYVideoProgressListener(null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    public void onError(int what, int extra) {
        // The base player handles the error first; then the codes are logged and passed on if an
        // error listener is set.
        super.onError(what, extra);
        YjLog.appInfoLog("LivePlayerView", "onError----what:" + what + ",extra:" + extra);
        if (onPlayErrorListener != null) {
            onPlayErrorListener.onError3(what, extra);
        }
    }

    @Override
    public void onGankAudio() {
        YjLog.appInfoLog("LivePlayerView", "onGankAudio");
        // Forwarded as onAudioGain after the base player's own handling.
        super.onGankAudio();
        if (onPlayListener != null) {
            onPlayListener.onAudioGain();
        }
    }

    @Override
    public void onLossAudio() {
        YjLog.appInfoLog("LivePlayerView", "onLossAudio");
        super.onLossAudio();
    }

    @Override
    public void onLossTransientAudio() {
        YjLog.appInfoLog("LivePlayerView", "onLossTransientAudio");
        super.onLossTransientAudio();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        YjLog.appInfoLog("LivePlayerView", "onVideoPause");
    }

    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
        if (onPlayListener != null) {
            // The size is read from the player's video manager after super has processed the
            // change.
            onPlayListener.onVideoSize(getGSYVideoManager().getCurrentVideoWidth(), getGSYVideoManager().getCurrentVideoHeight());
        }
    }

    /*重写双击*/
    @Override
    public void touchDoubleUp(MotionEvent e) {
        super.touchDoubleUp(e);
    }

    /**
     * 禁止滑动调节进度、音量和亮度
     */
    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // super runs first and may set these flags from the drag distances. Clearing them
        // afterwards leaves the move with no position, volume or brightness change.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    /**
     * Each call replaces the previously installed callback and progress listener. Passing null
     * still installs them; they then only log until a listener is set.
     */
    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
        // Only start-prepared, prepared and play-error are handled: the first is only logged, and
        // the other two are forwarded. The remaining methods are required by the interface and
        // left empty.
        setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                YjLog.appInfoLog("LivePlayerView", "onStartPrepared");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                YjLog.appInfoLog("LivePlayerView", "onPrepared");
                if (LivePlayerView.this.onPlayListener != null) {
                    LivePlayerView.this.onPlayListener.onPrepared();
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {
                YjLog.appInfoLog("LivePlayerView", "onPlayError");
                if (LivePlayerView.this.onPlayListener != null) {
                    LivePlayerView.this.onPlayListener.onPlayError2();
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });

        setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                YjLog.appInfoLog("LivePlayerView", "onProgress----progress:" + progress + ",secProgress:" + secProgress + ",currentPosition:" + currentPosition + ",duration:" + duration);
                if (LivePlayerView.this.onPlayListener != null) {
                    // Integer division by 100 before forwarding, so 250 arrives as 2 and any value
                    // below 100 as 0; the other three values pass through unchanged.
                    LivePlayerView.this.onPlayListener.onProgress(progress / 100, secProgress, currentPosition, duration);
                }
            }
        });
    }

    public void setPlayErrorLister(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }

    /**
     * Filled by the callbacks installed in setOnPlayListener and by the audio-gain and video-size
     * overrides.
     */
    public interface OnPlayListener {
        void onPrepared();

        void onProgress(long progress, long secProgress, long currentPosition, long duration);

        void onAudioGain();

        void onVideoSize(int currentVideoWidth, int currentVideoHeight);

        void onPlayError2();
    }

    /**
     * Receives the raw what and extra codes passed to onError.
     */
    public interface OnPlayErrorListener {

        void onError3(int what, int extra);
    }

}
