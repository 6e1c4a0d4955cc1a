/*
 * Subscriber for a further page of search results: success passes the SearchRpBo to
 * appendSearchResult, while server or thrown failures are logged and only call hideSearchLoading.
 * It resolves the view through ClassPresenter's detail accessors.
 */
package com.obleto.prirarix.item.model.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.model.entitys.SearchRpBo;
import com.obleto.prirarix.item.protocol.interfaces.ClassContract;
import com.obleto.prirarix.log.YjLog;

class ClassPresenter$6 extends BaseYJSubscriber<SearchRpBo> {
    /**
     * Must be assigned before any result arrives, because each callback reads presenterId through
     * this reference, and a null value throws.
     */
    public ClassPresenter presenter;

    @Override
    public void doNext(SearchRpBo searchRpBo) {
        ((ClassContract.ISearchRpView) ClassPresenter.searchRpDetailView(this.presenter, ClassPresenter.searchRpDetailId(this.presenter), ClassContract.ISearchRpView.class)).appendSearchResult(searchRpBo);
    }

    @Override
    public void doNextError(int code, String errMsg) {
        YjLog.appInfoLog("ClassPresenter", "errorCode=" + code + "errorMessage=" + errMsg);
        ((ClassContract.ISearchRpView) ClassPresenter.searchRpDetailErrorView(this.presenter, ClassPresenter.searchRpDetailErrorId(this.presenter), ClassContract.ISearchRpView.class)).hideSearchLoading();
    }

    @Override
    public void onError(Throwable e) {
        YjLog.appInfoLog("ClassPresenter", e.toString());
        ((ClassContract.ISearchRpView) ClassPresenter.searchRpDetailFailView(this.presenter, ClassPresenter.searchRpDetailFailId(this.presenter), ClassContract.ISearchRpView.class)).hideSearchLoading();
    }
}
