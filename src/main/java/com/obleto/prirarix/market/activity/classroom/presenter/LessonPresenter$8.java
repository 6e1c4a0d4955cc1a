/*
 * Receives the lesson list response and passes it to LessonView.showLessonList through
 * LessonPresenter's static lesson list accessors; both failure callbacks call showLessonError.
 */
package com.obleto.prirarix.market.activity.classroom.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.entitys.LessonListRsp;

class LessonPresenter$8 extends BaseYJSubscriber<LessonListRsp> {
    /**
     * The constructor leaves this null, so it has to be assigned before any callback runs, or each
     * one fails with NullPointerException inside the accessors.
     */
    public LessonPresenter presenter;

    LessonPresenter$8()
    {
    }

    @Override
    public void doNext(LessonListRsp rsp)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForLessonList(presenter, LessonPresenter.presenterIdForLessonList(presenter), LessonContract.LessonView.class)).showLessonList(rsp);
    }

    /**
     * Unlike the banner and channel subscribers, failures here call showLessonError rather than a
     * loading or empty state.
     */
    @Override
    public void doNextError(int status, String msg)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForLessonListError(presenter, LessonPresenter.presenterIdForLessonListError(presenter), LessonContract.LessonView.class)).showLessonError();
    }

    @Override
    public void onError(Throwable e)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForLessonListFailure(presenter, LessonPresenter.presenterIdForLessonListFailure(presenter), LessonContract.LessonView.class)).showLessonError();
    }
}
