/*
 * Static helpers that start the app's payment flows and route their results back into the UI. Most
 * start methods build a URL from Constants, fetch a payload with YJApiNetTools on the io
 * scheduler, then on the main thread pass it to YJPayTask, CPCNPay or a mini-program launch, and
 * toast any non-empty server error message. Results return by separate paths:
 * handlePayActivityResult reads an SDK activity's result Intent, handleWxPayResult and
 * handleAppPayResult read a status string saved in preferences, and handlePayParamResult opens
 * done pages after an Alipay callback; outcomes are broadcast as EventBus events. The SE pay type
 * reported by UPPayAssistEx is stored in YJPersonalizedPreference and read back by getSePayType
 * and buildPayDoneUrl, with retryCount limiting how often checkSePayInfo queries again.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AliDoPayDataBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CiccPayBo;
import com.obleto.prirarix.personalized.bo.CiticTnBo;
import com.obleto.prirarix.personalized.bo.JDpayBo;
import com.obleto.prirarix.personalized.bo.JDpayResultBo;
import com.obleto.prirarix.personalized.bo.UnionTnBo;
import com.obleto.prirarix.personalized.bo.WXDoPayBo;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.AirHomeBackEventBo;
import com.obleto.prirarix.personalized.eventbusbo.JdAliPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.JdPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.UnionPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.WXPayPWEventBo;
import com.obleto.prirarix.vipperson.eventbo.VipPayDoneUrlEventBo;
import com.obleto.paylib.AliPayAction;
import com.obleto.paylib.PayAction;
import com.obleto.paylib.PayAction2;
import com.obleto.paylib.PayParam;
import com.obleto.paylib.YJPayTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; both fields are process-wide, so every payment flow shares one retry
 * counter and one listener slot.
 */
public class PayTools {

    // number of SE pay info queries made so far
    public static int retryCount = 0;

    // callback of the pay flow in progress; a page coming back to the front clears it
    public static PayAction payListener;

    /**
     * Overwrites the shared field with no check, so a later flow replaces an earlier flow's
     * callback, and passing null clears it.
     */
    public static void setPayListener(PayAction listener) {
        payListener = listener;
    }

