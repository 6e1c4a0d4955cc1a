/*
 * Shows a full-screen share card over a blurred capture of the screen, holding the user's
 * nickname, two text lines, an avatar and a QR code for a URL. The user can save the card as an
 * image or share it to one of three apps. The QR bitmap and the save results come back as messages
 * to the handler field, which updates the QR image, hides the loading dialog and shows toasts.
 * Saving and the second share option both pass a storage-permission check and call
 * saveQrCodeBitmap, told apart by the shared sharing flag; the other two share options capture the
 * card layout directly. show4 displays the dialog.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ShareVipBo;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ShareVipDialog implements View.OnClickListener {
    public Activity activity;
    public Window window;
    public Dialog dialog;
    public View rootView;
    public ImageView qrCodeBgImage, qrCodeImage, delImage, headIcon;
    public LinearLayout qrCodeLayout;
    /**
     * Selects what happens after a capture: false means save with a result toast, true means hand
     * the saved file to the second share app; it is set just before each saveQrCodeBitmap call.
     */
    public boolean sharing = false;
    /**
     * Captured on the first direct share and reused on later direct shares, so it reflects the
     * card as it looked at that first capture.
     */
    public Bitmap shareBitmap;
    public LoadingDialog loadingDialog;
    public TextView saveView, wechatView, qqView, microblogView, nickNameView, titleView, contentView;

    public ShareVipDialog(final Activity context,ShareVipBo shareVipBo){
        activity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share_vip, null, false);
        // Outside taps do not close the dialog, but the back key does because it is cancelable.
        dialog = new BaseDialog(context, R.style.qr_code_dialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        initViews();
        bindData(shareVipBo);
    }

    public void dismissDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public final void bindData(ShareVipBo shareVipBo) {
        // Each text field is set only when its value is non-empty, otherwise the layout's default
        // text stays; the second content line is made visible only when it has text.
        if(null != shareVipBo && null != shareVipBo.getData()){
            if(!TextUtils.isEmpty(shareVipBo.getData().getNickName())){
                nickNameView.setText(String.format("我是%s",shareVipBo.getData().getNickName()));
            }
            if(!TextUtils.isEmpty(shareVipBo.getData().getCentContent1())){
                titleView.setText(shareVipBo.getData().getCentContent1());
            }
            if(!TextUtils.isEmpty(shareVipBo.getData().getCentContent2())){
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(shareVipBo.getData().getCentContent2());
            }
            // The handler field is already built here, because field initializers run before the
            // constructor body; the generated QR bitmap is expected back as message 0.
            YJQrcodeUtils.createQrCode(activity,shareVipBo.getData().getUrl(), 0, 0, Color.WHITE, 110, handler);

            try {
                // Avatar load failures are caught so they cannot stop the dialog from being built.
                ImageLoaderUtils.setImageCircle(shareVipBo.getData().getHeadUrl(), headIcon, R.drawable.icon_new2018head);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the dialog. Message 0 carries the QR bitmap, 2 marks a finished save and 3 a failed one;
     * returning false lets the default handling run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==0){
                Bitmap qrCodeBitmap = (Bitmap) msg.obj;
                qrCodeImage.setImageBitmap(qrCodeBitmap);
            }
            if (msg.what == 2) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // After a plain save the user gets a toast and the dialog closes; in share mode
                // the saved file path from the message bundle goes to the share call, or a failure
                // toast appears if the path is missing.
                if (!sharing) {
                    CommonTools.showToastNow(activity,activity.getString(R.string.save_image_succ));
                    dismissDialog();
                } else {
                    // 分享QQ SDK
                    String path = msg.getData().getString("imgPath");
                    if (!TextUtils.isEmpty(path)) {
                        ShareOtherUtils.shareImageToQQ(activity,path);
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.share_failed);
                    }
                }
            }

            if (msg.what == 3) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // In share mode nothing is shown here; onError never sends message 3 while sharing
                // in any case.
                if (!sharing) {
                    CommonTools.showToastNow(activity,activity.getString(R.string.save_image_fail));
                    dismissDialog();
                }
            }
            return false;
        }
    });

    public final void initViews() {
        window = dialog.getWindow();
        nickNameView = (TextView) rootView.findViewById(R.id.tv_nickName);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content1);
        delImage = (ImageView) rootView.findViewById(R.id.qr_code_del_img);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.qr_code_img);
        headIcon =  rootView.findViewById(R.id.iv_headicon);
        qrCodeBgImage = (ImageView) rootView.findViewById(R.id.qr_code_bg_img);

        qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.rl_main_layout);
        boolean isModel = PhoneUtils.isNarrowScreen(activity);

        DisplayMetrics dm=new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)qrCodeLayout.getLayoutParams();
        // Sizes the card by raw pixel height. At most 800 px gets a fixed 430 dp height and a 10
        // dp top margin. At 1280 px or more the layout height is kept, with an 85 dp margin when
        // isModel is true or 45 dp otherwise. Anything between, such as 1024 px, gets 40 dp.
        if (screenHeight <= 800) {
            params.height = PhoneUtils.dpToPx(activity,430f);
            params.topMargin = PhoneUtils.dpToPx(activity,10);
        } else if (screenHeight >= 1280) {
            if (isModel) {
                params.topMargin = PhoneUtils.dpToPx(activity,85);
            } else {
                params.topMargin = PhoneUtils.dpToPx(activity,45);
            }
        } else {
            params.topMargin = PhoneUtils.dpToPx(activity,40);
        }
        qrCodeLayout.setLayoutParams(params);

        RelativeLayout bottom_share_layout = (RelativeLayout) rootView.findViewById(R.id.bottom_share_layout);
        int with = PhoneUtils.dpToPx(activity,55);
        int bottomPadding = PhoneUtils.dpToPx(activity,30);
        int bottomMargin = PhoneUtils.dpToPx(activity,55);
        // The bottom padding shrinks from 30 dp to 15 dp only when isModel is false and a
        // navigation bar is present.
        if (!isModel) {
            if (PhoneUtils.hasNavigationBar(activity)) {
                bottomPadding = PhoneUtils.dpToPx(activity,15);
            }
        }
        PhoneUtils.setViewMargins(bottom_share_layout,with,bottomPadding,bottomMargin,0);

        saveView = (TextView) rootView.findViewById(R.id.common_save_image);
        wechatView = (TextView) rootView.findViewById(R.id.common_share_wechat);
        qqView = (TextView) rootView.findViewById(R.id.common_share_qq);
        microblogView = (TextView) rootView.findViewById(R.id.common_share_microblog);

        wechatView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        microblogView.setOnClickListener(this);

        delImage.setOnClickListener(new DelImgOnClickListener());
        saveView.setOnClickListener(new SaveOnClickListener());

        // The window is forced to fill the screen with no animation and no dim, so the blurred
        // background image provides the backdrop instead; it is sized from the window's values,
        // which carry over as MATCH_PARENT.
        window.setContentView(rootView);
        WindowManager.LayoutParams params2 = window.getAttributes();
        params2.width = WindowManager.LayoutParams.MATCH_PARENT;
        params2.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params2);
        window.setWindowAnimations(0); // 没有动画
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 去掉半透明背景
        window.setGravity(Gravity.CENTER_VERTICAL);
        qrCodeBgImage.setLayoutParams(new RelativeLayout.LayoutParams(window.getAttributes().width, window.getAttributes().height));
    }

    public class DelImgOnClickListener implements View.OnClickListener {

        private DelImgOnClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            dismissDialog();
        }

    }

    public class SaveOnClickListener implements View.OnClickListener {

        private SaveOnClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            // Saving needs the activity to be a BaseYJActivity for the permission check; otherwise
            // the click does nothing.
            if (null != activity && activity instanceof BaseYJActivity) {
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isfinish) {
                        if (isfinish) {
                            // The loading dialog exists only on the save path; the handler checks
                            // it for null because the share path never creates it.
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            sharing = false;
                            saveQrCodeBitmap();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        }
    }

    /**
     * The card layout is drawn to a bitmap on the main thread, where views are read, and the
     * bitmap is then saved on an io thread; results reach the UI through handler messages rather
     * than through this observer.
     */
    public final void saveQrCodeBitmap(){
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) {
                try {
                    if(qrCodeLayout!=null){
                        final Bitmap bitmap = BitmapTools.viewToBitmap(qrCodeLayout,true);
                        if (bitmap != null) {
                            e.onNext(bitmap);
                        } else {
                            // A null capture raises an error; the onComplete that follows has no
                            // effect once the emitter has errored.
                            e.onError(new NullPointerException("bitmap is null"));
                        }
                        e.onComplete();
                    }else{
                        e.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Share mode and save mode use different save helpers; both receive the
                        // handler, whose messages 2 and 3 drive the follow-up.
                        if (sharing) {
                            ImageUtils.saveImgToLocal(activity, 2000,bitmap, false, handler);
                        } else {
                            ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("ShareVipDialog",e.toString());
                        // Only save mode reports the failure, through message 3, which hides the
                        // loading dialog and closes the card with a toast.
                        if (!sharing) {
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void show4() {

        // The background blur is taken from the screen at show time, so it matches whatever is
        // behind the dialog; a dialog that is already showing is left untouched.
        if (dialog != null && !dialog.isShowing()) {
            ImageLoaderUtils.setBlurByGlide(BlurUtil.captureScreen(activity), qrCodeBgImage, 10);
            if (dialog.getWindow() != null) {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_share_wechat) {
            // The first and third share options need their app installed, share the cached bitmap
            // immediately and then close the dialog.
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                if (shareBitmap == null) {
                    shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout,true);
                }
                ShareOtherUtils.shareBitmapToWechat(activity,shareBitmap, 1);
                dismissDialog();
            }
        } else if (id == R.id.common_share_qq) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                // The second option saves first and shares from the stored file once the handler
                // gets message 2; dismissDialog is called right after the save is started.
                if (null != activity && activity instanceof BaseYJActivity) {
                    ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isfinish) {
                            if (isfinish) {
                                sharing = true;
                                saveQrCodeBitmap();
                                dismissDialog();
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
            }
        } else if (id == R.id.common_share_microblog) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                if (shareBitmap == null) {
                    shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout,true);
                }
                ShareOtherUtils.shareImageToSina(activity,shareBitmap);
                dismissDialog();
            }
        }
    }

}
