/*
 * Carries a refresh flag and, from the three-argument constructor only, a ShopRemindBo and
 * business type. The one-argument form leaves those two as null and 0.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class ShopRemindEventBo {
    public ShopRemindBo mRemindBo;
    public boolean isRefresh;
    public int businessType;

    public ShopRemindEventBo(boolean isRefresh, ShopRemindBo mRemindBo, int businessType) {
        this.isRefresh = isRefresh;
        this.mRemindBo = mRemindBo;
        this.businessType = businessType;
    }

    public ShopRemindEventBo(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