    /**
     * The count is raised before the query starts, so checkSePayInfo's limit also counts queries
     * whose callback never fires. The returned int is whatever getSEPayInfo returns at once; the
     * SE type itself arrives later through the callback. Being static synchronized, two callers
     * cannot interleave their increments.
     */
    public static synchronized int querySePayInfo() {
        retryCount++;
        return UPPayAssistEx.getSEPayInfo(Cxt.get(), new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String SEName, String SEType, int cardNumbers, Bundle reserved) {
                YjLog.appInfoLog("PayTools", "PAY_TAG:SEPAYINFO: SEName="+SEName+";seType="+SEType+";cardNumbers="+cardNumbers+";reserved="+reserved);
                // A successful query stores the type whenever it is non-empty, which then stops
                // checkSePayInfo from querying again.
                saveSePayType(SEType);
            }

            @Override
            public void onError(String SEName, String SEType, String errorCode, String errorDesc) {
                // Errors with no code, or with code 01 or 04, leave the stored type untouched; any
                // other code still stores the reported type, so a device reporting a type with
                // such an error counts as known.
                if(!StringUtils.isNullOrEmpty(errorCode) && !"01".equals(errorCode) && !"04".equals(errorCode)) {
                    saveSePayType(SEType);
                    YjLog.appInfoLog("PayTools", "PAY_TAG:SEPAYINFO: SEName="+SEName+";seType="+SEType+";errorCode="+errorCode+";errorDesc="+errorDesc);
                }
            }

            // 保存serType
            public final void saveSePayType(String SEType) {
                // An empty type is never written, so an earlier stored value survives a result
                // that carries none.
                if(!TextUtils.isEmpty(SEType)) {
                    YJPersonalizedPreference.getInstance().setAndroidpaySetype(SEType);
                }
            }
        });
    }

    /**
     * Queries only while no type is stored and retryCount is at most 3: starting from 0, calls
     * made at counts 0, 1, 2 and 3 each query, the count reaches 4, and from then on this method
     * does nothing while the count stays above 3.
     */
    public static void checkSePayInfo() {
        if(retryCount <= 3 && TextUtils.isEmpty(getSePayType())) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions from the query are printed and swallowed inside the runnable,
                        // so a failed query never reaches whoever runs it.
                        retryQuerySePayInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // On the main thread the query runs at once; from any other thread it is posted to
            // GoHandler, so the caller does not wait for it.
            if (CommonTools.isMainThread()) {
                runnable.run();
            } else {
                GoHandler.getInstance().post(runnable);
            }
        }
    }

    /**
     * Same as handleWxPayResult; the Action runs only on a success status.
     */
    public static void checkWxPayResult(final Action runnable) {
        handleWxPayResult(runnable);
    }

    /**
     * Reads the status saved in YJPersonalizedPreference; an empty status means no result is
     * pending and nothing happens. Status 0 counts as paid, any other number as not paid, and both
     * branches clear the status, so a second call after one result does nothing.
     */
    public static void handleWxPayResult(final Action runnable) {

        try {
            String status = YJPersonalizedPreference.getInstance().getPayResultStatus();
            if (StringUtils.isNotEmptyObject(status)) {
                // A non-numeric status throws before it is cleared, reaches the catch below, posts
                // no event and stays stored, so each later call ends the same way.
                if (Integer.parseInt(status) == 0) {
                    // 支付成功
                    YJPersonalizedPreference.getInstance().save("is_order_paywx", false);
                    YJPersonalizedPreference.getInstance().savePayResultStatus("");
                    EventBus.getDefault().post(new WXPayPWEventBo(true));
                    if (runnable != null) {
                        // The Action runs after the WXPayPWEventBo(true) post; any Throwable it
                        // throws is caught and printed by the outer catch.
                        runnable.run();
                    }
                } else {
                    // 未支付
                    YJPersonalizedPreference.getInstance().savePayResultStatus("");
                    EventBus.getDefault().post(new WXPayPWEventBo(false));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads AppPreference's status, not the YJPersonalizedPreference one that handleWxPayResult
     * reads. Only status 0 opens pages: the pay result screen with -1 and 6, then the brand
     * success URL built from tradeNo, shopId, 0 and returnUrl; any other number is dropped with no
     * event.
     */
    public static void handleAppPayResult(String returnUrl, String shopId, String tradeNo) {
        String status = AppPreference.getInstance()
                .getPayResultStatus();
        if (StringUtils.isNullOrEmpty(status)) {
            return;
        }
        // Cleared before parsing, so each saved status is handled at most once, even one that is
        // not a number.
        AppPreference.getInstance().savePayResultStatus("");

        try {
            int intStatus = Integer.parseInt(status);
            if (intStatus == 0) {
                ACTLaunch.getInstance().openPayResult(-1, 6);
                ACTLaunch.getInstance().openPayDone(
                        Constants.getBrandPaySuccessUrl(tradeNo, shopId, 0, returnUrl));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * One Intent can carry two result shapes: a pay_result extra, and a jdpay_Result JSON string
     * read only when resultCode is 1024. A null Intent returns early, so neither path runs.
     */
    public static void handlePayActivityResult(Activity context, int requestCode, int resultCode,
                                               Intent data) {

        if (data == null) {
            return;
        }

        // This check ignores resultCode, so an Intent with resultCode 1024 carrying both extras
        // posts both a UnionPayEventBo and a JdPayEventBo.
        if (data.getExtras() != null) {
            String serverResponse = data.getExtras().getString("pay_result");
            if (StringUtils.isNotEmptyObject(serverResponse)) {
                // Matching ignores case; any other non-empty value, such as pending, shows no
                // toast and posts nothing.
                if ("success".equalsIgnoreCase(serverResponse)) {
                    EventBus.getDefault().post(new UnionPayEventBo(true));
                } else if ("fail".equalsIgnoreCase(serverResponse)) {
                    CommonTools.showGlobalToastMessage("支付失败");
                    EventBus.getDefault().post(new UnionPayEventBo(false));
                } else if ("cancel".equalsIgnoreCase(serverResponse)) {
                    CommonTools.showGlobalToastMessage("已取消支付");
                    EventBus.getDefault().post(new UnionPayEventBo(false));
                }
            }
        }

        // Result code 1024 selects the jdpay_Result path; with any other code the JSON is never
        // parsed.
        if (1024
                == resultCode) {
            String result = data.getStringExtra("jdpay_Result");
            try {
                // Parse failures are caught and printed, so malformed JSON posts nothing. Success
                // posts JdPayEventBo(true) with no toast; cancel, fail and nothing each toast
                // their string resource and post false; an unlisted status or an empty one posts
                // nothing.
                JDpayResultBo jdpayResultBo = GsonUtils.fromJson(result, JDpayResultBo.class);
                if (jdpayResultBo != null) {
                    if (StringUtils.isNotEmptyObject(jdpayResultBo.getPayStatus())) {
                        String payStatus = jdpayResultBo.getPayStatus();
                        if ("JDP_PAY_SUCCESS".equalsIgnoreCase(payStatus)) {
                            EventBus.getDefault().post(new JdPayEventBo(true));
                        } else if ("JDP_PAY_CANCEL".equalsIgnoreCase(payStatus)) {
                            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.pay_cancle));
                            EventBus.getDefault().post(new JdPayEventBo(false));
                        } else if ("JDP_PAY_FAIL".equalsIgnoreCase(payStatus)) {
                            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.pay_fail));
                            EventBus.getDefault().post(new JdPayEventBo(false));
                        } else if ("JDP_PAY_NOTHING".equalsIgnoreCase(payStatus)) {
                            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.pay_nothing));
                            EventBus.getDefault().post(new JdPayEventBo(false));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 发起中信银行支付请求
    public static void requestCiticPay(final Activity context, final String outRequestNo,
                                       final Consumer consumer, final String citicType) {
        // Passes an empty xiaobId, which only the citic_xiaob type reads.
        startCiticPay(context, outRequestNo, consumer, citicType, "");
    }

    public static void startCiticPay(final Activity context, final String outRequestNo,
                                     final Consumer consumer, final String citicType, final String xiaobId) {

        Observable.create(new ObservableOnSubscribe<CiticTnBo>() {
            @Override
            public void subscribe(ObservableEmitter<CiticTnBo> emitter) {
                // citic_default builds the URL from outRequestNo and citic_xiaob from xiaobId; any
                // other type yields an empty URL, which is still passed to getAsync. citicType
                // must be non-null because equals is called on it.
                String citicTpyeUrl = citicType.equals("citic_default") ? Constants.getCiticDoPayUrl(outRequestNo) : citicType.equals("citic_xiaob") ? Constants.getCiticBalancePayUrl(xiaobId) : "";
                YJApiNetTools.getInstance().getAsync(citicTpyeUrl, emitter, CiticTnBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CiticTnBo>() {
                               @Override
                               public void doNext(CiticTnBo bo) {
                                   if (bo != null) {
                                       StringUtils.isNotEmptyObject(bo.getData());
                                   }
                               }

                               @Override
                               public void doNextError(
                                       int code,
                                       String msg) {
                                   // Server errors are toasted only when the message is non-empty;
                                   // a code with no message stays silent.
                                   if (!TextUtils.isEmpty(msg)) {
                                       CommonTools.showGlobalToastMessage(msg);
                                   }
                               }

                               // Transport errors land in this empty override, so they are neither
                               // shown nor logged here.
                               @Override
                               public void onError(Throwable exception) {

                               }
                           }
                );
    }


    // 银联支付
    public static void startUnionPay(final Context context, String orderId) {
        // The URL is built on the calling thread and only the fetch runs on io. After a non-empty
        // tn arrives the SE type is queried afresh instead of read from storage, and the payment
        // starts inside that query's callback, so a query that reports an error starts no payment.
        final String url = Constants.getAndroidPayUrl(orderId);
        Observable.create(new ObservableOnSubscribe<UnionTnBo>() {
            @Override
            public void subscribe(ObservableEmitter<UnionTnBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, UnionTnBo.class);
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<UnionTnBo>() {

                    @Override
                    public void doNext(UnionTnBo bo) {
                        if (bo != null
                                &&
                                bo.getData() != null && !TextUtils.isEmpty(bo.getData().getTn())) {
                            final String tn = bo.getData()
                                    .getTn();

                            // The int returned by getSEPayInfo is only logged; the outcome is
                            // handled in the callbacks below.
                            YjLog.appInfoLog("PayTools", "" + UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {

                                @Override
                                public void onResult(String SEName, String SEType, int cardNumbers, Bundle reserved) {
                                    YjLog.appInfoLog("PayTools", "PAY_TAG:SEPAYINFO: SEName="+SEName+";seType="+SEType+";cardNumbers="+cardNumbers+";reserved="+reserved);
                                    // Unlike saveSePayType in querySePayInfo, this stores the type
                                    // even when it is empty, overwriting any earlier value.
                                    YJPersonalizedPreference.getInstance().setAndroidpaySetype(SEType);
                                    YJPayTask.payWithUnionPaySe(context, tn, SEType);
                                }

                                @Override
                                public void onError(String SEName, String SEType, String errorCode, String errorDesc) {
                                    YjLog.appInfoLog("PayTools", "PAY_TAG:SEPAYINFO: SEName="+SEName+";seType="+SEType+";errorCode="+errorCode+";errorDesc="+errorDesc);
                                    // Each code shows its own toast; codes 01 and 04 and any
                                    // unlisted code clear the stored type, while 02 keeps it, so
                                    // after a 02 error buildPayDoneUrl still sends the earlier
                                    // seType.
                                    if ("01".equals(errorCode)) {
                                        CommonTools.showToastMessage(Cxt.get(), "请前往安装手机钱包或升级TSM银联控件");
                                        YJPersonalizedPreference.getInstance().setAndroidpaySetype("");
                                    } else if ("02".equals(errorCode)) {
                                        CommonTools.showToastMessage(Cxt.get(), "请前往手机钱包绑定可用的银行卡");
                                    } else if ("04".equals(errorCode)) {
                                        CommonTools.showToastMessage(Cxt.get(), "请前往手机钱包安装TSM银联控件");
                                        YJPersonalizedPreference.getInstance().setAndroidpaySetype("");
                                    } else {
                                        CommonTools.showToastMessage(Cxt.get(), "请前往手机钱包确认服务是否正常");
                                        YJPersonalizedPreference.getInstance().setAndroidpaySetype("");
                                    }
                                }
                            }));
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showToastMessage(Cxt.get(), msg);
                        }
                    }
                });
    }


    /**
     * Forwards unchanged; data must be non-null because payAliOrAgreement reads its agreement flag
     * first.
     */
    public static void dispatchAliPay(final Activity activity, AliDoPayDataBo data, final PayParam
            param, final PayAction2 action) {
        payAliOrAgreement(activity, data, param, action);
    }

    /**
     * Same as launchPayTask; requestPayByOrder calls it with the order string fetched from the
     * server.
     */
    public static void startYjPay(final Activity activity, String orderInfo, PayAction action) {
        launchPayTask(activity, orderInfo, action);
    }

    /**
     * Same as querySePayInfo and run by checkSePayInfo; the int comes from starting the query, not
     * from its later callback.
     */
    public static int retryQuerySePayInfo() {
        return querySePayInfo();
    }

    /**
     * The order string goes straight to YJPayTask.payWithAlipay with no null or empty check.
     */
    public static void launchPayTask(final Activity activity, final String orderInfo, final PayAction action) {
        YJPayTask.payWithAlipay(activity, orderInfo, action);
    }

    public static void payAliOrAgreement(final Activity activity, AliDoPayDataBo data,
                                         final PayParam param, final PayAction2 action) {
        // When the server flags agreement pay, no SDK opens and the callback fires at once with a
        // fixed success message and the caller's own PayParam, so flags set on it earlier, such as
        // sandbox, reach handlePayParamResult; otherwise the SDK starts with data.getData() and
        // the callback is left to YJPayTask.
        if (data.isAgreementPayFlag()) {
            action.accept("免密支付成功", param);
        } else {
            YJPayTask.payWithAlipayV2(activity, data.getData(), param, action);
        }
    }

    /**
     * Turns a finished Alipay PayParam into navigation: the page depends on the Authentication
     * role, then on notifyUrl, the sandbox flag and merchantId, whose order differs by role.
     * merchantId carries the done-page URL that payByProductType's callbacks put there. A user who
     * is neither seller nor vip gets only the delayed JdAliPayEventBo.
     */
    public static void handlePayParamResult(PayParam param) {
        if (param == null) {
            return;
        }
        String orderId = param.getTradeNo();
        String infoId = param.getMerchantId();
        String notifyUrl = param.getNotifyUrl();
        int applyFrom = param.getChannelType();
        String productType = param.getPayDescription();
        final boolean isJdPaySandBox = param.isSandbox();

        final String tradeNo = orderId;
        final String merchantId = infoId;

        // Posted 400 ms later on every non-null call, including the onlineCm case that returns
        // next; the sandbox branches post another JdAliPayEventBo(true) at once, so listeners can
        // receive it twice.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new JdAliPayEventBo(true));
            }
        }, 400);

        // onlineCm stops after the delayed event, so no result or done page opens for it, although
        // payByProductType puts a done URL in merchantId for it.
        if (StringUtils.isNotEmptyObject(productType) && productType.equals("onlineCm")) {
            return;
        }

        Authentication authentication = Authentication.getInstance();
        if (authentication.isSeller()) {
            // 店主
            ACTLaunch.getInstance().openPayResult(-1, 2);

            // Sellers see the result screen first with -1 and 2; then exactly one branch picks the
            // follow-up page, and a non-empty notifyUrl wins over the sandbox flag.
            if (StringUtils.isNotEmptyObject(notifyUrl)) {
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // registerType is 2 when the channel type is 1 and 6 for any other
                        // channel; the webview opens 300 ms after the result screen.
                        if (StringUtils.isNotEmptyObject(notifyUrl)) {
                            int registerType = 6;
                            if (applyFrom == 1) {
                                registerType = 2;
                            }
                            ACTLaunch.getInstance().openRegisterWebview(registerType, 0, notifyUrl);
                        }
                    }
                }, 300);

            } else if (isJdPaySandBox) {
                EventBus.getDefault().post(new JdAliPayEventBo(true));

                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isNotEmptyObject(merchantId)) {
                            // Here merchantId holds the recruitB or carriage payDone URL that
                            // payByProductType set along with the sandbox flag; it opens in a sub
                            // webview after 300 ms.
                            ACTLaunch.getInstance().openSubWebViewUrl(merchantId);
                        }
                    }
                }, 300);
            } else if (StringUtils.isNotEmptyObject(merchantId)) {
                // These five product types first post AirHomeBackEventBo, then open the typed done
                // page; that page also needs a non-empty tradeNo, so without one they open no done
                // page at all.
                if (StringUtils.isNotEmptyObject(productType)
                        && (productType.equals("yongshangFly") || productType.equals("taotaoEdu") ||
                        productType.equals("other") || productType.equals("phoneFee") ||
                        productType.equals("yiyuanCoupon"))) {

                    EventBus.getDefault().post(new AirHomeBackEventBo(true, productType));

                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isNotEmptyObject(merchantId) && StringUtils.isNotEmptyObject(productType) && StringUtils.isNotEmptyObject(tradeNo)) {
                                ACTLaunch.getInstance().openPayDoneType(merchantId, productType);
                            }
                        }
                    }, 300);
                } else {
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isNotEmptyObject(merchantId)) {
                                ACTLaunch.getInstance().openPayDone(merchantId);
                            }
                        }
                    }, 300);
                }

                // Posted at 400 ms, after the 300 ms done-page posts, so the done page is
                // scheduled before the two pay choice activities are closed by class name.
                try {
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb");
                            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                        }
                    }, 400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (authentication.isVip()) { // 会员

            // Unlike sellers, vips check the sandbox flag before notifyUrl and see no result
            // screen first.
            if (isJdPaySandBox) {
                EventBus.getDefault().post(new JdAliPayEventBo(true));

                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isNotEmptyObject(merchantId)) {
                            ACTLaunch.getInstance().openSubWebViewUrl(merchantId);
                        }
                    }
                }, 300);

            } else if (StringUtils.isNotEmptyObject(notifyUrl)) {
                // Channel type 1 posts VipPayDoneUrlEventBo instead of opening a page, 2 opens
                // notifyUrl in the paid register webview with 6 and 6, and any other channel does
                // nothing.
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (applyFrom == 1) {
                            EventBus.getDefault().post(new VipPayDoneUrlEventBo(true));
                        } else if (applyFrom == 2) {
                            ACTLaunch.getInstance().openRegisterWebviewPaid(6, 6, notifyUrl, true);
                        }
                    }
                }, 300);

            } else if (StringUtils.isNotEmptyObject(infoId)) {
                // Same product routing as the seller branch; infoId and merchantId hold the same
                // value.
                if (StringUtils.isNotEmptyObject(productType)
                        && (productType.equals("yongshangFly") || productType.equals("taotaoEdu") ||
                        productType.equals("other") || productType.equals("phoneFee") ||
                        productType.equals("yiyuanCoupon"))) {

                    EventBus.getDefault().post(new AirHomeBackEventBo(true, productType));

                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isNotEmptyObject(merchantId) && StringUtils.isNotEmptyObject(productType) && StringUtils.isNotEmptyObject(tradeNo)) {
                                ACTLaunch.getInstance().openPayDoneType(merchantId, productType);
                            }
                        }
                    }, 300);
                } else {
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isNotEmptyObject(merchantId)) {
                                ACTLaunch.getInstance().openPayDone(merchantId);
                            }
                        }
                    }, 300);
                }

                try {
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb");
                            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                        }
                    }, 400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Two steps: fetch the order string for outRequestNo and env, then start the SDK through
     * startYjPay with the caller's PayAction; no loading dialog is shown during the fetch.
     */
    public static void requestPayByOrder(final Activity activity, String outRequestNo, int env, final PayAction action) {
        final String alicbPayUrl = Constants.getAlicbPayUrl(outRequestNo, env);

        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> e) {
                YJApiNetTools.getInstance().getAsync(alicbPayUrl, e, BaseDataBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showGlobalToastMessage(msg);
                        }
                    }

                    // Transport failures show a fixed network error toast, while server messages
                    // go through doNextError.
                    @Override
                    public void onError(Throwable exception) {
                        CommonTools.showGlobalToastMessage("网络异常");
                    }

                    @Override
                    public void doNext(
                            BaseDataBo bo) {
                        String orderInfo = bo.getData();
                        startYjPay(activity, orderInfo, action);
                    }
                });
    }

    @Deprecated
    public static boolean payWithAliPayAction(Activity activity, String alipayorder, AliPayAction action) {
        // Returns YJPayTask.payH5WithAlipay's boolean unchanged.
        return YJPayTask.payH5WithAlipay(activity, alipayorder, action);
    }

    /**
     * Uses the fixed type alipaytype_ali with pay code 0.
     */
    public static void payAlipay(final Activity activity, final PayParam param, final PayAction2<String, PayParam> action) {
        requestAliPayData(activity, "alipaytype_ali", 0, param, action);
    }

    /**
     * The URL is built from param before anything else, so param must be non-null. The
     * LoadingDialog is shown on the calling thread and dismissed on every outcome: after dispatch
     * on success, after the toast on a server error, and before the toast on a network error.
     */
    public static void requestAliPayData(Activity activity,
                                         String aliPayType,
                                         int payCode,
                                         PayParam param,
                                         PayAction2 action) {
        final String alipayTypeUrl = Constants.getAlipayTypeUrl(aliPayType, param.getTradeNo(),
                param.getPayDescription(), payCode, param.getReturnUrl());
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();

        Observable.create(new ObservableOnSubscribe<AliDoPayDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<AliDoPayDataBo> e) {
                YJApiNetTools.getInstance().getAsync(alipayTypeUrl, e, AliDoPayDataBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AliDoPayDataBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showGlobalToastMessage(msg);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void doNext(
                            AliDoPayDataBo bo) {
                        // dispatchAliPay runs before dismiss, so an agreement-pay callback that
                        // opens pages does so while the dialog is still showing.
                        dispatchAliPay(activity, bo, param, action);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        dialog.dismiss();
                        CommonTools.showGlobalToastMessage("网络异常");
                    }
                });
    }

    /**
     * Same as payAlipay but with a caller-chosen type and pay code 0; payByProductType passes
     * alipaytype_aliother.
     */
    public static void payAliPayType(final Activity activity, String aliType
            , final PayParam param, final PayAction2 action) {

        requestAliPayData(activity, aliType, 0, param, action);
    }

    /**
     * Sorts product types into three routes: phoneFee, other, yongshangFly, taotaoEdu and
     * yiyuanCoupon pay as alipaytype_aliother and get a per-type done URL; recruitB, carriage and
     * onlineCm pay the same type with the sandbox flag set and a shared payDone URL; any other
     * type, null included, goes through payAlipay. Every callback stores its URL in merchantId and
     * calls handlePayParamResult, which opens it except for onlineCm.
     */
    public static void payByProductType(final Activity activity
            , final PayParam param, final int env) {
        if (param == null || activity == null) {
            return;
        }

        final String tradeNo = param.getTradeNo();
        final String productType = param.getPayDescription();

        if (StringUtils.isNotEmptyObject(productType)
                && (productType.equals("phoneFee")
                || productType.equals("recruitB")
                || productType.equals("yongshangFly")
                || productType.equals("taotaoEdu")
                || productType.equals("other")
                || productType.equals("carriage")
                || productType.equals("onlineCm")
                || productType.equals("yiyuanCoupon")
        )) {
            if (productType.equals("phoneFee"
            )
                    || productType.equals("other"
            ) || productType.equals("yongshangFly"
            ) || productType.equals("taotaoEdu"
            ) || productType.equals("yiyuanCoupon"
            )) {
                payAliPayType(activity, "alipaytype_aliother"
                        , param,
                        new PayAction2<String, PayParam>() {
                            @Override
                            public void accept(String s, PayParam param) {
                                // For example tradeNo T1 with phoneFee gives
                                // BASE_PHONE_PAYDONE_URL followed by
                                // productType=phoneFee&orderId=T1&appCont= and getVipAppCont();
                                // only other and yiyuanCoupon add shopId, and only yiyuanCoupon
                                // adds payType=env.
                                String url;
                                if (productType.equals("yongshangFly")) {//永上机票支付完成
                                    url = IBaseUrl.OTHER_TRIP_DOMAIN + "ticket/paySuccess.xhtml?orderId=" + tradeNo
                                            + "&appCont=" + Authentication.getInstance().getVipAppCont();
                                } else if (productType.equals("taotaoEdu")) {//陶陶教育报名支付完成
                                    url = IBaseUrl.OTHER_TRIP_DOMAIN + "ticket/payEduSuccess.xhtml?orderId=" + tradeNo
                                            + "&appCont=" + Authentication.getInstance().getVipAppCont();
                                } else if (productType.equals("phoneFee")) {//话费支付完成
                                    url = IBaseUrl.BASE_PHONE_PAYDONE_URL + "productType=" + productType
                                            + "&orderId=" + tradeNo + "&appCont=" + Authentication.getInstance().getVipAppCont();
                                } else if (productType.equals("other")) {//外部支付完成
                                    url = IBaseUrl.OTHER_TRIP_DOMAIN + "bizDeal/paySuccess.xhtml?orderId=" + tradeNo
                                            + "&shopId=" + Authentication.getInstance().getShopId()
                                            + "&appCont=" + Authentication.getInstance().getVipAppCont()
                                            + "&productType=" + productType;
                                } else if (productType.equals("yiyuanCoupon")) {//一元券支付完成
                                    url = IBaseUrl.OTHER_PAY_DOMAIN + "pay/yiyuanCouponCompletion.xhtml?orderId=" + tradeNo +
                                            "&shopId=" + Authentication.getInstance().getShopId() +
                                            "&appCont=" + Authentication.getInstance().getVipAppCont() +
                                            "&productType=" + productType +
                                            "&payType=" + env;
                                } else {
                                    url = "";
                                }

                                // The callback's param shadows the outer one, so the URL is
                                // written on the object handed to the callback.
                                param.setMerchantId(url);

                                handlePayParamResult(param);
                            }
                        });
            } else if (productType.equals("recruitB")
                    || productType.equals("carriage")
                    || productType.equals("onlineCm")) {
                // setSandbox returns the PayParam, so the request is made with the flagged
                // param.
                payAliPayType(activity, "alipaytype_aliother", param.setSandbox(true),
                        new PayAction2<String, PayParam>() {
                            @Override
                            public void accept(String s, PayParam param) {
                                // hideNavBar is the text of a boolean that is true only for
                                // carriage; for example recruitB with T2 gives
                                // payDone.xhtml?productType=recruitB&orderId=T2&hideNavBar=false
                                // before appendAppCont. With sandbox set, handlePayParamResult
                                // opens this URL for sellers only when notifyUrl is empty, and for
                                // vips always.
                                param.setMerchantId(BaseYJConstants.appendAppCont(IBaseUrl
                                        .OTHER_PAY_DOMAIN +
                                        "dopay/payDone.xhtml?productType="
                                        + productType
                                        + "&orderId=" + tradeNo
                                        + "&hideNavBar=" + "carriage".equals(productType)));
                                handlePayParamResult(param);
                            }
                        });
            }
        } else {
            payAlipay(activity, param, new PayAction2<String, PayParam>() {
                        @Override
                        public void accept(String s, PayParam param) {
                            handlePayParamResult(param);
                        }
                    }
            );
        }
    }

    /**
     * Picks the page by role: sellers get payDoneForApp with appCont=1, vips payDoneForApp4Buyer
     * with appCont=2, and any other role an empty string. seType is whatever getSePayType returns;
     * for example orderId O1 for a seller with type T gives
     * payDoneForApp.xhtml?orderId=O1&appCont=1&seType=T.
     */
    public static String buildPayDoneUrl(String orderId) {
        String url = "";
        String sePayType = getSePayType();
        if (Authentication.getInstance().isSeller()) {//商家
            url = IBaseUrl.OTHER_PAY_DOMAIN + "androidpay/payDoneForApp.xhtml?orderId="
                    + orderId
                    + "&appCont=1&seType=" + sePayType;
        } else if (Authentication.getInstance().isVip()) {//会员
            url = IBaseUrl.OTHER_PAY_DOMAIN + "androidpay/payDoneForApp4Buyer.xhtml?orderId="
                    + orderId
                    + "&appCont=2&seType=" + sePayType;
        }

        return url;
    }

    /**
     * Reads the value written by querySePayInfo and startUnionPay; checkSePayInfo treats an empty
     * result as not yet known.
     */
    public static String getSePayType() {
        return YJPersonalizedPreference.getInstance().getAndroidPaySetype();
    }

    /**
     * Fetches orderId, macid, appid and sign data for the order and passes them to
     * YJPayTask.payWithJdPay; a response without data starts nothing and shows nothing.
     */
    public static void startJdPay(final Context context, final String orderId) {
        final String url = Constants.getJdDomesticPayUrl(orderId);
        Observable.create(new ObservableOnSubscribe<JDpayBo>() {
            @Override
            public void subscribe(ObservableEmitter<JDpayBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, JDpayBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<JDpayBo>() {
                               @Override
                               public void doNext(JDpayBo bo) {
                                   if (bo != null
                                           && bo.getData() != null
                                   ) {
                                       JDpayBo.DataBean dataBean = bo
                                               .getData();
                                       YJPayTask.payWithJdPay(context, dataBean.getOrderId(), dataBean
                                               .getMacid(), dataBean.getAppid(), dataBean.getSignData());
                                   }
                               }

                               @Override
                               public void doNextError(int code, String msg) {
                                   if (!TextUtils.isEmpty(msg)) {
                                       CommonTools.showGlobalToastMessage(msg);
                                   }
                               }
                           }
                );
    }

    /**
     * Uses BaseJsonSubscriber, so doNext gets a parsed JSONObject rather than a typed bean. The
     * data object goes as JSON text in the pay_info extra to SandWxPayActivity; a missing data key
     * is printed and nothing opens.
     */
    public static void startSandWxPay(final Context context, final String outRequestNo, final String subOpenId) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Built inside subscribe, so on the io thread, unlike startUnionPay which builds
                // its URL before subscribing.
                String url = Constants.getSandPayUrl(outRequestNo, subOpenId);
                YJApiNetTools.getInstance().getAsync(url, emitter, String.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject result) {

                        JSONObject data = null;

                        try {
                            data = result.getJSONObject("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            Intent intent = new Intent(context, SandWxPayActivity.class);
                            intent.putExtra("pay_info", data.toString());
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showGlobalToastMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        CommonTools.showGlobalToastMessage("网络异常");
                    }
                });
    }

    /**
     * Empty productType and appCont make requestUnionPayTn use the app pay URL; payType still
     * reaches it as the env value.
     */
    public static void startUnionPayByOrder(final Context context, String orderId, int payType) {
        requestUnionPayTn(context, orderId, "", "", payType);
    }

    /**
     * Null or empty productType selects the app pay URL with orderId only; otherwise productType
     * and appCont go into the other URL. After YJPayTask.payWithUnionPay starts, a returnUrl is
     * saved in YJPersonalizedPreference.
     */
    public static void requestUnionPayTn(final Context context, final String orderId, final String productType, final String appCont, final int payTypeEnv) {
        final String url = StringUtils.isNullOrEmpty(productType) ? Constants
                .getYunshanfuAppPayUrl(orderId) : Constants.getYunshanfuPayUrl(orderId, productType,
                appCont);

        Observable.create(new ObservableOnSubscribe<UnionTnBo>() {
            @Override
            public void subscribe(ObservableEmitter<UnionTnBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, UnionTnBo.class);
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<UnionTnBo>() {
                               @Override
                               public void doNext(UnionTnBo bo) {
                                   if (bo != null
                                           && bo.getData() != null && !TextUtils.isEmpty(bo.getData().getTn())) {
                                       final String tn = bo.getData().getTn();
                                       YjLog.appInfoLog("PayTools", "下单日志 -> 云闪付: tn="+tn);
                                       YJPayTask.payWithUnionPay(context, tn);
                                       // equals is called on the caller's productType, so
                                       // startUnionPayByOrder's empty string takes the else
                                       // branch. For yiyuanCoupon the URL is built here, e.g.
                                       // orderId O1 and env 2 give
                                       // yiyuanCouponCompletion.xhtml?orderId=O1&shopId=…&appCont=…&productType=yiyuanCoupon&payType=2;
                                       // other types store the server's returnUrl.
                                       if(productType.equals("yiyuanCoupon")) {
                                           String returnUrl = IBaseUrl.OTHER_PAY_DOMAIN + "pay/yiyuanCouponCompletion.xhtml?orderId=" + orderId +
                                                   "&shopId=" + Authentication.getInstance().getShopId() +
                                                   "&appCont=" + Authentication.getInstance().getVipAppCont() +
                                                   "&productType=" + productType +
                                                   "&payType=" + payTypeEnv;
                                           YJPersonalizedPreference.getInstance().save("returnUrl", returnUrl);
                                       } else {
                                           YJPersonalizedPreference.getInstance().save("returnUrl",bo.getData().getReturnUrl());
                                       }
                                   }
                               }

                               @Override
                               public void doNextError(int code, String msg) {
                                   if (!TextUtils.isEmpty(msg)) {
                                       CommonTools.showGlobalToastMessage(msg);
                                   }
                               }

                               @Override
                               public void onError(Throwable exception) {

                               }
                           }
                );
    }

    /**
     * Plain order: empty productType and appCont, env 0, and not cross SDK.
     */
    public static void startWxPay(Context context, String orderInfo) {
        startWxPayWithParams(context, orderInfo, "", "", 0);
    }

    /**
     * Always passes crossSdk false, so only direct requestWxPay callers can reach the cross SDK
     * URL.
     */
    public static void startWxPayWithParams(Context context, String orderInfo, String productType,
                                            String appCont, int payType) {
        requestWxPay(context, orderInfo, productType, appCont, payType, false);
    }

    public static void requestWxPay(final Context context, final String tradeNo, final String productType,
                                    final String appCont, final int payTypeEnv, final boolean crossSdk) {
        // A non-empty productType wins over crossSdk; the flag only chooses between the cross SDK
        // and plain app URLs when productType is empty.
        final String url = StringUtils.isNotEmptyObject(productType) ? Constants
                .getWechatPayUrl(tradeNo, productType, appCont, payTypeEnv) : crossSdk ?
                Constants.getCrossSdkPayUrl(tradeNo) : Constants.getWechatAppPayUrl(tradeNo);

        Observable.create(new ObservableOnSubscribe<WXDoPayBo>() {
            @Override
            public void subscribe(ObservableEmitter<WXDoPayBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, WXDoPayBo.class);
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<WXDoPayBo>() {
                               @Override
                               public void doNext(WXDoPayBo bo) {
                                   if (bo != null
                                           && bo.getData() != null) {
                                       try {
                                           // The trade number is saved before the SDK call, so it
                                           // stays stored even if reading the fields or starting
                                           // the SDK then throws.
                                           AppPreference.getInstance().saveWxPayTradeNo(tradeNo);
                                           String appId = bo.getData()
                                                   .getAppId();
                                           String nonceStr = bo.getData()
                                                   .getNonceStr();
                                           String packageValue = bo
                                                   .getData().getPackageValue();
                                           String partnerId = bo
                                                   .getData().getPartnerId();
                                           String paySign = bo
                                                   .getData().getPaySign();
                                           String prepayId = bo.getData()
                                                   .getPrepayId();
                                           String timeStamp = bo.getData()
                                                   .getTimeStamp();
                                           // The argument order differs from the reads above:
                                           // partnerId and prepayId come before packageValue, and
                                           // tradeNo goes last.
                                           YJPayTask.payWithWeChat(context, appId, partnerId, prepayId,
                                                   packageValue, nonceStr,
                                           timeStamp, paySign, tradeNo);

                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }

                                   }
                               }

                               @Override
                               public void doNextError(int code, String msg) {
                                   if (!TextUtils.isEmpty(msg)) {
                                       CommonTools.showGlobalToastMessage(msg);
                                   }
                               }

                               @Override
                               public void onError(Throwable exception) {

                               }
                           }
                );
    }

    /**
     * Fetches a map describing a mini program and launches it through ShareOtherUtils. The path
     * starts from appletPayPath and gets orderId, shopId and the encoded payUrl appended; if any
     * step throws, for example on a missing payUrl, path becomes null but the launch still
     * happens.
     */
    public static void requestMiniProgramPayWithType(final String orderId, final String productType, final int env) {
        Observable.create(new ObservableOnSubscribe<YjMapBo>() {
            @Override
            public void subscribe(ObservableEmitter<YjMapBo> e) {
                String url = Constants.getAppToAppletPayUrl(orderId, productType, env);
                YJApiNetTools.getInstance().getAsync(url, e, YjMapBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<YjMapBo>() {
                    @Override
                    public void doNext(
                            YjMapBo bo) {
                        // A response with no map stops here silently.
                        Map data = bo.getData();
                        if (data == null) {
                            return;
                        }
                        String appId = (String) data.get("appId");
                        String appletOriginalId = (String) data.get("appletOriginalId");

                        String path = null;
                        try {
                            // payUrl is URL-encoded once here before appendQueryParam adds it; for
                            // example a&b becomes a%26b.
                            String payUrl = URLEncoder.encode((String) data.get("payUrl"), "UTF-8");
                            path = (String) data.get("appletPayPath");//小程序路径
                            path = ExtensionsKt.appendQueryParam(path, "orderId", orderId);
                            path = ExtensionsKt.appendQueryParam(path, "shopId", "" + Authentication.getInstance().getShopId());
                            path = ExtensionsKt.appendQueryParam(path, "payUrl", payUrl);

                        } catch (Exception e) {
                            e.printStackTrace();
                            path = null;
                        }

                        String appletType = (String) data.get("appletType");
                        WxMiniProgramBo bo1 = new WxMiniProgramBo();
                        bo1.setId(appletOriginalId);
                        bo1.setAppId(appId);
                        // appletType must be a numeric string; parseInt throws on null or other
                        // text, and this line sits outside the try above.
                        bo1.setMiniprogramType(Integer.parseInt(appletType));
                        bo1.setPath(path);

                        ShareOtherUtils.launchMiniProgram(bo1);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showGlobalToastMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        CommonTools.showGlobalToastMessage("网络异常");
                    }
                });
    }

    /**
     * Same mini-program flow as requestMiniProgramPayWithType; only the URL differs, built from
     * orderId and orderSum by getTlPayUrl.
     */
    public static void requestMiniProgramPayById(final String orderId, final String orderSum) {
        Observable.create(new ObservableOnSubscribe<YjMapBo>() {
            @Override
            public void subscribe(ObservableEmitter<YjMapBo> e) {
                String url = Constants.getTlPayUrl(orderId, orderSum);
                YJApiNetTools.getInstance().getAsync(url, e, YjMapBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<YjMapBo>() {
                    @Override
                    public void doNext(
                            YjMapBo bo) {
                        Map data = bo.getData();
                        if (data == null) {
                            return;
                        }
                        String appId = (String) data.get("appId");
                        String appletOriginalId = (String) data.get("appletOriginalId");

                        String path = null;
                        try {
                            String payUrl = URLEncoder.encode((String) data.get("payUrl"), "UTF-8");
                            path = (String) data.get("appletPayPath");//小程序路径
                            path = ExtensionsKt.appendQueryParam(path, "orderId", orderId);
                            path = ExtensionsKt.appendQueryParam(path, "shopId", "" + Authentication.getInstance().getShopId());
                            path = ExtensionsKt.appendQueryParam(path, "payUrl", payUrl);

                        } catch (Exception e) {
                            e.printStackTrace();
                            path = null;
                        }

                        String appletType = (String) data.get("appletType");
                        WxMiniProgramBo bo1 = new WxMiniProgramBo();
                        bo1.setId(appletOriginalId);
                        bo1.setAppId(appId);
                        bo1.setMiniprogramType(Integer.parseInt(appletType));
                        bo1.setPath(path);

                        ShareOtherUtils.launchMiniProgram(bo1);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showGlobalToastMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        CommonTools.showGlobalToastMessage("网络异常");
                    }
                });
    }


    /**
     * baseUrl must already hold a query string because orderId is added with & rather than ?; for
     * example base …?a=1 and order O1 give …?a=1&orderId=O1.
     */
    public static void requestMiniProgramPayUrl(String baseUrl, String orderId, String shopId) {
        final String url = baseUrl + "&orderId=" + orderId;
        Observable.create(new ObservableOnSubscribe<YjMapBo>() {
            @Override
            public void subscribe(ObservableEmitter<YjMapBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, YjMapBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<YjMapBo>() {
                    @Override
                    public void doNext(
                            YjMapBo bo) {
                        Map data = bo.getData();
                        if (data == null) {
                            return;
                        }
                        String appId = (String) data.get("appId");
                        String appletOriginalId = (String) data.get("appletOriginalId");

                        String path = null;
                        try {
                            String payUrl = URLEncoder.encode((String) data.get("payUrl"), "UTF-8");
                            path = (String) data.get("appletPayPath");//小程序路径
                            path = ExtensionsKt.appendQueryParam(path, "orderId", orderId);
                            path = ExtensionsKt.appendQueryParam(path, "shopId", "" + Authentication.getInstance().getShopId());
                            path = ExtensionsKt.appendQueryParam(path, "payUrl", payUrl);
                            // Only this variant traces the built path.
                            YjLog.trace("====pay wx path ===" + path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            path = null;
                        }

                        String appletType = (String) data.get("appletType");
                        WxMiniProgramBo bo1 = new WxMiniProgramBo();
                        bo1.setId(appletOriginalId);
                        bo1.setAppId(appId);
                        bo1.setMiniprogramType(Integer.parseInt(appletType));
                        bo1.setPath(path);

                        ShareOtherUtils.launchMiniProgram(bo1);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showGlobalToastMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        CommonTools.showGlobalToastMessage("网络异常");
                    }
                });
    }

    // 发起中金支付请求
    public static void startCpcnPay(final Context context, final String orderId) {
        // Empty productType and appCont with env 0 make requestCpcnPay use getCpcnAppPayUrl.
        requestCpcnPay(context, orderId, "", "", 0);
    }

    /**
     * Logs the inputs and picks the URL inside subscribe, on the io thread, using EmptyUtils
     * rather than StringUtils for the choice. A response with data passes its appId and authCode
     * to CPCNPay.a; exceptions there are logged with appErrTry instead of printed.
     */
    public static void requestCpcnPay(final Context context, final String orderId, final String productType,
                                    final String appCont, final int payTypeEnv) {
        Observable.create(new ObservableOnSubscribe<CiccPayBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CiccPayBo> emitter) throws Throwable {
                YjLog.appInfoLog("cpcnPayTool", "productType=" + productType + " orderId=" + orderId + " appCont=" + appCont + " payCode=" + payTypeEnv);
                String url = EmptyUtils.isEmpty(productType) ? Constants
                        .getCpcnAppPayUrl(orderId) : Constants.getCpcnWechatPayUrl(orderId, productType,
                        appCont, payTypeEnv);
                YJApiNetTools.getInstance().getAsync(url, emitter, CiccPayBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CiccPayBo>() {
                               @Override
                               public void doNext(CiccPayBo bo) {
                                   try {
                                       if (bo != null
                                               && bo.getData() != null
                                       ) {
                                           CiccPayBo.Data data = bo.getData();
                                           YjLog.appInfoLog("cpcnPayTool", "开始调用中金SDK 入参为如下: appId="+data.getAppId());
                                           CPCNPay.a(context,  data.getAppId(), data.getAuthCode());
                                       } else {
                                           // A response without data is only logged; nothing is
                                           // shown to the user.
                                           YjLog.appInfoLog("cpcnPayTool", "中金支付数据请求结果为空");
                                       }
                                   } catch (Exception e) {
                                       YjLog.appErrTry("cpcnPayTool", e
                                       );
                                   }
                               }

                               @Override
                               public void doNextError(int code, String msg) {
                                   // Unlike the other flows, server errors are logged with their
                                   // code even when the message is empty.
                                   YjLog.appErrOther("cpcnPayTool", "errorCode="+code+ " errorMessage="+msg);
                                   if (!TextUtils.isEmpty(msg)) {
                                       CommonTools.showGlobalToastMessage(msg);
                                   }
                               }

                               @Override
                               public void onError(Throwable exception) {
                                   // Transport errors are logged but not shown to the user.
                                   YjLog.appErrTry("cpcnPayTool", exception);
                               }
                           }
                );
    }
}
