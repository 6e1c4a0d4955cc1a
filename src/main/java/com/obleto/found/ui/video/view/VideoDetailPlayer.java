/*
 * A video player view built on a mute-capable player keeps the start button and bottom controls
 * hidden through each playback state change. It shows its own loading view only while the video is
 * not yet cached, and scales the thumbnail by the image's aspect ratio against the view height.
 * Taps, double taps and long presses are passed to callbacks set by the caller. Two shared flags
 * steer the UI overrides: isByUserPause is set by a screen tap and cleared once playback shows,
 * and skipControlHide is cleared on return to the normal state.
 */
package com.obleto.found.ui.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.obleto.found.R;
import com.obleto.found.view.DouyinLoadingView;
import com.obleto.foundlib.video.CustomGRenderView;
import com.obleto.foundlib.video.CustomGSYTextureView;
import com.obleto.foundlib.video.RenderType;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.view.video.MuteVideoPlayer;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class VideoDetailPlayer extends MuteVideoPlayer implements CustomGSYTextureView.OnShouldCenterCropImageCallback {

    @Override
    public void updateStartImage() {
        // Sets the start icon as the button background on every update, so the base class's
        // per-state start image is not used here.
        mStartButton.setBackgroundResource(R.drawable.new_player_icon);
    }

    public interface TouchLongPressListener {
        void onLongPress(MotionEvent e);
    }

    public ImageView thumbImage;
    public View gradientTop;
    public View gradientBottom;
    /**
     * A copy of the most recent ACTION_DOWN event, kept so the double-tap callback gets the
     * position where the gesture began.
     */
    public MotionEvent lastTouchEvent;
    /**
     * When true, changeUiToPlayingShow leaves the start button and bottom container as the base
     * class set them; changeUiToNormal resets it to false.
     */
    public boolean skipControlHide;
    public int screenWidth;
    public int screenHeight;
    /**
     * Set to true by onClickUiToggle and back to false by changeUiToPlayingShow, so it reads true
     * only between a screen tap and the next playing state.
     */
    public boolean isByUserPause;
    public TouchLongPressListener longPressListener;
    public Action clickScreenAction;
    public Consumer doubleClickListener;
    public ProgressBar bottomProgressBar;
    /**
     * Read only by restartPlayback: true applies the mute preference saved in AppPreference, false
     * forces sound on.
     */
    public boolean useSavedMute = false;

    public VideoDetailPlayer(Context context) {
        super(context);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chooses between the custom render view and the base class's texture view in addTextureView.
     */
    public boolean useCustomRenderView = true;

    @Override
    public void addTextureView() {
        if (useCustomRenderView) {
            // The custom render view is attached to mTextureViewContainer with the base class's
            // rotation, effect filter, GL matrix, renderer and mode, so those settings still
            // apply.
            mTextureView = new CustomGRenderView(RenderType.CUSTOM_TEXTURE, 0, 0, this);
            mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
        } else {
            super.addTextureView();
        }
    }

    /**
     * Empty on purpose: the center-crop callback from the custom texture view changes nothing in
     * this player.
     */
    @Override
    public void onShouldCenterCrop(boolean isShouldCenterCrop, boolean isFull) {
    }

    public final void showLoadingView() {
        // Only a DouyinLoadingView is shown here; any other loading view is left as the base class
        // set it.
        if (mLoadingProgressBar instanceof DouyinLoadingView) {
            ((DouyinLoadingView) mLoadingProgressBar).show();
        }
    }

    public final void hideLoadingView() {
        if (mLoadingProgressBar instanceof DouyinLoadingView) {
            ((DouyinLoadingView) mLoadingProgressBar).hide();
        }
    }

    @Override
    public void changeTextureViewShowType() {
        super.changeTextureViewShowType();
        YjLog.appInfoLog("VideoDetailPlayer", "changeTextureViewShowType: ");
    }

    @Override
    public void changeUiToClear() {
        super.changeUiToClear();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToClear: ");
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToCompleteClear: ");
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToCompleteShow: ");
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToError: ");
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Returning to the normal state clears skipControlHide, so the next playing state hides
        // the controls again.
        skipControlHide = false;
        setViewShowState(mStartButton, INVISIBLE);
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToNormal:   " + isByUserPause);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPauseClear: ");
    }

    @Override
    public void changeUiToPauseShow() {
        // If the base pause UI throws, restartPlayback sets the mute state and clicks the start
        // icon again; either way the bottom container is hidden afterwards.
        try {
            super.changeUiToPauseShow();
        } catch (Exception e){
            restartPlayback();
        }
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPauseShow:   " + isByUserPause);
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPlayingBufferingClear: ");
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // The loading view appears only when the video is not in the preview cache, so cached
        // videos start without a spinner.
        if (isNotCached()) {
            showLoadingView();
        }
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPlayingBufferingShow: ");
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPlayingClear: ");
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPlayingShow:mIsByUserPause  " + isByUserPause);
        hideLoadingView();
        // Reaching the playing state ends any pause the user started by tapping.
        isByUserPause = false;
        if (!skipControlHide) {
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, GONE);
        }
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPrepareingClear: ");
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        if (isNotCached()) {
            showLoadingView();
        }
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog("VideoDetailPlayer", "changeUiToPreparingShow: ");
    }

    @Override
    public void clickStartIcon() {
        // With no source URL the click is ignored and the base start logic never runs.
        if (TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        super.clickStartIcon();
        YjLog.appInfoLog("VideoDetailPlayer", "clickStartIcon:  " + isByUserPause);
    }

    @Override
    public void startPrepare() {
        // Mute play is allowed before the base preparation runs, so the order of these two calls
        // matters.
        setIsCanSetMutePlay(true);
        super.startPrepare();
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        YjLog.appInfoLog("VideoDetailPlayer", "setStateAndUi state = " + state + "  height = " + getCurrentVideoHeight());
    }

    @Override
    public void prepareVideo() {
        super.prepareVideo();
    }

    @Override
    public void showWifiDialog() {
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog("VideoDetailPlayer", "startAfterPrepared: ");
    }

    @Override
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        super.startPlayLogic();
        YjLog.appInfoLog("VideoDetailPlayer", "startPlayLogic:   " + isByUserPause);
    }

    /**
     * Both values are cast to int, so a progress above Integer.MAX_VALUE wraps around. On Android
     * N and later the primary bar animates to the new value; older versions jump to it.
     */
    public void updateProgress(long progress, long secProgress) {
        if (mBottomProgressBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBottomProgressBar.setProgress((int) progress, true);
            } else {
                mBottomProgressBar.setProgress((int) progress);
            }
            mBottomProgressBar.setSecondaryProgress((int) secProgress);
        }
        // Runs even when mBottomProgressBar is null, and in that case setProgressVisibility
        // dereferences it.
        setProgressVisibility(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_video_detail_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // In the layout editor only the base init runs; views, screen size and debug state are not
        // set up.
        if (isInEditMode()) {
            return;
        }
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        gradientTop = findViewById(R.id.gradient_top);
        gradientBottom = findViewById(R.id.gradient_bottom);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        // The thumbnail layout is forced visible only while nothing plays: state -1, normal or
        // error.
        if (mThumbImageViewLayout != null
                && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // The context must be an Activity, or these casts throw ClassCastException.
        screenWidth = CommonTools.getScreenWidth((Activity) mContext);
        screenHeight = CommonTools.getScreenHeight((Activity) mContext);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        if (AppUrlConfig.pendingRequestCount != 0) {
            // Debug logging of the video library is turned on whenever
            // AppUrlConfig.pendingRequestCount is not zero.
            Debuger.enable();
        }
        mStartButton.setVisibility(GONE);
    }

    public final boolean isNotCached() {
       // cachePreview reports whether mOriginUrl is already cached under mCachePath; the result is
       // negated, so true means it still has to load.
       return !getGSYVideoManager().cachePreview(mContext.getApplicationContext(), mCachePath, mOriginUrl);
    }

    public void loadThumbImage(final String imageUrl, int width, int height) {
        // Posted so that getMeasuredHeight is read after layout; called right after inflation, the
        // height could still be 0.
        post(new Runnable() {
            @Override
            public void run() {
                final int viewHeight = getMeasuredHeight();
                ImageLoaderUtils.downLoadBitmap(thumbImage.getContext(), imageUrl,
                        new ImageLoaderUtils.OnLoadBitmapListener() {
                            @Override
                            public void onLoad(Bitmap bitmap) {
                                if (null == bitmap) {
                                    return;
                                }
                                int videoHeight = bitmap.getHeight();
                                int videoWidth = bitmap.getWidth();
                                // Height of the image when scaled to the screen width
                                int realHeight = screenWidth * videoHeight / videoWidth;
                                // Example: with screenWidth 1080 and a portrait 720x1280 bitmap,
                                // realHeight is 1080*1280/720 = 1920; in a 2000 px view the limit
                                // is 1600, so the image is center-cropped. A 1280x720 landscape
                                // bitmap gives 607 and is fitted whole.
                                if (realHeight >= viewHeight * 0.8f) {
                                    thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    thumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                                thumbImage.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
    }

    public void setProgressVisibility(boolean show) {
        // An already visible bar returns early, so this method never hides a visible bar; it can
        // only show it or keep a non-visible bar gone.
        if (mBottomProgressBar.getVisibility() == VISIBLE) {
            return;
        }
        setViewShowState(mBottomProgressBar, show ? VISIBLE : GONE);
    }

    public void setThumbVisibility(boolean show) {
        if (thumbImage != null) {
            // INVISIBLE rather than GONE keeps the thumbnail's space in the layout.
            thumbImage.setVisibility(show ? ImageView.VISIBLE : INVISIBLE);
        }
    }

    public void setProgressBarOffset(int offset) {
        if (mBottomProgressBar == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mBottomProgressBar.getLayoutParams();
        // The offset applies only when the bar's parent gives margin layout params; otherwise the
        // call does nothing.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = offset;
            mBottomProgressBar.setLayoutParams(layoutParams);
        }
    }

    public void showGradient() {
        // Needs init to have run outside edit mode; otherwise both views are null.
        gradientTop.setVisibility(VISIBLE);
        gradientBottom.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // MotionEvent.obtain makes a copy, because the framework recycles the event passed in
            // after dispatch.
            lastTouchEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void touchLongPress(MotionEvent e) {
        // The base long-press handling runs first, then the listener gets the same event.
        super.touchLongPress(e);
        if (longPressListener != null) {
            longPressListener.onLongPress(e);
        }
    }

    public void setTouchLongPressListener(TouchLongPressListener listener) {
        longPressListener = listener;
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        // super is not called, so the base double-tap behavior is replaced. The consumer receives
        // the saved ACTION_DOWN copy, not e, and any Throwable it throws is printed, not rethrown.
        if (doubleClickListener != null) {
            try {
                doubleClickListener.accept(lastTouchEvent);
            } catch (Throwable ee) {
                ee.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Once the surface updates, the thumbnail is hidden with setVisibility directly, since
        // setViewShowState refuses to hide this layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    public void restartPlayback() {
        // Mute is set on the shared GSYVideoManager before clicking the start icon, so the
        // restarted playback uses that mute state.
        if (useSavedMute) {
            boolean isMuted = AppPreference.getInstance().isVideoMute();
            GSYVideoManager.instance().setNeedMute(isMuted);
        } else {
            GSYVideoManager.instance().setNeedMute(false);
        }
        clickStartIcon();
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // A tap on the screen counts as a user pause; the progress views, fullscreen button, time
        // labels and bottom container are hidden, then playback toggles through clickStartIcon.
        isByUserPause = true;
        YjLog.appInfoLog("VideoDetailPlayer", "onClickUiToggle: ");

        setViewShowState(mProgressBar, GONE);
        setViewShowState(mFullscreenButton, GONE);
        setViewShowState(mCurrentTimeTextView, GONE);
        setViewShowState(mTotalTimeTextView, GONE);
        setViewShowState(mBottomContainer, GONE);

        clickStartIcon();
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // The thumbnail layout is never hidden through this path
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);

    }

    @Override
    public void setIsMutePlay(boolean videoPlayerViaMute) {
        super.setIsMutePlay(videoPlayerViaMute);
        // Muted playback gives up audio focus, so other apps' audio keeps playing.
        if (videoPlayerViaMute) {
            abandonAudioFocus();
        }
    }

    public void setOnDoubleClick(Consumer consumer) {
        doubleClickListener = consumer;
    }

    public void setOnClickScreen(Action action) {
        clickScreenAction = action;
    }

    @Override
    public void onClick(View v) {
        // The screen-click callback runs before the base click handling, and its failures are
        // printed, so the base handling still runs.
        if (clickScreenAction != null) {
            try {
                clickScreenAction.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onClick(v);
    }

    public int getRenderHeight() {
        // Returns 0 when no render view has been added yet.
        return mTextureView != null ? mTextureView.getHeight() : 0;
    }

    public boolean isByUserPause() {
        return isByUserPause;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The progress and control-dismiss timers are cancelled after detaching, so they stop
        // firing for a view that is off screen.
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }
}
