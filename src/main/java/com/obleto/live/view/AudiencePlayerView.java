/*
 * Drives the audience-side live stream player. Player callbacks update a set of shared flags:
 * pullEnabled, hasProgress, isPlaying, networkError and the stall counters. A repeating
 * five-second poll in startStallMonitor calls reloadStream while the stall view is showing or
 * networkError is set. A progress tick whose position moved clears both of these conditions.
 * onProgress also compares playback advance with wall-clock time to count stalls and briefly show
 * a cover image. The first onPrepared and the first error each send one report to the page-result
 * and event helpers. bindPlayerListeners has to run before playback for any of this to work.
 */
package com.obleto.live.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.found.R;
import com.obleto.foundlib.utils.LivePageEventListHelper;
import com.obleto.foundlib.utils.LivePageResultUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.liveroom.pull.LivePullManager;
import com.obleto.live.utils.LivePlayUtils;
import com.obleto.live.utils.apm.LiveApmResultBo;
import com.obleto.live.utils.apm.LiveApmResultWrapBo;
import com.obleto.record.common.utils.ScreenUtils;

/**
 * <b>功能：</b>直播间播放器相关操作<br>
 */
public class AudiencePlayerView {
    public String playUrl;
    /**
     * The URL that last produced a moving progress position. reloadStream uses it to choose
     * between a plain restart and a full player reset.
     */
    public String lastPlayUrl;
    /**
     * The position from the previous progress callback. A value of 0 turns off stall detection for
     * the next tick.
     */
    public Long lastPosition = 0L;
    /**
     * Set while a one-second check after onPrepared is pending, so that repeated onPrepared calls
     * do not queue more than one check.
     */
    public boolean pendingRetry;
    /**
     * Set by onPrepared and cleared by the first progress tick whose position changed, by an
     * error, or when a reload starts.
     */
    public boolean pullEnabled = false;
    public ImageView coverView;
    public TextView stallView;

    public LivePlayFragment fragment;
    public LivePlayerView playerView;
    public LivePullManager pullManager;

    /**
     * Makes sure that only the first player error of this instance is reported.
     */
    public boolean hasPlayError = false;

    public long lastProgressTime;
    /**
     * Counts progress ticks judged as stalls. Once it reaches 3, the cover may be shown.
     */
    public int stallCount;

    /**
     * The number of times the stall cover has been shown, capped at 3.
     */
    public long longStallCount;

    public long lastStallTime;

    /**
     * Counts network-loss events, so that every fourth one shows a dialog instead of a toast.
     */
    public int retryCount;

    public boolean networkError;//标识网络异常的拉流

    public boolean isPlaying;//记录当前点击播放

    public boolean hasProgress;//标识是否有进度回调

    public boolean prepared;

    public YJDialog dialog;

    public AudiencePlayerView(LivePlayFragment fragment, LivePullManager pullManager, LivePlayerView playerView, TextView stallView, ImageView coverView) {
        this.fragment = fragment;
        this.pullManager = pullManager;
        this.playerView = playerView;
        this.stallView = stallView;
        this.coverView = coverView;
    }

    /**
     * The last applied height/width ratio. It starts at 0, so the first valid size always triggers
     * a layout.
     */
    public float videoRatio;

    /**
     * Fades the player in and sizes it to the video. Tall video fills the parent. Wider video is
     * scaled to screen width and centred vertically in the screen height minus 134dp. Layout work
     * is skipped when the ratio has not changed.
     */
    public final void adjustVideoLayout(int videoWidth, int videoHeight) {
        playerView.setVisibility(View.VISIBLE);
        playerView.clearAnimation();
        Animation enterAlphaAnim = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.enter_alpha_anim);
        playerView.startAnimation(enterAlphaAnim);

