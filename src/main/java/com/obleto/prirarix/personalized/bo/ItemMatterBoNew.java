/*
 * Wraps a single ItemMatterBo under a data field, which stays null until setData is called.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ItemMatterBoNew extends BaseYJBo{
    public ItemMatterBo data;

    public ItemMatterBo getData() {
        return data;
    }

    public void setData(ItemMatterBo data) {
        this.data = data;
    }
}
