/*
 * Declares the callbacks for hot and cold orders still in a deal, and the abstract presenter that
 * requests those orders page by page. It also declares a record-log request whose result goes to
 * the hot view's showCheckRecLog.
 */
package com.obleto.prirarix.user.activity.cash.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.user.activity.entitys.CheckRecLogResponse;

/**
 * 类说明：交易中的订单
 */

public interface DealInProgressContract {

    /** 展示交易中的热钱 */
    interface IDealInProgressHotView extends BaseYJView {
        void showHotOrders(GetOrderListResponse response);
        void showHotEmpty();
        void hideHotLoading();
        void showCheckRecLog ( CheckRecLogResponse response);
    }

    /** 展示交易中的冷钱 */
    interface IDealInProgressColdView extends BaseYJView{
        void showColdOrders(GetOrderListResponse response);
        void showColdEmpty();
    }

    interface DealInAction {
    }

    /**
     * Context and loadType go to BasePresenter unchanged; hot and cold order requests each take
     * only a page number.
     */
    abstract class ADealInPresenter extends BasePresenter {

        public ADealInPresenter(Context context, int loadType) {
            super(context, loadType);
        }

        public abstract void requestHotOrders(int page);
        public abstract void requestRecLog();
        public abstract void requestColdOrders(int page);
    }
}
