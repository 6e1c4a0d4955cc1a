/*
 * Response extending BaseYJBo that holds a list of ItemBo in data, which its getter and setter
 * read and replace.
 */
package com.obleto.prirarix.community.entitys;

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
