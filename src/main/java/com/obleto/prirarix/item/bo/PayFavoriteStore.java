/*
 * Holds one page of followed stores: data wraps the total count and the page's store rows, and
 * each row carries the store's code, name, logo and two item counts. Every field has a getter and
 * a setter, so the object can be filled field by field or built and handed over whole. Nothing
 * here computes or checks a value.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the stores the user follows, with the total count of followed stores.
 */
public class PayFavoriteStore extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int count;
        /**
         * Starts as an empty list, so a DataBean whose list was never set returns an empty list
         * rather than null; setStoreList can still replace it with null.
         */
        private List<StoreListBean> storeList = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the held list itself, so adding or removing items through it changes this
         * DataBean.
         */
        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public void setStoreList(List<StoreListBean> storeList) {
            this.storeList = storeList;
        }

        public static class StoreListBean {
            private String storeCode;
            private String storeName;
            private String storeLogo;
            private int onlineItemNum;
            private int weekOnlineItemNum;

            public String getStoreCode() {
                return storeCode;
            }

            public void setStoreCode(String storeCode) {
                this.storeCode = storeCode;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreLogo() {
                return storeLogo;
            }

            public void setStoreLogo(String storeLogo) {
                this.storeLogo = storeLogo;
            }

            public int getOnlineItemNum() {
                return onlineItemNum;
            }

            public void setOnlineItemNum(int onlineItemNum) {
                this.onlineItemNum = onlineItemNum;
            }

            public int getWeekOnlineItemNum() {
                return weekOnlineItemNum;
            }

            public void setWeekOnlineItemNum(int weekOnlineItemNum) {
                this.weekOnlineItemNum = weekOnlineItemNum;
            }
        }
    }
}
