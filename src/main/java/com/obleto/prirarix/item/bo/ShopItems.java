package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a shop's chosen goods and how many there are in all.
 */
public class ShopItems extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalCount;
        private List<ItemListBean> itemList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ItemListBean> getItemList() {
            return itemList == null ? new ArrayList<ItemListBean>() : itemList;
        }
    }
}
