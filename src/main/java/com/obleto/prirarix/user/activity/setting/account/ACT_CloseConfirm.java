/*
 * Final confirmation page of account cancellation. The confirm button disables itself and calls
 * cancelAccount, which subscribes to AccountModel.loadAccountInfo on an IO thread and receives the
 * result on the main thread. A successful reply logs the member out through LogoutUtil and closes
 * the page. An error re-enables the button and shows a toast.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.account.model.AccountModel;
import com.obleto.prirarix.user.comm.LogoutUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 确认注销: the last step of cancelling the account, after ACT_CloseAuthentication has checked the
 * SMS code. Confirming asks the server to cancel the account (operationCancelUser), then logs out.
 */
public class ACT_CloseConfirm extends YJSwipeBackActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ACT_CloseConfirm.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_close_confirm;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_user_close_confirm_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        findViewById(R.id.tv_close_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so a second tap cannot send another one; only the
                // error path turns it back on, because success leaves the page.
                v.setEnabled(false);
                cancelAccount(v);
            }
        });
    }

    public final void cancelAccount(final View confirm) {
        AccountModel.loadAccountInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo bo) {
                        // Logout runs before finish(), with this activity passed as the context
                        // LogoutUtil needs.
                        LogoutUtil.logoutWithoutCallback(ACT_CloseConfirm.this);
                        finish();
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        confirm.setEnabled(true);
                        // A positive code shows the message that came with it. Zero or a negative
                        // code shows the network_error string instead, so a code of -1 toasts
                        // network_error whatever message was passed.
                        CommonTools.showToastMessage(ACT_CloseConfirm.this, code > 0 ? message : getString(R.string.network_error));
                    }
                });
    }
}
