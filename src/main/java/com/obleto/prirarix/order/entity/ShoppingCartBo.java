/*
 * Carries cart data in a BaseYJBo response as one ShoppingCartData, which holds an item count and
 * a list of SelectItemDataBo entries.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 功能描述:清空数据后 返回的实体
 *
 */

public class ShoppingCartBo extends BaseYJBo {

    private ShoppingCartData data;

    public ShoppingCartData getData() {
        return data;
    }

    public void setData(ShoppingCartData data) {
        this.data = data;
    }

    public static class ShoppingCartData {

        /**
         * Stored apart from items and never recomputed from items.size(), so the two can disagree.
         */
        private int itemCount;
        private List<SelectItemDataBo> items;
        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public List<SelectItemDataBo> getItems() {
            return items;
        }

        public void setItems(List<SelectItemDataBo> items) {
            this.items = items;
        }
    }


}
