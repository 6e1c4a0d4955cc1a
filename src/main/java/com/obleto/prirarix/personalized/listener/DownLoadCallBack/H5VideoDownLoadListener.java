/*
 * Handles the events of one video download. While the download runs, it passes progress to an
 * optional dialog. When the download finishes, it copies the file into the gallery and deletes the
 * downloaded file. Then, depending on downloadAction, it shows a saved popup, copies a short item
 * link before that popup, or passes the gallery URI to the WeChat share in IntentUtils. The
 * dialog's cancel button pauses the download under its URL. An optional string consumer receives
 * "success" or "failure".
 */
package com.obleto.prirarix.personalized.listener.DownLoadCallBack;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.popwin.ImageTextPopWindow;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

public class H5VideoDownLoadListener implements DownloadListener, YJDialog.OnDialagClickListener {
    /**
     * Stays Uri.EMPTY until a gallery save succeeds, and showSavedPopup compares against that
     * exact instance before showing anything.
     */
    private Uri savedUri = Uri.EMPTY;
    private YJDialog dialog;
    private Context context;
    private String url;
    private Consumer<String> callback;
    private int pageType;
    private int shopId;
    private int itemId;
    private String shareTitle;
    /**
     * Value 1 saves and then shows a popup or link. Value 2 saves and shares to WeChat. Any other
     * value, including the 0 left by the four-argument constructor, only saves.
     */
    private int downloadAction;

    /**
     * Registers this object as the dialog's click listener, so cancel in the dialog reaches
     * onCancelClick. A null dialog just turns off progress display and dismissing.
     */
    public H5VideoDownLoadListener(YJDialog dialog, Context context, int pageType, String url, int downloadAction) {
        this.dialog = dialog;
        this.context = context;
        this.url = url;
        this.pageType = pageType;
        this.downloadAction = downloadAction;
        if (dialog != null) {
            dialog.setClickListener(this);
        }
    }

    /**
     * Leaves downloadAction at 0, so onSuccess runs no follow-up action after saving.
     */
    public H5VideoDownLoadListener(YJDialog dialog, Context context, int pageType, String url) {
        this.dialog = dialog;
        this.context = context;
        this.url = url;
        this.pageType = pageType;
        if (dialog != null) {
            dialog.setClickListener(this);
        }
    }

    @Override
	public void onSuccess(File target) {
        if (callback != null) {
            // The consumer may throw any Throwable. It is caught and printed so the gallery save
            // still runs.
            try {
                // Reported before the gallery copy, so if the copy then fails, the consumer also
                // receives "failure" through onFailure.
                callback.accept("success");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    	// move to Gallery
    	Uri shareUri;
    	try {
			shareUri = FileUtils.saveVideoToGallery(target, "YJ_video");
			savedUri = shareUri;
            CommonTools.scanMediaFile(context, shareUri);
		} catch (Exception e) {
			e.printStackTrace();
			onFailure();
			return;
		} finally {
			// Runs on both paths, so the downloaded file is removed whether or not the gallery
			// copy worked. target must not be null here.
			target.delete();
		}

        if (dialog != null) {
            dialog.dismiss();
        }

        switch (this.downloadAction) {
            case 1:
                // save to album
                if(itemId != 0) {
                    shareVideoLink(itemId, shopId);
                }else {
                    showSavedPopup();
                }
                break;
            case 2:
                // share to wechat
                IntentUtils.shareVideoToWechat(context, shareUri, "video/*", "" ,"");
                break;
        }
	}

	/**
	 * 复制商品短链接后弹出保存提示
	 */
	private void shareVideoLink(int itemId, int shopId) {
		// Stays visible until the short-URL callback dismisses it.
		YJLoadingDialog loadingDialog = new YJLoadingDialog(context);
		loadingDialog.showWithText("正在加载中...");
		String url = BaseYJConstants.adjustNetworkUrl(Constants.getItemDetailUrl(itemId,shopId));
		ShareUrlUtils.getInstance().requestShortUrl(url, "item", new ShareUrlUtils.ShortUrlIntercept() {
			@Override
			public void onResult(String shortUrl, boolean isSuccess) {
				// 保存链接至剪贴板
				if (loadingDialog != null){
					loadingDialog.dismiss();
				}

				// Clipboard text is the share title, one space, then the short URL as returned.
				StringUtils.copyText(context, shareTitle + " " + shortUrl);

				// 弹出popup
				showSavedPopup();
			}
		});

	}

	@Override
	public void onFailure() {
		if (dialog != null) {
			dialog.dismiss();
		}

        if (callback != null) {
            try {
                callback.accept("failure");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
		CommonTools.showToastMessage(context, "下载失败");
	}

	@Override
	public void onProgress(long finished, float progress, float speed) {
		if (dialog != null) {
			// Only the progress value is shown; the finished count and speed are not used.
			dialog.setDownloadProgress(progress);
		}
	}

	@Override
	public void onCancel() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onCancelClick() {
		// Pauses rather than cancels the download registered under this url.
		DownloadManager.getInstance().pause(url);
	}

	@Override
	public void onConfirmClick() {

	}

    /**
     * 视频保存成功弹框
     */
    private void showSavedPopup() {
		// Shows nothing unless a gallery save has set savedUri. Both casts need context to be an
		// Activity, or a ClassCastException is thrown.
		if (savedUri != null && savedUri != Uri.EMPTY) {
			CommonTools.showToastMessage(context, context.getString(R.string.yj_market_video_load_ok));
			ImageTextPopWindow popWindow = new ImageTextPopWindow((Activity) context);
			popWindow.setMaterialType(pageType);
			popWindow.showAtLocation(CommonTools.<View>getContentRootView((Activity) context), Gravity.CENTER, 0,0);
		}
    }

    public void setCallback(Consumer<String> callback) {
        this.callback = callback;
    }
}
