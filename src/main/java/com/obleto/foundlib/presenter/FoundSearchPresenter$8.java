package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

/**
 * Subscriber that passes a label-activity result to the long-text view's onLongTextLoaded. A
 * server error becomes onLongTextComplete, with no code or message.
 */
class FoundSearchPresenter$8 extends BaseYJSubscriber<LabelActivityBo> {
    /**
     * Must be set before any callback runs.
     */
    public FoundSearchPresenter presenter;

    @Override
    public void doNext(LabelActivityBo foundHomeBo) {
        ((FoundSearchContract.FoundSearchLongTextView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchLongTextView.class)).onLongTextLoaded(foundHomeBo);
    }

    @Override
    public void doNextError(int code, String msg) {
        ((FoundSearchContract.FoundSearchLongTextView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchLongTextView.class)).onLongTextComplete();
    }
}
