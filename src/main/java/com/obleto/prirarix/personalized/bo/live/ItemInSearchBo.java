/*
 * Response type that adds a list of items as its data payload on top of the shared base response.
 */
package com.obleto.prirarix.personalized.bo.live;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class ItemInSearchBo extends BaseYJBo {
    private List<ItemBo> data;

    public List<ItemBo> getData() {
        return data;
    }

    public void setData(List<ItemBo> data) {
        this.data = data;
    }
}
