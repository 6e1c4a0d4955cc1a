/*
 * Receives the lesson channel list and passes it to LessonView.showChannelList through
 * LessonPresenter's static channel accessors; a non-success status and a thrown error both call
 * showLessonEmpty.
 */
package com.obleto.prirarix.market.activity.classroom.presenter;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.entitys.LessonChannelListRsp;

class LessonPresenter$7 extends BaseYJSubscriber<LessonChannelListRsp> {
    /**
     * Has to be assigned before the subscription delivers anything, because each callback reads
     * presenterId and the view through it.
     */
    public LessonPresenter presenter;

    LessonPresenter$7()
    {
    }

    @Override
    public void doNext(LessonChannelListRsp rsp)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForChannel(presenter, LessonPresenter.presenterIdForChannel(presenter), LessonContract.LessonView.class)).showChannelList(rsp);
    }

    /**
     * Either kind of failure leaves the screen in the empty state.
     */
    @Override
    public void doNextError(int status, String msg)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForChannelError(presenter, LessonPresenter.presenterIdForChannelError(presenter), LessonContract.LessonView.class)).showLessonEmpty();
    }

    @Override
    public void onError(Throwable e)
    {
        ((LessonContract.LessonView)LessonPresenter.viewForChannelFailure(presenter, LessonPresenter.presenterIdForChannelFailure(presenter), LessonContract.LessonView.class)).showLessonEmpty();
    }
}
