/*
 * Shows a full-screen dialog with a shop's background image, name, description, logo and a QR code
 * for the shop link, laid over a blurred screenshot, with buttons to close, save the QR card or
 * share it. The constructor inflates the layout, initViews binds the views and window settings,
 * and fillData loads the content and starts QR generation; show3 then displays the dialog.
 * Background work reports to the handler: message 0 carries the finished QR bitmap, 2 a completed
 * save and 3 a failed save. The saving flag, set by the click that starts a save, decides whether
 * a finished save ends in a toast and dismiss or in a QQ image share.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.obleto.prirarix.personalized.bo.QrCodeBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 展示店铺背景图和二维码
 */
public class QrCodeShopDialog implements View.OnClickListener{

    public Dialog dialog;
    public Activity activity;
    public int qrCodeSize;
    /**
     * Rendered image of qrCodeLayout, made on the first chat or microblog share and reused
     * afterwards, so every later share sends that same picture.
     */
    public Bitmap shareBitmap;
    public ImageView bgImg, bgBlurImg, qrCodeImg, logoImg, delImg;
    public TextView shopNameTv, shopDescTv;
    public View contentView;
    public RelativeLayout bottomShareLayout;
    public LinearLayout qrCodeLayout;
    public Window window;
    public WindowManager.LayoutParams windowParams;
    /**
     * False for a plain gallery save, true when the save is the first step of the QQ share; both
     * the handler and the save observer read it.
     */
    public boolean saving;
    public LoadingDialog loadingDialog;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the dialog, which must have one; every view update below depends on that.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //显示生成的二维码
            if(msg.what == 0){
                Bitmap bitmap = (Bitmap) msg.obj;
                // For message 0, obj must be a Bitmap; it becomes the displayed QR code.
                qrCodeImg.setImageBitmap(bitmap);
            }

            //保存成功之后,调起分享
            if (msg.what == 2){
                // With saving false, this ends a plain save: it closes the loading dialog, shows
                // the success toast and closes the whole dialog.
                if(!saving){
                    //保存图片后回调消息
                    if(loadingDialog!= null) loadingDialog.dismiss();
                    CommonTools.showToastNow(activity, activity.getString(R.string.save_image_succ));
                    dismiss2();
                    return;
                }
                // With saving true, the saved file path comes in the message data under "imgPath"
                // and is shared to QQ; an empty path shows the share-failed toast instead.
                String imgPath = msg.getData().getString("imgPath");
                if(!TextUtils.isEmpty(imgPath)){
                    ShareOtherUtils.shareImageToQQ(activity, imgPath);
                } else {
                    CommonTools.showToastFromResource(activity, R.string.share_failed);
                }
            }

