package com.obleto.prirarix.item.view.search.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Reply to an arrival-notice request: data is the text telling how many wait for the goods; the
 * caller marks which goods it was for.
 */
public class ArrivalNotifyBo extends BaseYJBo {

    private String data;
    private int itemId;

    public String getData() {
        return data;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
