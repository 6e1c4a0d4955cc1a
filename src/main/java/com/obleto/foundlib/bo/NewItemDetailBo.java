/*
 * Response wrapper holding one ItemBo; the field is package-private, so code in the same package
 * can reach it without the accessors.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

public class NewItemDetailBo extends BaseYJBo {
    ItemBo data;

    public ItemBo getData() {
        return data;
    }

    public void setData(ItemBo data) {
        this.data = data;
    }
}
