/*
 * Full-screen video player screen opened through launch. The type extra picks the mode: 0 shows a
 * delete button, 1 shows a confirm bar, and 2 is view-only. onCreate must read the extras before
 * setupViews, which uses videoType and videoUrl to set the toolbar and the video source.
 * onPrepared sizes the view against the screen and starts playback. Tapping the root view toggles
 * the controls container, and the confirm and delete actions finish the screen with RESULT_OK.
 */
package com.obleto.foundlib.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.IOUtils;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.video.mrecord.RecVideoView;
import com.obleto.foundlib.R;
import com.obleto.foundlib.R2;
import com.obleto.prirarix.log.YjLog;

/**
 * 视频播放器
 */
@Route(path = "/libfound/video")
public class ACT_Video extends AppCompatActivity implements MediaPlayer.OnPreparedListener {

    @BindView(R2.id.new_topnav_back)
    ImageView newTopnavBack;
    @BindView(R2.id.new_topnav_title)
    TextView newTopnavTitle;
    @BindView(R2.id.new_topnav_ivright)
    ImageView newTopnavIvright;
    @BindView(R2.id.new_topnav_ivright_layout)
    LinearLayout newTopnavIvrightLayout;
    @BindView(R2.id.videoView)
    RecVideoView videoView;
    @BindView(9998)
    RelativeLayout relativeLayout;
    @BindView(R2.id.layout)
    LinearLayout layout_2;
    @BindView(R2.id.tv_ok)
    TextView tvOk;
    @BindView(R2.id.root)
    RelativeLayout root;

    public String videoUrl = "";
    public boolean controlsHidden = true;
    public DialogUtil deleteDialog = null;
    public int videoType = 0;

