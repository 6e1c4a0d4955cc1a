/*
 * Full-screen screen that plays the video named by the intent's "path" extra, with the image file
 * from the "thump" extra shown in an ImageView. Once the video is prepared, it resizes the video
 * view to the display width and loops playback.
 */
package com.video.mrecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class VPlayRecActivity extends BaseRecActivity {

    public RecVideoView videoView;
    public ImageView screenshotView;

    public int screenWidth;
    public int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        videoView = this.findViewById(R.id.vv_play);
        screenshotView = this.findViewById(R.id.iv_video_screenshot);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("path");
        // decodeFile returns null when the file can't be decoded, which leaves the image view
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("thump"));
        screenshotView.setImageBitmap(bitmap);
        // The video opens only once the view's surface is available, and the prepared listener is
        // read when preparation finishes, so setting it on the next line still takes effect.
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //获得视频宽高
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                //获得屏幕宽高
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

                // Narrower videos are scaled up to the display width, keeping the aspect ratio.
                // For example, 720x1280 on a 1080-wide display gives scale 1.5 and height 1920,
                // with no height cap.
                if (videoWidth < screenWidth) {//视频宽小于屏幕宽 （宽适应屏幕宽，高按比例放大）
                    layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
                    float scale = (screenWidth / (videoWidth * 1.0f));//计算放大的倍数
                    layoutParams.height = (int) (videoHeight * scale);
                } else if (videoWidth == screenWidth) {//视频宽等于屏幕宽
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                } else if (videoWidth > screenWidth) {//视频宽大于屏幕宽
                    layoutParams.width = screenWidth;
                    int formatHeight = (int) (videoHeight * (screenWidth / (videoWidth * 1.0f)));

                    if (formatHeight > screenHeight) {
                        layoutParams.height = screenHeight;
                    } else {
                        layoutParams.height = formatHeight;
                    }
                } else {
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                }

                videoView.setLayoutParams(layoutParams);
                // Looping and start run after the resize; start also sets targetState to 3.
                videoView.setLooping(true);
                videoView.start();
            }
        });
    }
}
