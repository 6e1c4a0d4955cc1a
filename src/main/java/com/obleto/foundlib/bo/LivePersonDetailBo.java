/*
 * Holds the profile of one live-stream user: names, avatar, certification text and icon, follower
 * and like counts, rank, and a nested ForbidLiveBo with their mute state. Each field is a plain
 * value with a matching getter and setter, and none of them checks or converts its input. The
 * constructor sets only consumerId and myName. The other fields keep Java defaults until a setter
 * fills them: 0 for ints, and null for strings and for the nested object. ForbidLiveBo is an
 * inner, non-static class, so each instance belongs to an enclosing LivePersonDetailBo.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LivePersonDetailBo extends BaseYJBo {
    private String certificationDesc; // certificationDesc:string 认证说明
    private int consumerId; // consumerId:number 用户ID
    private int fansCount; // fansCount:number 粉丝数量
    /**
     * May be null, because nothing here creates a default, so check it before reading any mute
     * flag.
     */
    private ForbidLiveBo forbidLiveConsumerResponse; // forbidLiveConsumerResponse:object 禁言情况
    private String headUrl; // headUrl:string 头像
    private int identity;// identity:number 身份
    /**
     * Stored as an int rather than a boolean, so callers compare it against specific numbers; no
     * mapping of those numbers is defined in this class.
     */
    private int isFocused; // isFocused:number 是否关注
    /**
     * Filled by the constructor together with consumerId; it is the only field with no schema
     * comment beside it.
     */
    private String myName;
    private String nickName; // nickName:string 昵称
    private int notifyStatus; // notifyStatus:number 推送状态
    private int praiseTotal; // praiseTotal:number 获赞总数
    private int rank; // rank:number 排名
    private int superDaiyan; // superDaiyan:number 是否超级代言人
    private String vImgUrl; // vImgUrl:string 认证图标

    /**
     * Sets only the two given values; counts such as fansCount and praiseTotal read 0 until their
     * setters run.
     */
    public LivePersonDetailBo(int consumerId, String myName) {
        this.consumerId = consumerId;
        this.myName = myName;
    }

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public ForbidLiveBo getForbidLiveConsumerResponse() {
        return forbidLiveConsumerResponse;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIdentity() {
        return identity;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public String getMyName() {
        return myName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public int getRank() {
        return rank;
    }

    public int getSuperDaiyan() {
        return superDaiyan;
    }

    /**
     * Keeps the lowercase v after get, so the name is getvImgUrl to match the field vImgUrl, not
     * getVImgUrl.
     */
    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setForbidLiveConsumerResponse(ForbidLiveBo forbidLiveConsumerResponse) {
        this.forbidLiveConsumerResponse = forbidLiveConsumerResponse;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public void setPraiseTotal(int praiseTotal) {
        this.praiseTotal = praiseTotal;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSuperDaiyan(int superDaiyan) {
        this.superDaiyan = superDaiyan;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    /**
     * Non-static inner class: code outside LivePersonDetailBo needs an enclosing instance to
     * create one, e.g. detail.new ForbidLiveBo().
     */
    public class ForbidLiveBo { // 禁言情况
        // existsMills:number 禁言剩余时间（毫秒）
        // forbid:boolean 是否禁言
        // foreverForbid:boolean 是否永久禁言
        // refId:string 禁言记录ID
        private long existsMills;
        /**
         * forbid and foreverForbid are independent booleans here; nothing keeps them consistent
         * with each other or with existsMills.
         */
        private boolean forbid;
        private boolean foreverForbid;
        private String refId;

        /**
         * Returns the remaining time exactly as it was set; it is not counted down locally, so the
         * value ages as time passes.
         */
        public long getExistsMills() {
            return existsMills;
        }

        public String getRefId() {
            return refId;
        }

        public boolean isForbid() {
            return forbid;
        }

        public boolean isForeverForbid() {
            return foreverForbid;
        }

        public void setExistsMills(long existsMills) {
            this.existsMills = existsMills;
        }

        public void setForbid(boolean forbid) {
            this.forbid = forbid;
        }

        public void setForeverForbid(boolean foreverForbid) {
            this.foreverForbid = foreverForbid;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }
    }
}
