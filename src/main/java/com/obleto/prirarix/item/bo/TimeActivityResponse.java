/*
 * Response type extending BaseYJBo whose data holds one page of timed activity items: id strings,
 * two item lists, bubbling entries, a page size and a total count. Every list getter returns a
 * non-null list, but the getters differ in whether that list is kept in the object.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemBubbling;

import java.util.ArrayList;
import java.util.List;

public class TimeActivityResponse extends BaseYJBo{

    private TimeItems data;


    public TimeItems getData() {
        return data;
    }
    public static class TimeItems{

        private List<String> itemIdList;
        private List<ItemBo> itemBoList;
        private List<ItemBubbling> itemBubblings;
        private List<ItemBo> itemList;
        private int pageSize;
        private int totalCount;

        public List<String> getItemIdList() {
            // A missing id list gives a new empty list on each call, and that list is not stored,
            // so adding to it changes nothing here.
            return itemIdList == null ? new ArrayList<String>() : itemIdList;
        }

        public void setItemIdList(List<String> itemIdList) {
            this.itemIdList = itemIdList;
        }

        public List<ItemBo> getItemList() {

            // The empty list is stored, so later calls and all callers share the same instance and
            // its additions persist; the same holds for itemBoList and itemBubblings.
            if(itemList == null){
                itemList = new ArrayList<>();
            }
            return itemList;
        }

        public List<ItemBo> getItemBoList() {
            if(itemBoList == null){
                itemBoList = new ArrayList<>();
            }
            return itemBoList;
        }

        public List<ItemBubbling> getItemBubblings() {
            if(itemBubblings == null){
                itemBubblings = new ArrayList<>();
            }
            return itemBubblings;
        }

        public void setItemBubblings(List<ItemBubbling> itemBubblings) {
            this.itemBubblings = itemBubblings;
        }

        public void setItemList(List<ItemBo> itemList) {
            this.itemList = itemList;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setItemBoList(List<ItemBo> itemBoList) {

            this.itemBoList = itemBoList;
        }
    }
}
