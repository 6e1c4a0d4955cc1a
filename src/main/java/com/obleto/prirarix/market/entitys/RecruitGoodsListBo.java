/*
 * A response whose data is a list of ItemBo, read and replaced through getData and setData;
 * getData returns null when nothing was set.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class RecruitGoodsListBo extends BaseYJBo {

    private List<ItemBo> data;

    public List<ItemBo> getData() {
        return data;
    }

    public void setData(List<ItemBo> data) {
        this.data = data;
    }

}
