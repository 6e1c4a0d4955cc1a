/*
 * Concrete overlay for the video player. It inflates the control layout and turns button taps,
 * plus the single and double taps reported by PlayClickListener, into player calls. It redraws its
 * widgets whenever the player reports a state through onPlayStateChanged. The bottom bar, centre
 * play button and mute button are shown or hidden as a group, and they auto-hide two seconds after
 * being shown while the video plays. Progress is pulled from the player by updateProgress on the
 * base-class timer, and only the mute toggle checks mVideoPlayer for null.
 */
package com.obleto.prirarix.item.widget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.brand.listener.PlayClickListener;
import com.obleto.prirarix.item.widget.VideoSeekBar;

/**
 * 控制视图
 *
 */
public class ObleToControlView extends AbstractControlView implements View.OnClickListener, PlayClickListener.PlayClickCallBack {

    private ImageView mViewBackgroundIv;
    private View mLoadingLayout;
    private ImageView mPlayVideoBtn;
    private TextView mRetryBtn;
    private ImageView mMuteBtn; //静音
    private LottieAnimationView mLoadingAnimView;
    private CountDownTimer mDismissBottomCountDownTimer;
    private View mErrorLayout;
    private View mBottomLayout;
    private TextView mCurrentTimeTv;
    private VideoSeekBar mCurrentSeekBar;
    private TextView mVideoTotalLengthTv;
    private ImageView mFullScreenBtn;

    /**
     * Tracks mute locally. It starts unmuted and is never read back from the player.
     */
    private boolean isMute = false;
    /**
     * Mirrors the last value passed to setBottomVisible, so a single tap can toggle it.
     */
    private boolean isBottomVisible;

    public ObleToControlView(@NonNull Context context) {
        this(context, null);
    }

