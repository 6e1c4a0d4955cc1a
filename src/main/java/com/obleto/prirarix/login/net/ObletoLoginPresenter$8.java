/*
 * Observer for the one-key login reply, which it receives as a raw string and parses itself.
 * onNext takes the result code and message from either errorCode/errorMessage or code/msg. For
 * codes 0, 5900, 5901 and 5902 it forwards the JSON to the IOneKeyView's onOneKeyLogin, first
 * showing a code-of-conduct dialog when data.loginPopOfPDeal is non-empty. Every other code, and
 * any exception while handling the reply, ends in showLoginError, which calls onOneKeyLoginError.
 * The presenter field must be set before a reply or error arrives, because every such path reaches
 * its view through it; activity is read only when the dialog is shown.
 */
package com.obleto.prirarix.login.net;

import android.app.Activity;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.R;
import com.obleto.prirarix.personalized.dialog.P2CodeOfConductDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class ObletoLoginPresenter$8 implements Observer<String> {

    public ObletoLoginPresenter presenter;
    public Activity activity;

    @Override
    public void onSubscribe(Disposable s) {
    }

    @Override
    public void onNext(String response) {
        try {
            final JSONObject json = new JSONObject(response);
            // code takes precedence over errorCode when both exist, and -1 remains when neither
            // does, which falls to the error branch. Example: {"errorCode":3,"code":0} gives ret
            // 0.
            int ret = json.has("errorCode") ? json.getInt("errorCode") : -1;
            if (json.has("code")) {
                ret = json.getInt("code");
            }
            // The same precedence applies to the message: msg overrides errorMessage, and the
            // message is empty when both are absent.
            String msg = json.has("errorMessage") ? json.getString("errorMessage") : "";
            if (json.has("msg")) {
                msg = json.getString("msg");
            }

            // All four codes are treated as success, and the code is handed unchanged to
            // onOneKeyLogin as its second argument.
            if(ret == 0 || ret == 5900 || ret == 5902 || ret == 5901) {
                JSONObject data = json.getJSONObject("data");
                String ackText = data.optString("loginPopOfPDeal", "");
                String ticket = data.optString("ticket", "");
                if (StringUtils.isNotEmptyObject(ackText)) {
                    // ret is reassigned above, so a final copy is needed for the anonymous
                    // consumer to capture it.
                    final int finalRet = ret;
                    new P2CodeOfConductDialog(activity).bindConfig(ticket, ackText).setResultCallback(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean confirmed) throws Throwable {
                            // A declined dialog makes no view call at all.
                            if (confirmed) {
                                ((ObletoLoginContract.IOneKeyView) ObletoLoginPresenter.getViewForOneKeyDialog(presenter,
                                        ObletoLoginPresenter.getRequestTypeForOneKeyDialog(presenter),
                                        ObletoLoginContract.IOneKeyView.class)).onOneKeyLogin(1, finalRet, json);
                            }
                        }
                    }).show();
                } else {
                    ((ObletoLoginContract.IOneKeyView) ObletoLoginPresenter.getViewForOneKeyResult(presenter,
                            ObletoLoginPresenter.getRequestTypeForOneKeyResult(presenter),
                            ObletoLoginContract.IOneKeyView.class)).onOneKeyLogin(1, ret, json);
                }
            }else {
                showLoginError(ret, msg);
            }
        } catch (Exception e) {
            // Any exception, such as a non-JSON body or a missing data object, is passed to
            // TryCatchAspect and then to onError, so the view receives code 9001.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            onError(e);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Logs the throwable's toString, then reports code 9001 with the network-failure string.
        YjLog.appInfoLog("ObletoLoginPresenter", "一键登录--onError--" + e.toString());
        showLoginError(9001, Cxt.get().getString(R.string.request_failed_check_network));
    }

    /**
     * Both failure routes end here, and the view is looked up through the presenter's one-key
     * accessors at each call.
     */
    public void showLoginError(int errorCode, String errMsg) {
        YjLog.appInfoLog("ObletoLoginPresenter", "--一键登录--doNextError--errMsg:" + errMsg);
        ((ObletoLoginContract.IOneKeyView) ObletoLoginPresenter.getViewForOneKey(presenter,
                ObletoLoginPresenter.getRequestTypeForOneKey(presenter),
                ObletoLoginContract.IOneKeyView.class)).onOneKeyLoginError(1, errorCode, errMsg);
    }

    @Override
    public void onComplete() {
    }

    public static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ObletoLoginPresenter.java", ObletoLoginPresenter$8.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.login.net.ObletoLoginPresenter$8", "java.lang.Exception", "e"), 416);
    }
}
