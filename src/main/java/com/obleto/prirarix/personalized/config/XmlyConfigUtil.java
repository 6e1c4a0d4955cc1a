/*
 * Connects the app account to Ximalaya through static shared state. initSdk configures the
 * CommonRequest singleton. authorize logs guests out, can skip the flow if the stored token is
 * still valid, and otherwise fetches a third-party uid, token and callback from the backend. If
 * all three are present, they are stored in tokenBo and startSsoAuthorize runs the SDK third-party
 * login, whose listener saves the resulting access token. logout clears the cached authInfo,
 * ssoHandler and accessToken. Run initSdk first, because startSsoAuthorize reads the app key and
 * pack id back from CommonRequest.
 */
package com.obleto.prirarix.personalized.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;
import com.ximalaya.ting.android.opensdk.auth.utils.AccessTokenKeeper;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.ILoginOutCallBack;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.XmlyTokenBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.eventbusbo.FloatingEventBo;
import com.obleto.prirarix.personalized.eventbusbo.XmlyEventBo;
import com.obleto.prirarix.personalized.eventbusbo.XmlyFloatingEventBo;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 *接入喜马拉雅功能配置文件
 */
public class XmlyConfigUtil {
    /**
     * Replaced only after a fetched response passes validation. startSsoAuthorize and
     * saveAccessToken both read it, so it must be set before either one runs.
     */
    public static XmlyTokenBo tokenBo;
    private static XmlySsoHandler ssoHandler;
    /**
     * authInfo and ssoHandler are built once, from the first callback URL and activity, and reused
     * on later calls until logout resets them.
     */
    private static XmlyAuthInfo authInfo;
    /**
     * 授权后返回的授权信息实体封装类
     */
    public static XmlyAuth2AccessToken accessToken;

