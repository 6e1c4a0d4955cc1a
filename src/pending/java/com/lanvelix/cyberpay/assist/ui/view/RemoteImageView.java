/*
 * An ImageView for bank logos. A URL or name is reduced to a file name, which is matched against
 * bundled drawable resources, and the view is hidden when nothing matches. Downloads go through
 * CBCommunicationHelper.fileDownload. Their completion is posted to a handler on the main looper,
 * which then loads the saved bitmap into the view. This keeps the bitmap update on the UI thread,
 * whichever thread the download callbacks use.
 */
package com.lanvelix.cyberpay.assist.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.common.util.CBResourceUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.communication.CBFileDownloadListener;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.common.util.download.DownloadHelper;

public class RemoteImageView extends ImageView {

    private final int MSG_DOWNLOAD_OK = 9527;
    private final int MSG_DOWNLOAD_FAIL = 9528;
    /**
     * Holds the path part of the last URL given to setImageViewUrl, or a value set directly
     * through setImgDownUrl.
     */
    private String imgDownUrl = "";
    private ImageDownloadHandler downloadHandler;
    private Context context;

    public RemoteImageView(Context context) {
        super(context);
        downloadHandler = new ImageDownloadHandler(
                Looper.getMainLooper());
        this.context = context;
        initView();
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        downloadHandler = new ImageDownloadHandler(
                Looper.getMainLooper());
        this.context = context;
        initView();
    }

    public void setImgDownUrl(String downUrl) {
        imgDownUrl = downUrl;
    }

    public void setImageViewUrl(String url) {
        // An empty URL shows the default bank drawable and leaves visibility unchanged.
        if (Util.isAnyEmpty(url)) {
            setImageResource(R.drawable.cyberpay_bank_default);
        } else {
            url = DownloadHelper.appendPngExtension(url);

            // The URL is split at its last slash. For "a/b/c", imgDownUrl becomes "a/b" and "c" is
            // the name looked up. A URL with no slash is looked up whole.
            if(url.lastIndexOf("/")!=-1){
                String bankName = "";
                bankName = url.substring(url.lastIndexOf("/") + 1);
                imgDownUrl = url.substring(0, url.lastIndexOf("/"));
                setImageViewName(bankName);
            }else{
                setImageViewName(url);
            }
        }

    }

    public void setImageViewName(String bankId) {
        if (Util.isAnyEmpty(bankId)) {
            setVisibility(View.GONE);
        } else {
            // A resource id of 0 means no drawable has that name, so the view is hidden rather
            // than left showing a stale image.
            int resid = CBResourceUtil.getResourceIdByName(bankId,
                    "drawable");
            if (resid != 0) {
                setVisibility(View.VISIBLE);
                setImageResource(resid);
            } else {
                setVisibility(View.GONE);
            }
        }

    }

    private void initView() {
    }

    public boolean loadCachedBitmap(String url) {
        // Returns true only when DownloadHelper supplies a bitmap, which is then shown.
        Bitmap bitmap = DownloadHelper.loadBankImage(url);
        if (bitmap != null) {
            setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    final boolean downloadImage(final String fileName, final String savePath) {
        boolean result = false;
        final String destPath = DownloadHelper.getBankImagePath(savePath);
        try {
            // On completion the message carries savePath rather than destPath, so loadCachedBitmap
            // receives the same argument the caller gave.
            CBCommunicationHelper.fileDownload(fileName, destPath,
                    new CBFileDownloadListener() {
                        @Override
                        public void onFinish() {
                            Message msg = downloadHandler
                                    .obtainMessage();
                            msg.what = MSG_DOWNLOAD_OK;
                            msg.obj = savePath;
                            downloadHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onData(long totalRead,
                                           long totalFile) {
                        }
                    });
        } catch (Exception e) {
            // Only an exception thrown while starting the download reaches this block.
            Message msg = downloadHandler.obtainMessage();
            msg.what = MSG_DOWNLOAD_FAIL;
            msg.obj = savePath;
            downloadHandler.sendMessage(msg);
        }
        return result;
    }

    @SuppressLint("HandlerLeak")
    class ImageDownloadHandler extends Handler {
        public ImageDownloadHandler(Looper main) {
            super(main);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DOWNLOAD_OK) {
                String savePath = (String) msg.obj;
                loadCachedBitmap(savePath);
            } else if (msg.what == MSG_DOWNLOAD_FAIL) {
            }
        }
    }
}
