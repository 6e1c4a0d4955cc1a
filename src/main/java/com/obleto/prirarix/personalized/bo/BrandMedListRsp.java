/*
 * Wraps a list of BrandCounterListBo entries and their total count in a nested TData.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * brand 列表
 */
public class BrandMedListRsp extends BaseYJBo {
    private TData data;

    public TData getData() {
        return data;
    }

    public void setData(TData data) {
        this.data = data;
    }

    public static class TData {
        private List<BrandCounterListBo> list;
        private int totalCount;

        /**
         * On the first call with no list set, creates an empty list and stores it, so repeated
         * calls return that same list.
         */
        public List<BrandCounterListBo> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Unboxes the Integer into an int, so passing null throws NullPointerException.
         */
        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }
    }
}
