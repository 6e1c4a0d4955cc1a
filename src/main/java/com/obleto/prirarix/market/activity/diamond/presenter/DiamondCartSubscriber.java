/*
 * Receives the cart amount response and passes its data to the cart view registered under the
 * presenter's own id. Both error callbacks are empty, so a failed request leaves the view as it
 * was.
 */
package com.obleto.prirarix.market.activity.diamond.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.diamond.contract.DiamondContract;
import com.obleto.prirarix.market.entitys.DiamondCartAmountResponse;

class DiamondCartSubscriber extends BaseYJSubscriber<DiamondCartAmountResponse> {

    /**
     * Must be assigned before the subscription delivers, because doNext reads it straight away to
     * find the view.
     */
    public DiamondPresenter presenter;

    @Override
    public void doNextError(int errorCode, String msg) {
    }

    @Override
    public void doNext(DiamondCartAmountResponse response) {
        DiamondPresenter presenter = this.presenter;
        ((DiamondContract.IDiamondCart) DiamondPresenter.findCartView(presenter, DiamondPresenter.getCartId(presenter),
                DiamondContract.IDiamondCart.class)).showCartAmount(response.getData());
    }

    @Override
    public void onError(Throwable e) {
    }
}
