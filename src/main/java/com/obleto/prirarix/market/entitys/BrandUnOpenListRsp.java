/*
 * Wraps a BrandMainData that holds a total count and a BrandCounterListBo list, each with a getter
 * and setter.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;

import java.util.List;

public class BrandUnOpenListRsp extends BaseYJBo{

    public BrandUnOpenListRsp.BrandMainData getData() {
        return data;
    }

    public void setData(BrandUnOpenListRsp.BrandMainData data) {
        this.data = data;
    }

    private BrandMainData data;


    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * BrandUnOpenListRsp and cannot be created without one.
     */
    public class BrandMainData {
        private int totalCount;
        private List<BrandCounterListBo> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the stored list, or null when none was set; no empty default is created.
         */
        public List<BrandCounterListBo> getList() {
            return list;
        }

        public void setList(List<BrandCounterListBo> list) {
            this.list = list;
        }
    }



}
