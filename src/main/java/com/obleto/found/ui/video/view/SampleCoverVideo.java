/*
 * Shows a video in a layout of its own with a cover image, building on StandardGSYVideoPlayer and
 * overriding its UI-state hooks so the start button and bottom bar stay hidden in most states. The
 * cover layout can only be made visible through setViewShowState; onSurfaceUpdated hides it
 * directly. While preparing or buffering, a local "show_loading" broadcast goes out only when
 * needsPreviewDownload reports the preview is not cached. Entering the playing state always sends
 * "hide_loading". Both broadcasts carry the host context's hash code so a receiver can tell which
 * player sent them. Tapping the view sets userPaused and toggles playback; the playing state
 * clears userPaused again.
 */
package com.obleto.found.ui.video.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    /**
     * Looked up in init after super.init has inflated the layout, so loadCoverImage must not be
     * called before init has run.
     */
    public ImageView thumbImage;
    /**
     * Set to true by every tap in onClickUiToggle and reset to false in changeUiToPlayingShow, so
     * it stays true only while no playing UI has followed the last tap.
     */
    public boolean userPaused;
    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_old_video_detail_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImage =  findViewById(R.id.thumbImage);
        // The cover is shown only while the inherited state is -1, 0 or 7. In any other state it
        // keeps the visibility the base class gave it.
        if(mThumbImageViewLayout != null && (mCurrentState == -1 ||mCurrentState == 0 ||mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }
    public void loadCoverImage(String url) {
        ImageLoaderUtils.loadVideoDetailCoverImg(url, thumbImage);
    }

    @Override
    public void setViewShowState(View view, int visibility) {

        //封面布局只允许被设置为可见
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void updateStartImage() {
        mStartButton.setBackgroundResource(com.obleto.prirarix.personalized.R.drawable.new_player_icon);
    }

    @Override
    public void showWifiDialog() {
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog("SampleCoverVideo", "startAfterPrepared: ");
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        controlsLocked = false;
        setViewShowState(mStartButton, GONE);
        YjLog.appInfoLog("SampleCoverVideo","changeUiToNormal:   "+userPaused);
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // The intent is built on first use and then reused, so the hash stored in it is the one
        // mContext had at that moment.
        if(showLoadingIntent==null){
            showLoadingIntent=new Intent("show_loading");
            showLoadingIntent.putExtra("video_detail_hash",mContext.hashCode());
        }
        // No loading broadcast is sent when the preview is already cached, but the start button
        // and bottom bar below are hidden either way.
        if (needsPreviewDownload()) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(showLoadingIntent);
        }
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog("SampleCoverVideo","changeUiToPreparingShow: ");
    }

    public final boolean needsPreviewDownload(){
        // Returns the negation of cachePreview, so a true result from the manager means no
        // download is needed.
        boolean cached = getGSYVideoManager().cachePreview(mContext.getApplicationContext(), mCachePath, mOriginUrl);
        return !cached;
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");

        YjLog.appInfoLog("SampleCoverVideo","changeUiToPlayingShow:mIsByUserPause  "+userPaused);
        if(hideLoadingIntent==null){
            hideLoadingIntent=new Intent("hide_loading");
            hideLoadingIntent.putExtra("video_detail_hash",mContext.hashCode());
        }
        // Sent without any cache check, so a receiver may get "hide_loading" without an earlier
        // "show_loading".
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(hideLoadingIntent);
        userPaused = false;
        // When controlsLocked is true, the start button and bottom bar keep whatever state the
        // base class left them in. changeUiToNormal is where the flag is set back to false.
        if (!controlsLocked){
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, GONE);
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        if(showLoadingIntent==null){
            showLoadingIntent=new Intent("show_loading");
            showLoadingIntent.putExtra("video_detail_hash",mContext.hashCode());
        }
        if (needsPreviewDownload()) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(showLoadingIntent);
        }
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        YjLog.appInfoLog("SampleCoverVideo","changeUiToPlayingBufferingShow: ");
    }

    @Override
    public void changeUiToClear() {
        super.changeUiToClear();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToClear: ");
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToCompleteClear: ");
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToCompleteShow: ");
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToError: ");
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToPlayingBufferingClear: ");
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToPlayingClear: ");
    }

    @Override
    public void changeUiToPauseShow() {
        try {
            super.changeUiToPauseShow();
        }catch (Exception e){
            // An exception from the base pause UI is passed to TryCatchAspect through a join point
            // built from exceptionHandlerSjp. The start icon is then toggled so the player still
            // reacts to the pause request.
            JoinPoint point = Factory.makeJP(exceptionHandlerSjp, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            triggerStartIcon();
        }
        // Runs whether or not the base call threw, so the bottom bar is hidden in the pause UI in
        // both cases.
        setViewShowState(mBottomContainer,GONE);
        YjLog.appInfoLog("SampleCoverVideo","changeUiToPauseShow:   "+userPaused);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToPauseClear: ");
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        YjLog.appInfoLog("SampleCoverVideo","changeUiToPrepareingClear: ");
    }

    @Override
    public void changeTextureViewShowType() {
        super.changeTextureViewShowType();
        YjLog.appInfoLog("SampleCoverVideo","changeTextureViewShowType: ");
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // The flag is set before toggling, even when the tap resumes playback. In that case it
        // only returns to false once changeUiToPlayingShow runs.
        userPaused = true;
        YjLog.appInfoLog("SampleCoverVideo","onClickUiToggle: ");
        setViewShowState(mProgressBar, GONE);
        setViewShowState(mFullscreenButton, GONE);
        setViewShowState(mCurrentTimeTextView, GONE);
        setViewShowState(mTotalTimeTextView, GONE);
        setViewShowState(mBottomContainer, GONE);
        // Replaces the default show/hide of controls: a tap hides the progress, fullscreen, time
        // and bottom views, then toggles playback.
        clickStartIcon();
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        super.touchDoubleUp(e);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover only if it is currently VISIBLE, calling setVisibility directly because
        // the setViewShowState override would drop the request.
        if(mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        YjLog.appInfoLog("SampleCoverVideo","startPlayLogic:   "+userPaused);
    }

    /**
     * Both intents stay null until the first preparing, buffering or playing UI change creates
     * them.
     */
    public Intent showLoadingIntent;
    public Intent hideLoadingIntent;


    /**
     * 设置底部进度条
     */
    public void setProgressVisibility(boolean visible) {
        // A request to show a bar that is already visible returns early. A request to hide it
        // always goes through and sets it to GONE, not INVISIBLE.
        if (visible && mBottomProgressBar.getVisibility() == View.VISIBLE) return;
        setViewShowState(mBottomProgressBar, visible?VISIBLE:GONE);
    }
    /**
     * Public, so code outside this class can lock the controls.
     */
    public boolean controlsLocked;

    /**
     * 视频是否由用户主动暂停
     *
     * @return true：用户主动暂停
     */
    public boolean isUserPaused() {
        return userPaused;
    }
    public void triggerStartIcon() {
        clickStartIcon();
    }
    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
        YjLog.appInfoLog("SampleCoverVideo","clickStartIcon:  "+userPaused);
    }

    /**
     * Created once by the static initializer, so it is ready before any instance can reach the
     * catch in changeUiToPauseShow.
     */
    public static JoinPoint.StaticPart exceptionHandlerSjp;
    static {
        initExceptionPoint();
    }

    public static void initExceptionPoint() {
        Factory factory = new Factory("SampleCoverVideo.java", SampleCoverVideo.class);
        // The static part describes the catch clause in this class for java.lang.Exception bound
        // to "e", and TryCatchAspect receives it with each reported exception.
        exceptionHandlerSjp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.video.view.SampleCoverVideo", "java.lang.Exception", "e"), 122);}
}
