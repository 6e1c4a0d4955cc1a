/*
 * Handles the account-and-password login reply on the main thread. doNext reads
 * data.loginPopOfPDeal and data.ticket from the reply. When the text is non-empty, it first shows
 * a code-of-conduct dialog, and the $3$2 consumer decides from its result whether completeLogin
 * runs; otherwise completeLogin runs at once. completeLogin hands the JSON to
 * MultiChannelLoginUtil.handleLogin and reports the outcome to the optional LoadCallback2. Request
 * failures go through doNextError, which calls onStart and then shows a message chosen by error
 * code; onError funnels into it with code 9001.
 */
package com.obleto.prirarix.login.net;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.R;
import com.obleto.prirarix.login.utils.MultiChannelLoginUtil;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.dialog.P2CodeOfConductDialog;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class ObletoLoginPresenter$3 extends BaseJsonSubscriber<String> {
    /**
     * Null when the caller gave no callback, so each use below is checked first. onStart is what
     * every decline or failure path calls; onSuccess(true) is called only after a successful
     * handleLogin.
     */
    public final LoadCallback2 val$callback;
    public final Activity val$v;
    public final String val$loginId;

    public ObletoLoginPresenter$3(LoadCallback2 loadCallback2, Activity activity, String str) {
        this.val$callback = loadCallback2;
        this.val$v = activity;
        this.val$loginId = str;
    }

    /**
     * Static bridge through which the $3$2 dialog consumer reaches completeLogin.
     */
    public static void callCompleteLogin(ObletoLoginPresenter$3 subscriber, JSONObject jsonObj) {
        subscriber.completeLogin(jsonObj);
    }

    @Override
    public void doNext(final JSONObject jsonObj) {
        try {
            // A missing data object makes getJSONObject throw JSONException, which lands in the
            // catch below. The optString defaults keep the two inner keys from throwing when they
            // are absent.
            JSONObject object = jsonObj.getJSONObject("data");
            String ackText = object.optString("loginPopOfPDeal", "");
            String ticket = object.optString("ticket", "");
            // The dialog consumer keeps jsonObj, so the same reply is used whether the login
            // completes now or after confirmation.
            if (StringUtils.isNotEmptyObject(ackText)) {
                new P2CodeOfConductDialog(this.val$v).bindConfig(ticket, ackText).setResultCallback(new ObletoLoginPresenter$3$2(this, jsonObj)).show();
            } else {
                completeLogin(jsonObj);
            }


        } catch (JSONException e) {
            // Pairs the catch-clause static part from ajc$preClinit with this instance and the
            // exception, hands it to TryCatchAspect, then resets the callback.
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
        if (val$callback != null) {
            val$callback.onStart();
        }
        // onStart has already run by this point. Codes 4 and 8 show fixed string resources. Code
        // 31 with a message shows a dialog whose confirm button opens the guide. Any other code,
        // including 31 with an empty message, gets an error toast; for example (31, "") shows the
        // toast with the network-failure text.
        if (errorCode == 4) {
            CommonTools.showGlobalToastMessage(val$v.getString(R.string.account_not_exist));
        } else if (errorCode == 8) {
            CommonTools.showGlobalToastMessage(val$v.getString(R.string.account_pwd_error));
        } else if (errorCode == 31 && !TextUtils.isEmpty(errMsg)) {
            new YJDialog(val$v)
                    .setContentText(errMsg)
                    .setConfirmText(R.string.to_view_guide).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {
                    YjLog.appInfoLog("ObletoLoginPresenter", "dialog failed");
                }

                @Override
                public void onConfirmClick() {
                    ACTLaunch.getInstance().openGuide();
                }
            }).showWithStyle(YJDialog.Style.Style1);
        } else {
            ToastUtils.showErrorToastWithActivity(val$v, errorCode, TextUtils.isEmpty(errMsg) ? Cxt.get().getString(R.string.request_failed_check_network) : errMsg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream failures become code 9001 with the network-failure text, which falls to the toast
        // branch of doNextError.
        doNextError(9001, Cxt.get().getString(R.string.request_failed_check_network));
        YjLog.appInfoLog("ObletoLoginPresenter", "账号登录error:" + e.getMessage());
    }

    public final void completeLogin(JSONObject jsonObj) {
        // Account login always passes type 5002, the loginId and a freshly created LoginRequestBo.
        // The boolean result picks onSuccess(true) or onStart.
        boolean isSuccess = MultiChannelLoginUtil.handleLogin(val$v, jsonObj,
                5002, val$loginId, new LoginRequestBo());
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
     * Static part describing the JSONException catch clause in doNext; the static initializer sets
     * it before any instance exists.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ObletoLoginPresenter.java", ObletoLoginPresenter$3.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.login.net.ObletoLoginPresenter$3", "org.json.JSONException", "e"), 204);
    }
}
