/*
 * Carries the coins that can be merged, grouped by order. data holds a count and a list of
 * CoinMergeVosBean, each an order id with that order's NewYunBiBo coins. The number of coins is
 * the sum of the list sizes, not totalCount.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 可合并的云币：按订单分组
 */
public class YunBiMergeResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Number of orders, not of coins.
         */
        private int totalCount;
        /**
         * For example, two orders with 3 and 2 coins give a totalCount of 2 and five coins in all.
         */
        private List<CoinMergeVosBean> coinMergeVos;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<CoinMergeVosBean> getCoinMergeVos() {
            return coinMergeVos;
        }

        public void setCoinMergeVos(List<CoinMergeVosBean> coinMergeVos) {
            this.coinMergeVos = coinMergeVos;
        }

        public static class CoinMergeVosBean {
            private String orderId;
            /**
             * Null until set, so summing the sizes needs a null check for each group.
             */
            private List<NewYunBiBo> list;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public List<NewYunBiBo> getList() {
                return list;
            }

            public void setList(List<NewYunBiBo> list) {
                this.list = list;
            }
        }
    }
}
