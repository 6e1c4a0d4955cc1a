/*
 * Holds the hot brand list payload, which is a page of brand counters with a total count.
 * BrandMainData is a non-static inner class, so code that builds one directly needs an outer
 * HotBrandListBo instance.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;

import java.util.List;

/**
 * des:安利头条热门品牌列表
 */
public class HotBrandListBo extends BaseYJBo{
    /**
     * Null until it is parsed or passed to setData.
     */
    private BrandMainData data;

    public BrandMainData getData() {
        return data;
    }

    public void setData(BrandMainData data) {
        this.data = data;
    }

    /**
     * Each instance keeps a reference to its enclosing response.
     */
    public class BrandMainData {
        private List<BrandCounterListBo> list;
        private int totalCount;

        public List<BrandCounterListBo> getList() {
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setList(List<BrandCounterListBo> list) {
            this.list = list;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
