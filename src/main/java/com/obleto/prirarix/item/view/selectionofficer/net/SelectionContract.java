/*
 * Declares the contract for the selection-officer identity screen: a presenter base class built on
 * BasePresenter, an empty action interface, and the view callbacks a screen implements to receive
 * the loaded identity or an error.
 */
package com.obleto.prirarix.item.view.selectionofficer.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;

public interface SelectionContract {

    abstract class AbstractSelectionPresenter extends BasePresenter {

        public AbstractSelectionPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }

    interface SelectionAction {

    }

    interface SelectionView extends BaseYJView {

        /**
         * Receives the identity loaded by the presenter.
         */
        void showIdentity(OfficerIdentityBo bo);

        /**
         * Called without details for every failed load.
         */
        void showError();
    }

}
