/*
 * Holds the item list of the featured live selection as a plain mutable bean; the list stays null
 * until set.
 */
package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * 直播精选 商品列表
 */

public class LiveFeatureItemsBo extends BaseYJBo {

    private List<ItemBo> dataList;

    public List<ItemBo> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBo> dataList) {
        this.dataList = dataList;
    }

}
