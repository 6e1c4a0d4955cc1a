/*
 * Plain data holder for a hot topic: id, number of joined users, name, score and type. Each field
 * has a getter and a setter that store values unchecked.
 */
package com.obleto.prirarix.personalized.bo;

public class HotTopicBo {

    /**
     * hotTopicId : 2
     * hotTopicJoinUser : 139116
     * hotTopicName : 宫颈糜烂
     * hotTopicScore : 139116
     * hotTopicType : 3
     */

    private int hotTopicId;
    private int hotTopicJoinUser;
    private String hotTopicName;
    private int hotTopicScore;
    /**
     * hotTopicType is a bare int, and this class defines no constants or range for it, so every
     * reader must agree on its codes.
     */
    private int hotTopicType;

    public int getHotTopicId() {
        return hotTopicId;
    }

    public int getHotTopicJoinUser() {
        return hotTopicJoinUser;
    }

    public String getHotTopicName() {
        return hotTopicName;
    }

    public int getHotTopicScore() {
        return hotTopicScore;
    }

    public int getHotTopicType() {
        return hotTopicType;
    }

    public void setHotTopicId(int hotTopicId) {
        this.hotTopicId = hotTopicId;
    }

    public void setHotTopicJoinUser(int hotTopicJoinUser) {
        this.hotTopicJoinUser = hotTopicJoinUser;
    }

    public void setHotTopicName(String hotTopicName) {
        this.hotTopicName = hotTopicName;
    }

    public void setHotTopicScore(int hotTopicScore) {
        this.hotTopicScore = hotTopicScore;
    }

    public void setHotTopicType(int hotTopicType) {
        this.hotTopicType = hotTopicType;
    }
}
