/*
 * Response wrapper whose data holds a single item list, with toString overrides that print the
 * nested structure.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class SearchItemResponse extends BaseYJBo {
    private ItemListBean data ;

    public ItemListBean getData() {
        return data;
    }

    public void setData(ItemListBean data) {
        this.data = data;
    }

    /**
     * String concatenation turns a null data into "null", so an unset response prints as
     * SearchItemResponse{data=null}. Otherwise the output of ItemListBean.toString is nested
     * inside.
     */
    @Override
    public String toString() {
        return "SearchItemResponse{" +
                "data=" + data +
                '}';
    }

    public static class ItemListBean{
        private List<ItemBo> itemList ;

        public List<ItemBo> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemBo> itemList) {
            this.itemList = itemList;
        }

        /**
         * A null list prints as itemList=null; a non-null list prints through its own toString.
         */
        @Override
        public String toString() {
            return "ItemListBean{" +
                    "itemList=" + itemList +
                    '}';
        }
    }
}
