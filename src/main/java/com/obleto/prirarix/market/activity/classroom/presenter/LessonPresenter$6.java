/*
 * Receives the lesson banner response and passes it to LessonView.showLessonBanner, reaching the
 * view through LessonPresenter's static banner accessors; both failure paths call
 * showLessonLoading.
 */
package com.obleto.prirarix.market.activity.classroom.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;

class LessonPresenter$6 extends BaseYJSubscriber<LessonBannerRsp> {
    /**
     * Must be set before any callback runs, because every callback dereferences it inside the
     * static accessors, so a null value throws NullPointerException.
     */
    public LessonPresenter presenter;

    LessonPresenter$6()
    {
    }

    @Override
    public void doNext(LessonBannerRsp rsp)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForBanner(presenter, LessonPresenter.presenterIdForBanner(presenter), LessonContract.LessonView.class)).showLessonBanner(rsp);
    }

    /**
     * A non-success status is handled the same way as a thrown error.
     */
    @Override
    public void doNextError(int status, String msg)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForBannerError(presenter, LessonPresenter.presenterIdForBannerError(presenter), LessonContract.LessonView.class)).showLessonLoading();
    }

    @Override
    public void onError(Throwable e)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForBannerFailure(presenter, LessonPresenter.presenterIdForBannerFailure(presenter), LessonContract.LessonView.class)).showLessonLoading();
    }
}
