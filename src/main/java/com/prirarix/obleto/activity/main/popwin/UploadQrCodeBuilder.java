/*
 * Shows a one-time image pop window when the activity's shop summary has no WeChat QR code and the
 * WX card flag is not yet 1. Tapping the image asks for storage permissions and opens the photo
 * album only if all of them are granted. Dismissing the window advances the chain, and every skip
 * path advances it immediately.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.view.Gravity;
import android.widget.PopupWindow;

import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.view.poupwin.NewImagePopWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;

import org.jetbrains.annotations.NotNull;

public class UploadQrCodeBuilder implements PopWinBuilder {

    private ACT_Main activity;

    public UploadQrCodeBuilder(ACT_Main activity) {
        this.activity = activity;
    }

    /**
     * 上传微信二维码浮层
     */
    @Override
    public void build2(Object o, @NotNull PopChain chain) {
        ShopSummaryBo shopSummaryBo = activity.shopSummary;
        // The window is skipped when the summary is not loaded, a QR code is already set, or the
        // flag already equals 1.
        if (shopSummaryBo == null || !StringUtils.isNullOrEmpty(shopSummaryBo.getWxQRcode()) || MainAppPreference.getInstance().getWXCardFlag() == 1) {
            chain.next();
            return;
        }
        //微信二维码浮层Pop 只显示一次
        final NewImagePopWindow popWindow = new NewImagePopWindow(activity);
        // Showing is posted to the pop view's message queue rather than done inside this call, and
        // it uses the same view as the anchor.
        activity.getPopView().post(new Runnable() {
            @Override
            public void run() {
                popWindow.showAtLocation(activity.getPopView(), Gravity.CENTER, 0, 0);
            }
        });
        // The flag is set as soon as showing is scheduled, before the window appears, so it will
        // not be offered again.
        MainAppPreference.getInstance().setWXCardFlag();

        // The chain resumes only when the window is dismissed, not when the image is tapped.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chain.next();
            }
        });
        popWindow.setListener(new NewImagePopWindow.NewImgPopWinOnClicklinstener() {
            @Override
            public void onImageClick() {
                activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        // The album opens only when every requested storage permission is granted;
                        // otherwise the tap has no further effect.
                        if (isAllGranted) {
                            PhoneUtils.openAlbum(activity);
                        }
                    }
                }, 21, "\u5b58\u50a8", PermissionConstant.PermissionGroup.storagePermissions);
            }
        });
    }
}
