/*
 * Static entry points that hand an order to one of several payment SDKs: Alipay (string, V2 map
 * and H5 URL), UnionPay, JD Pay, a cashier helper and WeChat Pay. The three Alipay methods place
 * the SDK call inside a task given to ThreadUtils.executeByCached. They read status 9000 as
 * success, 8000 as pending and 6001 as cancelled, and report each outcome to the caller's
 * callback, to a toast posted through runOnUiThread, or to both. The remaining methods call their
 * SDK directly on the calling thread; WeChat first checks the installed app. unionPayMode and the
 * two Alipay status strings are public mutable statics shared by every call.
 */
package com.obleto.paylib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.jdpaysdk.author.JDPayAuthor;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public class YJPayTask {

    /**
     * Passed as the mode argument to both UnionPay methods, so changing it affects every later
     * UnionPay call.
     */
    public static String unionPayMode = "00";

    /**
     * 阿里支付回调状态
     */
    public static String alipaySuccessCode = "alipay_success";
    /**
     * payH5WithAlipay passes this to its callback when the H5 payment ends with any code but 9000,
     * when no order info is found, or when an exception is thrown. alipaySuccessCode is passed
     * only for 9000.
     */
    public static String alipayCancelCode = "alipay_cancel";

    /**
     * 阿里app支付
     *
     * @param payInfo
     * @param callback
     */
    public static void payWithAlipay(final Activity activity, final String payInfo, final PayAction callback) {

        // PayTask.pay waits until the payment page returns, so the round trip goes into the
        // cached-pool task rather than running on the caller's thread.
        ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // An empty payInfo ends the task at once, with no toast and no callback.
                if (TextUtils.isEmpty(payInfo)) {
                    return null;
                }
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String remotePayInfo = alipay.pay(payInfo, true);
                // callback.call runs on the thread that executes this task, so a callback that
                // touches views must switch to the UI thread itself.
                PayResult result = new PayResult(remotePayInfo);

                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = result.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    callback.call(result.getResult());

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                    // 最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // Example: status 8000 shows the pending toast and does not call the
                        // callback. The caller hears nothing for pending, cancelled (6001) or
                        // failed payments.
                        activity.runOnUiThread(() -> Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show());

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        if (TextUtils.equals(resultStatus, "6001")) {
                            activity.runOnUiThread(() -> Toast.makeText(activity, "已取消支付", Toast.LENGTH_SHORT).show());
                        } else {
                            activity.runOnUiThread(() -> Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show());
                        }

                    }
                }
                return null;
            }

            // Nothing to do here; all results are delivered from doInBackground.
            @Override
            public void onSuccess(Void result) {

            }
        });

    }


    /**
     * 阿里H5支付
     *
     * @param payUrl
     * @param callback
     */
    public static boolean payH5WithAlipay(final Activity activity, final String payUrl, final AliPayAction callback) {

        // Returns true once the payment task has been submitted. If no order info is found or an
        // exception is thrown, it returns the callback's own answer, or true when callback is
        // null.
        try {
            final PayTask payTask = new PayTask(activity);

            // This lookup runs on the calling thread before any task is started. An empty result
            // takes the cancel path below.
            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(payUrl);
            if (!TextUtils.isEmpty(orderInfo)) {

                ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        H5PayResultModel result = payTask.h5Pay(orderInfo, false);
                        // With no result or no callback, the activity is finished and no toast is
                        // shown.
                        if (result == null || callback == null) {
                            activity.finish();
                        } else {
                            // Example: code 9000 calls handle(alipaySuccessCode, returnUrl). Code
                            // 6001 shows the cancel toast and then calls handle(alipayCancelCode,
                            // null). Inside the task, the boolean that handle returns is
                            // discarded.
                            if (result.getResultCode().equals("9000")) {
                                callback.handle(alipaySuccessCode, result.getReturnUrl());
                            } else {
                                if (TextUtils.equals(result.getResultCode(), "8000")) {
                                    activity.runOnUiThread(() -> Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show());
                                } else {
                                    if (TextUtils.equals(result.getResultCode(), "6001")) {
                                        activity.runOnUiThread(() -> Toast.makeText(activity, "已取消支付", Toast.LENGTH_SHORT).show());
                                    } else {
                                        activity.runOnUiThread(() -> Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show());
                                    }
                                }
                                // Runs after the toast is posted, for 8000, 6001 and every other non-9000
                                // code alike.
                                callback.handle(alipayCancelCode, null);
                            }
                        }

                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                    }
                });
                // Means only that the task was submitted; the outcome reaches the caller later
                // through the callback.
                return true;

            } else {
                if (callback != null) {
                    // Cancel is reported at once, on the calling thread.
                    return callback.handle(alipayCancelCode, null);
                }

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Covers exceptions from building the PayTask, fetching order info or submitting the
            // task, with the same return rule as the empty-order case.
            if (callback != null) {
                return callback.handle(alipayCancelCode, null);
            } else {
                return true;
            }
        }


    }



    /**
     * 阿里支付2.0版
     *
     * @param payInfo
     * @param callback
     */
    public static void payWithAlipayV2(final Activity activity, final String payInfo, final PayParam payParam, final PayAction2 callback) {

        // Same flow as payWithAlipay, except that payV2 returns a map. payParam is not read here;
        // it is handed back to the callback with the result, and only for status 9000.
        ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                if (TextUtils.isEmpty(payInfo)) {
                    return null;
                }
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> remotePayInfo = alipay.payV2(payInfo, true);
                // PayResultMap wraps the map so the same status checks as in the string version
                // can be used.
                PayResultMap result = new PayResultMap(remotePayInfo);

                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = result.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    callback.accept(result.getResult(), payParam);

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                    // 最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // Pending, cancelled and failed outcomes only show a toast; the callback
                        // is not told about them.
                        activity.runOnUiThread(() -> Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show());

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        if (TextUtils.equals(resultStatus, "6001")) {
                            activity.runOnUiThread(() -> Toast.makeText(activity, "已取消支付", Toast.LENGTH_SHORT).show());
                        } else {
                            activity.runOnUiThread(() -> Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show());
                        }

                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });

    }


    /**
     * 银联SE支付
     *
     * @param context
     * @param dataOrg
     * @param serverMode
     */
    public static void payWithUnionPaySe(Context context, String dataOrg, String serverMode) {
        // Both UnionPay methods pass null as the second and third SDK arguments and use the shared
        // unionPayMode; only this one takes serverMode.
        UPPayAssistEx.startSEPay(context, null, null, dataOrg, unionPayMode, serverMode);
    }


    /**
     * 京东支付
     *
     * @param context
     * @param signedOrder
     * @param evidence
     * @param appId
     * @param callbackUrl
     */
    public static void payWithJdPay(Context context, String signedOrder, String evidence, String appId, String callbackUrl) {
        // context is cast to Activity, so any other Context throws ClassCastException. The last
        // SDK argument is always null.
        new JDPayAuthor().author((Activity) context, signedOrder, evidence, appId, callbackUrl, null);
    }


    /**
     * 收银台通用方法
     *
     * @param context
     * @param payParamJson
     */
    public static void payWithCashier(Context context, String payParamJson) {
        // Same Activity cast as payWithJdPay; payParamJson is passed on as is.
        PayUtil.CashierPay((Activity) context, payParamJson);
    }


    /**
     * 银联支付
     *
     * @param context
     * @param dataOrg
     */
    public static void payWithUnionPay(Context context, String dataOrg) {
        UPPayAssistEx.startPay(context, null, null, dataOrg, unionPayMode);
    }

    /**
     * 微信支付
     *
     * @param context
     * @param appId
     * @param partnerId
     * @param prepayId
     * @param packageValue
     * @param nonceStr
     * @param timeStamp
     * @param sign
     */
    public static void payWithWeChat(final Context context, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String extraData) {
        // A new API object is created on each call. The checks below return before registerApp and
        // sendReq when the app is missing or too old.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            // Toasts are shown directly here, unlike in the Alipay methods, so this method needs a
            // thread with a Looper, normally the main thread.
            Toast.makeText(context, "您还未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
            return;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        // Example: if the installed app reports a supported API level below PAY_SUPPORTED_SDK_INT,
        // the upgrade toast is shown and no request is sent.
        if (wxSdkVersion < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(context, "微信版本过低，请升级您的微信", Toast.LENGTH_SHORT).show();
            return;

        } else {
            // registerApp is called with the same appId before sendReq. The request fields are
            // copied one-to-one from the arguments.
            api.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            api.sendReq(req);
        }

    }



}
