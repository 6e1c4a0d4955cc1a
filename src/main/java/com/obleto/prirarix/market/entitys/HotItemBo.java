/*
 * Lists the goods with the most visitors. data is a list rather than one object, and each DataBean
 * holds an item's id, name, small image and its uv and pv counts.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 访客最多的热门商品
 */
public class HotItemBo extends BaseYJBo {

    /**
     * Null until set, so a caller iterating it checks for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int itemId;
        private String itemName;
        private String itemImgSmall;
        private int uv;
        private int pv;

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemImgSmall() {
            return itemImgSmall;
        }

        public int getUv() {
            return uv;
        }

        public int getPv() {
            return pv;
        }
    }
}
