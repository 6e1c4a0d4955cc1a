/*
 * Carries two independent lists: data, of MyLiveGoodsListBo entries, and dealDataList, of ItemBo.
 * No code here converts one into the other, so each stays null until its own setter runs.
 */
package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * desc: 存放直播商品 响应体
 */
public class MyLiveGoodsListResponse extends BaseYJBo {

    private List<MyLiveGoodsListBo> data;
    /**处理每个商品的上下架状态后的数据**/
    private List<ItemBo> dealDataList;

    public List<MyLiveGoodsListBo> getData() {
        return data;
    }

    public List<ItemBo> getDealDataList() {
        return dealDataList;
    }

    public void setData(List<MyLiveGoodsListBo> data) {
        this.data = data;
    }

    public void setDealDataList(List<ItemBo> dealDataList) {
        this.dealDataList = dealDataList;
    }


}
