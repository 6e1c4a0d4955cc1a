/*
 * Holds a VIP member's account profile: nickname, ticket, phone parts, ids, WeChat binding data,
 * shop-switch flags and a register time. Flags such as bindWx, shopChangble and isMerchant are
 * ints rather than booleans, so callers compare the values themselves. simplePhone, countryCode
 * and did have getters but no setters. registerTime is a public field and also has accessors.
 * toString renders all fields.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * VIP用户信息
 */
public class VipUserInfoEntity extends BaseYJBo {
    /**
     * Read only by Java serialization; changing it makes earlier serialized forms of this class
     * incompatible.
     */
    private static final long serialVersionUID = -7236670615051481723L;

    /**
     * 会员的昵称
     */
    private String nickName;

    /**
     * 用ticket关键字
     */
    private String ticket;

    /**
     * 手机简写
     */
    private String simplePhone;

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 手机号码
     */
    private String phone;

    /**
     * VIP会员Id
     */
    private int consumerId;

    /**
     * 是否绑定微信
     */
    private int bindWx;

    /**
     * 用户头像
     */
    private String headUrl;

    /**
     * 微信unionId
     */
    private String unionId;

    /**
     * 邀请码
     */
    private int inviteCodeShopId;

    /**
     * 店铺是否可切换
     */
    private int shopChangble;

    /**
     * 设置VIP切换店铺开关的错误信息
     */
    private String changeErrorMessage;

    /**
     * 是否可以切换成商家
     */
    private int isMerchant;
    /**
     * 注册时间
     */
    public long registerTime;

    /**
     * No setter exists here; the value is read through getDid and printed by toString.
     */
    private String did;

    /**
     * Static accessor for the serialization constant; it returns the same value for every
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns the raw int as stored; the class defines no constants for its values, so the caller
     * decides which value means bound.
     */
    public int getBindWx() {
        return bindWx;
    }

    public String getChangeErrorMessage() {
        return changeErrorMessage;
    }

    /**
     * Primitive int: if never set it reads 0, which cannot be told apart from a real id of 0.
     */
    public int getConsumerId() {
        return consumerId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDid() {
        return did;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Like consumerId, an unset value reads 0 rather than null.
     */
    public int getInviteCodeShopId() {
        return inviteCodeShopId;
    }

    public int getIsMerchant() {
        return isMerchant;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Because registerTime is also public, code can bypass these accessors and read or write the
     * field directly.
     */
    public long getRegisterTime() {
        return registerTime;
    }

    /**
     * Raw int flag; no mapping to a boolean is done in this class.
     */
    public int getShopChangble() {
        return shopChangble;
    }

    public String getSimplePhone() {
        return simplePhone;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setBindWx(int bindWx) {
        this.bindWx = bindWx;
    }

    public void setChangeErrorMessage(String changeErrorMessage) {
        this.changeErrorMessage = changeErrorMessage;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setInviteCodeShopId(int inviteCodeShopId) {
        this.inviteCodeShopId = inviteCodeShopId;
    }

    public void setIsMerchant(int isMerchant) {
        this.isMerchant = isMerchant;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setShopChangble(int shopChangble) {
        this.shopChangble = shopChangble;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Prints every field in declaration order with the values exactly as stored, including ticket,
     * phone and did.
     */
    @Override
    public String toString() {
        return "VipUserInfoEntity{" +
                "nickName='" + nickName + '\'' +
                ", ticket='" + ticket + '\'' +
                ", simplePhone='" + simplePhone + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", phone='" + phone + '\'' +
                ", consumerId=" + consumerId +
                ", bindWx=" + bindWx +
                ", headUrl='" + headUrl + '\'' +
                ", unionId='" + unionId + '\'' +
                ", inviteCodeShopId=" + inviteCodeShopId +
                ", shopChangble=" + shopChangble +
                ", changeErrorMessage='" + changeErrorMessage + '\'' +
                ", isMerchant=" + isMerchant +
                ", registerTime=" + registerTime +
                ", did='" + did + '\'' +
                '}';
    }
}
