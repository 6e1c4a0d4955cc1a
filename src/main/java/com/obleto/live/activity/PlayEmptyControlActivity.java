/*
 * Plays one live stream in an EmptyControlVideo and restarts it when it stalls. onCreate binds the
 * views, then setupPlayer installs global player options, registers the playback callbacks and
 * starts the stream. Each onPrepared schedules a check two seconds later that restarts playback
 * unless the progress listener has set isPlaying in the meantime. The test button and onPlayError
 * clear isPlaying, so a pending or later check can restart the stream. checkHandler is shared by
 * these paths and is emptied on back and destroy, so no queued restart runs against a released
 * player.
 */
package com.obleto.live.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.obleto.found.R;
import com.obleto.found.R2;

import java.util.ArrayList;
import java.util.List;

public class PlayEmptyControlActivity extends AppCompatActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so setupPlayer must run after
     * the bind.
     */
    @BindView(R2.id.video_player)
    EmptyControlVideo videoPlayer;

    OrientationUtils orientationUtils;

    /**
     * Becomes true once a progress callback reports a positive first value, and false after a play
     * error or a test-button restart. The delayed check scheduled in onPrepared reads it to decide
     * whether to restart.
     */
    private boolean isPlaying;
    @BindView(R2.id.test_btn)
    View testBtn;

    /**
     * onCreate sets this to false, so onBackPressed takes the delayed-finish branch.
     */
    private boolean canSystemBack;
    private long lastProgressTime;
    private boolean hasPlayError;
    String videoUrl;
    /**
     * Bound to the looper of the thread that constructs the activity. It holds the delayed restart
     * checks, which onBackPressed and onDestroy clear.
     */
    private final Handler checkHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_empty_control);
        ButterKnife.bind(this);
        canSystemBack = false;
        // Must follow ButterKnife.bind, because setupPlayer calls methods on videoPlayer.
        setupPlayer();
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Clearing the flag means that if no positive progress arrives after the next
               // prepare, the watchdog restarts the stream again.
               isPlaying = false;
                Toast.makeText(PlayEmptyControlActivity.this,"点击了",Toast.LENGTH_SHORT).show();
                // Tears the player down completely (pause, release, reset) before setting up the
                // same videoUrl and starting it again.
                videoPlayer.onVideoPause();
                videoPlayer.release();
                videoPlayer.setStartAfterPrepared(true);
                videoPlayer.onVideoReset();
                videoPlayer.setUp(videoUrl, false, "");
                videoPlayer.startPlayLogic();
            }
        });
    }

    private void setupPlayer() {
        // These options go onto the GSYVideoManager singleton, so they apply to every player
        // sharing it and must be set before setUp and startPlayLogic. The first constructor
        // argument is the option category, and this list mixes categories 1 and 4.
        VideoOptionModel rtspTransportTcp = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> formatOptionModels = new ArrayList<>();
        formatOptionModels.add(rtspTransportTcp);
        formatOptionModels.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        formatOptionModels.add(new VideoOptionModel(1, "allowed_media_types", "video")); //根据媒体类型来配置

        formatOptionModels.add(new VideoOptionModel(1, "timeout", 20000));
        formatOptionModels.add(new VideoOptionModel(1, "buffer_size", 1316));
        formatOptionModels.add(new VideoOptionModel(1, "infbuf", 1));  // 无限读
        formatOptionModels.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        formatOptionModels.add(new VideoOptionModel(1, "probesize", 10240));
        formatOptionModels.add(new VideoOptionModel(1, "flush_packets", 1));
        formatOptionModels.add(new VideoOptionModel(4, "packet-buffering", 1));
        formatOptionModels.add(new VideoOptionModel(4, "reconnect", 5));
        formatOptionModels.add(new VideoOptionModel(4, "framedrop", 5)); // 丢帧
        GSYVideoManager.instance().setOptionModelList(formatOptionModels);
        GSYVideoType.setShowType(-4);



       // The address is kept in a field so that the watchdog and the test button can restart the
       // same source.
       videoUrl = "rtmp://live.example/live/1971?txSecret=YOUR_TX_SECRET&txTime=5EA15591";
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String s, Object... objects) {
                Log.d("Live",   "onStartPrepared" +objects[0]);
            }

            @Override
            public void onPrepared(String s, Object... objects) {
                Log.d("Live",   "onPrepared" +objects[0]);

                // This is the watchdog. Two seconds after each prepare, if no positive progress
                // has arrived, it resets the player, sets up the same URL and starts again. Each
                // restart that prepares again schedules another check, so it repeats until
                // progress arrives or the handler is cleared.
                checkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPlaying){
                            videoPlayer.onVideoReset();
                            videoPlayer.setUp(videoUrl, false, "");
                            videoPlayer.startPlayLogic();
                            hasPlayError = false;
                        }
                    }
                },2000);


            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {

            }

            @Override
            public void onClickStartError(String s, Object... objects) {

            }

            @Override
            public void onClickStop(String s, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickResume(String s, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {

            }

            @Override
            public void onAutoComplete(String s, Object... objects) {
                Log.d("Live",   "onAutoComplete" +objects[0]);
            }

            @Override
            public void onComplete(String s, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {

            }

            @Override
            public void onPlayError(String s, Object... objects) {

                // Clearing isPlaying lets a pending watchdog restart the stream. hasPlayError is
                // set here, and the watchdog's restart resets it.
                isPlaying = false;
                Log.d("live","width"+videoPlayer.getGSYVideoManager().getCurrentVideoWidth() +  "height" + videoPlayer.getGSYVideoManager().getCurrentVideoHeight());
                Log.d("Live",   "onPlayError" +objects[0]);
              hasPlayError = true;
            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }
        });
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long i, long i1, long i2, long i3) {

                Log.d("live","width"+videoPlayer.getGSYVideoManager().getCurrentVideoWidth() +  "height" + videoPlayer.getGSYVideoManager().getCurrentVideoHeight());
                Log.d("Live",   "onProgress" +i+","+i1+","+i2+","+i3);

                // Only a positive first value counts as playing. A callback with 0 leaves
                // isPlaying unchanged, so the pending check still restarts.
                if (i>0){
                    isPlaying = true;
                    lastProgressTime = System.currentTimeMillis();
                }
            }
        });
        // Playback starts only after both listeners are registered, so the first load's onPrepared
        // and progress reach them.
        videoPlayer.setUp(videoUrl, false, "");
        videoPlayer.startPlayLogic();
    }






    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending checks are removed before the release, so a queued Runnable cannot call setUp on
        // a released player.
        checkHandler.removeCallbacksAndMessages(null);
        videoPlayer.release();
        // orientationUtils is released only when it has been set.
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // The callback and pending checks are detached first, so no onPrepared or error handling
        // reacts while all videos are released.
        videoPlayer.setVideoAllCallBack(null);
        checkHandler.removeCallbacksAndMessages(null);
        GSYVideoManager.releaseAllVideos();
        if (canSystemBack && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            // Instead of the default back handling, the activity finishes after 500 ms with a
            // fade-in/fade-out transition.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }
}
