/*
 * Static helpers that run order-screen actions. Each network method builds a URL from Constants,
 * wraps YJApiNetTools.getAsync in an RxJava Observable that runs on the io scheduler, and delivers
 * the result on the Android main thread to a BaseYJSubscriber. Its doNext, doNextError and onError
 * branches show toasts, open windows or activities, post events, or hand the result to a caller's
 * callback. Some flows chain: shareOrderByGrayscale picks between showAppletRedWindow and
 * shareOrderToWeChat, and urgeDelivery follows a successful request with fetchUrgeDelivery.
 * fetchShareApplet and shareOrderToWeChat share one static loadingDialog: it is shown before the
 * request and dismissed in all three result branches, and releaseLoadingDialog drops it so a later
 * call can build it on another context.
 */
package com.obleto.prirarix.order.activity.config;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.OneOriginProductTraceabilityActivity;
import com.obleto.prirarix.order.activity.orders.OriginProductTraceabilityActivity;
import com.obleto.prirarix.order.activity.orders.model.AcrossBordersTracesBo;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.dialog.MiniProgAndWeChatShareWindow;
import com.obleto.prirarix.order.dialog.OrderAppletRedWindow;
import com.obleto.prirarix.order.entity.OrderShareAppletBo;
import com.obleto.prirarix.order.entity.OrderShareBo;
import com.obleto.prirarix.order.entity.OrderShareGrayscaleBo;
import com.obleto.prirarix.order.entity.OrderSnapshotBo;
import com.obleto.prirarix.order.entity.UrgeDeliveryBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.OrderAfterPayShareBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static; loadingDialog is the only state shared between calls.
 */
public class OrderHelper {

