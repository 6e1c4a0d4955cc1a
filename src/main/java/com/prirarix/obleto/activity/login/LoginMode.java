/*
 * Wraps the login and WeiXin-binding requests. Each public method checks or normalizes its input,
 * shows a LoadingDialog and sends one request through the shared HttpHelper. In the callback it
 * dismisses the dialog, shows any server message as a toast and passes the raw JSON to the
 * caller's listener. Most methods run the phone through LoginUtils.checkPhone with addHead true,
 * so the server receives it with a leading 86. The two login methods also parse the response data
 * with Gson and store the ticket, user and WeiXin result before the listener runs.
 */
package com.prirarix.obleto.activity.login;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.ResultObject;
import com.prirarix.obleto.bo.WeiXinResultBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginMode {

    /**
     * Listener for calls whose caller only needs to know that a failure happened; onSuccess
     * receives the whole response object.
     */
    public interface LoginInterface {
        void onSuccess(JSONObject obj);

        void onFailure();
    }

    /**
     * Like LoginInterface, except that onFailure also receives the server error code;
     * settingBindWeixin reports through this one.
     */
    public interface LoginInterface2 {
        void onSuccess(JSONObject obj);

        void onFailure(int errorCode);
    }

    /**
     * Listener variant whose failure carries the error code, the message and the response object.
     */
    public interface WeiXinBindInterface {
        void onSuccess(JSONObject obj);

        void onFailure(int errorCode, String errorMsg, JSONObject obj);
    }

    /**
     * Created once per LoginMode with the same context, and every request of this instance goes
     * through it.
     */
    private HttpHelper helper;

    /**
     * Builds every LoadingDialog, AlertDialog and toast for the methods that have no context
     * parameter, and starts the guide activity.
     */
    private Context context;

    public LoginMode(Context context) {
        this.context = context;
        this.helper = new HttpHelper(context);
    }

    /**
     * 发送短信验证码的公共接口
     *
     * @param phone          手机号
     */
    public void sendSMSCode(String phone, final LoginInterface loginInterface) {
        // An empty or invalid number makes checkPhone show its own toast and return an empty
        // string; then no dialog or request is made and the listener is never called.
        String newPhone = new LoginUtils().checkPhone(context, phone, true);
        if (StringUtils.isEmpty(newPhone)) {
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        LogCatUtils.setLog(URIConstants.sendCode(newPhone));
        helper.get(URIConstants.sendCode(newPhone), new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {
                LogCatUtils.setLog(obj.toString());
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Any exception thrown here, including one from the caller's onSuccess, is caught
                // and only printed, so it never reaches the HTTP callback.
                try {
                    Gson gson = new Gson();
                    final BaseObject baseBo = gson.fromJson(obj.toString(), BaseObject.class);
                    if (loginInterface != null) {
                        loginInterface.onSuccess(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotConnected() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                LogCatUtils.setLog("errorCode:" + errorCode + "\n" + errorMsg);

                if (dialog != null) {
                    dialog.dismiss();
                }

                // Code 31 opens a dialog whose right button starts ACT_Guide and whose left button
                // does nothing; every other code shows errorMsg as a toast. The listener's
                // onFailure is never called in this method.
                if (errorCode == 31) {
                    AlertDialog alertDialog = new AlertDialog(context, "", errorMsg, "", context.getString(R.string.to_view_guide), new AlertDialog.CallBack() {
                        @Override
                        public void onRightBack() {
                            context.startActivity(new Intent(context, ACT_Guide.class));
                        }

                        @Override
                        public void onLeftBack() {

                        }
                    });
                    alertDialog.setMsgStyle();
                    alertDialog.show();
                } else {
                    CommonTools.showShortToast(context, errorMsg);
                }
            }
        });
    }

    /**
     * 注册微信下的绑定
     * @param weiXinCode
     * @param smsCode
     * @param phone
     */
    public void sendBinding(String weiXinCode, String smsCode, String phone, final LoginInterface loginInterface) {
        String newPhone = new LoginUtils().checkPhone(context, phone, true);

        Map<String, String> paramsMap = new HashMap<String, String>();
        // phone holds whatever checkPhone returned, code is the WeiXin authorization code and
        // smsCode is the verification code the user entered.
        paramsMap.put("phone", newPhone);
        paramsMap.put("smsCode", smsCode);
        paramsMap.put("code", weiXinCode);
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        helper.post(URIConstants.weiXinBinding(), paramsMap, new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {
                // optString returns an empty string when errorMessage is absent, so such a
                // response goes straight to the listener. A non-empty message is shown as a toast
                // but still counts as success.
                String errorMessage = obj.optString("errorMessage");
                if (!StringUtils.isEmpty(errorMessage)) {
                    CommonTools.showShortToast(context, errorMessage);
                }

                dialog.dismiss();
                if (loginInterface != null) {
                    loginInterface.onSuccess(obj);
                }
            }

            @Override
            public void onNotConnected() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dialog.dismiss();
                CommonTools.showShortToast(context, errorMsg);
                if (loginInterface != null) {
                    loginInterface.onFailure();
                }
            }
        });
    }

    /**
     * 登录后解绑微信
     * @param phone
     * @param smsCode
     */
    public void unWeiXinBinding(String phone, String smsCode, final LoginInterface loginInterface) {
        String newPhone = new LoginUtils().checkPhone(context, phone, true);
        if (StringUtils.isEmpty(newPhone)) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", newPhone);
        paramsMap.put("smsCode", smsCode);
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        // Sent with postLogin rather than post, as are checkWeiXinBinding and changeWeiXinBinding.
        helper.postLogin(URIConstants.weiXinUnBinding(), paramsMap, new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // getString throws JSONException when errorMessage is missing. The catch only
                    // prints it, so the dialog stays shown and the listener is not called.
                    String errorMessage = obj.getString("errorMessage");
                    if (!StringUtils.isEmpty(errorMessage)) {
                        CommonTools.showShortToast(context, errorMessage);
                    }

                    dialog.dismiss();
                    if (loginInterface != null) {
                        loginInterface.onSuccess(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotConnected() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failure always shows errorMsg, even an empty one, before the listener's
                // onFailure runs.
                dialog.dismiss();
                CommonTools.showShortToast(context, errorMsg);
                if (loginInterface != null) {
                    loginInterface.onFailure();
                }
            }
        });
    }

    /**
     * Posts the phone and SMS code to the check-binding URL. It follows the same steps as
     * unWeiXinBinding, but skips the failure toast when errorMsg is empty.
     */
    public void checkWeiXinBinding(String phone, String smsCode, final LoginInterface loginInterface) {
        String newPhone = new LoginUtils().checkPhone(context, phone, true);
        if (StringUtils.isEmpty(newPhone)) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", newPhone);
        paramsMap.put("smsCode", smsCode);
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        helper.postLogin(URIConstants.checkWeiXinBinding(), paramsMap, new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // As in unWeiXinBinding, a response without errorMessage ends in the catch,
                    // with the dialog still shown and no listener call.
                    String errorMessage = obj.getString("errorMessage");
                    if (!StringUtils.isEmpty(errorMessage)) {
                        CommonTools.showShortToast(context, errorMessage);
                    }

                    dialog.dismiss();

                    if (loginInterface != null) {
                        loginInterface.onSuccess(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotConnected() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dialog.dismiss();
                if (!StringUtils.isEmpty(errorMsg)) {
                    CommonTools.showShortToast(context, errorMsg);
                }

                if (loginInterface != null) {
                    loginInterface.onFailure();
                }
            }
        });
    }

    /**
     * 改绑
     * @param phone
     * @param code
     */
    public void changeWeiXinBinding(String phone, String code, final LoginInterface loginInterface) {
        // Unlike the other methods, an invalid phone here reports onFailure to the listener before
        // returning.
        String newPhone = new LoginUtils().checkPhone(context, phone, true);
        if (StringUtils.isEmpty(newPhone)) {
            if (loginInterface != null) {
                loginInterface.onFailure();
            }
            return;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", newPhone);
        // Only the phone and the WeiXin code are sent; no SMS code goes into this request.
        paramsMap.put("code", code);
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        helper.postLogin(URIConstants.changeBindWeixinUrl(), paramsMap, new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    String errorMessage = obj.getString("errorMessage");
                    if (!StringUtils.isEmpty(errorMessage)) {
                        CommonTools.showShortToast(context, errorMessage);
                    }
                    dialog.dismiss();
                    if (loginInterface != null) {
                        loginInterface.onSuccess(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A connection failure also reaches the listener's onFailure, so the caller is told
            // about every outcome except a response missing errorMessage.
            @Override
            public void onNotConnected() {
                dialog.dismiss();
                if (loginInterface != null) {
                    loginInterface.onFailure();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dialog.dismiss();
                if (!StringUtils.isEmpty(errorMsg)) {
                    CommonTools.showShortToast(context, errorMsg);
                }

                if (loginInterface != null) {
                    loginInterface.onFailure();
                }
            }
        });
    }

    /**
     * 在设置中绑定微信
     * @param phone
     * @param smsCode
     */
    public void settingBindWeixin(String phone, String smsCode, String code, final LoginInterface2 loginInterface) {
        // An invalid phone returns without notifying the listener.
        String newPhone = new LoginUtils().checkPhone(context, phone, true);
        if (StringUtils.isEmpty(newPhone)) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", newPhone);
        paramsMap.put("smsCode", smsCode);
        paramsMap.put("code", code);
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        // Sent with post and carries phone, smsCode and code together.
        helper.post(URIConstants.bindingForSetupUrl(), paramsMap, new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    String errorMessage = obj.getString("errorMessage");
                    if (!StringUtils.isEmpty(errorMessage)) {
                        CommonTools.showShortToast(context, errorMessage);
                    }

                    dialog.dismiss();
                    if (loginInterface != null) {
                        loginInterface.onSuccess(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotConnected() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dialog.dismiss();
                if (!StringUtils.isEmpty(errorMsg)) {
                    CommonTools.showShortToast(context, errorMsg);
                }

                if (loginInterface != null) {
                    // The server's error code is passed on so the caller can react to particular
                    // codes.
                    loginInterface.onFailure(errorCode);
                }
            }
        });
    }

    /**
     * 普通账号登录
     *
     * @param context  上下文
     * @param username 用户名
     * @param pwd      密码
     */
    public void accountLogin(final Context context, final String username, String pwd, final LoginInterface loginInterface) {
        // The context parameter shadows the field, so toasts, the dialog and the guide activity
        // all use the context passed in.
        if (StringUtils.isEmpty(username)) {
            CommonTools.showShortToast(context, context.getString(R.string.empty_username));
            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            CommonTools.showShortToast(context, context.getString(R.string.empty_password));
            return;
        }

        try {
            // The password sent is the MD5Util digest of the UTF-8 bytes of username followed by
            // password. For example, user "a" with password "b" hashes "ab", and the plain
            // password never goes into paramsMap.
            String pswd = MD5Util.encrypt((username + pwd).getBytes("UTF-8"));
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("loginId", username);
            paramsMap.put("password", pswd);
            final LoadingDialog dialog = new LoadingDialog(context);
            dialog.show();
            helper.post(URIConstants.userLogin(), paramsMap, new HttpHelper.CallBack() {

                @Override
                public void onSuccess(JSONObject obj) {
                    dialog.dismiss();
                    try {
                        Gson gson = new Gson();
                        // The data object is parsed twice from the same JSON, once as TicketBo for
                        // the ticket and once as WeiXinResultBo for storage.
                        ResultObject resultBo = gson.fromJson(obj.toString(), ResultObject.class);
                        ACT_SmsRegister.TicketBo baseBo = gson.fromJson(resultBo.getData().toString(), ACT_SmsRegister.TicketBo.class);
                        WeiXinResultBo weiXinResultBo = gson.fromJson(resultBo.getData().toString(), WeiXinResultBo.class);
                        // The login user, the WeiXin result and the ticket are all stored before
                        // onSuccess runs, so the listener already sees the stored session.
                        String ticket = baseBo.ticket;
                        AppPreference appPreference = AppPreference.getInstance();
                        appPreference.saveLoginUser(username);
                        appPreference.saveWeiXinResult(weiXinResultBo);
                        ObleToApp.getInstance().saveTicket(ticket);
                        if (loginInterface != null) {
                            loginInterface.onSuccess(obj);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNotConnected() {
                    dialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode, final String errorMsg) {
                    dialog.dismiss();
                    // Codes 4 and 8 get fixed messages, code 31 opens the guide dialog, and any
                    // other code shows errorMsg only if it is non-empty. The listener's onFailure
                    // is never called here.
                    if (errorCode == 4) {
                        CommonTools.showShortToast(context, "账号不存在");
                    } else if (errorCode == 8) {
                        CommonTools.showShortToast(context, "用户密码错误");
                    } else if (errorCode == 31) {
                        AlertDialog alertDialog = new AlertDialog(context, "", errorMsg, "", context.getString(R.string.to_view_guide), new AlertDialog.CallBack() {
                            @Override
                            public void onRightBack() {
                                context.startActivity(new Intent(context, ACT_Guide.class));
                            }

                            @Override
                            public void onLeftBack() {

                            }
                        });
                        alertDialog.setMsgStyle();
                        alertDialog.show();
                    } else if (!StringUtils.isEmpty(errorMsg)) {
                        CommonTools.showShortToast(context, errorMsg);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机快捷登录
     * @param context
     * @param phone
     * @param code
     */
    public void phoneLogin(final Context context, final String phone, String code, final LoginInterface loginInterface) {
        // phone is sent as given, without checkPhone, so it is neither validated nor prefixed with
        // 86 here.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", phone);
        paramsMap.put("smsCode", code);
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        LogCatUtils.setLog(URIConstants.userLogin());
        helper.post(URIConstants.userLogin(), paramsMap, new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                try {
                    Gson gson = new Gson();
                    final ResultObject resultBo = gson.fromJson(obj.toString(), ResultObject.class);
                    ACT_SmsRegister.TicketBo baseBo = gson.fromJson(resultBo.getData().toString(), ACT_SmsRegister.TicketBo.class);
                    WeiXinResultBo weiXinResultBo = gson.fromJson(resultBo.getData().toString(), WeiXinResultBo.class);
                    String ticket = baseBo.ticket;
                    // Stores the phone under saveLoginPhone instead of a username. Otherwise the
                    // steps match accountLogin, except that the ticket is saved before the WeiXin
                    // result.
                    AppPreference.getInstance().saveLoginPhone(phone);
                    ObleToApp.getInstance().saveTicket(ticket);
                    AppPreference.getInstance().saveWeiXinResult(weiXinResultBo);
                    if (loginInterface != null) {
                        loginInterface.onSuccess(obj);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotConnected() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogCatUtils.setLog(errorMsg);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Shows errorMsg even when it is empty, and never notifies the listener.
                CommonTools.showShortToast(context, errorMsg);
            }
        });
    }
}
