/*
 * Holds one saved account entry for account switching, mapped by ORMLite to the SWITCH_ACCOUNT
 * table with one column per field. The shop id is the primary key and the only input to equals and
 * hashCode, so two entries with the same shop id count as the same row. The two phone fields pass
 * through encrypt when set and decrypt when read, and those helpers transform only numeric and
 * only non-numeric values respectively. Every other field is stored and returned unchanged.
 */
package com.obleto.prirarix.user.activity.setting.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.encryption.EncryptDelegate;

/**
 * @description:切换账号bo
 */
@DatabaseTable(tableName = "SWITCH_ACCOUNT")
public class SwitchAccountInfoBo extends DBBaseYJVO{

    /**
     * Primary key column; a primitive int, so an entry whose shop id was never set carries 0, and
     * it is the only field equals and hashCode look at.
     */
    @DatabaseField(columnName = "SHOP_ID", id = true)
    private int shopId;

    //手机区号
    @DatabaseField(columnName = "COUNTRY_CODE")
    private String countryCode;

    //手机号码
    @DatabaseField(columnName = "SIMPLE_PHONE")
    private String simplePhone;

    //是否成为分享App用户
    @DatabaseField(columnName = "IS_APPUSER")
    private Integer isAppUser;


    @DatabaseField(columnName = "TICKET")
    private String ticket;

    //真实姓名
    @DatabaseField(columnName = "USER_NAME")
    private String userName;

    @DatabaseField(columnName = "DID")
    private String did;

    //加密手机号
    @DatabaseField(columnName = "MOBILE")
    private String mobile;

    //计算后手机号
    @DatabaseField(columnName = "MASK_PHONE")
    private String maskPhone;

    //用户ID
    @DatabaseField(columnName = "CONSUMERID")
    private Integer consumerId;

    //注册时间
    @DatabaseField(columnName = "REGISTER_TIME")
    private Long registerTime;

    @DatabaseField(columnName = "RECRUIT_CHANNEL")
    private String recruitChannel;

    @DatabaseField(columnName = "SHOP_NAME")
    private String shopName;

    @DatabaseField(columnName = "USER_ID")
    private Integer userId;

    @DatabaseField(columnName = "SHOP_LOGO")
    private String shopLogo;

    @DatabaseField(columnName = "INDEX")
    private Integer index;

    @DatabaseField(columnName = "USER_ACCOUNT")
    private String userAccount;

    @DatabaseField(columnName = "CURRENT_ACCOUNT")
    private Integer currentAccount;

    @DatabaseField(columnName = "IS_EMPTY")
    private Integer isEmpty;


    public void setRecruitChannel(String recruitChannel) {
        this.recruitChannel = recruitChannel;
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Stores the result of encrypt, so a value that EncryptDelegate.isNumeric accepts is saved in
     * encrypted form, any other value is saved as given, and an empty string is saved if
     * encryption throws.
     */
    public void setSimplePhone(String simplePhone) {
        this.simplePhone = encrypt(simplePhone);
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 不要删
     */
    public SwitchAccountInfoBo(){

    }

    /**
     * Only input that isNumeric rejects goes to EncryptDelegate.decrypt, while a value it accepts
     * is treated as plain text and returned unchanged. The result starts as an empty string, so
     * when the delegate throws, the input and message are logged and "" comes back instead of null
     * or the input.
     */
    public String decrypt(String value) {

        String result = "";

        try {
            if(!EncryptDelegate.isNumeric(value)){
                result = EncryptDelegate.decrypt(value);
            }else{
                result = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("SwitchAccountInfoBo","解码失败，值="+value+";报错异常："+e.getMessage());

        }

        return result;
    }

    /**
     * Only values that isNumeric accepts are encrypted and anything else passes through untouched,
     * so running a value that fails that check through here leaves it as it was; a thrown
     * exception is logged and yields an empty string.
     */
    public String encrypt(String value) {

        String result = "";

        try {
            if(EncryptDelegate.isNumeric(value)){
                result = EncryptDelegate.encrypt(value);
            }else{
                result = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("SwitchAccountInfoBo","加密失败，值="+value+";报错异常："+e.getMessage());

        }

        return result;
    }

    public Integer getConsumerId() {
        return consumerId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Compares only shopId and requires the exact same runtime class, so a subclass instance never
     * equals a SwitchAccountInfoBo even when the shop matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SwitchAccountInfoBo that = (SwitchAccountInfoBo) o;

        return shopId == that.shopId;
    }

    public Integer getCurrentAccount() {
        return currentAccount;
    }

    public Integer getIndex() {
        return index;
    }

    public String getDid() {
        return did;
    }

    public String getRecruitChannel() {
        return recruitChannel;
    }

    public int getShopId() {
        return shopId;
    }

    /**
     * Decrypts on every read; a stored value that isNumeric accepts comes back unchanged.
     */
    public String getSimplePhone() {
        return decrypt(simplePhone);
    }

    public String getTicket() {
        return ticket;
    }

    public Integer getIsAppUser() {
        return isAppUser;
    }

    /**
     * Returns the shop id itself as the hash, which keeps it consistent with equals; shop 42
     * hashes to 42.
     */
    @Override
    public int hashCode() {
        return shopId;
    }

    public Integer getIsEmpty() {
        return isEmpty;
    }

    public String getMaskPhone() {
        return maskPhone;
    }

    /**
     * Decrypts on each call, so a value that fails to decrypt yields an empty string on every
     * read.
     */
    public String getMobile() {
        return decrypt(mobile);
    }

    public Long getRegisterTime() {
        return registerTime;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setConsumerId(Integer consumerId) {
        this.consumerId = consumerId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrentAccount(Integer currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * Reads the fields directly rather than through the getters, so simplePhone and mobile appear
     * in their stored encrypt output, not decrypted.
     */
    @Override
    public String toString() {
        return "SwitchAccountInfoBo{" +
                "shopId=" + shopId +
                ", countryCode='" + countryCode + '\'' +
                ", simplePhone='" + simplePhone + '\'' +
                ", isAppUser=" + isAppUser +
                ", ticket='" + ticket + '\'' +
                ", userName='" + userName + '\'' +
                ", did='" + did + '\'' +
                ", mobile='" + mobile + '\'' +
                ", maskPhone='" + maskPhone + '\'' +
                ", consumerId=" + consumerId +
                ", registerTime=" + registerTime +
                ", recruitChannel='" + recruitChannel + '\'' +
                ", shopName='" + shopName + '\'' +
                ", userId=" + userId +
                ", shopLogo='" + shopLogo + '\'' +
                ", index=" + index +
                ", userAccount='" + userAccount + '\'' +
                ", currentAccount=" + currentAccount +
                ", isEmpty=" + isEmpty +
                '}';
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIsAppUser(Integer isAppUser) {
        this.isAppUser = isAppUser;
    }

    public void setIsEmpty(Integer isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Unlike setMobile and setSimplePhone, stores the value without passing it through encrypt.
     */
    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    /**
     * Same encrypt step as setSimplePhone: the field holds whatever encrypt returned, and
     * getMobile reverses it.
     */
    public void setMobile(String mobile) {
        this.mobile = encrypt(mobile);
    }
}
