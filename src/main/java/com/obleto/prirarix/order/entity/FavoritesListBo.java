/*
 * Wraps a favorites page: data holds a count and a list of SelectItemDataBo, and both are set only
 * through plain setters.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FavoritesListBo extends BaseYJBo {

    private FavoritesList data;

    public FavoritesList getData() {
        return data;
    }

    public void setData(FavoritesList data) {
        this.data = data;
    }

    public static class FavoritesList{
        /**
         * Stored separately from itemList, so it need not equal itemList.size(); nothing here
         * keeps the two in step.
         */
        private int count;
        private List<SelectItemDataBo> itemList;

        public int getCount() {
            return count;
        }

        public List<SelectItemDataBo> getItemList() {
            return itemList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItemList(List<SelectItemDataBo> itemList) {
            this.itemList = itemList;
        }
    }
}
