/*
 * Shows an inviter's code, name, phone and shop from an intent extra and lets the user confirm the
 * invite once a countdown ends. getIntentDatas reads the extras, and initView fills the labels,
 * creates the login presenter and starts a 5.3-second timer that enables the confirm button. A
 * confirm click either runs a one-click login, when stored transfer info has switch value 4, or
 * asks the presenter to confirm the invite. The presenter answers through the view callbacks, and
 * showInviteSuccess schedules account creation two seconds later. onCreate and onDestroy pass
 * through RenderAspect, and onDestroy cancels the timer and the pending task.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/yjuser/confirm_invite_people_info")
public class ConfirmInvitePeopleInfoActivity extends YJSwipeBackActivity implements UserLoginContract.IConfirmInvitePeopleInfoView, UserLoginContract.ISeasonCardRegisterView {
    /**
     * Static join point descriptors, built once at class load. onCreate, onDestroy and the three
     * catch paths in showLoginInfo each pass theirs when they create a JoinPoint for an aspect.
     */
    public static JoinPoint.StaticPart onCreatePart;
    public static JoinPoint.StaticPart onDestroyPart;
    public static JoinPoint.StaticPart dataCatchPart;
    public static JoinPoint.StaticPart deviceCatchPart;
    public static JoinPoint.StaticPart launchCatchPart;
    @BindView(R2.id.tv_invite_code) TextView mTvInviteCode;
    @BindView(R2.id.tv_name) TextView mTvName;
    @BindView(R2.id.tv_phone) TextView mTvPhone;
    @BindView(R2.id.tv_shop_name) TextView mTvShopName;
    @BindView(R2.id.btn_confirm) TextView mBtnConfirm;
    @BindView(R2.id.btn_back) TextView mBtnBack;
    /**
     * Inviter data from the intent. If it or its data is null, initView does nothing and a confirm
     * click only shows an error toast.
     */
    public RecruitedInfoBo recruitedInfo;
    /**
     * Passed on by createAccountTask to registerSeasonCard or openRegisterSuccess.
     */
    public String loginToken;
    /**
     * Copied from the recruited data's type and left at 0 when that data is missing. The value 1
     * selects registerSeasonCard, the activity variant of the confirm request and login type 17;
     * any other value selects the plain paths and 16.
     */
    public int inviteType;
    public UserLoginPresenter loginPresenter;
    public YJCountDownTimer countDownTimer;
    /**
     * Assigned in onCreateAspect. showInviteSuccess posts to it without a null check, so it
     * depends on onCreate having run through the aspect.
     */
    public Handler handler;
    /**
     * Phone taken from the stored transfer info and sent with every report and page load. It stays
     * an empty string when no info is stored.
     */
    public String riskPhone = "";

    /**
     * Runs two seconds after showInviteSuccess. onDestroy removes it from the handler so it does
     * not fire after the screen is gone.
     */
    public Runnable createAccountTask = new Runnable() {
        @Override
        public void run() {
            if (inviteType == 1) {
                loginPresenter.registerSeasonCard(loginToken);
            } else {
                ACTLaunch.getInstance().openRegisterSuccess(loginToken, 3);
            }
        }
    };

    static {
        // The descriptors must exist before any instance method creates a JoinPoint, so they are
        // built during class initialization.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ConfirmInvitePeopleInfoActivity.java", ConfirmInvitePeopleInfoActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.obleto.prirarix.user.activity.recruit.ConfirmInvitePeopleInfoActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 92);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.obleto.prirarix.user.activity.recruit.ConfirmInvitePeopleInfoActivity", "", "", "", "void"), 238);
        dataCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.recruit.ConfirmInvitePeopleInfoActivity",
                "java.lang.Exception", "e"), 274);
        deviceCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.recruit.ConfirmInvitePeopleInfoActivity",
                "java.lang.Exception", "e"), 274);
        launchCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.recruit.ConfirmInvitePeopleInfoActivity",
                "java.lang.Exception", "e"), 274);
    }

    // Original onCreate body, invoked through RenderAspect
    public static final void onCreateAspect(ConfirmInvitePeopleInfoActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Runs the base class onCreate first, then fetches the handler that showInviteSuccess and
        // onDestroyAspect use.
        activity.super$onCreate(savedInstanceState);
        activity.handler = GoHandler.getInstance();
    }

    // Original onDestroy body, invoked through RenderAspect
    public static final void onDestroyAspect(ConfirmInvitePeopleInfoActivity activity, JoinPoint point) {
        // The base onDestroy runs before this cleanup. The timer is null-checked because initView
        // returns early, before creating it, when there is no inviter data.
        activity.super$onDestroy();
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        Handler handler = activity.handler;
        if (handler != null) {
            // Removes pending posts of this one runnable only, not other messages on the handler.
            handler.removeCallbacks(activity.createAccountTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The body runs only when RenderAspect proceeds through the closure. The order of args
        // must match the slots AjcClosure1 casts: activity, Bundle, JoinPoint.
        JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aspect.aspectOnCreateOrigin(new ConfirmInvitePeopleInfoActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroy() {
        // Same routing as onCreate. The args order must match what AjcClosure3 reads: activity,
        // then JoinPoint.
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ConfirmInvitePeopleInfoActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * These private wrappers let the static aspect bodies reach the superclass lifecycle methods,
     * which a static method cannot call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showH5Page(final String h5Url) {
        // Shows the URL text as a toast rather than opening it, then re-enables the two buttons
        // that the confirm click disabled.
        CommonTools.showToastNow(this, h5Url);
        mBtnBack.setEnabled(true);
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void showRegisterError(String msg) {
        CommonTools.showToastNow(this, msg);
        // After the error toast, asks ActivityManagers to finish other activities by the login
        // selection class name.
        ActivityManagers.getInstance().finishOtherActivitiesByName("com.obleto.prirarix.login.ACT_SelectLogin");
    }

    @Override
    public void showInviteSuccess() {
        CommonTools.showGlobalToastFromResourceId(R.string.please_wait_for_creating_account);
        // The toast appears at once, while the account step waits 2000 ms on the handler.
        handler.postDelayed(createAccountTask, 2000);
    }

    @Override
    public void showLoginInfo(final LoginInfoBo loginInfoBo) {
        // Labeled blocks send each failure to its own reporting tail. Null data returns quietly.
        // An exception while reading data is reported with dataCatchPart, then falls through to
        // the deviceCatchPart and launchCatchPart reports and the log. A failure in the device
        // check is reported with deviceCatchPart and launchCatchPart and logged. A failure in
        // loginWithInfo skips the device report and is only reported with launchCatchPart and
        // logged. A device mismatch or a successful launch returns with no report.
        Throwable error;
        launchFailed: {
            checkFailed: {
                try {
                    if (loginInfoBo.getData() == null) {
                        return;
                    }
                } catch (Exception e) {
                    error = e;
                    JoinPoint point = Factory.makeJP(dataCatchPart, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    break checkFailed;
                }
                try {
                    // If the device check returns true, the method ends without starting the
                    // login.
                    if (BaseWechatUtils.checkDeviceMismatch(loginInfoBo.getData().getDid())) {
                        return;
                    }
                } catch (Exception e) {
                    error = e;
                    break checkFailed;
                }
                try {
                    // Hands the whole LoginInfoBo to the login service. Returning here skips all
                    // of the reporting below.
                    ACTLoginServiceLaunch.getInstance().loginWithInfo(activity, 5003, loginInfoBo);
                    return;
                } catch (Exception e) {
                    error = e;
                    break launchFailed;
                }
            }
            JoinPoint point = Factory.makeJP(deviceCatchPart, this, null, error);
            TryCatchAspect.aspectOf().handleException(point);
        }
        JoinPoint point = Factory.makeJP(launchCatchPart, this, null, error);
        TryCatchAspect.aspectOf().handleException(point);
        // error is assigned on every path that reaches this line, because each catch sets it
        // before breaking out.
        YjLog.appInfoLog("ConfirmInvitePeopleInfoActivity", "ConfirmInvitePeopleInfoActivity季卡会员登录--" + error.getMessage());
    }

    public final void initPresenter() {
        // Registers the presenter under key 5001, fetches it back by that key and gives putView
        // the same key, so all three numbers must stay equal.
        addPresenter(5001, new UserLoginPresenter(activity, 5001));
        loginPresenter = getPresenter(5001, UserLoginPresenter.class);
        loginPresenter.putView(5001, this);
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_confirm_invite_people_info;
    }

    @Override
    public void getIntentDatas() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Reads the extras under the keys "recruitedInfoBo" and "loginToken". Either may be absent
        // and come back null.
        recruitedInfo = (RecruitedInfoBo) intent.getSerializableExtra("recruitedInfoBo");
        loginToken = intent.getStringExtra("loginToken");
        if (recruitedInfo != null && recruitedInfo.getData() != null) {
            inviteType = recruitedInfo.getData().getType();
        }
    }

    @Override
    public void initView() {
        // Without inviter data the screen keeps its layout defaults and neither presenter nor
        // timer is created, so a later confirm click only shows the empty-data toast.
        if (recruitedInfo == null || recruitedInfo.getData() == null) {
            return;
        }

        String value = AppPreference.getInstance().get("new_recruit_info", "");
        if (!TextUtils.isEmpty(value)) {
            // Parses the JSON stored under "new_recruit_info" into a RegisterTransferBo and keeps
            // only its phone, for reporting.
            riskPhone = GsonUtils.getInstance().fromJson(value, RegisterTransferBo.class).getPhone();
        }


        RecruitedInfoBo.DataBean data = recruitedInfo.getData();
        mTvInviteCode.setText(data.getInvCode());
        mTvPhone.setText(data.getUserTel());
        mTvName.setText(data.getUserName());
        mTvShopName.setText(data.getShopName());
        // The confirm path uses this presenter, and it exists only when initView got this far.
        initPresenter();

        // Runs for 5300 ms in 1000 ms steps. onFinish then makes the confirm button usable.
        countDownTimer = new YJCountDownTimer(5300, 1000);
        countDownTimer.setTickAlways(false);
        countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onFinish() {
                // Switches the button to the pressed-style background and plain confirm text, then
                // enables it.
                mBtnConfirm.setBackground(activity.getResources().getDrawable(R.drawable.shape_login_bg_pressed));
                mBtnConfirm.setText(R.string.confirm);
                mBtnConfirm.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value: 5300 ms left shows 5, 4300 shows 4 and 999
                // shows 0.
                long current = millisUntilFinished / 1000;
                mBtnConfirm.setText(getString(R.string.yj_user_format_confirm, current));
            }
        });
        countDownTimer.start();
    }

    @OnClick({R2.id.btn_close, R2.id.btn_back, R2.id.btn_confirm})
    public void onClick(View v) {
        int id = v.getId();
        // Close and back share one branch: it leaves the page, then sends the click report with
        // the stored risk phone.
        if (id == R.id.btn_close || id == R.id.btn_back) {
            onBackPressed();
            YjReportEvent
                    .others()
                    .withPageId("80339")
                    .withPointId("22997")
                    .withRiskPhone(riskPhone)
                    .withIdentityType("visitor").send();
        } else if (id == R.id.btn_confirm) {
            YjReportEvent
                    .others()
                    .withPageId("80339")
                    .withPointId("22998")
                    .withRiskPhone(riskPhone)
                    .withIdentityType("visitor").send();
            // This check comes after the report is sent, so the click is reported even when there
            // is no data.
            if (recruitedInfo == null || recruitedInfo.getData() == null) {
                CommonTools.showGlobalToastMessage("请求数据为空");
                return;
            }
            RecruitedInfoBo.DataBean data = recruitedInfo.getData();
            // Both buttons stay disabled until showH5Page or a one-click login callback enables
            // them again.
            mBtnBack.setEnabled(false);
            mBtnConfirm.setEnabled(false);

            String value = AppPreference.getInstance().get("new_recruit_info", "");
            if (!TextUtils.isEmpty(value)) {
                final RegisterTransferBo registerTransferBo = GsonUtils.getInstance().fromJson(value, RegisterTransferBo.class);
                // A switch value of 4 sends the flow to one-click login with the stored area code
                // and phone instead of the presenter's confirm request.
                if (registerTransferBo != null && registerTransferBo.getVipToSeasonSwitch() == 4) {
                    loginWithTransferInfo(data, registerTransferBo);
                    return;
                }

                CommonTools.showGlobalToastFromResourceId(R.string.please_wait_for_creating_account);
                // inviteType 1 calls the activity variant of the confirm request. Both variants
                // send the buy name and the invite code.
                if (inviteType == 1) {
                    loginPresenter.confirmInvitePeopleInfoWithActivity(data.getBuyName(), data.getInvCode());
                } else {
                    loginPresenter.confirmInvitePeopleInfo(data.getBuyName(), data.getInvCode());
                }
            }
        }
    }

    public final void loginWithTransferInfo(final RecruitedInfoBo.DataBean dataBean, RegisterTransferBo registerTransferBo) {
        // The dialog covers the screen during login. Both callbacks dismiss it and re-enable the
        // buttons disabled in onClick.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // The login type is 17 for inviteType 1 and 16 otherwise, so a type of 0 or 2 sends 16.
        LoginPresenter.oneClickLogin(activity, registerTransferBo.getAreaCode(), registerTransferBo.getPhone(), dataBean.getInvCode(), inviteType == 1 ? 17 : 16, new LoadCallback2<Boolean>() {
            @Override
            public void onStart() {
                mBtnBack.setEnabled(true);
                mBtnConfirm.setEnabled(true);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Boolean loginSuccess) {
                mBtnBack.setEnabled(true);
                mBtnConfirm.setEnabled(true);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void pageLoad(String pageId, String pointId, Map<String, Object> data) {
        // Adds the risk phone and the visitor identity to the caller's map, then reports with
        // fixed page and point IDs in place of the ones passed in.
        data.put("risk_phone", riskPhone);
        data.put("identity_type", "visitor");
        super.pageLoad("80339", "22996", data);
    }
}
