package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class ItemUpShowEventBo implements Serializable {
    private ItemInfo itemInfo;
    private int type;
    private String itemId;

    public ItemUpShowEventBo() {
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public int getType() {
        return type;
    }

    public String getItemId() {
        return itemId;
    }
}
