/*
 * Wraps the payment network calls and the hand-off to the WeChat app. Each of the three query
 * methods sends a request through helper.getLogin, using one shared HttpHelper built in the
 * constructor. The parsed JSON reaches the caller's PaseToJsonLitener only on success, because the
 * failure and not-connected callbacks are empty. sendWeiXinPay takes the separate prepay fields,
 * checks the installed WeChat app and sends a PayReq built from them.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.content.Context;

import com.prirarix.obleto.R;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *选择支付的model
 */

public class PayChoiceModel
{
    private Context context;

    /**
     * Shared by all three request methods and created once per model from the constructor's
     * context.
     */
    private HttpHelper helper;
    public PayChoiceModel(Context context) {
        this.context = context;
        helper = new HttpHelper(context);
    }

    public void getOrderInfo(String orderNo, String payType, final PaseToJsonLitener jsonLitener) {
        // URIConstants builds the URL from the order number and payment type. If the listener is
        // null, the response is dropped.
        helper.getLogin(URIConstants.getOrderInfo(orderNo, payType),new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNotConnected() {

            }
        });
    }

    public void getOrderResultStatus(String orderNo, int status, final PaseToJsonLitener jsonLitener) {
        // Same flow as getOrderInfo, except that the URL carries the integer status instead of a
        // payment type.
        helper.getLogin(URIConstants.getPayResultInfo(orderNo, status),new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNotConnected() {

            }
        });
    }

    public void getWeiXinPayInfo(String orderNo, final PaseToJsonLitener jsonLitener){
        helper.getLogin(URIConstants.getWeiXinPayInfo(orderNo),new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // Unlike the other two requests, this one skips a null response and forwards only
                // the nested data object.
                if (jsonLitener != null && jsonObject!=null) {
                    try {
                        // If the response has no data object, getJSONObject throws. The listener
                        // is then not called, and a network-error toast is shown instead.
                        jsonObject = jsonObject.getJSONObject("data");
                        jsonLitener.onLoadSuccess(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonTools.showShortToast(context,context.getString(R.string.network_error));
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNotConnected() {

            }
        });
    }

    /**
     * Every argument is copied unchanged into the matching PayReq field, and paySign becomes
     * req.sign.
     */
    public void sendWeiXinPay(Context ctx, String appId, String partnerId, String prepayId, String packageStr, String nonceStr, String timeStamp, String paySign){
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);
        // The checks run in order: first a missing app, then an app whose reported API level is
        // below the threshold in the code. Each failed check shows a toast and sends nothing. Only
        // when both checks pass is the app registered and the request sent.
        if (!api.isWXAppInstalled()) {
            CommonTools.showShortToast(ctx,ctx.getString(R.string.wechart_not_installed));
        } else if (api.getWXAppSupportAPI() < 0x22000001) {
            CommonTools.showShortToast(ctx,"当前版本不支持支付功能");
        } else {
            // The appId is registered with the API object before sendReq is called.
            api.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageStr;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = paySign;
            api.sendReq(req);
        }
    }
}
