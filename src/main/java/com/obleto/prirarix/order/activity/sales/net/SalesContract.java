/*
 * Declares the two view callbacks that SalesPersenter reports to, and the abstract presenter base
 * it extends. Each view pairs one success method, which takes the parsed reply, with one error
 * method that takes no arguments.
 */
package com.obleto.prirarix.order.activity.sales.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.order.entity.AccountIncomeResponse;
import com.obleto.prirarix.personalized.bo.CardEarningBo;

/**
 * The sales pages' views: the account's income totals and the card's settled earnings.
 */
public interface SalesContract {

    interface IAccountIncomeView extends BaseYJView {
        void showAccountIncome(AccountIncomeResponse response);

        void showAccountIncomeError();
    }

    interface ISettMainView extends BaseYJView {
        void showEarnings(CardEarningBo bo);

        void showIncomeError();
    }

    /**
     * Adds nothing to BasePresenter; context and type are passed up unchanged.
     */
    abstract class SalesPresenter extends BasePresenter {
        public SalesPresenter(Context context, int type) {
            super(context, type);
        }
    }
}
