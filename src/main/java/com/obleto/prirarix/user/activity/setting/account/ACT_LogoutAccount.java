/*
 * Account-cancellation notice page. Tapping apply disables the button and calls
 * SettingPersenter.logoutAccount with CHECK_TYPE_ACCOUNT. The presenter answers through the two
 * IAccountLogoutView callbacks, and both of them re-enable the button. A reply without an
 * exception opens the cancellation authentication screen through ACTUserLaunch and closes this
 * page. A reply carrying an exception, or a failed call, shows a toast instead.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;

/**
 * 注销账号: the notice of what cancelling the account loses. Applying asks the server whether the
 * account may be cancelled (checkCancelUser); when it may, the member verifies the account's phone
 * (ACT_CloseAuthentication), otherwise the server's reason is shown.
 */
@Route(path = "/yjuser/logout_account")
public class ACT_LogoutAccount extends YJSwipeBackActivity implements SettingContract.IAccountLogoutView {

    /** checkCancelUser's check of the account itself (open deals, balance left). */
    public static final int CHECK_TYPE_ACCOUNT = 1;

    public SettingPersenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_logout_account;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_user_logout_account_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // The key 1002 is used for both addPresenter and putView, so the presenter finds this view
        // under the same key it was registered with.
        presenter = addPresenter(1002, new SettingPersenter(this, 1002));
        presenter.putView(1002, this);
        findViewById(R.id.tv_logout_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                presenter.logoutAccount(CHECK_TYPE_ACCOUNT);
            }
        });
    }

    @Override
    public void onAccountLogoutSuccess(BaseYJBo bo) {
        findViewById(R.id.tv_logout_apply).setEnabled(true);
        // A reply can reach the success callback and still carry an error, so noException decides
        // whether the member may go on; otherwise the reply's own error message is toasted.
        if (bo.noException()) {
            ACTUserLaunch.getInstance().openCloseAuthentication();
            finish();
        } else {
            CommonTools.showToastMessage(this, bo.getErrorMessage());
        }
    }

    @Override
    public void onAccountLogoutFailed(int errorCode, String errorMsg) {
        findViewById(R.id.tv_logout_apply).setEnabled(true);
        // A null or empty message falls back to the network_error string.
        CommonTools.showToastMessage(this, TextUtils.isEmpty(errorMsg) ? getString(R.string.network_error) : errorMsg);
    }
}