        // A zero or negative size skips all resizing, the final visibility call and the
        // loading-dialog dismissal, but the fade-in has already started.
        if (videoWidth > 0 && videoHeight > 0) {
            //处理播放直播画面的缩放逻辑
            float currentVideoRatio = videoHeight / (float) videoWidth;
            if (currentVideoRatio != videoRatio) {
                // Example: 720x1280 gives 1280/720, about 1.78, which is above 1.3, so the player
                // takes full height and the link-mic anchor layout is hidden.
                if (currentVideoRatio > 1.3F) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.topMargin = 0;
                    playerView.setLayoutParams(params);
                    pullManager.hideLinkMicAnchorLayout();
                } else {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();
                    // Example: 1280x720 on a 1080-pixel-wide screen gives a height of
                    // 1080*720/1280 = 607 pixels. The product is computed before the division, so
                    // less precision is lost.
                    params.height = (ScreenUtils.getScreenWidth(fragment.getContext()) * videoHeight / videoWidth);
                    int marginHeight = ScreenUtils.getScreenHeight(fragment.getContext()) - CommonTools.dpToPx(234) + CommonTools.dpToPx(100);
                    int topMargin = (marginHeight - params.height) / 2;
                    // On a short screen the area can be smaller than the video height, which would
                    // give a negative margin, so it is clamped to 0.
                    if (topMargin < 0){
                        topMargin = 0;
                    }
                    params.topMargin = topMargin;
                    playerView.setLayoutParams(params);
                    pullManager.changeChatUi(params);
                }
                videoRatio = currentVideoRatio;
            }
            playerView.setVisibility(View.VISIBLE);
            pullManager.dismissAnchorLinkMicLoadingDialog();
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void hideCover() {
        if (coverView.getVisibility() == View.VISIBLE) {
            coverView.setVisibility(View.GONE);
        }
    }

    public void bindPlayerListeners() {
        LivePlayUtils.applyPlayerOptions();
        playerView.setOnPlayListener(new LivePlayerView.OnPlayListener() {

            @Override
            public void onPrepared() {
                    // Opens the window in which onProgress treats the first moving position as
                    // recovery from a stall or error.
                    pullEnabled = true;
                    hasProgress = false;
                    if (!pendingRetry) {
                        // If no progress tick arrives within one second after prepare, playback is
                        // restarted. The restart only happens while isPlaying is set and the
                        // fragment is resumed.
                        playerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pendingRetry = false;
                                if (hasProgress || !isPlaying || !fragment.isFragmentResumed()) return;
                                YjLog.appInfoLog("AudiencePlayerView", "Prepared但是进度没有回调，重播视频");
                                startPlayOnResume();
                            }
                        }, 1000);
                        pendingRetry = true;
                    }
                    // The page-load-finished report and the step2 mark are sent once per instance,
                    // on the first prepare only.
                    if (!prepared){
                        LivePageResultUtils.getInstance().reportWrapResult("other_error_pageLoadFinish", "0", null);
                        LivePageEventListHelper.getInstance().markStep("step2");
                        LivePageEventListHelper.getInstance().report();
                        prepared = true;
                    }
            }

            @Override
            public void onPlayError2() {
                // Pausing and clearing pullEnabled stops onProgress from treating ticks as
                // recovery until the next prepare.
                playerView.onVideoPause();
                pullEnabled = false;
                // No connectivity sets networkError and goes through the toast or dialog counter.
                // Otherwise the stall view is shown. In both cases the startStallMonitor poll
                // reloads the stream.
                if (!NetworkUtils.isConnected()){
                    showRetryDialog();
                    networkError = true;
                } else {
                    //主播推流异常，5秒后立即重试
                    showStallView();
                }
            }

            @Override
            public void onAudioGain() {
                // Playback is only started again after audio focus returns if the page is visible.
                if (fragment.isPageVisible()) {
                    playerView.startPlayLogic();
                    isPlaying = true;
                }
            }

            @Override
            public void onVideoSize(int videoWidth, int videoHeight) {
                // Size changes are ignored unless the fragment reports the room as live.
                if (!fragment.isLiving()) return;
                adjustVideoLayout(videoWidth, videoHeight);
            }

