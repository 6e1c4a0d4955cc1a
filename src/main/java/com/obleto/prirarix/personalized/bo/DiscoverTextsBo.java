/*
 * Holds three int values (a discover id, a recommendation id and an attachRec flag) with getters,
 * setters and a toString for logging; all start at 0.
 */
package com.obleto.prirarix.personalized.bo;

public class DiscoverTextsBo {

    /**
     *  是否附带推荐信息
     */
    private int  attachRec;
    /**
     * 动态id
     */
    private int discoverId;
    /**
     * 推荐Id
     */
    private int recId;

    public int getAttachRec() {
        return attachRec;
    }

    public int getDiscoverId() {
        return discoverId;
    }

    public int getRecId() {
        return recId;
    }

    public void setAttachRec(int attachRec) {
        this.attachRec = attachRec;
    }

    public void setDiscoverId(int discoverId) {
        this.discoverId = discoverId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    /**
     * Lists discoverId before attachRec, which differs from the order the fields are declared in.
     */
    @Override
    public String toString() {
        return "DiscoverTextsBo{" +
                "discoverId=" + discoverId +
                ", attachRec=" + attachRec +
                ", recId=" + recId +
                '}';
    }
}
