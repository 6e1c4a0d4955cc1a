/*
 * Builds a shareable day-sign card image and then saves or shares it, depending on an action
 * string. showWithAction stores the action, shows a loading dialog and fetches the user's recruit
 * info off the main thread. On success it fills in the avatar and nickname, shortens the recruit
 * URL and passes it, with the shop logo and the shared handler, to the QR encoder. The handler's
 * what 0 branch places the QR bitmap, shows the dialog with its content hidden and loads the
 * background image; after that load, the laid-out root view is drawn into qrBitmap and saved or
 * shared. Results arrive as successWhat or failureWhat messages, which close both dialogs and
 * either finish the action or show a failure toast.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.RecruityResponseBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * desc 每日签到弹框二维码
 */
class DaySignQrCodeDialog extends BaseDialog {

    /**
     * Used for image loading, toasts, sharing and saving; the same object is passed to the base
     * dialog.
     */
    private Activity activity;
    /**
     * Address of the background image loaded into qrCodeImage before the card is captured.
     */
    private String imageUrl;
    /**
     * Set by showWithAction and compared ignoring case with "save_qrcode", "share_qrcode_wechat",
     * "share_qrcode_qq" and "share_qrcode_micro" to pick what generateQrBitmap and the handler do;
     * any other value just dismisses on success.
     */
    private String action;
    /**
     * Snapshot of rootLayout made by generateQrBitmap; the WeChat and Sina branches read it, so it
     * must be set before successWhat is handled.
     */
    private Bitmap qrBitmap;
    /**
     * Created anew on each showWithAction call and closed on both success and failure messages.
     */
    private LoadingDialog loadingDialog;
    /**
     * Handler message codes; what 0, which carries the QR bitmap in obj, is handled separately,
     * and loadQrCodeImage sends the literal 3, which equals failureWhat.
     */
    private final int successWhat = 2;
    private final int failureWhat = 3;

    // dialog 控件
    private LinearLayout rootLayout;
    /**
     * Shows the background image, while qrCodeView shows the generated QR code; both sit inside
     * rootLayout and end up in the captured bitmap.
     */
    private ImageView qrCodeImage;
    private ImageView headPortraitView;
    private TextView nicknameView;
    private ImageView qrCodeView;


    /**
     * Only sets up the window and view references; nothing appears until showWithAction starts the
     * request chain and the handler calls show.
     */
    public DaySignQrCodeDialog(Activity context, String imageUrl) {
        super (context, R.style.imagetext_qr_code_dialog);
        setContentView (R.layout.day_sign_qrcode_dialog);

        this.activity = context;
        this.imageUrl = imageUrl;

        // Full width and content height give the card a screen-wide layout, which sets the size of
        // the bitmap later drawn from rootLayout.
        Window window = getWindow ();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes ();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes (layoutParams);
        }

