/*
 * Holds a brand list as a DataBean with a BrandCounterListBo list and a total count, exposed
 * through getters only.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BrandListResponse extends BaseYJBo {

    private DataBean data;
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<BrandCounterListBo> list;
        private int totalCount;

        public List<BrandCounterListBo> getList() {
            // On the first call with no list set, creates and stores an empty list, so the result
            // is never null. Later calls return that same list, so additions to it persist.
            if (list == null){
                list = new ArrayList<>();
            }
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }

    }
}
