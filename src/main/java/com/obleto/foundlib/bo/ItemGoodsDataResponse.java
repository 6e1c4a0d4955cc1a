/*
 * Carries a list of ItemGoodsDataBo entries as its data, stored and returned by reference.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ItemGoodsDataResponse extends BaseYJBo {

    private List<ItemGoodsDataBo> data;

    public List<ItemGoodsDataBo> getData() {
        return data;
    }

    public void setData(List<ItemGoodsDataBo> data) {
        this.data = data;
    }
}
