/*
 * Serializable holder of an invitation bonus amount, a tip text and how long that tip is shown,
 * with plain getters and setters only.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

public class InvitationBonus implements Serializable {
    private int bonus;
    private String tips;     //提示文字
    private int tipsDuration;//提示时间长度

    public int getBonus() {
        return bonus;
    }

    public String getTips() {
        return tips;
    }

    public int getTipsDuration() {
        return tipsDuration;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTipsDuration(int tipsDuration) {
        this.tipsDuration = tipsDuration;
    }
}
