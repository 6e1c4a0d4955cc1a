/*
 * Passes a loaded RecruitedLimitInfoBO to onRecruitedLimitLoaded on the RecruitedLimitView under
 * presenterId, and calls onRecruitedLimitError on that view when the request fails with an error
 * code or a thrown error.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.RecruitedLimitInfoBO;

class ShopInvitePresenter$5 extends BaseYJSubscriber<RecruitedLimitInfoBO> {
    /**
     * Has to be set before any callback runs; a null value makes each of the three methods throw
     * NullPointerException.
     */
    public ShopInvitePresenter presenter;

    @Override
    public void doNext(RecruitedLimitInfoBO limitInfo) {
        ShopInviteContract.RecruitedLimitView view = (ShopInviteContract.RecruitedLimitView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.RecruitedLimitView.class);
        view.onRecruitedLimitLoaded(limitInfo);
    }

    @Override
    public void doNextError(int code, String message) {
        ((ShopInviteContract.RecruitedLimitView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.RecruitedLimitView.class)).onRecruitedLimitError();
    }

    @Override
    public void onError(Throwable e) {
        ((ShopInviteContract.RecruitedLimitView) this.presenter.view(this.presenter.presenterId, ShopInviteContract.RecruitedLimitView.class)).onRecruitedLimitError();
    }
}
