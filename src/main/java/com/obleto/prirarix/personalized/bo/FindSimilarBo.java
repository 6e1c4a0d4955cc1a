/*
 * Holds a page of results under the BaseYJBo base; its DataBo pairs a list of ItemBo with a total
 * count.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 类Description:搜索列表
 */
public class FindSimilarBo extends BaseYJBo {

    private DataBo data;

    public static class DataBo {
        /**
         * Set on its own and not derived from list.size(), so the two can differ. An unset total
         * reads 0, and an unset list is null.
         */
        private int total;

        private List<ItemBo> list;

        public List<ItemBo> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ItemBo> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }
}
