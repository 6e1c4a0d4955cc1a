/*
 * Declares the view callbacks and the abstract presenter for the compensation screens: a list
 * view, a details view, an apply view and an apply-data view. Each view interface pairs a result
 * callback with an empty, failure or error callback. The presenter is built with a context and a
 * task id and declares the request operations the screens call.
 */
package com.obleto.prirarix.order.activity.compensate.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.order.entity.ApplyCompensateDataResponse;
import com.obleto.prirarix.order.entity.CompensateApplyListResponse;
import com.obleto.prirarix.order.entity.CompensateDetailsResponse;
import com.obleto.prirarix.order.entity.CompensateHistoryListResponse;
import java.util.Map;

/**
 * 补差价相关View
 */

public interface CompensateContract {
    /**
     * Declares no members.
     */
    interface Action {

    }

    interface CompensateListView extends BaseYJView {
        void showApplyList(CompensateApplyListResponse response);

        void showHistoryList(CompensateHistoryListResponse response);

        void showListEmpty();
    }

    interface CompensateDetailsView extends BaseYJView {
        void showDetails(CompensateDetailsResponse response);

        void onDetailsFailed();
    }

    interface ApplyCompensateView extends BaseYJView {
        void showApplyDetails(CompensateDetailsResponse response);

        void showApplyError(String errorMsg);
    }

    interface ApplyCompensateDataView extends BaseYJView {
        /**
         * The loaded callback carries the requested order id and paging values along with the
         * response. The error callback carries only the order id.
         */
        void onApplyDataLoaded(String requestOrderId, int pageNo, int pageSize, ApplyCompensateDataResponse response);
        void onApplyDataError(String requestOrderId);
    }


    abstract class CompensatePresenter extends BasePresenter {

        public CompensatePresenter(Context context, int taskId) {
            super(context, taskId);
        }

        public abstract void requestCompensateDetails(Map<String,String> queryPara);
        /**
         * The apply list is paged by page number and size, while the history list takes only a
         * start time and a page size.
         */
        public abstract void requestApplyList(String startTime, String endTime, int pageNum, int pageSize);
        public abstract void requestHistoryList(String startTime, int pageSize);
        public abstract void applyCompensate(String orderCode, String subOrderCode, String sku, int serviceType, String content, int count);
        public abstract void requestCompensateDetailsById(int id);
        /**
         * Takes the same date range and paging as requestApplyList, plus an integer type.
         */
        public abstract void requestListByType(String startTime,String endTime, int pageNum, int pageSize,int type);
    }
}
