/*
 * Splits a lookup result into four lists inside DataBean. Usable items come as full ItemBo
 * records, while disabled, unbound and no-longer-found items come as id lists only. Each list is
 * null until set, so callers should check every one before iterating.
 */
package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * desc: 我的存放   响应
 */
public class QueryLiveGoodsListByIdsResponse extends BaseYJBo {
    /**
     * Null until setData runs; all four lists live inside this single bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean{

        /**
         * Ids are boxed Integers, so comparing them with an int unboxes them, and a null element
         * would throw a NullPointerException.
         */
        private List<Integer> disableItemIds;//禁用的商品
        private List<ItemBo> itemList;//正常商品
        private List<Integer> notBindItemIds;//没绑定商品
        private List<Integer> notFoundItemIds;//已经移除的商品

        public List<Integer> getDisableItemIds() {
            return disableItemIds;
        }

        public List<ItemBo> getItemList() {
            return itemList;
        }

        public List<Integer> getNotBindItemIds() {
            return notBindItemIds;
        }

        public List<Integer> getNotFoundItemIds() {
            return notFoundItemIds;
        }

        public void setDisableItemIds(List<Integer> disableItemIds) {
            this.disableItemIds = disableItemIds;
        }

        public void setItemList(List<ItemBo> itemList) {
            this.itemList = itemList;
        }

        public void setNotBindItemIds(List<Integer> notBindItemIds) {
            this.notBindItemIds = notBindItemIds;
        }

        public void setNotFoundItemIds(List<Integer> notFoundItemIds) {
            this.notFoundItemIds = notFoundItemIds;
        }
    }
}
