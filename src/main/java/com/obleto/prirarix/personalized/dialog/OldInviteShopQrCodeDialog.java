/*
 * Shows a full-screen invitation card dialog over a blurred capture of the activity, and lets the
 * user save the card or share it to WeChat, QQ or the microblog service. The constructor inflates
 * the layout, sizes it in initView, then fills it in bindData, which starts QR code generation
 * whose bitmap returns through handler message 0. WeChat and microblog sharing send a rendering of
 * the card layout cached in shareBitmap. Saving and QQ sharing both run DownLoadViewImage after a
 * storage permission check. The shared saving flag, set on the click path, tells the handler
 * whether a finished save means a toast or a QQ share of the saved file.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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
 * 类的作用  本地二维码
 */

public class OldInviteShopQrCodeDialog implements View.OnClickListener {
    private final static String TAG = InviteShopQrCodeDialog.class.getSimpleName();
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private Window dialogWindow;
    private WindowManager.LayoutParams windowParams;
    private ImageView lucencyBgImage;
    private CircleImageView headImage;
    private TextView nickNameView;
    private TextView descView;
    private TextView expiryView;
    private ImageView qrCodeImage;
    private ImageView deleteImage;
    private RelativeLayout qrCodeLayout;
    /**
     * Chooses the outcome of DownLoadViewImage and of handler messages 2 and 3. True means the
     * saved image is then shared to QQ; false means a plain save that ends with a toast and
     * dismissal. The QQ path sets it to true, and the save button resets it to false before each
     * task.
     */
    private boolean saving = false;
    private LoadingDialog loadingDialog;
    private TextView saveButton, wechatButton, qqButton, microblogButton;
    /**
     * Rendered card reused by WeChat and microblog sharing. It is created on the first such share
     * and never redrawn, so every later share sends that same image.
     */
    private Bitmap shareBitmap;
    private TextView centerText1View,centerText2View;

    private ImageView bgImage;

