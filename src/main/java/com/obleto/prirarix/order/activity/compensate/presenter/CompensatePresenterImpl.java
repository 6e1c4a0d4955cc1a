/*
 * Presenter for the compensation screens. Each request asks the CompensateModel registered under
 * presenterId for an Observable, subscribes to it via subscribe2, and routes the result or error
 * message to a view looked up by a fixed id: 4000 for lists, 4001 for apply data, 4002 for apply
 * details and 4003 for details. A LoadingDialog, created only when a context is given, is shown
 * before the apply and apply-details requests and dismissed in their success, server-error and
 * failure callbacks.
 */
package com.obleto.prirarix.order.activity.compensate.presenter;

import android.content.Context;

import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.activity.compensate.contract.CompensateContract;
import com.obleto.prirarix.order.activity.compensate.model.CompensateModel;
import com.obleto.prirarix.order.entity.ApplyCompensateDataResponse;
import com.obleto.prirarix.order.entity.CompensateApplyListResponse;
import com.obleto.prirarix.order.entity.CompensateDetailsResponse;
import com.obleto.prirarix.order.entity.CompensateHistoryListResponse;

import java.util.Map;

/**
 * Desc  赔偿管理
 *
 */

public class CompensatePresenterImpl extends CompensateContract.CompensatePresenter {

    /**
     * Null when the presenter is built without a context; showLoading and dismissLoading check for
     * that and do nothing.
     */
    public LoadingDialog loadingDialog;

    public CompensatePresenterImpl(Context context, int presenterId) {
        super(context, presenterId);
        // Registers the model under this presenter's id. Every request fetches it with getModel2
        // using the same id, so it must be registered before any request is made.
        putModel(presenterId, new CompensateModel());
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    @Override
    public void requestCompensateDetails(Map<String,String> queryPara) {
        // Shown before subscribing so the dialog covers the whole request; each callback below
        // closes it.
        showLoading();
        subscribe2(getModel2(presenterId, CompensateModel.class).fetchCompensateDetails(queryPara), new BaseYJSubscriber<CompensateDetailsResponse>() {
            @Override
            public void doNext(CompensateDetailsResponse result) {
                dismissLoading();
                ((CompensateContract.ApplyCompensateView) (getView(4002, CompensateContract.ApplyCompensateView.class))).showApplyDetails(result);
            }

            @Override
            public void doNextError(int code, String error){
                dismissLoading();
                ((CompensateContract.ApplyCompensateView) (getView(4002, CompensateContract.ApplyCompensateView.class))).showApplyError(error);
            }

            // Runs the base handling first, then closes the dialog so a transport failure does not
            // leave it open.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }


    /**
     * Uses no loading dialog. A server error shows the empty-list state instead of a message, and
     * transport errors go to the base subscriber's own onError.
     */
    @Override
    public final void requestApplyList(String startTime, String endTime, int pageNum, int pageSize) {
        subscribe2(getModel2(presenterId, CompensateModel.class).fetchApplyList(startTime,endTime,pageNum,pageSize), new BaseYJSubscriber<CompensateApplyListResponse>() {
            @Override
            public void doNext(CompensateApplyListResponse result) {
                    ((CompensateContract.CompensateListView) (getView(4000, CompensateContract.CompensateListView.class))).showApplyList(result);
            }

            @Override
            public void doNextError(int code, String error){
                ((CompensateContract.CompensateListView) (getView(4000, CompensateContract.CompensateListView.class))).showListEmpty();
            }

        });
    }

    /**
     * Same handling as requestApplyList; both list kinds render into view 4000.
     */
    @Override
    public final void requestHistoryList(String startTime, int pageSize) {
        subscribe2(getModel2(presenterId, CompensateModel.class).fetchHistoryList(startTime,pageSize), new BaseYJSubscriber<CompensateHistoryListResponse>() {
            @Override
            public void doNext(CompensateHistoryListResponse result) {
                ((CompensateContract.CompensateListView) (getView(4000, CompensateContract.CompensateListView.class))).showHistoryList(result);
            }

            @Override
            public void doNextError(int code, String error){
                ((CompensateContract.CompensateListView) (getView(4000, CompensateContract.CompensateListView.class))).showListEmpty();

            }
        });
    }

    /**
     * serviceType, content and count are final so the callback can hand them back to the view
     * together with the server response.
     */
    @Override
    public void applyCompensate(String orderCode, String subOrderCode, String sku,
                                final int serviceType, final String content, final int count) {
        showLoading();
        subscribe2(getModel2(presenterId, CompensateModel.class).applyCompensate(orderCode,subOrderCode,sku,serviceType,content,count
                ), new BaseYJSubscriber<ApplyCompensateDataResponse>() {
            @Override
            public void doNext(ApplyCompensateDataResponse result) {
                dismissLoading();
                ((CompensateContract.ApplyCompensateDataView) (getView(4001, CompensateContract.ApplyCompensateDataView.class))).onApplyDataLoaded(content, count, serviceType, result);
            }

            @Override
            public void doNextError(int code, String error){
                dismissLoading();
                ((CompensateContract.ApplyCompensateDataView) (getView(4001, CompensateContract.ApplyCompensateDataView.class))).onApplyDataError(error);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
               dismissLoading();
            }
        });
    }

    /**
     * Does not call showLoading itself, yet every callback still dismisses the dialog, which
     * closes one opened by an earlier showLoading call.
     */
    @Override
    public void requestCompensateDetailsById(final int id) {
        subscribe2(getModel2(presenterId, CompensateModel.class).fetchCompensateDetailsById(id), new BaseYJSubscriber<CompensateDetailsResponse>() {
            @Override
            public void doNext(CompensateDetailsResponse result) {
                dismissLoading();
                ((CompensateContract.CompensateDetailsView) (getView(4003, CompensateContract.CompensateDetailsView.class))).showDetails(result);
            }

            @Override
            public void doNextError(int code, String error){
                dismissLoading();
                ((CompensateContract.CompensateDetailsView) (getView(4003, CompensateContract.CompensateDetailsView.class))).onDetailsFailed();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * Type 2 loads history using only startTime and pageSize, so a call with type 2 and pageNum 3
     * ignores the 3. Type 1 loads the apply list with all four paging values. Any other type does
     * nothing.
     */
    @Override
    public void requestListByType(String startTime,String endTime, int pageNum, int pageSize,int type) {
        if (2 == type) {
            requestHistoryList(startTime,pageSize);
        } else if (1 == type) {
           requestApplyList(startTime, endTime, pageNum, pageSize);
        }
    }

    /**
     * Does nothing when no context was given at construction.
     */
    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }


    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
