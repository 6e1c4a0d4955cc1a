/*
 * Customises a list-cover video player: it swaps the layout and start icon, keeps the control bar
 * hidden in most UI states, and logs each state change with the texture container's visibility.
 * Cover handling relies on setViewShowState refusing to hide mThumbImageViewLayout, so only
 * onSurfaceUpdated, which calls setVisibility directly, can hide it. byUserPause is set by a tap
 * and cleared when playing UI shows, and keepControlsHidden is cleared by changeUiToNormal.
 * Pause-UI failures are reported through an AspectJ join point built once in the static
 * initializer.
 */
package com.obleto.found.ui.video.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 封面的视频
 */
public class ColumnCoverVideo extends StandardGSYVideoPlayer {
    private static final String TAG = "ColumnCoverVideo";
    /**
     * Built once by initJoinPoints and reused for every report in changeUiToPauseShow.
     */
    public static JoinPoint.StaticPart exceptionJoinPoint;
    public ImageView thumbImage;
    public ImageView blurBackground;
    public VideoDetailRequestBo videoDetailRequestBo;
    /**
     * When true, changeUiToPlayingShow leaves the start button and bottom container as the base
     * set them; changeUiToNormal resets it to false.
     */
    public boolean keepControlsHidden;

	public ColumnCoverVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public ColumnCoverVideo(Context context) {
        super(context);
    }

    static {
        // Runs before any instance exists, so exceptionJoinPoint is ready before
        // changeUiToPauseShow can need it.
        initJoinPoints();
    }

    /**
     * 重新触发播放按钮的点击逻辑
     */
    public void resetStartIcon(){
        clickStartIcon();
    }

