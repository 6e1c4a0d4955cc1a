/*
 * Delivers a shop account balance to the balance view of a YunBiPresenter. A non-null account is
 * shown. A null result, a server error code and a thrown error all lead to the same balance-error
 * display. The view is looked up again on every callback through the presenter's static accessors,
 * using that presenter's own id.
 */
package com.obleto.prirarix.market.activity.yunbi.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;

class ShopBalanceSubscriber
        extends BaseYJSubscriber<ShopAccountBo> {
    /**
     * Must be assigned before any callback arrives, because every handler below dereferences it to
     * find the view.
     */
    public YunBiPresenter presenter;

    public void doNext(ShopAccountBo bo)
    {
        if (bo == null) {
            ((YunBiContract.IBalanceView)YunBiPresenter.viewOf(this.presenter, YunBiPresenter.presenterIdOf(this.presenter), YunBiContract.IBalanceView.class)).showBalanceError();
        }else{
            ((YunBiContract.IBalanceView)YunBiPresenter.viewOf(this.presenter, YunBiPresenter.presenterIdOf(this.presenter), YunBiContract.IBalanceView.class)).showShopBalance(bo);
        }
    }

    public void doNextError(int code, String message)
    {
        ((YunBiContract.IBalanceView)YunBiPresenter.viewOf(this.presenter, YunBiPresenter.presenterIdOf(this.presenter), YunBiContract.IBalanceView.class)).showBalanceError();
    }

    public void onError(Throwable e)
    {
        ((YunBiContract.IBalanceView)YunBiPresenter.viewOf(this.presenter, YunBiPresenter.presenterIdOf(this.presenter), YunBiContract.IBalanceView.class)).showBalanceError();
    }
}
