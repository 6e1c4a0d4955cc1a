/*
 * Holds one user's display data: an id, an avatar, a name, a badge image, a title, today's and
 * yesterday's counts, a rank string and two int flags, with plain accessors and a toString that
 * lists every field. Unlike TalentBo's int rank, rank here is a String, so it can hold text that
 * is not a number.
 */
package com.obleto.prirarix.personalized.bo;

public class TalentUserBo {

    private int consumerId;
    private String headImg;
    private String nickName;
    private String vImgUrl;
    private String certificationDesc;
    /**
     * These are two separate day counts; nothing here derives one from the other or works out a
     * difference between them.
     */
    private int todayHotCount;
    private int yesterdayHotCount;
    private String rank;
    /**
     * These flags have getters that return int, not boolean; both read 0 until set.
     */
    private int isOfficialAccount;
    private int isFocused;

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public int getIsOfficialAccount() {
        return isOfficialAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRank() {
        return rank;
    }

    public int getTodayHotCount() {
        return todayHotCount;
    }

    public int getYesterdayHotCount() {
        return yesterdayHotCount;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public void setIsOfficialAccount(int isOfficialAccount) {
        this.isOfficialAccount = isOfficialAccount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTodayHotCount(int todayHotCount) {
        this.todayHotCount = todayHotCount;
    }

    public void setYesterdayHotCount(int yesterdayHotCount) {
        this.yesterdayHotCount = yesterdayHotCount;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order and quotes the string ones; a null string
        // prints as 'null', so consumerId 7 with no head image starts TalentUserBo{consumerId=7,
        // headImg='null', ...
        return "TalentUserBo{" +
                "consumerId=" + consumerId +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", vImgUrl='" + vImgUrl + '\'' +
                ", certificationDesc='" + certificationDesc + '\'' +
                ", todayHotCount=" + todayHotCount +
                ", yesterdayHotCount=" + yesterdayHotCount +
                ", rank='" + rank + '\'' +
                ", isOfficialAccount=" + isOfficialAccount +
                ", isFocused=" + isFocused +
                '}';
    }
}
