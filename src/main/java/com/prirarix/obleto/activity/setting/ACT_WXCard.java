/*
 * Shows the user's own QR code image from the shop summary and lets them replace it by picking a
 * picture from the album. Tapping either the image or the upload button calls
 * PhoneUtils.openAlbum. The picked result arrives in onActivityResult, which resolves it to a file
 * URI and passes it to UploadPhotoUtils.getToken. When that upload succeeds, showWXQrcode
 * downloads the image again from the address held in the shop summary.
 */
package com.prirarix.obleto.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.listener.DownImgCallback;
import com.prirarix.obleto.listener.LoadResponseCallback;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.utils.UploadPhotoUtils;

import java.io.File;

public class ACT_WXCard extends ACT_Base implements View.OnClickListener {
    private TextView mBtnUpload;
    private ImageView mImageView;
    private Context mContext;
    private int mScreenHeight;
    private int mScreenWidth;
    private int mMaxImageHeiht;
    private int mMaxImageWidth;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ACT_WXCard.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_wxcard);
        mContext = this;
        initView();
    }

    private void initView() {
        mBtnUpload = findViewById(R.id.card_upload);
        mImageView = findViewById(R.id.card_wx);
        mBtnUpload.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        findViewById(R.id.public_topnav_back).setOnClickListener(this);
        findViewById(R.id.public_topnav_ivright_layout).setOnClickListener(this);

        // Screen dimensions are read once here; the limits are four fifths of each, so a
        // 1080-pixel-wide screen gives 864.
        mScreenHeight = PhoneUtils.getScreenHeight(this);
        mScreenWidth = PhoneUtil.getScreenWidth(this);
        mMaxImageHeiht = mScreenHeight * 4 / 5;
        mMaxImageWidth = mScreenWidth * 4 / 5;

        showWXQrcode();
    }

    private void showWXQrcode() {
        // The address is read from the shop summary on each call, so a refresh after upload picks
        // up whatever value the summary holds at that moment.
        String url = ObleToApp.getInstance().getShopSummaryBo().getWxQRcode();
        HttpHelper helper = new HttpHelper(this);
        helper.getBitmapFromUrl(url, new DownImgCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                // Unlike the teacher card screen, the box is applied to every bitmap with no
                // height check. Portrait images get 250 by 325 dp and square or landscape ones get
                // 170 by 170 dp; a 500 by 500 pixel image therefore takes the 170 dp square.
                if(h > w) {
                    params.width = PhoneUtil.dip2px(mContext, 250);
                    params.height = PhoneUtil.dip2px(mContext, 325);
                }else{
                    params.width = PhoneUtil.dip2px(mContext, 170);
                    params.height = PhoneUtil.dip2px(mContext, 170);
                }
                if (mImageView != null) {
                    mImageView.setLayoutParams(params);
                    mImageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed(VolleyError error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All handling, including the superclass call, runs only for RESULT_OK, so cancelled
        // results do nothing here.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            try {
                // The URI keeps its null default unless the result intent carries a non-null data
                // URI.
                if (data != null) {
                    Uri tempUri = data.getData();
                    if (tempUri != null)
                        uri = tempUri;
                }
                // Only request code 10012 is treated as an album pick; any other successful result
                // just reaches the superclass call.
                if (requestCode == 10012) {
                    // uri stays null when the result intent carries no data. Any exception from
                    // resolving the path or starting the upload is caught below, logged and
                    // shown to the user.
                    String path = ImageUtils.getPathFromUri(this, uri);
                    // The resolved path is wrapped back into a file URI, and that is the form
                    // handed to the upload helper.
                    uri = Uri.fromFile(new File(path));
                    UploadPhotoUtils uploadPhotoUtils = new UploadPhotoUtils(this);
                    // On success the image is downloaded again, while a failed upload leaves the
                    // current image on screen without a message.
                    uploadPhotoUtils.getToken(true, uri, new LoadResponseCallback() {
                        @Override
                        public void onSuccess(BaseObject response) {
                            showWXQrcode();
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                toast("上传失败");
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.public_topnav_back:
                finish();
                break;
            case R.id.public_topnav_ivright_layout:
                String url = "http://static.shop.example/html/wxcard-help/wxcard-help.html?";
                ACT_WebView.lanchNormal(this, "", url, 2);
                break;
            // Both the image and the upload button lead to the same album picker, so tapping the
            // card itself also replaces it.
            case R.id.card_wx:
            case R.id.card_upload:
                PhoneUtils.openAlbum(this);
                break;
        }
    }
}
