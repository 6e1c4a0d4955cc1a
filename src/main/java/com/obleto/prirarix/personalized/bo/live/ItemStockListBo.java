/*
 * Response type that adds a list of live item spec entries as its data payload on top of the
 * shared base response.
 */
package com.obleto.prirarix.personalized.bo.live;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LiveItemSpecBo;

import java.util.List;

public class ItemStockListBo extends BaseYJBo{
    private List<LiveItemSpecBo> data;

    public List<LiveItemSpecBo> getData() {
        return data;
    }

    public void setData(List<LiveItemSpecBo> data) {
        this.data = data;
    }
}
