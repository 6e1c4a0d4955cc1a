/*
 * Search response wrapping a list of ItemBo results; the getter returns the stored list itself,
 * which may be null.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * @Description: 搜索
 */

public class ItemInSearchBo extends BaseYJBo {

    private List<ItemBo> data;

    public List<ItemBo> getData() {
        return data;
    }

    public void setData(List<ItemBo> data) {
        this.data = data;
    }

}
