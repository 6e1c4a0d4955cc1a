/*
 * Handles an intercepted order-submit URL. parsePayUri pulls orderId, payCode, alipayUrl and
 * payDoneUrl from its query and keeps them on the instance; when payCode is numeric, dispatchPay
 * records it and starts the matching payment flow against the held Activity. Callers read the
 * outcome back through getPayCode and getPayUrl. The constructor stores an empty pay result status
 * before any of this runs.
 */
package com.obleto.prirarix.personalized.pay;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.rule.ISubjectRule;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.paylib.PayParam;

import java.net.URLDecoder;

/**
 * @description: 处理拦截的支付提交订单url
 */
public class PayUrlFilter implements ISubjectRule {

    /**
     * Stays 0 until dispatchPay runs, so 0 means this instance has dispatched nothing.
     */
    public int payCode = 0;
    /**
     * Set by parsePayUri; used as the channel type for code 2 and handed to the page opened for
     * code 3.
     */
    public int payChannel;
    public String orderId;
    public String alipayUrl;
    public String payDoneUrl;
    

    public final Activity activity;

    public int getPayCode() {
        return payCode;
    }


    public PayUrlFilter(Activity activity) {
        this.activity = activity;
        YJPersonalizedPreference.getInstance().savePayResultStatus("");
    }

    /**
     * 会员时给payDoneUrl追加appCont参数，否则直接返回payDoneUrl
     * @return
     */
    public String getPayUrl() {
        String url;
        // Membership is checked on every call, so the result can change while payDoneUrl stays the
        // same.
        if (Authentication.getInstance().isVip()) {
            url = appendAppCont();
        } else {
            url = getDoneUrl();
        }

        return url;
    }

    /**
     * Null until parsePayUri assigns it.
     */
    public String getDoneUrl(){
        return payDoneUrl;
    }



    /**
     * Returns payDoneUrl with appCont=2 appended, without changing payDoneUrl itself: "a?x=1"
     * gives "a?x=1&appCont=2". A URL that already carries appCont is returned as is. Null or
     * empty gives "".
     */
    public String appendAppCont() {
        if (EmptyUtils.isNotEmpty(payDoneUrl)) {
            if (payDoneUrl.contains("appCont=")) {
                return payDoneUrl;
            }
            if (payDoneUrl.contains("?")) {
                return payDoneUrl + "&appCont=2";
            } else {
                return payDoneUrl + "?appCont=2";
            }
        }
        return "";
    }


    public void parsePayUri(String uri, int payChannel) {
        this.payChannel = payChannel;
        try {
            Uri payParsedUrl = Uri.parse(uri);
            orderId = payParsedUrl.getQueryParameter("orderId");
            String payCode = payParsedUrl.getQueryParameter("payCode");
            // URLDecoder.decode throws on a missing payDoneUrl. The catch then skips
            // dispatch, and orderId stays already set. A missing alipayUrl stays null.
            String rawAlipayUrl = payParsedUrl.getQueryParameter("alipayUrl");
            alipayUrl = rawAlipayUrl == null ? null : URLDecoder.decode(rawAlipayUrl, "utf-8");
            payDoneUrl = payParsedUrl.getQueryParameter("payDoneUrl");
            payDoneUrl = URLDecoder.decode(payDoneUrl, "utf-8");

            // appCont is added only when absent, so a URL that already names it keeps its own
            // value.
            if (!payDoneUrl.contains("appCont=")){
                payDoneUrl = UrlUtils.splicingTimeParameters(payDoneUrl, "appCont=" + Authentication.getInstance().getVipAppCont());

            }

            if (StringUtils.isNumeric(payCode)) {
                dispatchPay(Integer.valueOf(payCode), orderId, alipayUrl, payDoneUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonTools.showToastNow(activity, "服务器数据异常");
        }
    }
    
    /**
     * payCode is stored on the instance and in preferences before branching, so both hold it even
     * when no case matches and nothing starts. Codes 2 and 3 use the URL arguments; the others
     * need only the order number tnNum.
     */
    public final void dispatchPay(int payCode, String tnNum, String alipayUrl, String payDoneUrl) {
        this.payCode = payCode;
        YJPersonalizedPreference.getInstance().saveBeforePayMethod(payCode);
        YjLog.appInfoLog("cpcnPayTool", "PayUrlFilter 下单-> payCode=" + payCode + " orderId=" + orderId);
        switch (payCode) {
            case 2://支付宝支付
                PayParam payParam = new PayParam()
                        .setTradeNo(tnNum)
                        .setNotifyUrl(payDoneUrl)
                        .setChannelType(payChannel);
                // Only the second value the callback receives is passed to handlePayParamResult.
                PayTools.payAlipay(activity, payParam, (s1, s2) -> PayTools.handlePayParamResult(s2));
                break;
            case 3://支付宝h5支付
                // Without alipayUrl there is no page to open, so the error toast is shown instead.
                if (!TextUtils.isEmpty(alipayUrl)) {
                    ACTLaunch.getInstance().openPayDoneRecruit(alipayUrl, payDoneUrl, payChannel, true, tnNum);
                } else {
                    CommonTools.showToastNow(activity, "服务器数据异常");
                }
                break;
            // 微信支付
            case 6:
            case 8:
                PayTools.startWxPay(activity, tnNum);
                break;
            // cpcn支付
            case 110:
                PayTools.startCpcnPay(activity, tnNum);
                break;
            // 银联支付
            case 16:
                // Code 16 also passes payCode on; code 18 does not.
                PayTools.startUnionPayByOrder(activity, tnNum,payCode);
                break;
            case 18:
                PayTools.startUnionPay(activity, tnNum);
                break;

        }


    }

}
