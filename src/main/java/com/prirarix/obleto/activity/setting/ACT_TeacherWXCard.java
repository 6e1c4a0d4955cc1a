/*
 * Shows a QR code image whose address comes from the app-wide shop summary, and lets the user save
 * it or open a help page. The QR view is sized from the downloaded bitmap's shape. onCreate builds
 * the loading dialog before initView starts the download, because a click on the save view shows
 * that dialog. Saving runs on a background thread and reports back through the handler field,
 * which dismisses the dialog and shows a toast for result codes -1 and 2.
 */
package com.prirarix.obleto.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.listener.DownImgCallback;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ImageUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.LoadingDialog;

public class ACT_TeacherWXCard extends ACT_Base implements View.OnClickListener {
    private ImageView mQrcodeView;
    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;
    private int mScreenHeight;
    private int mScreenWidth;
    private int mMaxImageHeiht;
    private int mMaxImageWidth;
    private LoadingDialog dialog;

    /**
     * Starts this screen with no extras, since everything it shows is read from ObleToApp's shop
     * summary.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ACT_TeacherWXCard.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_teacherwxcard);
        mContext = this;
        // Created before initView so the dialog already exists when the first click on the save
        // view reaches onClick.
        dialog=new LoadingDialog(this);
        initView();
    }

    private void initView() {
        mQrcodeView = findViewById(R.id.teacher_iv);
        mImageView = findViewById(R.id.teacher_iv_down);
        mTextView = findViewById(R.id.teacher_tv_txt);
        mImageView.setOnClickListener(this);
        findViewById(R.id.public_topnav_back).setOnClickListener(this);
        findViewById(R.id.public_topnav_ivright_layout).setOnClickListener(this);

        mScreenHeight = PhoneUtils.getScreenHeight(this);
        mScreenWidth = PhoneUtil.getScreenWidth(this);
        // Each limit is four fifths of a screen dimension, multiplied before dividing to keep
        // integer precision; a 1920-pixel-high screen gives 7680 / 5 = 1536.
        mMaxImageHeiht = mScreenHeight * 4 / 5;
        mMaxImageWidth = mScreenWidth * 4 / 5;

        showWXQrcode();
    }

    private void showWXQrcode() {
        String url = ObleToApp.getInstance().getShopSummaryBo().getTeacherWxQRcode();
        // The save view and its caption are switched on only when a QR address exists, but the
        // download below is started with the value either way.
        if(!StringUtils.isEmpty(url)){
            mImageView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.teacher_str3);
        }
        HttpHelper helper = new HttpHelper(this);
        helper.getBitmapFromUrl(url, new DownImgCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                ViewGroup.LayoutParams params = mQrcodeView.getLayoutParams();
                // Portrait bitmaps (height greater than width) get a 250 by 325 dp box, and square
                // or landscape ones get 170 by 170 dp. The box and CENTER_INSIDE are applied only
                // when the bitmap's pixel height exceeds the box height. For example, a 400 by 600
                // pixel image takes the portrait branch and is checked against the pixel value of
                // 325 dp.
                if (h > w) {
                    params.width = PhoneUtil.dip2px(mContext, 250);
                    params.height = PhoneUtil.dip2px(mContext, 325);
                    if (h > PhoneUtil.dip2px(mContext, 325)) {
                        mQrcodeView.setLayoutParams(params);
                        mQrcodeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                } else {
                    params.width = PhoneUtil.dip2px(mContext, 170);
                    params.height = PhoneUtil.dip2px(mContext, 170);
                    if (h > PhoneUtil.dip2px(mContext, 170)) {
                        mQrcodeView.setLayoutParams(params);
                        mQrcodeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }
                if (mQrcodeView != null)
                    mQrcodeView.setImageBitmap(bitmap);

            }

            @Override
            public void onFailed(VolleyError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.public_topnav_back:
                finish();
                break;
            // Opens a fixed help page in ACT_WebView with an empty title and a mode argument of 2.
            case R.id.public_topnav_ivright_layout:
                String url = "http://static.shop.example/html/trainingTeacher/index.html?";
                ACT_WebView.lanchNormal(this, "", url, 2);
                break;
            case R.id.teacher_iv_down:
                // The dialog is shown on the UI thread before the worker starts, so the handler's
                // later dismiss always follows it.
                dialog.setLoadMsg(getString(R.string.save_loading));
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the address again from the shop summary and passes handler, so the
                        // save result is posted back to the main thread rather than handled on
                        // this worker.
                        ImageUtils.saveImage(ACT_TeacherWXCard.this, ObleToApp.getInstance().getShopSummaryBo().getTeacherWxQRcode(), 1111, handler);
                    }
                }).start();
                break;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to the main thread's looper and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissal happens for every message code, including ones not matched below, so any
            // reported result ends the loading state.
            dialog.dismiss();
            switch (msg.what) {

                case -1:
                    CommonTools.showShortToast(ACT_TeacherWXCard.this, getString(R.string.save_image_fail));
                    break;
                case 2:
                    CommonTools.showShortToast(ACT_TeacherWXCard.this, getString(R.string.save_image_succ));
                    break;
                default:
                    break;
            }
        }
    };
}
