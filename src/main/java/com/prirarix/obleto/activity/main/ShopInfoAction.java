/*
 * Handles a shop summary response and, for one error code, moves the user to a VIP role through a
 * second request. accept posts its work to GoHandler. A successful result with data updates the
 * user id, the BoHelp cache and the saved switch-account record. Error code 159357 shows a
 * full-screen loading dialog and calls requestVipSwitch, while codes 2, 9 and 12 clear two caches
 * and open the login screen. The dialog field is shared: showChangeRoleDialog sets it and the
 * request callbacks close it.
 */
package com.prirarix.obleto.activity.main;

import android.app.Activity;
import android.widget.FrameLayout;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.utils.OutlogUtils;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountDAO;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.user.MUserManagers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Used as an RxJava Consumer, so accept is called once for each ServerBean the upstream emits.
 */
public class ShopInfoAction implements Consumer<ShopSummaryBo.ServerBean> {
    public Activity activity;
    /**
     * When true, the server's error message is toasted before an error branch runs; a successful
     * result never toasts.
     */
    public boolean toastEnabled;
    /**
     * Set by showChangeRoleDialog and read by the requestVipSwitch callbacks to close the dialog;
     * if the activity was finishing it keeps its previous value, which may be null.
     */
    public DialogUtil dialog;

    // join point reported to the try/catch aspect when the switch response fails to parse
    public static JoinPoint.StaticPart exceptionHandlerPoint;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block, so exceptionHandlerPoint exists before any doNext can fail;
     * the static part records the catch clause's exception type and variable name.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("ShopInfoAction.java", ShopInfoAction.class);
        exceptionHandlerPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.ShopInfoAction$3",
                "java.lang.Exception", "e"), 153);
    }

    public ShopInfoAction(Activity activity, boolean toastEnabled) {
        this.activity = activity;
        this.toastEnabled = toastEnabled;
    }

    @Override
    public void accept(final ShopSummaryBo.ServerBean serverBean) {
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ShopSummaryBo shopSummaryBo = null;
                // Both checks are needed, because data is cast to ShopSummaryBo with no further
                // null or type test.
                if (serverBean.noException() && serverBean.data != null) {
                    shopSummaryBo = (ShopSummaryBo) serverBean.data;
                    MUserManagers.setUserId(shopSummaryBo.getUserId() + "");
                    BoHelp.getInstance().setShopSummaryBo(shopSummaryBo);
                    SwitchAccountDAO.getInstance().updateShopAccountInfo(shopSummaryBo);
                } else if (serverBean.getErrorCode() == 159357) {
                    if (toastEnabled) {
                        CommonTools.showToastNow(activity, serverBean.getErrorMessage());
                    }
                    showDialogAndSwitch(activity);
                } else if (serverBean.getErrorCode() == 2 || serverBean.getErrorCode() == 9 || serverBean.getErrorCode() == 12) {
                    if (toastEnabled) {
                        CommonTools.showToastNow(activity, serverBean.getErrorMessage());
                    }
                    OutlogUtils.clearBrandDiscoverUnread();
                    OutlogUtils.clearHelpCache();
                    ACTLaunch.getInstance().openLoginDefault();
                }
            }
        });
    }


    /**
     * Skips a null or finishing activity so no dialog window is attached to an activity that is
     * going away.
     */
    public final void showChangeRoleDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dialog = new DialogUtil(activity, R.layout.yj_user_dialog_change_role) {
                public LoadViewHelper loadViewHelper;

                @Override
                public void cancelDialog() {
                    super.cancelDialog();
                    if (loadViewHelper != null) {
                        loadViewHelper.restore();
                    }
                }

                @Override
                public void convert(DialogViewHolder dialogViewHolder) {
                    // convert runs when the dialog view is built; the helper wraps the
                    // change_role_layout frame and shows a notice that the trial diamond
                    // membership expired and the account is switching to VIP.
                    FrameLayout fl_change_role_layout = (FrameLayout) dialogViewHolder.findView(R.id.change_role_layout);
                    loadViewHelper = new LoadViewHelper(fl_change_role_layout);
                    loadViewHelper.showLoadingText("您的体验钻石会员身份已到期，正在切换至VIP会员...");
                }
            }.fullScreen().showDialog();
        }
    }

    /**
     * Showing the dialog first sets dialog before requestVipSwitch's callbacks look for it; the
     * request is still sent when the dialog was skipped.
     */
    public final void showDialogAndSwitch(Activity activity) {
        showChangeRoleDialog(activity);
        requestVipSwitch();
    }

    /**
     * Posts appCont, the device id and a fixed strVersion of "0" to the identity-switching URL.
     * The call runs on the io scheduler and the callbacks run on the Android main thread, where
     * the dialog can be touched.
     */
    public final void requestVipSwitch() {
        final String url = Constants.getSwitchingIdentityUrl();
        Map<String, String> params = new HashMap<>(3);
        params.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        params.put("did", YJUniconDeviceID.generateUniqueDeviceId());
        params.put("strVersion", "0");

        // postMapAsync receives the emitter, so the network layer pushes the response or error
        // into the stream itself.
        Observable.create((ObservableOnSubscribe<String>) emitter
                -> YJApiNetTools.getInstance().postMapAsync(url, params, emitter, String.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {

                    @Override
                    public void doNext(JSONObject jsonObject) {
                        try {
                            // getJSONObject and getInt throw when data or isAppUser is absent;
                            // control then goes straight to the catch, before the dialog close.
                            JSONObject tracesBo = jsonObject.getJSONObject("data");
                            int isAppUser = tracesBo.getInt("isAppUser");
                            if (dialog != null && dialog.getIsShow()) {
                                dialog.cancelDialog();
                            }
                            // Only isAppUser 2 leads to a VIP login: data is mapped to
                            // VipLoginResultEntity with Gson and passed to checkVipLogin. Any
                            // other value just closes the dialog.
                            if (isAppUser == 2) {
                                VipLoginResultEntity vipLoginResultBo = (VipLoginResultEntity) GsonUtils.fromJson(tracesBo.toString(), VipLoginResultEntity.class);
                                ACTLoginServiceLaunch.getInstance().checkVipLogin(7004, vipLoginResultBo);
                            }
                        } catch (Exception e) {
                            // The failure is reported to TryCatchAspect with a join point built
                            // from the catch-clause static part, then printed; it is not rethrown.
                            JoinPoint point = Factory.makeJP(exceptionHandlerPoint, this, null, e);
                            TryCatchAspect.aspectOf().handleException(point);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (dialog != null && dialog.getIsShow()) {
                            dialog.cancelDialog();
                        }
                    }
                });
    }
}
