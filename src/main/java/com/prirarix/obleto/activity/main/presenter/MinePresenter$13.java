/*
 * Handles the invite-entrance response for a MinePresenter. It rebuilds the presenter's invite
 * object from the response map and asks the mine view to redraw the INVITE2022 item.
 */
package com.prirarix.obleto.activity.main.presenter;

import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.activity.main.contract.IMineView;
import com.prirarix.obleto.bo.MineInviteBo2022;
import com.obleto.prirarix.personalized.bo.YjMapBo;

class MinePresenter$13 extends IMinePresenter.MineBaseSubscriber<YjMapBo> {
    public MinePresenter minePresenter;

    MinePresenter$13(MinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }

    @Override
    public void doNext(YjMapBo bo) {
        // The invite object is replaced before the validity check, so a failed response leaves an
        // empty object and the item is still refreshed with it.
        MinePresenter.setInviteBo(this.minePresenter, new MineInviteBo2022());
        if(bo.noException() && bo.getData() != null) {
            MinePresenter.getInviteBo(this.minePresenter).setBannerUrl((String)bo.getData().get("entranceImg"));
            MinePresenter.getInviteBo(this.minePresenter).setJumpPage((String)bo.getData().get("link"));
        }

        ((IMineView)this.minePresenter.getView(this.minePresenter.presenterId, IMineView.class)).notifyItemChanged(IMineView.ItemConst.INVITE2022);
    }
}
