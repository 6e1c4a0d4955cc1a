/*
 * Helpers for the login and WeChat-binding screens. Static methods decide whether an upgrade is
 * due, post a buyer-account request and then open the register-success page after a delay, and
 * swap a send button with a progress bar. Instance methods normalise phone numbers, start WeChat
 * authorization with an app id fetched by BaseWechatUtils or a configured fallback, and set text,
 * visibility, backgrounds and click listeners from an int state of 1 to 4. The state setters do
 * not call each other, so a screen stays consistent only when the caller passes the same state to
 * each one.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils
{
    /**
     * Returns false for a null bar, so callers need no separate null check.
     */
    public static boolean isProgressVisible(ProgressBar progressBar) {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    public static int getVersionCode(Context context){
        return PhoneUtils.getAppVersionCode(context);
    }

    /**
     * Compares the installed version code with two thresholds. Example: with installed code 10, an
     * updateCode of 12 returns getIsforce(); an updateCode of 9 with a versionNum of 11 returns 0;
     * an updateCode of 9 with a versionNum of 10 returns -1.
     */
    public static int getUpgradeType(Context context, VersionBo versionBo) {
        // A missing VersionBo gives the same -1 as the no-upgrade case.
        if(versionBo == null)return -1;
        //获取软件版本号
        int versionCode = getVersionCode(context);
        // updateCode is checked first, so when both thresholds exceed the installed code, the
        // getIsforce() value wins over 0.
        if(versionBo.getUpdateCode() > versionCode)
        {
            return versionBo.getIsforce();
        }else if(versionBo.getVersionNum() > versionCode){
            return 0;
        }
        return -1;
    }

    /**
     * Builds the request from the recruit JSON saved under "new_recruit_info". When nothing is
     * saved, countryCode and buyerPhone are sent as empty strings.
     */
    public static void createBuyerAccount(Activity activity,String buyerName,String registerData) {
        BaseYJPreference preference = AppPreference.getInstance();
        String recruitInfo = preference.get("new_recruit_info", "");
        String areaCode = "";
        String phone = "";
        if(!TextUtils.isEmpty(recruitInfo))
        {
            RegisterTransferBo registerTransferBo = GsonUtils.getInstance().fromJson(recruitInfo, RegisterTransferBo.class);
            areaCode = registerTransferBo.getAreaCode();
            // The area code is prefixed to the stored phone, e.g. area code "86" and phone "123"
            // give "86123".
            phone = areaCode + registerTransferBo.getPhone();
        }
        String url = Constants.getMakeFreeOrderUrl();
        Map<String,String> params = new HashMap<>(5);
        params.put("countryCode", areaCode);
        params.put("buyerName",buyerName);
        params.put("buyerPhone",phone);
        // appCont and shopId are fixed literals that are sent with every request, whatever the
        // caller passes.
        params.put("appCont", "1");
        params.put("shopId", "968" );

        // The request is subscribed on an IO thread and its results are delivered on the main
        // thread, because the callbacks below touch the UI and the activity.
        Observable.create(new ObservableOnSubscribe<BaseYJBo>()
        {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> observableEmitter)
            {
                // The emitter is handed to the network helper rather than emitted from here.
                YJApiNetTools.getInstance().postMapAsync(url, params, observableEmitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer()
                {
                    // This sits after subscribeOn, so the toast runs on the thread that calls
                    // subscribe, before the IO work is scheduled.
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        CommonTools.showGlobalToastFromResourceId(R.string.please_wait_for_creating_account);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>()
                {
                    @Override
                    public void doNext(BaseYJBo baseYJBo)
                    {
                        CommonTools.showGlobalToastFromResourceId(R.string.please_wait_for_creating_account);
                        // The page opens 2000 ms after success and is skipped if the activity was
                        // destroyed in the meantime. registerData is passed on unchanged with the
                        // code 4.
                        GoHandler.getInstance().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(!activity.isDestroyed())
                                {
                                    ACTLaunch.getInstance().openRegisterSuccess(registerData, 4);
                                }
                            }
                        },2000);
                    }

                    @Override
                    public void doNextError(int i, String s)
                    {
                        // The server message is shown only while the activity is alive; otherwise
                        // the error is dropped.
                        if(!activity.isDestroyed())
                        {
                            CommonTools.showToastNow(activity,s);
                        }
                    }
                });
    }

    /**
     * 切换发送按钮与进度条的显示
     */
    public static void toggleLoading(boolean withoutSending, TextView textView, ProgressBar progressBar){
        // Does nothing if either view is null. When withoutSending is true the progress bar shows
        // and the text hides; when false it is the reverse.
        if(textView != null && progressBar != null)
        {
            textView.setVisibility(withoutSending?View.GONE: View.VISIBLE);
            progressBar.setVisibility(withoutSending?View.VISIBLE: View.GONE);
        }
    }

    /**
     * Adds or strips a leading "86" as requested. Example: "86123" with isFrontAdd86 false gives
     * "123", and "123" with true gives "86123". An empty or null phone shows a toast and returns
     * "".
     */
    public String formatPhone(Context context, String phone,boolean isFrontAdd86)
    {
        String rePhone;
        if(StringUtils.isNullOrEmpty(phone)) {
            CommonTools.showToastNow(context, context.getString(R.string.yj_user_smssdk_write_mobile_phone));
            return "";
        }else {
            // Only a prefix at index 0 counts; an "86" later in the number is left alone.
            if(phone.indexOf("86") == 0){
                if(isFrontAdd86){
                    rePhone = phone;
                }else {
                    rePhone =  phone.substring(2, phone.length());
                }
            }else{
                if(isFrontAdd86){
                    rePhone = "86" + phone;
                }else {
                    rePhone = phone;
                }
            }
        }
        return rePhone;
    }

    /**
     * Static entry point that forwards to the instance method, so the anonymous callback in
     * wechatLogin can reach it.
     */
    public static void callSendWechatAuth(LoginUtils loginUtils,String wechatAppId,Context context){
        loginUtils.sendWechatAuth(wechatAppId, context);
    }


    /**
     * The app is registered only when the install check passes, but the authorization request is
     * sent either way.
     */
    public final void sendWechatAuth(String wechatAppid, Context context)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(context,wechatAppid);
        if(CheckApkExistUtils.isShareAppInstalled(context, "apk_wechat", false)) api.registerApp(wechatAppid);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Appending the current milliseconds gives a different state value on each call.
        req.state = "obleto_login_state" + System.currentTimeMillis();
        api.sendReq(req);
    }
    
    /**
     * Authorization is always attempted: it uses the app id from the server on success and the
     * configured AppUrlConfig.WECHATAPPID on any error.
     */
    public void wechatLogin(Context context)
    {
        BaseWechatUtils wechatUtils = new BaseWechatUtils();
        wechatUtils.requestWechatAppId(new BaseWechatUtils.YJWechatCallBack()
        {
            @Override
            public void onSuccess(String appId)
            {
                callSendWechatAuth(LoginUtils.this,appId,context);
            }

            @Override
            public void onError(int code, String msg)
            {
                callSendWechatAuth(LoginUtils.this, AppUrlConfig.WECHATAPPID, context);
            }
        });
    }

    /**
     * State 1 shows the view and states 2 to 4 hide it; any other value leaves the visibility
     * unchanged.
     */
    public void updateViewVisibility(View view,int state) {
        switch (state) {
            case 1:
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * States 1 and any unknown value clear the text; states 2 to 4 each load their own string
     * resource.
     */
    public void setWeixinBindText(Context context, TextView textView, int state){
        switch (state) {
            case 1:
                textView.setText("");
                break;
            case 2:
                textView.setText(context.getString(R.string.binding_weixin));
                break;
            case 3:
                textView.setText(context.getString(R.string.change_unbinding_weixin));
                break;
            case 4:
                textView.setText(context.getString(R.string.yj_user_set_brand_wx));
                break;
            default:
                textView.setText("");
                break;
        }
    }

    /**
     * With the switch off the image is hidden. With it on, the image is shown only if a URL is
     * present; an empty URL leaves the visibility as it was.
     */
    public void setImageVisibility(ImageView imageView, String headImgUrl, boolean switch1) {
        /**
         * 开关关闭,不显示头像
         */
        if(!switch1){
            imageView.setVisibility(View.GONE);
        }else if(!StringUtils.isNullOrEmpty(headImgUrl)) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabling with a null listener keeps whatever listener was set before. Disabling always
     * removes the listener so taps do nothing.
     */
    public void setButtonState(Context context,boolean isEnable,TextView submitBtn,View.OnClickListener listener){
        if(isEnable){
            if(listener !=null){
                submitBtn.setOnClickListener(listener);
            }
            submitBtn.setBackgroundResource(R.drawable.shape_login_bg_pressed);
        }else{
            submitBtn.setBackgroundResource(R.drawable.shape_login_bg_normal);
            submitBtn.setOnClickListener(null);
        }
    }
    
    /**
     * Same rule as setButtonState, applied to a RelativeLayout.
     */
    public void setLayoutState(boolean isEnable,RelativeLayout layout,View.OnClickListener listener){
        if(isEnable){
            if(listener!=null) layout.setOnClickListener(listener);
            layout.setBackgroundResource(R.drawable.shape_login_bg_pressed);
        }else{
            layout.setBackgroundResource(R.drawable.shape_login_bg_normal);
            layout.setOnClickListener(null);
        }
    }

    /**
     * Leaves the text untouched when the result object is empty. States 2 to 4 insert the masked
     * phone into their format string.
     */
    public void setBindingExplainText(Context context,TextView textView,WeiXinResultBo weiXinResultBo,int state){
        if(EmptyUtils.isNotEmpty(weiXinResultBo)){
            switch (state) {
                case 1:
                    textView.setText(context.getString(R.string.binding_explain1));
                    break;
                case 2:
                    textView.setText(String.format(context.getString(R.string.binding_explain_phone), weiXinResultBo.getMaskPhone()));
                    break;
                case 3:
                    textView.setText(String.format(context.getString(R.string.unbinding_explain_phone), weiXinResultBo.getMaskPhone()));
                    break;
                case 4:
                    textView.setText(String.format(context.getString(R.string.yj_user_vp_brand_wx), weiXinResultBo.getMaskPhone()));
                    break;
                default:
                    textView.setText("");
                    break;
            }
        }
    }

    public void setUnbindButtonStyle(Context context,TextView textView,int state){
        // The same grey background is set for every state before the label is chosen.
        textView.setBackgroundResource(R.drawable.login_btn2_bg_c8c8c8);
        switch (state) {
            case 1:
                textView.setText(context.getString(R.string.weixin_binding_sumit));
                break;
            case 2:
                textView.setText(context.getString(R.string.weixin_binding_sumit));
                break;
            case 3:
                textView.setText(context.getString(R.string.button_change_binding_weixin));
                break;
            case 4:
                textView.setText(context.getString(R.string.yj_user_unbind_wx));
                break;
            default:
                textView.setText("");
                break;
        }
    }

    /**
     * A null result leaves the text as it was. States 1 and 2 use the nickname and states 3 and 4
     * use the user name; a null or empty value becomes "" so the format never prints "null".
     */
    public void setNicknameText(Context context,TextView textView,WeiXinResultBo weiXinResultBo,int state){
        if(weiXinResultBo!=null){
            switch (state) {
                case 1:
                    String nickname = weiXinResultBo.getNickname();
                    if(StringUtils.isNullOrEmpty(nickname)){
                        nickname = "";
                    }
                    textView.setText(String.format(context.getString(R.string.weixin_binding_nickname1), nickname));
                    break;
                case 2:
                    String nickname2 = weiXinResultBo.getNickname();
                    if(StringUtils.isNullOrEmpty(nickname2)){
                        nickname2 = "";
                    }
                    textView.setText(String.format(context.getString(R.string.weixin_binding_nickname), nickname2));
                    break;
                case 3:
                    String userName = weiXinResultBo.getUserName();
                    if(StringUtils.isNullOrEmpty(userName)){
                        userName = "";
                    }
                    textView.setText(String.format(context.getString(R.string.weixin_binding_nickname1), userName));
                    break;
                case 4:
                    String userName2 = weiXinResultBo.getUserName();
                    if(StringUtils.isNullOrEmpty(userName2)){
                        userName2 = "";
                    }
                    textView.setText(String.format(context.getString(R.string.yj_user_vp_user), userName2));
                    break;
                default:
                    textView.setText("");
                    break;
            }
        }
    }
}
