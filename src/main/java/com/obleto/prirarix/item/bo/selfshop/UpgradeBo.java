/*
 * Holds a titled group of ItemBo entries. It also nests ItemData, a wrapper that carries one item,
 * a title, and two flags marking empty and retry states.
 */
package com.obleto.prirarix.item.bo.selfshop;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

public class UpgradeBo {

    private List<ItemBo> itemBos;
    private String title;

    public List<ItemBo> getItemBos() {
        // Returns a new empty list per call when the field is null; the field itself stays null.
        return itemBos == null ? new ArrayList() : itemBos;
    }

    public String getTitle() {
        return title;
    }

    public static class ItemData {
        private boolean  isEmpty;
        private boolean  isRetry;
        private ItemBo item;
        private String           title;

        /**
         * The no-argument form sets both flags to false, the same as their defaults; item and
         * title stay null.
         */
        public ItemData() {
            this.isEmpty = false;
            this.isRetry = false;
        }

        /**
         * The two-argument form sets both flags: for example, ItemData(true, false) gives an empty
         * entry that is not a retry.
         */
        public ItemData(boolean isEmpty, boolean isRetry) {
            this.isEmpty = isEmpty;
            this.isRetry = isRetry;
        }

        public ItemData(boolean isEmpty) {
            this.isRetry = false;
            this.isEmpty = isEmpty;
        }

        public ItemBo getItem() {
            return item;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public boolean isRetry() {
            return isRetry;
        }

        public void setEmpty(boolean empty) {
            isEmpty = empty;
        }

        public void setItem(ItemBo item) {
            this.item = item;
        }

        public void setRetry(boolean retry) {
            isRetry = retry;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
