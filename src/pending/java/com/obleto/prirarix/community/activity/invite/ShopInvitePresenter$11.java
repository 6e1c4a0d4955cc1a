/*
 * Hands a loaded SubjectIdBo to onSubjectIdLoaded on the ISubjectIdView registered under
 * presenterId, and calls onSubjectIdEmpty on that view for both a server error code and a thrown
 * error.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.SubjectIdBo;

class ShopInvitePresenter$11 extends BaseYJSubscriber<SubjectIdBo> {
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(SubjectIdBo subjectId) {
        ShopInviteContract.ISubjectIdView view = (ShopInviteContract.ISubjectIdView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ISubjectIdView.class);
        view.onSubjectIdLoaded(subjectId);
    }

    /**
     * The code and message are not forwarded, so the view only learns that no id arrived.
     */
    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.ISubjectIdView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ISubjectIdView.class)).onSubjectIdEmpty();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.ISubjectIdView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ISubjectIdView.class)).onSubjectIdEmpty();
    }
}
