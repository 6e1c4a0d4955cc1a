package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class ShowPublishMenuEventBo implements Serializable {
    private int itemId;
    private String itemName;
    private String itemImgSmall;
    private String itemImgBig;

    public ShowPublishMenuEventBo() {
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public String getItemImgBig() {
        return itemImgBig;
    }
}
