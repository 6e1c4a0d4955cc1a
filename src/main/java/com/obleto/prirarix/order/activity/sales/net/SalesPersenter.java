/*
 * Loads the account income totals and the card's settled earnings, each through the same two
 * steps. request wraps a GET to a fixed URL in an Observable, and subscribe2 attaches a
 * BaseYJSubscriber. Its doNext passes the parsed object to the view, and its doNextError calls the
 * view's error method. The view is looked up by presenterId only when the reply arrives and is
 * cast to the interface the loader needs. The registered view must implement IAccountIncomeView to
 * use loadAccountIncome and ISettMainView to use loadCardEarnings.
 */
package com.obleto.prirarix.order.activity.sales.net;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.AccountIncomeResponse;
import com.obleto.prirarix.personalized.bo.CardEarningBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Loads the sales pages' numbers and hands each reply, or its failure, to the view registered
 * under this presenter's id.
 */
public class SalesPersenter extends SalesContract.SalesPresenter {

    public SalesPersenter(Context context, int type) {
        super(context, type);
    }

    public void loadAccountIncome() {
        subscribe2(request(Constants.buildAccountIncomeUrl(), AccountIncomeResponse.class), new BaseYJSubscriber<AccountIncomeResponse>() {
            @Override
            public void doNext(AccountIncomeResponse response) {
                // The view is fetched at reply time, not when the request starts, so it is
                // whatever is registered under presenterId when the result comes back.
                getView(presenterId, SalesContract.IAccountIncomeView.class).showAccountIncome(response);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, SalesContract.IAccountIncomeView.class).showAccountIncomeError();
            }
        });
    }

    public void loadCardEarnings() {
        subscribe2(request(BaseYJConstants.settInfoUrl(), CardEarningBo.class), new BaseYJSubscriber<CardEarningBo>() {
            @Override
            public void doNext(CardEarningBo bo) {
                getView(presenterId, SalesContract.ISettMainView.class).showEarnings(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, SalesContract.ISettMainView.class).showIncomeError();
            }
        });
    }

    /**
     * Observable.create defers the network call until subscription, and each subscription starts a
     * fresh getAsync. The emitter and clazz go to YJApiNetTools.getAsync, so that call decides
     * what the stream emits or whether it fails.
     */
    private static <T> Observable<T> request(final String url, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, clazz);
            }
        });
    }
}
