/*
 * Shows a full-screen dialog with a recruiting QR code card: avatar, nickname, optional expiry
 * text and a QR code built from the data bean's recruit URL, plus buttons to save or share the
 * card. The constructor wires the views and window in initViews, then bindData fills the card and
 * starts QR encoding, whose result returns to the shared handler as message 0. WeChat and
 * microblog sharing render the card view straight to a bitmap. Saving and QQ sharing pass the
 * storage permission check, then DownLoadViewImage renders and writes the card and reports back as
 * message 2 or 3. The shareMode flag, set before each write, tells the handler whether message 2
 * ends a save or supplies a file to share to QQ.
 */
package com.obleto.prirarix.personalized.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.RecruitQrcodeBo;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * @Description 招募店长二维码
 */

public class InviteShopQrCodeDialog implements View.OnClickListener
{
    /**
     *  TAG
     */
    public static final String logTag = "InviteShopQrCodeDialog";
    /**
     * Activity
     */
    public Activity activity;
    /**
     * 内容View
     */
    public View contentView;

    /**
     * 是否为分享模式
     */
    public boolean shareMode = false;

    /**
     * Card image rendered on the first WeChat or microblog share and then cached, so later shares
     * reuse it without rendering again; the save and QQ paths render their own copy instead.
     */
    public Bitmap shareBitmap;


    /**
     * dialog
     */
    public Dialog dialog;
    /**
     * dialog Window
     */
    public Window window;
    /**
     *dialog 内容
     */
    public ConstraintLayout qrCodeLayout;
    /**
     * 关闭按钮
     */
    public ImageView deleteImage;
    /**
     * 阴影背景
     */
    public ImageView lucencyBackground;
    /***
     * Dialog WindowManager.LayoutParams
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * 二维码图片
     */
    public ImageView qrCodeImage;
    /**
     * 图片下载中
     */
    public LoadingDialog loadingDialog;

    /**
     * 微信分享
     */
    public TextView wechatShareButton;
    /**
     * QQ分享
     */
    public TextView qqShareButton;
    /**
     * 微博分享
     */
    public TextView microblogShareButton;
    /**
     * 保存图片
     */
    public TextView saveImageButton;

    public TextView nickNameText;

    public CircleImageView headImage;

    public TextView expiryDateText;

    public ImageView backgroundImage;

