/*
 * Handles a shared-member switch response. When the response and its data are present, it applies
 * the data to the presenter and then tells the view that the request finished; errors are ignored.
 */
package com.prirarix.obleto.activity.main.presenter;

import com.prirarix.obleto.activity.main.contract.IMineView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.SwitchSharedMemberBo;

class MinePresenter$45 extends BaseYJSubscriber<SwitchSharedMemberBo> {
    public IMineView mineView;
    public MinePresenter minePresenter;

    MinePresenter$45(MinePresenter minePresenter, IMineView mineView) {
        this.minePresenter = minePresenter;
        this.mineView = mineView;
    }

    public void doNext(SwitchSharedMemberBo bo) {
        // An empty response also skips onRequestFinished, so the view hears nothing.
        if(bo != null && bo.data != null) {
            MinePresenter.applySharedMemberData(this.minePresenter, bo.data);
            this.mineView.onRequestFinished();
        }

    }

    public void doNextError(int errorCode, String msg) {
    }
}
