/*
 * Holds one row of a ranking list: a user's nickname, avatar, fans level, member type, rank
 * position and invite figures, each with a plain getter and setter.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveRankBo extends BaseYJBo {
    private int fansLevel; // 级别
    private String headUrl; // 头像
    /**
     * Kept as a String, not a number, so it must be parsed before sorting or summing; a text
     * compare puts "10" before "9".
     */
    private String inviteeCount; // 邀请人数
    /**
     * Also a String, unlike the int consumerId used by other types in this package, so comparing
     * IDs across them needs a conversion.
     */
    private String inviterConsumerId; // 邀请人ID
    private int memberType; // 用户类型
    private String nickName; // 昵称
    private int rank; // 排名

    public int getFansLevel() {
        return fansLevel;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getInviteeCount() {
        return inviteeCount;
    }

    public String getInviterConsumerId() {
        return inviterConsumerId;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRank() {
        return rank;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setInviteeCount(String inviteeCount) {
        this.inviteeCount = inviteeCount;
    }

    public void setInviterConsumerId(String inviterConsumerId) {
        this.inviterConsumerId = inviterConsumerId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
