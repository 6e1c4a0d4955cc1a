/*
 * Plays one video full-screen from the URL passed in the "videoUrl" intent extra. start builds the
 * intent that carries the URL, onCreate reads it, and initPlayer sets up the
 * StandardGSYVideoPlayer and starts playback. The lifecycle methods pause and resume that player
 * along with the activity, and onDestroy releases every video held by GSYVideoManager.
 */
package com.obleto.prirarix.order.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.prirarix.order.R;

public class VideoPlayActivity extends AppCompatActivity {

    public StandardGSYVideoPlayer videoPlayer;
    public String videoUrl;

    /**
     * The caller's Activity launches the player; the URL travels only in the intent extra.
     */
    public static void start(Activity activity, String videoUrl) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Detaches the player's callbacks before the activity closes, so none of them fire while
        // it finishes.
        GSYVideoView player = this.videoPlayer;
        if (player != null) {
            player.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_order_act_video_play);

        videoUrl = getIntent().getStringExtra("videoUrl");

        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos acts on the shared GSYVideoManager, not only on this activity's player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoView player = this.videoPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoView player = this.videoPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    public final void initPlayer() {
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        // The second argument asks the player to cache while playing, and no title is given.
        videoPlayer.setUp(videoUrl, true, null);
        if (videoPlayer.getBackButton() != null) {
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
            // The player's own back button goes through onBackPressed, so callbacks are detached
            // the same way as with the system back key.
            videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Turns on the player's touch gestures, then starts playback right away.
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.startPlayLogic();
    }
}
