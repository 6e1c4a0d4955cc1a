/*
 * Handles the phone-login reply on the main thread for requestPhoneLogin, carrying the caller's
 * login type and request. doNext shows a code-of-conduct dialog when data.loginPopOfPDeal is
 * non-empty, and the $5$1 consumer decides from its result whether completeLogin runs; otherwise
 * completeLogin runs at once. completeLogin passes the JSON, type and request to
 * MultiChannelLoginUtil.handleLogin and reports the outcome to the optional callback. Every
 * failure or decline path resets that callback with onStart.
 */
package com.obleto.prirarix.login.net;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.R;
import com.obleto.prirarix.login.utils.MultiChannelLoginUtil;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.dialog.P2CodeOfConductDialog;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class ObletoLoginPresenter$5 extends BaseJsonSubscriber<String> {
    public final LoadCallback2 val$callback;
    public final Activity val$v;
    /**
     * Given by the caller and passed through unchanged to handleLogin; for example,
     * startPhoneLogin supplies 5001.
     */
    public final int val$loginType;
    public final LoginRequestBo val$request;

    public ObletoLoginPresenter$5(LoadCallback2 loadCallback2, Activity activity, int i, LoginRequestBo loginRequestBo) {
        this.val$callback = loadCallback2;
        this.val$v = activity;
        this.val$loginType = i;
        this.val$request = loginRequestBo;
    }

    /**
     * Static bridge through which the $5$1 dialog consumer reaches completeLogin.
     */
    public static void callCompleteLogin(ObletoLoginPresenter$5 subscriber, JSONObject jsonObj) {
        subscriber.completeLogin(jsonObj);
    }

    @Override
    public void doNext(final JSONObject jsonObj) {
        try {
            // A missing data object throws JSONException and goes to the catch, which calls
            // onStart without showing any toast.
            JSONObject object = jsonObj.getJSONObject("data");
            String ackText = object.optString("loginPopOfPDeal", "");
            String ticket = object.optString("ticket", "");
            if (StringUtils.isNotEmptyObject(ackText)) {
                new P2CodeOfConductDialog(this.val$v).bindConfig(ticket, ackText).setResultCallback(new ObletoLoginPresenter$5$1(this, jsonObj)).show();
            } else {
                completeLogin(jsonObj);
            }
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            if (val$callback != null) {
                val$callback.onStart();
            }
        }
    }

    @Override
    public void doNextError(int errorCode, String errMsg) {
        // Every error code gets the same single toast. An empty errMsg is replaced by the
        // network-failure string, so (7, "") shows that string with code 7. onStart follows the
        // toast.
        ToastUtils.showErrorToast(errorCode, TextUtils.isEmpty(errMsg) ? Cxt.get().getString(R.string.request_failed_check_network) : errMsg);

        if (val$callback != null) {
            val$callback.onStart();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream failures are turned into code 9001 and reuse the toast path above.
        doNextError(9001, Cxt.get().getString(R.string.request_failed_check_network));
        YjLog.appInfoLog("ObletoLoginPresenter", "手机号登录error:" + e.getMessage());
    }

    public final void completeLogin(JSONObject jsonObj) {
        // startPhoneLogin reaches here with type 5001 and a null callback, so after handleLogin
        // nothing further is reported.
        boolean isSuccess = MultiChannelLoginUtil.handleLogin(val$v, jsonObj, val$loginType, "", val$request);
        if (val$callback == null) {
            return;
        }

        if (isSuccess) {
            val$callback.onSuccess(true);
        } else {
            val$callback.onStart();
        }
    }

    /**
     * Static part for the JSONException catch in doNext, set once by the static initializer.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ObletoLoginPresenter.java", ObletoLoginPresenter$5.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.login.net.ObletoLoginPresenter$5", "org.json.JSONException", "e"), 281);
    }
}
