/*
 * A mutable bean extending BaseYJBo that carries 18 private fields: a ticket, three phone forms
 * with a country code, user and consumer identity, a merge flag, an app-user flag, a register
 * time, a recruit channel, and shop id, name and logo. Each field has a plain getter and setter
 * that store and return the value unchanged. The fields share no state and no setter checks or
 * derives anything. toString renders the whole instance for logging or debugging.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class WeiXinResultBo extends BaseYJBo {
    /**
     * This only matters under Java serialization: keep the value when fields change, because a
     * different id makes earlier serialized instances fail to read back.
     */
    private static final long serialVersionUID = -935593589274782668L;

    private String ticket;

    /**
     * No code here derives one phone field from another, so mobile, simplePhone and maskPhone must
     * each be filled on their own and can disagree.
     */
    private String mobile;
    private String simplePhone;
    private String userName;
    private String nickname;

    /**
     * This defaults to false, and its getter is isMerge, following the boolean bean convention
     * rather than getMerge.
     */
    private boolean merge;
    private String countryCode;
    private String maskPhone;
    private String shopId;
    /**
     * consumerId and userId are primitive ints, so an unset id reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int consumerId;
    /**
     * This is an int flag rather than a boolean, defaulting to 0; the code here gives no meaning
     * to any other value.
     */
    private int isAppUser;
    /**
     * The unit of this time is not fixed by this class; it is 0 until set.
     */
    private long registerTime;
    private String recruitChannel;//招募渠道

    private String shopName;
    private String shopLogo;
    private String did;
    private String userAccount;
    private int userId;


    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSimplePhone() {
        return simplePhone;
    }

    public void setSimplePhone(String simplePhone) {
        this.simplePhone = simplePhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMaskPhone() {
        return maskPhone;
    }

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public int getIsAppUser() {
        return isAppUser;
    }

    public void setIsAppUser(int isAppUser) {
        this.isAppUser = isAppUser;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getRecruitChannel() {
        return recruitChannel;
    }

    public void setRecruitChannel(String recruitChannel) {
        this.recruitChannel = recruitChannel;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * This lists the 18 instance fields in declaration order, quoting the strings. A null string
     * prints inside its quotes as 'null', so with only userId set to 7 the output includes
     * ticket='null' and ends with userId=7}. Fields inherited from BaseYJBo are not included.
     */
    @Override
    public String toString() {
        return "WeiXinResultBo{" +
                "ticket='" + ticket + '\'' +
                ", mobile='" + mobile + '\'' +
                ", simplePhone='" + simplePhone + '\'' +
                ", userName='" + userName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", merge=" + merge +
                ", countryCode='" + countryCode + '\'' +
                ", maskPhone='" + maskPhone + '\'' +
                ", shopId='" + shopId + '\'' +
                ", consumerId=" + consumerId +
                ", isAppUser=" + isAppUser +
                ", registerTime=" + registerTime +
                ", recruitChannel='" + recruitChannel + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopLogo='" + shopLogo + '\'' +
                ", did='" + did + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userId=" + userId +
                '}';
    }
}
