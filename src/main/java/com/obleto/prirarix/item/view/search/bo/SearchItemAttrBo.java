/*
 * The search attribute response: data holds attrItemMap, which carries the total hit count as both
 * an int and a string, plus the category and brand aggregations. The aggregations are lists of
 * FilterChildBo, the same child type FilterBo uses for its options, so they can serve as filter
 * choices.
 */
package com.obleto.prirarix.item.view.search.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class SearchItemAttrBo extends BaseYJBo {
    /**
     * Null unless set or filled in from the response, so callers must check it before reaching
     * attrItemMap.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ItemAttr attrItemMap;

        public ItemAttr getAttrItemMap() {
            return attrItemMap;
        }

        public void setAttrItemMap(ItemAttr attrItemMap) {
            this.attrItemMap = attrItemMap;
        }
    }

    public static class ItemAttr {
        /**
         * totalHit and totalHitStr are set independently, and neither is derived from the other
         * here.
         */
        private int totalHit;
        private String totalHitStr;
        /**
         * May be null when the response has no category aggregation, since nothing here assigns a
         * default list.
         */
        private List<FilterChildBo> categoryAggs;
        private List<FilterChildBo> brandAggs;

        public List<FilterChildBo> getBrandAggs() {
            return brandAggs;
        }

        public List<FilterChildBo> getCategoryAggs() {
            return categoryAggs;
        }

        public int getTotalHit() {
            return totalHit;
        }

        public String getTotalHitStr() {
            return totalHitStr;
        }

        public void setBrandAggs(List<FilterChildBo> brandAggs) {
            this.brandAggs = brandAggs;
        }

        public void setCategoryAggs(List<FilterChildBo> categoryAggs) {
            this.categoryAggs = categoryAggs;
        }

        public void setTotalHit(int totalHit) {
            this.totalHit = totalHit;
        }

        public void setTotalHitStr(String totalHitStr) {
            this.totalHitStr = totalHitStr;
        }
    }
}
