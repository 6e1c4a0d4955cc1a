/*
 * Bundles sign-up data: an area code and phone, a command string, an activity id, a spliced URL,
 * an SMS code and an int vipToSeasonSwitch. Each field except the SMS code can be both read and
 * written.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class RegisterTransferBo implements Serializable {
    private String areaCode;
    private String phone;
    private String command;
    /**
     * An int switch rather than a boolean; it reads 0 when it is never set.
     */
    private int vipToSeasonSwitch;
    private String activityId;
    private String spliceUrl;
    private String smsCode;

    public RegisterTransferBo() {
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getVipToSeasonSwitch() {
        return vipToSeasonSwitch;
    }

    public void setVipToSeasonSwitch(int vipToSeasonSwitch) {
        this.vipToSeasonSwitch = vipToSeasonSwitch;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getSpliceUrl() {
        return spliceUrl;
    }

    public void setSpliceUrl(String spliceUrl) {
        this.spliceUrl = spliceUrl;
    }

    /**
     * smsCode can be set but has no getter, so this class never hands it back out.
     */
    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
