/*
 * Banner video player built on the GSY standard player. It adds a mute toggle, a full-screen
 * button callback, a remaining-time label and a confirmation dialog before playback on mobile
 * data. Mute state and mobile-data consent are static, so every instance in the process shares
 * them, and mute changes are posted on the default EventBus. Start requests go through
 * clickStartIcon, which checks the network and then either starts playback or shows the dialog;
 * the dialog's confirm path calls the base start directly. The state overrides keep the start
 * button visible, and setViewShowState refuses to hide the thumbnail layout, so code that must
 * hide it calls setVisibility itself.
 */
package com.obleto.foundlib.video;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obleto.foundlib.R;
import com.obleto.foundlib.bo.MuteEventBo;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class BannerVideoPlayer extends StandardGSYVideoPlayer implements CustomGSYTextureView.OnShouldCenterCropImageCallback {
    public ImageView thumbImage, muteIcon, headImage,vIcon;
    public TextView nameText, descText, timeProgressText;
    public View fullScreenView;
    /**
     * Shared by all instances; handleMuteClick flips it, so a toggle in one banner becomes the
     * starting point for the next.
     */
    public static boolean muted = true;
    /**
     * Set to true when the user confirms the dialog, after which clickStartIcon skips the dialog
     * for every instance; this class only ever sets it to true.
     */
    public static boolean mobileDataAllowed = false;
    /**
     * One formatter per thread, because SimpleDateFormat keeps mutable state. The UTC zone makes a
     * span in milliseconds format as minutes and seconds with no local offset; for example, 125000
     * ms gives 02:05.
     */
    public static final ThreadLocal<DateFormat> timeFormat = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            // Only minutes and seconds are printed, so spans of an hour or more wrap: 3725000 ms
            // (1:02:05) also shows as 02:05.
            DateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };
    public OnClickButtonListener clickButtonListener;
    public Date elapsedDate;
    public YJDialog wifiDialog;

    public ImageView adImage;

    public boolean startLocked;

    public interface OnClickButtonListener {
        void onButtonClick();
    }

    public interface OnLoopChangeListener {
        void onPlayStart();

        void onPlayComplete();
    }

    public OnLoopChangeListener loopChangeListener;
    public BannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_banner_video_play_layout;
    }

    @Override
    public void addTextureView() {
        // The renderer receives videoWidth and videoHeight as they are when the texture is added,
        // so sizes passed to setVideoSizeAndPlay only take effect if they were set before this
        // runs.
        mTextureView = new CustomGRenderView(RenderType.BANNER_TEXTURE,videoWidth,videoHeight,this);
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }
    @Override
    public void init(Context context) {
        super.init(context);
        thumbImage = findViewById(R.id.thumbImage);
        muteIcon = findViewById(R.id.mute_icon);
        headImage = findViewById(R.id.iv_head);
        vIcon = findViewById(R.id.iv_v_icon);
        nameText = findViewById(R.id.tv_name);
        descText = findViewById(R.id.tv_desc);
        fullScreenView = findViewById(R.id.view_full_screen);
        adImage = findViewById(R.id.iv_ad_img);
        adImage.setAdjustViewBounds(true);
        if(mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        timeProgressText = findViewById(R.id.time_progress_tv);
        timeProgressText.setText("");
        // The icon follows the manager's mute flag rather than the static muted field, so the two
        // can differ until the first toggle.
        muteIcon.setBackgroundResource(GSYVideoManager.instance().isNeedMute() ? R.drawable.video_mute_icon : R.drawable.video_sound_icon);
        initEvent();
    }

    public final void initEvent() {
        CommonTools.setClickListener(fullScreenView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickButtonListener != null) {
                    clickButtonListener.onButtonClick();
                }
            }
        });
        CommonTools.setClickListener(muteIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleMuteClick();
            }
        });
    }

    public final void handleMuteClick() {
        // Flips the shared flag, applies it to the player manager, then posts a MuteEventBo for
        // other subscribers; the icon is updated last, to the new value.
        muted = !muted;
        GSYVideoManager.instance().setNeedMute(muted);
        EventBus.getDefault().post(new MuteEventBo(muted));
        muteIcon.setBackgroundResource(muted ? R.drawable.video_mute_icon : R.drawable.video_sound_icon);
    }

    public int videoWidth, videoHeight;

    /**
     * When videoSize is not null it must hold at least two entries, width then height; a shorter
     * array throws.
     */
    public void setVideoSizeAndPlay(int[] videoSize) {
        if (videoSize != null) {
            videoWidth = videoSize[0];
            videoHeight = videoSize[1];
        }
        // On a connected non-Wi-Fi network, this calls the base start directly, without the dialog
        // check, then calls release() and leaves the play icon on the start button. With Wi-Fi or
        // no connection, it goes through the overridden clickStartIcon.
        if ((NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected())) {
            super.clickStartIcon();
            release();
            setViewShowState(mStartButton, VISIBLE);
            mStartButton.setBackgroundResource(R.drawable.video_play_icon);
            YjLog.appInfoLog("BannerVideoPlayer", "clickStartIcon:  " + uiToggled);
        } else {
            clickStartIcon();
        }
    }
    @Override
    public void onShouldCenterCrop(boolean center, boolean horizontal) {

    }


    public void setOnClickButtonListener(OnClickButtonListener listener) {
        this.clickButtonListener = listener;
    }

    public void setOnLoopChangeListener(OnLoopChangeListener listener) {
        this.loopChangeListener = listener;
    }
    /**
     * 视频外部控制总进度的显示和隐藏
     */
    private void setProgressVisibility(boolean visibility) {
        setViewShowState(mBottomProgressBar, visibility ? VISIBLE : GONE);
    }

    /**
     * Returns to minus from as mm:ss. updateProgressUi passes position then duration, so the label
     * shows the time remaining; for example, position 30000 and duration 95000 give 65000 ms,
     * shown as 01:05.
     */
    public final String formatTime(long from, long to) {
        if (elapsedDate == null) {
            elapsedDate = new Date();
        }
        elapsedDate.setTime(to - from);
        DateFormat localDateFormat = timeFormat.get();
        if (localDateFormat != null) {
            return localDateFormat.format(elapsedDate);
        }
        return null;
    }

    public void updateProgressUi(long secProgress, long currentPosition, long duration) {
        // Every progress update hides the ad image and both thumbnails. The layout is hidden with
        // setVisibility because setViewShowState would ignore a non-visible value for it.
        adImage.setVisibility(INVISIBLE);
        thumbImage.setVisibility(INVISIBLE);
        mThumbImageViewLayout.setVisibility(INVISIBLE);
        setProgressVisibility(false);
        setViewShowState(mStartButton, VISIBLE);
        // Off Wi-Fi, including with no connection at all, the progress bar and time label are
        // hidden and nothing else is updated.
        if (!CommonUtil.isWifiConnected(mContext)) {
            setViewShowState(mBottomProgressBar, GONE);
            setViewShowState(timeProgressText, GONE);
            return;
        }

        // Clamping keeps the remaining time from going negative when the reported position passes
        // the duration.
        if (currentPosition > duration) {
            currentPosition = duration;
        }
        String timeText = formatTime(currentPosition, duration);


        if (!TextUtils.isEmpty(timeText)) timeProgressText.setText(timeText);
        setViewShowState(timeProgressText, GONE);
        if (mBottomProgressBar != null) {
            // setProgress with an animate flag exists from API 24; older versions set the value
            // without it. secProgress is cast to int, so values above Integer.MAX_VALUE overflow.
            if (Build.VERSION.SDK_INT >= 24) {
                mBottomProgressBar.setProgress((int) secProgress, true);
            } else {
                mBottomProgressBar.setProgress((int) secProgress);
            }
            setProgressVisibility(false);
        }
    }

    public final void showWifiDialog() {
        // onPlayStart is reported before the dialog appears, so the listener receives it even if
        // the user then cancels, in which case onPlayComplete follows.
        if (loopChangeListener != null) {
            loopChangeListener.onPlayStart();
        }
        // The dialog is built once per player and reused on later calls.
        if (wifiDialog == null) {
            wifiDialog = new YJDialog(getContext(), "当前为非WI-FI环境，是否继续观看", "确认", "取消").setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    // Confirming sets the shared consent flag and calls the base start, bypassing
                    // the overridden check that would reopen this dialog.
                    mobileDataAllowed = true;
                    BannerVideoPlayer.super.clickStartIcon();
                }

                @Override
                public void onCancelClick() {
                    if (loopChangeListener != null) {
                        loopChangeListener.onPlayComplete();
                    }
                }
            }).setStyle(YJDialog.Style.Style2);
        }
        wifiDialog.show();
    }

    public boolean uiToggled;

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The thumbnail layout is first forced visible and then hidden with setVisibility, since
        // setViewShowState cannot hide it. Once a surface exists, the result is a hidden thumbnail
        // and a visible start button.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        setViewShowState(mStartButton, VISIBLE);
        // Marks that the user tapped the video; changeUiToPlayingShow clears the flag. The start
        // button stays visible while the other controls and the time label are hidden.
        uiToggled = true;
        YjLog.appInfoLog("BannerVideoPlayer", "onClickUiToggle: ");
        setViewShowState(mProgressBar, GONE);
        setViewShowState(mFullscreenButton, GONE);
        setViewShowState(mCurrentTimeTextView, GONE);
        setViewShowState(mTotalTimeTextView, GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressText, GONE);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        setViewShowState(mStartButton, VISIBLE);
        YjLog.appInfoLog("BannerVideoPlayer", "startPlayLogic:   " + uiToggled);
        YjLog.appInfoLog("BannerVideoPlayer", "startPlayLogic:   " + uiToggled + " visible " + mTextureViewContainer.getVisibility());
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setBackgroundResource(R.drawable.video_pause_icon);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressText, GONE);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        adImage.setVisibility(VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        // Returning to the normal state clears startLocked, the flag that changeUiToPlayingShow
        // checks before updating the start button.
        startLocked = false;
        setViewShowState(thumbImage, VISIBLE);
        setViewShowState(mThumbImageView, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(timeProgressText, GONE);
        YjLog.appInfoLog("BannerVideoPlayer", "changeUiToNormal:   " + uiToggled);
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        YjLog.appInfoLog("BannerVideoPlayer", "changeUiToPreparingShow: ");
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setBackgroundResource(R.drawable.video_pause_icon);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressText, GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        uiToggled = false;
        // When startLocked is set, the pause icon is not applied, but the start button is made
        // visible either way.
        if (!startLocked) {
            setViewShowState(mStartButton, VISIBLE);
            mStartButton.setBackgroundResource(R.drawable.video_pause_icon);
            setViewShowState(mBottomContainer, GONE);
            setViewShowState(timeProgressText, GONE);
        }
        setViewShowState(mStartButton, VISIBLE);
        YjLog.appInfoLog("BannerVideoPlayer", "changeUiToPlayingShow: ");
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        adImage.setVisibility(VISIBLE);
        YjLog.appInfoLog("BannerVideoPlayer", "changeUiToCompleteShow: ");
        // The loop listener is told on every completion; a cancelled Wi-Fi dialog sends the same
        // callback.
        if (loopChangeListener != null) {
            loopChangeListener.onPlayComplete();
        }
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        // Unlike the other state overrides, this one does not call the base implementation, so
        // only the changes made here apply on pause.
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setBackgroundResource(R.drawable.video_play_icon);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressText, GONE);
        YjLog.appInfoLog("BannerVideoPlayer", "changeUiToPauseShow:   " + uiToggled);
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        YjLog.appInfoLog("BannerVideoPlayer", "changeUiToPlayingBufferingShow: ");
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow visible " + mTextureViewContainer.getVisibility());
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setBackgroundResource(R.drawable.video_pause_icon);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressText, GONE);
        setProgressVisibility(false);
        setViewShowState(timeProgressText, GONE);
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }

    @Override
    public void clickStartIcon() {
        // Both the play URL and the original URL must be non-empty; otherwise the tap is ignored
        // without any callback.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mOriginUrl))
            return;
        // 非 WI-FI 环境下先弹窗确认
        if (mobileDataAllowed || !NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {
            super.clickStartIcon();
        } else {
            // onPlayStart is not reported on this path, because showWifiDialog reports it itself.
            showWifiDialog();
            return;
        }
        if (loopChangeListener != null) {
            loopChangeListener.onPlayStart();
        }
        YjLog.appInfoLog("BannerVideoPlayer", "clickStartIcon:  " + uiToggled);
    }

    @Override
    public void updateStartImage() {
        // Always the play icon, whatever the state; the preparing, playing and buffering overrides
        // set the pause icon.
        mStartButton.setBackgroundResource(R.drawable.video_play_icon);
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // 缩略图布局只能被设为可见
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        // Any other view, and any request to show the layout, goes to the base implementation.
        super.setViewShowState(view, visibility);
    }
}
