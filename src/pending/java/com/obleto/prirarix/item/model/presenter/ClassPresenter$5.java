/*
 * Subscriber for a search request that shows a SearchRpBo via showSearchResult, or on a server or
 * thrown failure logs it and shows the empty search state. It reaches presenterId and the view
 * through ClassPresenter's static accessors.
 */
package com.obleto.prirarix.item.model.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.model.entitys.SearchRpBo;
import com.obleto.prirarix.item.protocol.interfaces.ClassContract;
import com.obleto.prirarix.log.YjLog;

class ClassPresenter$5 extends BaseYJSubscriber<SearchRpBo> {
    /**
     * Assigned from outside; while it is null, every callback throws when the accessor reads
     * presenterId.
     */
    public ClassPresenter presenter;

    @Override
    public void doNext(SearchRpBo searchRpBo) {
        ((ClassContract.ISearchRpView) ClassPresenter.searchRpView(this.presenter, ClassPresenter.searchRpId(this.presenter), ClassContract.ISearchRpView.class)).showSearchResult(searchRpBo);
    }

    @Override
    public void doNextError(int code, String errMsg) {
        YjLog.appInfoLog("ClassPresenter", "errorCode=" + code + "errorMessage=" + errMsg);
        ((ClassContract.ISearchRpView) ClassPresenter.searchRpErrorView(this.presenter, ClassPresenter.searchRpErrorId(this.presenter), ClassContract.ISearchRpView.class)).showSearchEmpty();
    }

    @Override
    public void onError(Throwable e) {
        YjLog.appInfoLog("ClassPresenter", e.toString());
        ((ClassContract.ISearchRpView) ClassPresenter.searchRpFailView(this.presenter, ClassPresenter.searchRpFailId(this.presenter), ClassContract.ISearchRpView.class)).showSearchEmpty();
    }
}
