/*
 * Plain bean of user profile and count fields, each with a getter and setter; unlike the response
 * objects beside it, it does not extend BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo;

public class ContributeFirstUserResponseBo {

    /**
     * Counts are ints that read as 0 when the source omits them, with no separate marker for
     * absent values.
     */
    private int fansCount;
    private int praiseTotal;
    private int downloadTotal;
    private String certificationDesc;//认证描述

    private int userId;
    private String headImg;
    private String nickName;
    /**
     * Its accessors are named getvImgUrl and setvImgUrl, keeping the lower-case v of the field
     * name.
     */
    private String vImgUrl;
    /**
     * Held as an int, not a boolean; no codes for it are defined in this class.
     */
    private int isUserCommunity;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public void setPraiseTotal(int praiseTotal) {
        this.praiseTotal = praiseTotal;
    }

    public int getDownloadTotal() {
        return downloadTotal;
    }

    public void setDownloadTotal(int downloadTotal) {
        this.downloadTotal = downloadTotal;
    }

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public int getIsUserCommunity() {
        return isUserCommunity;
    }

    public void setIsUserCommunity(int isUserCommunity) {
        this.isUserCommunity = isUserCommunity;
    }
}
