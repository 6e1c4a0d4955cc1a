/*
 * Shows the mine view's active popup only when the response is non-null, has errorCode 0 and
 * carries data. Any other response produces no view call.
 */
package com.prirarix.obleto.activity.main.presenter;

import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.activity.main.contract.IMineView;
import com.prirarix.obleto.bo.ActivePopupInfoBo;

class MinePresenter$15 extends IMinePresenter.MineBaseSubscriber<ActivePopupInfoBo> {
    /**
     * The presenter used to look up the mine view by its presenterId.
     */
    public MinePresenter minePresenter;

    MinePresenter$15(MinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }

    @Override
    public void doNext(ActivePopupInfoBo bo) {
        if(bo != null && bo.getErrorCode() == 0 && bo.data != null) {
            ((IMineView)this.minePresenter.getView(this.minePresenter.presenterId, IMineView.class)).showActivePopup(bo.data);
        }

    }
}