            @Override
            public void onProgress(long time, long duration, long secProgress, long thrProgress) {
                hasProgress = true;
                // The first moving position after prepare counts as recovery: it remembers the
                // working URL and clears the stall view and networkError. A position that repeats
                // while pullEnabled is still set pauses the video instead.
                if (time != 0 && pullEnabled && lastPosition != time) {
                    lastPlayUrl = playUrl;
                    hideStallView();
                    networkError = false;
                    pullEnabled = false;
                } else if (time != 0 && pullEnabled && lastPosition == time) {
                    playerView.onVideoPause();
                    pullEnabled = true;
                }
                // Counts a stall when the position advanced by less than 0.8 times the wall-clock
                // milliseconds since the last tick. For example, 500 after 1000 elapsed is a
                // stall, because 500 < 800. The check is skipped when either position is 0.
                if (time!= 0 && lastPosition != 0 && (time - lastPosition) < 0.8 * (System.currentTimeMillis() - lastProgressTime)) {
                    // The toast only appears when envType is 1.
                    if (AppUrlConfig.envType == 1) {
                        CommonTools.showGlobalToastMessage("检测到播放发生卡顿");
                    }
                    stallCount++;
                    // The cover is shown only after at least 3 counted stalls, only if it has been
                    // shown fewer than 3 times, at least 60 seconds after the last showing, and
                    // never for the assistant role or SD quality.
                    if (stallCount >= 3 && longStallCount < 3 && System.currentTimeMillis() - lastStallTime > 60000//每一分钟最多显示一次
                        && !fragment.isAssistantRole() && !"SD".equals(fragment.getKbps())) {//副屏主播和SD清晰度不展示
                        lastStallTime = System.currentTimeMillis();
                        longStallCount++;
                        coverView.setVisibility(View.VISIBLE);
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideCover();
                            }
                        }, 5000);//5秒后隐藏
                    }
                }
                // These two values are updated on every tick, so each stall check compares only
                // against the previous tick.
                lastPosition = time;
                lastProgressTime = System.currentTimeMillis();
            }
        });
        playerView.setPlayErrorLister(new LivePlayerView.OnPlayErrorListener() {
            @Override
            public void onError3(int what, int extra) {
                // The first error is reported as an open failure for step2, together with the
                // what/extra codes, the live ID and the consumer ID. Later errors are ignored.
                if (!hasPlayError){
                    LiveApmResultBo bo = new LiveApmResultBo(what, extra + "", fragment.getLiveId(), BoHelp.getInstance().getConsumerId());
                    LivePageResultUtils.getInstance().reportWrapResult("process_error_openLiveFail", "105", LiveApmResultWrapBo.create("step2", bo));
                    LivePageEventListHelper.getInstance().report();
                    hasPlayError = true;
                }
            }
        });
    }

    public final void showStallView() {
        stallView.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses any retry dialog, then detaches listeners and releases both this player and every
     * player held by GSYVideoManager.
     */
    public void pausePlayback() {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        playerView.clearAnimation();
        playerView.releaseListeners();
        playerView.release();
        GSYVideoManager.releaseAllVideos();
    }

    public void pausePlaybackState() {
        // Clearing isPlaying keeps the pending one-second check in onPrepared from restarting
        // playback.
        isPlaying = false;
        playerView.onVideoPause();
    }

    public void startPlayOnResume() {
        // Resetting to 0 skips stall detection on the first tick after the restart.
        lastPosition = 0L;
        // Nothing is started on the fragment's first resume.
        if (!fragment.isFirstResume()) {//不是首次拉流
            YjLog.appInfoLog("AudiencePlayerView", "startPlayLogic resume点击开始拉流");
            isPlaying = true;
            playerView.startPlayLogic();
        }
    }

    public void reloadStream(){
        // Does nothing until a URL has been set.
        if (TextUtils.isEmpty(playUrl)) return;
        pullEnabled = false;
        YjLog.appInfoLog("AudiencePlayerView", "开始重新拉流");
        // If the URL is the one that last played, the player is only restarted. Any other URL gets
        // a full pause, release and reset, and is set up again before starting.
        if (!TextUtils.isEmpty(lastPlayUrl) && lastPlayUrl.equals(playUrl)) {
            playerView.startPlayLogic();
            YjLog.appInfoLog("AudiencePlayerView", "PULL startPlayLogic");
        } else {
            playerView.onVideoPause();
            playerView.release();
            // Must be set before setUp, so that the player starts as soon as preparation finishes.
            playerView.setStartAfterPrepared(true);
            playerView.onVideoReset();
            playerView.setUp(playUrl, false, "");
            playerView.startPlayLogic();
            isPlaying = true;
            YjLog.appInfoLog("AudiencePlayerView", "PULL RESET startPlayLogic");
        }
    }

    public final void hideStallView() {
        stallView.setVisibility(View.GONE);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * 网络挂掉 弹框提醒
     */
    public final void showRetryDialog() {
        // Returns early while a dialog is showing, so no new dialog is created and retryCount is
        // left unchanged.
        if (dialog != null && dialog.isShowing()) return;
        // The pre-increment makes calls 1 to 3 show a toast and the fourth call show the dialog.
        // Either button resets the count.
        if (++retryCount % 4 == 0){
            dialog = new YJDialog(fragment.getActivity(), "网络连接异常，请重新连接", "确认", "取消").setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    retryCount = 0;
                    YjLog.appInfoLog("AudiencePlayerView", "PULL 网络异常手动拉流startPlayLogic");
                    // Confirming starts a reload at once instead of waiting for the next
                    // five-second poll.
                    reloadStream();
                }

                @Override
                public void onCancelClick() {
                    retryCount = 0;
                }
            }).setStyle(YJDialog.Style.Style2);
            dialog.show();
        } else {
            CommonTools.showGlobalToastMessage("网络不给力");
        }
    }

    public void setPlayerVisible( boolean isVisible) {
        if (isVisible){
            playerView.setVisibility(View.VISIBLE);
        }else {
            playerView.setVisibility(View.GONE);
        }
    }

    public void startStallMonitor() {
        // Runs every five seconds on the fragment's handler and posts itself again whether or not
        // it reloaded. It reloads only while the stall view is showing or networkError is set.
        // Each call to startStallMonitor starts one more of these loops.
        final Runnable stallRun = new Runnable() {//直播异常情况下 轮询拉流
            @Override
            public void run() {
                if (!(stallView.getVisibility() == View.VISIBLE || networkError)) {
                    fragment.getHandler().postDelayed(this, 5000);
                    return;
                }
                YjLog.appInfoLog("AudiencePlayerView", "PULL 异常5秒拉流 startPlayLogic" + (networkError ? "网路异常" : "主播推流异常"));
                YjLog.appInfoLog("AudiencePlayerView", "异常情况下重新推流");
                reloadStream();
                // During link-mic, each reload also asks for fresh room info.
                if (pullManager.getIsBeingLinkMic()) {
                    YjLog.appInfoLog("AudiencePlayerView", "是在连屏中查询连屏状态");
                    pullManager.getLiveRoomInfoForChat();
                }
                fragment.getHandler().postDelayed(this, 5000);
            }
        };
        // Reloads at once when the stall already exists, instead of waiting the first five
        // seconds.
        if (stallView.getVisibility() == View.VISIBLE || networkError) {
            YjLog.appInfoLog("LivePlayerView", "onStartPrepared");
            YjLog.appInfoLog("AudiencePlayerView", "PULL 异常立即拉流 startPlayLogic" + (networkError ? "网路异常" : "主播推流异常"));
            reloadStream();
        }
        fragment.getHandler().postDelayed(stallRun, 5000);
    }
}
