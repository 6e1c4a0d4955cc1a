/*
 * Configures the underlying framework for the SDK. When the session state is 0, it installs the
 * RETCODE-based reply convention, the session handshake provider and the storage-key mapping
 * before calling CBFramework.initialization. It then sets a 60-second request timeout, crash
 * auto-reporting, the security keyboard and the default input encryptor. Last come a one-shot
 * session listener and a stored device id. The Application is kept in a static field exposed by
 * getApplication, used for example by the bank image loader. That field is refreshed on every
 * construction, even when setup is skipped.
 */
package com.lanvelix.cyberpay.assist.main;

import android.app.Application;
import android.text.TextUtils;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.bugreporter.CBBugReporter;
import com.lanvelix.cbframework.common.util.CBJSONBusinessUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cbframework.securitykeyboard.CBInputEncryptorManager;
import com.lanvelix.cbframework.securitykeyboard.impl.CBDefaultSecurityKeyboard;
import com.lanvelix.cbframework.storage.CBPrivateStorage;
import com.lanvelix.cbframework.storage.CBStorageManager;
import com.lanvelix.cbframework.storage.CBSystemStorage;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.PhoneUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.ui.custom.CyberHandshakeDataProvider;
import com.lanvelix.cyberpay.assist.ui.custom.CyberInputEncryptor;
import com.lanvelix.cyberpay.assist.ui.custom.CyberpayInputStatistician;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 类的功能描述: Cyberpay框架初始化类
 *
 */

public class InitCyberPay {
    /**
     * Static, so the latest constructor call overwrites it for every user of getApplication.
     */
    private static Application application = null;
    public InitCyberPay(Application appliction){
        application = appliction;
        // 仅在会话状态为0时初始化框架
        if (CBSessionManager.getSessionState() == 0) {
            initFramework();
        }
    }

    private void initFramework(){
        //设置返回报文约定
        CBJSONBusinessUtil.INSTANCE.setJSONBusinessProvider(new CBJSONBusinessUtil.JSONBusinessProvider() {
            // Reply body the framework treats as success: a JSON object whose RETCODE is
            // "AAAAAAA".
            @Override
            public JSONObject getSuccessBusiness() {
                JSONObject successJson = new JSONObject();
                try {
                    successJson.put("RETCODE", "AAAAAAA");
                } catch (JSONException e) {
                    CBLogger.t(e);
                }
                return successJson;
            }

            // Builds a failure reply carrying the given code and message under RETCODE and RETMSG;
            // a JSON put failure is logged and the partly filled object is still returned.
            @Override
            public JSONObject getErrorBusiness(String errorCode, String errorMsg) {
                JSONObject failJson = new JSONObject();
                try {
                    failJson.put("RETCODE", errorCode);
                    failJson.put("RETMSG", errorMsg);
                } catch (JSONException e) {
                    CBLogger.t(e);
                }
                return failJson;
            }

            // Success means RETCODE equals "AAAAAAA" exactly; a missing key yields optString's
            // empty string and so counts as failure.
            @Override
            public boolean isSuccess(JSONObject jsonResult) {
                return "AAAAAAA".equals(jsonResult.optString("RETCODE"));
            }
        });
        // 设置Session握手接口
        CBSessionManager.INSTANCE.setHandshakeDataProvider(new CyberHandshakeDataProvider());
        // 注册参数使用存储的类型，自动化存储
        registerStorageTypes();
        //CBFramework框架初始化
        CBFramework.initialization(application);
        //设置请求的超时时间
        CBCommunicationHelper.setTimeout(60 * 1 * 1000);
        //设置错误报告的策略
        CBBugReporter.setAutoReport(true);
        // Message shown when the crash reporter catches an unhandled error, with auto-reporting
        // enabled on the line above.
        CBBugReporter.setCrashMsg("很抱歉，程序异常，即将关闭当前窗口！");
        //设置安全键盘
        CBFramework.setSecurityKeyboard(CBDefaultSecurityKeyboard.INSTANCE);
        //注册输入框加密方法的提供者
        CBInputEncryptorManager.registEncryptor("default", CyberInputEncryptor.INSTANCE);
        //添加监听，收到事件3004或3005后移除
        CBFramework.addListener(new CBFrameworkListener.SessionEventListener() {
            // The listener removes itself on the first 3004 or 3005 event, so it acts at most once
            // per initialisation; other event codes leave it registered.
            @Override
            public void onSessionEvent(int eventCode, Object eventMessage) {
                if (eventCode == 3004) {
                    CBFramework.removeListener(this);
                    // Treats the 3004 payload as a JSONObject and pretty-prints it with a
                    // two-space indent for debug logging; a formatting error is ignored.
                    JSONObject result = (JSONObject) eventMessage;
                    try {
                        LoggerUtil.logDebug("business", "==>" + result.toString(2));
                    } catch (JSONException e) {
                    }
                } else if (eventCode == 3005) {
                    CBFramework.removeListener(this);
                }
            }
        });
        //初始化键盘选项
        initKeyboardAndImei();
    }

    /**
     * 返回Application对象
     */
    public static Application getApplication() {
        // Returns null until an InitCyberPay has been constructed.
        return application;
    }

    /**
     * 初始化键盘类型
     */
    private void initKeyboardAndImei(){
        // 初始化imei
        if (TextUtils.isEmpty(PhoneUtil.getInstance(application).getString("imei"))) {
                // A generated UUID becomes the stored "imei" value only when none is saved yet, so
                // an existing value is never overwritten.
                PhoneUtil.getInstance(application).putString("imei", Util.generateUuid());
        }
        // 键盘操作流水记录
        CBFramework.getSecurityKeyboard().setInputStatistician(new CyberpayInputStatistician());
    }

    /**
     * 注册参数使用存储的类型
     */
    private void registerStorageTypes() {
        // Maps each stored key to the storage class that holds it. Every key goes to private
        // storage except sendlogflag, which goes to system storage, and the whole map is handed to
        // CBStorageManager in one config call.
        Map storageLims = new HashMap();
        storageLims.put("lanvelix_username", CBPrivateStorage.class);
        storageLims.put("lanvelix_logintype", CBPrivateStorage.class);
        storageLims.put("lanvelix_rememberUserName_flag", CBPrivateStorage.class);
        storageLims.put("lanvelix_smsCheckFlag", CBPrivateStorage.class);
        storageLims.put("lanvelix_sms_time", CBPrivateStorage.class);
        // 个人银行相关
        storageLims.put("personalbank_username", CBPrivateStorage.class);
        storageLims.put("personalbank_logintype", CBPrivateStorage.class);
        storageLims.put("personal_rememberUserName_flag", CBPrivateStorage.class);
        storageLims.put("personalbank_way", CBPrivateStorage.class);
        storageLims.put("personalSmsCheckFlag", CBPrivateStorage.class);
        storageLims.put("personalbank_msm_time", CBPrivateStorage.class);
        // 手机银行相关
        storageLims.put("mobilebank_username", CBPrivateStorage.class);
        storageLims.put("mobilebank_logintype", CBPrivateStorage.class);
        storageLims.put("mobile_rememberUserName_flag", CBPrivateStorage.class);
        storageLims.put("mobilebank_way", CBPrivateStorage.class);
        storageLims.put("mobileSmsCheckFlag", CBPrivateStorage.class);
        storageLims.put("mobilebank_msm_time", CBPrivateStorage.class);

        storageLims.put("sendlogflag", CBSystemStorage.class);
        storageLims.put("Login_show_page", CBPrivateStorage.class);
        CBStorageManager.INSTANCE.config(storageLims);
    }

}
