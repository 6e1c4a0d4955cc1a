/*
 * Base class for a video player's overlay controls. Subclasses supply the layout and react to
 * player mode and state changes. This class owns the periodic progress refresh and forwards
 * full-screen changes to a listener. A player is attached with setVideoPlayer and subclasses reach
 * it through mVideoPlayer, so it must be set before any control acts on the player.
 * startUpdateProgressTimer drives updateProgress every 500 ms on the UI thread until
 * cancelUpdateProgressTimer stops it.
 */
package com.obleto.prirarix.item.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器控制视图
 *
 */
public abstract   class AbstractControlView extends FrameLayout {


    /**
     * Left for subclasses to record whether the latest pause came from a user action; nothing in
     * this class reads it.
     */
    protected boolean isClickPause = false;


    protected IVideoPlayer mVideoPlayer;


    public AbstractControlView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the overlay itself clickable, so it consumes touches that land between its child
        // views.
        setClickable(true);
    }

    public abstract ImageView getImageView();

    /**
     * 播放模式改变时调用
     *
     * @param playMode 播放模式
     */
    public abstract void onPlayModeChanged(int playMode);

    /**
     * 播放状态改变时调用
     *
     * @param playerState 播放状态
     *                    -1 -> 出错
     *                     1 -> 准备中
     *                     2 -> 准备完成
     *                     3 -> 播放中
     *                     4 -> 暂停
     *                     5 -> 播放时缓冲
     *                     6 -> 暂停时缓冲
     *                     7 -> 播放完成
     */
    public abstract void onPlayStateChanged(int playerState);

    /**
     * 重置控制视图
     */
    public abstract void reset();

    /**
     * 更新进度，包括进度条进度和展示的当前播放位置时长
     */
    public abstract void updateProgress();

    /**
     * 设置底部长度
     *
     * @param length 总长度
     */
    public abstract void setLength(long length);

    public abstract void setBackgroundDrawable(@DrawableRes int resId);

    /**
     * 退出全屏背景图
     */
    public abstract void setExitFullScreenBackground();

    // 控制器定时器
    private Timer mUpdateProgressTimer;
    private TimerTask mUpdateProgressTimerTask;

    /**
     * Both fields are nulled after cancelling because a cancelled java.util.Timer or TimerTask
     * cannot be scheduled again; startUpdateProgressTimer relies on these nulls to build fresh
     * ones.
     */
    public void cancelUpdateProgressTimer() {
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }
        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }

    public void startUpdateProgressTimer() {
        // Cancelling first leaves both fields null, so each call builds a new Timer and task and
        // two refresh loops never run at once.
        cancelUpdateProgressTimer();
        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }
        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs tasks on its own background thread, so the refresh is posted
                    // to this view's UI thread before any widget is touched.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress();
                        }
                    });
                }
            };
        }
        // No initial delay, then one refresh every 500 ms until cancelled.
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 500);
    }

    public interface OnClickFullScreenListener {
        void onFullScreen(boolean isSmallScreen);
    }

    private OnClickFullScreenListener mFullScreenListener;

    public void setFullScreenListener(OnClickFullScreenListener fullScreenListener) {
        mFullScreenListener = fullScreenListener;
    }

    /**
     * Passes the flag unchanged to the listener's onFullScreen; with no listener set, the call
     * does nothing.
     */
    public void setFullScreenStatue(boolean isFullScreen) {
        if (mFullScreenListener != null) {
            mFullScreenListener.onFullScreen(isFullScreen);
        }
    }

    /**
     * 设置播放器
     *
     * @param videoPlayer 播放器
     */
    public void setVideoPlayer(IVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

}