    /**
     * Type 1 uses request code 4, type 2 expects no result, and any other type uses 4104.
     */
    public static void launch(@NonNull Activity context, @NonNull String videoUrl, @IntRange(from = 0, to = 2) int type) {
        Intent intent = new Intent(context, ACT_Video.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("type", type);
        if (type == 1) {
            context.startActivityForResult(intent, 4);
        } else if (type == 2) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, 4104);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_market_act_video);
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();
        setPreparedListener();

    }

    public final void setupViews() {
        // Delete confirms with a toast and returns RESULT_OK with an empty Intent. Cancel only
        // closes the dialog.
        deleteDialog = new DialogUtil(this, R.layout.yj_market_popwin_delete_video) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.findView(R.id.pop_phone_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.cancelDialog();
                    }
                });
                holder.findView(R.id.pop_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonTools.showToastMessage(ACT_Video.this, ACT_Video.this.getResources().getString(R.string.yj_market_delete_ok));
                        ACT_Video.this.setResult(RESULT_OK,new Intent());
                        ACT_Video.this.finish();
                    }
                });
            }
        }.fromBottom().fullWidth();
        // Types other than 0 and 2 fall into the last branch, which shows the confirm bar.
        if (videoType == 0) {
            newTopnavTitle.setText("1/1");
            newTopnavIvrightLayout.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.GONE);
        } else if (videoType == 2) {
            newTopnavTitle.setText("");
            newTopnavIvrightLayout.setVisibility(View.GONE);
            layout_2.setVisibility(View.GONE);
        } else {
            layout_2.setVisibility(View.VISIBLE);
            newTopnavIvrightLayout.setVisibility(View.GONE);
            newTopnavTitle.setText(getResources().getString(R.string.video_preview));
        }
        newTopnavTitle.setTextColor(getResources().getColor(R.color.white));
        newTopnavIvright.setImageResource(R.drawable.common_video_picture_delete_icon_white);
        newTopnavIvright.setVisibility(View.VISIBLE);


        if (!TextUtils.isEmpty(videoUrl)) {
            Uri uri = Uri.parse(videoUrl);
            // A URI that FileUtils reports as existing is also sized from its metadata. An http
            // string is passed as a path. Anything else leaves the view without a source.
            if (FileUtils.uriStringExists(videoUrl)) {
                YjLog.appInfoLog("ACT_Video","视频 uri ="+videoUrl);
                videoView.setVideoPath(uri);
                adjustVideoSize(uri);
                videoView.requestFocus();
            } else if(videoUrl.startsWith("http")){
                videoView.setVideoPath(videoUrl);
            }
        }
        hideControls();
    }


    public final void readIntentExtras() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoType = getIntent().getIntExtra("type", 0);
    }


    /**
     * Sets the view's width from the video height and its height from the video width. If a
     * descriptor or metadata value is missing, the error is printed and the layout stays as it
     * was. Either way the retriever is released and the descriptor closed. onPrepared sets the
     * size again when it runs.
     */
    public final void adjustVideoSize(Uri uri) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        ParcelFileDescriptor fd = null;
        try {
            if (!TextUtils.isEmpty(uri.toString())) {
                fd = this.getContentResolver().openFileDescriptor(uri, "r");
                mmr.setDataSource(fd.getFileDescriptor());
            }
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int height = Integer.parseInt(videoHeight);
            int width = Integer.parseInt(videoWidth);
            String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            YjLog.appInfoLog("ACT_Video","获取视频的宽高 duration="+duration+";width="+videoWidth+";height="+videoHeight+";rotation="+rotation);
            // 宽高互换后设置
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            layoutParams.width = height;
            layoutParams.height = width;
            videoView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            IOUtils.closeQuietly(fd);
        }
    }

    public final void showControls() {
        relativeLayout.setVisibility(View.VISIBLE);
        controlsHidden = false;
    }

    @OnClick({R2.id.new_topnav_back, R2.id.new_topnav_ivright_layout, R2.id.root, R2.id.tv_ok})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ok) {
            if (videoView.isPlaying()){
                videoView.pause();
            }
            Intent intent = new Intent();
            intent.putExtra("videoUrl", videoUrl);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.new_topnav_back) {
            if (videoView.isPlaying()){
                videoView.pause();
            }
            finish();
        } else if (id == R.id.new_topnav_ivright_layout) {
            deleteDialog.showDialog();
        } else if (id == R.id.root) {
            if (controlsHidden){
                showControls();
            }else {
                hideControls();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes an open dialog before the activity goes away, then drops the video view.
        if (deleteDialog != null && deleteDialog.getIsShow()) {
            deleteDialog.cancelDialog();
        }
        releaseVideoView();
        super.onDestroy();

    }

    public final void hideControls() {
        relativeLayout.setVisibility(View.GONE);
        controlsHidden = true;
    }

    public final void releaseVideoView() {
        if (videoView != null) {
            videoView.pause();
            videoView = null;
        }
    }

    /**
     * Scales the video to the screen width. On a 1080x1920 screen, 720x1280 becomes 1080x1920 and
     * 1920x1080 becomes 1080x607. When the scaled height would pass the screen height, it fits to
     * height instead: 2160x8000 becomes 518x1920. Playback then starts if the view is not already
     * playing.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        android.view.ViewGroup.LayoutParams lp = videoView.getLayoutParams();

        if (videoWidth < width) {
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            lp.height = (int) (videoHeight * (width / (videoWidth * 1.0f)));
        } else if (videoWidth == width) {
            lp.width = videoWidth;
            lp.height = videoHeight;
        } else if (videoWidth > width) {
            lp.width = width;
            int vh = (int) (videoHeight * (width / (videoWidth * 1.0f)));
            if (vh>height){
                lp.height = height;
                lp.width = (int) (videoWidth * (height / (videoHeight * 1.0f)));
            }else {
                lp.height = vh;
            }
        }else {
            lp.width = videoWidth;
            lp.height = videoHeight;
        }

        videoView.setLayoutParams(lp);
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    public final void setPreparedListener() {
        videoView.setOnPreparedListener(this);
    }
}
