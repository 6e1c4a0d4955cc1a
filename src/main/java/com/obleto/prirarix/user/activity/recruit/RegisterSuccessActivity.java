/*
 * Shows a registration success screen whose texts, button label and button action depend on the
 * integer fromType read from the launching intent. initView fills the risk-control fields
 * identityType and phone, creates the presenter and configures the views. For types 2 to 4 it also
 * asks the presenter for season member doc info, which arrives in showMemberDocInfo. A button
 * click sends a report event, then goes home for type 2, fetches a VIP login token for types 0 and
 * 1 (handled by showVipToken and loginWithRedirectUrl), or calls registerSeasonCard for types 3
 * and 4. The loading dialog shown on click is dismissed on the error paths and cancelled in
 * onDestroy.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.OfficialSeasonMemberDocInfoBo;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Map;

/**
 * 恭喜注册成功页面(加盟商 or vip)
 */
@Route(path = "/yjuser/register_success")
public class RegisterSuccessActivity extends BaseActivity implements UserLoginContract.IVipLoginToeknView, UserLoginContract.IOfficialSeasonMemberDocInfoView,
        UserLoginContract.ISeasonCardRegisterView {

    @BindView(R2.id.tvInfo)
    TextView mTvInfo;
    @BindView(R2.id.tvBindHint)
    TextView mTvBindHint;
    @BindView(R2.id.tvCoinText)
    TextView mTvCoinText;
    @BindView(R2.id.tvLoginBtn)
    TextView mTvLoginBtn;
    /**
     * Registered under key 5001 in initPresenter; initView uses it, so it must be set before the
     * view switch runs.
     */
    public UserLoginPresenter presenter;
    public int fromType;
    public LoadingDialog loadingDialog;
    /**
     * Only set from the "loginToken" intent extra; passed unchanged to registerSeasonCard for
     * types 3 and 4.
     */
    public String loginToken;

    /**
     * 风控参数 Identity_type 	VIP 	shop
     */
    public String identityType = "";

    /**
     * 风控参数
     */
    public String phone = "";

    /**
     * Puts only fromType into the intent, so initView reads a null loginToken when the screen is
     * opened through this helper.
     */
    public static void start(Activity activity, int fromType) {
        Intent intent = new Intent(activity, RegisterSuccessActivity.class);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_reg_success;
    }


    /**
     * Returns false for every key without calling super, so the base class key handling does not
     * run for this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, which is treated as a vip case below.
            fromType = intent.getIntExtra("fromType", 0);
            switch (fromType) {
                case 0:
                case 1:
                    //vip
                    identityType = "vip";
                    break;
                case 2:
                case 3:
                case 4:
                    //shop
                    identityType = "shop";
                    break;
                // Any other value leaves identityType as the empty string.
                default:
                    break;
            }
            loginToken = intent.getStringExtra("loginToken");
        }

        // Saved recruit info is JSON; when it is empty, phone stays "" for the report events.
        String string = AppPreference.getInstance().get("new_recruit_info", "");
        if (!TextUtils.isEmpty(string)) {
            RegisterTransferBo transferBo = GsonUtils.getInstance().fromJson(string, RegisterTransferBo.class);
            phone = transferBo.getPhone();
        }

        loadingDialog = new LoadingDialog(activity);

        // Must run before the switch below, because cases 2, 3 and 4 call the presenter.
        initPresenter();

        switch (fromType) {
            case 0:
            case 1:
                VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
                mTvBindHint.setVisibility(fromType == 1 ? View.VISIBLE : View.GONE);
                mTvCoinText.setText(versionBo.getRegisterVipCoinText());
                String buttonText = versionBo.getRegisterVipButtonText();
                String defaultText = activity.getString(R.string.vip_register_login);
                // An empty configured label falls back to the vip_register_login resource string.
                if (TextUtils.isEmpty(buttonText)) {
                    buttonText = defaultText;
                }
                mTvLoginBtn.setText(buttonText);
                break;
            case 2:
                mTvInfo.setText(R.string.change_inviter_success);
                mTvLoginBtn.setText(R.string.change_inviter_success_back_to_home_page);
                presenter.getOfficialSeasonMemberDocInfo();
                break;
            case 3:
            case 4:
                // For fromType 3 the bind hint is hidden and the coin text shown; for 4 it is the
                // reverse.
                mTvBindHint.setVisibility(fromType == 4 ? View.VISIBLE : View.GONE);
                mTvCoinText.setVisibility(fromType == 3 ? View.VISIBLE : View.GONE);
                mTvLoginBtn.setText(R.string.vip_register_login);
                //读取季卡会员信息
                presenter.getOfficialSeasonMemberDocInfo();
                break;
        }

    }

    /**
     * Adds a presenter under key 5001, takes it back as a UserLoginPresenter and attaches this
     * activity as its view under the same key.
     */
    public final void initPresenter() {
        addPresenter(5001, new UserLoginPresenter(activity, 5001));
        presenter = getPresenter(5001, UserLoginPresenter.class);
        presenter.putView(5001, this);
    }

    @Override
    public void showRegisterError(String msg) {
        // Hides the spinner shown on click, shows the message, then finishes other activities with
        // the select-login class name.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        CommonTools.showToastNow(this, msg);
        //关闭登录页面
        ActivityManagers.getInstance().finishOtherActivitiesByName("com.obleto.prirarix.login.ACT_SelectLogin");
    }

    @Override
    public void showMemberDocEmpty() {

    }

    @Override
    public void showMemberDocInfo(OfficialSeasonMemberDocInfoBo memberDocInfoBo) {
        OfficialSeasonMemberDocInfoBo.DataBean dataBean = memberDocInfoBo.getData();
        if (dataBean != null) {
            //换绑不修改文字
            if (fromType != 2) {
                mTvLoginBtn.setText(dataBean.getBtnInfo());
            }
            mTvCoinText.setText(dataBean.getCoinInfo());
        }
    }

    /**
     * Reads the loginToken query parameter from the URL and passes it to vipLogin; for example
     * "...?loginToken=abc" sends "abc". Any exception hides the spinner, logs the message and
     * opens the select-login screen with argument 3.
     */
    public final void loginWithRedirectUrl(String redirectUrl) {
        try {
            Uri uri = Uri.parse(redirectUrl);
            // This local variable shadows the loginToken field, which is left unchanged.
            String loginToken = uri.getQueryParameter("loginToken");
            presenter.vipLogin(activity, loginToken);
        } catch (Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            YjLog.appInfoLog("RegisterSuccessActivity", e.getMessage());
            ACTLoginLaunch.getInstance().openSelectLogin(3);
        }
    }

    @Override
    public void showVipToken(String url) {
        loginWithRedirectUrl(url);
    }

    @Override
    public void showLoginInfo(LoginInfoBo loginInfoBo) {
        try {
            // Missing data or a device mismatch stops the login and hides the spinner; on success
            // the spinner is left for the next screen.
            if (loginInfoBo.getData() == null
                    || BaseWechatUtils.checkDeviceMismatch(loginInfoBo.getData().getDid())) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                return;
            }
            ACTLoginServiceLaunch.getInstance().loginWithInfo(activity, 5003, loginInfoBo);
        } catch (Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            YjLog.appInfoLog("RegisterSuccessActivity", "RegisterSuccessActivity季卡会员登录--" + e.getMessage());
        }
    }

    @OnClick(R2.id.tvLoginBtn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvLoginBtn) {
            // Sends the click event with the risk phone and identity type before any branching, so
            // it is sent for every fromType.
            YjReportEvent.others()
                    .withPageId("80340")
                    .withPointId("23000")
                    .withRiskPhone(phone)
                    .withIdentityType(identityType)
                    .send();
            // Type 2 returns before the spinner is shown, so it makes no network call.
            if (fromType == 2) {
                LoginFilterUtils.launchHome();
                return;
            }
            if (null != loadingDialog) {
                loadingDialog.show();
            }
            switch (fromType) {
                case 0:
                case 1:
                    presenter.getVipLoginToken();
                    break;
                //季卡会员
                case 3:
                case 4:
                    presenter.registerSeasonCard(loginToken);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void pageLoad(String pageId, String opType, Map<String, Object> map) {
        // Adds the risk parameters to the caller's map and always reports page 80340 with
        // operation 22999, ignoring the pageId and opType passed in.
        map.put("risk_phone", phone);
        map.put("identity_type", identityType);
        super.pageLoad("80340", "22999", map);
    }

    //页面销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only a dialog that is still showing when the activity is destroyed.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
}
