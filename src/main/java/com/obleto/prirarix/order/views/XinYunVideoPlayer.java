/*
 * Extends the GSY standard player with a download button that saves the playing video to the
 * gallery. The two-argument constructor wires the button to startDownload with the player's origin
 * URL, and the button becomes visible once playback is prepared. startDownload shows a progress
 * dialog and registers this player as the DownloadManager listener; its onProgress, onSuccess and
 * onFailure callbacks update or dismiss that dialog. Cancelling from the dialog pauses the
 * download for the same URL.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import java.io.File;

public class XinYunVideoPlayer extends StandardGSYVideoPlayer implements DownloadListener, YJDialog.OnDialagClickListener {

    public ImageView downloadButton;

    public YJDialog progressDialog;

    /**
     * Only this constructor finds and wires the download button; the one-argument constructor
     * leaves downloadButton null.
     */
    public XinYunVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        downloadButton = findViewById(R.id.download_video);
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(mOriginUrl);
            }
        });
    }

    public XinYunVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_layout_video_player;
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismisses any progress dialog before detaching, so it does not stay on screen after the
        // player leaves the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 文件下载
     */
    public void startDownload(@NonNull String videoUrl) {
        // Non-http URLs are ignored. The download starts only when the storage check on the
        // picture directory returns 0, and playback is paused while it runs.
        if (!WebViewUtils.isHttpUrl(videoUrl)) {
            return;
        }
        if (CommonTools.checkStorageSpace(Cxt.getPicDir()) == 0) {
            progressDialog = new YJDialog(mContext);
            progressDialog.showWithStyle(YJDialog.Style.Style7);
            // A millisecond timestamp name keeps repeated downloads from sharing one file name.
            String fileName = System.currentTimeMillis() + ".mp4";
            DownloadManager.getInstance().addAndStartWithName(videoUrl, Cxt.getVideoDir(), fileName, this);
            getGSYVideoManager().pause();
        }
    }

    /**
     * 文件下载成功
     */
    @Override
    public void onSuccess(File file) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mContext != null) {
            // The downloaded file is deleted in the finally block whether or not the gallery copy
            // succeeds; a failure is also reported through onFailure.
            try {
                Uri uri = FileUtils.saveVideoToGallery(file, "YJ_video");
                CommonTools.scanMediaFile(mContext, uri);
                CommonTools.showToastFromResource(mContext, R.string.download_success);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure();
            } finally {
                file.delete();
            }
        }
    }

    @Override
    public void onProgress(long load, float percent, float speed) {
        if (mContext != null) {
            progressDialog.setDownloadProgress(percent);
        }
    }

    /**
     * 文件下载失败
     */
    @Override
    public void onFailure() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mContext != null) {
            CommonTools.showToastFromResource(mContext, R.string.download_failed);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Null when the player was built with the one-argument constructor.
        if (downloadButton != null) {
            downloadButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (mContext != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onCancel() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConfirmClick() {

    }

    @Override
    public void onCancelClick() {
        // Pauses, rather than removes, the download keyed by mOriginUrl.
        DownloadManager.getInstance().pause(mOriginUrl);
    }
}
