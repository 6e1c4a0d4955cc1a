/*
 * Sends a loaded OpenShopInviteBo to onOpenShopInviteLoaded on the ShopInviteView under
 * presenterId; both an error code in doNextError and a Throwable in onError lead to
 * onShopInviteError.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.community.entitys.OpenShopInviteBo;

class ShopInvitePresenter$3 extends BaseYJSubscriber<OpenShopInviteBo> {
    /**
     * Needs to be set before the first callback; the view is looked up through it again each time
     * rather than stored here.
     */
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(OpenShopInviteBo openShopInvite) {
        ShopInviteContract.ShopInviteView view = (ShopInviteContract.ShopInviteView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ShopInviteView.class);
        view.onOpenShopInviteLoaded(openShopInvite);
    }

    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.ShopInviteView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ShopInviteView.class)).onShopInviteError();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.ShopInviteView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ShopInviteView.class)).onShopInviteError();
    }
}