            //保存失败，提示layout
            if (msg.what == 3){
                // A failed save gets a response only during a plain save; during a QQ share it is
                // ignored.
                if(!saving){
                //保存图片后回调消息
                    if(loadingDialog!= null) loadingDialog.dismiss();
                    CommonTools.showToastNow(activity, activity.getString(R.string.save_image_fail));
                    dismiss2();
                    return;
                }
            }
        }
    };



    /**
     * The activity must stay valid for the life of the dialog, since toasts, permission checks,
     * sharing and screen capture all use it.
     */
    public QrCodeShopDialog(Activity activity, QrCodeBo qrCodeBo){
        this.activity = activity;

        qrCodeSize = activity.getResources().getDisplayMetrics().heightPixels / 5;
        contentView = LayoutInflater.from(activity).inflate(R.layout.qr_code_shop_dialog, null, false);

        dialog = new BaseDialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        // The back key closes the dialog, but taps outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // initViews must run before fillData, which writes into the views that initViews looks up.
        initViews();
        fillData(qrCodeBo);
    }

    /**
     * 销毁
     */
    public void dismiss2(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        window = dialog.getWindow();
        bgBlurImg = (ImageView) contentView.findViewById(R.id.qr_code_shop_dialog_bg_img);
        qrCodeLayout = (LinearLayout) contentView.findViewById(R.id.qr_code_shop_layout);
        shopNameTv = (TextView) contentView.findViewById(R.id.qr_code_shop_name_tv);
        shopDescTv = (TextView) contentView.findViewById(R.id.qr_code_shop_desc_tv);
        qrCodeImg = (ImageView) contentView.findViewById(R.id.qr_code_shop_img);
        bgImg = (ImageView) contentView.findViewById(R.id.qr_code_shop_bg_img);
        logoImg = (ImageView) contentView.findViewById(R.id.qr_code_shop_logo_img);
        delImg = (ImageView) contentView.findViewById(R.id.qr_code_shop_del_img);
        bottomShareLayout = (RelativeLayout) contentView.findViewById(R.id.bottom_share_layout);

        // The share row gets a 30dp margin, reduced to 20dp when the screen is not narrow and has
        // a navigation bar; at density 3 that is 90px versus 60px.
        int bottomMargin = PhoneUtils.dpToPx(activity, 30);
        if (!PhoneUtils.isNarrowScreen(activity) && PhoneUtils.hasNavigationBar(activity)) {
            bottomMargin = PhoneUtils.dpToPx(activity, 20);
        }
        PhoneUtils.setViewMargins(bottomShareLayout, 0, bottomMargin, 0, 0);
        TextView commonSaveImg = (TextView) contentView.findViewById(R.id.common_save_image);
        TextView commonShareWechat = (TextView) contentView.findViewById(R.id.common_share_wechat);
        TextView commonShareQq = (TextView) contentView.findViewById(R.id.common_share_qq);
        TextView commonShareWBlog = (TextView) contentView.findViewById(R.id.common_share_microblog);
        // The three share buttons use this class's onClick; the save and close buttons have their
        // own listeners.
        commonShareWechat.setOnClickListener(this);
        commonShareQq.setOnClickListener(this);
        commonShareWBlog.setOnClickListener(this);

        commonSaveImg.setOnClickListener(new SaveImgOnClickListenet());
        delImg.setOnClickListener(new DelImgOnClickListener());

        window.setContentView(contentView);
        window.setWindowAnimations(0);//取消动画
        windowParams = window.getAttributes();
        // Dimming is cleared and the window fills the screen from the bottom, so only the blurred
        // screenshot in bgBlurImg sits behind the content.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 去除遮罩层
        window.setGravity(Gravity.BOTTOM);

        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置窗口宽度全屏
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        // Window width and height are both MATCH_PARENT at this point, so the blur image gets
        // match-parent size in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(window.getAttributes().width, window.getAttributes().height);
        bgBlurImg.setLayoutParams(layoutParams);
    }

    /**
     * 保存卖家二维码图片
     */
    public final void saveQrImageAsync(){
        // The card is captured and saved on an io thread, since both the capture and the observer
        // are scheduled on Schedulers.io(); UI reactions are left to the handler.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    // Fails early when the QR ImageView has no drawable yet, that is, before the
                    // message 0 bitmap arrives, so a card without its code is never saved.
                    if (qrCodeLayout == null || qrCodeImg.getDrawable() == null) {
                        e.onError(new NullPointerException("qrCodeLayout is null"));
                        return;
                    }
                    // The whole QR card layout is rendered into the saved bitmap, not just the
                    // code.
                    Bitmap bitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                    if (bitmap != null) {
                        e.onNext(bitmap);
                    } else {
                        e.onError(new NullPointerException("bitmap is null"));
                    }
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(Bitmap bitmap) {
                // The save helper depends on the mode: saveImgToLocal with 1000 for the QQ share,
                // saveImageWithMessage for a plain save; both receive handler, whose message 2 and
                // 3 branches react to a save outcome.
                if (saving){//保存后分享,在子线程执行后调用handler发送消息
                    ImageUtils.saveImgToLocal(activity, 1000, bitmap, false, handler);
                } else {//只保存执行在子线程,发送消息回调
                    ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
                }
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("QrCodeShopDialog", e.toString());
                // Only a plain save turns an error into message 3, which closes the loading
                // dialog; in share mode the error is only logged.
                if (!saving){//保存失败,回调消息
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onComplete() { }
        });
    }

    public class SaveImgOnClickListenet implements View.OnClickListener{

        private SaveImgOnClickListenet() {}

        @Override
        public void onClick(View v) {
            // Nothing happens unless the activity is a BaseYJActivity; the storage permission
            // group is requested with code 21.
            if(activity!= null && activity instanceof BaseYJActivity){
                ((BaseYJActivity)activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllHas) {
                        // Only when every permission is granted does the loading dialog appear and
                        // the plain save start; a refusal leaves the dialog as it was.
                        if(isAllHas){
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            saving = false;
                            saveQrImageAsync();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        }
    }

    /**
     * 填充数据
     */
    public final void fillData(QrCodeBo qrCodeBo) {

        // A null bo leaves every field empty and generates no QR, so a later save fails on the
        // missing drawable.
        if (qrCodeBo == null){
            return;
        }

        // 设置背景图
        ImageLoaderUtils.setImage(qrCodeBo.getImgUrl(), bgImg);
        shopNameTv.setText(qrCodeBo.getShopName());
        shopDescTv.setText(qrCodeBo.getShopDesc());
        ImageLoaderUtils.setImageRound(4, qrCodeBo.getLogoUrl(), logoImg, R.drawable.common_shop_default_head);
        // 生成图中二维码
        String oldQrCodeUrl = BaseYJConstants.adjustNetworkUrl(qrCodeBo.getItemUrl());

        // The item URL is adjusted and then shortened with type "shop"; whatever string onResult
        // returns, short or not, is encoded with the shop icon in the middle, and handler is
        // passed so the message 0 branch can show the bitmap.
        ShareUrlUtils.getInstance().requestShortUrl(oldQrCodeUrl, "shop", new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String result, boolean isShortUrl) {
                YJQrcodeUtils.encodeQrWithResource(activity, result, R.drawable.shop_qrcode_icon, 16, 500, handler);
            }
        });
    }

    public class DelImgOnClickListener implements View.OnClickListener{

        private DelImgOnClickListener() {}

        @Override
        public void onClick(View v) {
            dismiss2();
        }

    }

    /**
     * 显示对话框
     */
    public void show3() {
        // Does nothing when the dialog is already showing.
        if (dialog != null && !dialog.isShowing()){
            //设置背景高斯模糊效果
            try{
                // The screen is captured before dialog.show, so the blur shows the activity
                // underneath rather than the dialog; if the capture or blur throws, the dialog
                // still opens without a blurred background.
                Bitmap bitmap = BlurUtil.captureScreen(activity);
                ImageLoaderUtils.setBlurByGlide(bitmap, bgBlurImg, 10); //设置背景模糊图
            } catch (Exception e){
                e.printStackTrace();
            }
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_share_wechat) {//微信 朋友圈
            if (!CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                return;
            }

            // When the app is not installed, the check returns before this point and leaves the
            // dialog open.
            if (shareBitmap == null)
                shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
            //微信分享到朋友圈
            ShareOtherUtils.shareBitmapToWechat(activity, shareBitmap, 1);
            dismiss2();
        } else if (id == R.id.common_share_qq) {
            if (!CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                return;
            }
            if(activity!= null && activity instanceof BaseYJActivity){
                ((BaseYJActivity)activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllHas) {
                        if(isAllHas){
                            // saving is set to true before the save so the message 2 branch shares
                            // the stored file to QQ; the dialog closes right away while the save
                            // runs in the background.
                            saving = true;
                            saveQrImageAsync();
                            dismiss2();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        } else if (id == R.id.common_share_microblog) {
            if (!CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                return;
            }
            // Reuses the same cached card bitmap as the chat share.
            if (shareBitmap == null)
                shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);

            //微博
            ShareOtherUtils.shareImageToSina(activity, shareBitmap);
            dismiss2();
        }
    }
}
