/*
 * Connects a floating mini-player view to AudioService: play starts the service with the track and
 * display data as intent extras and then binds, and on connection the binder receives
 * serviceListener and the view's click handlers are wired. Service callbacks and the static
 * AudioService.playState string drive the shared playing flag, the play or pause icon, visibility
 * and a loading dialog. A Handler polls the binder every 500 ms to push progress into the view.
 * The host is expected to call resume when it returns, onScrollChanged while scrolling, and
 * destroy at the end, which stops polling, unregisters the listener and unbinds.
 */
package com.obleto.prirarix.personalized.view.audio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.bo.CurrentAudioBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.AudioFloatsBo;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 音频播放悬浮窗管理类
 */

public class AudioFloatsManager {
    public Activity activity;
    public AudioService.AudioBind audioBinder;
    // 音频悬浮窗声明
    public AudioFloatsView floatsView;
    /**
     * Set only once onServiceConnected gets a non-null binder.
     */
    public boolean serviceBound;
    /**
     * True only after bindService has returned true, so unbindAudioService releases only bindings
     * this manager requested.
     */
    private boolean bindRequested;
    /**
     * Local record of play state used for icons and isPlaying; togglePlayPause asks the binder
     * instead.
     */
    public boolean playing;
    public OnAudioListener audioListener;
    /**
     * Set by closeFloats so the next resume snaps the slid-out view back into place.
     */
    public boolean viewHidden;
    public YJLoadingDialog loadingDialog;

    public AudioFloatsBo floatsInfo;

    public interface OnAudioListener {
        void onPlay();
        void onHide();
        void onError();
        void onReset();
    }

