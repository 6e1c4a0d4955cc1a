/*
 * Wraps a Data object with a total and an ItemBo list; data has a getter and no setter.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class RecommendResourceItemBo extends BaseYJBo {

    private Data data;

    public Data getData() {
        return data;
    }


    public static class Data {

        private int total;
        private List<ItemBo> list;

        public List<ItemBo> getList() {
            // A null list gives a new empty list on each call, so callers can iterate without a
            // null check.
            if(list == null)
                return new ArrayList<>();
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
