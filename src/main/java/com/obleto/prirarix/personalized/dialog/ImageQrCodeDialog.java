/*
 * Shows a full-screen dialog that loads an image from a URL into a view sized to a fixed 270:434
 * ratio, then lets the user save it or send it to one of four share channels. A share needs a
 * bitmap. When none is cached, shareToChannel falls back to saveImage, which asks for storage
 * permission, renders the image view into a bitmap, keeps a copy in the bitmap field and posts
 * message 2 to the handler. The handler then reads the shared shareType field to decide between a
 * saved toast, a QQ share from a stored file path, or a second shareToChannel call that finds the
 * cached bitmap. Dismissing drops pending messages and recycles the cached bitmap.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.share.newqrcode.IShareCallback;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.xaop.annotation.IOThread;
import com.obleto.xaop.enums.ThreadType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 图片二维码分享dialog
 */
public class ImageQrCodeDialog extends BaseDialog {

    public RelativeLayout rootLayout;

    public ImageView qrImageView;

    public ImageView closeButton;

    public ShareChannelView shareChannelView;

    public Activity activity;
    public LoadingDialog loadingDialog;
    /**
     * Cached render of the image view, filled by saveImage and reused by every later share until
     * dismiss recycles it.
     */
    public Bitmap bitmap = null;
    /**
     * 分享类型
     */
    public int shareType = -1;

    /**
     * Receives results on the thread that built the dialog: what 2 means an image is ready, what 3
     * means capture or saving failed, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2){
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A stale shareType left from an earlier share would start that share again here
                // instead of confirming a save.
                if (shareType == -1) {
                    CommonTools.showToastNow(activity, activity.getString(R.string.save_photo_album1));
                } else {
                    if (shareType == 3) {
                        // The path is read from the message's data bundle under "imgPath"; a
                        // missing or empty path shows the share-failed toast.
                        String imgPath = msg.getData().getString("imgPath");
                        if (!TextUtils.isEmpty(imgPath)) {
                            ShareOtherUtils.shareImageToQQ(activity, imgPath);
                        } else {
                            CommonTools.showToastFromResource(activity,R.string.share_failed);
                        }
                    } else {
                        // Re-entry after saveImage: the bitmap field is now set, so shareToChannel
                        // shares instead of saving again.
                        shareToChannel(shareType);
                    }
                }
            }
            if (msg.what == 3){
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                CommonTools.showToastNow(activity,activity.getString(R.string.save_image_fail1));
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();

        if (handler != null) {
            // Dropping queued messages keeps a late save result from showing toasts or starting a
            // share after the dialog is gone.
            handler.removeCallbacksAndMessages(null);
        }

        // Setting the field to null after recycling makes the next shareToChannel call rebuild it
        // through saveImage rather than use recycled pixels.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public Dialog dialog;
    public ImageQrCodeDialog(Activity activity,  String imgUrl) {
        super(activity, R.style.imagetext_qr_code_dialog);
        // Window flags are applied before the content view is attached, so the layout draws under
        // a transparent status bar.
        setupWindow();
        setContentView(R.layout.dialog_img_share);
        if (getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so the window frame shows no background of
            // its own.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_brand_content);

        // activity must be assigned before initViews, which measures the screen through it.
        this.activity = activity;
        this.dialog = this;

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both directions makes the dialog cover the whole screen.
            dialog.getWindow().setAttributes(layoutParams);
        }

        initViews();

        ImageLoaderUtils.loadImg(imgUrl, qrImageView);

        // Listeners are bound last because they use the views found in initViews.
        bindShareListeners();
    }

    /**
     * Captures the activity's current view and passes it, with a value of 10, to
     * ImageLoaderUtils.setBlurByGlide; the annotation asks for a single IO thread.
     */
    @IOThread(ThreadType.Single)
    private void blur(ImageView shareImage) {
        ImageLoaderUtils.setBlurByGlide(BitmapTools.captureActivityView(activity), shareImage, 10);
    }

    public boolean saving = false;

