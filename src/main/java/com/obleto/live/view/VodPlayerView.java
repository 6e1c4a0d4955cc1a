/*
 * Plays an on-demand video through the GSY player and keeps one resume/stop icon in step with the
 * player's state. Callers set videoUrl and fromPage, then call startPlay, which builds the player
 * options, sets the shared manager options and the global show type, and starts playback. The
 * UI-state overrides all funnel into updateResumeIcon, and several of them are left empty so the
 * base controls stay as they are. onPause and onAutoCompletion save the current position as the
 * seek-on-start point, so the next start continues from there rather than from zero.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obleto.found.R;

import java.util.ArrayList;
import java.util.List;

public class VodPlayerView extends StandardGSYVideoPlayer {

    /**
     * Read only by startPlay; a null or empty value makes startPlay do nothing.
     */
    public String videoUrl;
    public boolean seekOnResume;
    /**
     * Chooses the global show type in startPlay: values 1 and 3 select type 4, anything else
     * selects type 0.
     */
    public int fromPage;

    public ImageView resumeIcon;

    public VodPlayerView(Context context) {
        this(context, null);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void changeUiToCompleteShow() {
        updateResumeIcon();
    }

    @Override
    public void changeUiToError() {
        updateResumeIcon();
    }

    @Override
    public void changeUiToNormal() {
        // Start button and bottom bar are forced visible here because hideAllWidget and
        // onClickUiToggle are overridden to do nothing.
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        updateResumeIcon();
    }

    @Override
    public void changeUiToPauseShow() {
        updateResumeIcon();
    }

    /**
     * Empty without calling super, so the base class's buffering UI changes never run.
     */
    @Override
    public void changeUiToPlayingBufferingShow() {
    }

    @Override
    public void changeUiToPlayingShow() {
        updateResumeIcon();
    }

    @Override
    public void changeUiToPreparingShow() {
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_vod_player_layout;
    }

    @Override
    public void hideAllWidget() {
    }

    @Override
    public void init(Context context) {
        // The base init inflates the layout from getLayoutId, so findViewById must come after it.
        super.init(context);
        resumeIcon = findViewById(R.id.iv_play_resume);
        initEvent();
    }

    public final void initEvent() {
        // Guarded because a layout without iv_play_resume leaves resumeIcon null.
        if (resumeIcon != null) {
            resumeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
    }

    @Override
    public void onAutoCompletion() {
        // An m3u8 stream may report completion early; remember the position and reset instead
        if (mOriginUrl.contains("m3u8") && getCurrentPositionWhenPlaying() < getDuration()) {
            // The position is read before the release, because releasing the player would lose it.
            long currentPosition = getCurrentPositionWhenPlaying();
            getGSYVideoManager().releaseMediaPlayer();
            // The next start seeks to the saved position instead of beginning again.
            setSeekOnStart(currentPosition);
            setStateAndUi(7);
        } else {
            super.onAutoCompletion();
        }
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // Returns without calling super, so tapping the video never toggles the controls.
        return;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        CommonTools.showGlobalToastMessage("网络异常，请检查网络");
    }

    public void onPause() {
        onVideoPause();
        // Only in state 5, and only if playback has not reached the end, is the position saved for
        // the next start.
        if (mCurrentState == 5
                && (getCurrentPositionWhenPlaying() < getDuration())) {
            setSeekOnStart(getCurrentPositionWhenPlaying());
            seekOnResume = true;
        }
    }

    public void resetShowType() {
        // The show type is a static GSYVideoType setting, so it affects every player, not just
        // this one.
        GSYVideoType.setShowType(0);
    }

    public void resumePlay() {
        onVideoResume();
        // Calls the base start handling directly; the override above adds nothing to it.
        super.clickStartIcon();
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setSwitchCache(boolean cache) {
        mCache = cache;
    }

    public void setSwitchTitle(String title) {
        mTitle = title;
    }

    public void setSwitchUrl(String url) {
        mUrl = url;
        // mOriginUrl is set too, so that onAutoCompletion's m3u8 check looks at the new URL.
        mOriginUrl = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void startPlay() {
        if (StringUtils.isNullOrEmpty(videoUrl)) {
            return;
        }
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setSetUpLazy(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag("VodPlayerView" + hashCode())
                .setLooping(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setAutoFullWithSize(false)
                .setPlayPosition(0)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                                                 @Override
                                                 public void onProgress(long progress, long secProgress,
                                                                        long currentPosition, long duration) {
                                                 }
                                             }
                ).build(this);
        List<VideoOptionModel> optionModelList = new ArrayList();
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "dns_cache_clear", 1);
        optionModelList.add(videoOptionModel);
        // The option list goes to the GSYVideoManager singleton, so it applies to every player
        // using that manager.
        GSYVideoManager.instance().setOptionModelList(optionModelList);
        if (fromPage != 1 && fromPage != 3) {
            GSYVideoType.setShowType(0);
        } else {
            GSYVideoType.setShowType(4);
        }
        startPlayLogic();
    }


    public final void updateResumeIcon() {
        // State 2 shows playback_resume; states 7 and 0 leave the current image untouched; every
        // other state shows playback_stop.
        if (mCurrentState == 2) {
            if (resumeIcon != null) {
                resumeIcon.setImageResource(R.drawable.playback_resume);
            }
        } else if (mCurrentState != 7 && mCurrentState != 0) {
            if (resumeIcon != null) {
                resumeIcon.setImageResource(R.drawable.playback_stop);
            }
        }
    }
}
