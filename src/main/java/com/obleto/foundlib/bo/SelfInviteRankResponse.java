/*
 * Carries one InvitationRank as data on top of BaseYJBo; data stays null until setData is called.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SelfInviteRankResponse extends BaseYJBo {
    private InvitationRank data;

    public InvitationRank getData() {
        return data;
    }

    public void setData(InvitationRank data) {
        this.data = data;
    }
}