        initViews ();
    }

    private void initViews() {
        rootLayout = findViewById (R.id.day_sign_root_layout);
        qrCodeImage = findViewById (R.id.day_sign_qrcode_img);
        headPortraitView = findViewById (R.id.day_sign_qrcode_head_portrait);
        nicknameView = findViewById (R.id.day_sign_qrcode_nickname);
        qrCodeView = findViewById (R.id.day_sign_qrcode);
    }

    /**
     * Both the success and failure callbacks go on to generateQrBitmap, so a failed load still
     * produces a card, just with the default picture.
     */
    private void loadQrCodeImage() {
        if (rootLayout != null) {
            // Posting to rootLayout defers the load until after show has been processed, so the
            // later capture sees a measured, laid-out view.
            rootLayout.post (new Runnable () {
                @Override
                public void run() {
                    ImageLoaderUtils.loadImg2CallBack (activity, imageUrl, new CustomViewTarget<ImageView, Bitmap> (qrCodeImage) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            qrCodeImage.setImageBitmap (bitmap);
                            generateQrBitmap ();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            qrCodeImage.setImageResource (R.drawable.image_load_default1);
                            generateQrBitmap ();
                        }

                        @Override
                        public void onResourceCleared(@Nullable Drawable placeholder) {
                            qrCodeImage.setImageResource (R.drawable.image_load_default1);
                        }
                    });
                }
            });
        } else {
            // With no root view there is nothing to draw, so the flow ends through the failure
            // branch.
            handler.sendEmptyMessage (3);
        }
    }

    /**
     * Built in a field initializer, so it exists before the constructor body runs and is bound to
     * the looper of the thread that creates the dialog; returning false lets Handler's own
     * handleMessage run too.
     */
    private Handler handler = new Handler (new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // INVISIBLE rather than GONE keeps the card measured and laid out while
                    // hidden, so it can still be drawn into a bitmap.
                    rootLayout.setVisibility (View.INVISIBLE);
                    Bitmap bitmap = (Bitmap)msg.obj;
                    if (qrCodeView != null) {
                        qrCodeView.setImageBitmap (bitmap);
                    }

                    // The dialog is shown only here, after the QR bitmap arrives, and
                    // loadQrCodeImage must follow show so the layout exists when the capture
                    // happens.
                    show ();
                    loadQrCodeImage ();
                }

                if (msg.what == successWhat) {
                    // Success and failure both dismiss the card dialog as well as the loading
                    // dialog, so the card is only up long enough to be captured.
                    dismiss ();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss ();
                    }
                    if (!TextUtils.isEmpty (action)) {
                        if (action.equalsIgnoreCase ("save_qrcode")) {
                            CommonTools.showToastNow (activity, activity.getString (R.string.save_photo_album1));
                        } else if (action.equalsIgnoreCase ("share_qrcode_wechat")) {
                            ShareOtherUtils.shareBitmapToWechat (activity, qrBitmap, 1);
                        } else if (action.equalsIgnoreCase ("share_qrcode_qq")) { // 二维码分享到QQ
                            // The QQ path comes from the message data, so this branch needs a
                            // message carrying "imgPath"; generateQrBitmap sends no success
                            // message for QQ and hands the handler to saveImgToLocal instead.
                            String imgPath = msg.getData ().getString ("imgPath");
                            if (!TextUtils.isEmpty (imgPath)) {
                                ShareOtherUtils.shareImageToQQ (activity, imgPath);
                            } else {
                                CommonTools.showToastFromResource (activity, com.obleto.prirarix.personalized.R.string.share_failed);
                            }
                        } else if (action.equalsIgnoreCase ("share_qrcode_micro")) {
                            ShareOtherUtils.shareImageToSina (activity, qrBitmap);
                        }
                    }
                }

                if (msg.what == failureWhat) {
                    dismiss ();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss ();
                    }

                    String messageStr;
                    // The save action gets the save-failed text; every other action gets the
                    // share-failed text.
                    if (action.equalsIgnoreCase ("save_qrcode")) {
                        messageStr = activity.getResources ().getString (R.string.save_filed);
                    } else {
                        messageStr = activity.getResources ().getString (R.string.share_failed);
                    }
                    CommonTools.showToastMessage (activity, messageStr);
                }

                return false;
            }
        }
    );

    /**
     * 生成二维码单链的 bitmap
     */
    private void generateQrBitmap() {
        try {
            // Draws the hidden but laid-out card, with avatar, nickname, background and QR code,
            // into a single bitmap.
            qrBitmap = BitmapTools.drawViewToBitmap (rootLayout);
            if (action.equalsIgnoreCase ("save_qrcode")) {
                ImageUtils.saveBitmapAsPng (activity, qrBitmap, false);
            } else if (action.equalsIgnoreCase ("share_qrcode_qq")) { // 二维码分享到 QQ
                // The handler is passed along so a message carrying the saved file's path can
                // follow.
                ImageUtils.saveImgToLocal (activity, 4000, qrBitmap, false, handler);
            }
            // QQ is left out because its completion message is expected from saveImgToLocal; every
            // other action reports success right away.
            if (!action.equalsIgnoreCase ("share_qrcode_qq")) {
                handler.sendEmptyMessage (successWhat);
            }
        } catch (Exception e) {
            // Any exception while capturing or saving, including a null action, ends the flow
            // through failureWhat.
            e.printStackTrace ();
            handler.sendEmptyMessage (failureWhat);
        }
    }

    /**
     * Entry point; action must be set here because generateQrBitmap and the handler both read it.
     */
    public void showWithAction(String action) {

        this.action = action;

        loadingDialog = new LoadingDialog (activity);
        loadingDialog.show ();

        loadRecruitInfo ();
    }

    private void loadRecruitInfo() {
        // The user id from the shop summary selects whose recruit code URL is requested.
        int userId = BoHelp.getInstance ().getShopSummaryBo ().getUserId ();
        final String url = Constants.getUserCreateCodeUrl (userId);
        Observable<RecruityResponseBo> observable = Observable.create (new ObservableOnSubscribe<RecruityResponseBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruityResponseBo> emitter) {
                YJApiNetTools.getInstance ().getAsync (url, emitter, RecruityResponseBo.class);
            }
        });
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // doNext can update views directly.
        observable.subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (new BaseYJSubscriber<RecruityResponseBo> () {
                                @Override
                                public void doNext(RecruityResponseBo recruityResponseBo) {
                                    // A null response or an empty URL counts as failure, since
                                    // there is nothing to encode.
                                    if (recruityResponseBo != null && !TextUtils.isEmpty (recruityResponseBo.getUrl ())) {
                                        String headUrl = recruityResponseBo.getUserInfoHeaderUrl ();
                                        // Avatar and nickname are set before the QR code is built
                                        // so that they appear in the later capture.
                                        ImageLoaderUtils.setImageCircle (headUrl, headPortraitView, R.drawable.icon_new2018cirle);
                                        if (!TextUtils.isEmpty (recruityResponseBo.getUserInfoNickName ())) {
                                            nicknameView.setText (recruityResponseBo.getUserInfoNickName ());
                                        }
                                        shortenAndBuildQrCode (recruityResponseBo.getUrl ());
                                    } else {
                                        if (handler != null) {
                                            handler.sendEmptyMessage (failureWhat);
                                        }
                                    }
                                }

            @Override
            public void doNextError(int code, String error) {
                if (handler != null) {
                    handler.sendEmptyMessage (failureWhat);
                }
            }
        });
    }

    /**
     * Normalises the recruit URL, shortens it under the "conscribe" type and encodes the result
     * with the shop logo; the handler is handed to the encoder, and its what 0 branch is the one
     * that takes a Bitmap from msg.obj.
     */
    private void shortenAndBuildQrCode(String recruitUrl) {
        try {
            String originUrl = BaseYJConstants.adjustNetworkUrl (recruitUrl);
            ShareUrlUtils.getInstance ().requestShortUrl (originUrl, "conscribe", new ShareUrlUtils.ShortUrlIntercept() {
                        @Override
                        public void onResult(String url, boolean isOk) {
                            String logo = BoHelp.getInstance ().getShopSummaryBo ().getShopLogo ();
                            YJQrcodeUtils.encodeQrWithLogo (activity, url, logo, handler, false);
                    }
                });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