    /**
     * 执行分享
     *
     * @param shareType
     */
    public final void shareIfAppInstalled(int shareType) {
        // Each channel checks for its app first; if the check fails nothing is shared, and any
        // type outside 1 to 4 is ignored.
        if (shareType == 1 || shareType == 2) {
            // 1和2分别对应微信和朋友圈，都是调用微信客户端分享
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true))
                shareToChannel(shareType);
        } else if (shareType == 3) {
            // QQ
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true))
                shareToChannel(shareType);
        } else if (shareType == 4) {
            // 微博
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true))
                shareToChannel(shareType);
        }
    }

    /**
     * @Description:初始化UI
     */
    public final void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.qrcode_layout_root);
        qrImageView = (ImageView) findViewById(R.id.qr_iv);
        closeButton  = (ImageView) findViewById(R.id.btn_close);
        shareChannelView = (ShareChannelView) findViewById(R.id.share_control_scv);

        // Width is the screen width less 106dp, and the height keeps the 270:434 ratio.
        // Multiplying before dividing means integer division truncates only once. For example, a
        // 1080px screen where 106dp is 318px gives a width of 762 and a height of 762 * 434 / 270
        // = 1224.
        int qrWidth = PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity, 106.0F);
        RelativeLayout.LayoutParams qrParams = (RelativeLayout.LayoutParams) qrImageView.getLayoutParams();
        // 图片宽高比 270 : 434
        int imgIconWidth = 270;
        int imgIconHeight = 434;
        qrParams.height = qrWidth * imgIconHeight / imgIconWidth;
        // Centres the image vertically, then lifts it by 20dp. On a 2340px-tall screen where 20dp
        // is 60px, that gives (2340 - 1224) / 2 - 60 = 498.
        qrParams.topMargin = (PhoneUtils.getScreenHeight(activity) - qrParams.height) / 2
                - PhoneUtils.dpToPx(activity,20.0F);
        qrImageView.setLayoutParams(qrParams);
    }

    public final void setupWindow() {
        if (getWindow() != null) {
            Window window = getWindow();
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend behind the status bar, and
            // the system-bar-backgrounds flag is needed for setStatusBarColor to take effect.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 保存图片。
     */
    public void saveImage() {
        // Only a BaseYJActivity can request the storage permission; with any other activity the
        // call does nothing.
        if (this.activity != null && this.activity instanceof BaseYJActivity) {
            ((BaseYJActivity) this.activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    // If permission is denied, no loading dialog, toast or message follows.
                    if (isAllGranted) {
                        loadingDialog = new LoadingDialog(activity);
                        loadingDialog.show();
                        // Emits the cached bitmap if one exists, otherwise one drawn from the
                        // image view, and a null view ends in onError. Subscribing and observing
                        // both stay on the main thread, where the view is drawn.
                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                if (qrImageView == null) {
                                    emitter.onError(new Throwable("控件为null"));
                                } else {
                                    if (ImageQrCodeDialog.this.bitmap != null) {
                                        emitter.onNext(ImageQrCodeDialog.this.bitmap);
                                    } else {
                                        emitter.onNext(BitmapTools.drawViewToBitmap(qrImageView));
                                    }
                                    emitter.onComplete();
                                }
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                try {
                                    if (bitmap != null) {
                                        // A copy is cached so the per-share copies in
                                        // shareToChannel come from a bitmap this dialog owns and
                                        // recycles on dismiss.
                                        ImageQrCodeDialog.this.bitmap = BitmapTools.copyBitmap(bitmap);
                                        if (shareType == 3) {
                                            // QQ 分享先将图片存储在本地，再由 handler 继续分享
                                            ImageUtils.saveImgToLocal(activity, 6000, ImageQrCodeDialog.this.bitmap,
                                                    false, handler);
                                        } else {
                                            // 首先保存图片
                                            ImageUtils.saveBitmapAsPng(activity, bitmap, false);
                                            // This branch posts message 2 immediately after the
                                            // PNG is written, which also covers a plain save when
                                            // shareType is -1.
                                            if (handler != null) {
                                                handler.sendEmptyMessage(2);
                                            }
                                        }
                                    } else {
                                        // A null bitmap takes the same failure route as an
                                        // exception, ending in the save-failed toast.
                                        onError(new NullPointerException("bitmap is not null"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Calling onError directly turns any save exception into
                                    // message 3, which dismisses the loading dialog.
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(3);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * @param PType
     * @Description:分享到各个平台
     */
    public void shareToChannel(int PType) {
        // The type is stored first because the handler reads it after the asynchronous saveImage
        // path finishes.
        this.shareType = PType;
        if (bitmap != null && !bitmap.isRecycled()) {
            // Each share gets its own copy, so the cached bitmap stays intact for repeated shares.
            Bitmap shareBitmap = BitmapTools.copyBitmap(bitmap);
            switch (PType) {
                case 1:
                case 2:
                    ShareOtherUtils.shareBitmapToWechatWithDialog(activity, shareBitmap, PType, false);
                    break;
                case 3:
                    //QQ
                    //QQ 分享先将图片存储在本地，再由 handler 继续分享
                    ImageUtils.saveImgToLocal(activity, 1000, shareBitmap, false, handler);
                    break;
                case 4:
                    //微博
                    ShareOtherUtils.shareImageToSina(activity, shareBitmap);
                    break;
            }
        } else {
            // With no usable bitmap yet, saveImage captures one, and its message 2 brings control
            // back here with the stored type.
            saveImage();
        }

    }

    /**
     * @Description:绑定点击事件
     */
    public final void bindShareListeners() {

        CommonTools.setClickListener(closeButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Closing goes through the overridden dismiss, so pending messages are cleared and
                // the cached bitmap is released.
                dismiss();
            }
        });
        shareChannelView.setShareCallback(new IShareCallback() {
            @Override
            public void onClickWeiBo(String platform) {
                shareIfAppInstalled(4);
            }

            @Override
            public void onClickWeChatFriends(String platform) {
                shareIfAppInstalled(2);
            }

            @Override
            public void onClickWeChat(String platform) {
                shareIfAppInstalled(1);
            }

            @Override
            public void onClickQQ(String platform) {
                shareIfAppInstalled(3);
            }

            @Override
            public void onClickSavePicture(String platform) {
                // Resetting to -1 makes the handler only confirm the save instead of repeating the
                // last share.
                shareType = -1;
                saveImage();
            }

            @Override
            public void onShareClickHandle(String platform) {

            }

            @Override
            public void onClickAfter(String platform) {

            }
        });

    }
}
