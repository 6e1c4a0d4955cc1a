/*
 * Wraps a video player in a layout with play, mute and full-screen buttons and a bottom bar
 * showing elapsed time, a seek bar and total length. One Handler runs two loops on the main
 * thread: message 1 refreshes the progress display, and message 2 hides the controls three seconds
 * after they were shown, but only once the video is playing. The MediaPlayer reference and the
 * preparation listeners arrive through the VideoView's prepared callback. Taps and double taps
 * come back through the PlayClickListener callbacks, and button clicks go to onClick. Owners call
 * setVideoPath to load a source and release to free the player.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.brand.listener.PlayClickListener;
import com.obleto.prirarix.log.YjLog;

/**
 * @Desc 自定义的VideoView
 **/
public class CustomVideoLayout extends LinearLayout implements View.OnClickListener, PlayClickListener.PlayClickCallBack {

    private Context context;

    /**
     * The last non-empty path passed to setVideoPath.
     */
    private String videoPath;
    /**
     * Wanted mute state, kept so it can be applied when the player becomes ready.
     */
    private boolean isMute = false;
    private View contentView;
    private MediaPlayer mediaPlayer;
    private Uri videoUri;
    private View btnFullScreen;
    private CustomVideoView videoView;
    private ImageView btnPlay;
    private LinearLayout llPlayControl;
    private TextView tvPlayTimeLong, tvTotalTimeLong;
    private VideoSeekBar sbTimeSchedule;
    private ImageView btnMute, btnNewFullScreen;
    private IPreparedFinishCallback preparedFinishCallback;

