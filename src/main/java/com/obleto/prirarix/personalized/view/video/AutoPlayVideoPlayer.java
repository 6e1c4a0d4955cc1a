/*
 * Inline player that hides the library's standard controls in almost every UI state and shows its
 * own countdown label and bottom progress bar instead. Callers push playback progress through
 * updateProgress, which clamps the time, formats the remaining time with formatTime and a
 * per-thread mm:ss formatter, and updates both views. Taps on the start icon or on the thumbnail
 * layout do not start playback here; they go to the OnClickButtonListener the caller sets. The
 * thumbnail layout can only be shown through setViewShowState, so hiding it takes a direct
 * setVisibility call.
 */
package com.obleto.prirarix.personalized.view.video;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AutoPlayVideoPlayer extends MuteVideoPlayer {
    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance. The UTC zone
     * makes a millisecond count format as a plain duration: 65000 ms gives "01:05".
     */
    public static final ThreadLocal<DateFormat> timeFormat = new ThreadLocal<DateFormat>(){
        @Override
        public DateFormat initialValue() {
            DateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };
    public ImageView thumbImageView;
    /**
     * Set by a tap toggle and cleared when the playing UI shows. In the shown code it is only read
     * in log lines.
     */
    public boolean uiToggled;
    /**
     * While false, changeUiToPlayingShow hides the start button, bottom container and time label
     * again. changeUiToNormal resets it to false.
     */
    public boolean normalUi;
    public OnClickButtonListener clickListener;

    public TextView timeProgressView;
    /**
     * Reused by formatTime, so a progress tick does not allocate a new Date.
     */
    public Date progressDate;

    public AutoPlayVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayVideoPlayer(Context context) {
        super(context);
    }

    public void setOnClickButtonListener(OnClickButtonListener listener){
        clickListener = listener;
    }

    @Override
    public void showWifiDialog() {
    }

    @Override
    public void startPlayLogic(){
        super.startPlayLogic();
        YjLog.appInfoLog("AutoPlayVideoPlayer","startPlayLogic:   " + uiToggled + " visible "+mTextureViewContainer.getVisibility());
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressView, GONE);
    }

    @Override
    public void onClickUiToggle(MotionEvent event) {
        // A tap hides every control rather than toggling them, leaving only the video.
        uiToggled = true;
        setViewShowState(mProgressBar, GONE);
        setViewShowState(mFullscreenButton, GONE);
        setViewShowState(mCurrentTimeTextView, GONE);
        setViewShowState(mTotalTimeTextView, GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressView, GONE);
    }

    @Override
    public void updateStartImage() {
        mStartButton.setBackgroundResource(R.drawable.new_player_icon);
    }


    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        uiToggled = false;
        if(!normalUi){
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, GONE);
            setViewShowState(timeProgressView, GONE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        // super is not called, so on pause only these two views change and the start button keeps
        // its current state.
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressView, GONE);
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressView, GONE);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        normalUi = false;
        setViewShowState(thumbImageView, VISIBLE);
        setViewShowState(mThumbImageView, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(timeProgressView, GONE);

    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow visible "+mTextureViewContainer.getVisibility());
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(timeProgressView, GONE);
        // Shows the bottom bar unless it is already visible. The time label ends up shown while
        // buffering.
        setProgressVisibility(true);
        setViewShowState(timeProgressView, VISIBLE);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        //如果有缩略图的情况
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // The layout was just asked to be VISIBLE, so it ends hidden once the surface updates.
            // Hiding it must use setVisibility, because setViewShowState drops hide requests for
            // this layout.
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = (ImageView) findViewById(R.id.thumbImage);
        // The thumbnail layout starts visible only when nothing is playing: state -1, normal or
        // error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        timeProgressView = (TextView) findViewById(R.id.time_progress_tv);
        // Cleared so no stale time shows before the first updateProgress call.
        timeProgressView.setText("");
        // Runs after super.init, so mThumbImageViewLayout is already bound when its click handler
        // is attached.
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.auto_play_video_layout;
    }

    public final void initEvent(){
        CommonTools.setClickListener(mThumbImageViewLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(clickListener != null){
                    clickListener.onClickButton();
                }
            }
        });
    }

    public void loadCoverImage(String url){
        ImageLoaderUtils.loadVideoDetailCoverImg(url, thumbImageView);
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // For the thumbnail layout only VISIBLE gets through. GONE or INVISIBLE requests, from
        // this class or the base player, are dropped and the cover stays up.
        if(view == mThumbImageViewLayout && visibility != VISIBLE){
            return;
        }
        super.setViewShowState(view, visibility);
    }

    public interface OnClickButtonListener{
        void onClickButton();
    }

    @Override
    public void clickStartIcon() {
        // Both the play URL and the origin URL are needed; if either is empty the tap is ignored.
        // Otherwise the tap goes to the listener and playback is not started here.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        if(clickListener != null){
            clickListener.onClickButton();
        }
    }

    private void setProgressVisibility(boolean show) {

        // Returns early when the bar already shows, so a call can show a hidden bar but never hide
        // a visible one.
        if (mBottomProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        setViewShowState(mBottomProgressBar, show ? View.VISIBLE : View.GONE);

    }

    public final String formatTime(long preTime, long totalTime) {
        if(progressDate == null){
            progressDate = new Date();
        }
        // Formats remaining time, not elapsed time. For preTime 5000 and totalTime 3725000 the
        // difference is 3720000 ms, which gives hours 1 and mm:ss "02:00", so the result is
        // "1:02:00".
        progressDate.setTime(totalTime - preTime);
        DateFormat dateFormat = timeFormat.get();
        if(dateFormat != null){
            // mm:ss drops whole hours, so they go in front, e.g. "1:02:05".
            long hours = (totalTime - preTime) / 3600000L;
            return (hours > 0 ? hours + ":" : "") + dateFormat.format(progressDate);
        }
        return null;
    }

    public void resetTimeView(){
        if(timeProgressView != null){
            timeProgressView.setText("");
        }
        setViewShowState(timeProgressView, GONE);
    }

    public void updateProgress(long progress, long currentTime, long totalTime){
        // Off wifi, the countdown and the bar are hidden and nothing else is updated.
        if(!CommonUtil.isWifiConnected(mContext)){
            setViewShowState(mBottomProgressBar, View.GONE);
            setViewShowState(timeProgressView, View.GONE);
            return;
        }
        // current play time
        if(currentTime > totalTime){
            // Clamping keeps the remaining time at zero or more, so the label never shows a
            // negative value.
            currentTime = totalTime;
        }
        String timeStr = formatTime(currentTime, totalTime);
        // If formatTime returns null or empty, the previous text stays in place.
        if(!TextUtils.isEmpty(timeStr)){
            timeProgressView.setText(timeStr);
        }
        setViewShowState(timeProgressView, VISIBLE);
        if (mBottomProgressBar != null) {
            // The animated setProgress(int, boolean) overload exists from API 24; older devices
            // jump straight to the value.
            if(Build.VERSION.SDK_INT >= 24){
                mBottomProgressBar.setProgress((int) progress, true);
            }else {
                mBottomProgressBar.setProgress((int) progress);
            }
            setProgressVisibility(true);
        }
    }
}
