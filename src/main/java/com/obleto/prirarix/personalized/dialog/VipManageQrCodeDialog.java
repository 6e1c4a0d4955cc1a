/*
 * Shows a full-screen dialog with a shareable invitation card: texts, an avatar and a generated QR
 * code taken from a ShareVipBo, laid over a blurred capture of the screen beneath. The constructor
 * builds the dialog, then calls init to bind the views and set up the window, then initValue to
 * fill the views. QR generation and image saving both report back through the shared handler. The
 * card layout is rendered to a bitmap, either to save it to storage or to share it to chat and
 * microblog apps. The saved field selects which of these flows the asynchronous save and the
 * handler follow.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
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

/**
 * 分享推客二维码
 */
public class VipManageQrCodeDialog implements View.OnClickListener{
    public Window window;
    public Dialog dialog;
    public Activity activity;
    public TextView saveImage;
    public TextView shareWechat;
    public TextView shareQq;
    public TextView shareMicroblog;
    public TextView title;
    public TextView nickName;
    public TextView content1,content2,content3;
    public ImageView qrCodeImg;//二维码
    public ImageView delImg;
    public ImageView headIcon;
    public ImageView qrCodeBgImg;//背景模糊图
    public WindowManager.LayoutParams wl;
    public View contentView;
    public RelativeLayout mainLayout;
    public String headUrl;
    public Bitmap shareBitmap;
    public LoadingDialog loadingDialog;
    public  VipManageQrCodeDialog(Activity activity, ShareVipBo shareVipBo){
        this.activity = activity;
        // Inflated with no parent, so the layout's root layout params are not applied until the
        // dialog takes the view as its content.
        contentView = LayoutInflater.from(activity).inflate(R.layout.vipmanage_qr_code_dialog, null, false);
        dialog = new BaseDialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // The back button closes the dialog, but taps outside the card do not; the close icon is
        // the other way out.
        dialog.setCanceledOnTouchOutside(false);
        // init must run before initValue, because initValue writes into the views that init looks
        // up.
        init();
        initValue(shareVipBo);

    }

    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public final void init(){
        window = dialog.getWindow();
        nickName = (TextView) contentView.findViewById(R.id.tv_nickName);
        title = (TextView) contentView.findViewById(R.id.tv_title);
        content1 =  (TextView) contentView.findViewById(R.id.tv_content1);
        content2 =  (TextView) contentView.findViewById(R.id.tv_content2);
        content3 =  (TextView) contentView.findViewById(R.id.tv_content3);
        delImg = (ImageView) contentView.findViewById(R.id.qr_code_del_img);
        qrCodeImg = (ImageView) contentView.findViewById(R.id.qr_code_img);
        headIcon = (ImageView) contentView.findViewById(R.id.iv_headicon);
        qrCodeBgImg = (ImageView)contentView.findViewById(R.id.qr_code_bg_img);
        mainLayout = (RelativeLayout) contentView.findViewById(R.id.rl_main_layout);
        // On full-screen devices the card is pinned 100dp from the top with 36dp side margins,
        // replacing its layout position.
        if (PhoneUtils.isFullScreenDevice(activity)) {//重新设置主布局的位置
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = PhoneUtils.dpToPx(activity, 100);
            lp.leftMargin = PhoneUtils.dpToPx(activity, 36);
            lp.rightMargin = PhoneUtils.dpToPx(activity, 36);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mainLayout.setLayoutParams(lp);
        }
        saveImage = (TextView) contentView.findViewById(R.id.common_save_image);
        shareWechat = (TextView) contentView.findViewById(R.id.common_share_wechat);
        shareQq = (TextView) contentView.findViewById(R.id.common_share_qq);
        shareMicroblog = (TextView) contentView.findViewById(R.id.common_share_microblog);
        shareWechat.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareMicroblog.setOnClickListener(this);
        // Close and save get their own listeners; the three share buttons route through this
        // class's onClick.
        delImg.setOnClickListener(new DelImgOnClickListener());
        saveImage.setOnClickListener(new SaveOnClickListenet());
        window.setContentView(contentView);
        wl = window.getAttributes();
        // The window is stretched to fill the screen so that the background image can cover
        // everything behind the card.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(0);
        // No dim layer is drawn; the only backdrop is the image in qrCodeBgImg.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER_VERTICAL);
        // The window attributes hold MATCH_PARENT for both sizes at this point, so the background
        // image gets match-parent width and height.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(window.getAttributes().width , window.getAttributes().height);
        qrCodeBgImg.setLayoutParams(para);
    }

