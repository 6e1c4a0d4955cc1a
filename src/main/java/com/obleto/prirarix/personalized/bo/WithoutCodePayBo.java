package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Password-free balance payment: whether the shop may use it, whether it is on, the chosen
 * quota, the quotas to choose from and today's use.
 */
public class WithoutCodePayBo implements Serializable {
    private int secretFreePaySwitch;
    private int switchStatus;
    private int secretFreeQuota;
    private List<Integer> quotaList;
    private int quotaLimit;
    private double maxQuotaPerDay;
    private double usedCurrentDay;
    private String popupText;

    public int getSecretFreePaySwitch() {
        return secretFreePaySwitch;
    }

    public void setSecretFreePaySwitch(int secretFreePaySwitch) {
        this.secretFreePaySwitch = secretFreePaySwitch;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getSecretFreeQuota() {
        return secretFreeQuota;
    }

    public void setSecretFreeQuota(int secretFreeQuota) {
        this.secretFreeQuota = secretFreeQuota;
    }

    public List<Integer> getQuotaList() {
        return quotaList;
    }

    public int getQuotaLimit() {
        return quotaLimit;
    }

    public double getMaxQuotaPerDay() {
        return maxQuotaPerDay;
    }

    public double getUsedCurrentDay() {
        return usedCurrentDay;
    }

    public String getPopupText() {
        return popupText;
    }
}
