/*
 * Response wrapper whose data is a plain ItemBo list, returned as stored and possibly null.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class TimeRecommendDataBo extends BaseYJBo {

    private List<ItemBo> data;

    public List<ItemBo> getData() {
        return data;
    }

    public void setData(List<ItemBo> data) {
        this.data = data;
    }

}
