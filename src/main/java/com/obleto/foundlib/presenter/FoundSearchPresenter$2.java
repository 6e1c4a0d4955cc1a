package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.FoundSecBranchBo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

/**
 * Subscriber that sends a branch-data result to the by-type search view. Data goes to
 * onByTypeLoaded. A server error and a thrown error both call onByTypeComplete, so the view gets
 * no error code or message.
 */
class FoundSearchPresenter$2 extends BaseYJSubscriber<FoundSecBranchBo> {
    /**
     * Must be assigned before the request emits, because every callback reaches the view through
     * it.
     */
    public FoundSearchPresenter presenter;

    @Override
    public void doNext(FoundSecBranchBo foundSecBranchBo) {
        ((FoundSearchContract.FoundSearchByTypeView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchByTypeView.class)).onByTypeLoaded(foundSecBranchBo);
    }

    @Override
    public void doNextError(int code, String msg) {
        ((FoundSearchContract.FoundSearchByTypeView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchByTypeView.class)).onByTypeComplete();
    }

    @Override
    public void onError(Throwable error) {
        ((FoundSearchContract.FoundSearchByTypeView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchByTypeView.class)).onByTypeComplete();
    }
}
