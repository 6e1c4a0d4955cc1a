/*
 * Persists one signed-in account as an ORMLite row in table AUTH and serves it back through the
 * IAuth interface. The setters for ticket, phone and JSON encrypt through EncryptDelegate before
 * storing, so those fields and columns hold encrypted text, and the matching IAuth getters decrypt
 * on each read. fromAuth builds a new row from an IAuth by passing its values through these
 * setters. When decryption fails it is logged and the getters return an empty string.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.prirarix.yunjicore.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.auth.IAuth;
import com.obleto.prirarix.personalized.utils.encryption.EncryptDelegate;

import java.security.GeneralSecurityException;

@DatabaseTable(tableName = "AUTH")
public class AuthVO extends DBBaseYJVO implements IAuth{

    private static final long serialVersionUID = -1648738718598222256L;

    /**
     * Primary key supplied by code rather than generated by the database; fromAuth does not set
     * it, so it stays 0 unless setId is called.
     */
    @DatabaseField(columnName = "AUTHID", id = true)
    private int id;

    /**
     * Holds the output of encrypt, not plain text; the column is declared non-null, and a thrown
     * encryption error stores an empty string rather than null.
     */
    @DatabaseField(columnName = "TICKET",canBeNull = false)
    private String ticket;

    @DatabaseField(columnName = "APPCONT")
    private int appCont;

    /**
     * Encrypted like the ticket: getPhone decrypts it, while getRawPhone returns the stored
     * encrypted form.
     */
    @DatabaseField(columnName = "PHONE")
    private String phone;

    @DatabaseField(columnName = "NICKNAME")
    private String nickName;

    @DatabaseField(columnName = "DID")
    private String did;

    @DatabaseField(columnName = "CONSUMERID")
    private int consumerId;

    @DatabaseField(columnName = "SHOPID")
    private int shopId;

    @DatabaseField(columnName = "REGISTER_TIME")
    private long registerTime;//注册时间

    @DatabaseField(columnName = "SIMPLE_PHONE")
    private String simplePhone;//手机号

    @DatabaseField(columnName = "RECRUIT_CHANNEL")
    private String recruitChannel;//注册来源

    @DatabaseField(columnName = "JSON")
    private String json;


    public AuthVO(){
    }

    /**
     * Copies the IAuth values through this class's setters, so ticket, phone and JSON are
     * encrypted again; passing another AuthVO works because its getters hand back decrypted text.
     * The id is not copied, and the local update time is set to the current time in milliseconds.
     */
    public static AuthVO fromAuth(IAuth auth) {
        AuthVO authVO = new AuthVO();
        authVO.setTicket(auth.getTicket());
        authVO.setAppCont(auth.getAppCont());
        authVO.setDid(auth.getDid());
        authVO.setPhone(auth.getPhone());
        authVO.setNickName(auth.getNickName());
        authVO.setShopId(auth.getShopId());
        authVO.setRegisterTime(auth.getRegisterTime());
        authVO.setSimplePhone(auth.getSimplePhone());
        authVO.setRecruitChannel(auth.getRecruitChannel());
        authVO.setConsumerId(auth.getConsumerId());
        authVO.setJson(auth.getJson());
        authVO.setLocalUpdateTime(System.currentTimeMillis());
        return authVO;
    }

    /**
     * Returns the plaintext for a stored value, or an empty string if EncryptDelegate throws
     * anything; getTicket, getPhone and getJson all route here.
     */
    public String decrypt(String encryptStr) {
        try {
            // A null or empty input is only logged here; it is still passed to
            // EncryptDelegate.decrypt below.
            if(StringUtils.isNullOrEmpty(encryptStr))
                YjLog.appInfoLog(AuthVO.class.getSimpleName(),"解密--数据为空");
            return EncryptDelegate.decrypt(encryptStr);
        } catch (Exception e) {
            YjLog.appInfoLog(AuthVO.class.getSimpleName(),"解密失败："+e.getMessage());
            // Only a GeneralSecurityException leads to saveAuth(null) on the Authentication
            // instance; other exceptions are just logged before the empty string is returned.
            if(e instanceof GeneralSecurityException){
                Authentication.getInstance().saveAuth(null);
            }
        }
        return "";
    }

    /**
     * Starts from an empty string, so a thrown encryption error returns "" after the stack trace
     * and message are logged.
     */
    public String encrypt(String encryptStr){
        String value = "";
        try {
            value =  EncryptDelegate.encrypt(encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(AuthVO.class.getSimpleName(),"加密失败"+e.getMessage());
        }
        // Logs when the result is empty, which covers both a thrown error and an empty result from
        // EncryptDelegate.
        if(StringUtils.isNullOrEmpty(value))
            YjLog.appInfoLog(AuthVO.class.getSimpleName(),"加密--数据为空");
        return value;
    }

    public String getRawPhone(){
        return this.phone;
    }

    public void setAppCont(int appCont) {
        this.appCont = appCont;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setDid(String did) {
        this.did = did;
    }


    @Override
    public int getAppCont() {
        return appCont;
    }

    @Override
    public int getConsumerId() {
        return consumerId;
    }

    @Override
    public String getDid() {
        return did;
    }

    @Override
    public String getJson() {
        return decrypt(this.json);
    }

    @Override
    public String getNickName() {
        return this.nickName;
    }

    @Override
    public String getPhone() {
        return decrypt(this.phone);
    }

    @Override
    public String getRecruitChannel() {return this.recruitChannel;}

    @Override
    public long getRegisterTime() {return this.registerTime;}

    @Override
    public int getShopId() {return this.shopId;}

    @Override
    public String getSimplePhone() {return this.simplePhone;}

    @Override
    public String getTicket() {
        return decrypt(ticket);
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = encrypt(json);
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public void setPhone(String phone) {
        this.phone = encrypt(phone);
    }

    public void setRecruitChannel(String recruitChannel) {this.recruitChannel = recruitChannel;}

    public void setRegisterTime(long registerTime) {this.registerTime = registerTime;}

    public  void  setShopId(Integer shopId){this.shopId=shopId;}

    public void setSimplePhone(String simplePhone) {this.simplePhone = simplePhone;}

    public void setTicket(String ticket) {
        this.ticket = encrypt(ticket);
    }


    /**
     * Prints ticket, phone and JSON in their stored encrypted form; register time, simple phone
     * and recruit channel are left out.
     */
    @Override
    public String toString() {
        return "AuthVO{" +
                "id=" + id +
                ", ticket=" + ticket +
                ", appCont=" + appCont +
                ", phone='" + phone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", did='" + did + '\'' +
                ", consumerId=" + consumerId +
                ", shopId=" + shopId +
                ", json='" + json + '\'' +
                '}';
    }

}
