/*
 * Wraps one page of footprint items: a total count and a list of SelectItemDataBo, the same item
 * type that FavoritesListBo uses.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FootprintListBo extends BaseYJBo {

    private FootprintListData data;

    public FootprintListData getData() {
        return data;
    }

    public void setData(FootprintListData data) {
        this.data = data;
    }

    public static class FootprintListData{
        /**
         * Set separately from list, so it need not equal list.size().
         */
        private int total;
        private List<SelectItemDataBo> list;

        public List<SelectItemDataBo> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<SelectItemDataBo> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
