/*
 * Entry point for the host app. The constructor stores the Application and runs framework
 * initialisation, and setListener places the result callback in the shared Parameters holder.
 * start then opens CyberPayMainActivity with the payment parameter string under the "data" extra.
 */
package com.lanvelix.cyberpay.assist.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.ui.CyberPayMainActivity;

/**
 *
 * 类的功能描述: 赛贝标准支付快捷支付Android SDK
 *
 */

public class CyberPay {
    public static Application application = null;

    /**
     *  初始化CBFramework
     * @param appliction  ：CBFramework的初始化参数
     */
    public CyberPay(Application appliction) {
        application = appliction;
        new InitCyberPay(appliction);
    }

    /**
     * 设置Listener
     */
    public void setListener(CyberPayListener listener){
        Parameters.payListener = listener;
    }

    /**
     * 清空Listener
     */
    public void clearListener(CyberPayListener listener){
        Parameters.payListener = null;
    }

    /**
     *
     * @param context  ：上下文
     * @param param ： 支付参数
     */
    public void start(Context context , final String param) {

        try {
            // An empty or null parameter returns silently without opening any screen.
            if(TextUtils.isEmpty(param)){
                return ;
            }
            startMainActivity(context , param);

        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

    /**
     *  启动支付的主页面
      */
    private void startMainActivity(Context context , String param){
        try{
            Intent intent = new Intent();
            intent.setClass(context, CyberPayMainActivity.class);
            intent.putExtra("data" , param);
            // Exceptions from launching are logged and swallowed here, so start returns normally
            // either way.
            context.startActivity(intent);
        }catch (Exception e){
            LoggerUtil.logException(e);
        }
    }

}