    public ObleToControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObleToControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 取消隐藏底部栏的定时器
     */
    private void cancelDismissBottomTimer() {
        // Stops a pending auto-hide; the timer object is kept so startDismissBottomTimer can start
        // it again.
        if (mDismissBottomCountDownTimer != null) {
            mDismissBottomCountDownTimer.cancel();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.yj_item_video_control_view, this, true);
        mViewBackgroundIv = findViewById(R.id.video_background);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingAnimView = findViewById(R.id.animator_views);
        mErrorLayout = findViewById(R.id.error_layout);
        mRetryBtn = findViewById(R.id.retryBtn);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mCurrentTimeTv = findViewById(R.id.position);
        mCurrentSeekBar = findViewById(R.id.seek);
        mVideoTotalLengthTv = findViewById(R.id.total_length);
        mFullScreenBtn = findViewById(R.id.full_screen);
        mMuteBtn = findViewById(R.id.btn_mute);
        mPlayVideoBtn = findViewById(R.id.center_start);
        // Sets up the looping loading animation only; the state handlers play and pause it.
        mLoadingAnimView.setAnimation("datas.json");
        mLoadingAnimView.loop(true);
        mPlayVideoBtn.setOnClickListener(this);
        mMuteBtn.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);
        // Touches on the overlay go to PlayClickListener, which calls back oneClick or doubleClick
        // on this view.
        setOnTouchListener(new PlayClickListener(this));
    }

    private void playHandle() {
        // Chooses by current state. Paused, completed or prepared resumes with restart and
        // restarts the progress timer. Idle calls start without starting the timer here. Any other
        // state, such as playing or buffering, pauses, and only that branch sets isClickPause to
        // true.
        if (mVideoPlayer.isPaused() || mVideoPlayer.isCompleted() || mVideoPlayer.isPrepared()) {
            isClickPause = false;
            mVideoPlayer.restart();
            startUpdateProgressTimer();
        } else if (mVideoPlayer.isIdle()) {
            isClickPause = false;
            mVideoPlayer.start();
        } else {
            isClickPause = true;
            mVideoPlayer.pause();
        }
    }


    /**
     * 设置底部控制栏及播放、静音按钮是否显示
     *
     * @param visible 是否显示
     */
    private void setBottomVisible(boolean visible) {
        // The play button, mute button and bottom bar always change visibility together.
        isBottomVisible = visible;
        if (visible) {
            cancelDismissBottomTimer();
            mPlayVideoBtn.setVisibility(View.VISIBLE);
            mMuteBtn.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            // Auto-hide is armed only while the player reports playing; when paused, the controls
            // stay until the next tap.
            if (mVideoPlayer.isPlaying()) {
                startDismissBottomTimer();
            }
        } else {
            mMuteBtn.setVisibility(GONE);
            mBottomLayout.setVisibility(View.GONE);
            mPlayVideoBtn.setVisibility(View.GONE);
            cancelDismissBottomTimer();
        }
    }

    private void startDismissBottomTimer() {
        cancelDismissBottomTimer();
        if (mDismissBottomCountDownTimer == null) {
            // onFinish fires after 2000 ms and the 1000 ms ticks do nothing; the object is created
            // once and restarted on later calls.
            mDismissBottomCountDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    setBottomVisible(false);
                }
            };
        }
        mDismissBottomCountDownTimer.start();
    }

    @Override
    public ImageView getImageView() {
        return mViewBackgroundIv;
    }

    @Override
    public void onClick(View v) {
        // Hides the cover image, then toggles play or pause.
        if (v == mPlayVideoBtn){
            mViewBackgroundIv.setVisibility(GONE);
            playHandle();
        }else if (v == mMuteBtn) {
            setVideoMuteStatue();

        } else if (v == mFullScreenBtn) {
            // The button drawable is swapped here to match the new mode;
            // setExitFullScreenBackground can also put back the enter drawable.
            if (!mVideoPlayer.isFullScreen()) {
                mVideoPlayer.enterFullScreen();
                mFullScreenBtn.setBackgroundResource(R.drawable.ic_quit_full_screen);
            } else {
                mFullScreenBtn.setBackgroundResource(R.drawable.ic_full_screen);
                mVideoPlayer.exitFullScreen();
            }
        } else if (v == mRetryBtn) {
            // Retry only restarts the player; the error layout stays until a later state, such as
            // preparing, or reset hides it.
            mVideoPlayer.restart();
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
    }

    /**
     * 播放状态发生改变时候
     *
     * @param playerState 播放状态
     */
    @Override
    public void onPlayStateChanged(int playerState) {
        switch (playerState) {
            case -1: // 出错
                // On error the progress refresh stops and the controls are hidden, leaving only
                // the error layout.
                cancelUpdateProgressTimer();
                setBottomVisible(false);
                mErrorLayout.setVisibility(View.VISIBLE);
                break;
            case 1: // 准备中
                // Preparing hides the cover and any earlier error and starts the loading
                // animation; the controls stay hidden until the prepared state shows them.
                mViewBackgroundIv.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingAnimView.playAnimation();
                setBottomVisible(false);
                break;
            case 2: // 准备完成
                mLoadingLayout.setVisibility(View.GONE);
                setBottomVisible(true);
                break;
            case 3: // 播放中
                mLoadingLayout.setVisibility(View.GONE);
                if (mLoadingAnimView.isAnimating()) {
                    mLoadingAnimView.pauseAnimation();
                }
                // Playing switches the centre button to the play_stop drawable and arms the
                // auto-hide of the controls.
                mPlayVideoBtn.setBackgroundResource(R.drawable.ic_custom_video_play_stop);
                startDismissBottomTimer();
                break;
            case 4: // 暂停
                mLoadingLayout.setVisibility(View.GONE);
                if (mLoadingAnimView.isAnimating()) {
                    mLoadingAnimView.pauseAnimation();
                }
                // Paused restores the play drawable and cancels auto-hide, so visible controls
                // stay on screen.
                mPlayVideoBtn.setBackgroundResource(R.drawable.ic_custom_video_play);
                cancelDismissBottomTimer();
                break;
            case 5: // 播放时缓冲
                // Buffering while playing shows the loader and keeps auto-hide running, while
                // buffering while paused (case 6) cancels it instead.
                mLoadingLayout.setVisibility(View.VISIBLE);
                if (!mLoadingAnimView.isAnimating()) {
                    mLoadingAnimView.playAnimation();
                }
                startDismissBottomTimer();
                break;
            case 6: // 暂停时缓冲
                mLoadingLayout.setVisibility(View.VISIBLE);
                if (!mLoadingAnimView.isAnimating()) {
                    mLoadingAnimView.playAnimation();
                }
                cancelDismissBottomTimer();
                break;
            case 7: // 播放完成
                cancelUpdateProgressTimer();
                // Completion stops progress and shows the controls. reset then restores the play
                // drawable and zero progress, and the cover image that reset makes visible is
                // hidden again on the line after it.
                setBottomVisible(true);
                reset();
                mViewBackgroundIv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 单击事件
     */
    @Override
    public void oneClick() {
        // Single taps toggle the controls only while playing, paused or buffering; in idle,
        // preparing, prepared, error or completed states they are ignored.
        if (mVideoPlayer.isPlaying() || mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPlaying() || mVideoPlayer.isBufferingPaused()) {
            setBottomVisible(!isBottomVisible);
        }

    }

    /**
     * 双击事件
     */
    @Override
    public void doubleClick() {
        // Toggles play or pause first, then shows the controls; whether auto-hide is armed depends
        // on what isPlaying reports right after playHandle returns.
        playHandle();
        setBottomVisible(true);
    }

    @Override
    public void reset() {
        cancelUpdateProgressTimer();
        cancelDismissBottomTimer();
        // Returns the controls to the start: time 00:00, no played or buffered progress, loading
        // and error layouts hidden, and the bar, play drawable and cover shown.
        mCurrentTimeTv.setText("00:00");
        mCurrentSeekBar.setProgress(0);
        // A max of 100 makes progress a percentage, the scale that updateProgress writes in.
        mCurrentSeekBar.setMax(100);
        mCurrentSeekBar.setSecondaryProgress(0);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        if (mLoadingAnimView.isAnimating()) {
            mLoadingAnimView.pauseAnimation();
        }
        mBottomLayout.setVisibility(View.VISIBLE);
        mPlayVideoBtn.setBackgroundResource(R.drawable.ic_custom_video_play);
        mPlayVideoBtn.setVisibility(View.VISIBLE);
        mViewBackgroundIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateProgress() {
        long position = mVideoPlayer.getCurrentPosition();
        long duration = mVideoPlayer.getDuration();
        // The buffer percentage goes in unchanged as secondary progress, on the same 0 to 100
        // scale as the main progress.
        int bufferPercentage = mVideoPlayer.getBufferPercentage();
        this.mCurrentSeekBar.setSecondaryProgress(bufferPercentage);
        // Converts position to a percentage of duration: 30000 ms of 120000 ms gives 25.
        int progress = (int) (position * 100f / duration);
        this.mCurrentSeekBar.setProgress(progress);
        this.mCurrentTimeTv.setText(VideoUtil.formatTime(position));
        // Refreshed on every tick, so the total label follows the player's duration even after
        // setLength wrote it.
        this.mVideoTotalLengthTv.setText(VideoUtil.formatTime(duration));
    }

    @Override
    public void setBackgroundDrawable(int resId) {
        mViewBackgroundIv.setBackgroundResource(resId);
    }


    @Override
    public void setExitFullScreenBackground() {
        mFullScreenBtn.setBackgroundResource(R.drawable.ic_full_screen);
    }


    @Override
    public void setLength(long length) {
        mVideoTotalLengthTv.setText(VideoUtil.formatTime(length));
    }

    public void setVideoMuteStatue() {
        // Flips the local flag and sends volume 0 when muting or 1 when unmuting; the icon follows
        // the flag whether or not a player is attached.
        if (!isMute) {
            isMute = true;
            if (mVideoPlayer != null) {
                mVideoPlayer.setVolume(0);
            }
            mMuteBtn.setBackgroundResource(R.drawable.ic_not_volume);
        } else {
            isMute = false;
            if (mVideoPlayer != null) {
                mVideoPlayer.setVolume(1);
            }
            mMuteBtn.setBackgroundResource(R.drawable.ic_volume);

        }
    }
}
