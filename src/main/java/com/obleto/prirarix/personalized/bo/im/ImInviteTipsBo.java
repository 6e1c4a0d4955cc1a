/*
 * Invitation IM message that adds one InvitationBonus payload to the ImBaseBo fields; the payload
 * is null until set.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.personalized.bo.live.InvitationBonus;

/**
 *  邀请im消息
 */
public class ImInviteTipsBo extends ImBaseBo {
    private InvitationBonus invitationBonus;

    public InvitationBonus getInvitationBonus() {
        return invitationBonus;
    }

    public void setInvitationBonus(InvitationBonus invitationBonus) {
        this.invitationBonus = invitationBonus;
    }
}
