/*
 * Subscriber that delivers headline-unread results to a MainPresenter's view. When the response's
 * data collection is not empty, it looks up the headline view by the presenter's id and passes it
 * the data; errors produce no view call.
 */
package com.prirarix.obleto.activity.main.presenter;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.HeadlineUnreadBo;

class MainPresenter$3 extends BaseYJSubscriber<HeadlineUnreadBo.ServerBo> {
    /**
     * The presenter whose getView and presenterId are used to find the headline view.
     */
    public MainPresenter mainPresenter;

    MainPresenter$3(MainPresenter mainPresenter) {
        this.mainPresenter = mainPresenter;
    }

    public void doNext(HeadlineUnreadBo.ServerBo bo) {
        if(!CollectionUtils.isEmpty(bo.data)) {
            ((MainContract.IHeadlineUpdateView)this.mainPresenter.getView(this.mainPresenter.presenterId, MainContract.IHeadlineUpdateView.class)).updateHeadlines(bo.data);
        }

    }

    public void doNextError(int errorCode, String msg) {
    }
}