    /**
     * qrCodePx is handed to initViews only. bindData runs after initViews because it writes into
     * the views found there, and the handler it passes is already set, since Java runs field
     * initializers before the constructor body even though that field is declared at the end of
     * the class.
     */
    public InviteShopQrCodeDialog(Activity activity, RecruitQrcodeBo.DataBean dataBean, int qrCodePx)
    {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_invite_shop_qrcode, null, false);
        dialog = new BaseDialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // The back key closes the dialog, but a tap outside the card does not.
        dialog.setCanceledOnTouchOutside(false);
        initViews( qrCodePx);
        bindData(dataBean);
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    /**
     * 绑定View
     */
    public final void initViews(int qrCodePx)
    {
        window = dialog.getWindow();
        lucencyBackground = contentView.findViewById(R.id.iv_invite_lucency_bg);
        qrCodeLayout = contentView.findViewById(R.id.rl_invite_qrcode_layout);
        headImage =  contentView.findViewById(R.id.iv_invite_shop_head);
        nickNameText = contentView.findViewById(R.id.iv_invite_nick_name);
        expiryDateText = contentView.findViewById(R.id.tv_invite_qrcode_expiry_date);
        qrCodeImage = contentView.findViewById(R.id.iv_invite_qr_code);
        deleteImage =  contentView.findViewById(R.id.iv_invite_delete_img);
        backgroundImage = contentView.findViewById(R.id.img_bg);

        boolean navigationBarHidden = !PhoneUtils.hasNavigationBar(activity);
        RelativeLayout shareLayout =  contentView.findViewById(R.id.bottom_share_layout);
        // The margin below uses 15dp when the device reports a navigation bar and 30dp otherwise;
        // the combined condition reduces to hasNavigationBar alone.
        int dp30 = PhoneUtils.dpToPx(activity, 30);
        int dp55 = PhoneUtils.dpToPx(activity, 55);
        // 有导航栏时底部分享栏的上边距缩小
        PhoneUtils.setViewMargins(shareLayout,dp55,!navigationBarHidden && PhoneUtils.hasNavigationBar(activity) ?  PhoneUtils.dpToPx(activity, 15) : dp30, dp55,0);

        saveImageButton = contentView.findViewById(R.id.common_save_image);
        wechatShareButton = contentView.findViewById(R.id.common_share_wechat);
        qqShareButton = contentView.findViewById(R.id.common_share_qq);
        microblogShareButton = contentView.findViewById(R.id.common_share_microblog);

        wechatShareButton.setOnClickListener(this);
        qqShareButton.setOnClickListener(this);
        microblogShareButton.setOnClickListener(this);
        BarrierfreeUtils.setAccessibilityFocusable(nickNameText,false);
        BarrierfreeUtils.setAccessibilityFocusable(expiryDateText,false);
        deleteImage.setContentDescription(activity.getString(R.string.blind_share_qrcode));
        // The close button first announces the share-QR-code description and switches to the close
        // description after 2000 ms, so a screen reader reaching it right after the dialog opens
        // reads the sharing text.
        deleteImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteImage.setContentDescription(activity.getString(R.string.blind_close_qrcode));
            }
        }, 2000);
        saveImageButton.setContentDescription(activity.getString(R.string.save_qrcode));
        wechatShareButton.setContentDescription(activity.getString(R.string.share_to_wechat));
        qqShareButton.setContentDescription(activity.getString(R.string.share_to_qq));
        microblogShareButton.setContentDescription(activity.getString(R.string.share_to_microblog));

        // Save and close use their own listener classes, while the three share buttons go through
        // this class's onClick.
        saveImageButton.setOnClickListener(new SaveImgOnClickListenet());
        deleteImage.setOnClickListener(new DelImgOnClickListener());
        window.setContentView(contentView);
        window.setWindowAnimations(0);
        windowParams = window.getAttributes();
        // MATCH_PARENT in both directions plus the cleared dim flag make the window cover the
        // screen without the system's dark overlay; the blurred capture in lucencyBackground
        // serves as the backdrop instead.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        // Width and height here are the MATCH_PARENT constant, -1, so this builds RelativeLayout
        // params of (-1, -1) and the blur background fills its parent.
        lucencyBackground.setLayoutParams(new RelativeLayout.LayoutParams(window.getAttributes().width, window.getAttributes().height));
    }

    /**
     * 绑定数据
     */
    public final void bindData(RecruitQrcodeBo.DataBean dataBean)
    {
        // With a null bean the views keep their layout defaults and no QR code is encoded, so
        // message 0 never arrives.
        if(dataBean == null ){
            return;
        }
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        String pictureUrl = dataBean.getBackgroundImageUrl();
        // An empty nickname leaves the layout's own text in place instead of clearing it.
        if(!TextUtils.isEmpty(dataBean.getNickNameText())){
            nickNameText.setText(dataBean.getNickNameText());
        }

        ImageLoaderUtils.setImageDefault(pictureUrl, backgroundImage, R.drawable.invite_shop_qrcode_bg);

        // A failure while loading the avatar is only logged; binding continues with the expiry
        // text and QR encoding.
        try
        {
            String headUrl = dataBean.getHeadUrl();
            ImageLoaderUtils.setImageCircle(headUrl, headImage, R.drawable.icon_new2018head);
        }
        catch (Exception e)
        {
            YjLog.appInfoLog(logTag, e.getMessage());
        }

        // Null or empty expiry text makes the view GONE, so it takes no space on the card.
        if(StringUtils.isNullOrEmpty(dataBean.getExpireText())){
            expiryDateText.setVisibility(View.GONE);
        }else{
            expiryDateText.setVisibility(View.VISIBLE);
            expiryDateText.setText(dataBean.getExpireText());
        }

        // The correction level comes from the version info held by AppPreference and is passed to
        // the encoder unchanged.
        String encodeLevel = AppPreference.getInstance().getVersionInfo().getCorrectionLevel();

        // Encoding reports through handler: message 0 carries the resulting Bitmap in obj, or
        // null, which shows the placeholder.
        YJQrcodeUtils.encodeQrWithLevel(activity, dataBean.getRecruityUrl(), 0, 0, 0xf7f7fa,200,handler, encodeLevel);
    }

    /**
     * 显示dialog
     */
    public void showDialog()
    {
        if(dialog!=null) {
            // Capturing before show() means the screenshot holds the activity beneath, not the
            // dialog. A capture or blur failure is printed and the dialog still opens, just
            // without the blur.
            if (!dialog.isShowing()) {
                try {
                    Bitmap bitmap = BlurUtil.captureScreen(activity);
                    ImageLoaderUtils.setBlurByGlide(bitmap, lucencyBackground, 10);
                }catch (Exception e){
                    e.printStackTrace();
                }
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // btnClick stays empty for an id that matches no branch, and the page operation below is
        // still tracked with that empty label.
        String btnClick = "";
        int id = v.getId();
        if (id == R.id.common_share_wechat)
        {
            btnClick = "邀请二维码-微信";
            //微信好友
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true))
            {
                if (shareBitmap == null)
                {
                    shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                }

                ShareOtherUtils.shareBitmapToWechat(activity, shareBitmap, 1);
                // The dialog closes only when the app is installed; the tracking call below runs
                // either way.
                dismissDialog();
            }
            YJReportTrack.trackOperation("btn_分享图片至微信");
        }
        else if (id == R.id.common_share_qq)
        {
            btnClick = "邀请二维码-QQ";
            //分享QQ
            if(activity != null && activity instanceof BaseYJActivity) {
               BaseYJActivity ba = (BaseYJActivity) activity;
                ba.checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean success) {
                        if(success){
                            // shareMode is set before the install check, so it stays true even
                            // when sharing stops there; later messages 2 or 3 are read as a QQ
                            // share until a save resets it.
                            shareMode = true;
                            if (!CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                                return;
                            }
                            // execute runs onPreExecute synchronously on this thread, so the card
                            // is rendered into a bitmap before dismissDialog hides it; the file
                            // write and QQ hand-off then finish through handler message 2 or 3.
                            new DownLoadViewImage().execute(qrCodeLayout);
                            dismissDialog();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

            YJReportTrack.trackOperation("btn_分享图片至qq");

        }
        else if (id == R.id.common_share_microblog)
        {
            btnClick = "邀请二维码-微博";
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true))
            {
                if (shareBitmap == null)
                {
                    shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                }
                ShareOtherUtils.shareImageToSina(activity, shareBitmap);

                dismissDialog();
            }
            YJReportTrack.trackOperation("btn_分享图片至微博");
        }
        YJReportTrack.trackPageOperation("", btnClick);
    }

    /**
     * @descriptions 保存图片监听事件
     */
    public class SaveImgOnClickListenet implements View.OnClickListener
    {
        private SaveImgOnClickListenet() {}

        @Override
        public void onClick(View v)
        {
            YJReportTrack.trackPageOperation("", "邀请二维码-保存图片");
            YJReportTrack.trackOperation("btn_保存图片");
            //保存图片
            if(activity != null && activity instanceof BaseYJActivity) {
                BaseYJActivity ba = (BaseYJActivity) activity;
               ba.checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean success) {
                        if(success) {
                            // The loading dialog is created only on this path, and handler
                            // messages 2 and 3 dismiss it.
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            // With shareMode false, message 2 shows the success toast and closes
                            // the dialog, and message 3 shows the failure toast.
                            shareMode = false;
                            new DownLoadViewImage().execute(qrCodeLayout);
                        }

                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

        }

    }


    /**
     * @descriptions 下载view转图片并保存到本地
     */
    public class DownLoadViewImage extends AsyncTask<ConstraintLayout, Void, Bitmap>
    {
        private DownLoadViewImage() {}

        /**
         * Bitmap captured in onPreExecute and returned unchanged from doInBackground; the
         * background step does no work of its own and does not read the passed layout.
         */
        private Bitmap bitmap;

        @Override
        public void onPreExecute()
        {
            try {
               // The view is drawn here, on the main thread. Any rendering failure gives a null
               // bitmap, and onPostExecute then sends the failure message 3.
               bitmap  =  BitmapTools.viewToBitmap(qrCodeLayout, true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public Bitmap doInBackground(ConstraintLayout... params)
        {
            return bitmap ;
        }

        @Override
        public void onPostExecute(Bitmap bitmap)
        {
            if(bitmap == null){
               handler.sendEmptyMessage(3);
               return  ;
            }

            // In share mode the image is written with saveImgToLocal, and the handler reads the
            // file path for QQ from the message's imgPath entry; in save mode saveImageWithMessage
            // reports back through the same handler.
            if (shareMode)
            {
                ImageUtils.saveImgToLocal(activity, 3000,bitmap, true, handler);
            }
            else
            {
                ImageUtils.saveImageWithMessage(activity,bitmap,true,handler);
            }
        }

    }


    /**
     * @descriptions 关闭按钮监听事件
     */
    public class DelImgOnClickListener implements View.OnClickListener
    {
        private DelImgOnClickListener() {}

        @Override
        public void onClick(View v)
        {
            //关闭dialog
            dismissDialog();
        }
    }

    /**
     * Runs on the looper of the thread that builds the dialog, as no Looper is passed. Message 0
     * is QR encoding output, 2 a finished image write and 3 a failed one; returning false lets
     * Handler's own handleMessage run too, which this Handler leaves at its default.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if(msg.what == 0){
                Bitmap bitmap = (Bitmap) msg.obj ;
                if(bitmap!= null){
                    if(qrCodeImage != null ){
                        qrCodeImage.setImageBitmap(bitmap);
                    }
                }else{
                    if(qrCodeImage != null ){
                        // A null bitmap means encoding produced no image, so the square
                        // placeholder is shown.
                        qrCodeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.placeholde_square));
                    }
                }

            }
            else if (msg.what == 2)
            {
                if(loadingDialog != null ){
                    loadingDialog.dismiss();
                }
              // For QQ sharing the dialog was already dismissed at click time, so only the share
              // or a failure toast follows here.
              if(!shareMode){
                  CommonTools.showToastNow(activity, activity.getString(R.string.save_image_succ));
                  dismissDialog();
              }else{
                  String imgPath = msg.getData().getString("imgPath");
                  // With no path in the message data there is nothing to hand to QQ, so the
                  // share-failed toast is shown instead.
                  if (!TextUtils.isEmpty(imgPath))
                  {
                      ShareOtherUtils.shareImageToQQ(activity, imgPath);
                  }else{
                     CommonTools.showToastFromResource(activity, R.string.share_failed);
                  }
              }
            }else if(msg.what == 3){
                if(loadingDialog != null ){
                    loadingDialog.dismiss();
                }
                // In share mode a failure is silent: the dialog is already gone and no toast is
                // shown.
                if(!shareMode) {
                    CommonTools.showToastNow(activity, activity.getString(R.string.save_image_fail));
                    dismissDialog();
                }
            }
            return false;
        }
    });
}
