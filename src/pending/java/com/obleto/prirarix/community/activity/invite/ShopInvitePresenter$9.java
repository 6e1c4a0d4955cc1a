/*
 * Hands a loaded SubjectIdBo to onSubjectIdLoaded on the IOpenShopHomeView under presenterId, and
 * calls onLoadError on that view for an error code or a thrown error.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.SubjectIdBo;

class ShopInvitePresenter$9 extends BaseYJSubscriber<SubjectIdBo> {
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(SubjectIdBo subjectId) {
        // ShopInvitePresenter$11 takes the same SubjectIdBo type but casts to ISubjectIdView, so
        // which subscriber is attached decides the view interface required.
        ShopInviteContract.IOpenShopHomeView view = (ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class);
        view.onSubjectIdLoaded(subjectId);
    }

    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class)).onLoadError();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.IOpenShopHomeView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.IOpenShopHomeView.class)).onLoadError();
    }
}
