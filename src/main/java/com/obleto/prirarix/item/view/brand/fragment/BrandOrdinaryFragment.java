/*
 * Shows a brand's long share image, taken from the hosting ACT_BrandShare and scaled to the screen
 * width, and saves or shares it according to a mode index. Saving always asks for storage
 * permission first. shareMode, set by handleClick before the save, tells handleImageMessage
 * whether a finished save is only toasted or its file is shared to QQ.
 */
package com.obleto.prirarix.item.view.brand.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.view.brand.activity.ACT_BrandShare;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

public class BrandOrdinaryFragment extends BaseYJFragment {
    @BindView(R2.id.iv_long_Image)
    ImageView ivLongImage;
    public Bitmap longImage;
    // 保存图片后是否继续分享
    public boolean shareMode;

    public static BrandOrdinaryFragment newInstance() {
        return new BrandOrdinaryFragment();
    }

    @Override
    public void initView2() {
        // The host must be an ACT_BrandShare. Its bitmap field is read once here, and while it is
        // null handleClick does nothing but write a log entry.
        longImage = ((ACT_BrandShare) activity).bitmap;
        if (longImage != null) {
            ivLongImage.setImageBitmap(longImage);
            ivLongImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The height keeps the aspect ratio at the screen width minus 76dp. For example, a
            // width of 852px with a 750x3000 image gives 852 / 750 * 3000 = 3408px, and FIT_XY
            // then fills that box.
            double screenWidth = PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 76.0F);
            double scaleHeight = screenWidth / longImage.getWidth() * longImage.getHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) scaleHeight);
            ivLongImage.setLayoutParams(params);
        } else {
            YjLog.appInfoLog("BrandOrdinaryFragment", "initView: longImageBitmap not null");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_brand_ordinary;
    }

    /**
     * Modes 0 and 2 both save through checkPermissionAndSave, and mode 2 then shares the file to
     * QQ. Modes 1 and 4 pass 1 and 2 to the same Wechat dialog call, and mode 3 shares to Sina.
     */
    public void handleClick(int mode) {
        if (longImage != null) {
            switch (mode) {
                case 0:
                    // 保存图片
                    shareMode = false;
                    checkPermissionAndSave();
                    break;
                case 1:
                    ShareOtherUtils.shareBitmapToWechatWithDialog(activity, longImage, 1, false);
                    break;
                case 2:
                    shareMode = true;
                    checkPermissionAndSave();
                    break;
                case 3:
                    ShareOtherUtils.shareImageToSina(activity, longImage);
                    break;
                case 4:
                    ShareOtherUtils.shareBitmapToWechatWithDialog(activity, longImage, 2, false);
                default:
            }
        } else {
            YjLog.appInfoLog("BrandOrdinaryFragment", "handleClick: longImageBitmap not null");
        }
    }

    /**
     * Save results are delivered to this handler and processed in handleImageMessage.
     */
    public Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleImageMessage(msg);
        }
    };

    /**
     * A what of 2 means success and 3 means failure; other codes are ignored. On failure in share
     * mode nothing is shown.
     */
    public final void handleImageMessage(Message msg) {
        if (msg.what == 2) { // 图片保存成功
            if (!shareMode) {
                CommonTools.showToastNow(activity,activity.getString(com.obleto.prirarix.personalized.R.string.save_image_succ));
            } else {
                Bundle bundle = msg.getData();
                String imgPath = bundle.getString("imgPath");
                if (!TextUtils.isEmpty(imgPath)) {
                    ShareOtherUtils.shareImageToQQ(activity, imgPath);
                } else {
                    CommonTools.showToastFromResource(activity, com.obleto.prirarix.personalized.R.string.share_failed);
                }
            }
        } else if (msg.what == 3) {
            if (!shareMode) {
                CommonTools.showToastNow(activity,activity.getString(com.obleto.prirarix.personalized.R.string.save_image_fail));
            }
        }
    }

    public final void checkPermissionAndSave(){
        if (activity != null && activity instanceof BaseYJActivity) {
            BaseYJActivity baseActivity = (BaseYJActivity) activity;
            baseActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllow) {
                    if (isAllow) {
                        // shareMode is read when permission is granted, not when handleClick ran.
                        // The save receives BitmapTools.copyBitmap's result instead of longImage
                        // itself, and the share path calls saveImgToLocal with 1000.
                        Bitmap copy = BitmapTools.copyBitmap(longImage);
                        if (shareMode) {
                            ImageUtils.saveImgToLocal(context, 1000, copy, false, imageHandler);
                        } else {
                            ImageUtils.saveImageWithMessage(context, copy, false,
                                    imageHandler);
                        }
                    }
                }
            },21,"存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }
}
