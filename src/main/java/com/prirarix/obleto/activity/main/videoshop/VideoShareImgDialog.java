/*
 * Builds a full-screen share dialog that shows a poster card for a video-shop item, lets the user
 * save it to the gallery or share it to the app keyed "apk_wechat", and puts a blurred capture of
 * the screen behind it. The constructor inflates the layout, initViews fills either the poster
 * preview or the normal card from sharingInfo, initWindow sizes the window, and blurBackground
 * sets the backdrop. Every save or share action goes through getShareBitmap, which renders the
 * visible card into a cached bitmap. The dismiss listener recycles that bitmap and resets shared
 * static state, and a static main-thread handler turns save-result messages into toasts.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApplication;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.tencent.tauth.DefaultUiListener;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.VideoShopSharingInfo;
import com.obleto.prirarix.personalized.eventbusbo.DialogControlBo;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class VideoShareImgDialog extends AppCompatDialog {
    /**
     * Assigned in the static block and used as the tag for the share click logs.
     */
    private static final String TAG;
    public BaseActivity activity;
    public VideoShopSharingInfo sharingInfo;
    public String qrCodePath;
    private RoundAngleFrameLayout roundLayout;
    private TextView subTitleText;
    private ImageView headerImg;
    private ImageView qrCodeImg;
    private ImageView contentImg;
    private ImageView cancelImg;
    private TextView saveImageText;
    private TextView shareWechatText;

    private ImageView previewContentImg;
    private ImageView previewQrCodeImg;
    private ImageView previewHeaderImg;
    private TextView previewNameText;
    private ImageView desImg;
    private ConstraintLayout timeLineLayout;
    private ViewGroup container;
    private RelativeLayout normalLayout;
    private NestedScrollView previewLayout;
    private TextView nameText;
    private View headLayout;
    private View previewContentLayout;
    private View qrCodeLayout;

    private String source;
    private LayoutInflater layoutInflater;

    /**
     * Cached render of the visible card, reused by every save and share click until the dismiss
     * listener recycles it and sets it to null.
     */
    private Bitmap bitmap;

    /**
     * Static and bound to the main looper, so its toasts run on the main thread whatever thread
     * posts the message, and one instance serves every dialog. It toasts with the application
     * instance rather than an activity. Message what 2 shows the saved toast, 3 the failure toast,
     * and any other code does nothing.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                String imgPath = msg.getData().getString("imgPath");
                CommonTools.showToastMessage(ObleToApplication.instance, "已保存至相册");
            }
            if (msg.what == 3) {
                CommonTools.showToastMessage(ObleToApplication.instance, "保存失败");
            }
        }
    };

    static {
        TAG = VideoShareImgDialog.class.getSimpleName();
    }

    /**
     * Fields are assigned before initViews because its branches read sharingInfo, qrCodePath and
     * activity. blurBackground runs last because it writes to the container's background.
     */
    public VideoShareImgDialog(BaseActivity activity, VideoShopSharingInfo sharingInfo, String qrCodePath, String source) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.sharingInfo = sharingInfo;
        this.source = source;
        this.qrCodePath = qrCodePath;
        layoutInflater = LayoutInflater.from(activity);
        // The decor view is passed only so the root's layout params are resolved; attachToRoot is
        // false, and initViews attaches the view through setContentView.
        container = (ViewGroup) layoutInflater.inflate(R.layout.dialog_video_shopp_share_image, (ViewGroup) this.activity.getWindow().getDecorView(), false);

        initViews();
        initWindow();
        blurBackground();
    }

    /**
     * Rebuilds only when there is no bitmap or it was recycled, so repeated clicks share one
     * render. It uses the same textType 5 plus non-empty poster test as initViews, so it captures
     * whichever layout is visible: previewContentLayout for the poster, otherwise roundLayout.
     */
    public Bitmap getShareBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            if (sharingInfo.getTextType() == 5 && !TextUtils.isEmpty(sharingInfo.getQrCodePosterImg())) {
                bitmap = BitmapTools.drawViewToBitmap(previewContentLayout);
            } else {
                bitmap = CommonTools.viewToBitmapSafe(roundLayout);
            }
        }
        return bitmap;
    }

    /**
     * 弹出视频分享到微信的Dialog
     *
     * @param activity
     * @param sharingInfo
     */
    public static VideoShareImgDialog showDialog(BaseActivity activity, VideoShopSharingInfo sharingInfo, String qrCodePath, String source) {
        // Constructs and shows in one step, and returns the instance so the caller can later
        // dismiss it or read getShareBitmap.
        VideoShareImgDialog videoShareImgDialog = new VideoShareImgDialog(activity, sharingInfo, qrCodePath, source);
        videoShareImgDialog.show();
        return videoShareImgDialog;
    }

    private void initWindow() {
        setCancelable(true);
        // Back press still closes the dialog, but taps outside the card do not.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window takes the full screen size so the blurred backdrop set on the container
        // covers the whole display.
        params.width = CommonTools.getScreenWidth(activity);
        params.height = CommonTools.getScreenHeight(activity);
        params.windowAnimations = R.style.DialogAnimation;  //添加动画
        window.setAttributes(params);
        // Transparent window background, so only the container's blurred drawable shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
    }

    private void initViews() {
        getWindow().setContentView(container);
        roundLayout = (RoundAngleFrameLayout) container.findViewById(R.id.rfl_main_layout);
        subTitleText = container.findViewById(R.id.tv_sub_title);
        headerImg = container.findViewById(R.id.iv_header);
        qrCodeImg = container.findViewById(R.id.img_qr_code);
        nameText = container.findViewById(R.id.name_tv);
        contentImg = container.findViewById(R.id.img_content);
        cancelImg = container.findViewById(R.id.img_cancel);
        saveImageText = container.findViewById(R.id.tv_save_image);
        shareWechatText = container.findViewById(R.id.tv_share_to_wechat);
        timeLineLayout = container.findViewById(R.id.share_time_line_layout);

        previewLayout = container.findViewById(R.id.preview_layout);
        previewContentImg = container.findViewById(R.id.iv_preview_content);
        previewQrCodeImg = container.findViewById(R.id.iv_qrcode);
        previewHeaderImg = container.findViewById(R.id.iv_pre_header);
        previewNameText = container.findViewById(R.id.name_pre_tv);
        desImg = container.findViewById(R.id.iv_des);
        normalLayout = container.findViewById(R.id.normal_layout);
        headLayout = container.findViewById(R.id.head_layout);
        previewContentLayout = container.findViewById(R.id.preview_content_layout);
        qrCodeLayout = container.findViewById(R.id.ll_qrcode);

        // Height in pixels decides between the two sizing paths for the card.
        int dHeight = PhoneUtils.getScreenHeight(Cxt.get());

        // Screens taller than 1920 px get the 295x520 design size with margins through the scaling
        // helpers. Other screens get a size computed against design widths of 375 and 812 and no
        // margin change.
        if (dHeight > 1920) {
            ViewModifyUtils.setMarginsWithFlags(roundLayout, 40, 45, 40, 0);
            ViewModifyUtils.setSizeScaled(roundLayout, 295, 520);
        } else {
            int heightDp = ViewModifyUtils.scaleValueWithDesign(520, -10000, 812);
            int widthDp = ViewModifyUtils.scaleValueWithDesign(295, 375);

            // Writes into the existing params in place; this runs before the view is attached, so
            // it takes effect at the first layout.
            ViewGroup.LayoutParams params = roundLayout.getLayoutParams();
            params.height = heightDp;
            params.width = widthDp;
        }

        // A share switch of 0 hides both share entries; any other value shows them, and saving
        // stays available in both cases.
        if (sharingInfo.getShareSwitch() == 0) {
            shareWechatText.setVisibility(View.GONE);
            timeLineLayout.setVisibility(View.GONE);
        } else {
            shareWechatText.setVisibility(View.VISIBLE);
            timeLineLayout.setVisibility(View.VISIBLE);
        }

        // A null or empty nickname skips the suffix and reaches the name views unchanged. Longer
        // than 6 chars is cut, so "ABCDEFGH" becomes "ABCDEF...的推荐", while "ABC" becomes "ABC的推荐".
        String nickName = sharingInfo.getSharedNickName();
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 6) {
                nickName = nickName.substring(0, 6) + "...的推荐";
            } else {
                nickName = nickName + "的推荐";
            }
        }

        // Text type 5 with a poster URL shows the preview layout built around the downloaded
        // poster. Any other case shows the normal card with cover, subtitle and avatar.
        if (sharingInfo.getTextType() == 5 && !TextUtils.isEmpty(sharingInfo.getQrCodePosterImg())) {
            previewLayout.setVisibility(View.VISIBLE);

            normalLayout.setVisibility(View.GONE);
            ImageLoaderUtils.downLoadBitmap(activity, sharingInfo.getQrCodePosterImg(), new ImageLoaderUtils.OnLoadBitmapListener() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    // Scales the poster to the screen width minus 80dp. Example: with a 1080 px
                    // screen and 80dp equal to 240 px, a 1000x1500 poster gives a rate of 0.84 and
                    // is drawn at 840x1260; the int casts truncate fractions.
                    float rate = (CommonTools.getScreenWidth(activity) - CommonTools.dpToPx(80)) * 1.0f / bitmap.getWidth();
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * rate), (int) (bitmap.getHeight() * rate), true);
                    BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), scaledBitmap);
                    previewContentImg.setImageDrawable(drawable);
                }
            });
            ImageLoaderUtils.setImageCircle(sharingInfo.getSharedHeadImg(), previewHeaderImg, 0);

            // Gives the QR area a white background so the code stays readable on top of the
            // poster.
            qrCodeLayout.setBackground(new ShapeBuilder().shape(1).solid(R.color.white).build());
            // qrCodePath holds Base64 image data that is decoded to a bitmap; null or empty leaves
            // the QR image unset.
            if (!TextUtils.isEmpty(qrCodePath)) {
                Bitmap qrCodeBitmap = CommonTools.decodeBase64Bitmap(qrCodePath);
                ImageLoaderUtils.loadBitmapInto(activity, qrCodeBitmap, previewQrCodeImg);
            }

            previewNameText.setText(nickName);
            headLayout.setBackground(new ShapeBuilder().radius(5.0F).solid(R.color.c_0F000000).build());
        } else {
            previewLayout.setVisibility(View.GONE);

            normalLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImageRandomRound2(sharingInfo.getVideoCoverImg(), contentImg, 6, 0);
            ImageLoaderUtils.setImageCircle(sharingInfo.getSharedHeadImg(), headerImg, 0);

            if (!TextUtils.isEmpty(qrCodePath)) {
                Bitmap qrCodeBitmap = CommonTools.decodeBase64Bitmap(qrCodePath);
                ImageLoaderUtils.loadBitmapInto(activity, qrCodeBitmap, qrCodeImg);
            }

            subTitleText.setText(sharingInfo.getSubtitle());
            nameText.setText(nickName);
        }

        // Runs on every close path: cancel icon, back key or programmatic dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the popup's static timeline flag so the next share flow starts from
                // false.
                VideoSharePopupWindow.timelineShared = false;
                if ("personalCenter".equals(source)) {
                    EventBus.getDefault().post(new DialogControlBo(true));
                }
                // Frees the cached render; the null assignment makes any later getShareBitmap call
                // rebuild instead of returning a recycled bitmap.
                if (bitmap != null) {
                    if(!bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                    bitmap = null;
                }
            }
        });
        CommonTools.setClickListener(cancelImg, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                dismiss();
            }
        });

        // Saving is gated on the storage permission request (code 21). The copy of the subtitle
        // and the report below run on every click, whatever the permission result.
        CommonTools.setClickListener(saveImageText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                if (activity != null) {
                    activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isAllGranted) {
                            // The handler is passed so the save result arrives as a message and
                            // becomes a toast on the main thread.
                            if (isAllGranted) {
                                ImageUtils.saveImageWithMessage(activity, getShareBitmap(), false, handler);
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }

                StringUtils.copyTextWithToast(activity, sharingInfo.getSubtitle(), "", false);
                VideoShopTrack.INSTANCE.reportShareInfoSecond(sharingInfo);
            }
        });

        CommonTools.setClickListener(shareWechatText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {

                YjLog.appInfoLog(TAG, "点击分享海报到微信");

                // Shares only when the app keyed "apk_wechat" is found; otherwise it just logs.
                // The subtitle copy and the report run in both cases.
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                    ShareOtherUtils.shareBitmapWithType(getShareBitmap(), "Wechat", new DefaultUiListener());

                } else {
                    YjLog.appInfoLog(TAG, "未安装微信或版本过低");
                }

                StringUtils.copyTextWithToast(activity, sharingInfo.getSubtitle(), "", false);
                VideoShopTrack.INSTANCE.reportShareInfo(sharingInfo);
            }
        });

        CommonTools.setClickListener(timeLineLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                // Same check as the chat share but with the "Wechat_Moments" target; nothing is
                // logged when the app is missing. The subtitle copy and the report still run.
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                    ShareOtherUtils.shareBitmapWithType(getShareBitmap(), "Wechat_Moments", new DefaultUiListener());
                }
                StringUtils.copyTextWithToast(activity, sharingInfo.getSubtitle(), "", false);
                VideoShopTrack.INSTANCE.reportShareInfoFourth(sharingInfo);
            }
        });
    }

    /**
     * With no subscribeOn, the capture and blur run on the subscribing thread, which is the
     * constructor's. Only the result hop to the background setter goes through the main thread.
     */
    public void blurBackground() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            /**
             * 事件订阅的方法
             *
             * @param emitter Emitter emits events to a Subscriber 订阅者
             */
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Bitmap> emitter) throws Throwable {
                Bitmap src = BlurUtil.captureScreen(activity);
                // A mask the same size and config as the capture is filled with the bg_80000000
                // color and drawn over it, darkening the screenshot before it is blurred.
                Bitmap mask = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
                mask.eraseColor(Cxt.getColor(R.color.bg_80000000));

                Canvas cancvas = new Canvas(src);
                cancvas.drawBitmap(mask, 0, 0, null);
                cancvas.save();
                cancvas.restore();
                // Emits exactly one blurred bitmap, then completes.
                emitter.onNext(BlurUtil.blur(src));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Throwable {
                        // The blurred image becomes the container's background, so it fills the
                        // full-screen window behind the card.
                        container.setBackgroundDrawable(new BitmapDrawable(Cxt.getRes(), bitmap));
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Volume up or down while the video mute preference is set clears it and posts an unmute
        // event. A key press when the video is not muted changes nothing here.
        if((KeyEvent.KEYCODE_VOLUME_UP == keyCode) || (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode)){
            if(AppPreference.getInstance().isVideoMute()){
                AppPreference.getInstance().setVideoMute(false);
                EventBus.getDefault().post(new VideoVolumeEventBus(false));
            }
        }
        // Always hands the key to the default handling, so volume still changes as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }
}
