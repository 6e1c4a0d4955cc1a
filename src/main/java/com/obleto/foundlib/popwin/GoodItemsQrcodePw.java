/*
 * Bottom popup with two tabs that switch between a logo preview layout (mode 0) and a live preview
 * layout (mode 1). The mode field set by the tab clicks decides which layout the WeChat and
 * download buttons capture. Each button turns the visible layout into a bitmap, asks for storage
 * permission, and then either shares the bitmap to WeChat or saves it as a JPEG in the picture
 * directory. initView must look up every view before bindClickListeners runs, because the
 * listeners read those fields. The preview images themselves are filled from outside through the
 * public image fields.
 */
package com.obleto.foundlib.popwin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.foundlib.R;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 发布弹窗
 *
 */
public class GoodItemsQrcodePw extends BasePopupWindow {

    public RelativeLayout imgTab, middleLayout, middleLiveLayout, liveTab, wechatLayout, downloadLayout;
    public TextView leftLabel, rightLabel;//两个tab标题文字
    public View leftLine, rightLine;// 两个tab下方的横线
    public ImageView publishImage,  headMiddleImage, middleLiveImage;//图片
    public TextView publishShopText, publishHint1,publishHint2, middleShopText;
    /**
     * Joined as "x,y" by the mini-program reply handler when it requests the code image.
     */
    public int xCoord, yCoord;
    /**
     * Only 0 and 1 trigger sharing or saving; any other value makes both buttons do nothing.
     */
    public int mode = 0;//logo tab模式0  直播tab模式1
    /**
     * Holds the last captured layout snapshot, which is overwritten on every share or download
     * click.
     */
    public Bitmap qrcodeBitmap;

    protected GoodItemsQrcodePw() {
        super(null);
    }

    @Override
    public int setLayoutId() {
        return R.layout.pop_good_items_qrcode_share;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        // A width of -1 matches the parent width in Android layout params, and the height is fixed
        // at 486 dp converted to pixels.
        setWidth(-1);
        setHeight(CommonTools.dpToPx(486));
        imgTab = viewHolder.findView(R.id.rl_publish_img);
        middleLayout = viewHolder.findView(R.id.rl_publish_middle);
        middleLiveLayout = viewHolder.findView(R.id.rl_publish_middle_live);
        liveTab = viewHolder.findView(R.id.rl_live);
        wechatLayout = viewHolder.findView(R.id.rl_wechat);
        downloadLayout = viewHolder.findView(R.id.rl_dowm);
        leftLabel = viewHolder.findView(R.id.tv_left);
        rightLabel = viewHolder.findView(R.id.tv_right);
        leftLine = viewHolder.findView(R.id.v_left);
        rightLine = viewHolder.findView(R.id.v_right);
        publishImage = viewHolder.findView(R.id.iv_publish);
        headMiddleImage = viewHolder.findView(R.id.iv_head_middle);
        publishHint1 = viewHolder.findView(R.id.tv_publish_hint1);
        publishHint2 = viewHolder.findView(R.id.tv_publish_hint2);
        publishShopText = viewHolder.findView(R.id.tv_publish_shop);
        middleShopText = viewHolder.findView(R.id.tv_middle_shop);
        middleLiveImage = viewHolder.findView(R.id.iv_middle_live);
        // Runs last so every view field the listeners use is already assigned.
        bindClickListeners();//绑定点击事件
    }