    /**
     * initView must run before bindData, because bindData writes into the views that initView
     * looks up. The handler field passed on to QR code generation is already set here, since Java
     * runs field initializers before the constructor body.
     */
    public OldInviteShopQrCodeDialog(Activity act, RecruitQrcodeBo.DataBean bo, int actualScreenHeight) {
        this.activity = act;
        contentView = LayoutInflater.from(act).inflate(R.layout.dialog_invite_shop_qrcode_old, null, false);
        dialog = new BaseDialog(this.activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // The back key closes the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        initView(actualScreenHeight);
        bindData(bo);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化View控件
     */
    private void initView(int actualScreenHeight) {
        // 获取Dialog布局
        dialogWindow = dialog.getWindow();
        // 获取和背景图片
        lucencyBgImage = contentView.findViewById(R.id.iv_invite_lucency_bg);
        qrCodeLayout = contentView.findViewById(R.id.rl_invite_qrcode_layout);
        headImage = contentView.findViewById(R.id.iv_invite_shop_head);
        nickNameView = contentView.findViewById(R.id.iv_invite_nick_name);
        descView = contentView.findViewById(R.id.tv_invite_qrcode_desc);
        expiryView = contentView.findViewById(R.id.tv_invite_qrcode_expiry_date);
        qrCodeImage = contentView.findViewById(R.id.iv_invite_qr_code);
        deleteImage = contentView.findViewById(R.id.iv_invite_delete_img);
        centerText1View=contentView.findViewById(R.id.tv_centContext1);
        centerText2View=contentView.findViewById(R.id.tv_centContext2);
        bgImage=contentView.findViewById(R.id.img_bg);
        // Whether a navigation bar is present drives both the top margin on tall screens and the
        // share bar padding below.
        boolean isNavigationBar = PhoneUtils.hasNavigationBar(activity);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) qrCodeLayout.getLayoutParams();
        // Every branch below overwrites this start value. A height of 800 gives a 430 dp card with
        // a 10 dp margin, and 1000 gives 40 dp. A height of 1920 gives 85 dp with a navigation bar
        // or 45 dp without one. Only the smallest case changes the card height.
        int topMargin = 45;
        if (actualScreenHeight <= 800) {
            bgParams.height = PhoneUtils.dpToPx(activity, 430);
            topMargin = 10;
        } else if (actualScreenHeight < 1280) {
            topMargin = 40;
        } else {
            if (isNavigationBar) {
                topMargin = 85;//其他有导航条的
            } else {
                topMargin = 45;//其他没有导航条
            }
        }
        bgParams.topMargin = PhoneUtils.dpToPx(activity, topMargin);
        qrCodeLayout.setLayoutParams(bgParams);
        RelativeLayout bottomLayout = contentView.findViewById(R.id.bottom_share_layout);
        int dp30 = PhoneUtils.dpToPx(activity, 30);
        int dp55 = PhoneUtils.dpToPx(activity, 55);
        int topPadding = dp30;
        // The share bar's top padding drops from 30 dp to 15 dp only on full-screen devices
        // without a navigation bar. Side padding is 55 dp in every case.
        if(!isNavigationBar&&PhoneUtils.isFullScreenDevice(activity)){
            topPadding=PhoneUtils.dpToPx(activity,15);
        }
        bottomLayout.setPadding(dp55, topPadding, dp55, 0);
        saveButton = contentView.findViewById(R.id.common_save_image);
        wechatButton = contentView.findViewById(R.id.common_share_wechat);
        qqButton = contentView.findViewById(R.id.common_share_qq);
        microblogButton = contentView.findViewById(R.id.common_share_microblog);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        microblogButton.setOnClickListener(this);
        // Nickname, description and expiry texts are kept out of accessibility focus.
        BarrierfreeUtils.setAccessibilityFocusable(nickNameView, false);
        BarrierfreeUtils.setAccessibilityFocusable(descView, false);
        BarrierfreeUtils.setAccessibilityFocusable(expiryView, false);

        // The close icon first announces the share label. A delayed post on the view switches it
        // to the close label after 2000 ms.
        deleteImage.setContentDescription(activity.getString(R.string.blind_share_qrcode));
        deleteImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteImage.setContentDescription(activity.getString(R.string.blind_close_qrcode));
            }
        },2000);
        saveButton.setContentDescription(activity.getString(R.string.save_qrcode));
        wechatButton.setContentDescription(activity.getString(R.string.share_to_wechat));
        qqButton.setContentDescription(activity.getString(R.string.share_to_qq));
        microblogButton.setContentDescription(activity.getString(R.string.share_to_microblog));
        // Save and close use their own listeners, while the three share buttons go through this
        // class's onClick.
        saveButton.setOnClickListener(new SaveImgOnClickListenet());
        deleteImage.setOnClickListener(new DelImgOnClickListener());
        dialogWindow.setContentView(contentView);
        //移除对话框进入时的动画
        dialogWindow.setWindowAnimations(0);
        //对话框铺满全屏
        windowParams = dialogWindow.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(windowParams);
        //取消背景变暗
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Both attribute values were just set to MATCH_PARENT, so the blur image gets match-parent
        // size in both directions.
        lucencyBgImage.setLayoutParams(new RelativeLayout.LayoutParams(dialogWindow.getAttributes().width, dialogWindow.getAttributes().height));
    }

    /**
     * A null bean returns at once, leaving layout defaults and starting no QR code generation.
     * Each text is set only when its value is non-empty, so empty values keep whatever the layout
     * shows.
     */
    private void bindData(RecruitQrcodeBo.DataBean domain) {
        if (null == domain) {
            return;
        }
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtils.setImageDefault(domain.getImageUrl(), bgImage, R.drawable.bg_invite_shop_qr_code);
        // A failure to load the head image is logged under TAG and does not stop the rest of the
        // binding.
        try {
            ImageLoaderUtils.setImageCircle(domain.getHeadUrl(), headImage, R.drawable.icon_new2018head);
        }catch (Exception e) {
            YjLog.appInfoLog(TAG, e.getMessage());
        }

        if (!TextUtils.isEmpty(domain.getNickName())) {
            nickNameView.setText("Hi,我是 "+domain.getNickName());
        }
        if (!TextUtils.isEmpty(domain.getCentContext1())) {
            centerText1View.setText(domain.getCentContext1());
        }
        if (!TextUtils.isEmpty(domain.getCentContext2())) {
            centerText2View.setText(domain.getCentContext2());
        }
        if (!TextUtils.isEmpty(domain.getUnderContext1())) {
            descView.setText(domain.getUnderContext1());
        }
        //有过期时间才显示
        if(!StringUtils.isNotEmptyObject(domain.getExpireText())){
            expiryView.setVisibility(View.GONE);
        }else {
            expiryView.setVisibility(View.VISIBLE);
            expiryView.setText(domain.getExpireText());
        }
        // The QR code's error correction level comes from the stored version info.
        String defaultLeve=AppPreference.getInstance().getVersionInfo().getCorrectionLevel();
        // 生成的二维码通过handler回传
        YJQrcodeUtils.createQrcode(activity, domain.getRecruityUrl(), 0, 0, 0xF7F7FA, 200, handler, defaultLeve);
    }

    /**
     * 显示dialog
     *
     * */
    public void showDialog() {
        // Does nothing when the dialog is already showing. The screen is captured and blurred into
        // the background image before show, so the capture holds the activity beneath. If the blur
        // fails, the error is printed and the dialog still shows.
        if (dialog != null && !dialog.isShowing()) {
            try {
                ImageLoaderUtils.setBlurByGlide(BlurUtil.captureScreen(activity), lucencyBgImage, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // The title stays empty for any other view id, and the tracking call at the end still runs
        // with it.
        String title ="";
        int i = v.getId();
        if (i == R.id.common_share_wechat) {//分享给微信
            title ="邀请二维码-微信";
            // The share, and with it the dismissal, happens only when the check reports the app as
            // installed.
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                if (shareBitmap == null) {
                    shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                }
                ShareOtherUtils.shareBitmapToWechat(activity, shareBitmap, 1);
                dismissDialog();
            }
        } else if (i == R.id.common_share_qq) {//分享给qq
            title ="邀请二维码-QQ";
            // QQ sharing goes through a saved file, so it asks for storage permission first. It is
            // skipped entirely, apart from tracking, when the activity is not a BaseYJActivity.
            if (activity != null && activity instanceof BaseYJActivity){
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllow) {
                        if (isAllow) {
                            // This is set before the installed check, so it stays true even when
                            // QQ is missing; the save button resets it.
                            saving = true;
                            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                                new DownLoadViewImage().execute(qrCodeLayout);
                                // Dismissing right after execute does not lose the image, because
                                // AsyncTask.execute runs onPreExecute synchronously and the card
                                // is already rendered. The QQ share itself happens later, in
                                // handler message 2.
                                dismissDialog();
                            }
                        }
                    }
                },21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        } else if (i == R.id.common_share_microblog) {//分享到微博
            title ="邀请二维码-微博";
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                if (shareBitmap == null) {
                    shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                }
                ShareOtherUtils.shareImageToSina(activity, shareBitmap);
                dismissDialog();
            }
        }
        YJReportTrack.trackPageOperation("", title);
    }

    /**
     * Save flow: it tracks the tap and asks for storage permission. If allowed, it shows a loading
     * dialog and runs the task with saving false, so the handler ends with a toast and dismissal.
     */
    private class SaveImgOnClickListenet implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            YJReportTrack.trackPageOperation("", "邀请二维码-保存图片");
            if (activity != null && activity instanceof BaseYJActivity){
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllow) {
                        if (isAllow) {
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            saving = false;
                            new DownLoadViewImage().execute(qrCodeLayout);
                        }
                    }
                },21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        }
    }

    private class DelImgOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    }

    /**
     * Renders the card to a bitmap on the main thread before the task runs, then saves it. A null
     * bitmap ends the task with no save and sends the failure message 3.
     */
    private class DownLoadViewImage extends AsyncTask<RelativeLayout, Void, Bitmap> {
        /**
         * Filled in onPreExecute on the main thread; if rendering throws, the error is printed and
         * this stays null.
         */
        Bitmap shareImage = null;

        @Override
        protected void onPreExecute() {
            try {
                shareImage = BitmapTools.viewToBitmap(qrCodeLayout, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Bitmap doInBackground(RelativeLayout... vs) {
            return shareImage;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                handler.sendEmptyMessage(3);
                return;
            }
            // Both save calls report back through handler with message 2 or 3. On the share path,
            // the handler then reads the saved file path from the message's imgPath entry.
            if (saving) {//保存分享
                ImageUtils.saveImgToLocal(activity, 3000, bitmap, true, handler);
            } else {//只保存
                ImageUtils.saveImageWithMessage(activity, bitmap, true, handler);
            }
        }
    }

    /**
     * Receives QR code delivery as 0, save success as 2 and save failure as 3. It is created
     * through the Handler(Callback) constructor, so it runs on the looper of the thread that
     * builds the dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bitmap bitmap0 = (Bitmap) msg.obj;
                    // A null bitmap from QR code generation shows the square placeholder instead.
                    if (bitmap0 != null) {
                        if (qrCodeImage != null) {
                            qrCodeImage.setImageBitmap(bitmap0);
                        }
                    } else {
                        if (qrCodeImage != null) {
                            qrCodeImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.placeholde_square));
                        }
                    }
                    break;
                case 2:
                    // A QQ share on its own never creates the loading dialog, so this null check
                    // is needed.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (!saving) {//图片只是保存，弹框取消图片保存成功
                        CommonTools.showToastNow(activity, activity.getString(R.string.save_image_succ));
                        dismissDialog();
                    } else {//执行分享
                        // Share path: an empty or missing imgPath shows a share failure toast
                        // instead of opening QQ.
                        Bundle bundle = msg.getData();
                        String imagePath = bundle.getString("imgPath");
                        if (!TextUtils.isEmpty(imagePath)) {
                            ShareOtherUtils.shareImageToQQ(activity, imagePath);
                        } else {
                            CommonTools.showToastFromResource(activity, R.string.share_failed);
                        }
                    }
                    break;
                case 3:
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    // On the QQ path a failure stays silent here, since that dialog was already
                    // dismissed at click time.
                    if (!saving) {//图片只是保存，弹框取消图片保存失败
                        CommonTools.showToastNow(activity, activity.getString(R.string.save_image_fail));
                        dismissDialog();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
