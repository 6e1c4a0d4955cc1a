/*
 * Receives WeChat SDK callbacks for the app and finishes itself once each one is handled. onCreate
 * and onNewIntent hand the incoming intent to the SDK, which calls onReq for messages opened from
 * WeChat and onResp for results. A successful response is first offered to the payment result
 * handlers. If none claims it, the authorization type stored in YJPersonalizedPreference routes it
 * to login, nickname update, rebinding or an EventBus post. The network flows run on the io
 * scheduler and report on the main thread, and the activity is finished from their result
 * callbacks rather than when the request starts.
 */
package com.prirarix.obleto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.net.LoginConstants;
import com.obleto.prirarix.login.utils.MultiChannelLoginUtil;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.dialog.P2CodeOfConductDialog;
import com.obleto.prirarix.personalized.eventbusbo.LiveShareSuccessEventBo;
import com.obleto.prirarix.personalized.eventbusbo.UnBadgeEvent;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.ToastUtils;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler so the SDK passed to handleIntent can deliver requests and
 * responses to this activity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ILoginConstant {
    /**
     * Set to this activity in onCreate; the anonymous callbacks use it as the context for dialogs
     * and toasts.
     */
    public Activity activity;
    public IWXAPI wxApi;
    /**
     * Starts as an empty WeiXinResultBo. It is replaced by the parsed login result in
     * parseAndLogin, or by the stored result in updateWeChatNickname.
     */
    public WeiXinResultBo weiXinResult;
    /**
     * On a mini-program response the handlers are tried in insertion order, and the first one that
     * returns true ends the handling.
     */
    public List<IPayResultHandler> payResultHandlers = new ArrayList<>(8);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        this.weiXinResult = new WeiXinResultBo();
        // Order matters here: a result claimed by an earlier handler is never offered to a later
        // one.
        payResultHandlers.add(new SandorSternPayResultHandler());
        payResultHandlers.add(new CPCNPayResultHandler());
        payResultHandlers.add(new TLPayResultHandler());

        // The API object is created and registered with the app id before handleIntent, which
        // reads the intent and calls back onReq or onResp on this handler.
        this.wxApi = WXAPIFactory.createWXAPI(this, AppUrlConfig.WECHATAPPID);
        this.wxApi.registerApp(AppUrlConfig.WECHATAPPID);
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest WeChat callback when
        // this activity instance is reused.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        boolean handled = false;
        // Only a ShowMessageFromWX request with a non-empty messageExt is routed; any other
        // request goes straight to the finish logic below.
        if (baseReq instanceof ShowMessageFromWX.Req) {
            WXMediaMessage message = ((ShowMessageFromWX.Req) baseReq).message;
            if (message != null) {
                String messageExt = message.messageExt;
                if (!TextUtils.isEmpty(messageExt)) {
                    LoginFilterUtils.openMainFromUri(this, messageExt);
                    handled = true;
                }
            }
        }
        // If the message was routed, or another activity sits beneath this one, finishing is
        // enough; otherwise LoginFilterUtils.intercept is given an action that finishes.
        if (handled || ActivityManagers.getInstance().getSecondTopActivity() != null) {
            finish();
        } else {
            LoginFilterUtils.intercept(new Action() {
                @Override
                public void run() throws Throwable {
                    finish();
                }
            });
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            YjLog.appInfoLog("cpcnPayTool", "WxEntryActivity onResp errCode=" + baseResp.errCode + " type=" + baseResp.getType());
            // Error codes -4 and -2 finish without reading the stored authorization type. errCode
            // 19 only shows the extMsg as a global toast, and any other non-zero code finishes.
            switch (baseResp.errCode) {
                case -4:
                case -2:
                    finish();
                    return;
                case 0:
                    // For a type-19 response the extMsg is offered to each payment handler; if
                    // none claims it, control falls through to the authorization switch below.
                    if (baseResp.getType() == 19) {
                        String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                        YjLog.appInfoLog("cpcnPayTool", "WxEntryActivity extraData=" + extMsg);
                        //遍历支付结果处理器
                        for (IPayResultHandler handler : payResultHandlers) {
                            //结果被处理了
                            if (handler.handleResult(extMsg)) {
                                finish();
                                return;
                            }
                        }
                    }
                    //未被处理时按授权类型继续处理
                    switch (YJPersonalizedPreference.getInstance().getWeiXinAuthorization()) {
                        // The authorization type read here is reset to -1 in the finally block as
                        // soon as this method returns, before any request started below completes.
                        // A later response that reaches this switch therefore finds -1 and just
                        // finishes.
                        case 1:
                            // These casts throw ClassCastException if the response is of another
                            // type; the catch below logs it and finishes.
                            authorizeWeChatLogin(((SendAuth.Resp) baseResp).code);
                            return;
                        case 2://更新微信昵称
                            updateWeChatNickname(((SendAuth.Resp) baseResp).code);
                            return;
                        case 3://更换微信
                            bindWeChat(((SendAuth.Resp) baseResp).code);
                            return;
                        case -1:
                        case 0:
                            finish();
                            return;
                        case 5:
                            EventBus.getDefault().post(new UnBadgeEvent());
                            finish();
                            return;
                        case 6:
                            loginWithWeChatCode(((SendAuth.Resp) baseResp).code, 5);
                            return;
                        case 7:
                            loginWithWeChatCode(((SendAuth.Resp) baseResp).code, 6);
                            return;
                        case 8: //直播分享成功 给EventBus回调
                            EventBus.getDefault().post(new LiveShareSuccessEventBo());
                            finish();
                            return;
                        case 9:
                            BaseYJConstants.extraTag = "8";
                            finish();
                            return;
                        // An unlisted authorization type returns without finishing, leaving the
                        // activity open.
                        default:
                            return;
                    }
                case 19:
                    CommonTools.showGlobalToastMessage(((WXLaunchMiniProgram.Resp) baseResp).extMsg);
                    return;
                default:
                    finish();
                    return;
            }
        } catch (Exception e) {
            // Any exception, including a failed cast, logs errCode and errStr, then finishes.
            YjLog.appInfoLog("WXEntryActivity", baseResp.errCode + "=" + baseResp.errStr);
            YjLog.appInfoLog("WXEntryActivity", e);
            e.printStackTrace();
            finish();
        } finally {
            // Runs on every path, including the early returns, so each stored authorization type
            // is used for one response at most.
            YJPersonalizedPreference.getInstance().saveWeiXinAuthorization(-1);
        }
    }

    /**
     * 更新微信号
     */
    public final void bindWeChat(final String weChatCode) {
        // The phone comes from resolvePhone and is formatted by LoginUtils. If formatting yields
        // null or empty, the method returns before any dialog or request, and the activity is not
        // finished.
        final String resolvePhone = resolvePhone();
        String formatPhone = new LoginUtils().formatPhone(this.activity, resolvePhone, true);
        if (StringUtils.isNullOrEmpty(formatPhone)) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this.activity);
        loadingDialog.show();
        // The SMS code is read from the "binding_wx_code" preference, defaulting to an empty
        // string, and is sent with the phone and the WeChat code.
        String smsCode = AppPreference.getInstance().get("binding_wx_code", "");
        final Map hashMap = new HashMap();
        hashMap.put("phone", formatPhone);
        hashMap.put("weChartCode", weChatCode);
        hashMap.put("smsCode", smsCode);
        hashMap.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
        hashMap.put("strVersion", "0");
        final String changeBindWeixinUrl = BaseYJConstants.changeBindWeixinUrl();
        // The subscribe body runs on the io scheduler and hands the emitter to postMapStringAsync;
        // the subscriber's callbacks then run on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                YJApiNetTools.getInstance().postMapStringAsync(changeBindWeixinUrl, hashMap, observableEmitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            public void doNext(JSONObject response) {
                try {
                    String errorMessage = response.getString("errorMessage");
                    if (!StringUtils.isNullOrEmpty(errorMessage)) {
                        CommonTools.showToastNow(WXEntryActivity.this.activity, errorMessage);
                    }
                    // The dialog is dismissed before the session is reinitialized and the binding
                    // status is saved as true.
                    loadingDialog.dismiss();
                    ACTUserServiceLaunch.getInstance().initUserSession();
                    YJPersonalizedPreference.getInstance().saveWeiXinBindingStatus(true);
                    CommonTools.showToastNow(WXEntryActivity.this.activity, "更换微信成功");
                    WXEntryActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure the dialog is dismissed and a non-empty message is toasted. The activity
            // then finishes without changing the binding status.
            public void doNextError(int errorCode, String msg) {
                loadingDialog.dismiss();
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastNow(WXEntryActivity.this.activity, msg);
                }
                WXEntryActivity.this.finish();
            }
        });
    }

    public void loginWithWeChatCode(final String weChatCode, final int type) {
        // type is passed unchanged to openVipInvite on success. The callers pass 5 for stored type 6
        // and 6 for stored type 7.
        final LoadingDialog loadingDialog = new LoadingDialog(this.activity);
        // The dialog is dismissed in both result callbacks before the activity finishes.
        loadingDialog.show();
        final Map hashMap = new HashMap();
        hashMap.put("weChartCode", weChatCode);
        hashMap.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
        hashMap.put("strVersion", "0");
        final String weixinStatusUrl = LoginConstants.getWeixinStatusUrl();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                YJApiNetTools.getInstance().postMapStringAsync(weixinStatusUrl, hashMap, observableEmitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            public void doNext(JSONObject response) {
                loadingDialog.dismiss();
                // The response body is not inspected; any successful result opens the invite
                // screen with the same WeChat code and the type given by the caller.
                ACTLaunch.getInstance().openVipInvite(weChatCode, type);
                WXEntryActivity.this.finish();
            }

            public void doNextError(int errorCode, String msg) {
                loadingDialog.dismiss();
                try {
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        CommonTools.showToastMessage(WXEntryActivity.this.activity, msg);
                    }
                    WXEntryActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final String resolvePhone() {
        // Prefers the mobile number in the stored WeChat result. Only when that number is null or
        // empty does it fall back to the stored login phone.
        WeiXinResultBo wxInfo = YJPersonalizedPreference.getInstance().getWeiXinResult();
        String loginPhone;
        if (!StringUtils.isNullOrEmpty(wxInfo.getMobile())) {
            loginPhone = wxInfo.getMobile();
        } else {
            loginPhone = YJPersonalizedPreference.getInstance().getLoginPhone();
        }
        return loginPhone;
    }

    /**
     * 登录返回参数
     *
     * @param response 参数
     */
    public final void handleLoginResult(JSONObject response)
    {
        // Starts as failure and switches to success only after a successful save. The finally
        // block reports it on every path, including the returns and caught exceptions.
        String title = "失败";
        try
        {
            JSONObject data = response.getJSONObject("data");
            // isAppUser 1 goes through parseAndLogin, and 2 saves the data as VIP login info under
            // 7001. Any other value leaves the title as failure and saves nothing.
            int isAppUser = data.getInt("isAppUser");
            if (isAppUser != 1)
            {
                if (isAppUser == 2)
                {
                    boolean saved = MultiChannelLoginUtil.saveVipLoginInfo(7001, GsonUtils.fromJson(data.toString(), VipLoginResultEntity.class));
                    // Only a successful VIP save sets the title to success and sends the report
                    // event; either way the method then returns.
                    if (saved)
                    {
                        title = "成功";
                    }
                    if (saved)
                    {
                        YjReportEvent.others()
                                .withPageId("80233")
                                .withPointId("31849").send();
                    }
                }
                return;
            }
            // A true result means stop: device mismatch, failed save or parse error. The binding
            // status is then left alone and the title stays failure. Example: isAppUser 1 with a
            // saved login gives false, so binding is saved as true, the title becomes success and
            // the event is sent.
            if (parseAndLogin(data))
            {
                return;
            }
            YJPersonalizedPreference.getInstance().saveWeiXinBindingStatus(true);
            title = "成功";
            YjReportEvent.others()
                    .withPageId("80233")
                    .withPointId("31849").send();
        }
        catch (Exception ex)
        {
            YjLog.appInfoLog("WXEntryActivity", "WXEntryActivity微信登录--doNext/Exception:" + ex.getMessage());
        }
        finally
        {
            YJReportTrack.trackOperation("btn_微信登录", title, "");
        }
    }

    /**
     * 解析登录并跳入
     */
    public final boolean parseAndLogin(JSONObject data) {
        // Returns true to tell handleLoginResult to stop, and false only when the login info was
        // saved.
        try {
            // Parsing replaces the weiXinResult field, so the field holds this login even when a
            // later step fails.
            this.weiXinResult = GsonUtils.fromJson(data.toString(), WeiXinResultBo.class);
            // On a device mismatch this method finishes before any login info is saved. The caller
            // tracks the failure.
            if (BaseWechatUtils.checkDeviceMismatch(this.weiXinResult.getDid())) {
                finish();
                return true;
            }
            LoginInfoBo loginInfoBo = new LoginInfoBo();
            loginInfoBo.setData(weiXinResult);
            loginInfoBo.setCurrentTimeMs(System.currentTimeMillis());
            // Saved under 5001 with the current time in milliseconds. The ticket is blanked on
            // this object only after the save call has run.
            boolean saveLoginInfo = MultiChannelLoginUtil.saveLoginInfo(this, 5001, loginInfoBo);
            this.weiXinResult.setTicket("");
            return !saveLoginInfo;
        } catch (Exception e) {
            // Any failure in parsing, in the device check or in saving returns true, which the
            // caller treats as a stop.
            YjLog.appInfoLog("WXEntryActivity", "WXEntryActivity微信登录--parsingJSON--Exception:" + e.getMessage());
            return true;
        }
    }

    /**
     * 微信授权登录
     */
    public final void authorizeWeChatLogin(final String weChatCode) {
        // The WeChat code travels in the URL and is fetched with a GET, unlike the other flows
        // here, which post a map.
        final String loginByWxUrl = LoginConstants.getLoginByWxUrl(weChatCode);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                YJApiNetTools.getInstance().getStringAsync(loginByWxUrl, observableEmitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            // Completion does nothing; onNext finishes the activity itself.
            public void onComplete() {
            }

            // A network error shows a generic toast with code 9001, then finishes.
            public void onError(Throwable e) {
                YjLog.appInfoLog("WXEntryActivity", e.getMessage());
                ToastUtils.showErrorToast(9001, "请求失败");
                WXEntryActivity.this.finish();
            }

            public void onNext(String result) {
                // Records whether the conduct dialog took over. If it did, the finally block
                // leaves finishing to the dialog's callback.
                boolean dialogShown = false;
                try {
                    JSONObject response = new JSONObject(result);
                    String code = response.optString("code");
                    String msg = response.optString("msg");
                    // Codes are compared case-insensitively, and "47" opens inviter binding. Any
                    // other code except "0" goes through Integer.valueOf for the error toast, so a
                    // non-numeric or empty code throws NumberFormatException, caught below, and no
                    // toast appears.
                    if (!"0".equalsIgnoreCase(code)) {
                        if ("47".equalsIgnoreCase(code)) {
                            JSONObject inviterData = response.getJSONObject("data");
                            String dataJson = response.getString("data");
                            String inviterTicket = inviterData.optString("ticket");
                            if (!TextUtils.isEmpty(inviterTicket)) {
                                // A non-empty ticket is sent as "ticket|" followed by the value;
                                // an empty ticket stays empty.
                                inviterTicket = "ticket|" + inviterTicket;
                            }
                            // The whole data JSON is sent as the login tag before the inviter
                            // screen opens. The return still runs the finally block, which
                            // finishes.
                            ACTLoginServiceLaunch.getInstance().sendLoginTag(dataJson);
                            ACTUserLaunch.getInstance().openBindingInviter(1, inviterTicket);
                            return;
                        }
                        ToastUtils.showErrorToast(Integer.valueOf(code), !TextUtils.isEmpty(msg) ? msg : "请先注册或者微信绑定已注册的账号");
                        return;
                    }

                    JSONObject data = response.getJSONObject("data");
                    // A non-empty loginPopOfPDeal means the user must accept the conduct dialog
                    // before the login is saved.
                    String popTxt = data.optString("loginPopOfPDeal", "");
                    String ticket = data.optString("ticket", "");
                    if (StringUtils.isNotEmptyObject(popTxt)) {
                        new P2CodeOfConductDialog(WXEntryActivity.this.activity)
                                .bindConfig(ticket, popTxt)
                                .setResultCallback(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean agree) throws Throwable
                                    {
                                        // Accepting saves the login through handleLoginResult;
                                        // either answer then finishes the activity.
                                        if (agree)
                                        {
                                            handleLoginResult(response);
                                        }
                                        finish();
                                    }
                                }).show();
                        dialogShown = true;
                        return;
                    }
                    //登录结果保存
                    handleLoginResult(response);

                } catch (JSONException | NumberFormatException e) {
                    // JSON and number parsing failures are only logged, and the finally block
                    // still finishes.
                    YjLog.appInfoLog("WXEntryActivity", e.getMessage());
                } finally {
                    if (!dialogShown) {
                        finish();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * 更新微信昵称
     */
    public final void updateWeChatNickname(final String weChatCode) {
        // Only the WeChat code is posted here, with no phone, appCont or version fields.
        final Map hashMap = new HashMap();
        hashMap.put("code", weChatCode);
        final String weixinNicknameUrl = LoginConstants.getWeixinNicknameUrl();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                YJApiNetTools.getInstance().postMapStringAsync(weixinNicknameUrl, hashMap, observableEmitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            public void doNext(JSONObject response) {
                try {
                    // The data field holds the new nickname. It is written into the stored WeChat
                    // result, which also replaces this activity's weiXinResult, and the result is
                    // saved back.
                    String nickname = response.getString("data");
                    WXEntryActivity.this.weiXinResult = YJPersonalizedPreference.getInstance().getWeiXinResult();
                    WXEntryActivity.this.weiXinResult.setNickname(nickname);
                    YJPersonalizedPreference.getInstance().saveWeiXinResult(WXEntryActivity.this.weiXinResult);
                    // Opens phone binding with the WeChat code and type 2; the activity finishes
                    // right after.
                    ACTLaunch.getInstance().openBindingPhone(weChatCode, 2);
                    WXEntryActivity.this.finish();
                } catch (JSONException e) {
                    // A missing data field is printed and the activity still finishes, with the
                    // stored nickname unchanged.
                    e.printStackTrace();
                    WXEntryActivity.this.finish();
                }
            }

            // Server errors toast a non-empty message and finish, leaving the stored WeChat result
            // untouched.
            public void doNextError(int errorCode, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastNow(WXEntryActivity.this.activity, msg);
                }
                WXEntryActivity.this.finish();
            }
        });
    }

}
