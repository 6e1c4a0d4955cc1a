/*
 * Plays a live tab's pull stream as a muted, touch-blocking preview and decides from progress
 * reports when to stop it. bindLiveTab prepares the player for a tab without starting it;
 * startPullStream then installs the progress logic and starts muted playback. Visibility and the
 * tab's show-live-play flags follow playback: the view appears on the first positive progress
 * after prepare and is hidden by stopPlayback. Each stop path in the listener calls
 * notifyPlayFinish.
 */
package com.obleto.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.video.BannerVideoPlayer;
import com.obleto.prirarix.log.YjLog;
import com.obleto.live.utils.LivePlayUtils;

public class LiveSquarePlayerView extends LivePlayerView {
    public LiveTabBo liveTabBo;
    /**
     * Null until the first report; holds the previous progress value so two equal reports in a row
     * can be detected.
     */
    public Long lastProgress;
    public String playUrl;
    /**
     * Set by onPrepared and reset by startPullStream and by a play error; progress is ignored
     * while it is false.
     */
    public boolean prepared;
    public PlayFinishListener playFinishListener;
    public PlayListener playListener;

    public LiveTabBo getBo() {
        return liveTabBo;
    }

    /**
     * A null tab is ignored and keeps the previous binding. The stream is set up lazily, not
     * started, and playback is not released when audio is lost.
     */
    public void bindLiveTab(LiveTabBo liveTabBo, int position) {
        if (liveTabBo == null) {
            return;
        }
        this.liveTabBo = liveTabBo;
        if (this.liveTabBo.isShowLivePlay()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        setUpLazy(this.liveTabBo.getPullStreamRtmp(), false, null, null, "这是title");
        setPlayTag("LiveSquarePlayerView");
        setPlayPosition(position);
        setReleaseWhenLossAudio(false);
    }

    public LiveSquarePlayerView(Context context) {
        super(context);
    }

    public LiveSquarePlayerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public LiveSquarePlayerView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr);
    }


    public void initPlayListener() {
        GSYVideoType.setShowType(4);
        LivePlayUtils.applyPlayerOptions();
        setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                // 同步静音状态
                GSYVideoManager.instance().setNeedMute(BannerVideoPlayer.muted);
                prepared = true;
            }

            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // Progress arrives already divided by 100. A new nonzero value after prepare shows
                // the view if it is hidden, and values above 10000 end playback. The same nonzero
                // value twice in a row also ends it: reports 3 then 3 stop on the second, but 3,
                // 0, 3 do not, because zero also updates lastProgress. The else branch only runs
                // with lastProgress non-null, since the first branch takes the null case.
                if (progress != 0 && prepared && (lastProgress == null || lastProgress != progress)) {
                    if (progress > 0) {
                        if (getVisibility() != VISIBLE) {
                            setVisibility(VISIBLE);
                            // 位于 banner 首位时通知
                            if (liveTabBo != null && liveTabBo.isInBannerFirstPosition() && playListener != null) {
                                playListener.onLiveVisible();
                            }
                        }
                        if (liveTabBo != null) {
                            liveTabBo.setShowLivePlay(true);
                            liveTabBo.setHasShowLivePlay(true);
                        }
                    }

                    if (progress > 10000) {
                        stopPlayback();
                        notifyPlayFinish();
                    }
                } else if (progress != 0 && prepared && lastProgress == progress) {
                    stopPlayback();
                    notifyPlayFinish();
                }
                lastProgress = progress;
            }

            @Override
            public void onAudioGain() {
            }

            @Override
            public void onVideoSize(int currentVideoWidth, int currentVideoHeight) {
            }

            @Override
            public void onPlayError2() {
                prepared = false;
                stopPlayback();
                notifyPlayFinish();
            }
        });
    }


    /**
     * The listener is cleared after it is called, so later stop paths notify at most once per
     * setPlayFinishListener.
     */
    public void notifyPlayFinish(){
        if(playFinishListener != null){
            playFinishListener.onPlayFinish();
        }
        playFinishListener = null;
    }

    /**
     * Needs a bound tab with a non-empty stream URL, otherwise nothing happens. Resetting prepared
     * and reinstalling the listener on each start makes progress before the new prepare be
     * ignored.
     */
    public void startPullStream() {
        if (liveTabBo == null) {
            return;
        }
        String url = liveTabBo.getPullStreamRtmp();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.playUrl = url;
        this.prepared = false;
        initPlayListener();
        setIsCanSetMutePlay(true);
        setIsMutePlay(true);
        startPlayLogic();
        YjLog.appInfoLog("LiveSquarePlayerView", "开始拉流" + playUrl);
    }

    public void stopPlayback() {
        onVideoPause();
        release();
        // Releases every player managed by GSYVideoManager, not just this one, before hiding the
        // view and clearing the tab's flag.
        GSYVideoManager.releaseAllVideos();
        setVisibility(GONE);
        if (liveTabBo != null) {
            liveTabBo.setShowLivePlay(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event and then declining it in onTouchEvent keeps touches from the
        // player's own controls and lets them return to the parent.
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


    public void setPlayFinishListener(PlayFinishListener finishListener) {
        this.playFinishListener = finishListener;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public interface PlayFinishListener {
        void onPlayFinish();
    }

    public interface PlayListener {
        void onLiveVisible();
    }
}
