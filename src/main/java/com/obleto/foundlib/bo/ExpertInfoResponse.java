/*
 * Flat bean of one expert's profile values (user id, image addresses, growing days, avatar,
 * nickname and badge image), kept directly on a BaseYJBo subclass rather than under a data field.
 * FindExpertInfoResponse.ExpertResponse nests it as expertInfo. The accessors only store and
 * return values.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ExpertInfoResponse extends BaseYJBo {

    /**
     * 达人用户id
     */
    private int consumerId;

    /**
     * 达人引用文
     */
    private String expertAssistantImg;

    /**
     * 达人福利图片
     */
    private String expertWelfareImg;

    /**
     * 达人成长天数
     */
    private int growingDays;

    /**
     * 达人头像
     */
    private String headUrl;

    /**
     * 达人昵称
     */
    private String nickName;

    /**
     * 达人v标图片地址
     */
    private String vImgUrl;

    public int getConsumerId() {
        return consumerId;
    }

    public String getExpertAssistantImg() {
        return expertAssistantImg;
    }

    public String getExpertWelfareImg() {
        return expertWelfareImg;
    }

    public int getGrowingDays() {
        return growingDays;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The lowercase v in getvImgUrl and setvImgUrl makes JavaBeans introspection derive the
     * property name vImgUrl, matching the field. Renaming the getter to getVImgUrl would yield
     * VImgUrl instead.
     */
    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setExpertAssistantImg(String expertAssistantImg) {
        this.expertAssistantImg = expertAssistantImg;
    }

    public void setExpertWelfareImg(String expertWelfareImg) {
        this.expertWelfareImg = expertWelfareImg;
    }

    public void setGrowingDays(int growingDays) {
        this.growingDays = growingDays;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }
}
