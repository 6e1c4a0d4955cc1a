/*
 * Passes a loaded CoinValueBo to onCoinValueLoaded on the IOpenShopHomeView found under the
 * presenter's presenterId; a server error code or a thrown error both end in onLoadFinish instead.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.CoinValueBo;

class ShopInvitePresenter$10 extends BaseYJSubscriber<CoinValueBo> {
    /**
     * Has to be set before any callback runs, since every method reads presenter.presenterId and
     * would throw NullPointerException on null.
     */
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(CoinValueBo coinValue) {
        ShopInviteContract.IOpenShopHomeView view = (ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class);
        view.onCoinValueLoaded(coinValue);
    }

    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class)).onLoadFinish();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class)).onLoadFinish();
    }
}
