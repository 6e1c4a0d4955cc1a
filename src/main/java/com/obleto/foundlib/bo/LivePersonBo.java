package com.obleto.foundlib.bo;

/**
 * A viewer in a live room's audience list: who they are, their fans and fan rank, and their
 * identity in the room (1 an assistant).
 */
public class LivePersonBo {

    private int consumerId;
    private String imIdentifier;
    private String nickName;
    private String headUrl;
    private int fansCount;
    private int rank;
    private int identity;
    /** Whether the viewer was already reminded of this person (1) or not (0). */
    private int notifyStatus;

    public int getConsumerId() {
        return consumerId;
    }

    public String getImIdentifier() {
        return imIdentifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getRank() {
        return rank;
    }

    public int getIdentity() {
        return identity;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setImIdentifier(String imIdentifier) {
        this.imIdentifier = imIdentifier;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }
}
