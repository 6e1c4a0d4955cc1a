package com.obleto.prirarix.personalized.bo.live;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One item of a live room as the live requests send it: the item and its place in the list. */
public class LiveNetItemBo implements Serializable {

    private int itemId;
    private int sort;

    public LiveNetItemBo() {
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /** The items in the order given; a null list gives an empty one. */
    public static List<LiveNetItemBo> parseItemList(List<ItemBo> items) {
        List<LiveNetItemBo> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (int i = 0; i < items.size(); i++) {
            LiveNetItemBo bo = new LiveNetItemBo();
            bo.setItemId(items.get(i).getItemId());
            bo.setSort(i);
            list.add(bo);
        }
        return list;
    }
}
