/*
 * Holds a page index and a list of RestockItemList entries, each giving an item id, a restock
 * status and a restock total as ints. No setter exists for the list, so callers fill it by adding
 * to the list that getRestockItemList returns.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 补货提醒-返回数据LIST
 */

public class RestoreResponse extends BaseYJBo {

    private int pageIndex;
    private List<RestockItemList> restockItemList;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<RestockItemList> getRestockItemList() {
        // On the first call with a null field this creates an empty ArrayList, so the getter never
        // returns null; later calls return that same list, and adding to it changes this object.
        if (restockItemList == null) {
            restockItemList = new ArrayList<>();
        }
        return restockItemList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public static class RestockItemList {

        private int itemId;
        private int restockStatus;
        private int restockTotal;

        public int getItemId() {
            return itemId;
        }

        public int getRestockStatus() {
            return restockStatus;
        }

        public int getRestockTotal() {
            return restockTotal;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setRestockStatus(int restockStatus) {
            this.restockStatus = restockStatus;
        }

        public void setRestockTotal(int restockTotal) {
            this.restockTotal = restockTotal;
        }
    }
}
