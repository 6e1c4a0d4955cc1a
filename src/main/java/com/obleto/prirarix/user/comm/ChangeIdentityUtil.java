/*
 * Switches the logged-in account between a seller role and a VIP role. startChangeIdentity either
 * switches at once when the stored flag is 1, or asks first through a confirm dialog whose remind
 * toggle sets needSaveRoleFlag. switchIdentity shows a full-screen loading dialog, posts the
 * switch request on an IO thread and handles the reply on the main thread. It branches on
 * data.isAppUser: 1 relogs in as a WeChat user, 2 checks a VIP login, and any other value fails.
 * The singleton's fields dialog, changeSuccess, changeFailed and needSaveRoleFlag are shared
 * across these steps, and finishChange later closes the loading dialog and shows the success toast
 * once.
 */
package com.obleto.prirarix.user.comm;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.personalized.utils.YjTextUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 切换角色
 */
public class ChangeIdentityUtil implements ILoginConstant {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile ChangeIdentityUtil instance;

    private ChangeIdentityUtil() {}

    public static ChangeIdentityUtil getInstance() {
        if (instance == null) {
            synchronized (ChangeIdentityUtil.class) {
                if (instance == null) {
                    instance = new ChangeIdentityUtil();
                }
            }
        }
        return instance;
    }

    public DialogUtil dialog;
    /**
     * Set after a successful switch, and consumed and reset by finishChange so the success toast
     * shows at most once.
     */
    public boolean changeSuccess = false; // 切换组员是否切换成功
    /**
     * Reset before each reply is dispatched and set only by onChangeFailed. This lets doNext
     * notice a handler that failed without throwing.
     */
    private boolean changeFailed = false;
    /**
     * Saved as change_role_flag = 1 only after a successful switch, which makes later calls to
     * startChangeIdentity skip the confirm dialog.
     */
    public boolean needSaveRoleFlag = false;

    /**
     * 切换角色结束处理
     */
    public void finishChange(Activity activity) {
        // Unlike onChangeFailed, this also drops the reference, so a later finishChange does not
        // cancel the same dialog again.
        if (this.dialog != null) {
            this.dialog.cancelDialog();
            dialog = null;
        }

        if (activity == null) {
            return;
        }

        if (changeSuccess) {
            CommonTools.showToastFromResource(activity, R.string.change_role_success);
            changeSuccess = false;
        }
    }

