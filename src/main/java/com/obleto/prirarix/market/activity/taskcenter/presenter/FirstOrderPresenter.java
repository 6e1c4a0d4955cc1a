/*
 * Fetches first-order data and item mark data from a FirstOrderModel and pushes the results to
 * views looked up by the same presenterId. The constructor must run first, because it registers
 * the model under that id and each load method retrieves it by the id. Each load subscribes to a
 * model stream through subscribe2 with a BaseYJSubscriber. A success hands the entity to the
 * matching view. A failure in either first-order load switches the list view to its empty state,
 * while a failure in the mark load is only logged.
 */
package com.obleto.prirarix.market.activity.taskcenter.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.taskcenter.contract.FirstOrderContract;
import com.obleto.prirarix.market.activity.taskcenter.model.FirstOrderModel;
import com.obleto.prirarix.market.entitys.FirstOrderBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;

import java.util.List;

public class FirstOrderPresenter extends FirstOrderContract.FirstOrderPresenter{

    /**
     * The model is stored under presenterId, so getModel2 in the load methods only finds it when
     * called with the same id.
     */
    public FirstOrderPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId,new FirstOrderModel());
    }

    /**
     * 加载新人首单
     */
    public void loadLatestOrders() {
        FirstOrderModel firstOrderModel = getModel2(presenterId,FirstOrderModel.class);
        // Both failure paths, doNextError for an error code and message and onError for a thrown
        // exception, end in showEmptyState, so the list view never stays waiting on a failed load.
        subscribe2(firstOrderModel.getFirstOrderByStatus(), new BaseYJSubscriber<FirstOrderBo>() {
            @Override
            public void doNext(FirstOrderBo orderBo) {
                ((FirstOrderContract.FirstOrderListView) getView(presenterId, FirstOrderContract.FirstOrderListView.class)).showFirstOrder(orderBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((FirstOrderContract.FirstOrderListView) getView(presenterId, FirstOrderContract.FirstOrderListView.class)).showEmptyState();
            }

            @Override
            public void onError(Throwable throwable) {
                ((FirstOrderContract.FirstOrderListView) getView(presenterId, FirstOrderContract.FirstOrderListView.class)).showEmptyState();
            }
        });
    }

    /**
     * 加载新人首单
     * @param page
     */
    public void loadOrderPage(int page){
        FirstOrderModel firstOrderModel = getModel2(presenterId,FirstOrderModel.class);
        // Works like loadLatestOrders, but asks the model for the given page through
        // getFirstOrderById.
        subscribe2(firstOrderModel.getFirstOrderById(page), new BaseYJSubscriber<FirstOrderBo>() {
            @Override
            public void doNext(FirstOrderBo orderBo) {
                ((FirstOrderContract.FirstOrderListView) getView(presenterId, FirstOrderContract.FirstOrderListView.class)).showFirstOrder(orderBo);
            }

            @Override
            public void doNextError(int errorCode,String errorMessage) {
                ((FirstOrderContract.FirstOrderListView) getView(presenterId, FirstOrderContract.FirstOrderListView.class)).showEmptyState();
            }

            @Override
            public void onError(Throwable throwable) {
                ((FirstOrderContract.FirstOrderListView) getView(presenterId, FirstOrderContract.FirstOrderListView.class)).showEmptyState();
            }
        });
    }

    public void loadItemMarks(List<Integer> tagIdList) {
        FirstOrderModel firstOrderModel = getModel2(presenterId,FirstOrderModel.class);
        // Only this load passes the subscription returned by subscribe2 to addDisposable.
        addDisposable(subscribe2(firstOrderModel.getItemMarks(tagIdList), new BaseYJSubscriber<ItemMarkBo>() {
            @Override
            public void doNext(ItemMarkBo colorSizeBo) {
                ((FirstOrderContract.MarkFlagView) getView(presenterId, FirstOrderContract.MarkFlagView.class)).showItemMark(colorSizeBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // The parts are joined without a separator: code 500 with message "x" logs
                // "errorCode=500errorMessage=x"; the mark view is left unchanged on failure.
                YjLog.appInfoLog("FirstOrderPresenter","errorCode="+errorCode+"errorMessage="+errorMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                YjLog.appInfoLog("FirstOrderPresenter",throwable.toString());
            }
        }));
    }
}
