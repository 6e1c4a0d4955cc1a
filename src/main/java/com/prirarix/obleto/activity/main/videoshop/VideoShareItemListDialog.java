/*
 * Shows a full-screen share sheet for one ChoicenessBo. The sheet holds a poster card with the
 * poster image and an optional QR code decoded from Base64, over a blurred, darkened snapshot of
 * the calling activity. The constructor inflates the layout, binds views and click handlers, sizes
 * the window, and then starts the background job. The poster card is rendered to a bitmap lazily
 * by captureBitmap, used by the album, WeChat and Moments actions, and recycled when the dialog is
 * dismissed. Saving reports back through a static main-thread Handler that shows a toast.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApplication;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.tencent.tauth.DefaultUiListener;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VideoShareItemListDialog extends AppCompatDialog {
    public static final String LOG_TAG = "VideoShareItemListDialog";
    public BaseActivity activity;
    public ChoicenessBo choiceness;

    public LayoutInflater inflater;
    public RoundAngleFrameLayout roundLayout;
    public ViewGroup contentRoot;
    public ImageView cancelView;
    public ImageView contentView, qrCodeView;
    public TextView saveImageView, shareWechatView;
    public ConstraintLayout timeLineLayout;
    /**
     * Cached render of roundLayout. It is null until the first capture and is reset to null on
     * dismiss, so the next capture redraws the card.
     */
    public Bitmap bitmap;
    /**
     * Base64 image data: it is decoded straight into a bitmap, never loaded as an address.
     */
    public String qrCodeBase64;


    public VideoShareItemListDialog(BaseActivity activty, ChoicenessBo choiceness) {
        super(activty, R.style.dialog);
        this.activity = activty;
        this.choiceness = choiceness;
        // Read once at construction, so later changes to choiceness do not reach the dialog.
        this.qrCodeBase64 = choiceness.getTabShareMiniQrcode();
        this.inflater = LayoutInflater.from(activty);
        // The decor view is passed only so the root gets matching layout params; attachToRoot is
        // false, and the view is attached later by initViews.
        this.contentRoot = (ViewGroup) inflater.inflate(R.layout.dialog_video_shop_share_item_list, (ViewGroup) activty.getWindow().getDecorView(), false);
        // initViews sets the content view before initWindow changes window attributes.
        // loadBackground runs last, and its result arrives later on the main thread.
        initViews();
        initWindow();
        loadBackground();
    }

    /**
     * Builds and shows the dialog in one step and returns it so the caller can dismiss it later.
     */
    public static VideoShareItemListDialog showDialog(BaseActivity activty, ChoicenessBo choiceness) {
        VideoShareItemListDialog dialog = new VideoShareItemListDialog(activty, choiceness);
        dialog.show();
        return dialog;
    }

    /**
     * Renders the poster card once and reuses it. If the cached bitmap was recycled by the dismiss
     * listener, a fresh one is drawn.
     */
    public Bitmap captureBitmap() {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            this.bitmap = CommonTools.viewToBitmapSafe(this.roundLayout);
        }
        return this.bitmap;
    }

    public final void initWindow() {
        this.setCancelable(true);
        // The back key cancels the dialog, but touches outside the card do not.
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window covers the whole screen with a transparent background, so the blurred image
        // set on contentRoot is what shows behind the card.
        lp.width = CommonTools.getScreenWidth(activity);
        lp.height = CommonTools.getScreenHeight(activity);
        lp.windowAnimations = R.style.DialogAnimation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public final void initViews() {
        this.getWindow().setContentView(this.contentRoot);
        this.roundLayout = contentRoot.findViewById(R.id.rfl_main_layout);
        this.qrCodeView = contentRoot.findViewById(R.id.img_qr_code);
        this.contentView = contentRoot.findViewById(R.id.img_content);
        this.cancelView = contentRoot.findViewById(R.id.img_cancel);
        this.saveImageView = contentRoot.findViewById(R.id.tv_save_image);
        this.shareWechatView = contentRoot.findViewById(R.id.tv_share_to_wechat);
        this.timeLineLayout = contentRoot.findViewById(R.id.share_time_line_layout);

        int realHeight = PhoneUtils.getScreenHeight(Cxt.get());

        // When PhoneUtils reports a height above 1920, margins and size are scaled from the design
        // values. Otherwise the width and height are computed from the design values and written
        // straight into the card's existing layout params.
        if (realHeight > 1920){
            ViewModifyUtils.setMarginsWithFlags(roundLayout, 40, 45, 40 ,0);
            ViewModifyUtils.setSizeScaled(roundLayout, 295, 520);
        }else{
            int height = ViewModifyUtils.scaleValueWithDesign(520, -10000, 812);
            int width = ViewModifyUtils.scaleValueWithDesign(295,375);

            ViewGroup.LayoutParams param = roundLayout.getLayoutParams();
            param.height = height;
            param.width = width;
        }

        shareWechatView.setVisibility(View.VISIBLE);
        timeLineLayout.setVisibility(View.VISIBLE);

        ImageLoaderUtils.loadImg(choiceness.getQrcodePosterImage(), this.contentView);

        // The QR code is optional: for a null or empty string, qrCodeView keeps whatever the
        // layout inflated.
        if (!TextUtils.isEmpty(qrCodeBase64)){
            Bitmap qrCodeBitmap  = CommonTools.decodeBase64Bitmap(qrCodeBase64);
            ImageLoaderUtils.loadBitmapInto(activity, qrCodeBitmap, qrCodeView);
        }


        // Frees the captured poster and clears the field, so captureBitmap draws again if the
        // dialog is reused.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != bitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = null;
                }
            }
        });

        CommonTools.setClickListener(cancelView, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                dismiss();
            }
        });

        CommonTools.setClickListener(saveImageView, o -> shareToAlbum(o));
        CommonTools.setClickListener(shareWechatView, o -> shareToWechat(o));
        CommonTools.setClickListener(timeLineLayout, o -> shareToMoments(o));

    }


    private void shareToAlbum(Object o) {
        if (activity != null) {
            // Request code 21. saveImage receives the grant result and does nothing on denial.
            activity.checkPermission(granted -> saveImage(granted), 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
        // The share title is passed to copyTextWithToast whatever the permission outcome. The
        // WeChat and Moments actions do the same even when the WeChat check fails.
        StringUtils.copyTextWithToast(activity, choiceness.getShareTitle(), "", false);
    }

    private void shareToWechat(Object o) {
        YjLog.appInfoLog(LOG_TAG, "点击分享海报到微信");
        // The poster is captured and shared only when the WeChat install check passes.
        if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
            ShareOtherUtils.shareBitmapWithType(captureBitmap(), "Wechat", new DefaultUiListener());
        }
        StringUtils.copyTextWithToast(activity, choiceness.getShareTitle(), "", false);
    }

    private void shareToMoments(Object o) {
        if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
            ShareOtherUtils.shareBitmapWithType(captureBitmap(), "Wechat_Moments", new DefaultUiListener());
        }
        StringUtils.copyTextWithToast(activity, choiceness.getShareTitle(), "", false);
    }


    /**
     * Static and bound to the main looper, so it keeps no reference to a dialog instance and
     * toasts through the application instance. what 2 shows the saved toast, 3 the failure toast,
     * and other codes are ignored.
     */
    public static final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2){
                Bundle bundle = msg.getData();
                String path = bundle.getString("imgPath");
                CommonTools.showToastMessage(ObleToApplication.instance2,"已保存至相册");
            }

            if (msg.what == 3){
                CommonTools.showToastMessage(ObleToApplication.instance2,"保存失败");
            }
        }
    };


    private void saveImage(boolean granted) {
        if (granted){
            ImageUtils.saveImageWithMessage(activity, captureBitmap(), false, messageHandler);
        }
    }


    public void loadBackground(){
        // The snapshot and blur run on the io scheduler. The single resulting bitmap is applied on
        // the main thread.
        Observable.create(emitter -> createBlurredBackground(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyBackground((Bitmap) result));
    }

    private void createBlurredBackground(ObservableEmitter emitter) {
        Bitmap screenshot = BlurUtil.captureActivity(activity);
        // The overlay matches the screenshot's size and config and is filled with the bg_80000000
        // colour. It is then painted over the screenshot, so the blur works on a darkened image.
        Bitmap overlay = Bitmap.createBitmap(screenshot.getWidth(), screenshot.getHeight(), screenshot.getConfig());
        overlay.eraseColor(Cxt.getColor(R.color.bg_80000000));
        // The canvas wraps the screenshot itself, so the overlay is painted into it in place.
        Canvas canvas = new Canvas(screenshot);
        canvas.drawBitmap(overlay, 0, 0, null);
        canvas.save();
        canvas.restore();
        Bitmap result = BlurUtil.blur(screenshot);
        // Emits exactly one bitmap and then completes.
        emitter.onNext(result);
        emitter.onComplete();
    }

    private void applyBackground(Bitmap result) {
        // contentRoot is the whole dialog content, so the blur fills the screen behind the poster
        // card.
        this.contentRoot.setBackgroundDrawable(new BitmapDrawable(Cxt.getRes(), result));
    }

    @Override
    public void show() {
        super.show();

    }
}
