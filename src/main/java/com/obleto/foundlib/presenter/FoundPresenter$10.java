/*
 * Forwards the result of a user-text focus request to the presenter's
 * FoundContract.UserTextFocusData view. A successful response goes to onTextFocusLoaded, a thrown
 * error is reported as code -1 with the exception message, and a server error passes its own code
 * and message through. The view is reached through FoundPresenter's static id and view accessors,
 * so the public presenter field must be assigned before any callback arrives.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

class FoundPresenter$10 extends BaseYJSubscriber<UserTextFocusResponseBo> {
    public FoundPresenter presenter;

    @Override
    public void doNext(UserTextFocusResponseBo responseBo) {
        FoundPresenter presenter = this.presenter;
        ((FoundContract.UserTextFocusData) FoundPresenter.textFocusLoadedView(presenter, FoundPresenter.textFocusLoadedId(presenter),
                FoundContract.UserTextFocusData.class)).onTextFocusLoaded(responseBo);
    }

    @Override
    public void onError(Throwable e) {
        FoundPresenter presenter = this.presenter;
        ((FoundContract.UserTextFocusData) FoundPresenter.textFocusErrorView(presenter, FoundPresenter.textFocusErrorId(presenter),
                FoundContract.UserTextFocusData.class)).onTextFocusError(-1, e.getMessage());
    }

    @Override
    public void doNextError(int errorCode, String errorMsg) {
        FoundPresenter presenter = this.presenter;
        ((FoundContract.UserTextFocusData) FoundPresenter.textFocusFailedView(presenter, FoundPresenter.textFocusFailedId(presenter),
                FoundContract.UserTextFocusData.class)).onTextFocusError(errorCode, errorMsg);
    }
}