    /**
     * Fetches the after-pay share info for orderId and toggles a MiniProgAndWeChatShareWindow on
     * the given activity, but only when both the response and its data are non-null. An empty
     * response, doNextError or onError does nothing, so the caller gets no feedback on failure.
     */
    public static void showMiniProgShare(final Activity activity, String orderId) {
        final String accessUrl = Constants.buildAfterPayShareInfoUrl(orderId);
        Observable.create(new ObservableOnSubscribe<OrderAfterPayShareBo>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderAfterPayShareBo> observableEmitter) throws Throwable {
                // getAsync receives the emitter and the target class, so it is what feeds the
                // parsed result or error into this Observable. subscribeOn(io) keeps the request
                // off the main thread, and observeOn(mainThread) lets doNext build the window.
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, OrderAfterPayShareBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderAfterPayShareBo>() {

                    @Override
                    public void doNext(OrderAfterPayShareBo orderAfterPayShareBo) {
                        if (orderAfterPayShareBo != null && orderAfterPayShareBo.data != null) {
                            // A new window is constructed on each success and no reference is
                            // kept, so repeated calls create separate windows.
                            new MiniProgAndWeChatShareWindow(activity, orderAfterPayShareBo.data).toggleShowing();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 判断订单快照接口是否开启
     */
    public static void checkOrderSnapshotOpen(String orderId, @NonNull final Consumer<Boolean> callback) {
        // Each result branch invokes the callback once. It passes data.isOpen() when the response
        // has data, and false for a null response, null data, doNextError or onError, so false
        // covers both "closed" and "could not tell". Exceptions thrown by the callback are caught
        // and printed rather than passed into the Rx chain.
        final String accessUrl = Constants.buildOrderDetailSnapshotUrl(orderId, 0);
        Observable.create(new ObservableOnSubscribe<OrderSnapshotBo>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderSnapshotBo> observableEmitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, OrderSnapshotBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderSnapshotBo>() {

                    @Override
                    public void doNext(OrderSnapshotBo orderSnapshotBo) {
                        try {
                            if(orderSnapshotBo != null && orderSnapshotBo.getData() != null) {
                                callback.accept(orderSnapshotBo.getData().isOpen());
                            } else {
                                callback.accept(false);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        try {
                            callback.accept(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            callback.accept(false);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns true only for a non-empty string, as judged by StringUtils.isNotEmptyObject, that is
     * not exactly "0", "0.0" or "0.00". The test compares text, not numbers: "0.00" returns false,
     * but "0.000" or "00" pass all three equality checks and return true.
     */
    public static boolean isNonZeroAmount(String text) {
        if(StringUtils.isNotEmptyObject(text) && !"0".equals(text) && !"0.0".equals(text) && !"0.00".equals(text)) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to ACTLaunch.openOrderByAuth with orderId.
     */
    public static void launchPersonalizedPage(Context context, String orderId) {
        ACTLaunch.getInstance().openOrderByAuth(orderId);
    }

    /**
     * Same as launchPersonalizedPage, but forwards type to openOrderByAuthType.
     */
    public static void launchPersonalizedPageWithType(String orderId, int type) {
        ACTLaunch.getInstance().openOrderByAuthType(orderId, type);
    }

    /**
     * Requests an extended receipt time for orderId and reports the outcome by toast only. Success
     * shows a fixed toast and posts an event; doNextError shows the server message when it is
     * non-empty; onError shows a fixed network-error text.
     */
    public static void delayReceipt(String orderId) {
        final String accessUrl = Constants.buildExtendReceiptTimeUrl(orderId);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> observableEmitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        // Any non-null response counts as success; the body is not inspected.
                        if(baseYJBo != null) {
                            CommonTools.showGlobalToastMessage("延长收货成功");
                            // Posted on the default EventBus so other OrderEventBo subscribers
                            // learn of the change; the code 3 is what tells them which action
                            // happened.
                            EventBus.getDefault().post(new OrderEventBo(3, null));
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        if(StringUtils.isNotEmptyObject(errorMsg)) {
                            CommonTools.showGlobalToastMessage(errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonTools.showGlobalToastMessage("网络异常");
                    }
                });
    }

    /**
     * Sends a delivery reminder for orderId and reports through callback as (code, data). On
     * success it waits 500 ms, re-reads the reminder with fetchUrgeDelivery, and passes (0, bo) if
     * that read returns data. On doNextError with code -100 and a non-empty message, it toasts the
     * message and passes (-100, null). Other error codes, an empty message and onError invoke
     * nothing, so the callback may never fire.
     */
    public static void urgeDelivery(String orderId, BiConsumer<Integer, UrgeDeliveryBo> callback) {
        final String accessUrl = Constants.buildReminderOrderActionUrl(orderId);
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseDataBo> observableEmitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        // Only -100 is handled. For example, errorCode -100 with a message gives a
                        // toast and then callback(-100, null); -100 with an empty message, or code
                        // -1 with any message, does nothing.
                        if(errorCode == -100) {
                            if(StringUtils.isNotEmptyObject(errorMsg)) {
                                CommonTools.showGlobalToastMessage(errorMsg);
                                try {
                                    callback.accept(-100, null);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void doNext(BaseDataBo baseYJBo) {
                        if(baseYJBo != null) {
                            // The follow-up read is posted on GoHandler after 500 ms, so a success
                            // reaches the callback at least half a second after the reminder call
                            // returns.
                            GoHandler.getInstance().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // fetchUrgeDelivery calls back only when the response and its
                                    // data are non-null, so if the data field is missing the
                                    // caller's callback is skipped entirely.
                                    fetchUrgeDelivery(orderId, new Consumer<UrgeDeliveryBo>() {

                                        @Override
                                        public void accept(UrgeDeliveryBo urgeDeliveryBo) {
                                            if(urgeDeliveryBo != null) {
                                                try {
                                                    callback.accept(0, urgeDeliveryBo);
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 500);
                        }
                    }
                });
    }

    /**
     * Reads the reminder record for orderId and hands the whole UrgeDeliveryBo to callback only
     * when the response and its data are non-null. Errors and empty data are dropped without
     * notice.
     */
    public static void fetchUrgeDelivery(String orderId, final Consumer callback) {
        final String accessUrl = Constants.buildReminderOrderByIdUrl(orderId);
        Observable.create(new ObservableOnSubscribe<UrgeDeliveryBo>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<UrgeDeliveryBo> observableEmitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, UrgeDeliveryBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<UrgeDeliveryBo>() {

                    @Override
                    public void doNext(UrgeDeliveryBo urgeDeliveryBo) {
                        if(urgeDeliveryBo != null && urgeDeliveryBo.data != null) {
                            try {
                                callback.accept(urgeDeliveryBo);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Asks the server which share channel to use for orderId. A data.shareType of 1 opens the
     * applet red window; any other value, a null response, null data, doNextError or onError falls
     * back to shareOrderToWeChat. The caller's shareType is forwarded as the fallback's
     * shareChannel, with shareType 0: shareType 2 here becomes shareOrderToWeChat(activity,
     * orderId, 0, 2).
     */
    public static void shareOrderByGrayscale(Activity activity, String orderId, int shareType) {
        final String accessUrl = Constants.buildShareChannelTypeUrl(orderId);
        Observable.create(new ObservableOnSubscribe<OrderShareGrayscaleBo>() {
            @Override public void subscribe(
                    @NonNull ObservableEmitter<OrderShareGrayscaleBo> observableEmitter)
                    throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, OrderShareGrayscaleBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderShareGrayscaleBo>() {
                    @Override public void doNext(OrderShareGrayscaleBo bo) {
                        if (bo != null && bo.getData() != null) {
                            if (bo.getData().getShareType() == 1) {
                                showAppletRedWindow(activity, orderId, shareType);
                            } else {
                                // Passing 0 as shareType selects the applet-report branch in
                                // shareOrderToWeChat, where this method's shareType picks the
                                // report page id.
                                shareOrderToWeChat(activity, orderId, 0, shareType);
                            }
                        } else {
                            shareOrderToWeChat(activity, orderId, 0, shareType);
                        }
                    }

                    @Override public void doNextError(int code, String errorText) {
                        shareOrderToWeChat(activity, orderId, 0, shareType);
                    }

                    @Override public void onError(Throwable e) {
                        shareOrderToWeChat(activity, orderId, 0, shareType);
                    }
                });
    }

    /**
     * Shows the shared loading dialog, requests the applet share payload for orderId and
     * shareType, then dismisses the dialog in every branch before acting. Success passes the
     * response, possibly null, straight to callback. doNextError toasts a non-empty server message
     * and onError toasts R.string.network_failure; in both cases the callback is not invoked.
     */
    public static void fetchShareApplet(Activity activity, String orderId, int shareType,
            final Consumer<OrderShareAppletBo> callback) {
        showLoading(activity);
        final String accessUrl = Constants.buildShareLuckyBagToAppletUrl(orderId, shareType);
        Observable.create(new ObservableOnSubscribe<OrderShareAppletBo>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderShareAppletBo> observableEmitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, OrderShareAppletBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderShareAppletBo>() {

                    @Override
                    public void doNext(OrderShareAppletBo orderShareAppletBo) {
                        // The dialog is dismissed first, so it is already gone when the callback
                        // runs.
                        dismissLoading(activity);
                        try {
                            callback.accept(orderShareAppletBo);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        dismissLoading(activity);
                        if (StringUtils.isNotEmptyObject(errorMsg)) {
                            CommonTools.showGlobalToastMessage(errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading(activity);
                        CommonTools.showGlobalToastFromResourceId(R.string.network_failure);
                    }
                });
    }

    /**
     * Fetches the share title, text, image and link for orderId, sends a YjReportEvent, and hands
     * a ShareBo to ShareOtherUtils.shareToWechat. The loading dialog is shown before the request
     * and dismissed in each result branch. shareType selects which event is sent; shareChannel
     * matters only when shareType is not 1.
     */
    public static void shareOrderToWeChat(Activity activity, String orderId, int shareType, int shareChannel) {
        showLoading(activity);
        final String accessUrl = Constants.buildShareLuckyBagUrl(orderId);
        Observable.create(new ObservableOnSubscribe<OrderShareBo>() {
            @Override public void subscribe(
                    @NonNull ObservableEmitter<OrderShareBo> observableEmitter)
                    throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, OrderShareBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderShareBo>() {
                    @Override public void doNext(OrderShareBo bo) {
                        dismissLoading(activity);
                        if (bo != null && bo.getData() != null) {
                            // shareType 1 reports the link share with fixed page and point ids.
                            // Any other value reports the applet share, whose page id comes from
                            // shareChannel.
                            if(shareType == 1) {

                                YjReportEvent.others().withPageId("80656").withPointId("26376").withPointName("微信链接").
                                        withTextId(bo.getData().getTextId()).withOrderId(orderId).withEventName("others").send();
                            } else {
                                // shareChannel 1 gives "10015" and 2 gives "10039". Any other
                                // value leaves the page id as the empty string, and the event is
                                // still sent.
                                String actionId = "";
                                if(shareChannel == 1) {
                                    actionId = "10015";
                                } else if (shareChannel == 2) {
                                    actionId = "10039";
                                }
                                //小程序
                                YjReportEvent.others().withPageId(actionId).withPointId("26405").withPointName("微信小程序").
                                        withTextId(bo.getData().getTextId()).withOrderId(orderId).withEventName("others").send();
                            }

                            String title = bo.getData().getTitle();
                            String desc = bo.getData().getText();
                            String imgUrl = bo.getData().getLinkImg();
                            String shareUrl = bo.getData().getLink();
                            // A plain substring test: a link containing "shopId" anywhere is kept
                            // as is, otherwise "&shopId=" and the current shop id from
                            // Authentication are appended. The "&" relies on the link already
                            // having a query part; a link ending in "?id=1" gets "&shopId=" plus
                            // the id added after it.
                            if(!shareUrl.contains("shopId")) {
                                shareUrl = shareUrl + "&shopId=" + Authentication.getInstance().getShopId();
                            }
                            ShareBo shareBo = new ShareBo();
                            shareBo.setTitle(title);
                            shareBo.setDesc(desc);
                            shareBo.setImg(imgUrl);
                            shareBo.setUrl(shareUrl);
                            // The local logo drawable is set as the bitmap alongside the remote
                            // image URL. The share call uses the application Context from Cxt
                            // rather than the activity, with a fixed third argument of 1.
                            shareBo.setBitmapID(R.drawable.logo);
                            ShareOtherUtils.shareToWechat(Cxt.get(), shareBo, 1);
                        }
                    }

                    @Override public void doNextError(int code, String errorText) {
                        dismissLoading(activity);
                        if (StringUtils.isNotEmptyObject(errorText)) {
                            CommonTools.showGlobalToastMessage(errorText);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        dismissLoading(activity);
                        CommonTools.showGlobalToastFromResourceId(R.string.network_failure);
                    }
                });
    }

    /**
     * One dialog shared by fetchShareApplet and shareOrderToWeChat across all callers. It stays
     * bound to the Context that first created it until releaseLoadingDialog clears the field. It
     * is public, so other classes can also read or replace it.
     */
    public static LoadingDialog loadingDialog;

    /**
     * Creates the dialog on the first non-null context, then shows it if it is not already
     * showing. With a null context and no existing dialog it does nothing. Later calls reuse the
     * existing dialog even when a different context is passed.
     */
    public static void showLoading(Context context) {
        if (context != null && loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses the shared dialog if it is showing. It repeats the lazy creation step, so a call
     * with no existing dialog builds one without showing it.
     */
    public static void dismissLoading(Context context) {
        if (context != null && loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog if needed, then nulls the field so the dialog and its Context are no
     * longer held here. The next showLoading then creates a fresh dialog on the context it is
     * given.
     */
    public static void releaseLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Opens OrderAppletRedWindow for the order and passes shareType through; shareOrderByGrayscale
     * calls it when the server returns shareType 1.
     */
    public static void showAppletRedWindow(Activity activity, String orderId, int shareType) {
        new OrderAppletRedWindow(activity, orderId, shareType).toggleVisibility();
    }

    /**
     * 查看原产地溯源
     */
    public static void showOriginTraceability(final Activity activity, String orderId) {
        // Loads origin-trace records for orderId and opens a screen that matches the number of
        // records. More than one record launches OriginProductTraceabilityActivity, exactly one
        // starts OneOriginProductTraceabilityActivity, and a null response, null data or an empty
        // list opens nothing. On failure, doNextError toasts a non-empty server message and
        // onError shows a fixed network-error text.
        final String accessUrl = Constants.buildAcrossBorderTracesUrl(orderId);
        Observable.create(new ObservableOnSubscribe<AcrossBordersTracesBo>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<AcrossBordersTracesBo> observableEmitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(accessUrl, observableEmitter, AcrossBordersTracesBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AcrossBordersTracesBo>() {

                    @Override
                    public void doNext(AcrossBordersTracesBo acrossBordersTracesBo) {
                        if(acrossBordersTracesBo == null || acrossBordersTracesBo.getData() == null
                                || acrossBordersTracesBo.getData().size() == 0) {
                            return;
                        }
                        // Both activities receive the whole response object, not a single selected
                        // record.
                        if(acrossBordersTracesBo.getData().size() > 1) {
                            OriginProductTraceabilityActivity.launch(activity, acrossBordersTracesBo);
                        } else {
                            OneOriginProductTraceabilityActivity.start(activity, acrossBordersTracesBo);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        if(StringUtils.isNotEmptyObject(errorMsg)) {
                            CommonTools.showGlobalToastMessage(errorMsg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonTools.showGlobalToastMessage("网络异常");
                    }
                });
    }
}