    /**
     * 初始化喜马拉雅SDK
     */
    public static void initSdk(Context context) {
        // The app key and pack id are set on the singleton before init is called.
        CommonRequest mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setAppkey("YOUR_XMLY_APP_KEY");
        mXimalaya.setPackid("com.prirarix.obleto");
        mXimalaya.init(context, "YOUR_XMLY_APP_SECRET");
    }
    /**
     * 授权：先获取第三方token，再进行喜马拉雅授权
     * @param activity    当前页面
     * @param requestCode 请求码，为1时本地token有效则不再授权
     */
    public static void authorize(Activity activity, int requestCode) {
        // A guest gets no new authorization, and any existing Ximalaya login is cleared instead.
        if (Authentication.getInstance().isGuest()) {
            logout(activity);
            return;
        }

        // Only request code 1 checks the locally stored token first; any other code always fetches
        // again.
        if(requestCode == 1){
            /**动态读取本地AccessToken是否过期，未过期直接return*/
            XmlyAuth2AccessToken token = AccessTokenKeeper.readAccessToken(activity);
            if (token != null && token.isSessionValid()) {
                return;
            }
        }

        String url = Constants.getXmlyTokenUrl();
        // The fetch runs on the io scheduler and the result is observed on the main thread, so
        // validation and the SSO call run on the UI thread.
        Observable.create(new ObservableOnSubscribe<XmlyTokenBo>() {
            @Override
            public void subscribe(ObservableEmitter<XmlyTokenBo> emitter) {
                fetchToken(emitter);
            }

            public void fetchToken(ObservableEmitter<XmlyTokenBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, XmlyTokenBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo result) {
                        // The cast relies on getAsync having been given XmlyTokenBo.class.
                        validateToken((XmlyTokenBo) result);
                    }
                    protected void validateToken(XmlyTokenBo bo) {
                        // All three fields must be non-empty. If any is missing, nothing happens
                        // and tokenBo keeps its previous value.
                        if (bo != null && bo.getData() != null && StringUtils.isNotEmpty((Object) bo.getData().getThirdUid())
                                && StringUtils.isNotEmpty((Object) bo.getData().getThirdToken())
                                && StringUtils.isNotEmpty((Object) bo.getData().getXimalayaCallback())) {
                            tokenBo = bo;
                            startSsoAuthorize(activity);
                        }
                    }

                    // Network and response errors are ignored, so tokenBo and the SDK state stay
                    // as they were.
                    @Override
                    public void doNextError(int code, String msg) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 使用第三方uid和token进行喜马拉雅授权
     */
    private static void startSsoAuthorize(Activity activity) {
            // If construction throws, authInfo stays null and the null check below ends the
            // attempt.
            if (null == authInfo) {
                try {
                    authInfo = new XmlyAuthInfo(activity, CommonRequest.getInstanse().getAppKey(),
                            CommonRequest.getInstanse().getPackId(), tokenBo.getData().getXimalayaCallback(), CommonRequest.getInstanse().getAppKey());
                } catch (XimalayaException e) {
                    e.printStackTrace();
                }
            }
            if(null == authInfo){
                return;
            }
            if (ssoHandler == null) {
                ssoHandler = new XmlySsoHandler(activity, authInfo);
            }
            // The result comes back through CustomAuthListener and is not returned here.
            ssoHandler.authorizeByThird(tokenBo.getData().getThirdUid(), tokenBo.getData().getThirdToken(), new CustomAuthListener());
    }

    /**
     * 喜马拉雅授权回调类
     */
    static class CustomAuthListener implements IXmlyAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            if (null != values) {
                // A null bundle is dropped without logging.
                saveAccessToken(values);
            }
        }

        @Override
        public void onXmlyException(XmlyException e) {
            // Writes the same message to both loggers.
            LogUtils.setLog("喜马拉雅授权:accessToken获取失败,错误编号:error_no="+e.getMessage());
            KLog.v("喜马拉雅授权:accessToken获取失败,错误编号:error_no="+e.getMessage());
        }

        @Override
        public void onCancel() {
            KLog.v("喜马拉雅授权:取消授权");
        }
    }

    /**
     * 保存授权信息。
     * @param values
     */
    static void saveAccessToken(Bundle values){
        // accessToken is overwritten even when parsing gives an invalid session, but only a valid
        // session is handed to AccessTokenManager together with the third-party uid and token.
        accessToken = XmlyAuth2AccessToken.parseAccessToken(values);
        if (accessToken != null && accessToken.isSessionValid()) {
            AccessTokenManager.getInstanse().setAccessTokenAndUidByThirdType(accessToken.getToken(), accessToken.getExpiresAt(), tokenBo.getData().getThirdUid(), tokenBo.getData().getThirdToken());
        }
    }

    /**
     * 登出操作
     *
     * @param context 上下文对象
     */
    private static void logout(Context context) {
        // The logout is asynchronous. The cached state is cleared only on success, and only when a
        // valid token was stored locally.
        AccessTokenManager.getInstanse().loginOut(new ILoginOutCallBack() {
            @Override
            public void onSuccess() {
                XmlyAuth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
                if (token != null && token.isSessionValid()) {
                    AccessTokenKeeper.clear(context);
                    accessToken = null;
                    authInfo = null;
                    ssoHandler = null;
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }


    /**清理场景*/
    public static void logoutAndNavigate(Context context){
        // logout returns before its callback runs, so the events below are posted without waiting
        // for the logout to finish.
        try {
            XmlyConfigUtil.logout(context);
            EventBus.getDefault().post(new FloatingEventBo(2));
            EventBus.getDefault().post(new XmlyFloatingEventBo(2));
            EventBus.getDefault().post(new XmlyEventBo(true));
            // The activity class is looked up by name. If it is missing, the exception is caught
            // after logout and the events have already been sent.
            Class playActivityClass = Class.forName("com.obleto.prirarix.order.activity.others.XmlyPlayActivity");
            //退出当前场景
            ActivityManagers.getInstance().finishActivity(playActivityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
