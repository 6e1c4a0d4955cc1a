/*
 * New-items IM message holding an item count and a list of ItemBo.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * im新消息
 */
public class LiveItemsInfoBo extends ImBaseRecBo{

    /**
     * Set on its own, apart from liveItemBos, so nothing here keeps it equal to the list size.
     */
    private int itemCount;
    private List<ItemBo> liveItemBos;

    public int getItemCount() {
        return itemCount;
    }

    public List<ItemBo> getLiveItemBos() {
        return liveItemBos;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLiveItemBos(List<ItemBo> liveItemBos) {
        this.liveItemBos = liveItemBos;
    }



}
