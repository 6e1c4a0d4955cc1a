/*
 * Models one batch of waterfall-flow goods. DataBo carries the tab id, a total count and the
 * ItemBo list in commodityItemResponses, each returned as stored.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class WaterFallFlowGoodsBo extends BaseYJBo {
    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    public static class DataBo{
        private int tabId;//tabID
        private int totalCount;//总数

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        /**
         * totalCount is a separate field from the list, so it can differ from
         * commodityItemResponses.size(), for example when this batch holds only part of the total.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns null when unset. There is no empty-list fallback, so callers check before
         * iterating.
         */
        public List<ItemBo> getCommodityItemResponses() {
            return commodityItemResponses;
        }

        public void setCommodityItemResponses(List<ItemBo> commodityItemResponses) {
            this.commodityItemResponses = commodityItemResponses;
        }

        private List<ItemBo> commodityItemResponses;//商品列表

    }
}