    @Override
    public void updateStartImage() {
        // Uses one fixed drawable whatever the play state, so the icon never switches to a pause
        // glyph.
        mStartButton.setBackgroundResource(com.obleto.prirarix.personalized.R.drawable.new_player_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_column_video_layout;
    }

    @Override
    public void init(Context context) {
        // The lookups come after super.init so they search views that init has already set up.
        super.init(context);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        blurBackground = (ImageView) findViewById(R.id.blur_bg);
        // In states -1, 0 or 7 the cover layout is forced visible so a freshly built player shows
        // its cover.
        if (null != mThumbImageViewLayout &&
                (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * mThumbImageViewLayout 只允许被设置为 VISIBLE，其它状态在这里被忽略。
     * @param view
     * @param visibility
     */
    @Override
    public void setViewShowState(View view, int visibility) {
        // Drops any hide request for the cover layout, including ones the base class makes during
        // state changes, so the cover stays until onSurfaceUpdated.
        if (mThumbImageViewLayout == view && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // A tap marks the pause as user-driven and hides the control bar instead of toggling it.
        byUserPause = true;
        YjLog.appInfoLog(TAG, "onClickUiToggle:  visible " + mTextureViewContainer.getVisibility() + "  curPositon = " + getCurrentPositionWhenPlaying());
        setViewShowState(mProgressBar, GONE);
        setViewShowState(mFullscreenButton, GONE); // 全屏按钮
        setViewShowState(mCurrentTimeTextView, GONE); //当前播放时间
        setViewShowState(mTotalTimeTextView, GONE); //视频总时长
        setViewShowState(mBottomContainer, GONE);  //view的底部 View
    }

    public void setProgress(int progress) {
        if (mBottomProgressBar != null) {
            // Animated progress updates need API 24; older devices set the value directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBottomProgressBar.setProgress(progress, true);
            } else {
                mBottomProgressBar.setProgress(progress);
            }
            setProgressVisibility(true);
        }
    }

    /**
     * True means show. An already visible bar returns early, so this call never hides it.
     */
    public void setProgressVisibility(boolean show) {
        if (mBottomProgressBar.getVisibility() == View.VISIBLE){
            return;
        }else {
            setViewShowState(mBottomProgressBar, show ? VISIBLE :GONE);
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog(TAG, "changeUiToPreparingShow:  visible " + mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        YjLog.appInfoLog(TAG, "changeUiToPlayingShow:mIsByUserPause  " + byUserPause + " visible " + mTextureViewContainer.getVisibility());
        // Cleared after logging, so the log still shows whether the previous pause came from a
        // tap.
        byUserPause = false;
        if (!keepControlsHidden) {
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, GONE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        try {
            // Any Exception from the base pause UI is reported to the aspect rather than thrown.
            // Clicking start again then resyncs the player, and the bottom container is hidden on
            // both paths.
            super.changeUiToPauseShow();
        }catch (Exception e){
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint, this, null, e));
            resetStartIcon();
        }
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog(TAG, "changeUiToPauseShow:   " + byUserPause + " visible " + mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Returning to normal restores default control hiding and shows every cover view, which
        // the guard in setViewShowState allows.
        keepControlsHidden = false;
        setViewShowState(thumbImage,VISIBLE);
        setViewShowState(mThumbImageView,VISIBLE);
        setViewShowState(mThumbImageViewLayout,VISIBLE);
        YjLog.appInfoLog(TAG, "changeUiToNormal:   " + byUserPause +" visible "+mTextureViewContainer.getVisibility());
    }

    /**
     * Set true in onClickUiToggle and false in changeUiToPlayingShow; it is otherwise only logged
     * here.
     */
    public boolean byUserPause;

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        YjLog.appInfoLog(TAG, "changeUiToPlayingClear:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        YjLog.appInfoLog(TAG, "changeUiToPauseClear:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        YjLog.appInfoLog(TAG, "changeUiToPlayingBufferingClear:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        YjLog.appInfoLog(TAG, "changeUiToPrepareingClear:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow visible " + mTextureViewContainer.getVisibility());
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog(TAG, "changeUiToPlayingBufferingShow:  visible "+mTextureViewContainer.getVisibility());

    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        YjLog.appInfoLog(TAG, "changeUiToCompleteShow:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();

        YjLog.appInfoLog(TAG, "changeUiToCompleteClear:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        YjLog.appInfoLog(TAG, "changeUiToError:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void changeTextureViewShowType() {
        super.changeTextureViewShowType();
        YjLog.appInfoLog(TAG, "changeTextureViewShowType:  visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void clickStartIcon(){
        super.clickStartIcon();
        YjLog.appInfoLog(TAG, "clickStartIcon:  "+byUserPause + " visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        YjLog.appInfoLog(TAG, "startPlayLogic:   "+byUserPause + " visible "+ mTextureViewContainer.getVisibility());
    }

    /**
     * Describes this class's catch clause for Exception with variable name "e", giving the aspect
     * a static context for each report.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("ColumnCoverVideo.java",ColumnCoverVideo.class);
        exceptionJoinPoint = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig(
                "com.obleto.found.ui.video.view.ColumnCoverVideo",
                "java.lang.Exception",
                "e"), 135);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Setting the cover layout visible first lets the base class do its usual work, which the
        // guard permits. The direct setVisibility below then bypasses the guard so the first
        // surface update hides the cover.
        setViewShowState(mThumbImageViewLayout, VISIBLE);

        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    public VideoDetailRequestBo getVideoDetailRequestBo() {
        return videoDetailRequestBo;
    }

    public void setVideoDetailRequestBo(VideoDetailRequestBo videoDetailRequestBo) {
        // Stamps the caller's object with source page 113 before storing it, so the caller sees
        // the change too. A null argument throws here.
        videoDetailRequestBo.setFromPage(113);
        this.videoDetailRequestBo = videoDetailRequestBo;
    }

    @Override
    public void showWifiDialog() {
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        super.touchDoubleUp(e);
    }

    @Override
    public void startAfterPrepared() {
        // Once prepared, playback starts with the start button invisible and the bottom bar gone.
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);

        YjLog.appInfoLog(TAG, "startAfterPrepared:  visible "+mTextureViewContainer.getVisibility());
    }

    public void loadCoverImage(String coverImg) {
        /*设置底部占位图*/
        ImageLoaderUtils.loadVideoDetailCoverImg(coverImg,thumbImage);
        // thumbImage is always asked to load, even for an empty URL. The blur layer loads only
        // when it exists and the URL is non-empty, using radius 40 and a placeholder.
        if (null != blurBackground && !TextUtils.isEmpty(coverImg)) {
            ImageLoaderUtils.setBlurByGlide(coverImg,blurBackground,40,R.drawable.placeholder_column_video);
        }
    }
}
