/*
 * Delivers the reply of an account-switch image request to the presenter's IAccountSwitchImgView:
 * a non-null reply goes to onAccountSwitchImgLoaded, while an empty reply or a thrown error ends
 * in onAccountSwitchImgFailed. It reaches the presenter's id and view lookup through
 * SettingPersenter's static helpers.
 */
package com.obleto.prirarix.user.activity.setting.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.AccountSwitchImgBo;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;

class SettingPersenter$10 extends BaseYJSubscriber<AccountSwitchImgBo> {
    public SettingPersenter presenter;

    SettingPersenter$10(SettingPersenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doNext(AccountSwitchImgBo boBaseYJBo) {
        // A null reply is routed into doNextError with code 9002, so the view only sees the
        // failure callback.
        if (boBaseYJBo != null) {
            ((SettingContract.IAccountSwitchImgView)SettingPersenter.findAccountSwitchImgView(this.presenter, SettingPersenter.getAccountSwitchImgId(this.presenter), SettingContract.IAccountSwitchImgView.class)).onAccountSwitchImgLoaded(boBaseYJBo);
        } else {
            this.doNextError(9002, "");
        }

    }

    @Override
    public void doNextError(int errorCode, String message) {
        ((SettingContract.IAccountSwitchImgView)SettingPersenter.findAccountSwitchImgViewOnError(this.presenter, SettingPersenter.getAccountSwitchImgIdOnError(this.presenter), SettingContract.IAccountSwitchImgView.class)).onAccountSwitchImgFailed();
    }

    @Override
    public void onError(Throwable e) {
        // Thrown errors reuse the same failure path with code 9001; the code and message never
        // reach the view.
        this.doNextError(9001, "");
    }
}