    /**
     * 切换角色,确认弹窗
     */
    public void showConfirmDialog(Activity activity) {
        // If the user is neither a seller nor a VIP, the dialog opens with an empty message.
        String contentText = "";
        if (Authentication.getInstance().isSeller()) {
            contentText = "确认切换到" + BaseYJConstants.vipTag + "身份访问吗？";
        }else {
            if(Authentication.getInstance().isVip()){
                contentText = "确认切换到" + BaseYJConstants.diamondMemberName + "身份访问吗？";
            }
        }
        new YJDialog(activity)
                .setContentText(contentText)
                .setCancelText(R.string.cancel_str)
                .setConfirmText(R.string.confirm)
                .setClickListener2(new YJDialog.OnDialagClickListener2() {
                    @Override
                    public void onConfirmClick() {
                        // The switch starts before the report, and the report fires only when the
                        // host is one of the two named main activities.
                        switchIdentity(activity);
                        if (activity != null &&
                                ("com.prirarix.vip.VipACT_Main".equals(activity.getComponentName().getClassName())
                                        || "com.prirarix.obleto.activity.main.ACT_Main".equals(activity.getComponentName().getClassName()))) {
                            YjReportEvent.others()
                                    .withPageId("10101")
                                    .withPointId("31399")
                                    .send();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancelling discards any remind choice made in this dialog, so the flag
                        // is never saved for a declined switch.
                        needSaveRoleFlag = false;
                        YjLog.appInfoLog("ChangeIdentityUtil", "onCancelClick()");
                    }

                    @Override
                    public void onRemindChanged(TextView view, boolean isRemind) {
                        // Each toggle swaps the check icon and mirrors the choice in
                        // needSaveRoleFlag, which is read only after a successful switch.
                        if (isRemind) {
                            needSaveRoleFlag = true;
                            YjTextUtils.setCompoundDrawableByPosition(activity, view, R.drawable.select_item_icon, 0, 4, 1);
                        } else {
                            needSaveRoleFlag = false;
                            YjTextUtils.setCompoundDrawableByPosition(activity, view, R.drawable.unselect_item_icon, 0, 4, 1);
                        }
                    }
                })
                .setStyle(YJDialog.Style.Style10)
                .show();
    }

    /**
     * The URL is read once per call, but the parameters are rebuilt and the request is posted on
     * every subscription. Results flow through the emitter handed to YJApiNetTools.
     */
    public final Observable<String> requestChangeIdentity() {
        final String url = Constants.getSwitchingIdentityUrl();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                Map<String, String> params = new HashMap<>();
                params.put("appCont", Authentication.getInstance().getVipAppCont()+"");
                params.put("did", YJUniconDeviceID.generateUniqueDeviceId());
                params.put("strVersion", "0");
                YJApiNetTools.getInstance().postMapStringAsync(url, params, emitter);
            }
        });

    }

    /**
     * 处理微信账户登录
     */
    public final void handleWeixinResult(Activity activity, JSONObject data) throws Exception {
        // Any parse or lookup exception propagates to switchIdentity's catch, which turns it into
        // onChangeFailed.
        WeiXinResultBo bo = GsonUtils.fromJson(data.toString(), WeiXinResultBo.class);
        // On a device mismatch the switch fails before SpControlUtil.clearAuthInfo, so local state is
        // kept.
        if (BaseWechatUtils.checkDeviceMismatch(bo.getDid())) {
            onChangeFailed();
            return;
        }

        // Stored auth is cleared before the new login data is passed to loginWithInfo with code
        // 5005.
        SpControlUtil.clearAuthInfo();
        LoginInfoBo infoBo = new LoginInfoBo();
        infoBo.setData(bo);
        ACTLoginServiceLaunch.getInstance().loginWithInfo(activity, 5005, infoBo);
    }

    /**
     * 处理VIP账户登录
     */
    public final void handleVipResult(JSONObject data) throws Exception {
        VipLoginResultEntity bo = GsonUtils.fromJson(data.toString(), VipLoginResultEntity.class);
        // A false result marks the switch as failed; exceptions go to the caller's catch.
        boolean loginSuc = ACTLoginServiceLaunch.getInstance().checkVipLogin(7004, bo);
        if (!loginSuc) {
            onChangeFailed();
        }
    }

    /**
     * 切换角色失败
     */
    public final void onChangeFailed() {
        // Clearing changeSuccess keeps finishChange from showing a success toast after a failure.
        changeSuccess = false;
        changeFailed = true;
        // 切换失败 提示用户操作
        CommonTools.showGlobalToastFromResourceIdAlt(R.string.change_role_fail);

        // The dialog is cancelled but still referenced; finishChange clears it later.
        if (this.dialog != null) {
            this.dialog.cancelDialog();
        }
    }

    public final void showLoadingDialog(final Activity activity) {
        // The anonymous DialogUtil keeps its own LoadViewHelper so that cancelDialog can restore
        // the layout that the loading text replaced.
        this.dialog = new DialogUtil(activity, R.layout.yj_user_dialog_change_role) {
            public LoadViewHelper loadViewHelper;

            @Override
            public void convert(DialogViewHolder holder) {
                FrameLayout changeRoloLayout = (FrameLayout) holder.findView(R.id.change_role_layout);
                loadViewHelper = new LoadViewHelper(changeRoloLayout);
                loadViewHelper.showLoadingText(activity.getResources().getString(R.string.change_role_hint));
            }

            @Override
            public void cancelDialog() {
                super.cancelDialog();
                if (loadViewHelper != null) {
                    loadViewHelper.restore();
                }
            }
        }.fullScreen().showDialog();
    }

    public void startChangeIdentity(Activity activity) {
        if (activity == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.change_role_fail);
            return;
        }

        // 0, the default, means ask first; 1 is written only after a successful switch with the
        // remind option checked.
        int changeFlag = AppPreference.getInstance().getInt("change_role_flag", 0);
        if (changeFlag == 1) {
             switchIdentity(activity);
        }else {
            showConfirmDialog(activity);
        }
    }

    public void switchIdentity(final Activity activity) {
        if (activity == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.change_role_fail);
            return;
        }

        // The loading dialog stays up until onChangeFailed, doNextError or finishChange cancels
        // it.
        showLoadingDialog(activity);
        // The network call runs on the IO scheduler, and every callback below runs on the main
        // thread, where it touches dialogs and toasts.
        requestChangeIdentity().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // A missing "data" object or "isAppUser" key throws JSONException,
                                // which lands in the catch and fails the switch.
                                int isApn = data.getInt("isAppUser");
                                // Reset here so a failure from an earlier attempt cannot stop this
                                // one from being marked successful.
                                changeFailed = false;
                                if (isApn == 1) {
                                    // 微信用户
                                    handleWeixinResult(activity, data);
                                } else if (isApn == 2) {
                                    // VIP用户
                                    handleVipResult(data);
                                } else {
                                    onChangeFailed();
                                    return;
                                }

                                // Set when handleWeixinResult finds a device mismatch or
                                // handleVipResult gets a false login check. In that case success
                                // is not recorded and the remind flag is not saved.
                                if (changeFailed) {
                                    return;
                                }

                                // Reached once either handler succeeds without throwing. The remind
                                // choice is saved only here.
                                changeSuccess = true;
                                if (needSaveRoleFlag) {
                                    AppPreference.getInstance().saveInt("change_role_flag", 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onChangeFailed();
                            }
                        } else {
                            // A null reply takes the error path with code 9001 and an empty
                            // message, so the generic failure toast is shown.
                            doNextError(9001, "");
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // The loading dialog is only cancelled here; changeSuccess is not touched,
                        // because it is set only after a reply parses successfully.
                        if (dialog != null) {
                            dialog.cancelDialog();
                        }

                        // A server-supplied message takes priority over the generic failure
                        // string.
                        if (!TextUtils.isEmpty(message)) {
                            CommonTools.showGlobalToastMessage(message);
                        } else {
                            CommonTools.showGlobalToastFromResourceIdAlt(R.string.change_role_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any stream error also ends up in doNextError, so the loading dialog is
                        // closed and a failure toast shown.
                        super.onError(throwable);
                        doNextError(9001, "");
                    }
                });
    }
}
