/*
 * Subscriber that sends a trunk-data result to its presenter's search view. Loaded data goes to
 * onTrunkLoaded. A server error and a thrown error both call onSearchComplete, so the view
 * receives no code or message.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.FoundSecTrunkBo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

class FoundSearchPresenter$1 extends BaseYJSubscriber<FoundSecTrunkBo> {
    /**
     * Must be set before the request emits, because every callback reaches the view and
     * presenterId through it.
     */
    public FoundSearchPresenter presenter;

    @Override
    public void doNext(FoundSecTrunkBo foundSecTrunkBo) {
        ((FoundSearchContract.FoundSearchView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchView.class)).onTrunkLoaded(foundSecTrunkBo);
    }

    @Override
    public void doNextError(int code, String msg) {
        ((FoundSearchContract.FoundSearchView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchView.class)).onSearchComplete();
    }

    @Override
    public void onError(Throwable error) {
        ((FoundSearchContract.FoundSearchView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchView.class)).onSearchComplete();
    }
}
