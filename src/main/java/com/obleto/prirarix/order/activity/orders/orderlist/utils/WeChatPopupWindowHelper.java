/*
 * Shows an order share popup and, when the user picks a target, fetches share data for the given
 * key, builds a share link and sends it to WeChat or QQ. The flow runs showWeChatPopup, then the
 * item click, then showLoadingAndFetch, fetchShareOrder, prepareShare and finally shareToApp. The
 * request runs off the main thread and its results come back on the main thread. The loading
 * dialog and popup are created lazily and reused by later calls on the same helper. Most exit
 * paths close the loading dialog.
 */
package com.obleto.prirarix.order.activity.orders.orderlist.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 订单分享弹窗（微信 / QQ）
 */
public class WeChatPopupWindowHelper {
    /**
     * Used for the dialog, the popup, toasts, resources and the install checks.
     */
    private Activity activity;
    /**
     * Created on the first fetch and reused by later shares from the same helper.
     */
    private LoadingDialog loadingDialog = null;
    private WeChatPopuWindow popupWindow = null;

    public WeChatPopupWindowHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing until showLoadingAndFetch has created the dialog, so early error paths can call
     * it freely.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * type is the popup item id and is carried unchanged through the network and URL-resolve steps
     * to shareToApp.
     */
    private void showLoadingAndFetch(int type, final String shareKey) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        loadingDialog.show();
        fetchShareOrder(shareKey, type);
    }

    /**
     * 发送第三方分享
     */
    private void shareToApp(int type, ShareBo shareBo) {
        // Closes the dialog before the activity check, so it closes even when no share follows.
        dismissLoading();

        if (activity == null) {
            return;
        }

        // Only types 1 and 9 launch a share, each only if the matching app is found. Any other
        // non-zero type still fetches data, then just closes the popup.
        switch (type) {
            // wx
            case 1:
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                    ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                }
                break;

            // qq
            case 9:
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                    ShareOtherUtils.shareToQQ(activity, shareBo);
                }
                break;

            default:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 分享
     */
    private void fetchShareOrder(final String files, final int type) {
        // files is the share key passed to showWeChatPopup and bound into the click listener.
        String shareOrderUrl = Constants.buildShareOrderUrl(files);

        // The request runs on Schedulers.io(), and results come back on the main thread, where the
        // toasts and the dialog are touched.
        Observable.create((ObservableOnSubscribe<ShareOrderBo>) e -> YJApiNetTools.getInstance().getAsync(shareOrderUrl, e, ShareOrderBo.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ShareOrderBo>() {
                    @Override
                    public void doNext(ShareOrderBo shareOrderBo) {
                        // A successful response continues to URL building, and the loading dialog
                        // stays open.
                        prepareShare(type, shareOrderBo);
                    }

                    @Override
                    public void doNextError(int code, String errorMsg) {
                        // Server-side error: shows the server's own message.
                        CommonTools.showToastNow(activity, errorMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failure: shows the generic network-failure string instead of a
                        // server message.
                        CommonTools.showToastNowFromResource(activity, R.string.network_failure);
                        dismissLoading();
                    }
                });
    }

    /**
     * 调用第三分
     */
    private void prepareShare(final int type, final ShareOrderBo shareOrderBo) {
        // A missing body, missing data, or null or empty share URL is reported as a network
        // failure and ends the flow.
        if (shareOrderBo == null || shareOrderBo.getData() == null || shareOrderBo.getData().getAndroidShareUrl() == null ||
                TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {
           CommonTools.showToastNow(activity, activity.getResources().getString(R.string.network_failure));
            dismissLoading();
            return;
        }

        if (TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {
            return;
        }

        // Normalised before the shop checks, so the contains test below sees the adjusted URL.
        shareOrderBo.getData().setAndroidShareUrl(BaseYJConstants.adjustNetworkUrl(shareOrderBo.getData().getAndroidShareUrl()));

        int shopId = Authentication.getInstance().getShopId();
        // Without a logged-in shop id the share stops silently after closing the dialog.
        if (shopId == 0) {
            dismissLoading();
            return;
        }

        String shopShareUrl;

        // Appends the shop id only if the URL does not already mention it. For example, "...?a=1"
        // with shop id 42 becomes "...?a=1&shopId=42".
        if (shareOrderBo.getData().getAndroidShareUrl().contains("shopId")) {
            shopShareUrl = shareOrderBo.getData().getAndroidShareUrl();
        } else {
            shopShareUrl = shareOrderBo.getData().getAndroidShareUrl() + "&shopId" + '=' + shopId;
        }

        ShareUrlUtils.getInstance().resolveUrl(shopShareUrl,
                new ShareUrlUtils.UrlIntercept() {
                    @Override
                    public void onResult(String resultUrl) {
                        // Title is set only when non-empty; otherwise ShareBo keeps whatever
                        // default it has. The description and image are copied as they are, and
                        // the URL is the resolved one.
                        ShareBo shareBo = new ShareBo();
                        if (!TextUtils.isEmpty(shareOrderBo.getData().getPresaleShareTitle())) {
                            shareBo.setTitle(shareOrderBo.getData().getPresaleShareTitle());
                        }
                        shareBo.setBitmapID(R.drawable.logo_share_108);
                        shareBo.setDesc(shareOrderBo.getData().getPresaleShareContent());
                        shareBo.setImg(shareOrderBo.getData().getItemUrl());
                        shareBo.setUrl(resultUrl);

                        shareToApp(type, shareBo);
                    }
                });
    }

    /**
     * 显示分享弹窗
     */
    public void showWeChatPopup(final String files) {
        // showNotifyBuyer runs only when the window is first built, not on later calls.
        if (popupWindow == null) {
            popupWindow = new WeChatPopuWindow(activity);
            popupWindow.showNotifyBuyer();
        }
        // The window is built only once; the listener is set on every call so it uses the share
        // key of the current call.
        popupWindow.setOnWeChatItemClick(type -> {
            // Type 0 is ignored, so that item neither loads nor fetches.
            if (type !=0){
                showLoadingAndFetch(type, files);
            }
        });

        // Anchored to the activity's decor view.
        popupWindow.show(activity.getWindow().getDecorView());
    }
}