    public final void bindClickListeners() {
        CommonTools.setClickListenerWithId(wechatLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Logo mode captures middleLayout. The live branch below is the same except that
                // it captures middleLiveLayout.
                if (mode == 0) {
                    // Stops before any permission prompt when the install check fails.
                    if (!CheckApkExistUtils.isShareAppInstalled(mActivity, "apk_wechat", true)) {
                        return;
                    }
                    if (null != mActivity)
                        ((BaseYJActivity) mActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllGranted) {
                                if (isAllGranted) {
                                    // The snapshot is taken only after permission is granted, so
                                    // it reflects the layout at callback time. If permission is
                                    // denied, nothing is captured or shared.
                                    qrcodeBitmap = CommonTools.getDrawingCacheBitmap(middleLayout);
                                    ShareOtherUtils.shareBitmapToWechat(mActivity, qrcodeBitmap, 1);
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                } else if (1 == mode) {
                    // Live mode repeats the logo flow but shares a snapshot of middleLiveLayout.
                    if (!CheckApkExistUtils.isShareAppInstalled(mActivity, "apk_wechat", true)) {
                        return;
                    }
                    if (!CheckApkExistUtils.isShareAppInstalled(mActivity, "apk_wechat", true)) {
                        return;
                    }
                    if (null != mActivity)
                        ((BaseYJActivity) mActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllGranted) {
                                if (isAllGranted) {
                                    qrcodeBitmap = CommonTools.getDrawingCacheBitmap(middleLiveLayout);
                                    ShareOtherUtils.shareBitmapToWechat(mActivity, qrcodeBitmap, 1);
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
            }
        });

        CommonTools.setClickListenerWithId(downloadLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (mode == 0) {
                    // Unlike the share path, the snapshot is taken before the permission request,
                    // so the saved image shows the layout as it was when the button was clicked.
                    qrcodeBitmap = CommonTools.getDrawingCacheBitmap(middleLayout);
                    if (null != mActivity)
                        ((BaseYJActivity) mActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllGranted) {
                                if (isAllGranted) {
                                    // The file name is the current time in milliseconds plus
                                    // ".jpg", so a click at millis 1234 writes "1234.jpg" into the
                                    // picture directory.
                                    String path = BitmapTools.saveBitmapToFile(qrcodeBitmap, Cxt.getPicDir(), System.currentTimeMillis() + ".jpg");
                                    if (null != mActivity) {
                                        // A media scan broadcast with a file URI makes the saved
                                        // image appear in the gallery. It is sent whether or not
                                        // the save returned a path.
                                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                                .parse("file://" + path)));
                                    }
                                    // The success toast appears only when a non-empty path came
                                    // back from the save.
                                    if (!EmptyUtils.isEmpty(path))
                                        CommonTools.showGlobalToastMessage("已保存到相册");
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                } else if (1 == mode) {
                    // Same save flow as logo mode, capturing middleLiveLayout instead.
                    qrcodeBitmap = CommonTools.getDrawingCacheBitmap(middleLiveLayout);
                    if (null != mActivity)
                        ((BaseYJActivity) mActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllGranted) {
                                if (isAllGranted) {
                                    String path = BitmapTools.saveBitmapToFile(qrcodeBitmap, Cxt.getPicDir(), System.currentTimeMillis() + ".jpg");
                                    if (null != mActivity) {
                                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                                .parse("file://" + path)));
                                    }
                                    if (!EmptyUtils.isEmpty(path))
                                        CommonTools.showGlobalToastMessage("已保存到相册");
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
            }
        });


        CommonTools.setClickListenerWithId(imgTab, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Setting mode first means the next share or download uses the logo layout, even
                // before the styling below finishes.
                mode = 0;
                // The active tab gets the highlight color and bold text, and the other tab gets
                // the grey color and normal text.
                leftLabel.setTextColor(mActivity.getResources().getColor(R.color.bg_ff3c3c));
                rightLabel.setTextColor(mActivity.getResources().getColor(R.color.text_999999));
                leftLine.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_ff3c3c));
                rightLine.setBackgroundColor(mActivity.getResources().getColor(R.color.text_999999));
                leftLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rightLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Only one preview layout is visible at a time, and it matches the layout the
                // buttons capture.
                middleLayout.setVisibility(View.VISIBLE);
                middleLiveLayout.setVisibility(View.GONE);
            }
        });
        CommonTools.setClickListenerWithId(liveTab, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Mirrors the logo tab: mode 1, the right label and line are highlighted, and only
                // the live layout is shown.
                mode = 1;
                rightLabel.setTextColor(mActivity.getResources().getColor(R.color.bg_ff3c3c));
                leftLabel.setTextColor(mActivity.getResources().getColor(R.color.text_999999));
                rightLine.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_ff3c3c));
                leftLine.setBackgroundColor(mActivity.getResources().getColor(R.color.text_999999));
                leftLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rightLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                middleLayout.setVisibility(View.GONE);
                middleLiveLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