    public final void initValue(ShareVipBo shareVipBo){
        if(shareVipBo != null && shareVipBo.getData() != null){
            // A non-empty second line selects the three-line layout. Otherwise all three lines are
            // hidden, and only the single content string is shown in content1 if it is present.
            // Example: content2 empty and content "abc" leaves content1 visible with "abc" and the
            // other two gone.
            if(!TextUtils.isEmpty(shareVipBo.getData().getQrcodeContent2())){
                content1.setVisibility(View.VISIBLE);
                content2.setVisibility(View.VISIBLE);
                content3.setVisibility(View.VISIBLE);
                content1.setText(shareVipBo.getData().getQrcodeContent1());
                content2.setText(shareVipBo.getData().getQrcodeContent2());
                content3.setText(shareVipBo.getData().getQrcodeContent3());
            }else{
                content1.setVisibility(View.GONE);
                content2.setVisibility(View.GONE);
                content3.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(shareVipBo.getData().getQrcodeContent())){
                    content1.setVisibility(View.VISIBLE);
                    content1.setText(shareVipBo.getData().getQrcodeContent());
                }


            }
            title.setText(shareVipBo.getData().getQrcodeTitle());
            nickName.setText(shareVipBo.getData().getNickName());
            headUrl = shareVipBo.getData().getHeadUrl();
            // The QR code for the data's url is built with the invite logo. The finished bitmap
            // comes back to handler as message what 0, which puts it into qrCodeImg.
            YJQrcodeUtils.createQrCode(activity, shareVipBo.getData().getUrl() , R.drawable.inviteviplogo,0, -1, 110,handler);//结果回调到handler

            // Avatar load errors are printed and swallowed, so the rest of the dialog is still
            // filled.
            try{
                ImageLoaderUtils.setImageCircle(shareVipBo.getData().getHeadUrl(), headIcon, R.drawable.icon_new2018head);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 关闭按钮,关闭对话框
     */
    public class DelImgOnClickListener implements View.OnClickListener {

        private DelImgOnClickListener() {}

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
    /**
     * Selects the flow for the next createImage. False saves the card to local storage, shows a
     * toast and closes the dialog. True saves the card to get a file path for sharing to QQ.
     */
    public boolean saved = false;
    //保存图片
    public class SaveOnClickListenet implements View.OnClickListener{

        private SaveOnClickListenet() {}

        @Override
        public void onClick(View v) {
            // Saving works only when the host is a BaseYJActivity, because the storage permission
            // check comes from it; with any other host the tap does nothing.
            if(activity != null && activity instanceof BaseYJActivity){
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean b) {
                        if (b) {
                            // The loading dialog stays up until handler receives message 2 or 3.
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            saved = false;
                            createImage();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);

            }
        }
    }


    /**
     * 生成图片
     */
    public final void createImage(){
        // Renders mainLayout into a bitmap on the main thread, where views can be drawn, then
        // hands it to an io thread to be written to storage. A null layout or a null bitmap is
        // emitted as an error instead of an item.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                try{
                    if(mainLayout != null){
                        Bitmap bitmap = BitmapTools.viewToBitmap(mainLayout, true);
                        if(bitmap != null){
                            emitter.onNext(bitmap);
                        }else{
                            emitter.onError(new NullPointerException("bitmap is null"));
                        }
                        emitter.onComplete();
                    }else{
                        emitter.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap value) {
                // Share mode stores the image with saveImgToLocal, passing 2000; save mode uses
                // saveImageWithMessage. Both are given handler, whose case 2 treats the result as
                // success and, in share mode, reads the file path under the key imgPath.
                if(saved){
                    ImageUtils.saveImgToLocal(activity,2000, value, false, handler);
                }else{
                    ImageUtils.saveImageWithMessage(activity,value,false, handler);
                }
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("VipManageQrCodeDialog", e.toString());
                // Only save mode reports a failure to the user, via message 3. In share mode the
                // error is only logged.
                if(!saved){
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 二维码生成及图片保存回调
     */
    public Handler handler=new Handler(){
        // Built with the no-argument Handler constructor, so it is bound to the looper of the
        // thread that creates this object.
        @Override
        public void handleMessage(Message msg) {
            // Message what 0 carries the QR bitmap from createQrCode, 2 marks a successful save
            // and 3 a failed one. Both 2 and 3 dismiss the loading dialog.
            if(msg.what==0){
                Bitmap bitmap = (Bitmap) msg.obj;
                qrCodeImg.setImageBitmap(bitmap);
            }
            if(msg.what==2){
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // In share mode the saved file path is handed to QQ, and an empty path shows the
                // share-failed toast instead. In save mode a success toast is shown and the dialog
                // closes.
                if(saved){
                    String path = msg.getData().getString("imgPath");
                    if (!TextUtils.isEmpty(path)) {
                        ShareOtherUtils.shareImageToQQ(activity, path);
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.share_failed);
                    }
                }else{
                    CommonTools.showToastMessage(activity, activity.getString(R.string.save_image_succ));

                    dismiss();
                }

            }

            if(msg.what == 3) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // A failure in share mode closes nothing here, because that flow already dismissed
                // the dialog right after starting createImage.
                if(!saved){
                    CommonTools.showToastMessage(activity, activity.getString(R.string.save_image_fail));
                    dismiss();
                }
            }

        }
    };

    /** 显示对话框**/
    public void  showDialog(){

        // The screen is captured before dialog.show(), so the backdrop is the activity content
        // beneath the dialog, blurred through Glide with the value 10.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()){
            Bitmap bitmap = BlurUtil.captureScreen(activity);
            if(dialog.getWindow() != null){
                ImageLoaderUtils.setBlurByGlide(bitmap, qrCodeBgImg, 10);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(wl);
            }
            dialog.show();
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Each share target first checks that its app is installed.
        if (i == R.id.common_share_wechat) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                // The card bitmap is rendered once and cached in shareBitmap. Later WeChat or
                // microblog shares reuse that same image, even if the views have changed since.
                if(shareBitmap == null){
                    shareBitmap = BitmapTools.viewToBitmap(mainLayout, true);
                }
                ShareOtherUtils.shareBitmapToWechat(activity, shareBitmap, 1);
                dismiss();
            }
        } else if (i == R.id.common_share_qq) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                // QQ sharing here takes a file path rather than a bitmap, so it reuses the save
                // flow with saved set to true, and the resulting path reaches QQ through handler.
                // The dialog is dismissed at once, before the save finishes.
                if(activity != null && activity instanceof BaseYJActivity){
                    ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean b) {
                            if (b) {
                                saved = true;
                                createImage();
                                dismiss();
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
            }
        } else if (i == R.id.common_share_microblog) {//微博
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                if(shareBitmap == null){
                    shareBitmap = BitmapTools.viewToBitmap(mainLayout, true);
                }
                ShareOtherUtils.shareImageToSina(activity, shareBitmap);
                dismiss();
            }
        }
    }
}
