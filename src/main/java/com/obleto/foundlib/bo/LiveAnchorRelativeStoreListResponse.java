package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The stores an anchor works with, to pick one as consigner or order shop.
 */
public class LiveAnchorRelativeStoreListResponse extends BaseYJBo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String storeCode;
        private String storeName;
        private boolean selected;

        public DataBean() {
        }

        /** A shipping choice the app offers itself (its own delivery, or the stores of this live's orders). */
        public DataBean(String storeCode, String storeName) {
            this.storeCode = storeCode;
            this.storeName = storeName;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
