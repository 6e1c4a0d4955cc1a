/*
 * Activity with no layout work of its own that relays a payment. It passes the pay_info extra to
 * YJPayTask.payWithCashier, and when a result comes back carrying an OrderInfo it opens a WeChat
 * mini program through the WeChat Open SDK to carry the payment on. It finishes after any activity
 * result.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.utils.CommonTools;
import com.pay.paytypelibrary.OrderInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.paylib.YJPayTask;

public class SandWxPayActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent == null)return;
        String infos = intent.getStringExtra("pay_info");
        if (infos != null) {
            YJPayTask.payWithCashier(this, infos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            // Only request code 100 with RESULT_OK and a non-null OrderInfo leads to a launch;
            // every other result goes straight to finish() below.
            if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");//需要调用小程序来处理支付参数
                if (orderInfo != null) {
                    launchMiniProgram(this, orderInfo);
                }
            }
        }
        finish();
    }

    /**
     * 拉起小程序
     */
    public final void launchMiniProgram(Context activity, OrderInfo orderInfo) {
        String wxAppId = orderInfo.getWxAppId();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, wxAppId);
        //拉起小程序
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showGlobalToastMessage("您还未安装微信或微信版本过低");
            return;
        }
        // 判断微信是否支持小程序调起
        if (msgApi.getWXAppSupportAPI() < 570425345) {
            CommonTools.showGlobalToastMessage("微信版本过低，请升级您的微信");
            return;
        }
        // 将该app注册到微信
        msgApi.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); //原始ID 小程序原始ID
        // The token is appended directly, so the path URL has to end in a query separator;
        // "pages/pay?" and token "abc" give "pages/pay?token_id=abc".
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        // Integer.parseInt throws NumberFormatException if the order's mini-program type is not a
        // plain integer string.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        msgApi.sendReq(req);
    }
}
