/*
 * Delivers a loaded DaySignShakeBo to onDaySignLoaded on the IOpenShopHomeView under presenterId;
 * both failure paths call onLoadStart on that view.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;

class ShopInvitePresenter$7 extends BaseYJSubscriber<DaySignShakeBo> {
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(DaySignShakeBo daySignShake) {
        ShopInviteContract.IOpenShopHomeView view = (ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class);
        view.onDaySignLoaded(daySignShake);
    }

    /**
     * Same failure handling as subscribeDaySignShake in ShopInvitePresenter, but the view here is
     * cast to IOpenShopHomeView rather than NewShopInviteView, so that interface must be
     * implemented instead.
     */
    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class)).onLoadStart();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class)).onLoadStart();
    }
}
