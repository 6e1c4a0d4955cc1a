/*
 * Holds one int count, 0 until the setter runs, with no logic beyond get and set.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * VIP 变化数量
 */
public class EventBusVipCountBo {

    private int vipCount;


    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }




}
