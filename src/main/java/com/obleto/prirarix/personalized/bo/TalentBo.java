/*
 * Holds one ranked entry's data: an id, a rank, int follow and rank-change codes, a total score,
 * name strings, an avatar, a title and a statistics time, each with a plain getter and setter. The
 * int codes default to 0, so under the codes in the field comments an unset entry reads as not
 * followed with its rank unchanged.
 */
package com.obleto.prirarix.personalized.bo;

public class TalentBo {

    private int hotConsumerId;//明星Id
    private int hotConsumerRank;//明星排名
    private int isFocus;//是否关注 0未   1已关注
    private int hotConsumerScore;//明星总热度
    private String nickName;//昵称
    private String headUrl;//头像
    private String certificationDesc;//头衔
    private int rankStatus;//排名升降标志 0 :不变   1：上升   2：下降
    private String hotConsumerStatisticsTime;//时间排名
    private String vImgUrl;//vip图片

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHotConsumerId() {
        return hotConsumerId;
    }

    /**
     * Reads hotConsumerName, which is declared at the end of the class; where a field sits in the
     * class does not affect its use inside methods.
     */
    public String getHotConsumerName() {
        return hotConsumerName;
    }

    public int getHotConsumerRank() {
        return hotConsumerRank;
    }

    public int getHotConsumerScore() {
        return hotConsumerScore;
    }

    public String getHotConsumerStatisticsTime() {
        return hotConsumerStatisticsTime;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRankStatus() {
        return rankStatus;
    }

    /**
     * The lower-case v keeps this accessor pair matching the field vImgUrl; under JavaBeans
     * naming, getVImgUrl would yield the property VImgUrl instead.
     */
    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHotConsumerId(int hotConsumerId) {
        this.hotConsumerId = hotConsumerId;
    }

    public void setHotConsumerName(String hotConsumerName) {
        this.hotConsumerName = hotConsumerName;
    }

    public void setHotConsumerRank(int hotConsumerRank) {
        this.hotConsumerRank = hotConsumerRank;
    }

    public void setHotConsumerScore(int hotConsumerScore) {
        this.hotConsumerScore = hotConsumerScore;
    }

    public void setHotConsumerStatisticsTime(String hotConsumerStatisticsTime) {
        this.hotConsumerStatisticsTime = hotConsumerStatisticsTime;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRankStatus(int rankStatus) {
        this.rankStatus = rankStatus;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    /**
     * Defaults to null, so getHotConsumerName returns null until the setter runs.
     */
    private String hotConsumerName;

}