    /**
     * Message 1 refreshes progress and message 2 runs the auto-hide check. Both are posted and
     * removed only on this Handler, so removeMessages(what) cancels one loop without touching the
     * other.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    handlePlaySchedule();//播放进度
                    break;
                case 2:
                    controlPlayLayout(true);//隐藏进度
                    break;
            }
        }
    };

    /**
     * 控制
     * @param isAutoHide
     */
    private void controlPlayLayout(boolean isAutoHide){
        // The hide path hides the controls only while the video plays; when paused it checks again
        // in 3 s, so the controls stay up as long as the video is paused.
        if(isAutoHide){
            if(videoView.isPlaying()){
                btnMute.setVisibility(GONE);
                btnPlay.setVisibility(GONE);
                llPlayControl.setVisibility(GONE);
            }else{
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2,3000);
            }
        }else{
            // The show path makes the controls visible and restarts the 3 s hide timer, dropping
            // any hide that is already pending.
            btnPlay.setVisibility(VISIBLE);
            btnMute.setVisibility(VISIBLE);
            llPlayControl.setVisibility(VISIBLE);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2,3000);
        }
    }

    private void handlePlaySchedule() {
        // Both values are in milliseconds, and the same values drive the labels and the seek bar
        // range.
        int duration = videoView.getDuration();
        int currentPosition = videoView.getCurrentPosition();

        if(currentPosition > 0){
            tvPlayTimeLong.setText(DateUtils.formatWithPattern(currentPosition,"mm:ss"));
        }else{
            tvPlayTimeLong.setText("00:00");
        }

        tvTotalTimeLong.setText(DateUtils.formatWithPattern(duration,"mm:ss"));
        sbTimeSchedule.setMax(duration);
        sbTimeSchedule.setProgress(currentPosition);

        // While the video plays this posts message 1 again with no delay, so the progress display
        // keeps refreshing until playback stops. Buffering updates also call this method.
        Message msg = Message.obtain();
        msg.what = 1;
        if(videoView.isPlaying()) {
            handler.sendMessage(msg);
        }

        // The play button icon follows the actual playing state after each refresh.
        btnPlay.setImageResource(videoView.isPlaying() ? R.drawable.ic_custom_video_play_stop  : R.drawable.ic_custom_video_play);
    }

    public CustomVideoLayout(Context context) {
        super(context);
        initView(context);
    }

    public CustomVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The inner content is sized from the screen width in initView, so its size is fixed at
        // construction and does not track later layout changes.
        contentView = LayoutInflater.from(context).inflate(R.layout.yj_item_custom_video_view,null);
        //视频
        videoView = contentView.findViewById(R.id.video_view);
        //进入全屏
        btnFullScreen = contentView.findViewById(R.id.btn_full_screen);
        //播放
        btnPlay = contentView.findViewById(R.id.btn_play);
        //底部控制布局
        llPlayControl = contentView.findViewById(R.id.ll_play_control);
        //播放时长
        tvPlayTimeLong = contentView.findViewById(R.id.tv_play_time_long);
        //时间进度
        sbTimeSchedule = contentView.findViewById(R.id.sb_time_schedule);
        //总时长
        tvTotalTimeLong = contentView.findViewById(R.id.tv_total_time_long);
        //是否静音
        btnMute = contentView.findViewById(R.id.btn_mute);
        //退出全屏
        btnNewFullScreen = contentView.findViewById(R.id.btn_new_full_screen);

        double videoWidth = getVideoWidth();
        double videoHeight = getVideoHeight(videoWidth);

        // The content view is added at the computed video size and centred inside this full-size
        // layout with a dark background.
        addView(contentView, new LinearLayout.LayoutParams((int) videoWidth, (int) videoHeight));

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.bg_232323));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // mediaPlayer is set only here, so the position, seek and mute calls do nothing
                // before preparation. The chosen mute state is applied once the player is ready.
                mediaPlayer = mp;
                setMute(isMute);
                if (preparedFinishCallback != null){
                    preparedFinishCallback.onPrepared(mediaPlayer);
                }
                // Buffering updates drive handlePlaySchedule, which keeps the labels and seek bar
                // current.
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        handlePlaySchedule();
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The video view's background is cleared only once the first frame
                        // renders.
                        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        // A seek resumes playback unless it landed at or past the end.
                        if (mp.getCurrentPosition() < mp.getDuration()) {
                            startVideo();
                        }
                    }
                });
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // One second after completion the video is started and then paused again, the
                // progress loop is cancelled and the elapsed label goes back to 00:00.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startVideo();
                        stopVideo();
                        handler.removeMessages(1);
                        tvPlayTimeLong.setText("00:00");
                    }
                }, 1000);
            }
        });

        // The full-screen button takes touches through PlayClickListener, which reports back
        // through oneClick and doubleClick, not onClick.
        btnFullScreen.setOnTouchListener(new PlayClickListener(this));
        btnPlay.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnNewFullScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The play button toggles between startVideo and stopVideo based on the current playing
        // state.
        if(v.getId() == R.id.btn_play){
            if(!videoView.isPlaying()){
                startVideo();
            }else{
                stopVideo();
            }
        }else if(v.getId() == R.id.btn_mute){
            // Mute toggles the stored state and the icon first, then the volume; before
            // preparation setMute only logs, and onPrepared applies the stored state later.
            isMute = !isMute;
            if(isMute){
                btnMute.setImageResource(R.drawable.ic_not_volume);
                setMute(true);
            }else{
                btnMute.setImageResource(R.drawable.ic_volume);
                setMute(false);
            }
        }else if(v.getId() == R.id.btn_new_full_screen){

        }
    }

    @Override
    public void oneClick() {
        // A single tap shows hidden controls, or on a visible bar runs the hide path, which hides
        // them only while playing.
        if(llPlayControl.getVisibility() != VISIBLE){
            controlPlayLayout(false);
        }else{
            controlPlayLayout(true);
        }
    }

    @Override
    public void doubleClick() {
        // A double tap toggles between pause and play.
        if(videoView.isPlaying()){
            stopVideo();
        }else{
            startVideo();
        }
    }

    /**
     * 播放视频
     */
    public void startVideo() {
        // Does nothing if already playing. Otherwise it clears both pending messages, starts
        // playback, updates the icon and schedules the controls to hide 3 s later.
        if (!videoView.isPlaying()) {
            handler.removeMessages(1);
            handler.removeMessages(2);

            videoView.start();
            videoView.requestFocus();

            btnPlay.setImageResource(videoView.isPlaying() ? R.drawable.ic_custom_video_play_stop  : R.drawable.ic_custom_video_play);

            handler.sendEmptyMessageDelayed(2,3000);
        }
    }

    /**
     * 获取播放进度
     * @return
     */
    public int getCurrentPosition(){
        // Returns 0 until the player has been prepared.
        if(mediaPlayer != null){
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 进度更新
     * @param progress
     */
    public void seekTo(int progress){
        if(mediaPlayer != null){
            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * 停止
     */
    public void stopVideo() {
        // Pausing shows the controls; because the video is no longer playing, the hide check keeps
        // them visible.
        if (videoView.isPlaying()) {
            videoView.pause();
            btnPlay.setImageResource(videoView.isPlaying() ? R.drawable.ic_custom_video_play_stop  : R.drawable.ic_custom_video_play);
            //延迟隐藏
            controlPlayLayout(false);
        }
    }

    /**
     * 释放播放资源
     */
    public void release(){
        // Passing null removes every pending message and callback on the Handler, which stops both
        // loops before the player is torn down.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach the auto-hide timer restarts only if the controls are showing.
        if(llPlayControl.getVisibility() == VISIBLE){
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2,3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the auto-hide message is removed on detach; progress updates are left alone.
        handler.removeMessages(2);
        super.onDetachedFromWindow();
    }

    /**
     * 设置静音
     * @param isMute
     */
    public void setMute(boolean isMute) {
        // The volume is set to 0 or full on both channels.
        if (mediaPlayer != null) {
            if (isMute) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        } else YjLog.appInfoLog("CustomVideoLayout", "mediaPlayer not null");
    }

    /**
     * 获取播放视频路径
     * @return
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 设置播放视频路径
     * @param videoPath
     */
    public void setVideoPath(@NonNull String videoPath) {
        // An empty path is logged and ignored, so the current source stays as it is.
        if (!TextUtils.isEmpty(videoPath)) {
            this.videoPath = videoPath;
            videoUri = Uri.parse(videoPath);
            if (videoView != null) {
                videoView.setVideoURI(videoUri);
                videoView.requestFocus();
            }
        } else YjLog.appInfoLog("CustomVideoLayout", "setVideoPath 视频地址不能为空！！！");
    }

    /**
     * 获取视频宽度
     * @return
     */
    public double getVideoWidth(){
        // Width is the screen width minus 76 dp, in pixels.
        return (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context,76));
    }

    /**
     * 获取视频高度
     * @return
     */
    public double getVideoHeight(double videoWidth){
        // Keeps a 299:168 aspect ratio; a width of 1000 px gives about 561.9, which initView cuts
        // to 561.
        return (videoWidth / 299d * 168d);
    }

    /**
     * 退出全屏监听
     * @param clickListener
     */
    public void setExitFullScreenListener(OnClickListener clickListener){
        // This replaces the layout itself as the button's listener, so onClick's branch for that
        // button no longer runs after this call.
        btnNewFullScreen.setOnClickListener(clickListener);
    }

    public void setPreparedFinishCallback(IPreparedFinishCallback preparedFinishCallback) {
        this.preparedFinishCallback = preparedFinishCallback;
    }

    public interface IPreparedFinishCallback{
        void onPrepared(MediaPlayer mediaPlayer);
    }
}
