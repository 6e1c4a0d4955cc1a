/*
 * Forwards a loaded RecruitQrcodeBo to onQrcodeLoaded on the ShopInviteView under presenterId, and
 * reports either kind of failure as onQrcodeEmpty on that view.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.RecruitQrcodeBo;

class ShopInvitePresenter$4 extends BaseYJSubscriber<RecruitQrcodeBo> {
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(RecruitQrcodeBo qrcode) {
        ShopInviteContract.ShopInviteView view = (ShopInviteContract.ShopInviteView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ShopInviteView.class);
        view.onQrcodeLoaded(qrcode);
    }

    /**
     * The error code and message are dropped; the view gets the same onQrcodeEmpty call as for a
     * thrown error.
     */
    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.ShopInviteView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ShopInviteView.class)).onQrcodeEmpty();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.ShopInviteView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ShopInviteView.class)).onQrcodeEmpty();
    }
}
