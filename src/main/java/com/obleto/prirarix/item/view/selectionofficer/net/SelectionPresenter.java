/*
 * Loads the officer identity for one view and forwards the outcome: the constructor registers a
 * SelectionModel under presenterId, and loadIdentity subscribes to its request and passes the
 * result to that view.
 */
package com.obleto.prirarix.item.view.selectionofficer.net;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;

public class SelectionPresenter extends SelectionContract.AbstractSelectionPresenter {

    public SelectionPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Registering here means getModel2 in loadIdentity can find the model by the same
        // presenterId.
        putModel(presenterId, new SelectionModel());
    }

    public void loadIdentity() {
        subscribe2(getModel2(presenterId, SelectionModel.class).fetchIdentity(), new BaseYJSubscriber<OfficerIdentityBo>() {
            @Override
            public void doNext(OfficerIdentityBo bo) {
                getView(presenterId, SelectionContract.SelectionView.class).showIdentity(bo);
            }

            // A business error and a transport error both lead to the same showError call, so the
            // view cannot tell them apart.
            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, SelectionContract.SelectionView.class).showError();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, SelectionContract.SelectionView.class).showError();
            }
        });
    }

}
