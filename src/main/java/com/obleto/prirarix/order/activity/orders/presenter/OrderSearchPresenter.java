/*
 * Loads order search results one page at a time. The constructor registers an OrderModel under
 * pageIndex and creates a loading dialog when a context is given. loadOrders fetches a page
 * through the model found under presenterId and reports to the search view kept under that id. A
 * loading indicator is shown only for the first page, and every outcome hides it before the view
 * receives results or an error.
 */
package com.obleto.prirarix.order.activity.orders.presenter;

import android.content.Context;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.contract.OrderSeachContract;
import com.obleto.prirarix.order.activity.orders.model.OrderModel;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;

public class OrderSearchPresenter extends OrderContract.OrderListPrenter {
    public LoadingDialog loadingDialog;

    public OrderSearchPresenter(Context context, int pageIndex) {
        super(context,pageIndex);
        putModel(pageIndex, new OrderModel());
        // A null context leaves loadingDialog null.
        if(context != null) loadingDialog = new LoadingDialog(context);
    }

    /**
     * Static accessors let the anonymous subscriber in loadOrders reach the presenter's id, views
     * and context through OrderSearchPresenter.this.
     */
    public static int getPresenterId(OrderSearchPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getOrderSearchView(OrderSearchPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static Context getContext(OrderSearchPresenter presenter) {
        return presenter.context;
    }

    public void loadOrders(String ntoken) {
        // ntoken must be non-null. Only a token containing offset=0, the first page, starts the
        // search loading indicator.
        if(ntoken.contains("offset=0")) getView(presenterId, OrderSeachContract.IOrderSearchView.class).showSearchLoading();
        addDisposable(subscribe2(getModel2(presenterId,OrderModel.class).getOrderList(ntoken), new BaseYJSubscriber<GetOrderListResponse>() {
            // The view is looked up once, when the subscriber is created before the request runs,
            // and every callback reuses it.
            public OrderSeachContract.IOrderSearchView orderSearchView = (OrderSeachContract.IOrderSearchView) OrderSearchPresenter.getOrderSearchView(OrderSearchPresenter.this,
                    OrderSearchPresenter.getPresenterId(OrderSearchPresenter.this), OrderSeachContract.IOrderSearchView.class);

            @Override
            public void doNext(GetOrderListResponse baseData) {
                hideLoading();
                orderSearchView.showSearchResult(baseData.getTotalCount(), baseData.getOrderList());
            }

            public final void hideLoading(){
                orderSearchView.hideSearchLoading();
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                hideLoading();
                // Error code 10000 and empty messages skip the toast, but showSearchError is still
                // called for every business error.
                if(!StringUtils.isNullOrEmpty(errorMessage) && (errorCode != 10000)) {
                    CommonTools.showToastNow(OrderSearchPresenter.getContext(OrderSearchPresenter.this), errorMessage);
                }
                orderSearchView.showSearchError(errorCode, errorMessage);
            }

            @Override
            public void onError(Throwable exception) {
                hideLoading();
                // Thrown errors are reported with code -1 and the exception message, which may be
                // null.
                orderSearchView.showSearchError(-1, exception.getMessage());
            }
        }));
    }
}