    /**
     * Created during field initialization, so it runs on the looper of the thread that constructs
     * the manager. Message 1 reads duration and position from the binder, pushes them to the view
     * and schedules itself again 500 ms later, so polling continues until messages are removed or
     * the binder or view is null.
     */
    public Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && audioBinder != null && floatsView != null) {
                int duration = audioBinder.getDuration2();
                int current = audioBinder.getCurrentPosition2();
                floatsView.setProgress(duration, current);
                progressHandler.sendEmptyMessageDelayed(1, 500);
            }
            return false;
        }
    });

    public AudioFloatsManager(Activity activity, AudioFloatsView floatsView) {
        this.activity = activity;
        this.floatsView = floatsView;
    }

    public AudioFloatsManager(Activity activity) {
        this.activity = activity;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioBinder = (AudioService.AudioBind) service;
            // Without a binder playback cannot be controlled; the failure toast is shown and
            // nothing is registered.
            if (audioBinder == null) {
                CommonTools.showToastMessage(activity, "播放失败");
                return;
            }
            serviceBound = true;

            // 为AudioService设置回调，以及初始化一些按钮等监听事件
            audioBinder.registerListener(serviceListener);
            // Runs on every connection, reapplying the current play state to the view and rewiring
            // its click handlers.
            initFloatsListeners();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * Reacts to service events; each path that ends loading dismisses the dialog shown by play.
     */
    public AudioService.OnAudioListener serviceListener = new AudioService.OnAudioListener() {
        @Override
        public void onError2() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            playing = false;
            if (floatsView != null) {
                floatsView.showPlayIcon();
            }

            CommonTools.showToastMessage(activity, "播放失败");
        }

        @Override
        public void onStopped() {
            // Stopping hides the view outright instead of sliding it out.
            if (floatsView != null)
                floatsView.setVisibility(View.GONE);
        }

        @Override
        public void onStarted() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (audioBinder != null) {
                // Shows the view and restarts progress polling once playback has begun.
                showFloats();
            }
        }

        @Override
        public void onResumed() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            playing = true;
            if (floatsView != null) {
                floatsView.showPauseIcon();
            }
        }

        @Override
        public void onCompleted() {
            // Polling stops at the end of the track and the bar is reset; the audio listener hears
            // of completion through its onError callback.
            if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
            playing = false;
            if (floatsView != null) {
                floatsView.resetProgress();
                floatsView.showPlayIcon();
            }

            if (audioListener != null) audioListener.onError();
        }
    };

    public void resetFloatsState() {
        if (floatsView == null) return;

        // Clears the view's scroll-hide flag only while the view is showing; a GONE view is left
        // untouched.
        if (floatsView.getVisibility() == View.GONE) {
            return;
        }

        floatsView.endTransition();
    }

    /**
     * 更新悬浮窗状态
     */
    public final void updateFloatsView() {
        // Maps the service's static play state onto the view: start shows the pause icon and
        // polls, pause shows the play icon and keeps polling so the bar reflects the paused
        // position, completion resets the bar without polling, and any other value leaves
        // visibility and icons unchanged. floatsView must be non-null here; both callers check it
        // first.
        if ("audio_state_start".equals(AudioService.playState)) { // 正在播放
            floatsView.setVisibility(View.VISIBLE);
            playing = true;
            floatsView.showPauseIcon();
            requestProgressUpdate();
        } else if ("audio_state_pause".equals(AudioService.playState)) { // 暂停
            floatsView.setVisibility(View.VISIBLE);
            playing = false;
            floatsView.showPlayIcon();
            requestProgressUpdate();
        } else if ("audio_state_completion".equals(AudioService.playState)) { // 播放结束
            floatsView.setVisibility(View.VISIBLE);
            playing = false;
            floatsView.showPlayIcon();
            floatsView.resetProgress(); // 重置音频播放进度
        }

        if (audioBinder != null) {
            // Display data comes from the binder, replacing whatever play last set.
            floatsView.setAudioData(audioBinder.getAudioFloats());
        }
    }

    /**
     * 展示悬浮窗
     */
    public final void showFloats() {
        if (floatsView == null || activity == null) return;
        floatsView.setVisibility(View.VISIBLE);
        // Snaps the view back from any slide-out before polling restarts.
        floatsView.resetPosition();
        requestProgressUpdate();
    }

    public final void showLoadingDialog() {
        // A single dialog is created lazily and reused for every play.
        if (loadingDialog == null) {
            loadingDialog = new YJLoadingDialog(activity);
        }

        loadingDialog.showWithText("加载中...");
    }

    /**
     * 解绑音频播放服务
     */
    public final void unbindAudioService() {
        if (activity == null) return;

        // Clearing the flag first makes a repeated call a no-op even if unbinding throws.
        if (!bindRequested) return;
        bindRequested = false;

        try {
            activity.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定音频播放服务
     */
    public final void bindAudioService() {
        if (activity == null) return;

        Intent intent = new Intent(activity, AudioService.class);
        try {
            // Only a true result counts as a binding that unbindAudioService must later undo.
            if (activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                bindRequested = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭音频悬浮窗
     */
    public void closeFloats() {
        // Closing stops polling, stops playback through the binder and slides the view down; the
        // audio listener is told through onPlay, and viewHidden makes the next resume restore the
        // position.
        if (progressHandler != null)
            progressHandler.removeCallbacksAndMessages(null);

        if (audioListener != null) audioListener.onPlay();

        if (audioBinder != null) audioBinder.stop();

        if (floatsView != null) {
            viewHidden = true;
            playing = false;
            floatsView.animateOut();
        }
    }

    public void resume() {
        // 设置悬浮窗播放状态
        if (floatsView == null || activity == null) return;

        // A stopped service leaves nothing to show; otherwise the manager binds again on every
        // resume and the connection callback refreshes the view.
        if ("audio_state_stop".equals(AudioService.playState)) {
            floatsView.setVisibility(View.GONE);
        } else {
            if (viewHidden) {
                viewHidden = false;
                floatsView.resetPosition();

            }

            bindAudioService();

        }

        // A binder from an earlier connection lets the view refresh at once instead of waiting for
        // the callback.
        if (audioBinder != null) {
            updateFloatsView();
        }
    }

    public final void requestProgressUpdate() {
        if (progressHandler == null) return;
        // Pending ticks are dropped first so only one polling chain runs, then message 1 fires
        // immediately.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessage(1);
    }

    public CurrentAudioBo getCurrentAudioBo() {
        if (audioBinder == null) return null;
        return audioBinder.getCurrentAudio();
    }

    /**
     * 初始化音频悬浮窗相关按钮事件等
     */
    public final void initFloatsListeners() {
        if (floatsView == null) return;

        // 更新悬浮窗播放状态
        updateFloatsView();

        floatsView.setFloatsLayoutListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar body opens the lesson for the current track's url; it does
                // nothing without a binder, track or url.
                if (audioBinder == null) return;
                if (audioBinder.getCurrentAudio() != null) {
                    String url = audioBinder.getCurrentAudio().url;
                    if (!EmptyUtils.isEmpty(url)) {
                        ACTLaunch.getInstance().openLessonDetail(url);
                    }
                }
            }
        });

        // 暂停或播放
        floatsView.setPlayLayoutListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        // 关闭按钮
        floatsView.setCancelLayoutListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_关闭");
                closeFloats();
            }
        });
    }

    public void setAudioListener(OnAudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        // Tears down in reverse of setup: polling stops, the service listener is removed, then the
        // binding is released if one was requested.
        if (progressHandler != null)
            progressHandler.removeCallbacksAndMessages(null);
        if (audioBinder != null) {
            audioBinder.unregisterListener(serviceListener);
        }
        unbindAudioService();
    }

    /**
     * 滚动时展示或隐藏悬浮窗
     *
     * @param scrollDirection 滚动情况标识
     */
    public void onScrollChanged(int scrollDirection) {
        // A positive direction slides the view out, a negative one slides it back and 0 does
        // nothing; scrolling is ignored while playback is stopped or the view is GONE.
        if ("audio_state_stop".equals(AudioService.playState)) return;

        if (floatsView == null) return;
        if (floatsView.getVisibility() == View.GONE) return;

        if (scrollDirection > 0) {
            floatsView.hide();
        } else if (scrollDirection < 0) {
            floatsView.show();
        }
    }


    public final void stopPlayback() {
        if (audioBinder == null || floatsView == null) return;

        // Pauses rather than stops the service, shows the play icon and tells the audio listener
        // through onReset.
        audioBinder.pause();
        playing = false;
        floatsView.showPlayIcon();

        if (audioListener != null) {
            audioListener.onReset();
        }
    }

    public void stop() {
        stopPlayback();
    }

    public final void togglePlayPause() {
        if (audioBinder == null || floatsView == null) return;

        // The binder, not the local flag, decides which way to toggle; starting playback tells the
        // audio listener through onHide.
        if (audioBinder.isPlaying2()) {
            stopPlayback();
            YJReportTrack.trackOperation("btn_快捷暂停");
            playing = false;
        } else {
            playing = true;
            audioBinder.play();
            floatsView.showPauseIcon();
            YJReportTrack.trackOperation("btn_快捷播放");

            if (audioListener != null) audioListener.onHide();
        }

    }

    /**
     * 播放
     * @param audioBo 音频数据
     * @param floatsInfo 音频悬浮窗展示数据
     */
    public void play(CurrentAudioBo audioBo, AudioFloatsBo floatsInfo) {
        if (activity == null) return;

        // 无网络停止播放
        if (!CommonTools.isNetworkConnected(activity.getApplicationContext())) {
            // Offline, the audio listener gets onPlay and no service is started.
            if (audioListener != null)
                audioListener.onPlay();
            return;
        }
        this.floatsInfo = floatsInfo;
        // The dialog stays up until the service reports started, resumed or an error.
        showLoadingDialog();

        Intent intent = new Intent(activity, AudioService.class);
        intent.putExtra("CurrentAudioBo", audioBo);
        intent.putExtra("AudioFloatsBo", floatsInfo);
        // Track and display data travel as intent extras under the keys "CurrentAudioBo" and
        // "AudioFloatsBo"; binding follows so the service listener can be attached.
        activity.startService(intent);
        bindAudioService();

        // The flag and pause icon are set before the service confirms playback; onError2 reverts
        // them if playback fails.
        playing = true;

        if (floatsView != null) {
            floatsView.showPauseIcon();
            floatsView.setAudioData(floatsInfo);
        }
    }
}
