/*
 * Carries one ItemBo as data on top of BaseYJBo; data stays null until setData stores it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

public class SliceItemResponse extends BaseYJBo {
    private ItemBo data;

    public ItemBo getData() {
        return data;
    }

    public void setData(ItemBo data) {
        this.data = data;
    }
}
