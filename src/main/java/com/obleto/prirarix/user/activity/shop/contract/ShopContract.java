/*
 * Declares the shop screen's contract: an abstract presenter base that passes its context and id
 * to BasePresenter, an empty Action interface, and the view callbacks for success, business error
 * and error.
 */
package com.obleto.prirarix.user.activity.shop.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;

public interface ShopContract
{
    abstract  class ShopContractPresenter extends BasePresenter{
        public ShopContractPresenter( Context context, int presenterId) {
            super(context, presenterId);
        }

    }
    interface Action
    {

    }
    interface ModifyView extends BaseYJView {
        void showSuccess(BaseYJBo baseYJBo);
        void showBusinessError(String message, String errorCode);
        void showError(int errorCode, String errorMessage);
    }
}
