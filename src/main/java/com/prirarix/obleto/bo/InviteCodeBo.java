package com.prirarix.obleto.bo;

/**
 * One invited person in InviteCodeListResponse's invoteCodeList.
 */
public class InviteCodeBo {
    private String inviteName;
    private String invitePhone;
    private int status;
    private String statusName;
    private long lastOpenTime;

    public String getInviteName() {
        return inviteName;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }
}
