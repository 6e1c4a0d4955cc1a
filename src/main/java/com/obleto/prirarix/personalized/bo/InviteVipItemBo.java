/*
 * ItemBo subtype that adds a VIP count, the config and advert objects, and a flag that marks
 * whether the item is empty.
 */
package com.obleto.prirarix.personalized.bo;

public class InviteVipItemBo extends ItemBo {


    /**
     * vipCount : 1
     */
    private int vipCount;
    private InviteVipConfigBo configBo;
    private InviteVipAdvertBo advertBo;
    /**
     * Starts false. Its getter is named getIsEmptyItem rather than isEmptyItem.
     */
    private boolean isEmptyItem = false;

    public InviteVipAdvertBo getAdvertBo() {
        return advertBo;
    }

    public InviteVipConfigBo getConfigBo() {
        return configBo;
    }

    public boolean getIsEmptyItem() {
        return isEmptyItem;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setAdvertBo(InviteVipAdvertBo advertBo) {
        this.advertBo = advertBo;
    }

    public void setConfigBo(InviteVipConfigBo configBo) {
        this.configBo = configBo;
    }

    public void setIsEmptyItem(boolean isEmptyItem) {
        this.isEmptyItem = isEmptyItem;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }
}
