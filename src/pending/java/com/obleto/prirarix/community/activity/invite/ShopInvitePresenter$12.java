/*
 * Delivers a RecruitActiveDocBo to onActiveDocLoaded on the ISubjectIdView under presenterId, and
 * calls onSubjectIdError on that view when the request fails either way.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;

class ShopInvitePresenter$12 extends BaseYJSubscriber<RecruitActiveDocBo> {
    /**
     * Must be set before any callback runs; the view under its presenterId is cast to
     * ISubjectIdView, the same interface ShopInvitePresenter$11 uses for SubjectIdBo.
     */
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(RecruitActiveDocBo activeDoc) {
        ShopInviteContract.ISubjectIdView view = (ShopInviteContract.ISubjectIdView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ISubjectIdView.class);
        view.onActiveDocLoaded(activeDoc);
    }

    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.ISubjectIdView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ISubjectIdView.class)).onSubjectIdError();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.ISubjectIdView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.ISubjectIdView.class)).onSubjectIdError();
    }
}
