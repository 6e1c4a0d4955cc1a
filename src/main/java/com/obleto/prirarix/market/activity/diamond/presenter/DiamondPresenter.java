/*
 * Presenter for the diamond screens. Its constructor registers a DiamondMode model under the
 * presenter id, and loadSurplusDays fetches the surplus days through that model and sends the
 * result to the renew view looked up by the same id. The two static helpers give
 * DiamondCartSubscriber, a separate class, access to that id and to the view lookup.
 */
package com.obleto.prirarix.market.activity.diamond.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.activity.diamond.contract.DiamondContract;
import com.obleto.prirarix.market.activity.diamond.model.DiamondMode;
import com.obleto.prirarix.market.entitys.ShopSurplusDaysBo;

public class DiamondPresenter extends DiamondContract.AbstractDiamondPresenter {

    public DiamondPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Registering the model here is what lets getModel2 in loadSurplusDays find it under the
        // same id.
        putModel(presenterId, new DiamondMode());
    }

    public static int getCartId(DiamondPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView findCartView(DiamondPresenter presenter, int presenterId, Class viewClass) {
        return presenter.getView(presenterId, viewClass);
    }

    @Override
    public void loadSurplusDays() {
        DiamondMode model = getModel2(presenterId, DiamondMode.class);

        subscribe2(model.fetchSurplusDays(), new BaseYJSubscriber<ShopSurplusDaysBo>() {
            @Override
            public void doNext(ShopSurplusDaysBo bo) {

                getView(presenterId, DiamondContract.DiamondRenewView.class).showSurplusDays(bo);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                // On a business error, and on a thrown error below, the renew view is told only
                // that renewal finished; no days are shown.
                getView(presenterId, DiamondContract.DiamondRenewView.class).onRenewComplete();
            }

            @Override public void onError(Throwable e) {
                getView(presenterId, DiamondContract.DiamondRenewView.class).onRenewComplete();
            }
        });
    }

}
