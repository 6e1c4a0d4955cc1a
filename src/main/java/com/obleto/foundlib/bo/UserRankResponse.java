/*
 * Unlike most responses here, this BaseYJBo subclass holds the user's fields directly rather than
 * inside a data object. It pairs identity and display fields with counts and a score, all set
 * through plain setters with no checks.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 用户等级信息
 */

public class UserRankResponse extends BaseYJBo {

    private String certificationDesc;//官方认证 服饰品牌专家
    private int consumerId;
    /**
     * gradient is a plain int, and no bound is enforced on it.
     */
    private int gradient;//当前积分
    private String headImg;//头像
    /**
     * Any int is accepted here, including values other than the two listed.
     */
    private int isFocused;//是否关注 0-未关注，1-已关注
    /**
     * materialCount and tipsCount are kept separately, and no total is derived from them.
     */
    private int materialCount;//素材总数
    private String nickName;//用户昵称
    /**
     * rank is a String here while ShowChallengeBo.rank is an int, so the two cannot be compared
     * directly.
     */
    private String rank;//等级特征
    private int tipsCount;//心得总数
    private String vImgUrl;//相框

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public int getGradient() {
        return gradient;
    }

    public void setGradient(int gradient) {
        this.gradient = gradient;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

}
