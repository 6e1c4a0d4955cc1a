/*
 * Response wrapper extending BaseYJBo carrying a list of ItemBubbling entries, null until set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ItemBubblingBo extends BaseYJBo {

    private List<ItemBubbling> data;

    public List<ItemBubbling> getData() {
        return data;
    }

    public void setData(List<ItemBubbling> data) {
        this.data = data;
    }
}
