/*
 * Describes one recommended user as plain fields with accessors: certification text, id, avatar
 * address, follow flag and nickname.
 */
package com.obleto.foundlib.bo;

/**
 * 推荐达人Bo
 *
 */

public class RecommendAnchorBo {

    /**
     * certificationDesc : String，认证内容
     * consumerId : int，用户id
     * headUrl : String，头像地址
     * isFocused : int，是否已经关注（0否 1是）
     * nickName : String,昵称
     */

    private String certificationDesc;
    /**
     * Defaults to 0 until set, which the class does not tell apart from a real id.
     */
    private int consumerId;
    private String headUrl;
    /**
     * An int, not a boolean: per the note, 1 means followed and 0 means not; other values are
     * stored unchanged.
     */
    private int isFocused;
    private String nickName;

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Stores the flag as given, with no check that it is 0 or 1.
     */
    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
